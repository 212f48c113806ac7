/*
 * Tipo contrato picker. It reads options from TipoContratoDS or its query data source, keeps
 * id_tipo_contrato as the value, and displays and sorts by descripcion.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoContratoDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoContratoDS.Fields;

public class CcTipoContrato extends CcBasic {

	private TipoContratoDS tipoContratoDS = TipoContratoDS.getInstance();

	
	
	public CcTipoContrato() {
		super(Fields.id_tipo_contrato.toString(), 
				"Tipo Contrato");
		
		// Only a TYPE whose string equals QUERY.toString() binds this instance itself; every other
		// type binds getConsultaDS().
		if (tipoContratoDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(tipoContratoDS);
		else
			setOptionDataSource(tipoContratoDS.getConsultaDS());
		
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		// Setting the value field to the id means the form submits the id, not the description
		// text.
		setValueField(Fields.id_tipo_contrato.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}

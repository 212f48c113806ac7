/*
 * Identification-type picker. It binds TipoIdentificacionDS or its query source, stores
 * id_tipo_iden, and presents descripcion as the one sorted pick-list column.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoIdentificacionDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoIdentificacionDS.Fields;

public class CcTipoIdentificacion extends CcBasic {

	private TipoIdentificacionDS tipoIdenDS = TipoIdentificacionDS.getInstance();

	
	
	public CcTipoIdentificacion() {
		super(Fields.id_tipo_iden.toString(), 
				"Tipo de Identificación");
		
		// The check compares TYPE by its string name. Any type other than QUERY routes the options
		// through getConsultaDS().
		if (tipoIdenDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(tipoIdenDS);
		else
			setOptionDataSource(tipoIdenDS.getConsultaDS());
		
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		// The item's value is the id_tipo_iden key, while the description set next is only what
		// users see.
		setValueField(Fields.id_tipo_iden.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}

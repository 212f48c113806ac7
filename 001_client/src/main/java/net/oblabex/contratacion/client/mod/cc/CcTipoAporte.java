/*
 * Tipo de aporte picker. TipoAporteDS is fetched in the constructor, its query form is chosen, and
 * id_tipo_aporte is kept while descripcion is shown.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoAporteDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoAporteDS.Fields;

public class CcTipoAporte extends CcBasic {

	/**
	 * Null until the assignment after super(), so superclass construction never sees it.
	 */
	private TipoAporteDS tipoAporteDS;

	
	
	public CcTipoAporte() {
		super(Fields.id_tipo_aporte.toString(), 
				"Tipo de Aporte");
		tipoAporteDS = TipoAporteDS.getInstance();
		
		// A string comparison of TYPE against QUERY decides whether the source or its
		// getConsultaDS() result is bound. The singleton must already be assigned at this point.
		if (tipoAporteDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(tipoAporteDS);
		else
			setOptionDataSource(tipoAporteDS.getConsultaDS());
		
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		setValueField(Fields.id_tipo_aporte.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}

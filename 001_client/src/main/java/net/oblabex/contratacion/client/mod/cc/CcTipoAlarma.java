/*
 * Tipo de alarma picker. Unlike most siblings, it fetches TipoAlarmaDS inside the constructor,
 * then binds options, keeping id_tipo_alarma as the value and descripcion as the shown and sorted
 * text.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoAlarmaDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoAlarmaDS.Fields;

public class CcTipoAlarma extends CcBasic {

	/**
	 * This field stays null until the constructor body runs, so it cannot be read while the
	 * superclass constructor executes.
	 */
	private TipoAlarmaDS tipoAlarmaDS;

	
	
	public CcTipoAlarma() {
		super(Fields.id_tipo_alarma.toString(), 
				"Tipo de Alarma");
		// It must be assigned before the TYPE check below; otherwise that check dereferences null.
		tipoAlarmaDS = TipoAlarmaDS.getInstance();
		
		if (tipoAlarmaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(tipoAlarmaDS);
		else
			setOptionDataSource(tipoAlarmaDS.getConsultaDS());
		
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		setValueField(Fields.id_tipo_alarma.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}

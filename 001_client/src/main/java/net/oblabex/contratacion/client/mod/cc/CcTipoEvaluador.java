/*
 * Tipo de evaluador picker on the TipoEvaluadorDS singleton. The chosen id_tipo_evaluador is the
 * value, with descripcion listed, displayed and sorted.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.TipoEvaluadorDS;
import net.oblabex.contratacion.client.ds.parametricas.TipoEvaluadorDS.Fields;

public class CcTipoEvaluador extends CcBasic {

	private TipoEvaluadorDS tipoEvaDS = TipoEvaluadorDS.getInstance();

	
	
	public CcTipoEvaluador() {
		super(Fields.id_tipo_evaluador.toString(), 
				"Tipo de Evaluador");
		
		// A non-query TYPE swaps in getConsultaDS(), so the pick list always fetches through a
		// query-type source.
		if (tipoEvaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(tipoEvaDS);
		else
			setOptionDataSource(tipoEvaDS.getConsultaDS());
		
		ListGridField car = new ListGridField(Fields.descripcion.toString());
		
		setPickListFields(car);
		
		setValueField(Fields.id_tipo_evaluador.toString());
		
		setDisplayField(Fields.descripcion.toString());
		
		// Sorting by the display field keeps the drop-down in alphabetical order of descripcion.
		setSortField(Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}

/*
 * Builds a single-column picker for a sport that stores id_deporte while showing and sorting by
 * descripcion in a 300-pixel list.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.DeportesDS;

public class CcDeportes extends CcBasic {
	
	private DeportesDS deporteDS = DeportesDS.getInstance();
	
	public CcDeportes() {
		super(DeportesDS.Fields.id_deporte.toString(), "Deporte");
		
		// A QUERY-type data source feeds the options itself; any other type supplies them through
		// getConsultaDS().
		if (deporteDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(deporteDS);
		} else {
			setOptionDataSource(deporteDS.getConsultaDS());
		}
		
		// No title is passed, so the column header comes from the option data source's field
		// definition.
		ListGridField car = new ListGridField(DeportesDS.Fields.descripcion.toString());
		setPickListFields(car);
		
		setValueField(DeportesDS.Fields.id_deporte.toString());
		setDisplayField(DeportesDS.Fields.descripcion.toString());
		setSortField(DeportesDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
	
}

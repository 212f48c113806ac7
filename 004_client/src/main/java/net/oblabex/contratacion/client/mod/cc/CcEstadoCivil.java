/*
 * Builds a single-column picker for marital status that stores id_estado_civil while showing and
 * sorting by descripcion in a 300-pixel list.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.EstadoCivilDS;

public class CcEstadoCivil extends CcBasic {
	
	private EstadoCivilDS estadoCivilDS = EstadoCivilDS.getInstance();
	
	public CcEstadoCivil() {
		super(EstadoCivilDS.Fields.id_estado_civil.toString(), "Estado Civil");
		
		// The data source itself supplies the options only when its type name is QUERY; otherwise
		// they come from getConsultaDS().
		if (estadoCivilDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(estadoCivilDS);
		} else {
			setOptionDataSource(estadoCivilDS.getConsultaDS());
		}
		
		// No title is passed, so the column header comes from the option data source's field
		// definition.
		ListGridField car = new ListGridField(EstadoCivilDS.Fields.descripcion.toString());
		setPickListFields(car);
		
		setValueField(EstadoCivilDS.Fields.id_estado_civil.toString());
		setDisplayField(EstadoCivilDS.Fields.descripcion.toString());
		setSortField(EstadoCivilDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
	
}

/*
 * Supervisor chooser. Options come from the SupervisorDS singleton or its query source, each row
 * shows razon_soc_supervisor, and the chosen id_supervisor becomes the item's value.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.SupervisorDS;
import net.oblabex.contratacion.client.ds.parametricas.SupervisorDS.Fields;

public class CcSupervisor extends CcBasic {

	private SupervisorDS supervisorDS = SupervisorDS.getInstance();

	
	
	public CcSupervisor() {
		super(Fields.id_supervisor.toString(), 
				"Supervisor");
		
		if (supervisorDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(supervisorDS);
		else
			setOptionDataSource(supervisorDS.getConsultaDS());
		
		ListGridField car = new ListGridField(Fields.razon_soc_supervisor.toString());
		
		setPickListFields(car);
		
		// Value and display fields differ: the stored value is the id, while razon_soc_supervisor
		// is the text shown after a choice.
		setValueField(Fields.id_supervisor.toString());
		
		setDisplayField(Fields.razon_soc_supervisor.toString());
		
		setSortField(Fields.razon_soc_supervisor.toString());
		
		setShowPickerIcon(true);
		
		// The pick list and the item both use 300, so the drop-down is as wide as the field.
		setPickListWidth(300);
		
		setWidth(300);
		
		setOnClickClear(true);
	}

}

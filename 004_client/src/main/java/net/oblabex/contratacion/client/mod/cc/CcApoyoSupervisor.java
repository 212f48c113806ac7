/*
 * Builds a picker for a supervisor's support person. It stores id_mae_ter while showing the
 * completo text, and its 500-pixel list shows document, name and position columns sorted by
 * document number.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.ApoyoSupervisorDS;

public class CcApoyoSupervisor extends CcBasic {
	
	private ApoyoSupervisorDS consultaDS = ApoyoSupervisorDS.getInstance();
	
	public CcApoyoSupervisor() {
		super(ApoyoSupervisorDS.Fields.id_mae_ter.toString(), "Apoyo al Supervisor");
		
		// The data source itself supplies the options only when its type name is QUERY; otherwise
		// they come from the data source returned by getConsultaDS().
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}
		
		ListGridField num_doc = new ListGridField(ApoyoSupervisorDS.Fields.num_doc.toString(),"Documento",80);
			// Document numbers are right-aligned in their 80-pixel column so the digits line up.
			num_doc.setAlign(Alignment.RIGHT);
		ListGridField razon_soc = new ListGridField(ApoyoSupervisorDS.Fields.razon_soc.toString(),"Nombre");
		ListGridField cargo = new ListGridField(ApoyoSupervisorDS.Fields.cargo.toString(),"Cargo",150);
		
		setPickListFields(num_doc,razon_soc,cargo);
		
		setValueField(ApoyoSupervisorDS.Fields.id_mae_ter.toString());
		setDisplayField(ApoyoSupervisorDS.Fields.completo.toString());
		setSortField(ApoyoSupervisorDS.Fields.num_doc.toString());
		setShowPickerIcon(true);
		setPickListWidth(500);
		setWidth(300);
		setOnClickClear(true);
	}
	
}

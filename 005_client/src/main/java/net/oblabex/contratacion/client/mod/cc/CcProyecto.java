/*
 * Builds a project picker that stores the project id and shows completo, with a 700-wide pick list
 * of project text, vigencia and SGR. It reads from the project data source when its TYPE is QUERY,
 * otherwise from its getConsultaDS() source.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.ProyectosDS;

public class CcProyecto extends CcBasic{
	
	private ProyectosDS proyecto = ProyectosDS.getInstance();
	
	public CcProyecto() {
			
		super(ProyectosDS.Fields.id.toString(), "Proyecto");
		
		if (proyecto.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(proyecto);
			
		} else {
			setOptionDataSource(proyecto.getConsultaDS());
		}
		
		
		ListGridField car = new ListGridField(ProyectosDS.Fields.completo.toString(), "Proyecto");
		ListGridField vig = new ListGridField(ProyectosDS.Fields.vigencia.toString(), "Vigencia", 70);
		vig.setAlign(Alignment.CENTER);
		ListGridField sgr = new ListGridField(ProyectosDS.Fields.sgr.toString(), "SGR", 50);
		sgr.setAlign(Alignment.CENTER);
		
		
		setPickListFields(car,vig,sgr);
		
		// No sort field is set here, so the option order is not fixed by this item.
		setValueField(ProyectosDS.Fields.id.toString());
		setDisplayField(ProyectosDS.Fields.completo.toString());
		setShowPickerIcon(true);
		setPickListWidth(700);
		setWidth(300);
		setOnClickClear(true);
	}
	

}

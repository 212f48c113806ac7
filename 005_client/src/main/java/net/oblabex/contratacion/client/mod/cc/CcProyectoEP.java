/*
 * Builds a picker over ProyectosEPDS records that stores id_proyecto_ep and shows
 * completo_proyecto, listing project text, fiscal year under the Vigencia title, and SGR in a
 * 700-wide pick list sorted by the project text. It binds the data source itself when its TYPE is
 * QUERY, otherwise its getConsultaDS() source.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.transaction.ProyectosEPDS;

public class CcProyectoEP extends CcBasic{

	private ProyectosEPDS proyecto = ProyectosEPDS.getInstance();
	
	
	public CcProyectoEP() {
		super(ProyectosEPDS.Fields.id_proyecto_ep.toString(),"Proyecto");
		
		if (proyecto.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			
			setOptionDataSource(proyecto);
		}else{
			setOptionDataSource(proyecto.getConsultaDS());
		}
		
		ListGridField des  = new ListGridField(ProyectosEPDS.Fields.completo_proyecto.toString(), "Proyecto");
		// The Vigencia column reads ano_fiscal, so its title and field name differ.
		ListGridField vig = new ListGridField(ProyectosEPDS.Fields.ano_fiscal.toString(), "Vigencia", 70);
		vig.setAlign(Alignment.CENTER);
		ListGridField sgr = new ListGridField(ProyectosEPDS.Fields.sgr.toString(), "SGR", 50);
		sgr.setAlign(Alignment.CENTER);
		
		setPickListFields(des,vig,sgr);
		setValueField(ProyectosEPDS.Fields.id_proyecto_ep.toString());
		setDisplayField(ProyectosEPDS.Fields.completo_proyecto.toString());
		setSortField(ProyectosEPDS.Fields.completo_proyecto.toString());
		
		setShowPickerIcon(true);
		setPickListWidth(700);
		setWidth(300);
		
		setOnClickClear(true);
	}
	
	
}

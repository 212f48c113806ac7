/*
 * Sets up a report screen that filters alarm and notification administration data and exports it
 * to PDF or Excel. The constructor hands InfAdministraAlarmaDS to FiltroGeneralTR and then runs
 * inicializar. inicializar hides the four generic buttons, shows and enables the filter and export
 * buttons, and hides the nombre_reporte item while giving it the title as its default. inicializar
 * dereferences nombre_reporte, which only generarFilterItems creates, so generarFilterItems must
 * already have run when the constructor body starts.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfAdministraAlarmaDS;
import net.oblabex.contratacion.client.mod.cc.CcAlarma;
import net.oblabex.contratacion.client.mod.cc.CcRol;
import net.oblabex.contratacion.client.mod.cc.CcTipoAlarma;

public class InfAdministraAlarmaTR extends FiltroGeneralTR {


	   /**
	    * Because this field has an initializer, it is only assigned after super(...) returns, so
	    * the title reaches the hidden item in inicializar rather than in generarFilterItems.
	    */
	   private String titulo = "Consulta de Administración de Alarmas y Notificaciones";
	   private CcTextItem nombre_reporte;   
	   
	   CcRol rol;
	CcAlarma alarma;
	CcTipoAlarma tipo;     
	  
	public InfAdministraAlarmaTR() {
		super(InfAdministraAlarmaDS.getInstance());
		
		inicializar();
	}

	 private void inicializar() {

		 getButton1().setVisible(false);
		 getButton2().setVisible(false);
		 getButton3().setVisible(false);
		 getButton4().setVisible(false);
		 getFiltrarButton().setVisible(true);
		 getPdfButton().setVisible(true);
		 getExcelButton().setVisible(true);
		 getPdfButton().enable();
		 getExcelButton().enable();
	        nombre_reporte.setVisible(false);
	        nombre_reporte.setDefaultValue(titulo);
	        
	        setTitulo(titulo);
	        
	}


	@Override
	protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {

	}

	@Override
	protected FormItem[] generarFilterItems() {
	// A hidden item that sends the report title along with the filter values; its default is
	// attached later, in inicializar.
	nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
	  rol = new CcRol();
	  alarma = new CcAlarma();
	  tipo = new CcTipoAlarma();
	  	    
	  FormItem[] items = { nombre_reporte, rol, alarma, tipo };
	         
	return items;
}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InfAdministraAlarmaDS.getInstance().JASPER_NAME;
	}
}

/*
 * Sets up the previous-studies report screen over EstudiosPreviosDS, filtering by year, process
 * number, modalidad, responsable and abogado, and exporting to PDF or Excel. The constructor hands
 * the data source to FiltroGeneralTR and then inicializar hides the four generic buttons and the
 * nombre_reporte item. generarFilterItems creates nombre_reporte, which inicializar dereferences,
 * so it must already have run by then.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class InfEstudiosPrevios extends FiltroGeneralTR {


	   private String titulo = "Informe de Estudios Previos";
	   private CcTextItem nombre_reporte;   
	   private ListGridSH adminGrid;

	   CcTextItem proceso;
	CcAnho anho;
	CcMaeTer responsable;
  CcAbogado abogado;
  CcModalidadSeleccion modalidad;         
	  
	public InfEstudiosPrevios() {
		super(EstudiosPreviosDS.getInstance());
		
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
	nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
	   // If this runs while the superclass constructor is still working, titulo is still null
	   // here; the default that sticks is the one set again in inicializar.
	   nombre_reporte.setDefaultValue(titulo);
	         
	  proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "No. Proceso"); 
	  anho = new CcAnho();   
	  modalidad = new CcModalidadSeleccion();
	  // responsable and abogado are local variables here, so the fields of the same names are not
	  // assigned by this method.
	  CcMaeTer responsable = new CcMaeTer();
	  // Named after the data source's responsable field so its value is sent under that key.
	  responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
	  responsable.setTitle("Responsable");
	  CcAbogado abogado = new CcAbogado();	
	  abogado.setTitle("Abogado que Acompaña");           	    
	  FormItem[] items = { nombre_reporte, anho,  proceso, modalidad, responsable, abogado };
	         
	return items;
}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return EstudiosPreviosDS.getInstance().JASPER_NAME;
	}
}

/*
 * Sets up a report screen that lists campos by modalidad, backed by CampoModalidadDS, and exports
 * them to PDF or Excel. The constructor passes the data source up to FiltroGeneralTR, then
 * inicializar hides the generic buttons, shows the filter and export buttons, and hides the
 * title-carrying nombre_reporte item. generarFilterItems must already have created nombre_reporte
 * before the constructor body runs, since inicializar uses it directly.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.parametricas.CampoModalidadDS;
import net.oblabex.contratacion.client.mod.cc.CcCampoEstudioPrev;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class InfCampoModalidad extends FiltroGeneralTR {


	   private String titulo = "Consulta de Campos por Modalidad";
	   private CcTextItem nombre_reporte;   
	   	   CcModalidadSeleccion modalidad;
	CcCampoEstudioPrev campo;     
	  
	public InfCampoModalidad() {
		super(CampoModalidadDS.getInstance());
		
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
	  modalidad = new CcModalidadSeleccion();
	  campo = new CcCampoEstudioPrev();
	  	    
	  // nombre_reporte is listed first so the hidden title travels with the modalidad and campo
	  // filters.
	  FormItem[] items = { nombre_reporte, modalidad, campo };
	         
	return items;
}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// The export report name comes from the same data source singleton given to the
		// constructor.
		return CampoModalidadDS.getInstance().JASPER_NAME;
	}
}

/*
 * Sets up a report screen listing etapas by modalidad, backed by EtapaModalidadDS, with only
 * filter, PDF and Excel buttons visible. The constructor passes the data source to
 * FiltroGeneralTR, then inicializar hides the generic buttons, hides nombre_reporte and sets the
 * title as its default. That requires generarFilterItems to have created nombre_reporte before the
 * constructor body runs.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.parametricas.EtapaModalidadDS;
import net.oblabex.contratacion.client.mod.cc.CcEtapa;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class InfEtapaModalidadTR extends FiltroGeneralTR {


	   private String titulo = "Consulta de Etapas por Modalidad";
	   private CcTextItem nombre_reporte;   
	   	   CcModalidadSeleccion modalidad;
	CcEtapa etapa;     
	  
	public InfEtapaModalidadTR() {
		super(EtapaModalidadDS.getInstance());
		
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
	  etapa = new CcEtapa();
	  	    
	  // Order here is the order the items appear in the filter form.
	  FormItem[] items = { nombre_reporte, modalidad, etapa };
	         
	return items;
}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Exports use the report name of the same data source passed to the constructor.
		return EtapaModalidadDS.getInstance().JASPER_NAME;
	}
}

/*
 * Builds the filter form for the process execution report, hides the four inherited buttons and
 * the report-name item, and names the Jasper report held by the InfEjecucionProcesoDS singleton.
 * Items are created in generarFilterItems and then configured in inicializar, so that method must
 * already have run when the constructor reaches inicializar. Filtering runs the superclass logic
 * and then opens the results layout.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfEjecucionProcesoDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class InfEjecucionProcesoTR extends FiltroGeneralTR {

	/**
	 * Window title, also used as the default value of the hidden nombre_reporte item so that the
	 * item carries the same text as the title.
	 */
	private String titulo="Informe Ejecución de Proceso";
	
	private CcTextItem nombre_reporte;
	CcAnho anho;
	CcAbogado abogado;
	CcArea area;
	CcModalidadSeleccion modalidad;
	CcTextItem no_proceso;
	CcMaeTer responsable;
	CcMaeTer supervisor;
	SelectItem estado_proceso;
	private ListGridSH adminGrid;
	
	public InfEjecucionProcesoTR (){
		super(InfEjecucionProcesoDS.getInstance());
		inicializar();
	}
	
	/**
	 * Dereferences items that are only assigned in generarFilterItems, so calling it before that
	 * method runs would throw NullPointerException.
	 */
	private void inicializar(){
		this.setTitulo(titulo);
		this.setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// Hidden from the user, but it still holds the title as its value.
		nombre_reporte.setVisible(false);
		abogado.setOnClickClear(true);
		estado_proceso.setAllowEmptyValue(true);
		responsable.setOnClickClear(true);
		supervisor.setOnClickClear(true);
		// Field initializers such as titulo run only after super(...) returns, so if
		// generarFilterItems ran inside that call it passed null here the first time. Setting it
		// again ensures the real title.
		nombre_reporte.setDefaultValue(titulo);	
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Runs after the superclass filtering has finished, passing null to the results layout.
		showResultadosLayout(null);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho = new CcAnho();
		abogado = new CcAbogado();
		area = new CcArea();
		modalidad = new CcModalidadSeleccion();
		no_proceso = new CcTextItem("no_proceso","No Proceso");
		responsable = new CcMaeTer();
		responsable.setTitle("Responsable");
		responsable.setName("responsable");
		supervisor = new CcMaeTer();
		supervisor.setTitle("Supervisor");
		supervisor.setName("id_supervisor");
		
		estado_proceso = new SelectItem();
		estado_proceso.setName("estado_proceso");
		estado_proceso.setTitle("Estado Proceso");
		// LinkedHashMap keeps insertion order, so the list shows codes 1 to 9 in that order. The
		// keys are the stored values and the texts are what the user sees.
		LinkedHashMap <String,String>valueMap = new LinkedHashMap<String,String>();
		valueMap.put("1", "Contrato Legalizado");
		valueMap.put("2", "Con Contrato");
		valueMap.put("3", "Proceso de Seleccion");
		valueMap.put("4", "Cerrado");
		valueMap.put("5", "Aprobado por Comite");
		valueMap.put("6", "Aprobado por Abogado");
		valueMap.put("7", "Con Reparto");
		valueMap.put("8", "Pendiente de Reparto");
		valueMap.put("9", "Version Inicial");
		estado_proceso.setValueMap(valueMap);
				
		// Each item must be created above, because inicializar later uses these same fields.
		FormItem [] formItemsArray = {nombre_reporte,anho,abogado,area,modalidad,no_proceso,responsable,supervisor,estado_proceso};
		return formItemsArray;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		// Returns null, so no items are grouped as date filters for this report.
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		return InfEjecucionProcesoDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}
}

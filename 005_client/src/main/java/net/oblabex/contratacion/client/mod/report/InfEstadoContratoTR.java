/*
 * Builds the filter form for the contract status report: contract number, contractor, contract and
 * agreement type, area, supervisor, a date range and a legalisation state. The items are created
 * in generarFilterItems, and inicializar later hides the inherited buttons and the report-name
 * item and adjusts the items. filterFechas returns the two date items, and the Jasper report name
 * comes from the InfEstadoContratoDS singleton.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfEstadoContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class InfEstadoContratoTR extends FiltroGeneralTR {
	
	private String titulo="Informe Estado de Contratos";
	private CcTextItem nombre_reporte;
	CcTextItem no_contrato;
	CcContratista contratista;
	CcTipoContrato tipcon;
	CcTipoConvenio tipconv;
	CcArea area;
	CcMaeTer supervisor;
	CcDateItem fecha_ini;
	CcDateItem fecha_fin;
	SelectItem estado_legaliza;
	private ListGridSH adminGrid;

	public InfEstadoContratoTR (){
		super(InfEstadoContratoDS.getInstance());
		inicializar();
	}

	/**
	 * Uses contratista, estado_legaliza and nombre_reporte, which are assigned only in
	 * generarFilterItems, so that method must have run first.
	 */
	private void inicializar(){
		this.setTitulo(titulo);
		this.setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		// Makes the contractor item span four columns of the form.
		contratista.setColSpan(4);
		contratista.setOnClickClear(true);
		estado_legaliza.setAllowEmptyValue(true);
		// titulo is assigned only after super(...) returns, so repeating the default here ensures
		// the hidden item holds the title and not null.
		nombre_reporte.setDefaultValue(titulo);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		// The item name comes from the data source's Fields enum, so it stays in step with that
		// data source field.
		no_contrato = new CcTextItem(InfEstadoContratoDS.Fields.no_contrato.toString(),"No. Contrato");
		contratista = new CcContratista();
		tipcon = new CcTipoContrato();
		tipconv = new CcTipoConvenio();
		area = new CcArea();
		supervisor = new CcMaeTer();
		supervisor.setTitle("Supervisor");
		supervisor.setName("id_supervisor");
		fecha_ini = new CcDateItem ("fecha_ini","Fecha Inicial",true);
		fecha_fin = new CcDateItem("fecha_fin","Fecha Fin",false);
		
		estado_legaliza = new SelectItem();
		estado_legaliza.setName("estado_legaliza");
		estado_legaliza.setTitle("Estado Legalización");
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		// Codes 1 to 3 are the submitted values. Insertion order is also the order shown in the
		// list.
		valueMap.put("1","Pendiente Legalizar");
		valueMap.put("2","Pendiente Cerrar");
		valueMap.put("3","Cerrado");
		estado_legaliza.setValueMap(valueMap);
		
		// The two date items come first in the array, ahead of the hidden report name.
		FormItem[] formItemsArray = {fecha_ini, fecha_fin,nombre_reporte,no_contrato,contratista,tipcon,tipconv,area,supervisor,estado_legaliza};
		return formItemsArray;
	}

	@Override
	protected FormItem[] filterFechas() {
		// The same date item instances that are placed in the form, not copies, so both lists
		// point to the same values.
		FormItem[] formItemsArray = {fecha_ini,fecha_fin};
		return formItemsArray;
	}
	
	@Override
	protected String defineServicioJasper() {
		return InfEstadoContratoDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}
}

/*
 * Manages CoPlanPagosContDS rows for one contract passed in from a parent screen. On INICIALIZAR
 * with a record, it builds a header with process, modality, formatted value and start date. It
 * hands the contract value to CoPlanPagosContDS through setVal, and fixes id_contrato as a hidden
 * default and filter value. Filtering then runs, and reports use inf_plan_pagos_contra.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.CoPlanPagosContDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;

public class CoPlanPagosContDetalleTR extends CompoundEditorTR {

	CcTextItem id_contrato;
	private ListGridRecord record;
	/**
	 * Contract value read from the parent record and passed to CoPlanPagosContDS.setVal.
	 */
	private float valor_contrato  ;

	public CoPlanPagosContDetalleTR() {
		super(CoPlanPagosContDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Agregar Plan de Pagos para Contratos");
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);//para filtrar
		getFiltrarButton().setVisible(true);//para filtrar
		getButton2().setVisible(true);
		getButton3().setVisible(true);
	}
	

	public void actualizarEstadoItem(){
		// Filtering runs on INICIALIZAR even without a record; in that case id_contrato is not
		// updated by this call.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) 
		{
			if (getRecordItem() != null) 
			{
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Proceso No.", ContratoDS.Fields.proceso.toString());
				map.put("Modalidad", ContratoDS.Fields.modalidad.toString());
				NumberFormat fmt = NumberFormat.getDecimalFormat();
				// The header value uses the default decimal pattern with a "$" prefix. Example: a
				// valor of 1500000 shows as "$1,500,000" in a locale that groups with commas.
				String valor = "$" + fmt.format(getRecordItem().getAttributeAsDouble("valor"));
				map.put("Valor", valor);
				
				Date temp  = getRecordItem().getAttributeAsDate(ContratoDS.Fields.fecha_inicio.toString());
				map.put("Fecha Inicio" ,DateToolSH.formatDate(temp));
				createHtmlHead(map, 2);
				
			
			
				// The same valor attribute is read again as a float here, separately from the
				// double used for the header text.
				valor_contrato  = (getRecordItem().getAttributeAsFloat(ContratoDS.Fields.valor.toString()));
				
				// The data source receives the value before any row is edited.
				CoPlanPagosContDS.getInstance().setVal(valor_contrato);
				// New plan rows default to the parent's id_contrato, and the field is hidden so it
				// cannot be changed.
				editForm.getField(ContratoDS.Fields.id_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
				editForm.getField(ContratoDS.Fields.id_contrato.toString()).setVisible(false);
				id_contrato.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString())); 
				
			}				
			eventoFiltrarTransaction();		
		}	
	}	
  
	// PARA FILTROS
	@Override
	protected FormItem[] generarFilterItems() {
		
		// Hidden filter item that actualizarEstadoItem fills with the contract id before
		// filtering.
		id_contrato = new CcTextItem(ContratoDS.Fields.id_contrato.toString(),"Contrato");
		id_contrato.setVisible(false);
		
		FormItem[] array = {id_contrato};
		return array;
	}


	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {		
		return "inf_plan_pagos_contra";
	}

	/**
	 * The empty override makes selection changes do nothing on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {	
	}

}

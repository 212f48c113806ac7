/*
 * Manages CoPlanPagosEPDS rows for one EstudiosPreviosDS record passed in from CoPlanPagosEPTR. On
 * INICIALIZAR with a record, it builds a header that includes the record's value formatted with
 * two decimals. It passes that value to CoPlanPagosEPDS through setVal, and fixes
 * id_estudios_previos as a hidden default and filter value. Filtering then runs, and reports use
 * inf_plan_pagos_ep.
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
import net.oblabex.contratacion.client.ds.transaction.CoPlanPagosEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

public class CoPlanPagosEPDetalleTR extends CompoundEditorTR {

	/**
	 * Hidden filter item; it must be built by generarFilterItems before actualizarEstadoItem sets
	 * it.
	 */
	CcTextItem idEP;
	private ListGridRecord record;


	public CoPlanPagosEPDetalleTR() {
		super(CoPlanPagosEPDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Plan de Pagos");
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);//para filtrar
		getFiltrarButton().setVisible(true);//para filtrar
		getButton2().setVisible(true);
		getButton3().setVisible(true);
	}
	
	public void actualizarEstadoItem(){
		// Filtering runs on INICIALIZAR even without a record, leaving idEP unchanged by this
		// call.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) 
		{
			if (getRecordItem() != null) 
			{
				
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Id. EP" , EstudiosPreviosDS.Fields.id_estudios_previos.toString());
				Date temp  = getRecordItem().getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_creacion.toString());
				// Unlike the other entries, which hold field names, this one holds a date already
				// formatted by DateToolSH.
				map.put("Fecha EP" ,DateToolSH.formatDate(temp));
				map.put("Proceso No." , EstudiosPreviosDS.Fields.no_proceso.toString());
				map.put("A\u00f1o." , EstudiosPreviosDS.Fields.id_anhos.toString());
				map.put("Modalidad" , EstudiosPreviosDS.Fields.descripcion_modal.toString());
				NumberFormat nf = NumberFormat.getFormat("#,##0.00");
				// parseFloat throws if valor is not numeric. A missing or empty valor shows blank
				// and counts as 0.
				String valStr = getRecordItem().getAttribute( EstudiosPreviosDS.Fields.valor.toString());
				boolean hayValor = valStr != null && valStr.trim().length() > 0;
				float val = hayValor ? Float.parseFloat(valStr.trim()) : 0;
				// Example: a valor of " 2500.5 " is trimmed, parsed to 2500.5 and shown as
				// "2,500.50" under the "#,##0.00" pattern.
				map.put("Valor"  , hayValor ? nf.format(val) : "");
				createHtmlHead(map, 2);
				
				// The data source receives the same parsed float, which is 0 when valor is
				// missing.
				CoPlanPagosEPDS.getInstance().setVal(val);

				editForm.getField(EstudiosPreviosDS.Fields.id_estudios_previos.toString()).setDefaultValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));				
				editForm.getField(EstudiosPreviosDS.Fields.id_estudios_previos.toString()).setVisible(false);//Para el filtro
				idEP.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString())); //Mandar al filtro
			}				
			eventoFiltrarTransaction();		
		}	
	}

	// PARA FILTROS
	@Override
	protected FormItem[] generarFilterItems() {
		
		// The title is never shown because the item is hidden.
		idEP = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),"Estudios Previos");

		idEP.setVisible(false);
		

		FormItem[] array = {idEP};
		return array;
	}





	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {		
		// Reports from this screen use the inf_plan_pagos_ep service with the current filter.
		return "inf_plan_pagos_ep";
	}


}

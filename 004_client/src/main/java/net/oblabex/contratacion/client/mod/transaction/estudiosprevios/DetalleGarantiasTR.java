/*
 * Shows the records of GarantiaEPDS that belong to one estudios previos record chosen in a parent
 * screen. Construction hides the filter form and the four extra buttons and keeps the filter
 * button visible. When the parent calls actualizarEstadoItem with INICIALIZAR and a record, it
 * builds a header from that record. It then puts the record's id in the hidden idEP filter item
 * and runs the filter.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.GarantiaEPDS;
import net.oblabex.contratacion.client.ds.transaction.ProyectosEPDS;

public class DetalleGarantiasTR extends FiltroGeneralTR {

	/**
	 * Hidden filter item built in generarFilterItems, which must have run before
	 * actualizarEstadoItem or setValue fails on null; its value is what the filter sends.
	 */
	CcTextItem idEP;
	
	public DetalleGarantiasTR() {
		super(GarantiaEPDS.getInstance());
		init();
	}
	
	private void init() {
		this.setTitulo("Datos de Garantías");
		this.setVisibleVolverButton(true);
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
	}

	/**
	 * Empty on purpose here: selecting a row in the list changes nothing else on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	public void actualizarEstadoItem() {
		// Acts only when all three hold; any other call does nothing, so the list stays unfiltered
		// until the parent initializes it.
		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)
				&& getRecordItem() != null) {
			// Datos detalle
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			// Most entries pair a label with a field name, while the date and value entries carry
			// already formatted text; createHtmlHead receives the map and the number 2.
			map.put("Id. EP", EstudiosPreviosDS.Fields.id_estudios_previos.toString());
			Date temp = getRecordItem().getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_creacion.toString());
			map.put("Fecha EP", DateToolSH.formatDate(temp));
			map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
			map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
			map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
			NumberFormat nf = NumberFormat.getFormat("#,##0.00");
			// A missing or non-numeric valor makes parseDouble throw, so idEP is never set and no
			// filter runs; 1234567.5 formats as 1,234,567.50 with the locale's separators.
			double val = Double.parseDouble(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.valor.toString()));
			map.put("Valor", nf.format(val));
			createHtmlHead(map,2); 
			//Objeto EP
			idEP.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			// Runs after idEP is set so the fetch is limited to this EP's id.
			eventoFiltrarTransaction();
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		idEP = new CcTextItem(ProyectosEPDS.Fields.id_estudios_previos.toString(), "Proceso");
		idEP.setVisible(false);
		FormItem[] array = { idEP };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}

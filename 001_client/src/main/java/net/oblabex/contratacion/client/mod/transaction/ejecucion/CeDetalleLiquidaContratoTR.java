/*
 * Shows a one-record form for a contract liquidation request, opened from a parent screen. On the
 * INICIALIZAR action with a record, the form builds a contract header and presets the hidden
 * id_contrato field from the passed record. The inherited filter button is relabelled "Guardar",
 * and the request number and date are shown through replacement items.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.LiquidaContratoDS;

public class CeDetalleLiquidaContratoTR extends FormularioDataSourceTR {
	public CeDetalleLiquidaContratoTR() {
		super(LiquidaContratoDS.getInstance());
		init();
	}
	
	private void init() {
		setTitulo("Solicitud Liquidación del Contrato");
		setVisibleVolverButton(true);
		// The filter button is reused as the save action, so it receives the save title and icon.
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
	}
	
	@Override
	public void actualizarEstadoItem() {
		// Runs only when the form has a parent and the action is INICIALIZAR. Other actions leave
		// the form unchanged.
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					NumberFormat fmt = NumberFormat.getDecimalFormat();
					// For example, a valor of 1500000.0 becomes "$1,500,000" with an
					// English-locale decimal format.
					String valor = "$"+fmt.format(getRecordItem().getAttributeAsDouble("valor"));
					// The header pairs labels with contract field names, except "Valor:", which
					// holds preformatted text.
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
					map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
					map.put("Valor:", valor);
					map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
					map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());
					createHtmlHead(map, 1);
					
					// The field sits on the filter form here, and its default ties the request to
					// the contract passed by the parent.
					getFilterForm().getField(LiquidaContratoDS.Fields.id_contrato.toString()).setDefaultValue(
							getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
					
					getFilterForm().getField(LiquidaContratoDS.Fields.id_contrato.toString()).setVisible(false);
				}
			}
		}
	}

	@Override
	protected FormItem[] defineReplaceFieldItem() {
		
		// Replaces the default date field with a date item labelled as the request date.
		CcDateItem fecha_solicitud = new CcDateItem(LiquidaContratoDS.Fields.fecha_solicitud.toString(),"Fecha de la Solicitud",false);
		CcTextItem no_solicitud = new CcTextItem(LiquidaContratoDS.Fields.no_solicitud.toString(), "No. Solicitud");
		no_solicitud.setWidth(150);
		no_solicitud.setLength(20);
		// Limits the request number to digits, at most 20 characters long.
		no_solicitud.setKeyPressFilter("[0-9]");
				
		FormItem[] array = {no_solicitud,fecha_solicitud};
		return array;
	}
}

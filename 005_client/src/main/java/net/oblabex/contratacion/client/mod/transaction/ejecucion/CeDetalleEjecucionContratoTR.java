/*
 * Shows the follow-up records of one contract under a header built from the parent's contract
 * record. When a parent opens the screen with the INICIALIZAR action, actualizarEstadoItem copies
 * the contract id into a hidden edit field and into the hidden filter item idCon, then filters, so
 * the grid holds only that contract's rows. The filter form and its button stay hidden. The second
 * button's handler turns HTML-escaped text of the selected row back into markup in the two editor
 * items.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.EjecucionContratoDS;

public class CeDetalleEjecucionContratoTR extends CompoundEditorTR {

	/**
	 * Hidden filter item for the contract id. It is built in generarFilterItems and must exist
	 * before actualizarEstadoItem writes to it.
	 */
	CcTextItem idCon;
	private ListGridRecord record;

	public CeDetalleEjecucionContratoTR() {
		super(EjecucionContratoDS.getInstance());
		init();

	}

	private void init() {
		setTitulo("Registro de Seguimiento");
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);

	}

	public void actualizarEstadoItem() {
		// Setup runs only when a parent is set and the action is INICIALIZAR. When the parent has
		// no record, the filter call below still runs and idCon keeps its previous value.
		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				NumberFormat fmt = NumberFormat.getDecimalFormat();
				// Formats the contract value with the locale's decimal pattern behind a dollar
				// sign. For example, 1234567.891 in an English locale gives "$1,234,567.891".
				String valor = "$"
						+ fmt.format(getRecordItem()
								.getAttributeAsDouble("valor"));

				// The LinkedHashMap's insertion order fixes the order of the header lines. Every
				// entry except Valor holds a contract field name rather than a value.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
				map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
				map.put("Valor:", valor);
				map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
				map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());
				createHtmlHead(map, 1);

				editForm.getField(
						EjecucionContratoDS.Fields.id_contrato.toString())
						.setDefaultValue(
								getRecordItem()
										.getAttribute(ContratoDS.Fields.id_contrato
												.toString()));
				editForm.getField(
						EjecucionContratoDS.Fields.id_contrato.toString())
						.setVisible(false);

				idCon.setValue(getRecordItem().getAttribute(
						ContratoDS.Fields.id_contrato.toString()));
			}
			eventoFiltrarTransaction();

		}

	}

	protected FormItem[] generarFilterItems() {

		idCon = new CcTextItem(EjecucionContratoDS.Fields.id_contrato.toString(), "Contrato");
		idCon.setVisible(false);
		FormItem[] array = { idCon };
		return array;
	}

	protected FormItem[] filterFechas() {

		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected void eventoBoton2() {
		super.eventoBoton2();
		
		// Turns the stored HTML entities back into markup for the editor. Plain "&amp;" is never
		// decoded, so the longer multi-escaped "&amp;..." patterns still match further down the
		// chain. Keep this chain identical to the one for observaciones.
		editForm.getItem(
				EjecucionContratoDS.Fields.obligaciones.toString()).setValue(
				texto("obligaciones")
						.replace("&lt;", "<").replace("&gt;", ">")
						.replace("&#039;", "'").replace("&quot;", "\"")
						.replace("&amp;amp;amp;quot;", ",")
						.replace("&amp;amp;amp;nbsp;", "  ")
						.replace("&amp;nbsp;", "  ")
						.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
						.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
						.replace("&amp;amp;nbsp;", "  ")
						.replace("&amp;amp;amp;amp;amp;nbsp;", "  "));
		editForm.getItem(
				EjecucionContratoDS.Fields.observaciones.toString()).setValue(
				texto("observaciones")
						.replace("&lt;", "<").replace("&gt;", ">")
						.replace("&#039;", "'").replace("&quot;", "\"")
						.replace("&amp;amp;amp;quot;", ",")
						.replace("&amp;amp;amp;nbsp;", "  ")
						.replace("&amp;nbsp;", "  ")
						.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
						.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
						.replace("&amp;amp;nbsp;", "  ")
						.replace("&amp;amp;amp;amp;amp;nbsp;", "  "));

	}

	/**
	 * Reads a field of the selected row and turns null into an empty string, so the replace chains
	 * never receive null. A row must be selected when this is called.
	 */
	private String texto(String campo) {
		String valor = getSelectedRecord().getAttributeAsString(campo);
		return valor == null ? "" : valor;
	}

}

/*
 * Edits the cession requests of one contract opened from a parent screen. On INICIALIZAR,
 * actualizarEstadoItem shows the parent contract in an HTML head and writes its id_contrato as a
 * hidden default in the edit form. It also puts that id into the hidden filter item idCon, then
 * filters so the list shows only that contract's requests. eventoBoton2 loads a selected request
 * and decodes its justificacion.
 */
package net.oblabex.contratacion.client.mod.transaction.solicitudes;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudCesionDS;

/**
 * Clase que extiende de compound y tiene la base para los items de la tabla
 * solicitud_cesion. Y es usada en el forms
 *
 */
public class DetalleSolicitudCesionTR extends CompoundEditorTR {
	/**
	 * Assigned only in generarFilterItems, and actualizarEstadoItem dereferences it, so that
	 * method must have run first.
	 */
	CcTextItem idCon;// filtro oculto con el contrato del padre
	private ListGridRecord record;

	public DetalleSolicitudCesionTR() {
		super(SolicitudCesionDS.getInstance());
		init();

	}

	private void init() {
		setTitulo("Registro de Solicitud de Cesion");

		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}

	public void actualizarEstadoItem() {
		if (getPadre() != null) {

			// Other actions leave the header, the defaults and the list untouched.
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

				if (getRecordItem() != null) {
					NumberFormat fmt = NumberFormat.getDecimalFormat();
					// Example: a valor of 2500000 formats as "$2,500,000" under a locale that
					// groups digits with commas, and the dollar sign is always prefixed.
					String valor = "$" + fmt.format(getRecordItem().getAttributeAsDouble("valor"));

					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
					map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
					// Valor is the one entry whose value is display text rather than a ContratoDS
					// field name.
					map.put("Valor:", valor);
					map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
					map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());

					createHtmlHead(map, 1);

					editForm.getField(SolicitudCesionDS.Fields.id_contrato.toString())
							.setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
					// The default ties new requests to the parent contract even though the user
					// cannot see or change the field.
					editForm.getField(SolicitudCesionDS.Fields.id_contrato.toString()).setVisible(false);

					idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));

				}
				// This runs even without a record item, and then filters with whatever idCon
				// already holds.
				eventoFiltrarTransaction();

			}

		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Named after SolicitudCesionDS.id_contrato so the filter matches the request's contract
		// column.
		idCon = new CcTextItem(SolicitudCesionDS.Fields.id_contrato.toString(), "Contrato");
		idCon.setVisible(false);

		FormItem[] items = { idCon };

		return items;
	}

	@Override
	protected FormItem[] filterFechas() {

		// No date filters or Jasper service are defined.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected void eventoBoton2() {
		// The base handler runs first, and the justificacion value it put in the form is then
		// replaced. Because "&amp;" is decoded last, "&amp;lt;" ends as "&lt;", not "<".
		super.eventoBoton2();
		// Decodes the escaped justificacion so the form gets plain markup. For example,
		// "&lt;b&gt;" becomes "<b>", and every listed nbsp form becomes two spaces.
		editForm.getItem(SolicitudCesionDS.Fields.justificacion.toString()).setValue(
				getSelectedRecord()
						.getAttributeAsString("justificacion").replace("&lt;", "<").replace("&gt;", ">")
						.replace("&#039;", "'").replace("&quot;", "\"").replace("&amp;amp;amp;quot;", "&quot;")
						.replace("&amp;amp;amp;nbsp;", "  ").replace("&amp;nbsp;", "  ")
						.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
						.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("&amp;amp;nbsp;", "  ")
						.replace("&amp;amp;amp;amp;amp;nbsp;", "  ").replace("&amp;", "&"));

	}
}

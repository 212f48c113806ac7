package net.oblabex.contratacion.client.mod.transaction.solicitudes;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudModificacionDS;

/**
 * Clase que extiende de compound y tiene la base para los items de la tabla
 * solicitud_modificacion Y es usada en el forms
 *
 */
public class DetalleSolicitudModificacionTR extends CompoundEditorTR {
	CcTextItem idCon;// filtro oculto con el contrato del padre
	private ListGridRecord record;

	public DetalleSolicitudModificacionTR() {
		super(SolicitudModificacionDS.getInstance());
		init();

	}

	private void init() {
		setTitulo("Registro de Solicitud de Modificación");

		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}

	/**
	 * Only acts with a parent and for INICIALIZAR. The final filter runs even when the record item
	 * is null.
	 */
	public void actualizarEstadoItem() {
		if (getPadre() != null) {

			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

				if (getRecordItem() != null) {// para desplegar la informacion del contrato del padre
					NumberFormat fmt = NumberFormat.getDecimalFormat();
					// The contract value is shown with the locale decimal format and "$" in front.
					// For example, 3200000 reads "$3,200,000" under an English locale.
					String valor = "$" + fmt.format(getRecordItem().getAttributeAsDouble("valor"));

					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					// Header entries keep insertion order. Values other than Valor are ContratoDS
					// field names rather than text.
					map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
					map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
					map.put("Valor:", valor);
					map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
					map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());

					createHtmlHead(map, 1);

					// Each new modificacion defaults to the parent contract id, and the field is
					// hidden from editing.
					editForm.getField(SolicitudModificacionDS.Fields.id_contrato.toString())// en el form se llama
																							// id_contrato
							.setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
					editForm.getField(SolicitudModificacionDS.Fields.id_contrato.toString()).setVisible(false);

					// The hidden filter gets the contract id before eventoFiltrarTransaction, so
					// only this contract's rows load. It needs generarFilterItems to have created
					// idCon.
					idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));

				}
				eventoFiltrarTransaction();

			}

		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		idCon = new CcTextItem(SolicitudModificacionDS.Fields.id_contrato.toString(), "Contrato");
		idCon.setVisible(false);

		FormItem[] items = { idCon };

		return items;
	}

	@Override
	protected FormItem[] filterFechas() {

		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected void eventoBoton2() {
		super.eventoBoton2();
		// Runs after the base handler has loaded the form. Entities are decoded in this order:
		// "&#039;" becomes "'", "&amp;nbsp;" becomes two spaces, and the listed margin style is
		// removed.
		editForm.getItem(SolicitudModificacionDS.Fields.justificacion.toString()).setValue(
				getSelectedRecord()
				// se limpian las entidades HTML de la justificacion
						.getAttributeAsString("justificacion").replace("&lt;", "<").replace("&gt;", ">")
						.replace("&#039;", "'").replace("&quot;", "\"").replace("&amp;amp;amp;quot;", "&quot;")
						.replace("&amp;amp;amp;nbsp;", "  ").replace("&amp;nbsp;", "  ")
						.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
						.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("&amp;amp;nbsp;", "  ")
						.replace("&amp;amp;amp;amp;amp;nbsp;", "  ").replace("&amp;", "&"));

	}
}

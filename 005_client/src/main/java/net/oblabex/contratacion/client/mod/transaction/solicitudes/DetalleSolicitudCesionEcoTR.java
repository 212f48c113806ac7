package net.oblabex.contratacion.client.mod.transaction.solicitudes;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudCesionEcoDS;

/**
 * Clase que extiende de compound y tiene la base para los items de la
 * solicitud de cesion de derechos economicos
 *
 */

public class DetalleSolicitudCesionEcoTR extends CompoundEditorTR {
	CcTextItem idCon;// filtro oculto con el contrato del padre
	private ListGridRecord record;

	public DetalleSolicitudCesionEcoTR() {
		super(SolicitudCesionEcoDS.getInstance());
		init();

	}

	private void init() {
		setTitulo("Solicitud de Cesion Derechos Económicos");

		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}

	/**
	 * metodo que al inicializar muestra los datos del contrato del padre y filtra
	 */
	public void actualizarEstadoItem() {
		// Acts only for INICIALIZAR under a parent. eventoFiltrarTransaction runs even if there is
		// no record item.
		if (getPadre() != null) {

			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

				if (getRecordItem() != null) {// esto es para que se despliegue el contrato y el valor al comienzo
					NumberFormat fmt = NumberFormat.getDecimalFormat();
					// The contract value is formatted with the locale's grouping and a "$" prefix.
					// For example, 2500000.5 shows as "$2,500,000.5" in an English locale.
					String valor = "$" + fmt.format(getRecordItem().getAttributeAsDouble("valor"));

					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					// Only Valor carries a ready value. The other entries name ContratoDS fields,
					// and LinkedHashMap keeps their display order.
					map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
					map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
					map.put("Valor:", valor);
					map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
					map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());

					createHtmlHead(map, 1);

					// New cesiones take the parent contract id by default, and the field is hidden
					// from the user.
					editForm.getField(SolicitudCesionEcoDS.Fields.id_contrato.toString())
							.setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
					editForm.getField(SolicitudCesionEcoDS.Fields.id_contrato.toString()).setVisible(false);

					// The hidden filter must hold the contract id before eventoFiltrarTransaction,
					// or the list is not limited to this contract. idCon exists only after
					// generarFilterItems.
					idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));

				}
				eventoFiltrarTransaction();

			}

		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		idCon = new CcTextItem(SolicitudCesionEcoDS.Fields.id_contrato.toString(), "Contrato");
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
		// HTML escapes in justificacion are decoded after the base handler fills the form. For
		// example, "&quot;x&quot;" becomes "\"x\"", and the nested "&amp;amp;amp;quot;" becomes
		// "&quot;".
		editForm.getItem(SolicitudCesionEcoDS.Fields.justificacion.toString()).setValue(
				getSelectedRecord()
						.getAttributeAsString("justificacion").replace("&lt;", "<").replace("&gt;", ">")
						.replace("&#039;", "'").replace("&quot;", "\"").replace("&amp;amp;amp;quot;", "&quot;")
						.replace("&amp;amp;amp;nbsp;", "  ").replace("&amp;nbsp;", "  ")
						.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
						.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("&amp;amp;nbsp;", "  ")
						.replace("&amp;amp;amp;amp;amp;nbsp;", "  ").replace("&amp;", "&"));

	}
}

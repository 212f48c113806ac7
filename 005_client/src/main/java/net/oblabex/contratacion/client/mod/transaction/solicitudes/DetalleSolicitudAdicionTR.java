package net.oblabex.contratacion.client.mod.transaction.solicitudes;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudAdicionDS;

/**
 * Clase que extiende de compound y tiene la base para los items de la tabla
 * solicitud_adicion Y es usada en el forms
 *
 */
public class DetalleSolicitudAdicionTR extends CompoundEditorTR {
	CcTextItem idCon;// filtro oculto con el contrato del padre
	private ListGridRecord record;

	public DetalleSolicitudAdicionTR() {
		super(SolicitudAdicionDS.getInstance());
		init();

	}

	private void init() {
		setTitulo("Registro de Solicitud de Adicion");

		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}

	/**
	 * Acts only with a parent and only for the INICIALIZAR action. The filter at the end runs even
	 * when there is no record item.
	 */
	public void actualizarEstadoItem() {
		if (getPadre() != null) {

			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

				if (getRecordItem() != null) {// esto es para que se despliegue el contrato y el valor al comienzo
					NumberFormat fmt = NumberFormat.getDecimalFormat();
					// The value uses the locale's decimal format with a "$" prefix. For example,
					// 1500000 becomes "$1,500,000" under an English locale.
					String valor = "$" + fmt.format(getRecordItem().getAttributeAsDouble("valor"));

					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					// Apart from Valor, which holds the formatted text, the map values are
					// ContratoDS field names. Insertion order sets the header order.
					map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
					map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
					map.put("Valor:", valor);
					map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
					map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());

					createHtmlHead(map, 1);

					// New solicitudes default to the parent contract. The field is then hidden so
					// the form cannot change it.
					editForm.getField(SolicitudAdicionDS.Fields.id_contrato.toString())
							.setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
					editForm.getField(SolicitudAdicionDS.Fields.id_contrato.toString()).setVisible(false);

					// idCon is created in generarFilterItems, which must have run first. It is set
					// before filtering so the list shows only this contract.
					idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));

				}
				eventoFiltrarTransaction();

			}
		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		idCon = new CcTextItem(SolicitudAdicionDS.Fields.id_contrato.toString(), "Contrato");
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
		// The justificacion escapes are turned back into characters. For example, "&lt;p&gt;"
		// becomes "<p>" and "&amp;nbsp;" becomes two spaces. Only the listed forms are undone, and a
		// remaining "&amp;" becomes "&" last.
		editForm.getItem(SolicitudAdicionDS.Fields.justificacion.toString()).setValue(
				getSelectedRecord()
				.getAttributeAsString("justificacion").replace("&lt;", "<").replace("&gt;", ">")
				.replace("&#039;", "'").replace("&quot;", "\"").replace(
						"&amp;amp;amp;quot;", "&quot;")
				.replace("&amp;amp;amp;nbsp;", "  ")
				.replace("&amp;nbsp;", "  ")
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("&amp;amp;nbsp;", "  ").replace(
						"&amp;amp;amp;amp;amp;nbsp;", "  ").replace("&amp;", "&"));
		
	}
}

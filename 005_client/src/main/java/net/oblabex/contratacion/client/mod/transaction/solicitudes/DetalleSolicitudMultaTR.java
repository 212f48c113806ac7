package net.oblabex.contratacion.client.mod.transaction.solicitudes;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudMultaDS;

/**
 * Clase que extiende de compound y tiene la base para los items de la tabla
 * solicitud_multa Y es usada en el forms
 *
 */
public class DetalleSolicitudMultaTR extends CompoundEditorTR {
	CcTextItem idCon;// filtro oculto con el contrato del padre
	private ListGridRecord record;

	public DetalleSolicitudMultaTR() {
		super(SolicitudMultaDS.getInstance());
		init();

	}

	private void init() {
		setTitulo("Registro de Solicitud de Multa");
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}

	/**
	 * Runs only with a parent and for INICIALIZAR. Filtering runs even if no record item exists.
	 */
	public void actualizarEstadoItem() {
		if (getPadre() != null) {

			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

				if (getRecordItem() != null) {
					NumberFormat fmt = NumberFormat.getDecimalFormat();
					// Formats the contract value with locale grouping and a "$" prefix. For
					// example, 1200000 shows as "$1,200,000" in an English locale.
					String valor = "$" + fmt.format(getRecordItem().getAttributeAsDouble("valor"));

					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					// Only Valor is literal text. The other values name ContratoDS fields, and
					// LinkedHashMap preserves header order.
					map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
					map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
					map.put("Valor:", valor);
					map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
					map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());

					createHtmlHead(map, 1);

					// New multas default to the parent contract id, which is then hidden in the
					// form.
					editForm.getField(SolicitudMultaDS.Fields.id_contrato.toString())// id contrato en el form
							.setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));// id
																													// contrato
																													// en
																													// el
																													// record
					editForm.getField(SolicitudMultaDS.Fields.id_contrato.toString()).setVisible(false);

					// The contract id must be in the hidden filter before
					// eventoFiltrarTransaction, or the list is not limited to this contract. idCon
					// is created in generarFilterItems.
					idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));

				}
				eventoFiltrarTransaction();

			}

		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		idCon = new CcTextItem(SolicitudMultaDS.Fields.id_contrato.toString(), "Contrato");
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
	protected void eventoBoton2() {// se limpian las entidades HTML de la justificacion antes de asignarla al
									// formulario
		super.eventoBoton2();
		// Decodes the listed entities in justificacion. For example, "&lt;i&gt;a&lt;/i&gt;"
		// becomes "<i>a</i>" and "&amp;amp;nbsp;" becomes two spaces. Forms not listed are left as
		// they are.
		editForm.getItem(SolicitudMultaDS.Fields.justificacion.toString()).setValue(
				getSelectedRecord()
						.getAttributeAsString("justificacion").replace("&lt;", "<").replace("&gt;", ">")
						.replace("&#039;", "'").replace("&quot;", "\"").replace("&amp;amp;amp;quot;", "&quot;")
						.replace("&amp;amp;amp;nbsp;", "  ").replace("&amp;nbsp;", "  ")
						.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
						.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("&amp;amp;nbsp;", "  ")
						.replace("&amp;amp;amp;amp;amp;nbsp;", "  ").replace("&amp;", "&"));

	}
}

/*
 * Detail editor, bound to CesionContratoDS, for the cesión rows of one cesión request. When a
 * parent opens it with INICIALIZAR and a request record, it shows a header with contract number,
 * year, contractor and supervisor. It then presets the hidden request id on the edit form so new
 * rows link to that request, and sets the hidden filter item to the same id before running the
 * filter. The filter form and its button are hidden, so the user never changes that filter.
 */
package net.oblabex.contratacion.client.mod.transaction.cesion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.CesionContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudCesionDS;

public class DetalleCesionContratoTR extends CompoundEditorTR {

	CcTextItem idCon;

	private ListGridRecord record;

	public DetalleCesionContratoTR() {
		super(CesionContratoDS.getInstance());

		init();

	}

	private void init() {

		setTitulo("Registro de Cesión");
		setVisibleVolverButton(true);

		// Hidden because the only filter value comes from the parent's record, not from user
		// input.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);

	}

	@Override
	public void actualizarEstadoItem() {

		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

			if (getRecordItem() != null) {

				LinkedHashMap<String, String> listaHeader = new LinkedHashMap<String, String>();
				listaHeader.put("Contrato No.:",
						SolicitudCesionDS.Fields.no_contrato.toString());
				listaHeader.put("Vigencia:",
						SolicitudCesionDS.Fields.id_anhos.toString());
				listaHeader.put("Contratista:",
						SolicitudCesionDS.Fields.completo_contra.toString());

				listaHeader.put("Supervisor:",
						SolicitudCesionDS.Fields.completo_supervisor.toString());

				createHtmlHead(listaHeader, 1);

				// Setting the default value rather than the value means each new row entered in
				// the edit form carries the request id; the field is then hidden so it cannot be
				// edited.
				editForm.getField(
						CesionContratoDS.Fields.id_solicitud_cesion.toString())
						.setDefaultValue(
								getRecordItem()
										.getAttribute(
												SolicitudCesionDS.Fields.id_solicitud_cesion
														.toString()));
				editForm
						.getField(
								CesionContratoDS.Fields.id_solicitud_cesion
										.toString()).setVisible(false);
				// idCon exists only after generarFilterItems has run, so that method must come
				// before this one.
				idCon
						.setValue(getRecordItem()
								.getAttribute(
										SolicitudCesionDS.Fields.id_solicitud_cesion
												.toString()));
			}

			// Runs whenever the action is INICIALIZAR, even without a record; in that case idCon
			// keeps whatever value it already had.
			eventoFiltrarTransaction();

		}
	}

	@Override
	protected FormItem[] generarFilterItems() {

		// The filter uses id_solicitud_cesion, the same key preset on the edit form, so the listed
		// rows and any new rows refer to the same request.
		idCon = new CcTextItem(CesionContratoDS.Fields.id_solicitud_cesion
				.toString(), "Contrato");
		idCon.setVisible(false);
		FormItem[] fields = { idCon };

		return fields;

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

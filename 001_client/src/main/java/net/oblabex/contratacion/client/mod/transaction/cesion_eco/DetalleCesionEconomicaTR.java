/*
 * Detail editor, bound to CesionEconomicaDS, listing and adding the rows of one economic-rights
 * cesión request. A parent opens it with INICIALIZAR and a request record. It then shows a header
 * of contract number, year, contractor and supervisor, presets and hides the request id on the
 * edit form, and copies the same id into the hidden filter item before running the filter. The
 * filter form and button stay hidden, so the list is always limited to the parent's request.
 */
package net.oblabex.contratacion.client.mod.transaction.cesion_eco;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.CesionEconomicaDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudCesionDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudCesionEcoDS;

public class DetalleCesionEconomicaTR extends CompoundEditorTR {

	CcTextItem idCon;

	private ListGridRecord record;

	public DetalleCesionEconomicaTR() {
		super(CesionEconomicaDS.getInstance());

		init();

	}

	private void init() {

		setTitulo("Registro de Cesión");
		setVisibleVolverButton(true);

		// The filter is driven only by the parent's record, so its controls are hidden.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);

	}

	@Override
	public void actualizarEstadoItem() {

		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

			if (getRecordItem() != null) {

				// Header field names are taken from SolicitudCesionDS, while the id read below
				// uses the SolicitudCesionEcoDS field name.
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

				// As a default value, the request id is applied to each new row in the edit form;
				// hiding the field afterwards keeps it out of the user's reach.
				editForm
						.getField(
								CesionEconomicaDS.Fields.id_solicitud_cesion_eco
										.toString())
						.setDefaultValue(
								getRecordItem()
										.getAttribute(
												SolicitudCesionEcoDS.Fields.id_solicitud_cesion_eco
														.toString()));
				editForm
						.getField(
								CesionEconomicaDS.Fields.id_solicitud_cesion_eco
										.toString()).setVisible(false);
				// idCon is assigned in generarFilterItems, which must already have run.
				idCon
						.setValue(getRecordItem()
								.getAttribute(
										SolicitudCesionEcoDS.Fields.id_solicitud_cesion_eco
												.toString()));
			}

			// Called for every INICIALIZAR entry, with or without a record; without one, the
			// filter uses whatever idCon already holds.
			eventoFiltrarTransaction();

		}
	}

	@Override
	protected FormItem[] generarFilterItems() {

		// The filter key id_solicitud_cesion_eco matches the key preset on the edit form, so the
		// list and any new rows point to the same request.
		idCon = new CcTextItem(CesionEconomicaDS.Fields.id_solicitud_cesion_eco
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

/*
 * List screen for economic-rights cesión that lets the user choose a contract and then open either
 * the cesión registration detail or the policy-validity editor. It builds and registers both child
 * screens when constructed, titles the first two buttons for them and keeps both disabled until a
 * selected contract is checked. cambiaSelectedRecord stores the chosen row and asks ContratoDS
 * whether a matching contract exists with estado 1, activo 0 and liquidado 0. The answer toggles
 * both buttons together. The button handlers pass the stored row and the INICIALIZAR action to the
 * child they open.
 */
package net.oblabex.contratacion.client.mod.transaction.cesion_eco;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudCesionEcoDS;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;
import net.oblabex.contratacion.client.mod.transaction.EditarVigenciaAmparo;

public class CabeceraCesionEconomicaTR extends FiltroGeneralTR {
	/**
	 * Current selection, shared by the handlers and by the async callback; null after the grid
	 * selection is cleared.
	 */
	private ListGridRecord record;

	CcTipoContrato tipocon;

	CcTipoConvenio tipconv;

	CcContratista contratista;

	CcTextItem no_contrato;

	DetalleCesionEconomicaTR ceDetalleCesion;

	EditarVigenciaAmparo editarVigencia;

	public CabeceraCesionEconomicaTR() {
		super(SolicitudCesionEcoDS.getInstance());

		init();
	}

	private void init() {
		// Created once and reused, so each press of the first button opens this same detail
		// instance.
		ceDetalleCesion = new DetalleCesionEconomicaTR();// diligenciar registro
		// de cesion

		addTransaction(ceDetalleCesion);

		editarVigencia = new EditarVigenciaAmparo();// aprobacion de polizas

		addTransaction(editarVigencia);

		setTitulo("Cesión de Derechos Económicos");

		getButton1().setTitle("Registrar Cesión");
		getButton1().setWidth(180);
		// Starts disabled; only a successful eligibility fetch can turn it on.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");

		getButton2().setVisible(true);
		getButton2().setTitle("Aprobación de Polizas");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/add.png");

		getButton3().setVisible(false);
		getButton4().setVisible(false);

	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH admin = super.defineAdminGrid();
		admin.setTituloGrilla("Contratos");
		return admin;
	}

	/**
	 * Clearing the selection turns both buttons off at once and skips the fetch.
	 */
	protected void cambiaSelectedRecord(final ListGridRecord record) {
		this.record = record;
		if (record == null) {
			getButton1().disable();
			getButton2().disable();
			return;
		}

		// Every criterion must match: the row's id_contrato plus the fixed values estado 1, activo
		// 0 and liquidado 0.
		Criteria c = new Criteria();

		c.addCriteria("id_contrato", this.record.getAttributeAsString("id_contrato"));
		c.addCriteria("estado", "1");
		c.addCriteria("activo", "0");
		c.addCriteria("liquidado", "0");

		ContratoDS.getInstance().fetchData(c, new DSCallback() {

					@Override
					public void execute(DSResponse response, Object rawData,
							DSRequest request) {
						// The reply belongs to the selection made when the request was sent. If
						// the user has since moved to another row, the reply is ignored so it
						// cannot set the buttons for the wrong contract.
						if (record != CabeceraCesionEconomicaTR.this.record) {
							// la seleccion cambio antes de recibir la respuesta
							return;
						}
						System.out.println(response.getData().length);
						// An empty result keeps both buttons disabled; any non-empty result
						// enables both.
						if (response.getData().length == 0) {
							// el registro no cumple con las condiciones
							getButton1().setDisabled(true);
							getButton2().setDisabled(true);
						} else {
							getButton1().setDisabled(false);
							getButton2().setDisabled(false);
						}

					}
				});

	}

	@Override
	protected void eventoBoton1() {
		// Both values are set before the child opens, because the child only initialises itself
		// for the INICIALIZAR action with a record present.
		setRecordItem(this.record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleCesion);
	}

	@Override
	protected void eventoBoton2() {

		setRecordItem(this.record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(editarVigencia);
	}

	@Override
	protected FormItem[] generarFilterItems() {

		tipconv = new CcTipoConvenio();
		contratista = new CcContratista();
		tipocon = new CcTipoContrato();
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(),
				"No. Contrato");

		// Filter items for the contract grid; date filters and the report service are left out by
		// returning null below.
		FormItem[] fields = { tipconv, tipocon, no_contrato, contratista };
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

/*
 * List screen for picking a contract and opening either the cesión registration screen or the
 * policy-validity editor for it. Both child transactions are created and registered at
 * construction, and each of the first two buttons opens one of them. The buttons start disabled.
 * Each time the selected row changes, a ContratoDS fetch with the row's id_contrato and fixed
 * estado, activo and liquidado values decides whether they are enabled. The chosen row is kept in
 * the record field, and the button handlers pass it to the child together with the INICIALIZAR
 * action.
 */
package net.oblabex.contratacion.client.mod.transaction.cesion;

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
import net.oblabex.contratacion.client.ds.transaction.SolicitudCesionDS;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;
import net.oblabex.contratacion.client.mod.transaction.EditarVigenciaAmparo;

public class CabeceraCesionContratoTR extends FiltroGeneralTR {
	/**
	 * Last selected row, or null; read by the button handlers and by the fetch callback to detect
	 * stale responses.
	 */
	private ListGridRecord record;

	CcTipoContrato tipocon;

	CcTipoConvenio tipconv;

	CcContratista contratista;

	CcTextItem no_contrato;

	DetalleCesionContratoTR ceDetalleCesion;

	EditarVigenciaAmparo editarVigencia;

	public CabeceraCesionContratoTR() {
		super(SolicitudCesionDS.getInstance());

		init();
	}

	private void init() {
		// Children are registered with addTransaction here so that invocarHijo can later open them
		// from the button handlers.
		ceDetalleCesion = new DetalleCesionContratoTR();// diligenciar registro
		// de cesión

		addTransaction(ceDetalleCesion);

		editarVigencia = new EditarVigenciaAmparo();// aprobacion de polizas

		addTransaction(editarVigencia);

		setTitulo("Cesión del Contrato");

		getButton1().setTitle("Registrar Cesión");
		getButton1().setWidth(180);
		// Stays disabled until a selected contract passes the check in cambiaSelectedRecord.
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
	 * A null selection disables both buttons straight away without querying the server.
	 */
	protected void cambiaSelectedRecord(final ListGridRecord record) {
		this.record = record;
		if (record == null) {
			getButton1().disable();
			getButton2().disable();
			return;
		}

		// The server decides eligibility: the contract qualifies only if some row matches its id
		// together with estado 1, activo 0 and liquidado 0.
		Criteria c = new Criteria();

		c.addCriteria("id_contrato", this.record.getAttributeAsString("id_contrato"));
		c.addCriteria("estado", "1");
		c.addCriteria("activo", "0");
		c.addCriteria("liquidado", "0");

		ContratoDS.getInstance().fetchData(c, new DSCallback() {

					@Override
					public void execute(DSResponse response, Object rawData,
							DSRequest request) {
						// Identity check against the captured parameter. If contract A is selected
						// and then B before A's reply arrives, A's reply is dropped so it cannot
						// enable the buttons for B.
						if (record != CabeceraCesionContratoTR.this.record) {
							// la selección cambió antes de la respuesta
							return;
						}
						System.out.println(response.getData().length);
						// Zero matching rows means the contract does not qualify and both buttons
						// go off; one or more rows enables both.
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
		// Record and action are set before invocarHijo because the detail screens only fill
		// themselves when the action is INICIALIZAR and a record is present.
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

		// These four items are the grid's only filters; no date filters or report service are
		// defined, since the two methods below return null.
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

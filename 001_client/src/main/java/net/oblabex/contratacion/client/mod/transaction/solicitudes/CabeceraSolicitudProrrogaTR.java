/*
 * Shows a filterable grid of contracts from ContratoDS and lets the user start an extension
 * request for the selected contract. Selecting a row sends an asynchronous fetch that checks that
 * contract against fixed state criteria. The callback enables the register button only when the
 * fetch returns at least one row. That button hands the stored record and the INICIALIZAR action
 * to the DetalleSolicitudProrrogaTR child created in init, then opens it. The record field is the
 * state shared by the selection handler, the callback and the button handler.
 */
package net.oblabex.contratacion.client.mod.transaction.solicitudes;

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
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class CabeceraSolicitudProrrogaTR extends FiltroGeneralTR {

	/**
	 * Holds the last selection. Every selection change overwrites it, the fetch callback checks it
	 * to reject outdated replies, and eventoBoton1 forwards it to the child.
	 */
	private ListGridRecord record;
	DetalleSolicitudProrrogaTR ceDetalleSolPro;

	CcMaeTer supervisor;
	CcTipoContrato tipocon;
	CcTipoConvenio tipoconv;
	CcTextItem no_contrato;

	public CabeceraSolicitudProrrogaTR() {
		super(ContratoDS.getInstance());
		init();
	}

	/**
	 * Invoked once by the constructor after the superclass gets ContratoDS. Creates and registers
	 * the child transaction that eventoBoton1 opens.
	 */
	private void init() {
		// instanciando
		ceDetalleSolPro = new DetalleSolicitudProrrogaTR();
		// agregando
		addTransaction(ceDetalleSolPro);

		// titulo
		setTitulo("Solicitud de Prorroga del Contrato");

		getButton1().setTitle("Registrar Solicitud");
		getButton1().setWidth(180);
		// Starts disabled, so registration waits until a selected contract passes the fetch check
		// below.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");

		getButton2().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Contratos");
		return grid;
	}

	@Override
	protected void cambiaSelectedRecord(final ListGridRecord record) {
		this.record = record;
		// With the selection cleared, both buttons are disabled immediately and no fetch is sent.
		if (record == null) {
			getButton1().disable();
			getButton2().disable();
			return;
		}
		// Filters on this contract's id_contrato together with estado 1, activo 0 and liquidado 0.
		Criteria c = new Criteria();
		c.addCriteria("id_contrato", this.record
				.getAttributeAsString("id_contrato"));
		c.addCriteria("estado", "1");
		c.addCriteria("activo", "0");
		c.addCriteria("liquidado", "0");
		ContratoDS.getInstance().fetchData(c, new DSCallback() {
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				// Ignores a late reply. If the user picks A and then B before A's fetch completes,
				// A's callback sees A no longer equals the field, which holds B, and returns
				// without touching the buttons.
				if (record != CabeceraSolicitudProrrogaTR.this.record) {
					return;
				}
				System.out.println(response.getData().length);
				// An empty result keeps both buttons disabled. One or more rows enable them.
				if (response.getData().length == 0) {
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
	protected FormItem[] filterFechas() {
		// No date filter items are defined for this screen.
		return null;
	}

	@Override
	protected void eventoBoton1() {
		// Sets the stored selection and the INICIALIZAR action on the base class, then opens the
		// extension detail child.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleSolPro);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// configurando items
		supervisor = new CcMaeTer();
		// The supervisor item is tied to id_supervisor. The remaining items keep their default
		// setup.
		supervisor.setName("id_supervisor");
		supervisor.setTitle("Supervisor");

		tipocon = new CcTipoContrato();

		tipoconv = new CcTipoConvenio();

		// Text filter keyed by the ContratoDS no_contrato field name.
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");

		// retorno
		FormItem[] array = { supervisor, tipocon, tipoconv, no_contrato };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		// No Jasper service name is provided for this screen.
		return null;
	}

}

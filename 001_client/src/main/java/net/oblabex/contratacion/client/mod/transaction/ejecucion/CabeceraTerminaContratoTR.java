/*
 * Lists early-termination requests in a grid titled "Contratos" and enables two actions only for a
 * contract that meets a fixed state condition. Each change of the selected row is checked with an
 * asynchronous ContratoDS fetch. The callback applies its result only if that row is still the
 * selected one. The register and policy-approval buttons pass the stored row and the INICIALIZAR
 * action to one of two child transactions that are created and registered in init.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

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
import net.oblabex.contratacion.client.ds.transaction.SolicitudTerminacionDS;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;
import net.oblabex.contratacion.client.mod.transaction.EditarVigenciaAmparo;

public class CabeceraTerminaContratoTR extends FiltroGeneralTR {

/**
 * Holds the row passed to the latest cambiaSelectedRecord call. It is shared by the button
 * handlers and by the pending fetch callback, which compares against it.
 */
private ListGridRecord record;
	
	CcTipoContrato tipocon;
	CcTipoConvenio tipconv;
	CcContratista contratista;
	CcTextItem no_contrato;
	
	CeDetalleTerminaContratoTR ceDetalleTermina;
	EditarVigenciaAmparo editarVigencia;
	
	public CabeceraTerminaContratoTR() {
		super(SolicitudTerminacionDS.getInstance());
		init();
	}
	
	private void init() {
		ceDetalleTermina = new CeDetalleTerminaContratoTR();
		// The children are registered up front because eventoBoton1 and eventoBoton2 only invoke
		// these stored instances.
		addTransaction(ceDetalleTermina);
		
		editarVigencia = new EditarVigenciaAmparo();
		addTransaction(editarVigencia);

		setTitulo("Terminación Anticipada del Contrato");
		
		getButton1().setTitle("Registrar Terminación");
		getButton1().setWidth(180);
		// Disabled until a row is selected and the fetch confirms that its contract qualifies.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		
		getButton2().setVisible(true);
		getButton2().setTitle("Aprobación de Polizas");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/add.png");
		
		// Only two actions are offered, so the remaining inherited buttons are hidden.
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
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		record = listGridRecord;
		
		if(listGridRecord == null) {
			// Clearing the selection disables both actions immediately, with no server call.
			getButton1().disable();
			getButton2().disable();
		}else {
			// Enables the buttons only if the contract has estado 1, activo 0 and liquidado 0. The
			// fetch is asynchronous, so the buttons stay disabled until the response for this
			// row arrives.
			getButton1().setDisabled(true);
			getButton2().setDisabled(true);
			Criteria c = new Criteria();
			// Each criterion must match. An empty response therefore means the contract is missing
			// or does not have estado 1, activo 0 and liquidado 0.
			c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
			c.addCriteria("estado", "1");
			c.addCriteria("activo", "0");
			c.addCriteria("liquidado", "0");
			
			ContratoDS.getInstance().fetchData(c, new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					// Prints the row count before the staleness check, so responses that are later
					// discarded are also printed.
					System.out.println(response.getData().length);
					// This is a reference comparison. A response for a row that is no longer
					// selected returns here without touching the buttons.
					if(record != listGridRecord) {
						return;
					}
					// For example, one returned row enables both buttons, and zero rows keeps both
					// disabled.
					if(response.getData().length == 0) {
						getButton1().setDisabled(true);
						getButton2().setDisabled(true);
					}else {
						getButton1().setDisabled(false);
						getButton2().setDisabled(false);
					}
				}
			});
		}
	}
	
	@Override
	protected void eventoBoton1() {
		// Passes the row and the INICIALIZAR action before invoking the child. The detail editors
		// in this package act only when they read that action.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleTermina);
	}
	
	@Override
	protected void eventoBoton2() {		
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		// Opens the policy-validity editor with the same row and action handoff as the first
		// button.
		invocarHijo(editarVigencia);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Creates new filter items on every call and stores them in the fields, replacing any
		// earlier instances.
		tipconv = new CcTipoConvenio();
		contratista = new CcContratista();
		tipocon = new CcTipoContrato();
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(),"No. Contrato");
		
		FormItem[] array = {tipconv, tipocon,no_contrato, contratista};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returns null, so no date filter items are supplied.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}
}

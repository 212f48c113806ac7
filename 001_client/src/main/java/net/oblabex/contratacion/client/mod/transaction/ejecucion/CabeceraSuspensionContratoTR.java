/*
 * Lists suspension requests in a grid titled "Contratos" and enables two actions only when the
 * selected contract qualifies. Selecting a row starts an asynchronous ContratoDS fetch, and its
 * result enables or disables the register and policy-approval buttons. A response that arrives
 * after the selection has changed is ignored. Each button passes the stored row and the
 * INICIALIZAR action to one of the two child transactions that are registered at construction.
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
import net.oblabex.contratacion.client.ds.transaction.SolicitudSuspensionDS;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;
import net.oblabex.contratacion.client.mod.transaction.EditarVigenciaAmparo;

public class CabeceraSuspensionContratoTR extends FiltroGeneralTR {
	/**
	 * Holds the last row passed to cambiaSelectedRecord. The button handlers read it, and the
	 * fetch callback compares against it to detect a changed selection.
	 */
	private ListGridRecord record;
	
	CcTipoContrato tipocon;
	CcTipoConvenio tipconv;
	CcContratista contratista;
	CcTextItem no_contrato;
	
	DetalleSuspensionContratoTR ceDetalleSus;
	EditarVigenciaAmparo editarVigencia;
	
	public CabeceraSuspensionContratoTR() {
		super(SolicitudSuspensionDS.getInstance());
		init();
	}
	
	private void init() {
		// Both children are registered here, before any button can fire, because the button
		// handlers later pass these same instances to invocarHijo.
		ceDetalleSus = new DetalleSuspensionContratoTR();
		addTransaction(ceDetalleSus);
		
		editarVigencia = new EditarVigenciaAmparo();
		addTransaction(editarVigencia);

		setTitulo("Suspensión del Contrato");
		
		getButton1().setTitle("Registrar Suspension");
		getButton1().setWidth(180);
		// Starts disabled so that no action can run before a row is selected and its contract
		// state has been confirmed by the fetch.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		
		getButton2().setVisible(true);
		getButton2().setTitle("Aprobación de Polizas");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/add.png");
		
		// Only two actions are offered, so the third and fourth inherited buttons are hidden.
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
			getButton1().disable();
			getButton2().disable();
		}else {
			// The query matches this contract only if it also has estado 1, activo 0 and liquidado
			// 0, so an empty result means the contract does not qualify.
			Criteria c = new Criteria();
			c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
			c.addCriteria("estado", "1");
			c.addCriteria("activo", "0");
			c.addCriteria("liquidado", "0");
			
			ContratoDS.getInstance().fetchData(c, new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					// This is a reference comparison. If another row, or null, was selected while
					// this fetch was pending, the stale answer returns here and cannot toggle the
					// buttons for the new selection.
					if(listGridRecord != record) {
						return;
					}
					System.out.println(response.getData().length);
					// Both buttons follow one rule. One or more matching rows enable both buttons,
					// and zero rows disable both.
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
		// Passes the current row and the INICIALIZAR action before opening the child. The detail
		// editors in this package check for that action before they fill their header.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleSus);
	}
	
	@Override
	protected void eventoBoton2() {	
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		// Uses the same handoff as the first button, but opens the policy-validity editor instead.
		invocarHijo(editarVigencia);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Builds new items on every call and stores them in the fields, replacing the instances
		// created by any earlier call.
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

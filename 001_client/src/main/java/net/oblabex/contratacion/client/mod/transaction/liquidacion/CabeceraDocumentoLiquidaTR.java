/*
 * Lists contracts and lets the user open a child screen for registering liquidation documents
 * against the selected contract. A DetalleDocumentoLiquidaTR child is created once in init and
 * registered with addTransaction. Selecting a row triggers a fetch with fixed criteria, and
 * buttons one and two are enabled or disabled together from its result. The action button passes
 * the stored record and the INICIALIZAR action to the parent before invoking the child.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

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

public class CabeceraDocumentoLiquidaTR extends FiltroGeneralTR{

	/**
	 * Current selection. It is shared with the fetch callback to reject stale replies, and it is
	 * handed to the child when the button is pressed.
	 */
	private ListGridRecord record;
	CcMaeTer supervisor;
	CcTipoContrato tipocon;
	CcTipoConvenio tipoconv;
	CcTextItem no_contrato;
	
	/**
	 * A single child instance is created in init and reused on every button press.
	 */
	DetalleDocumentoLiquidaTR ceDetalleDocLiq;
	
	public CabeceraDocumentoLiquidaTR() {
		super(ContratoDS.getInstance());
		init();
	}
	
	private void init(){
		ceDetalleDocLiq = new DetalleDocumentoLiquidaTR();
		// Registered with the parent before any invocation, so invocarHijo can later open it.
		addTransaction(ceDetalleDocLiq);
		setTitulo("Chequeo de Documentos para Liquidacion");
		getButton1().setTitle("Registrar Documentos");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH lg = super.defineAdminGrid();
		lg.setTituloGrilla("Contratos");
		return lg;
	}
	
	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		// Set before the null test, so a pending reply for a previous row is ignored once the
		// selection is cleared.
		record = listGridRecord;
		if (listGridRecord==null){
			getButton1().disable();
			// Both buttons are switched off together here and in the callback, so they always
			// share one state.
			getButton2().disable();
			return;
		}
		
		// only closed (inactive) contracts not yet liquidated accept documents
		Criteria c = new Criteria();
		c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
		c.addCriteria("estado", "1");
		c.addCriteria("activo", "0");
		c.addCriteria("liquidado", "0");
		ContratoDS.getInstance().fetchData(c, new DSCallback() {
			
			@Override
			public void execute(final DSResponse response, Object rawData, DSRequest request) {
				// Ignores replies that belong to an earlier selection.
				if (listGridRecord!=record){
					return;
				}
				System.out.println(response.getData().length);
				
				// No matching row means the contract does not qualify, so both buttons are
				// disabled.
				if (response.getData().length==0){
					getButton1().setDisabled(true);
					getButton2().setDisabled(true);
				}else{
					getButton1().setDisabled(false);
					getButton2().setDisabled(false);
				}

			}
		});
		
	}
	
	@Override
	protected void eventoBoton1() {
		// Record and action are stored before invocarHijo, so they are in place when the child is
		// opened.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleDocLiq);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		supervisor = new CcMaeTer();
		supervisor.setName("id_supervisor");
		supervisor.setTitle("Supervisor");
		
		tipocon = new CcTipoContrato();
		
		tipoconv = new CcTipoConvenio();
		
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		
		// Filter items are returned in the order supervisor, contract type, agreement type,
		// contract number.
		return new FormItem[]{supervisor, tipocon, tipoconv, no_contrato};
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

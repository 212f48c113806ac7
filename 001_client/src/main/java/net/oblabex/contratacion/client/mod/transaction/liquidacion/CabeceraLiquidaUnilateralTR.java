/*
 * Lists contracts and opens a child screen for recording a unilateral liquidation of the selected
 * contract. The child DetalleLiquidaUnilateralTR is built and registered once during construction.
 * Each selection change fetches the contract with fixed criteria, and the single visible button
 * follows the result. Pressing the button passes the selected record with the INICIALIZAR action
 * and invokes the child.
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

public class CabeceraLiquidaUnilateralTR extends FiltroGeneralTR{

	/**
	 * Last selected row. It is read by the fetch callback to discard stale replies, and by the
	 * button handler as the record given to the child.
	 */
	private ListGridRecord record;
	CcMaeTer supervisor;
	CcTipoContrato tipocon;
	CcTipoConvenio tipoconv;
	CcTextItem no_contrato;
	
	/**
	 * Child screen created once in init and reused for every selected contract.
	 */
	DetalleLiquidaUnilateralTR ceDetalleLiquidaUnilateralTR;
	
	public CabeceraLiquidaUnilateralTR() {
		super(ContratoDS.getInstance());
		init();
	}
	
	private void init(){
		ceDetalleLiquidaUnilateralTR = new DetalleLiquidaUnilateralTR();
		addTransaction(ceDetalleLiquidaUnilateralTR);
		
		setTitulo("Liquidación Unilateral");
		getButton1().setTitle("Registrar Liquidación");
		getButton1().setWidth(180);
		// Starts disabled, because no contract has been checked yet.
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
		// Updated before the null check, so clearing the selection invalidates fetches still
		// pending.
		record = listGridRecord;
		if (listGridRecord==null){
			getButton1().disable();
			return;
		}
		
		// only active contracts not yet liquidated can be liquidated unilaterally
		Criteria c = new Criteria();
		c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
		c.addCriteria("estado", "1");
		c.addCriteria("activo", "1");
		c.addCriteria("liquidado", "0");
		// Until this asynchronous reply arrives, the button keeps the state it had for the
		// previous selection.
		ContratoDS.getInstance().fetchData(c, new DSCallback() {
			
			@Override
			public void execute(final DSResponse response, Object rawData, DSRequest request) {
				// If the selection changed after the request was sent, this reply is ignored.
				if (listGridRecord!=record){
					return;
				}
				System.out.println(response.getData().length);
				
				// An empty result means the contract does not meet all four criteria, so the
				// button is disabled.
				if (response.getData().length==0){
					getButton1().disable();
				}else{
					getButton1().enable();
				}

			}
		});
		
	}
	
	@Override
	protected void eventoBoton1() {
		// The field set by the selection handler is passed, not a fresh read of the grid. Record
		// and action are set before the child is invoked.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleLiquidaUnilateralTR);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		supervisor = new CcMaeTer();
		supervisor.setName("id_supervisor");
		// Only the supervisor selector gets an explicit name and title here.
		supervisor.setTitle("Supervisor");
		
		tipocon = new CcTipoContrato();
		
		tipoconv = new CcTipoConvenio();
		
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		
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

/*
 * Lists contracts and opens a child screen for registering pending obligations on the selected
 * contract. A DetalleObligaPendienteTR child is built and registered once during construction.
 * Every selection change first disables the action button, then fetches the contract with fixed
 * criteria and re-enables the button only if a row comes back. The button passes the stored record
 * and the INICIALIZAR action to the parent and invokes the child.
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

public class CabeceraObligaPendienteTR extends FiltroGeneralTR{

	/**
	 * Most recent selection. The callback compares it to its own row to drop late replies, and it
	 * is the record handed to the child screen.
	 */
	private ListGridRecord record;
	CcMaeTer supervisor;
	CcTipoContrato tipocon;
	CcTipoConvenio tipoconv;
	CcTextItem no_contrato;
	
	/**
	 * One child instance, created in init and reused for each invocation.
	 */
	DetalleObligaPendienteTR ceDetalleObligaPendienteTR;
	
	public CabeceraObligaPendienteTR() {
		super(ContratoDS.getInstance());
		init();
	}
	
	private void init(){
		ceDetalleObligaPendienteTR = new DetalleObligaPendienteTR();
		addTransaction(ceDetalleObligaPendienteTR);
		
		setTitulo("Obligaciones Pendientes");
		getButton1().setTitle("Registrar Obligacion");
		getButton1().setWidth(180);
		// Disabled at start; only a successful fetch can enable it.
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
		record = listGridRecord;
		// Disabled straight away, so the button stays off while the fetch for the new row is
		// pending instead of keeping the previous row's state.
		getButton1().disable();
		if (listGridRecord==null){
			getButton1().disable();
			return;
		}
		
		// only active contracts not yet liquidated accept pending obligations
		Criteria c = new Criteria();
		// The contract id is read as a string from the selected row and sent as the only
		// row-specific criterion.
		c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
		c.addCriteria("estado", "1");
		c.addCriteria("activo", "1");
		c.addCriteria("liquidado", "0");
		ContratoDS.getInstance().fetchData(c, new DSCallback() {
			
			@Override
			public void execute(final DSResponse response, Object rawData, DSRequest request) {
				// Replies for a row that is no longer selected are discarded, so a slow response
				// cannot enable the button for the wrong contract.
				if (record != listGridRecord){
					return;
				}
				System.out.println(response.getData().length);
				
				// No rows returned means the contract fails the criteria, so the button stays
				// disabled.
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
		// The record and the INICIALIZAR action are set before invocarHijo so they are in place
		// when the child opens.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleObligaPendienteTR);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		supervisor = new CcMaeTer();
		supervisor.setName("id_supervisor");
		supervisor.setTitle("Supervisor");
		
		tipocon = new CcTipoContrato();
		
		tipoconv = new CcTipoConvenio();
		
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		
		// Returns the four filter items in display order: supervisor, contract type, agreement
		// type and contract number.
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

/*
 * Lists contracts through ContratoDS and lets the user start a liquidation request for the
 * selected one. The filters cover vigencia, supervisor, contract type, agreement type and contract
 * number. Each selection change re-queries the contract to decide whether button 1 may be used.
 * Pressing button 1 hands the stored row to the child detail screen registered in init, with the
 * INICIALIZAR action.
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
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class CabeceraLiquidaContratoTR extends FiltroGeneralTR {
	/**
	 * Holds the latest selected row. The asynchronous eligibility reply and eventoBoton1 both read
	 * it.
	 */
	private ListGridRecord record;
	CcMaeTer supervisor;
	CcTipoContrato tipocon;
	CcTipoConvenio tipoconv;
	CcTextItem no_contrato;
	CeDetalleLiquidaContratoTR ceDetalleLiq;
	CcAnho id_anhos;
	

	
	public CabeceraLiquidaContratoTR() {
		super(ContratoDS.getInstance());
		init();
	}
	
	private void init() {
		// The detail screen is created once here and reused on every press of button 1.
		ceDetalleLiq = new CeDetalleLiquidaContratoTR();
		addTransaction(ceDetalleLiq);
		setTitulo("Solicitud Liquidación del Contrato");
		getButton1().setTitle("Registrar Solicitud");
		getButton1().setWidth(180);
		// Button 1 starts disabled until a selection passes the eligibility query.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");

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
	
	/**
	 * Button 1 is enabled only when a new query finds this contract with estado 1, activo 0 and
	 * liquidado 0. A null selection disables the button immediately. Otherwise the button stays
	 * disabled until the reply for the current selection arrives.
	 */
	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().disable();
		Criteria c = new Criteria();
		c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
		c.addCriteria("estado", "1");
		c.addCriteria("activo", "0"); //solicitud de liquidación solo para contratos inactivos
		c.addCriteria("liquidado", "0"); //solicitud de liquidación solo para contratos no liquidados
		
		ContratoDS.getInstance().fetchData(c, new DSCallback() {
			
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// Drops a reply for a row that is no longer selected, so a slow answer cannot
				// enable the button for another contract.
				if (listGridRecord != record) {
					return;
				}
				System.out.println(response.getData().length);
				// Any matching row enables the button. An empty result keeps it disabled.
				if (response.getData().length == 0) {
					getButton1().setDisabled(true);
				} else {
					getButton1().setDisabled(false);
				}
			}
		});
		
		
		
	}
	@Override
	protected void eventoBoton1() {
		// The row stored at selection time is what the child receives.
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleLiq);
	}	
	@Override
	protected FormItem[] generarFilterItems() {
		// The filter items are recreated on each call. The supervisor item filters on
		// id_supervisor, and vigencia spans four columns.
		supervisor = new CcMaeTer();
		supervisor.setName("id_supervisor");
		supervisor.setTitle("Supervisor");
		tipocon = new CcTipoContrato();
		tipoconv = new CcTipoConvenio();
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		
		id_anhos = new CcAnho();
		id_anhos.setTitle("Vigencia");
		id_anhos.setColSpan(4);
		
		FormItem[] array = { id_anhos, supervisor, tipocon, tipoconv, no_contrato };
		return array;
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

/*
 * Lists contracts from ContratoDS in a grid titled "Contratos", filtered by a CcMaeTer supervisor
 * item, CcTipoContrato, CcTipoConvenio and the contract number. Selecting a row runs a ContratoDS
 * fetch, and its reply enables or disables button 1; clearing the selection disables it directly.
 * Pressing button 1 hands the selected record, with INICIALIZAR, to a CeDetalleLiquidaContratoTR
 * child built once at construction.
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
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class CabeceraLiquidaContratoTR extends FiltroGeneralTR {

	/**
	 * Holds the latest selection, null when cleared. eventoBoton1 passes it to the child.
	 */
	private ListGridRecord record;

	CcMaeTer supervisor;
	CcTipoContrato tipocon;
	CcTipoConvenio tipoconv;
	CcTextItem no_contrato;

	CeDetalleLiquidaContratoTR ceDetalleLiq;

	public CabeceraLiquidaContratoTR() {
		super(ContratoDS.getInstance());
		init();
	}

	private void init() {

		// The child is created and registered once, then reused on each press of button 1. Button
		// 1 starts disabled until a fetch reply enables it.
		ceDetalleLiq = new CeDetalleLiquidaContratoTR();
		addTransaction(ceDetalleLiq);

		setTitulo("Solicitud Liquidación del Contrato");
		getButton1().setTitle("Registrar Solicitud");
		getButton1().setWidth(180);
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

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
		} else {
			// The contract must match id_contrato plus estado "1", activo "0" and liquidado "0".
			// For example, a contract whose liquidado is "1" yields 0 rows and leaves button 1
			// disabled.
			Criteria c = new Criteria();
			c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
			c.addCriteria("estado", "1");
			c.addCriteria("activo", "0");
			c.addCriteria("liquidado", "0");
			ContratoDS.getInstance().fetchData(c, new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					System.out.println(response.getData().length);
					// Enables button 1 when the reply holds at least one row, and disables it when
					// the reply is empty.
					if (response.getData().length == 0) {
						getButton1().setDisabled(true);
					}else{
						getButton1().setDisabled(false);
					}
				}
			});
		}
	}

	@Override
	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleLiq);
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Renaming the CcMaeTer item to id_supervisor keys its filter value under that field name,
		// with "Supervisor" as its label.
		supervisor = new CcMaeTer();
		supervisor.setName("id_supervisor");
		supervisor.setTitle("Supervisor");
		tipocon = new CcTipoContrato();
		tipoconv = new CcTipoConvenio();
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(),
				"No. Contrato");
		FormItem[] array = { supervisor, tipocon, tipoconv, no_contrato };
		return array;
	}

}

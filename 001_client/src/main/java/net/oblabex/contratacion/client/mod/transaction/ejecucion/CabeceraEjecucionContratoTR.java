/*
 * Shows contracts from ContratoDS in a grid titled "Contratos", with filters built from CcMaeTer,
 * CcTipoContrato, CcTipoConvenio and a contract-number text item. Only button 1 is visible. It
 * starts disabled and is enabled once the selected row's ContratoDS fetch returns a match.
 * Pressing it passes the selected record, with the INICIALIZAR action, to a
 * CeDetalleEjecucionContratoTR child created once in init.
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

public class CabeceraEjecucionContratoTR extends FiltroGeneralTR {

	/**
	 * Current selection, or null when cleared. eventoBoton1 reads it, and the fetch callback uses
	 * it to discard replies that arrive after the selection changed.
	 */
	private ListGridRecord record;

	CcMaeTer supervisor;
	CcTipoContrato tipocon;
	CcTipoConvenio tipoconv;
	CcTextItem no_contrato;

	CeDetalleEjecucionContratoTR ceDetalleEjec;

	public CabeceraEjecucionContratoTR() {
		super(ContratoDS.getInstance());
		init();
	}

	private void init() {

		ceDetalleEjec = new CeDetalleEjecucionContratoTR();
		addTransaction(ceDetalleEjec);

		setTitulo("Seguimiento del Contrato");
		getButton1().setTitle("Registrar Seguimiento");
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
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
		} else {
			// Only id_contrato, estado "1" and activo "0" must match; no liquidado condition is
			// applied. A reply with 1 row enables button 1, and a reply with 0 rows disables it.
			Criteria c = new Criteria();
			c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
			c.addCriteria("estado", "1");
			c.addCriteria("activo", "0");
			ContratoDS.getInstance().fetchData(c, new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					// The field record is reassigned on every selection change. A reply whose row
					// has since been replaced or cleared therefore fails this identity test and is
					// dropped.
					if (listGridRecord != record) {
						return;
					}
					System.out.println(response.getData().length);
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
		// The record is set first so the child initializes from the row whose fetch enabled this
		// button.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleEjec);
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// CcMaeTer is renamed id_supervisor and titled "Supervisor", so its value is keyed under
		// that field name in the filter. The other items keep their own names.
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

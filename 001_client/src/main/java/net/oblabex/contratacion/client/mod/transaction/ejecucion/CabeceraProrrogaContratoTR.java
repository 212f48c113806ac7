/*
 * Lists records from SolicitudProrrogaDS in a grid titled "Contratos", filtered by CcTipoConvenio,
 * CcTipoContrato, contract number and CcContratista. Both visible buttons start disabled and
 * change only through cambiaSelectedRecord. A null selection disables them, and otherwise a
 * ContratoDS fetch's reply enables or disables both. Button 1 forwards the selected record with
 * INICIALIZAR to a CeDetalleProrrogaContratoTR child, and button 2 forwards it to an
 * EditarVigenciaAmparo child, each created once at construction.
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
import net.oblabex.contratacion.client.ds.transaction.SolicitudProrrogaDS;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;
import net.oblabex.contratacion.client.mod.transaction.EditarVigenciaAmparo;

public class CabeceraProrrogaContratoTR extends FiltroGeneralTR {

	/**
	 * The currently selected row, or null. The fetch callback checks it to discard late replies,
	 * and both button handlers pass it to their child.
	 */
	private ListGridRecord record;

	CcTipoContrato tipocon;
	CcTipoConvenio tipconv;
	CcContratista contratista;
	CcTextItem no_contrato;

	CeDetalleProrrogaContratoTR ceDetalleProrro;
	EditarVigenciaAmparo editarVigencia;
	
	public CabeceraProrrogaContratoTR() {
		super(SolicitudProrrogaDS.getInstance());
		init();
	}

	/**
	 * Registering both children up front lets the button handlers reuse the same instances on
	 * every press.
	 */
	private void init() {

		ceDetalleProrro = new CeDetalleProrrogaContratoTR();
		addTransaction(ceDetalleProrro);
		
		editarVigencia = new EditarVigenciaAmparo();
		addTransaction(editarVigencia);

		setTitulo("Prorroga del Contrato");
		getButton1().setTitle("Registrar Prorroga");
		getButton1().setWidth(180);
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
			getButton2().disable();
		} else {
			// Requires the selected id_contrato to match a contract with estado "1", activo "0"
			// and liquidado "0". For example, a reply of 2 rows enables both buttons, and 0 rows
			// disables them.
			Criteria c = new Criteria();
			c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
			c.addCriteria("estado", "1");
			c.addCriteria("activo", "0");
			c.addCriteria("liquidado", "0");
			ContratoDS.getInstance().fetchData(c, new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					// Identity comparison against the field: a reply for a row that is no longer
					// selected, or after the selection was cleared, returns without touching the
					// buttons.
					if (record != listGridRecord) {
						return;
					}
					System.out.println(response.getData().length);
					if (response.getData().length == 0) {
						getButton1().setDisabled(true);
						getButton2().setDisabled(true);
					}else{
						getButton1().setDisabled(false);
						getButton2().setDisabled(false);
					}
				}
			});
		}
	}

	@Override
	protected void eventoBoton1() {
		// The record and action are set before invocarHijo so the child opens on the selected row
		// in its initial state.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleProrro);
	}
	
	@Override
	protected void eventoBoton2() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(editarVigencia);
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected FormItem[] generarFilterItems() {
		tipconv = new CcTipoConvenio();
		contratista = new CcContratista();
		tipocon = new CcTipoContrato();
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(),
				"No. Contrato");
		// Items are returned in this order, which differs from the order in which they are created
		// above.
		FormItem[] array = { tipconv, tipocon, no_contrato, contratista };
		return array;
	}

}

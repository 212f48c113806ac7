/*
 * Lists records from SolicitudAdicionDS in a grid titled "Contratos", filtered by supervisor,
 * contract type and contract number. Selecting a row starts a ContratoDS fetch, and its reply
 * decides whether the two action buttons are enabled. Clearing the selection disables them at
 * once. Button 1 hands the selected record to a CeDetalleAdicionContratoTR child, and button 2
 * hands it to an EditarVigenciaAmparo child, each with the INICIALIZAR action. The record field is
 * shared by the selection handler and both button handlers, so a button acts on the last row
 * selected.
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
import net.oblabex.contratacion.client.ds.transaction.SolicitudAdicionDS;
import net.oblabex.contratacion.client.mod.cc.CcSupervisor;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.transaction.EditarVigenciaAmparo;

public class CabeceraAdicionContratoTR extends FiltroGeneralTR {

	/**
	 * Last row passed to cambiaSelectedRecord, or null. The fetch callback compares against it to
	 * drop replies for an earlier selection, and both button handlers forward it to a child.
	 */
	private ListGridRecord record;

	CcSupervisor supervisor;
	CcTipoContrato tipocon;
	CcTextItem no_contrato;

	CeDetalleAdicionContratoTR ceDetalleAdic;
	EditarVigenciaAmparo editarVigencia;
	
	public CabeceraAdicionContratoTR() {
		super(SolicitudAdicionDS.getInstance());
		init();
	}

	/**
	 * Both children are built once here and reused for every button press. Both buttons start
	 * disabled, so nothing can be opened until a selection's fetch returns a matching contract.
	 */
	private void init() {

		ceDetalleAdic = new CeDetalleAdicionContratoTR();
		addTransaction(ceDetalleAdic);
		
		editarVigencia = new EditarVigenciaAmparo();
		addTransaction(editarVigencia);

		setTitulo("Adición del Contrato");
		getButton1().setTitle("Registrar Adición");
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
			// For a row whose id_contrato is "57", the query asks ContratoDS for that contract
			// with estado "1", activo "0" and liquidado "0". Any returned row enables both
			// buttons; zero rows disables them.
			Criteria c = new Criteria();
			c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
			c.addCriteria("estado", "1");
			c.addCriteria("activo", "0");
			c.addCriteria("liquidado", "0");
			ContratoDS.getInstance().fetchData(c, new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					// Reference check: if the user picked another row or cleared the selection
					// before this reply arrived, the reply is ignored. This keeps it from toggling
					// buttons for a row that is no longer selected.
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
		// The record must be set before invocarHijo so the child starts from the currently
		// selected row.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleAdic);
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
		supervisor = new CcSupervisor();
		tipocon = new CcTipoContrato();
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(),
				"No. Contrato");
		FormItem[] array = { supervisor, tipocon, no_contrato };
		return array;
	}

}

/*
 * Lists records from SolicitudMultaDS in a grid titled "Contratos", filtered by supervisor,
 * contract type and contract number. Button 1 starts disabled and becomes enabled as soon as any
 * row is selected, with no server check. It passes the selected record, with INICIALIZAR, to a
 * DetalleMultasTR child created once in init.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudMultaDS;
import net.oblabex.contratacion.client.mod.cc.CcSupervisor;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;

public class CabeceraMultasTR extends FiltroGeneralTR {

	/**
	 * Last selected row, null when cleared. eventoBoton1 forwards it to the child.
	 */
	private ListGridRecord record;
	
	CcSupervisor supervisor;
	CcTipoContrato tipocon;
	CcTextItem no_contrato;

	DetalleMultasTR ceDetalleMultas;
	
	public CabeceraMultasTR() {
		super(SolicitudMultaDS.getInstance());
		init();
	}

	private void init() {

		ceDetalleMultas = new DetalleMultasTR();
		addTransaction(ceDetalleMultas);

		setTitulo("Registro de Multas");
		getButton1().setTitle("Registrar Multa");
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

	/**
	 * Button state follows the selection directly: a non-null row enables the buttons and null
	 * disables them. No ContratoDS query is made, so any listed row can be acted on.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
		} else {
			getButton1().enable();
			getButton2().enable();
		}
	}

	@Override
	protected void eventoBoton1() {
		// The record is set before invocarHijo so the child initializes from the selected row.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleMultas);
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// New filter items are built on each call and also kept in the fields.
		supervisor = new CcSupervisor();
		tipocon = new CcTipoContrato();
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(),
				"No. Contrato");
		FormItem[] array = { supervisor, tipocon, no_contrato };
		return array;
	}

}

/*
 * Lists the selection modalities from ModalidadesSeleccionDS and opens a CeDetalleCamModalidadTR
 * child editor for the chosen row. init builds the child once and registers it with
 * addTransaction. cambiaSelectedRecord keeps the current row and turns Registrar Campo on or off.
 * eventoBoton1 sets that row with INICIALIZAR and then invokes the child.
 */
package net.oblabex.contratacion.client.mod.parametricas;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.parametricas.ModalidadesSeleccionDS;

public class CabeceraCampoModalidadTR extends FiltroGeneralTR {

	/**
	 * Last row passed to cambiaSelectedRecord. It stays null until a row is selected and is what
	 * eventoBoton1 sends on.
	 */
	private ListGridRecord record;
	CeDetalleCamModalidadTR ceDetalleCampo;

	public CabeceraCampoModalidadTR() {
		super(ModalidadesSeleccionDS.getInstance());

		init();
	}

	private void init() {
		ceDetalleCampo = new CeDetalleCamModalidadTR();
		addTransaction(ceDetalleCampo);
		setTitulo("Campos por Modalidad");

		getButton1().setTitle("Registrar Campo");
		getButton1().setWidth(180);
		// Starts disabled because no row is selected yet. Only cambiaSelectedRecord turns it on.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");

		// Registrar Campo is the only action this screen offers.
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Estudios Previos");
		return grid;
	}

	protected void cambiaSelectedRecord(ListGridRecord record) {
		this.record = record;
		if (record == null) {
			getButton1().disable();
		} else {
			getButton1().enable();
		}
	}

	/**
	 * No filter items, date filters or report service for this list.
	 */
	protected FormItem[] generarFilterItems() {
		return null;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}

	protected void eventoBoton1() {
		// The record and INICIALIZAR are set before invocarHijo. They match the two checks the
		// child's actualizarEstadoItem makes before it loads.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleCampo);
	}
}

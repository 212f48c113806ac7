/*
 * Filter screen over EstudiosPreviosDS rows that opens a CeDetallePasos child for the chosen row.
 * The constructor runs init, which creates and registers the child and sets up Button1 disabled.
 * Each grid selection goes to cambiaSelectedRecord, which keeps the row and enables Button1 only
 * when a row is selected. Pressing Button1 makes that row the record item, sets INICIALIZAR and
 * invokes the child. Two hidden filter items default to true, so those conditions go with every
 * filter.
 */
package net.oblabex.contratacion.client.mod.transaction.pasos;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

/**
 * Filters EstudiosPreviosDS records. The selected one is passed to CeDetallePasos through the
 * Registrar Pasos button (command co_paso_ep).
 */
public class CabeceraPasosTR extends FiltroGeneralTR {

	/**
	 * The row last passed to cambiaSelectedRecord; null when the grid has no selection.
	 */
	private ListGridRecord record;

	/**
	 * Created once in init and registered through addTransaction before any invocarHijo call can
	 * reach it.
	 */
	CeDetallePasos ceDetallePasos;

	public CabeceraPasosTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init() {
		ceDetallePasos = new CeDetallePasos();
		addTransaction(ceDetallePasos);
		setTitulo("Registro de Pasos");

		getButton1().setTitle("Registrar Pasos");
		getButton1().setWidth(180);
		// Disabled at start because no row is selected yet; cambiaSelectedRecord toggles it
		// afterwards.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");

		// Button1 is the only action this screen offers, so the other three are hidden.
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH lgsh = super.defineAdminGrid();
		lgsh.setTituloGrilla("Estudios Previos");
		return lgsh;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord recordItem) {
		// Kept so eventoBoton1 can hand this row to the child as its record item.
		record = recordItem;
		if (recordItem == null)
			getButton1().disable();
		else
			getButton1().enable();
	}

	@Override
	protected void eventoBoton1() {
		// The selected row is set as the record item before INICIALIZAR, so the child starts from
		// that row (CeDetallePasos reads id_estudios_previos and id_modalidad_sel from it).
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetallePasos);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		CcAnho id_anhos = new CcAnho();
		id_anhos.setTitle("Vigencia");

		CcTipoProceso tippro = new CcTipoProceso();
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();

		CcMaeTer responsable = new CcMaeTer();
		// The name binds this chooser to the responsable column of EstudiosPreviosDS, so the
		// filter matches on that field.
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");

		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");

		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		no_proceso.setWidth(150);
		no_proceso.setTextAlign(Alignment.CENTER);
		no_proceso.setOnClickClear(true);

		CcTextItem id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				"No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);

		// Hidden items defaulting to true: only active, open studies are listed.
		BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue(true);
		estado.setVisible(false);

		BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue(true);
		activo.setVisible(false);

		return new FormItem[] { id_anhos, tippro, modalidad, responsable, abogado, no_proceso,
				id_estudios_previos, estado, activo };
	}

	/**
	 * Returns null here and in defineServicioJasper: the screen has no date filter items and no
	 * report service.
	 */
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}

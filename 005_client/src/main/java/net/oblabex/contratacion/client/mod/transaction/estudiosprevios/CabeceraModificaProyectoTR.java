/*
 * Shows a filterable grid of previous studies from EstudiosPreviosDS and opens the project
 * registration editor for the selected row. Only button 1 is shown; it is enabled while a row is
 * selected and passes that row to DetalleModificaProyectoTR with the INICIALIZAR action. The
 * filter form includes a start/end date pair. generarFilterItems stores these as fields, and
 * filterFechas later returns the same pair, so the two methods share that state.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraModificaProyectoTR extends FiltroGeneralTR {
	/**
	 * Holds the row from the last cambiaSelectedRecord call, or null, for button 1 to pass on.
	 */
	private ListGridRecord record;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	DetalleModificaProyectoTR detalleModificaTR;
	CcTipoProceso tippro;

	CcTextItem version;

	/**
	 * Kept as fields so that filterFechas can return the same date items built in
	 * generarFilterItems; filterFechas must run after generarFilterItems, or its array holds
	 * nulls.
	 */
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;

	public CabeceraModificaProyectoTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init() {
		detalleModificaTR = new DetalleModificaProyectoTR();
		// The child must be registered before eventoBoton1 can open it through invocarHijo.
		addTransaction(detalleModificaTR);
		setTitulo("Registro de Proyecto");

		getButton1().setTitle("Registrar Proyecto");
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
		grid.setTituloGrilla("Estudios Previos");
		return grid;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {
		record = selectedRecord;
		// Without a selection there is no row to register a project on, so button 1 stays
		// disabled.
		if (selectedRecord == null) {
			getButton1().disable();
		} else {
			getButton1().enable();
		}
	}

	@Override
	protected void eventoBoton1() {
		// The row and action are set before invocarHijo; DetalleModificaProyectoTR reads them in
		// actualizarEstadoItem and builds its header only for INICIALIZAR with a non-null row.
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleModificaTR);
	}

	@Override
	protected FormItem[] generarFilterItems() {

		fecha_ini = new CcDateItem("fecha_ini","Fecha Inicial Novedad",true,true );
		fecha_fin = new CcDateItem("fecha_fin","Fecha Final Novedad",false,true );
		// Links the two date items so their range is checked together; both must exist before this
		// call.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);

		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");

		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado");

		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso
				.toString(), "No. Proceso");

		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();

		// Modality spans four form columns.
		modalidad.setColSpan(4);
		BooleanItem estado = new BooleanItem(
				EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		// Hidden and defaulting to true, so the user cannot change these flags from the form.
		estado.setDefaultValue(true);
		BooleanItem activo = new BooleanItem(
				EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue(true);
		estado.setVisible(false);
		activo.setVisible(false);

		version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(),
				"Versión");
	

		tippro = new CcTipoProceso();
		
		// The date pair is placed in the form here, and filterFechas returns the same pair again.
		FormItem[] array = { tippro, modalidad, fecha_ini,fecha_fin, responsable, abogado,
				no_proceso, estado, activo, version };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		// Null means no Jasper report service is defined for this screen.
		return null;
	}

}

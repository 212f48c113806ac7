/*
 * Lists estudios previos from EstudiosPreviosDS under a set of filter items and opens a
 * role-assignment screen for the selected row. Selecting a row stores it and enables the only
 * visible button. Pressing it hands the row and the INICIALIZAR action to the child
 * AsignarRolesEPTR registered in init, so both must be set before invocarHijo.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.types.Alignment;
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

public class AsignacionRolesEPTR extends FiltroGeneralTR {
	private ListGridRecord record;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	AsignarRolesEPTR asignarRolesEPTR;
	CcTipoProceso tippro;
	CcTextItem version;

	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcTextItem id_estudios_previos;

	public AsignacionRolesEPTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init() {
		// The child is created and registered once here, and eventoBoton1 reuses the same instance
		// for every selected row.
		asignarRolesEPTR = new AsignarRolesEPTR();
		addTransaction(asignarRolesEPTR);
		setTitulo("Asignación de Roles a Estudios Previos");
		getButton1().setTitle("Asignar rol");
		getButton1().setWidth(180);
		// Starts disabled because no row is selected yet; cambiaSelectedRecord turns it on and off
		// from then on.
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

	/**
	 * Keeps the selection for eventoBoton1. A null selection disables the button, so the child is
	 * never opened without a row to work on.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();

	}
	protected void eventoBoton1() {
		// Record and action are set before invocarHijo because the child's actualizarEstadoItem
		// only loads its header and data when the action is INICIALIZAR.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);		
		invocarHijo(asignarRolesEPTR);
		
	}

	protected FormItem[] generarFilterItems() {

		fecha_ini = new CcDateItem("fecha_ini", "Fecha Inicial Novedad", true,true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Final Novedad", false,true);
		net.oblabex.client.util.tools.DateToolSH.validarRangoFechas(fecha_ini,fecha_fin);
		
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");

		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado");
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "No. Proceso");
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		modalidad.setColSpan(4);
		
		// estado and activo are hidden below and default to true, so the user cannot change these
		// two filter values from this form.
		BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue(true);
		
		BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue(true);
		estado.setVisible(false);
		activo.setVisible(false);
		version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(), "Versión");
		tippro = new CcTipoProceso();
				
		id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		
		FormItem[] array = { tippro,modalidad,fecha_ini,fecha_fin,responsable, abogado, no_proceso,estado,activo,version,id_estudios_previos };
		return array;
	}
	
	/**
	 * Returns the items built by generarFilterItems, so it has to run after that method; before
	 * then both entries are null.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array = {fecha_ini, fecha_fin};
		return array;
	}
	
	@Override
	protected String defineServicioJasper() {
		return null;
	}
}

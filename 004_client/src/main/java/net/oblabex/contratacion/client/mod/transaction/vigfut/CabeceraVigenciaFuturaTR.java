/*
 * Lists previous studies (EstudiosPreviosDS) under a filter form and opens a
 * DetalleVigenciaFuturaTR editor for the one selected. Selecting a grid row stores it in record
 * and enables the only visible button. Pressing that button hands the record to the child with the
 * INICIALIZAR action. The filter form ties both creation dates to the chosen year and keeps the
 * start no later than the end, resetting the date just edited when the order breaks.
 */
package net.oblabex.contratacion.client.mod.transaction.vigfut;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraVigenciaFuturaTR extends FiltroGeneralTR {
	/**
	 * Last row chosen in the grid, read by eventoBoton1; null when nothing is selected.
	 */
	private ListGridRecord record;
	DetalleVigenciaFuturaTR detalleVigenciaTR;
	private CcAnho id_anhos;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	CcTipoProceso tippro;
	CcModalidadSeleccion modalidad;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	private CcTextItem id_estudios_previos;

	public CabeceraVigenciaFuturaTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init() {
		// The child is built and registered once, then reused by every press of the first button.
		detalleVigenciaTR = new DetalleVigenciaFuturaTR();
		addTransaction(detalleVigenciaTR);
		setTitulo("Registro de Vigencias Futuras");
		getButton1().setTitle("Registrar Vigencia Futura");
		getButton1().setWidth(200);
		// Starts disabled because no row is selected yet; cambiaSelectedRecord enables it.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		// Only the first button stays visible; the other three are hidden.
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

	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		// With no selection the button is disabled, so it cannot be pressed with nothing to hand
		// over.
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();
	}

	protected void eventoBoton1() {
		// Record and action must be set before invocarHijo, since the child's actualizarEstadoItem
		// reads both and does nothing unless the action is INICIALIZAR.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleVigenciaTR);
	}

	protected FormItem[] generarFilterItems() {
		id_anhos = new CcAnho();
		id_anhos.setTitle("Vigencia");
		id_anhos.setRequired(true);
		id_anhos.setKeyPressFilter("[]");
		id_anhos.setColSpan(4);
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Hasta", false, true);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		// Move both dates to the selected year, keeping month and day
		id_anhos.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// Example: with year 2023 and a start date in March, the string is built from
				// 2023, that month and that day, and invertFormat turns it into the new value.
				String year = id_anhos.getValueAsString();
				fecha_ini.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});

		fecha_ini.updateFirstDay();
		fecha_ini.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// The selected year is applied again after any edit, so a date picked in another
				// year is moved back into the vigencia before the order check.
				fecha_ini.setValue(DateToolSH.invertFormat(id_anhos.getValueAsString() + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
				// Both dates must be set for the check. If the start is later than the end, the
				// confirm callback sets the start equal to the end whatever the user answers. For
				// example, a start of June 10 with an end of May 1 becomes May 1.
				if (fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
						public void execute(Boolean value) {
							fecha_ini.setValue(fecha_fin.getValueAsDate());
							fecha_ini.focusInItem();
						}

					});
				}

			}
		});
		fecha_fin.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// The year is fixed the same way as for the start; an end earlier than the start
				// is raised to the start date once the confirm closes.
				fecha_fin.setValue(DateToolSH.invertFormat(id_anhos.getValueAsString() + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
				if (fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
						}
					});
				}
			}
		});
		tippro = new CcTipoProceso();
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		no_proceso.setWidth(150);
		CcTextItem noVersion = new CcTextItem("version" , "Versión");
		noVersion.setOnClickClear(true);
		// Version accepts digits only and is cleared on click.
		noVersion.setKeyPressFilter("[0-9]");
		noVersion.setTextAlign(Alignment.CENTER);
		noVersion.setWidth(100);
		id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		CcTextItem estado =  new CcTextItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		// estado and activo are hidden items fixed at "1", so every search is limited to rows with
		// that value in both fields.
		estado.setDefaultValue("1");
		CcTextItem activo =  new CcTextItem(EstudiosPreviosDS.Fields.activo.toString() , "Abierto");
		activo.setDefaultValue("1");
		estado.setVisible(false);
		activo.setVisible(false);
		FormItem[] array = { id_anhos, tippro, modalidad, fecha_ini, fecha_fin, responsable, abogado, no_proceso, noVersion , estado , activo, id_estudios_previos
		};
		return array;
	}

	/**
	 * Returns the date items built in generarFilterItems, so that method must have run first or
	 * both entries are null.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array = {fecha_ini, fecha_fin};
		return array;
	}

	/**
	 * No report service is defined for this screen.
	 */
	protected String defineServicioJasper() {
		return null;
	}
}

/*
 * Lists estudios previos filtered by year, creation dates and other items, and opens a child
 * screen to update the responsible person of the selected row. A selected row enables the only
 * visible button, which passes the row and the INICIALIZAR action to
 * CeDetalleActualizaResponsableTR. The filter adds a required year that rewrites both dates when
 * changed, and change handlers that keep the start date no later than the end date.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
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

public class CabeceraActualizaResponsableTR extends FiltroGeneralTR {
	private ListGridRecord record;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	CeDetalleActualizaResponsableTR ceDetalleActualiza;
	CcTipoProceso tippro;
	
	private CcAnho id_anhos;

	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcTextItem id_estudios_previos;

	public CabeceraActualizaResponsableTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init() {
		// Created and registered once; every press of the button reuses this child.
		ceDetalleActualiza = new CeDetalleActualizaResponsableTR();
		addTransaction(ceDetalleActualiza);
		setTitulo("Actualización Responsable Proceso");
		getButton1().setTitle("Actualizar Responsable");
		getButton1().setWidth(180);
		// Stays disabled until cambiaSelectedRecord receives a non-null row.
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

	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Stores the row for eventoBoton1. A null row disables the button, so the child never
		// opens without a row.
		this.record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();

	}

	protected void eventoBoton1() {
		// Record and action are set first so they are in place when the child is invoked.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleActualiza);
	}

	protected FormItem[] generarFilterItems() {

		id_anhos = new CcAnho();
		id_anhos.setTitle("Vigencia");
		id_anhos.setRequired(true);
		// The empty character class matches no key, so the year cannot be typed in.
		id_anhos.setKeyPressFilter("[]");
		id_anhos.setColSpan(4);

		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true,
				true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Hasta", false,
				true);
		net.oblabex.client.util.tools.DateToolSH.validarRangoFechas(fecha_ini,
				fecha_fin);
		// The form will not validate without both dates and the year.
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);

		// al cambiar la vigencia se conservan mes y dia de ambas fechas
		id_anhos.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Each date is rebuilt as year-month-day text from the new year and its own month
				// and day, then passed through DateToolSH.invertFormat. For example, year 2024
				// with a start of 15 March gives 15 March 2024.
				String year = id_anhos.getValueAsString();
				fecha_ini
						.setValue(DateToolSH.invertFormat(year
								+ "-"
								+ DateToolSH.getMonth(fecha_ini
										.getValueAsDate())
								+ "-"
								+ DateToolSH.getDay(fecha_ini
										.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year
						+ "-"
						+ DateToolSH.getMonth(fecha_fin.getValueAsDate())
						+ "-"
						+ DateToolSH.getDay(fecha_fin.getValueAsDate())));

			}
		});
		fecha_ini.updateFirstDay();
		fecha_ini.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// The check runs only when both dates are set, and equal dates pass because
				// compareTo must be above zero. Example: start 10 May with end 1 May shows the
				// warning and resets the start to 1 May.
				if (fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate() != null
						&& fecha_ini.getValueAsDate().compareTo(
						fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a "+fecha_fin.getValueAsStringOblaBex(),
							new BooleanCallback() {

								@Override
								public void execute(Boolean value) {
									// The callback ignores the answer, so the start becomes the
									// end date whether the user accepts or cancels, and focus goes
									// back to it.
									fecha_ini.setValue(fecha_fin
											.getValueAsDate());
									fecha_ini.focusInItem();
								}
							});

				}
			}
		});

		fecha_fin.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// Mirrors the start check: an end before the start is replaced by the start date
				// on either answer. For example, end 1 May with start 10 May becomes 10 May.
				if (fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate() != null
						&& fecha_fin.getValueAsDate().compareTo(
						fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(),
							"La fecha no puede ser menor a " +fecha_ini.getValueAsStringOblaBex(),
							new BooleanCallback() {
								@Override
								public void execute(Boolean value) {
									fecha_fin.setValue(fecha_ini
											.getValueAsDate());
									fecha_fin.focusInItem();
								}
							});

				}
			}
		});

		CcMaeTer responsable = new CcMaeTer();
		responsable.setTitle("Responsable");

		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");
		CcTextItem noVersion = new CcTextItem("version", "Versión");
		noVersion.setOnClickClear(true);
		// Only digits can be typed into the version filter.
		noVersion.setKeyPressFilter("[0-9]");
		noVersion.setTextAlign(Alignment.CENTER);
		noVersion.setWidth(100);
		
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(),
				"Proceso No.");
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();

		BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue(true);

		BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue(true);
		// estado and activo stay hidden with a default of true, so the user cannot change these
		// filter values here.
		estado.setVisible(false);
		activo.setVisible(false);
		tippro = new CcTipoProceso();

		id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos
				.toString(), "No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);

		FormItem[] array = { id_anhos, tippro,modalidad, fecha_ini, fecha_fin,
				responsable, abogado, no_proceso, noVersion, 
				estado, activo, id_estudios_previos };
		return array;
	}

	/**
	 * Returns the items created in generarFilterItems, so it is valid only after that method has
	 * run; before then both entries are null.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}
}

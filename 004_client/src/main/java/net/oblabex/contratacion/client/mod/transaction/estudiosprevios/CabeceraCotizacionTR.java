/*
 * Lists estudios previos under a filter of year, date range, process type, selection modality,
 * responsible person, lawyer, process number, version and study number. Selecting a row enables
 * the "Registrar" button, which hands that record to a DetalleCotizacionTR child transaction with
 * the INICIALIZAR action. The date items are kept in order: changing the year moves both dates
 * into that year, and a start later than the end, or an end earlier than the start, is reset after
 * a confirmation dialog.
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

public class CabeceraCotizacionTR extends FiltroGeneralTR {

	private ListGridRecord record;

	private CcAnho id_anhos;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcTextItem id_estudios_previos;

	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;

	DetalleCotizacionTR ceDetalleCotizacion;

	CcTipoProceso tippro;

	CcTextItem version;

	public CabeceraCotizacionTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	/**
	 * The detail transaction is created once and registered as a child here, so eventoBoton1 can
	 * invoke it later.
	 */
	private void init() {
		ceDetalleCotizacion = new DetalleCotizacionTR();
		addTransaction(ceDetalleCotizacion);

		setTitulo("Registro de Cotizaciones");

		getButton1().setTitle("Registrar");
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

	/**
	 * Keeps the selected row for eventoBoton1; button 1 is enabled only while a row is selected.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();

	}

	/**
	 * Passes the stored row to the child with the INICIALIZAR action before invoking it, so the
	 * child starts from that record.
	 */
	@Override
	protected void eventoBoton1() {
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		this.invocarHijo(ceDetalleCotizacion);

	}

	@Override
	protected FormItem[] generarFilterItems() {

		id_anhos = new CcAnho();
		id_anhos.setTitle("Vigencia");
		id_anhos.setRequired(true);
		id_anhos.setKeyPressFilter("[]");
		id_anhos.setColSpan(4);
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Hasta", false, true);

		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);

		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);

		// Replaces the year of both dates with the chosen year and keeps their month and day: with
		// year Y, a start of month M and day D becomes Y-M-D, passed through invertFormat.
		id_anhos.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {

				String year = id_anhos.getValueAsString();

				fecha_ini.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate())
						+ "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate())
						+ "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));

			}
		});
		fecha_ini.updateFirstDay();
		// If the new start is after the end, a dialog is shown, and whatever the answer, the
		// callback sets the start to the end date and refocuses it.
		fecha_ini.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				if (fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate() != null
						&& fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(),
							"Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {

								@Override
								public void execute(Boolean value) {
									fecha_ini.setValue(fecha_fin.getValueAsDate());
									fecha_ini.focusInItem();
								}
							});

				}
			}
		});

		// Mirror of the start check: an end before the start is reset to the start date once the
		// dialog is answered.
		fecha_fin.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				if (fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate() != null
						&& fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(),
							"La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {

								@Override
								public void execute(Boolean value) {
									fecha_fin.setValue(fecha_ini.getValueAsDate());
									fecha_fin.focusInItem();
								}
							});

				}
			}
		});

		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");

		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");

		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");

		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();

		BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue(true);
		BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue(true);

		estado.setVisible(false);
		activo.setVisible(false);

		version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(), "Version");

		tippro = new CcTipoProceso();

		id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				"No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);

		// estado and activo are hidden items in this array, so their defaults are part of the filter.
		FormItem[] array = { id_anhos, tippro, modalidad, fecha_ini,
				fecha_fin, responsable, abogado, no_proceso, version,
				id_estudios_previos, estado, activo };
		return array;
	}

	/**
	 * Returns the two date items, letting the superclass treat them as the filter's date range.
	 */
	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}

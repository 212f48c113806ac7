/*
 * Main screen for lawyer assignment on estudios previos: a filter form over EstudiosPreviosDS, a
 * result grid and four buttons that open child screens or a draft PDF. init registers three child
 * transactions. Buttons 1, 2 and 4 set the item record (the selected row, or null for the pending
 * list) and ConstanteItem.INICIALIZAR, then call invocarHijo. cambiaSelectedRecord keeps the
 * buttons in step with the current row, and eventoBoton3 opens that row's draft in a new browser
 * window. The year and date filter items keep each other consistent through changed handlers.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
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

public class CabeceraActualizabogadoTR extends FiltroGeneralTR {

	/**
	 * Row last passed to cambiaSelectedRecord; buttons 1 and 4 forward it to their child screens,
	 * and it is null when nothing is selected.
	 */
	private ListGridRecord record;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	CcTipoProceso tippro;
	CcTextItem version;
	CcTextItem identifica;
	private CcAnho id_anhos;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcTextItem id_estudios_previos;
	/**
	 * These three children are created and registered in init; buttons 1, 2 and 4 open them.
	 */
	CeDetalleActualizaAbogadoTR ceDetalleActualiza;
	CabeceraActualizabogadoPendientesTR cabeceraActualizabogadoPendientesTR;
	DetalleAbogadosEPTR detalleAbogadosEPTR;

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		// With no row the three row-dependent buttons are disabled; button 2 is left alone because
		// the pending list needs no row.
		if (record == null) {
			this.getButton1().disable();
			this.getButton3().disable();
			this.getButton4().disable();
		} else {
			// A row whose version is "0" cannot go to the assignment child, so button 1 stays
			// disabled; any other version, for example "2", enables it. Buttons 3 and 4 need only
			// a row.
			if (record.getAttributeAsString(EstudiosPreviosDS.Fields.version.toString()).equals("0")) {
				this.getButton1().disable();
			} else {
				this.getButton1().enable();
			}
			this.getButton3().enable();
			this.getButton4().enable();
		}
	}

	public CabeceraActualizabogadoTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init() {
		// Children are created and registered before any button is configured, so each exists when
		// its button first fires.
		ceDetalleActualiza = new CeDetalleActualizaAbogadoTR();
		addTransaction(ceDetalleActualiza);
		cabeceraActualizabogadoPendientesTR = new CabeceraActualizabogadoPendientesTR();
		addTransaction(cabeceraActualizabogadoPendientesTR);
		detalleAbogadosEPTR = new DetalleAbogadosEPTR();
		addTransaction(detalleAbogadosEPTR);

		this.setTitulo("Asignaci\u00f3n de Abogado");
		this.getFiltrarButton().setWidth(100);
		this.getButton1().setTitle("Asignar Abogado");
		this.getButton1().setWidth(140);
		// Starts disabled and is enabled only by cambiaSelectedRecord when a row with a version
		// other than "0" is selected.
		this.getButton1().setDisabled(true);
		this.getButton1().setIcon("./icon/add.png");
		this.getButton2().setTitle("Pendientes de Abogado");
		this.getButton2().setWidth(170);
		this.getButton2().setIcon("./icon/run.png");
		this.getButton2().setVisible(true);
		this.getButton2().setDisabled(false);
		this.getButton3().setVisible(true);
		this.getButton3().setTitle("Borrador Estudios Previos");
		this.getButton3().setWidth(170);
		this.getButton3().setIcon("./buttons/pdf.png");
		this.getButton4().setVisible(true);
		this.getButton4().setTitle("Datos Asignaci\u00f3n Abogado");
		this.getButton4().setWidth(190);
		this.getButton4().setIcon("./icon/view.png");
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		// Reuses the inherited grid and only sets its title.
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Estudios Previos");
		return grid;
	}

	@Override
	protected void eventoBoton1() { // Asignar Abogados
		// Hands the selected row to the assignment child as its starting record.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleActualiza);
	}

	protected FormItem[] generarFilterItems() {
		id_anhos = new CcAnho();
		id_anhos.setTitle("Vigencia");
		id_anhos.setRequired(true);
		// An empty character class matches no character, so typed keys are rejected and the year
		// can only be picked.
		id_anhos.setKeyPressFilter("[]");
		id_anhos.setColSpan(4);

		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creaci\u00f3n Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Creaci\u00f3n Hasta", false, true);
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);

		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);

		id_anhos.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				String year = id_anhos.getValueAsString();
				// Each date keeps its month and day and takes the newly picked year: choosing year
				// Y turns start month M, day D into Y, M, D, passed through
				// DateToolSH.invertFormat before being set.
				fecha_ini.setValue(DateToolSH.invertFormat(year + "-" + 
						DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year + "-" + 
						DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});

		fecha_ini.updateFirstDay();

		fecha_ini.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Both dates must be set before comparing; a start later than the end triggers the
				// dialog.
				if (fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate() != null
						&& fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {

						@Override
						public void execute(Boolean value) {
							// The callback ignores the answer, so OK and cancel both reset the
							// start to the end date and focus it, leaving a one-day range.
							fecha_ini.setValue(fecha_fin.getValueAsDate());
							fecha_ini.focusInItem();
						}
					});
				}
			}
		});

		fecha_fin.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Mirror of the start-date check: an end earlier than the start triggers the
				// dialog.
				if (fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate() != null
						&& fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {

						@Override
						public void execute(Boolean value) {
							// As above, either answer moves the end up to the start date.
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
		abogado.setTitle("Abogado que Acompa\u00f1a");

		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		no_proceso.setKeyPressFilter("[0-9]");
		no_proceso.setTextAlign(Alignment.CENTER);
		no_proceso.setWidth(150);

		modalidad = new CcModalidadSeleccion();
		BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue(true);
		BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue(true);
		// Hidden with default true, these keep the active and open conditions in the filter
		// without user control.
		estado.setVisible(false);
		activo.setVisible(false);
		version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(), "Versi\u00f3n");
		version.setKeyPressFilter("[0-9]");
		version.setTextAlign(Alignment.CENTER);
		version.setWidth(100);
		version.setOnClickClear(true);
		tippro = new CcTipoProceso();
		identifica = new CcTextItem(EstudiosPreviosDS.Fields.descripcion.toString(), "Identificaci\u00f3n del objeto o Contratista");
		identifica.setWidth(250);
		identifica.setOnClickClear(true);
		modalidad.addItemFiltro(tippro);
		// Clicking the process type clears it and the modality, which has it registered as a
		// filter item.
		tippro.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				tippro.clearValue();
				modalidad.clearValue();
			}
		});

		// Lets the user narrow the search to a single study number.
		id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);

		FormItem[] f = new FormItem[] { id_anhos, tippro, modalidad, fecha_ini, fecha_fin
				, responsable, abogado
				, no_proceso, version
				, estado, activo, id_estudios_previos, identifica
		};

		return f;
	}

	protected FormItem[] filterFechas() {
		FormItem[] ff = new FormItem[] { fecha_ini, fecha_fin };
		return ff;
	}

	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected void eventoBoton2() {
		// The pending list is not tied to a row, so null is passed as its record.
		setRecordItem(null);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(cabeceraActualizabogadoPendientesTR);
	}

	@Override
	protected void eventoBoton3() {
		// Button 3 is enabled only while a row is selected, per cambiaSelectedRecord, so a record
		// is expected here.
		Record record = getSelectedRecord();
		// The base address comes from the serviceHtml_url application property, with the draft PDF
		// path appended.
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "co_pdf_ep/pdf_borrador";
		// The id parameter is added only when the row has one; otherwise the bare path is opened.
		if (record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()) != null) {
			url += "?id_estudios_previos=" + record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString());
		}
		HTMLPane htmlPane = new HTMLPane();
		htmlPane.setWidth(802);
		htmlPane.setHeight(450);
		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);
		// An empty window name makes the browser open the URL in a new window or tab.
		Window.open(url, "", "");
	}

	@Override
	protected void eventoBoton4() {// Datos Asignacion Abogado
		// Hands the selected row to the child that shows its lawyer assignment data.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleAbogadosEPTR);
	}
}

/*
 * Lists estudios previos that still have no lawyer and lets the user assign one lawyer to many of
 * them at once. The filter form from generarFilterItems drives the EstudiosPreviosDS fetch, and
 * hidden items hold the active, open and no-lawyer conditions. defineAdminGrid shows the results
 * with checkbox multi-selection. Button 1 opens a modal whose accept handler sends one
 * ActualizaAbogadoDS add per checked row. After the last response it refilters this list and
 * returns to the parent, which refilters its own list through the eventoVolverTransaction
 * override.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.SelectionAppearance;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.contratacion.client.ds.transaction.ActualizaAbogadoDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosAbogadoDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraActualizabogadoPendientesTR extends FiltroGeneralTR {

	private ListGridRecord record;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	CcTipoProceso tippro;
	CcTextItem version;
	CcTextItem version_not_in;
	CcTextItem identifica;
	CcTextItem id_abogado_null;
	/**
	 * Grid created in defineAdminGrid and read by the modal's accept handler to collect the
	 * checked rows; it stays null until defineAdminGrid has run.
	 */
	ListGridSH detalleList;

	/**
	 * Left empty because the bulk-assignment button does not depend on the current row: init
	 * enables it once and the accept handler checks the checkbox selection itself.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	public CabeceraActualizabogadoPendientesTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	/**
	 * Reads fecha_ini, which is assigned only in generarFilterItems, so that method must already
	 * have run during the superclass constructor; otherwise the last line throws a
	 * NullPointerException.
	 */
	private void init() {
		this.setTitulo("Estudios Previos pendientes de Abogado");
		this.getButton1().setTitle("Asignar Masiva de Abogados");
		this.getButton1().setWidth(200);
		this.getButton1().setDisabled(false);
		this.getButton1().setIcon("./icon/add.png");
		// Buttons 2 to 4 are hidden, so the actions this screen sets up are button 1 and the
		// return button.
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.setVisibleVolverButton(true);
		fecha_ini.updateYearFirstDay();
	}

	protected FormItem[] generarFilterItems() {
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creaci\u00f3n Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Creaci\u00f3n Hasta", false, true);
		// Called only once both date items exist, because it takes both of them as arguments.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);

		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompa\u00f1a");

		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		// Only digits pass the key filter, the same rule applied to version below.
		no_proceso.setKeyPressFilter("[0-9]");
		no_proceso.setTextAlign(Alignment.CENTER);
		no_proceso.setWidth(150);
		BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue(true);
		BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");		
		activo.setDefaultValue(true);
		// Hidden with default true, these two items keep the active and open conditions in the
		// filter form without letting the user change them.
		estado.setVisible(false);
		activo.setVisible(false);
		version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(), "Versi\u00f3n");
		version.setKeyPressFilter("[0-9]");
		version.setTextAlign(Alignment.CENTER);
		version.setWidth(100);
		version.setOnClickClear(true);
		// Hidden and disabled, holding "0" as its default; like id_abogado_null its name is a
		// literal rather than an EstudiosPreviosDS field, and the user cannot edit it.
		version_not_in = new CcTextItem("version_not_in", "Versi\u00f3n NOT IN");
		version_not_in.setDefaultValue("0");
		version_not_in.setVisible(false);
		version_not_in.setDisabled(true);

		tippro = new CcTipoProceso();
		modalidad = new CcModalidadSeleccion();
		// Registers the process type as a filter item of the selection modality; the click handler
		// below clears both together, so choosing a process type starts from empty values in each.
		modalidad.addItemFiltro(tippro);
		tippro.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				tippro.clearValue();
				modalidad.clearValue();
			}
		});
		identifica = new CcTextItem(EstudiosPreviosDS.Fields.descripcion.toString(), "Identificaci\u00f3n del objeto o Contratista");
		identifica.setWidth(300);
		identifica.setOnClickClear(true);
		
		// Filtro oculto que restringe a registros sin abogado
		id_abogado_null = new CcTextItem("id_abogado_null", "id_abogado_null");
		id_abogado_null.setValue("NULL");
		id_abogado_null.setVisible(false);

		// Every item built above goes into the form, hidden ones included, so their fixed values
		// travel with the visible ones.
		FormItem[] ff = new FormItem[] { fecha_ini, fecha_fin, tippro, modalidad, responsable
				, abogado, no_proceso, version, version_not_in, estado, activo
				, identifica, id_abogado_null
		};
		return ff;
	}

	protected FormItem[] filterFechas() {
		FormItem[] ff = new FormItem[] { fecha_ini, fecha_fin };
		return ff;
	}

	/**
	 * Returns null, so no Jasper service is defined for this screen.
	 */
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		detalleList = new ListGridSH() {
		};
		detalleList.setTituloGrilla("Estudios Previos");
		detalleList.setAdminFields(EstudiosPreviosAbogadoDS.getInstance().getFieldsLabel());
		// Up to 500 rows arrive per fetch, and setShowAllRecords renders all fetched rows instead
		// of only the visible ones.
		detalleList.getListGrid().setDataPageSize(500);
		detalleList.setAutoFetchData(true);
		detalleList.getListGrid().setShowAllRecords(true);
		// SIMPLE selection with checkboxes lets each click toggle one row without clearing the
		// others, which is the set the accept handler reads through getSelection.
		detalleList.getListGrid().setSelectionType(SelectionStyle.SIMPLE);
		detalleList.getListGrid().setSelectionAppearance(SelectionAppearance.CHECKBOX);
		return detalleList;
	}

	@Override
	protected void eventoBoton1() {

		// The modal and its actions object are built fresh on every click, so items from an
		// earlier dialog are not reused.
		final WinModal win = new WinModal();
		WinModalAcciones acc = new WinModalAcciones() {
			// Created in defineCuerpoWinModal and read in eventoAceptar, so the body must be built
			// before accept can run.
			DynamicForm dyn;
			CcAbogado abogado_nuevo;
			CcDateItem fecha_modificacion;
			TextAreaItem motivo_actualiza;

			@Override
			public void postDraw() {

			}

			public boolean permiteCancelar() {
				return true;
			}

			// Cancelling only destroys the window; no request is sent and the grid selection is
			// kept.
			public void eventoCancelar() {
				win.getWindow().destroy();
			}

			@Override
			public void eventoAceptar(WinModal winModal) {

				// validate fails while any of the three required items is empty, and the dialog
				// then stays open with nothing sent.
				if (dyn.validate()) {
					ListGrid list = detalleList.getListGrid();
					if (list.getSelection().length > 0) {
						// One addData request per selected row, each carrying the same new lawyer,
						// date and reason; the callbacks count the responses.
						final int[] pendientes = { list.getSelection().length };
						for (ListGridRecord item : list.getSelection()) {
							Record recact = new Record();
							// Only the row's id_estudios_previos comes from the grid; the other
							// three attributes are identical for every row.
							recact.setAttribute(ActualizaAbogadoDS.Fields.id_estudios_previos.toString(), item.getAttributeAsString(ActualizaAbogadoDS.Fields.id_estudios_previos.toString()));
							recact.setAttribute(ActualizaAbogadoDS.Fields.id_abogado_nuevo.toString(), abogado_nuevo.getValueAsString());
							recact.setAttribute(ActualizaAbogadoDS.Fields.fecha_modificacion.toString(), fecha_modificacion.getValueAsStringOblaBex());
							recact.setAttribute(ActualizaAbogadoDS.Fields.motivo_actualiza.toString(), motivo_actualiza.getValueAsString());
							ActualizaAbogadoDS.getInstance().addData(recact, new DSCallback() {
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									// The one-element array gives all the anonymous callbacks one
									// shared mutable counter, since captured locals must be final.
									// With three rows checked it starts at 3, each response
									// decrements it whatever its status, and only the third
									// reaches 0 and runs the refilter and return once.
									if (--pendientes[0] == 0) {
										CabeceraActualizabogadoPendientesTR.this.eventoFiltrarTransaction();
										CabeceraActualizabogadoPendientesTR.this.eventoVolverTransaction();
									}
								}
							});
						}
						// Closes the dialog; after the last response this list is refiltered and the
						// screen returns to the parent, whose override below also refilters the parent list.
						win.getWindow().destroy();
					} else {
						SC.say("Debe seleccionar al menos un registro.");
					}
				}
			}

			@Override
			public String defineTituloWinModal() {
				return "Asignar abogado";
			}

			public Canvas defineCuerpoWinModal() {
				abogado_nuevo = new CcAbogado();
				abogado_nuevo.setTitle("Asignar Abogado");
				abogado_nuevo.setName("id_abogado_nuevo");
				abogado_nuevo.setRequired(true);
				
				// Disabled, so the user cannot type a date; its value still goes into each record
				// through getValueAsStringOblaBex.
				fecha_modificacion = new CcDateItem(ActualizaAbogadoDS.Fields.fecha_modificacion.toString(), "Fecha Modificacion", false);
				// Spans two of the form's four columns.
				fecha_modificacion.setColSpan(2);
				fecha_modificacion.setDisabled(true);
				fecha_modificacion.setRequired(true);
				
				motivo_actualiza = new TextAreaItem(ActualizaAbogadoDS.Fields.motivo_actualiza.toString(), "Motivo Actualizacion");
				motivo_actualiza.setWidth(300);
				motivo_actualiza.setHeight(150);
				motivo_actualiza.setRequired(true);
				
				
				dyn = new DynamicForm();
				dyn.setNumCols(4);
				dyn.setIsGroup(true);
				dyn.setGroupTitle("Filtro");
				dyn.setWidth("80%");
				dyn.setWrapItemTitles(false);
				dyn.setFields(new FormItem[] { abogado_nuevo, fecha_modificacion, motivo_actualiza});
				return dyn;
			}

		};

		win.setWinModalAcciones(acc);
		win.setWidth(500);
		win.setHeight(300);
		win.setEspacioTop("5%");
		win.setEspacioBottom("5%");
		// Size and spacing are set before iniciarWinModal, while the button visibility calls come
		// after it.
		win.iniciarWinModal();
		win.setVerBotones(true);
		win.verBotonCerrar(true);
	}

	@Override
	public void eventoVolverTransaction() {
		// Runs the inherited return first, then has the parent refilter so its list reflects the
		// assignments just made.
		super.eventoVolverTransaction();
		getPadre().eventoFiltrarTransaction();
	}
}

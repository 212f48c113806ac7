/*
 * Builds a screen for approving many estudios previos at once: it lists records from
 * EstudiosPreviosDS, lets the user tick several, and on confirmation sends two updates per ticked
 * record. The filter items are created in generarFilterItems, and init needs them to exist because
 * it writes to the hidden state item and wires the state picker to a client-only list of states.
 * Each update callback counts down a shared counter, refilters on success, and returns to the
 * parent transaction once every response has arrived.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.types.SelectionAppearance;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Arrays;
import java.util.Date;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.ObjetosIgualesDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;

public class CabeceraAprobacionMasivaTR extends FiltroGeneralTR {

	private String titulo = "Aprobación Masiva de  Objetos Iguales";
	private ListGridRecord record;

	ListGridSH detalleList;

	private CcAnho id_anho;

	private int cont;
	private SelectItem selection;

	private DataSource ds;

	/**
	 * Pairs each state code with its display label; only codes also listed in estados become
	 * options of the state picker.
	 */
	protected enum Estados {
		PENDIENTE("0", "Pendiente"), VOBO("1", "VoBo"), APROBADO("2", "Aprobado"), RECHAZADO("3", "Rechazado"), CERRADO(
				"4", "Cerrado");
		private String id;
		private String nombre;

		Estados(String id, String nombre) {
			this.id = id;
			this.nombre = nombre;

		}

		public String getNombre() {
			return nombre;
		}

		public String getid() {
			return id;
		}
	}

	/**
	 * Codes accepted by the filter, used both to seed the hidden state item and to decide which
	 * Estados become picker options.
	 */
	private String[] estados;
	private CcTextItem null_estado_general;

	/**
	 * The superclass is bound to EstudiosPreviosDS; init runs after it and uses the filter items
	 * built by generarFilterItems.
	 */
	public CabeceraAprobacionMasivaTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	/**
	 * Hides buttons 2 to 4 so that button 1 ("Aprobación Masiva") is the only action, then runs a
	 * first filter.
	 */
	private void init() {
		setTitulo(titulo);
		getButton1().setTitle("Aprobación Masiva");
		getButton1().setWidth(200);
		getButton1().setDisabled(false);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		setVisibleVolverButton(true);

		// The hidden item is narrowed to "1" before the first filter call, replacing the
		// all-states default set in generarFilterItems.
		null_estado_general.setValue("1");
		selection.setValue("1");

		// The picker takes its options from the client-only DataSource, storing the code ("id")
		// and showing the label ("nombre").
		selection.setOptionDataSource(ds);
		selection.setValueField("id");
		selection.setDisplayField("nombre");

		eventoFiltrarTransaction();

	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	/**
	 * Builds the year filter, a hidden text item whose value carries the state codes, and a hidden
	 * multi-select state picker that rewrites that value when it changes.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		id_anho = new CcAnho();
		id_anho.setOnClickClear(true);
		null_estado_general = new CcTextItem("id_estado_objeto_iguales", "null_estado_general");
		null_estado_general.setVisible(false);

		estados = new String[] { "0", "1", "2", "3", "4" };

		// Arrays.toString gives "[0, 1, 2, 3, 4]", and stripping the brackets leaves "0, 1, 2, 3,
		// 4" as the hidden item's value.
		null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));

		// Client-only DataSource, so its records live in the browser and no server request is made
		// for the picker options.
		ds = new DataSource();
		DataSourceIntegerField pkField = new DataSourceIntegerField("id");
		pkField.setPrimaryKey(true);
		DataSourceTextField labelField = new DataSourceTextField("nombre");
		ds.setFields(pkField, labelField);
		ds.setClientOnly(true);
		// Adds one record per enum constant whose code is in estados; with all five codes listed,
		// all five states are added.
		for (Estados est : Estados.values()) {
			if (Arrays.asList(estados).contains(est.getid())) {
				Record rec = new Record();
				rec.setAttribute("id", est.getid());
				rec.setAttribute("nombre", est.getNombre());
				ds.addData(rec);
			}
		}
		selection = new SelectItem("select_estado_general", "Estado Objetos Iguales");
		selection.setMultiple(true);
		selection.setMultipleAppearance(MultipleAppearance.PICKLIST);
		selection.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				// Copies the picker's selected codes into the hidden item; when nothing is
				// selected, it falls back to the full code list.
				null_estado_general.clearValue();
				null_estado_general.setValue(selection.getValueAsString());

				if (null_estado_general.getValueAsString() == "") {
					null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));

				}

			}
		});
		selection.setVisible(false);

		FormItem[] array = { id_anho, selection, null_estado_general };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected ListGridSH defineAdminGrid() {

		// Six fields are requested in this order, so index 5 below is estado_objeto_iguales.
		int i = 0;
		String[] listFields = new String[6];
		listFields[i++] = EstudiosPreviosDS.Fields.no_estudios_previos.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_modal.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.id_anhos.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.no_proceso.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.estado_objeto_iguales.toString();

		ListGridField[] fields = new ListGridField[listFields.length];

		fields = EstudiosPreviosDS.getInstance().getDefineListGridFields(listFields);

		// Shows the state column with a label in place of the stored code, for example "2" shows
		// as "Aprobado"; any code outside "0" to "4" shows as an empty cell.
		fields[5].setHidden(false);
		fields[5].setCellFormatter(new CellFormatter() {

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

				if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
						.equalsIgnoreCase("1")) {
					return "VoBo";
				} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
						.equalsIgnoreCase("2")) {
					return "Aprobado";
				} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
						.equalsIgnoreCase("3")) {
					return "Rechazado";
				} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
						.equalsIgnoreCase("4")) {
					return "Cerrado";
				} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
						.equalsIgnoreCase("0")) {
					return "Pendiente";
				}
				return "";
			}

		});

		detalleList = new ListGridSH() {

		};
		detalleList.setTituloGrilla("Estudios Previos");
		// Loads up to 500 rows per page and renders them all, so rows can be ticked without
		// scrolling-driven fetches.
		detalleList.getListGrid().setDataPageSize(500);

		detalleList.setAutoFetchData(true);
		detalleList.getListGrid().setShowAllRecords(true);
		// SIMPLE selection with checkboxes lets each click toggle a row, building the multi-row
		// selection that eventoBoton1 reads.
		detalleList.getListGrid().setSelectionType(SelectionStyle.SIMPLE);
		detalleList.getListGrid().setSelectionAppearance(SelectionAppearance.CHECKBOX);

		return detalleList;
	}

	/**
	 * Opens a modal with a year form; on Aceptar it sends two updates for every ticked row, or
	 * tells the user to select at least one row when none is ticked.
	 */
	@Override
	protected void eventoBoton1() {

		WinModal win = new WinModal();
		WinModalAcciones acc = new WinModalAcciones() {
			DynamicForm dyn;
			CcAnho id_anho;

			@Override
			public void postDraw() {

			}

			@Override
			public boolean permiteCancelar() {
				return true;
			}

			@Override
			public void eventoCancelar() {
				win.getWindow().destroy();
			}

			@Override
			public void eventoAceptar(WinModal winModal) {
				// Nothing is sent unless the modal's form passes validation.
				if (dyn.validate()) {

					ListGrid list = detalleList.getListGrid();
					list.getRecordList();

					if (list.getSelection().length > 0) {
						// One-element array so the anonymous callbacks can decrement a shared
						// count; two updates per row, so three ticked rows start it at 6.
						final int[] pendientes = { 2 * list.getSelection().length };
						for (ListGridRecord item : list.getSelection()) {

							Record rec = new Record();

							// Copies every attribute of the row; names containing "fecha" or
							// "fec_" are formatted through DateToolSH.formatDate, a null date
							// becomes the text "null", and an exception while formatting leaves
							// that attribute unset.
							for (String s : item.getAttributes()) {
								if (s.contains("fecha")) {
									try {
										if (item.getAttribute(s) != null) {
											Date date = item.getAttributeAsDate(s);
											rec.setAttribute(s, DateToolSH.formatDate(date));
										} else {
											rec.setAttribute(s, "null");
										}
									} catch (Exception e) {
									}
								} else if (s.contains("fec_")) {
									try {
										if (item.getAttribute(s) != null) {
											Date date = item.getAttributeAsDate(s);
											rec.setAttribute(s, DateToolSH.formatDate(date));
										} else {
											rec.setAttribute(s, "null");
										}
									} catch (Exception e) {
									}
								} else {
									rec.setAttribute(s, item.getAttribute(s));
								}
							}
							// The first update goes to ObjetosIgualesDS with bandera_editar "10".
							rec.setAttribute("bandera_editar", "10");

							rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
									item.getAttributeAsString(
											EstudiosPreviosDS.Fields.id_estudios_previos.toString()));

							ObjetosIgualesDS.getInstance().updateData(rec, new DSCallback() {

								public void execute(DSResponse response, Object rawData, DSRequest request) {
									WinModalError.mostrarMensaje(response, rawData, request);
									pendientes[0]--;
									if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
										eventoFiltrarTransaction();
									}
									if (pendientes[0] == 0) {
										eventoVolverTransaction();
									}

								}

							});

							rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
									item.getAttributeAsString(
											EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
							// The second update marks the record as approved, stamps the current
							// time and the logged-in user, and sends it to EstudiosPreviosDS with
							// bandera_editar "2".
							rec.setAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString(), "2");// APROBADO

							rec.setAttribute(EstudiosPreviosDS.Fields.fec_est_obj_igu_apr.toString(), new Date());
							rec.setAttribute(EstudiosPreviosDS.Fields.usuario_est_obj_igu_apr.toString(),
									AppPropertiesHolder.getInstance().getProperty("id_username"));
							rec.setAttribute("bandera_editar", "2");

							EstudiosPreviosDS.getInstance().updateData(rec, new DSCallback() {

								public void execute(DSResponse response, Object rawData, DSRequest request) {
									WinModalError.mostrarMensaje(response, rawData, request);
									pendientes[0]--;
									if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
										eventoFiltrarTransaction();
									}
									if (pendientes[0] == 0) {
										eventoVolverTransaction();
									}

								}

							});

						}
						// The window closes now; each successful callback refilters on its own, and
						// the return runs once every response has arrived.
						win.getWindow().destroy();

					} else {
						SC.say("Debe seleccionar al menos un registro.");
					}
				}
			}

			@Override
			public String defineTituloWinModal() {
				return "Aprobación Masiva";

			}

			@Override
			public Canvas defineCuerpoWinModal() {
				id_anho = new CcAnho();
				dyn = new DynamicForm();
				dyn.setNumCols(4);
				dyn.setIsGroup(true);
				dyn.setGroupTitle("Filtro");
				dyn.setWidth("80%");
				dyn.setWrapItemTitles(false);
				dyn.setFields(new FormItem[] { id_anho });
				return dyn;

			}
		};

		win.setWinModalAcciones(acc);

		win.setWidth(500);
		win.setHeight(300);
		win.setEspacioTop("5%");
		win.setEspacioBottom("5%");
		win.iniciarWinModal();
		win.setVerBotones(true);
		win.verBotonCerrar(true);

	}

	/**
	 * After the usual return, the parent transaction is refiltered so that it shows the new
	 * states.
	 */
	@Override
	public void eventoVolverTransaction() {

		super.eventoVolverTransaction();
		getPadre().eventoFiltrarTransaction();
	}

	public int getCont() {
		return cont;
	}

	public void setCont(int cont) {
		this.cont = cont;
	}

}

/*
 * Builds a detail screen for one estudios previos record: a header summarising the record, a
 * left-hand menu of phases, and a three-column portal where each clicked phase opens as a portlet.
 * Maximizing a portlet fetches that phase's field rows and stored values, turns each row into an
 * editor plus a comment button, and appends Guardar and Cancelar buttons. Guardar writes each
 * non-download row back through DetallesEstudioPrevDS with addData or updateData.
 * actualizarEstadoItem must run after the inherited record item is set and before any portlet is
 * maximized, because it stores the id_estudios_previos that the fetch criteria and saved records
 * use. The placement counters, the actualiza flag, the summary table and the last built form array
 * are fields shared by every open portlet.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.http.client.URL;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DragAppearance;
import com.smartgwt.client.types.HeaderControls;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.util.ValueCallback;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Dialog;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.MaximizeClickEvent;
import com.smartgwt.client.widgets.events.MaximizeClickHandler;
import com.smartgwt.client.widgets.events.MinimizeClickEvent;
import com.smartgwt.client.widgets.events.MinimizeClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.ButtonItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordClickEvent;
import com.smartgwt.client.widgets.grid.events.RecordClickHandler;
import com.smartgwt.client.widgets.layout.PortalLayout;
import com.smartgwt.client.widgets.layout.Portlet;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.portal.PortalLayoutTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.ds.parametricas.FasesEstudiosPrevDS;
import net.oblabex.contratacion.client.ds.transaction.DetallesEstudioPrevDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionaCamposFormularioDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcCDP;
import net.oblabex.contratacion.client.mod.cc.CcCampoEstudioPrev;
import net.oblabex.contratacion.client.mod.cc.CcEtapa;
import net.oblabex.contratacion.client.mod.cc.CcEtapaModalidad;
import net.oblabex.contratacion.client.mod.cc.CcFaseEstudiosPrev;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcProyecto;
import net.oblabex.contratacion.client.mod.cc.CcSupervisor;
import net.oblabex.contratacion.client.mod.cc.CcTablaCC;
import net.oblabex.contratacion.client.mod.cc.CcTipoCaptura;
import net.oblabex.contratacion.client.mod.cc.CcTipoDocumento;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

/**
 * One instance serves one record item; portlets opened from its menu stay in the same portal until
 * closed, and the placement counters keep advancing for the life of the instance.
 */
public class DetalleEstudiosPreviosTR extends PortalLayoutTR {

	/**
	 * Plain canvas that holds the portal; it is offset to the right of the menu, and portalLayout
	 * is added to it as a child on each menu click rather than in init.
	 */
	private Canvas layout;
	/**
	 * Phase list on the left; its records carry descripcion and id, are filled by
	 * actualizarEstadoItem, and a click on a row opens that phase's portlet.
	 */
	private ListGrid menu;
	/**
	 * Portal holding one portlet per opened phase, placed by the two counters below.
	 */
	private PortalLayout portalLayout;
	/**
	 * Column for the next portlet; after each menu click it cycles 0, 1, 2 and back to 0.
	 */
	private int fewestPortletsColumn;
	/**
	 * Summary table of the portlet maximized most recently; the save, cancel and minimize handlers
	 * of every portlet read this field when they run, not the table their own maximize built.
	 */
	private Canvas tabCanvas;
	private int fewestPortletsLine;
	/**
	 * Set to 1 when any fetched row already has a valor; the fetch callback copies it into
	 * actualizaPortlet so Guardar chooses between insert-only and update-or-insert.
	 */
	private int actualiza = 0;
	private int cantidad = 0;
	/**
	 * Key of the record shown, copied from the record item by initFields; used as a fetch
	 * criterion and as a column of every saved detail record.
	 */
	private String id_estudios_previos;
	/**
	 * Menu rows rebuilt from each phase fetch in actualizarEstadoItem.
	 */
	private ListGridRecord[] datosMenu;
	/**
	 * Items of the form built most recently: slot 2j holds row j's editor, slot 2j+1 its comment
	 * button, and the last two slots hold Guardar and Cancelar.
	 */
	private FormItem datosFormulario[];

	/**
	 * Builds the whole interface at construction time; the menu stays empty until
	 * actualizarEstadoItem fills it.
	 */
	public DetalleEstudiosPreviosTR() {
		super(3);
		init();
	}

	private void init() {
		fewestPortletsColumn = 0;
		fewestPortletsLine = 0;
		portalLayout = new PortalLayout();
		portalLayout.setOverflow(Overflow.VISIBLE);
		// Three columns match the wrap-around of fewestPortletsColumn in the click handler, which
		// returns to 0 after column 2.
		portalLayout.setNumColumns(3);
		portalLayout.setShowColumnMenus(false);
		portalLayout.setColumnBorder("0");
		portalLayout.setWidth("90%");

		layout = new Canvas();
		// Of the inherited button bar only the Volver button stays visible; buttons 1 to 4 are
		// hidden.
		this.getButton1().setVisible(false);
		this.getButton3().setVisible(false);
		this.setVisibleVolverButton(true);
		this.getButton2().setVisible(false);
		this.getButton4().setVisible(false);
		this.setTitulo("Detalle de Registro de Estudios Previos");
		generarInterfaces();

	}

	/**
	 * Refreshes the header and the phase menu for the current record item. initFields runs
	 * synchronously first, so id_estudios_previos is set before the asynchronous phase fetch
	 * returns; the record item must already be set, since initFields reads its attributes
	 * directly.
	 */
	public void actualizarEstadoItem() {

		initFields();

		Criteria busquedafases = new Criteria();
		// Only phases flagged with aplica_formulario equal to "1" appear in the menu.
		busquedafases.addCriteria("aplica_formulario", "1");

		FasesEstudiosPrevDS.getInstance().fetchData(busquedafases,
				new DSCallback() {

					@Override
					public void execute(DSResponse response, Object rawData,
							DSRequest request) {

						// Each response record is copied into a new ListGridRecord, renaming
						// id_fase_ep to id; the click handler later sends that id back as
						// id_fase_ep in the form fetch. An empty response gives an empty menu.
						Record[] datos = response.getData();
						datosMenu = new ListGridRecord[datos.length];

						for (int i = 0; i < datos.length; i++) {
							datosMenu[i] = new ListGridRecord();
							datosMenu[i].setAttribute("descripcion",
									datos[i].getAttributeAsString("descripcion"));
							datosMenu[i].setAttribute("id",
									datos[i].getAttributeAsString("id_fase_ep"));
						}

						// Replaces all menu rows at once; portlets already open in the portal are
						// left in place.
						menu.setData(datosMenu);

					}
				});

	}

	/**
	 * Builds the header map and hands it to the inherited createHtmlHead with 2. Most values are
	 * field names of EstudiosPreviosDS; the creation date is the exception and is passed already
	 * formatted as text.
	 */
	private void initFields() {

		// LinkedHashMap keeps the labels in insertion order, from Modalidad to Abogado.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

		map.put("Modalidad",
				EstudiosPreviosDS.Fields.descripcion_modal.toString());

		map.put("Id. EP",
				EstudiosPreviosDS.Fields.id_estudios_previos.toString());

		map.put("Prefijo", EstudiosPreviosDS.Fields.prefijo_modal.toString());

		map.put("Vigencia", EstudiosPreviosDS.Fields.id_anhos.toString());

		map.put("Proceso", EstudiosPreviosDS.Fields.no_proceso.toString());

		// The creation date is formatted with day and month padded to two digits and the year to
		// four, separated by slashes.
		Date fecha = getRecordItem().getAttributeAsDate(
				EstudiosPreviosDS.Fields.fecha_creacion.toString());
		DateTimeFormat dateFormatter = DateTimeFormat.getFormat("dd/MM/yyyy");
		final String format = dateFormatter.format(fecha);
		// Stored in the field because the maximize handler and the save handlers read it later,
		// long after this method returns.
		id_estudios_previos = getRecordItem().getAttributeAsString(
				EstudiosPreviosDS.Fields.id_estudios_previos.toString());

		map.put("Fecha Creación", format);

		map.put("Responsable",
				EstudiosPreviosDS.Fields.razon_soc_resp.toString());

		map.put("Abogado",
				EstudiosPreviosDS.Fields.razon_soc_abogado.toString());

		this.createHtmlHead(map, 2);
	}

	/**
	 * Creates the phase menu and the click handler that builds one portlet per phase, then
	 * attaches layout and menu to the inherited result area.
	 */
	private void generarInterfaces() {

		final VLayout taskLayout = new VLayout();

		menu = new ListGrid();
		menu.setWidth(250);
		menu.setHeight(10); // resized to fit data when inserted in layout
		menu.setOverflow(Overflow.VISIBLE);
		menu.setBodyOverflow(Overflow.VISIBLE);
		menu.setLeaveScrollbarGap(false);
		menu.setShowHeader(false);
		// Selection is off; instead, a clicked row is disabled while its portlet is open.
		menu.setSelectionType(SelectionStyle.NONE);
		ListGridField portletNameField = new ListGridField("descripcion");

		// Prefixes each description with the skin's view icon and escapes the text; String.valueOf
		// turns a null description into the text null.
		portletNameField.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {

				return Canvas.imgHTML("[SKIN]actions/view.png") + " "
						+ SafeHtmlUtils.htmlEscape(String.valueOf(value));
			}
		});
		menu.setFields(portletNameField);
		menu.setAnimateTime(750);

		// Each click creates one portlet for the clicked phase, disables the row, shows a short
		// label, and places the portlet at the current column and line before advancing both
		// counters.
		menu.addRecordClickHandler(new RecordClickHandler() {
			@Override
			public void onRecordClick(RecordClickEvent event) {

				// Label shown while the portlet is at normal size; the maximize handler removes
				// it, and the save, cancel and minimize handlers put it back with a longer text.
				final Label label = new Label();
				label.setAutoFit(false);
				label.setAlign(Alignment.CENTER);
				label.setValign(VerticalAlignment.CENTER);
				label.setHeight(80);

				final ListGridRecord record = (ListGridRecord) event
						.getRecord();

					// The row stays disabled while its portlet exists; the close handler enables
					// it again.
					record.setEnabled(false);
					final Portlet egPortlet = new Portlet();
					// A one-element array so the anonymous maximize handler can keep and later
					// replace the minimize registration it made on the previous maximize.
					final HandlerRegistration[] minimizeRegistro = new HandlerRegistration[1];
					egPortlet.setTitle(escaparHtml(record.getAttributeAsString("descripcion")));
					egPortlet.setHeaderControls(HeaderControls.HEADER_LABEL,
							HeaderControls.MAXIMIZE_BUTTON,
							HeaderControls.CLOSE_BUTTON);
					egPortlet.setAnimateMinimize(true);
					egPortlet.setDragAppearance(DragAppearance.TRACKER);
					egPortlet.setDragOpacity(30);
					egPortlet.setHeight(120);
					// Closing destroys the portlet together with its items and makes the phase
					// clickable in the menu again.
					egPortlet.addCloseClickHandler(new CloseClickHandler() {
						@Override
						public void onCloseClick(CloseClickEvent event) {
							egPortlet.destroy();
							record.setEnabled(true);
						}
					});

					// Each maximize rebuilds the title, summary table and form from scratch and
					// refetches the phase's rows, so the values shown reflect the server state at
					// that moment.
					egPortlet
							.addMaximizeClickHandler(new MaximizeClickHandler() {

								@Override
								public void onMaximizeClick(
										MaximizeClickEvent event) {

									egPortlet.removeItem(label);
									egPortlet.setBackgroundColor("#FEFFF");

									final DynamicForm prueba = new DynamicForm();

									// The creation date is read and formatted again here rather
									// than reusing the header map built by initFields.
									final Date fecha = getRecordItem()
											.getAttributeAsDate(
													EstudiosPreviosDS.Fields.fecha_creacion
															.toString());
									DateTimeFormat dateFormatter = DateTimeFormat
											.getFormat("dd/MM/yyyy");

									final String format = dateFormatter
											.format(fecha);
									// Portlet Titulo de Item

									final Label titulo = new Label();
									titulo.setTitleStyle("tituloFormulario");
									titulo.setContents("FORMULARIO DE INGRESO / EDICIÓN DE DATOS "
											+ escaparHtml(record.getAttributeAsString("descripcion")));
									titulo.setAlign(Alignment.CENTER);
									egPortlet.addItem(titulo);

									// Four rows of label and value pairs; the third row holds only
									// the creation date, so it has two cells instead of four.
									HTMLTable table = new HTMLTable();

									String keyModalidad = "Modalidad";
									String fieldModalidad = getRecordItem()
											.getAttribute(
													EstudiosPreviosDS.Fields.descripcion_modal
															.toString());

									String keyVigencia = "Vigencia";
									String fieldVigencia = getRecordItem()
											.getAttribute(
													EstudiosPreviosDS.Fields.id_anhos
															.toString());

									String linea1[] = { keyModalidad + " : ",
											fieldModalidad,
											keyVigencia + " : ",
											fieldVigencia };

									String keyPrefijo = "Prefijo";
									String fieldPrefijo = getRecordItem()
											.getAttribute(
													EstudiosPreviosDS.Fields.prefijo_modal
															.toString());

									String keyProceso = "Proceso";
									String fieldProceso = getRecordItem()
											.getAttribute(
													EstudiosPreviosDS.Fields.no_proceso
															.toString());

									String linea2[] = { keyPrefijo + " : ",
											fieldPrefijo, keyProceso + " : ",
											fieldProceso };
									String keyFecha = "Fecha Creación";

									String linea3[] = { keyFecha + " : ",
											format };

									String keyResponsable = "Responsable";
									String fieldResponsable = getRecordItem()
											.getAttribute(
													EstudiosPreviosDS.Fields.razon_soc_resp
															.toString());
									String keyAbogado = "Abogado";
									String fieldAbogado = getRecordItem()
											.getAttribute(
													EstudiosPreviosDS.Fields.razon_soc_abogado
															.toString());

									String linea4[] = { keyResponsable + " : ",
											fieldResponsable,
											keyAbogado + " : ", fieldAbogado };

									table.addRow(linea1);
									table.addRow(linea2);
									table.addRow(linea3);
									table.addRow(linea4);

									// The rendered table is stored in the shared tabCanvas field,
									// which the handlers below read when they remove it.
									tabCanvas = table.renderAsLabel("#d7e6ec");
									tabCanvas.setAutoHeight();
									tabCanvas.setAlign(Alignment.CENTER);
									egPortlet.addItem(tabCanvas);

									// Two columns per row: a titled editor takes a title cell and
									// a value cell, and items with colSpan 2 fill a whole row.
									prueba.setCellPadding(10);
									prueba.setMargin(2);
									prueba.setNumCols(2);
									prueba.setWidth("80%");
									prueba.setLayoutAlign(VerticalAlignment.CENTER);
									prueba.setAlign(Alignment.CENTER);

									// The fetch is keyed by the record and the clicked phase; id
									// comes from the menu row built in actualizarEstadoItem.
									Criteria c = new Criteria();
									c.setAttribute("id_estudios_previos",
											id_estudios_previos);
									c.setAttribute("id_fase_ep",
											record.getAttributeAsString("id"));

									// Reset before the fetch and again inside its callback,
									// because the field is shared with the callbacks of other
									// portlets.
									actualiza = 0;

									// Asynchronous: the form is only attached to the portlet
									// inside this callback, after the minimize handler further
									// down has already been registered.
									SeleccionaCamposFormularioDS
											.getInstance()
											.fetchData(
													c,
													new DSCallback() {

														@Override
														public void execute(
																DSResponse response,
																Object rawData,
																DSRequest request) {

															// Each record is one field of the phase and carries
															// the type attributes, descripcion, codigo, valor,
															// comentario, tamano_campo, obligatorio, id_campo_ep
															// and id_detalle_ep read below.
															Record datosConsultaForm[] = response
																	.getData();
															console("Inicializar Datos Formulario");

															actualiza = 0;
															// Two slots per row plus Guardar and Cancelar: for 3
															// rows the array has 3 * 2 + 2 = 8 slots, editors at
															// 0, 2 and 4, comment buttons at 1, 3 and 5, Guardar
															// at 6 and Cancelar at 7. With no rows it holds only
															// the two buttons.
															datosFormulario = new FormItem[datosConsultaForm.length * 2 + 2];
															// Local alias of the array just created; the save
															// handler reads it, so a later fetch that replaces
															// datosFormulario does not change which editors this
															// portlet saves.
															final FormItem formularioPortlet[] = datosFormulario;

															console("Datos Formulario Tamaño:"
																	+ Integer.toString(datosFormulario.length));
															// Per-row companions indexed by j: datosTotales
															// keeps id_campo_ep, codigoDetalle keeps
															// id_detalle_ep, and comentariosArray keeps the
															// comment. None of these is added to the form; they
															// only carry values to Guardar.
															final FormItem datosTotales[] = new FormItem[datosConsultaForm.length];
															final FormItem codigoDetalle[] = new FormItem[datosConsultaForm.length];
															final FormItem comentariosArray[] = new FormItem[datosConsultaForm.length];
															int i;

															console("Datos Consulta Length *2 :"
																	+ Integer.toString(datosConsultaForm.length * 2));

															for (int j = 0; j < datosConsultaForm.length; j++) {
																// Editor slot for row j; it is incremented after the
																// editor is placed so the comment button goes into
																// the next slot.
																i = j * 2;
																console("Añadiendo elemento formulario "
																		+ Integer.toString(j)
																		+ " de "
																		+ Integer.toString(datosConsultaForm.length));

																// aplica_relacion chooses the family: "true" builds
																// one of the project's lookup items by matching
																// nombre_cc, any other value builds a plain editor
																// by matching descripcion_captura. These attributes
																// and obligatorio are compared with equals, so each
																// row must carry them.
																String tienerelacion = datosConsultaForm[j]
																		.getAttribute("aplica_relacion");
																if (tienerelacion
																		.equals("true")) {
																	String nombrecc = datosConsultaForm[j]
																			.getAttribute("nombre_cc");
																	// The branches are separate if statements, not
																	// else-if; a nombre_cc matching none of them leaves
																	// slot i, datosTotales[j] and codigoDetalle[j] null.
																	if (nombrecc
																			.equals("CcArea")) {
																		CcArea area = new CcArea();
																		area.setValue(datosConsultaForm[j]
																				.getAttribute("valor"));
																		area.setTitleStyle("titulorichTextItem");
																		// tamano_campo must be an integer string;
																		// Integer.parseInt throws NumberFormatException
																		// otherwise and the rest of the callback does not
																		// run.
																		area.setLength(Integer
																				.parseInt(datosConsultaForm[j]
																						.getAttribute("tamano_campo")));

																		// A stored valor on any single row switches the
																		// whole portlet to update mode when Guardar runs.
																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		// obligatorio equal to "1" marks the editor
																		// required, so prueba.validate() in Guardar stops
																		// the save while it is empty.
																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			area.setRequired(true);
																		}

																		datosFormulario[i] = area;
																		// Companion items are named codigo_ep plus j and
																		// codigo_detalle plus j, for example codigo_ep2 and
																		// codigo_detalle2 for row 2.
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;
																	}
																	if (nombrecc
																			.equals("CcAbogado")) {
																		CcAbogado abogado = new CcAbogado();
																		abogado.setValue(datosConsultaForm[j]
																				.getAttribute("valor"));
																		abogado.setTitleStyle("titulorichTextItem");
																		abogado.setLength(Integer
																				.parseInt(datosConsultaForm[j]
																						.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			abogado.setRequired(true);
																		}

																		datosFormulario[i] = abogado;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;
																	}
																	if (nombrecc
																			.equals("CcCampoEstudioPrev")) {
																		CcCampoEstudioPrev campoestudioprev = new CcCampoEstudioPrev();
																		campoestudioprev
																				.setValue(datosConsultaForm[j]
																						.getAttribute("valor"));
																		campoestudioprev
																				.setTitleStyle("titulorichTextItem");
																		campoestudioprev
																				.setLength(Integer
																						.parseInt(datosConsultaForm[j]
																								.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			campoestudioprev
																					.setRequired(true);
																		}

																		datosFormulario[i] = campoestudioprev;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;
																	}
																	if (nombrecc
																			.equals("CcEtapa")) {
																		CcEtapa etapa = new CcEtapa();
																		etapa.setValue(datosConsultaForm[j]
																				.getAttribute("valor"));
																		etapa.setTitleStyle("titulorichTextItem");
																		etapa.setLength(Integer
																				.parseInt(datosConsultaForm[j]
																						.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			etapa.setRequired(true);
																		}
																		datosFormulario[i] = etapa;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}
																	if (nombrecc
																			.equals("CcEtapaModalidad")) {
																		CcEtapaModalidad etapamodalidad = new CcEtapaModalidad();
																		etapamodalidad
																				.setValue(datosConsultaForm[j]
																						.getAttribute("valor"));
																		etapamodalidad
																				.setTitleStyle("titulorichTextItem");
																		etapamodalidad
																				.setLength(Integer
																						.parseInt(datosConsultaForm[j]
																								.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			etapamodalidad
																					.setRequired(true);
																		}

																		datosFormulario[i] = etapamodalidad;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}
																	if (nombrecc
																			.equals("CcFasesEstudiosPrev")) {
																		CcFaseEstudiosPrev fasesestudiosprev = new CcFaseEstudiosPrev();
																		fasesestudiosprev
																				.setValue(datosConsultaForm[j]
																						.getAttribute("valor"));
																		fasesestudiosprev
																				.setTitleStyle("titulorichTextItem");
																		fasesestudiosprev
																				.setLength(Integer
																						.parseInt(datosConsultaForm[j]
																								.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			fasesestudiosprev
																					.setRequired(true);
																		}

																		datosFormulario[i] = fasesestudiosprev;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}

																	if (nombrecc
																			.equals("CcMaeTer")) {
																		CcMaeTer maeter = new CcMaeTer();
																		maeter.setValue(datosConsultaForm[j]
																				.getAttribute("valor"));
																		maeter.setTitleStyle("titulorichTextItem");
																		// Only this lookup branch copies descripcion into
																		// the editor's title and styles the codigo
																		// companion.
																		maeter.setTitle(datosConsultaForm[j]
																				.getAttribute("descripcion"));
																		maeter.setLength(Integer
																				.parseInt(datosConsultaForm[j]
																						.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			maeter.setRequired(true);
																		}

																		datosFormulario[i] = maeter;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		codigo.setTitleStyle("titulorichTextItem");
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}
																	if (nombrecc
																			.equals("CcModalidadSeleccion")) {
																		CcModalidadSeleccion modalidadseleccion = new CcModalidadSeleccion();
																		modalidadseleccion
																				.setValue(datosConsultaForm[j]
																						.getAttribute("valor"));
																		modalidadseleccion
																				.setTitleStyle("titulorichTextItem");
																		modalidadseleccion
																				.setLength(Integer
																						.parseInt(datosConsultaForm[j]
																								.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			modalidadseleccion
																					.setRequired(true);
																		}

																		datosFormulario[i] = modalidadseleccion;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}

																	if (nombrecc
																			.equals("CcSupervisor")) {
																		CcSupervisor supervisor = new CcSupervisor();
																		supervisor
																				.setValue(datosConsultaForm[j]
																						.getAttribute("valor"));
																		supervisor
																				.setTitleStyle("titulorichTextItem");
																		supervisor
																				.setLength(Integer
																						.parseInt(datosConsultaForm[j]
																								.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			supervisor
																					.setRequired(true);
																		}

																		datosFormulario[i] = supervisor;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;
																	}
																	if (nombrecc
																			.equals("CcProyecto")) {

																		CcProyecto proyecto = new CcProyecto();
																		proyecto.setValue(datosConsultaForm[j]
																				.getAttribute("valor"));
																		proyecto.setTitleStyle("titulorichTextItem");
																		proyecto.setLength(Integer
																				.parseInt(datosConsultaForm[j]
																						.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			proyecto.setRequired(true);
																		}
																		datosFormulario[i] = proyecto;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;
																	}
																	if (nombrecc
																			.equals("CcTablaCC")) {
																		CcTablaCC tablacc = new CcTablaCC();
																		tablacc.setValue(datosConsultaForm[j]
																				.getAttribute("valor"));
																		tablacc.setTitleStyle("titulorichTextItem");
																		tablacc.setLength(Integer
																				.parseInt(datosConsultaForm[j]
																						.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			tablacc.setRequired(true);
																		}

																		datosFormulario[i] = tablacc;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}
																	if (nombrecc
																			.equals("CcTipoCaptura")) {
																		CcTipoCaptura tipocaptura = new CcTipoCaptura();
																		tipocaptura
																				.setValue(datosConsultaForm[j]
																						.getAttribute("valor"));
																		tipocaptura
																				.setTitleStyle("titulorichTextItem");
																		tipocaptura
																				.setLength(Integer
																						.parseInt(datosConsultaForm[j]
																								.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			tipocaptura
																					.setRequired(true);
																		}

																		datosFormulario[i] = tipocaptura;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}
																	if (nombrecc
																			.equals("CcTipoDocumento")) {
																		CcTipoDocumento tipodocumento = new CcTipoDocumento();
																		tipodocumento
																				.setValue(datosConsultaForm[j]
																						.getAttribute("valor"));
																		tipodocumento
																				.setTitleStyle("titulorichTextItem");
																		tipodocumento
																				.setLength(Integer
																						.parseInt(datosConsultaForm[j]
																								.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			tipodocumento
																					.setRequired(true);
																		}

																		datosFormulario[i] = tipodocumento;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;
																	}
																	if (nombrecc
																			.equals("CcTipoProceso")) {
																		CcTipoProceso tipoproceso = new CcTipoProceso();
																		tipoproceso
																				.setValue(datosConsultaForm[j]
																						.getAttribute("valor"));
																		tipoproceso
																				.setTitleStyle("titulorichTextItem");
																		tipoproceso
																				.setLength((Integer
																						.parseInt(datosConsultaForm[j]
																								.getAttribute("tamano_campo"))));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			tipoproceso
																					.setRequired(true);
																		}
																		datosFormulario[i] = tipoproceso;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}
																	if (nombrecc
																			.equals("CcCDP")) {
																		CcCDP cdp = new CcCDP();
																		cdp.setValue(datosConsultaForm[j]
																				.getAttribute("valor"));
																		cdp.setTitleStyle("titulorichTextItem");
																		cdp.setLength(Integer
																				.parseInt(datosConsultaForm[j]
																						.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			cdp.setRequired(true);
																		}
																		datosFormulario[i] = cdp;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}
																} else {

																	// descripcion_captura picks the editor type, and
																	// codigo becomes the editor's name where a branch
																	// uses it.
																	String nombrecampo = datosConsultaForm[j]
																			.getAttribute("descripcion_captura");

																	String codtext = datosConsultaForm[j]
																			.getAttribute("codigo");
																	if (nombrecampo
																			.equals("CcTextItem")) {

																		// Named by codigo, 500 px wide, with its maximum
																		// length taken from tamano_campo.
																		TextItem texto = new TextItem(
																				datosConsultaForm[j]
																						.getAttribute("codigo"));

																		texto.setTitle(datosConsultaForm[j]
																				.getAttribute("descripcion"));
																		texto.setValue(datosConsultaForm[j]
																				.getAttribute("valor"));
																		texto.setTitleStyle("titulorichTextItem");
																		texto.setWidth(500);
																		texto.setLength(Integer
																				.parseInt(datosConsultaForm[j]
																						.getAttribute("tamano_campo")));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			texto.setRequired(true);
																		}
																		datosFormulario[i] = texto;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																		// A codigo containing TITULO in any letter case,
																		// such as titulo_1, appends (TITULO) to the
																		// description and disables the editor; its value is
																		// still read and sent by Guardar.
																		if (codtext
																				.toUpperCase()
																				.contains(
																						"TITULO")) {
																			texto.setTitle(datosConsultaForm[j]
																					.getAttribute("descripcion")
																					+ "(TITULO)");
																			texto.setDisabled(true);
																		}

																	}

																	if (nombrecampo
																			.equals("RichTextItem")) {

																		RichTextItem richtextItem = new RichTextItem(
																				datosConsultaForm[j]
																						.getAttribute("codigo"));

																		richtextItem
																				.setShowTitle(true);
																		richtextItem
																				.setTitle(datosConsultaForm[j]
																						.getAttribute("descripcion"));
																		richtextItem
																				.setWidth("*");
																		// colSpan 2 makes the rich text editor span a full
																		// row of the two-column form.
																		richtextItem
																				.setColSpan(2);
																		richtextItem
																				.setHeight(200);
																		richtextItem
																				.setTitleStyle("titulorichTextItem");
																		richtextItem
																				.setTextBoxStyle("richTextItemCelda");
																		richtextItem
																				.setCellStyle("richTextItemCelda");
																		richtextItem
																				.setTop(10);

																		// Unlike most other branches, a null valor leaves
																		// the editor without any setValue call.
																		if (datosConsultaForm[j]
																				.getAttribute("valor") != null) {
																			System.out
																					.println(datosConsultaForm[j]
																							.getAttribute("valor"));
																			// Stored HTML is unescaped before editing by
																			// applying the replacements in order, each on the
																			// previous result: the entity forms of less-than,
																			// greater-than, apostrophe and double quote become
																			// characters again, several nested amp forms of quot
																			// and nbsp become a comma or two spaces, and one
																			// inline margin declaration is removed. For example
																			// &lt;b&gt; becomes <b>.
																			richtextItem
																					.setValue(
																							datosConsultaForm[j]
																									.getAttribute(
																											"valor")
																									.replace(
																											"&lt;",
																											"<")
																									.replace(
																											"&gt;",
																											">")
																									.replace(
																											"&#039;",
																											"'")
																									.replace(
																											"&quot;",
																											"\"")
																									.replace(
																											"&amp;amp;amp;quot;",
																											",")
																									.replace(
																											"&amp;amp;amp;nbsp;",
																											"  ")
																									.replace(
																											"&amp;nbsp;",
																											"  ")
																									.replace(
																											"margin: 0cm -18.8pt 0.0001pt -21.3pt;",
																											"")
																									.replace(
																											"margin: 0cm -18.8pt 0.0001pt -21.3pt;",
																											"")
																									.replace(
																											"&amp;amp;nbsp;",
																											"  ")
																									.replace(
																											"&amp;amp;amp;amp;amp;nbsp;",
																											"  "));
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			richtextItem
																					.setRequired(true);
																		}

																		datosFormulario[i] = richtextItem;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}

																	if (nombrecampo
																			.equals("CcDateItem")) {

																		// CcDateItem receives the codigo as its name, the
																		// description as its title, and true as its third
																		// argument.
																		CcDateItem date = new CcDateItem(
																				datosConsultaForm[j]
																						.getAttribute("codigo"),
																				datosConsultaForm[j]
																						.getAttribute("descripcion"),
																				true);

																		date.setValue(datosConsultaForm[j]
																				.getAttribute("valor"));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			date.setRequired(true);
																		}
																		datosFormulario[i] = date;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;
																	}

																	if (nombrecampo
																			.equals("BooleanItem")) {

																		// The BooleanItem is created without a name or title
																		// and receives valor exactly as fetched.
																		BooleanItem bool = new BooleanItem();
																		bool.setValue(datosConsultaForm[j]
																				.getAttribute("valor"));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;

																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			bool.setRequired(true);
																		}

																		datosFormulario[i] = bool;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}

																	if (nombrecampo
																			.equals("TextAreaItem")) {

																		// The text area has no name; Guardar reads it
																		// through its slot in the array, not by name.
																		TextAreaItem textarea = new TextAreaItem();
																		textarea.setShowTitle(true);
																		textarea.setTitle(datosConsultaForm[j]
																				.getAttribute("descripcion"));
																		textarea.setWidth("*");
																		textarea.setColSpan(1);
																		textarea.setHeight(400);
																		textarea.setValue(datosConsultaForm[j]
																				.getAttribute("valor"));

																		if ((datosConsultaForm[j]
																				.getAttribute("valor") != null)) {
																			actualiza = 1;
																		}

																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			textarea.setRequired(true);
																		}
																		datosFormulario[i] = textarea;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}

																	// Download rows get a button instead of an editor
																	// and are skipped by Guardar, so no value is written
																	// back for them.
																	if (nombrecampo
																			.equals("DescargarItem")) {

																		// Copied to a final local so the click handler can
																		// read this row's file name after the loop has moved
																		// on.
																		final String valor = datosConsultaForm[j]
																				.getAttribute("valor");

																		ButtonItem button = new ButtonItem();
																		button.setTitle("Descargar Archivo");
																		button.setAlign(Alignment.RIGHT);
																		// Builds the download URL on click: the service_url
																		// property, then file/list.json, then the extras
																		// from getAdicionalesSF, then one encoded pair per
																		// attribute of the criteria made from the inherited
																		// filter form and date filter, and finally the
																		// funcionalidad and file_name pairs.
																		button.addClickHandler(new ClickHandler() {
																			public void onClick(
																					ClickEvent event) {

																				// Lanzar datos por url
																				String url = AppPropertiesHolder
																						.getInstance()
																						.getPropiedadAplicacion(
																								"service_url")
																						.getValue()
																						+ "file/list.json"
																						+ ServicesPropertiesHandler
																								.getInstance()
																								.getAdicionalesSF();

																				// Enviar datos a mostrar al servicio
																				Criteria cri = ServicesPropertiesHandler
																						.getInstance()
																						.mapDateToCriteria(
																								getFilterForm(),
																								filterFechas());

																				// Enviar datos adicionales
																				for (String s : cri
																						.getAttributes()) {
																					// Each pair is appended with a leading ampersand;
																					// with criteria holding estado set to 1 and a file
																					// named a b.pdf the URL ends in
																					// &estado=1&funcionalidad=documentos&file_name=a+b.pdf.
																					url += "&" + URL.encodeQueryString(s)
																							+ "="
																							+ URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
																				}

																				url += "&funcionalidad=documentos"
																						+ "&file_name="
																						+ URL.encodeQueryString(String.valueOf(valor));
																				// An empty window name and empty features open the
																				// URL in a new browser window or tab.
																				Window.open(
																						url,
																						"", "");

																			}

																		});

																		datosFormulario[i] = button;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}

																	// File rows show a CcTextItem named archivos_ plus
																	// j, titled with the description and filled with the
																	// stored valor; its icon opens an upload dialog.
																	// This branch does not change actualiza.
																	if (nombrecampo
																			.equals("ArchivoItem")) {

																		// A time-based code from DateToolSH, followed by an
																		// underscore, is passed to the upload component for
																		// this row; it is computed when the form is built,
																		// not when the dialog opens.
																		String code = DateToolSH
																				.getcodigoTimeLog(new Date());

																		CcTextItem nombreArchivo = new CcTextItem(
																				"archivos_"
																						+ j,
																				datosConsultaForm[j]
																						.getAttribute("descripcion"));
																		nombreArchivo
																				.setValue(datosConsultaForm[j]
																						.getAttribute("valor"));

																		// The upload component receives the module name
																		// documentos and the text item it works with.
																		WinModalFileUpload archivo = new WinModalFileUpload(
																				"documentos",
																				nombreArchivo,
																				code
																						+ "_");

																		final WinModal winModal = new WinModal();
																		winModal.setHeight(250);

																		// Multi-file upload is enabled on the component
																		// before it is attached to the modal window.
																		archivo.setMultiCarga(true);

																		winModal.setWinModalAcciones(archivo);

																		nombreArchivo
																				.setIcons(new FormItemIcon());
																		nombreArchivo
																				.addIconClickHandler(new IconClickHandler() {

																					@Override
																					public void onIconClick(
																							IconClickEvent event) {
																						// Each icon click reopens the same modal window
																						// built for this row.
																						winModal.iniciarWinModal();
																					}

																				});
																		if (datosConsultaForm[j]
																				.getAttribute(
																						"obligatorio")
																				.equals("1")) {
																			nombreArchivo
																					.setRequired(true);
																		}
																		datosFormulario[i] = nombreArchivo;
																		TextItem codigo = new TextItem(
																				"codigo_ep"
																						+ j);
																		codigo.setValue(datosConsultaForm[j]
																				.getAttribute("id_campo_ep"));
																		datosTotales[j] = codigo;
																		TextItem coddetalle = new TextItem(
																				"codigo_detalle"
																						+ j);
																		coddetalle
																				.setValue(datosConsultaForm[j]
																						.getAttribute("id_detalle_ep"));
																		codigoDetalle[j] = coddetalle;

																	}
																}
																// indice freezes j for the comment handler, since j
																// keeps changing after the handler is created.
																final Integer indice;
																// The comment editor is never added to the form; it
																// only holds the text Guardar sends as comentario,
																// starting from the stored comment.
																TextAreaItem comentario = new TextAreaItem();
																comentario
																		.setTitle("comentario");
																comentario
																		.setValue(datosConsultaForm[j]
																				.getAttribute("comentario"));
																comentariosArray[j] = comentario;

																// i now points at the odd slot right after the
																// editor; row 2, for example, uses slots 4 and 5.
																i += 1;
																console("Añadiendo Comentario a formulario elemento indice:"
																		+ Integer.toString(i - 1)
																		+ " comentario indice: "
																		+ Integer.toString(i));
																String titleComentario = "Comentario "
																		+ datosConsultaForm[j]
																				.getAttribute("descripcion");
																indice = j;
																ButtonItem ButtonComentario = new ButtonItem(
																		titleComentario);
																ButtonComentario
																		.setColSpan(2);
																ButtonComentario
																		.setAlign(Alignment.RIGHT);
																ButtonComentario
																		.addClickHandler(new ClickHandler() {

																			@Override
																			public void onClick(
																					ClickEvent event) {
																				// The Dialog only supplies properties for
																				// askforValue: 300 px wide, no close button, and a
																				// modal mask.
																				final Dialog dialog = new Dialog();
																				dialog.setWidth(300);
																				dialog.setShowCloseButton(false);
																				dialog.setShowModalMask(true);
																				String message = "Introduzca el comentario para el campo "
																						+ datosConsultaForm[indice]
																								.getAttribute("descripcion")
																						+ ":";
																				// The prompt starts from the comment fetched from
																				// the server, not from any edit made in an earlier
																				// prompt.
																				String defaultValue = datosConsultaForm[indice]
																						.getAttribute("comentario");
																				// the value is null when the dialog is cancelled
																				SC.askforValue(
																						"Comentario",
																						message,
																						defaultValue,
																						new ValueCallback() {
																							public void execute(
																									String value) {
																								// When the prompt is cancelled the comment editor is
																								// set back to the fetched comment, so cancelling
																								// also discards an earlier unsaved edit.
																								if (value != null) {
																									console("Value no es null:"
																											+ value);
																									comentariosArray[indice]
																											.setValue(value);
																								} else {
																									console("values es null:"
																											+ defaultValue);
																									comentariosArray[indice]
																											.setValue(defaultValue);
																								}

																							}
																						},
																						dialog);
																			}
																		});

																// Slot 2j+1 receives the comment button; the comment
																// text itself travels in comentariosArray.
																datosFormulario[i] = ButtonComentario;

															}

															// Copied into a final local so this portlet's
															// Guardar keeps the mode decided by its own fetch,
															// even if another portlet's callback changes the
															// shared field later.
															final int actualizaPortlet = actualiza;
															final ButtonItem saveButton = new ButtonItem(
																	"Guardar");
															saveButton
																	.setWidth(160);
															saveButton
																	.setIcon("./icon/add.png");
															console("Crear Boton Guardar");
															saveButton
																	.addClickHandler(new ClickHandler() {
																		public void onClick(
																				ClickEvent event) {

																			// Nothing is sent unless every required editor has a
																			// value; a failed validation leaves the form open
																			// for correction.
																			if (!prueba.validate()) {
																				return;
																			}
																			// Insert mode: no row had a stored valor, so each
																			// non-download row is sent with addData and without
																			// an id_detalle_ep.
																			if (actualizaPortlet == 0) {
																				console("Boton Guardar If Actualiza 0");

																				// Values are read by slot, row l's editor at l * 2,
																				// so this loop relies on the same slot layout the
																				// callback built above.
																				for (int l = 0; l < datosConsultaForm.length; l++) {
																					int i = l * 2;

																					final String tipo_captura = datosConsultaForm[l]
																							.getAttribute("descripcion_captura");

																					if (!tipo_captura
																							.equals("DescargarItem")) {
																						// Each addData call is separate and has no callback,
																						// so the portlet collapses without waiting for the
																						// server.
																						Record record = new Record();
																						record.setAttribute(
																								"id_estudios_previos",
																								id_estudios_previos);
																						record.setAttribute(
																								"id_campo_ep",
																								datosTotales[l]
																										.getValue());
																						record.setAttribute(
																								"valor",
																								formularioPortlet[i]
																										.getValue());
																						i += 1;
																						record.setAttribute(
																								"comentario",
																								comentariosArray[l]
																										.getValue());
																						DetallesEstudioPrevDS
																								.getInstance()
																								.addData(
																										record);
																					}
																				}

																			} else {

																				console("Boton Guardar else Actualiza 0");
																				// Update mode: rows that already have a stored
																				// id_detalle_ep are updated, rows without one are
																				// inserted.
																				for (int m = 0; m < datosConsultaForm.length; m++) {
																					final String tipo_captura = datosConsultaForm[m]
																							.getAttribute("descripcion_captura");

																					if (!tipo_captura
																							.equals("DescargarItem")) {

																						final Record record = new Record();
																						// A null id_detalle_ep means no detail record exists
																						// for this field yet, so it goes through addData.
																						if ((codigoDetalle[m]
																								.getValue() == null)) {
																							console("Boton Guardar if codigoDetalle is null");
																							int i = m * 2;
																							record.setAttribute(
																									"id_estudios_previos",
																									id_estudios_previos);
																							record.setAttribute(
																									"id_campo_ep",
																									datosTotales[m]
																											.getValue());
																							record.setAttribute(
																									"valor",
																									formularioPortlet[i]
																											.getValue());
																							i += 1;
																							record.setAttribute(
																									"comentario",
																									comentariosArray[m]
																											.getValue());
																							DetallesEstudioPrevDS
																									.getInstance()
																									.addData(
																											record);
																						} else {
																							int i = m * 2;
																							console("Boton Guardar else codigoDetalle is null");
																							// id_detalle_ep identifies which detail record
																							// updateData changes; the other attributes match the
																							// insert case.
																							record.setAttribute(
																									"id_detalle_ep",
																									codigoDetalle[m]
																											.getValue());

																							record.setAttribute(
																									"id_estudios_previos",
																									id_estudios_previos);
																							record.setAttribute(
																									"id_campo_ep",
																									datosTotales[m]
																											.getValue());
																							record.setAttribute(
																									"valor",
																									formularioPortlet[i]
																											.getValue());
																							i += 1;
																							record.setAttribute(
																									"comentario",
																									comentariosArray[m]
																											.getValue());
																							DetallesEstudioPrevDS
																									.getInstance()
																									.updateData(
																											record);

																						}
																					}

																				}

																			}
																			// After sending, the form, the title and the table
																			// held by tabCanvas are removed and the longer label
																			// is shown.
																			egPortlet
																					.removeItem(prueba);
																			egPortlet
																					.removeItem(titulo);
																			egPortlet
																					.removeItem(tabCanvas);
																			label.setContents(escaparHtml(record
																					.getAttributeAsString("descripcion"))
																					+ " Contenido del Portlet para muestra de datos, esto se debe ver cuando esta minimizado");
																			egPortlet
																					.addItem(label);
																			// restore returns the portlet from its maximized
																			// state to normal size.
																			egPortlet
																					.restore();

																		}
																	});

															console("Crear Boton Guardar");
															final ButtonItem cancelbutton = new ButtonItem(
																	"Cancelar");
															cancelbutton
																	.setWidth(160);
															cancelbutton
																	.setIcon("./icon/cancel.png");
															// Cancelar sends nothing and removes the form, so
															// every edit is dropped and the next maximize
															// refetches the stored values.
															cancelbutton
																	.addClickHandler(new ClickHandler() {

																		@Override
																		public void onClick(
																				ClickEvent event) {
																			egPortlet
																					.removeItem(prueba);
																			egPortlet
																					.removeItem(titulo);
																			egPortlet
																					.removeItem(tabCanvas);

																			label.setContents(escaparHtml(record
																					.getAttributeAsString("descripcion"))
																					+ " Contenido del Portlet para muestra de datos, esto se debe ver cuando esta minimizado");
																			egPortlet
																					.addItem(label);
																			// minimize followed by restore leaves the portlet at
																			// normal size showing only the label.
																			egPortlet
																					.minimize();
																			egPortlet
																					.restore();

																		}

																	});
															console("Añadiendo Boton Guardar");
															// The last two slots, reserved by the size 2n + 2,
															// receive the buttons.
															datosFormulario[datosFormulario.length - 2] = saveButton;
															console("Añadiendo Boton Cancelar");
															datosFormulario[datosFormulario.length - 1] = cancelbutton;

															console("Establecer datos del formulario");
															console(datosFormulario);
															// The form is attached to the portlet only now, once
															// the editors, comment buttons and both buttons have
															// been placed.
															prueba.setItems(datosFormulario);
															egPortlet
																	.addItem(prueba);

														}
													});

									// Removing the previous registration keeps a single minimize
									// handler per portlet even when it is maximized many times.
									if (minimizeRegistro[0] != null) {
										minimizeRegistro[0].removeHandler();
									}
									// Minimize removes this maximize's title and form and the
									// table currently held by tabCanvas, then shows the longer
									// label.
									minimizeRegistro[0] = egPortlet
											.addMinimizeClickHandler(new MinimizeClickHandler() {
												@Override
												public void onMinimizeClick(
														MinimizeClickEvent event) {

													egPortlet
															.removeItem(titulo);
													egPortlet
															.removeItem(prueba);
													egPortlet
															.removeItem(tabCanvas);

													label.setContents(escaparHtml(record
															.getAttributeAsString("descripcion"))
															+ " Contenido del Portlet para muestra de datos, esto se debe ver cuando esta minimizado");
													egPortlet.addItem(label);
												}
											});
								}
							});

					// Initial content is only the escaped description.
					label.setContents(escaparHtml(record.getAttributeAsString("descripcion")));
					egPortlet.addItem(label);
					// Left 270 puts the portal 20 px to the right of the 250 px menu.
					layout.setLeft(270);
					layout.setWidth("90%");
					// The canvas height follows the drawn height of the clicked menu row.
					layout
							.setHeight(menu.getDrawnRowHeight(event
									.getRecordNum()));
					// Placement uses the counters before they advance.
					portalLayout
							.addPortlet(egPortlet, fewestPortletsColumn,
									fewestPortletsLine);
					// The column wraps after 2, matching the three portal columns: clicks 1 to 4
					// use columns 0, 1, 2 and 0.
					if (fewestPortletsColumn == 2) {

						fewestPortletsColumn = 0;

					} else {

						fewestPortletsColumn++;
					}

					fewestPortletsLine++;
					// The same portalLayout is passed to addChild on every click.
					layout.addChild(portalLayout);

			}
		});

		// layout is added before menu, so the menu is the later child of the result area.
		this.getResultados().addChild(layout);
		this.getResultados().addChild(menu);
	}
	  
	/**
	 * JSNI method that writes the text to the browser console through console.log.
	 */
	public static native void console(String text)
	/*-{
	   console.log(text);
  }-*/;
	  
	/**
	 * Overload that hands the whole item array to console.log, so the browser console shows it as
	 * one object.
	 */
	public static native void console(FormItem[] array)
	/*-{
	   console.log(array);
  }-*/;

	/**
	 * Escapes HTML special characters for titles and label contents; a null input is returned as
	 * null.
	 */
	private static String escaparHtml(String texto) {
		return texto == null ? null : SafeHtmlUtils.htmlEscape(texto);
	}
}

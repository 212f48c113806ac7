/*
 * Builds the contract report screen: a filter form over InformeContratoDS, a results grid, and a
 * button that exports a summary spreadsheet. Filtering goes through the superclass, and then the
 * results layout is shown. Each result row gets an icon in its adjunto column. Clicking the icon
 * opens a modal window with a grid of that contract's attachment rows from InformeContratoAdjDS,
 * fetched by id_contrato. Each attachment column in that grid has a PDF button that opens a
 * download URL in a new browser window, and the button is enabled only when the row has that file.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DragDataAction;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.contratacion.client.ds.report.InformeContratoAdjDS;
import net.oblabex.contratacion.client.ds.report.InformeContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class ReInformeContrato extends FiltroGeneralTR {

	/**
	 * Serves as the screen title and as the default value of the hidden nombre_reporte item.
	 */
	private String titulo = "Informe de Contratos";

	/**
	 * Hidden item that carries the report name along with the other filter values.
	 */
	private CcTextItem nombre_reporte;

	/**
	 * The filter items are created in generarFilterItems and then adjusted in inicializar.
	 */
	CcTextItem contrato;
	CcAnho anho;
	CcContratista contratista;
	CcTipoContrato tipcon;
	CcTipoConvenio tipconv;
	BooleanItem carta_aceptacion;
	/**
	 * Assigned in defineAdminGrid and returned to the superclass from there.
	 */
	private ListGridSH adminGrid;

	public ReInformeContrato() {
		super(InformeContratoDS.getInstance());
		inicializar();
	}

	/**
	 * The filter items used here are created in generarFilterItems, so that method must already
	 * have run; otherwise these calls fail on null.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		// Only button 1 stays visible, and it is used here for the summarized Excel export.
		getButton1().setVisible(true);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		getButton1().setTitle("Excel Resumido");
		getButton1().setIcon("./buttons/xls.png");
		getButton1().setWidth("200");

		nombre_reporte.setVisible(false);

		// Marking the year required makes form validation reject a filter without it.
		anho.setRequired(true);
		anho.setColSpan(4);

		contratista.setOnClickClear(true);
		// Field initializers such as titulo run only after the superclass constructor returns. If
		// generarFilterItems was called from that constructor, it set a null default, so the real
		// title is applied again here.
		nombre_reporte.setDefaultValue(titulo);

	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Directriz de mostrar
		showResultadosLayout(null);
	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		// The item name comes from the data source field enum, so the filter criterion key matches
		// the field name no_contrato.
		contrato = new CcTextItem(InformeContratoDS.Fields.no_contrato.toString(), "No. Contrato");

		anho = new CcAnho();
		contratista = new CcContratista();
		tipcon = new CcTipoContrato();
		tipconv = new CcTipoConvenio();
		carta_aceptacion = new BooleanItem(InformeContratoDS.Fields.carta_aceptacion.toString(),
				"Carta de Aceptacion");

		// The array order is the order in which the items appear in the form; nombre_reporte comes
		// first but is hidden.
		FormItem[] array = { 
				nombre_reporte,
				anho, 
				contrato, 
				contratista,
				tipcon, 
				tipconv, 
				carta_aceptacion
		};

		return array;

	}

	@Override
	protected FormItem[] filterFechas() {
		// No date range items; this same null is later passed to mapDateToCriteria when the
		// download URLs are built.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeContratoDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void eventoBoton1() {
		// Exports the report named inf_res_contrato in XLS format with the current filter; the
		// third argument is left null.
		buttonFormat(ConsultaGenerica.FormatJasper.XLS, "inf_res_contrato", null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {
		};

		// Each fetch pages in 500 rows at a time.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Documentos");

		adminGrid.setVisibleColJasperButtons(false);
		adminGrid.setVisibleEXCEL(false);
		// Only the column whose name matches the adjunto field, ignoring case, gets a 16 px view
		// button; every other column returns null and gets no embedded widget.
		adminGrid.setRecordComponent(new RecordComponent() {
			@Override
			public Canvas recordComponentConfiguration(String s, ListGridRecord r) {
				// Captures the clicked contract row so the nested handlers can read its
				// id_contrato.
				final Record finalRecord = r;

				if(s.equalsIgnoreCase(InformeContratoAdjDS.Fields.adjunto.toString())){
					ImgButton pdf = new ImgButton();
					pdf.setShowDown(false);
					pdf.setShowRollOver(false);
					pdf.setLayoutAlign(Alignment.CENTER);
					pdf.setSrc("./icon/view.png");
					pdf.setHeight(16);
					pdf.setWidth(16);
					
					pdf.addClickHandler(new ClickHandler() {

						@Override
						public void onClick(ClickEvent event) {
							// Each click creates a new modal window whose title, body and button
							// behaviour are supplied by the actions object below.
							final WinModal win=new WinModal();
						    WinModalAcciones acc=new WinModalAcciones() {
						    	private VLayout ccLayout;
						    	HLayout buttonLayout;
						    	HLayout gridLayout;
						    	
						    		
					    		DynamicForm dyn;
						    	ListGridSH list_adjunto_contrato;
						    	
								@Override
								public void postDraw() {
								}
								@Override
								public boolean permiteCancelar() {
									return true;
								}
								@Override
								public void eventoCancelar() {
									// Cancel and accept both simply destroy the window; there is
									// nothing to save.
									win.getWindow().destroy();
								}
								@Override
								public void eventoAceptar(WinModal winModal) {
									win.getWindow().destroy();
								}
								@Override
								public String defineTituloWinModal() {
									return "Descargar Adjuntos";
								}
								@Override
								public Canvas defineCuerpoWinModal() {
									format = new CellFormat();
									int i = 0;
									// The array size must match the number of names that follow. A
									// ninth name without raising the size would throw
									// ArrayIndexOutOfBoundsException.
									String[] listFields = new String[8];
									listFields[i++] = "id_contrato";
									listFields[i++] = "id_anhos";
									listFields[i++] = "no_contrato";
									listFields[i++] = "tipo";
									listFields[i++] = "proceso";
									listFields[i++] = "adjunto_contrato";
									listFields[i++] = "adjunto_contrato_poliza";
									listFields[i++] = "adjunto_poliza";
									ListGridField[] fields = InformeContratoAdjDS.getInstance()
											.getDefineListGridFields(listFields);

									Criteria criteria = new Criteria();
									// Limits the attachment grid to the clicked contract, for
									// example id_contrato=12.
									criteria.setAttribute("id_contrato", finalRecord
											.getAttributeAsString("id_contrato"));

									list_adjunto_contrato = new ListGridSH() {
									};

									list_adjunto_contrato
											.setVisibleColJasperButtons(false);
									list_adjunto_contrato.setVisibleEXCEL(false);
									list_adjunto_contrato
											.setRecordComponent(new RecordComponent() {
												@Override
												public Canvas recordComponentConfiguration(
														String s, ListGridRecord r) {
													// This shadows the outer finalRecord, so inside this
													// method it refers to the attachment row and not to
													// the contract row.
													final Record finalRecord = r;

													HLayout jasperCanvas = new HLayout(3);
													jasperCanvas.setHeight(16);
													jasperCanvas
															.setAlign(Alignment.CENTER);

													// Each branch builds a single PDF button for one
													// attachment column, inside a 16 px high centred
													// HLayout.
													if (s.equalsIgnoreCase("adjunto_contrato")) {
														ImgButton pdfMinuta = new ImgButton();
														pdfMinuta
																.setShowDown(false);
														pdfMinuta
																.setShowRollOver(false);
														pdfMinuta
																.setLayoutAlign(Alignment.CENTER);
														pdfMinuta
																.setSrc("./buttons/pdf.png");
														pdfMinuta
																.setPrompt("Adjunto Minuta");
														pdfMinuta.setHeight(16);
														pdfMinuta.setWidth(16);

														// The button is enabled only when the row has a
														// value in adjunto_contrato.
														if (finalRecord
																.getAttribute("adjunto_contrato") != null) {
															pdfMinuta
																	.setDisabled(false);
														} else {
															pdfMinuta.setDisabled(true);
														}

														pdfMinuta
																.addClickHandler(new ClickHandler() {
																	public void onClick(
																			ClickEvent event) {
																		// The URL is service_url plus file/list.json plus
																		// the extra parameters from getAdicionalesSF. Every
																		// criterion from the report filter is then appended
																		// as &key=value, so a year of 2 would add
																		// &id_anhos=2 if that is the criterion key.
																		String url = AppPropertiesHolder
																				.getInstance()
																				.getPropiedadAplicacion(
																						"service_url")
																				.getValue()
																				+ "file/list.json"
																				+ ServicesPropertiesHandler
																						.getInstance()
																						.getAdicionalesSF();
																		// Reads the main report's filter form and not the
																		// modal's own form; filterFechas returns null here.
																		Criteria cri = ServicesPropertiesHandler
																				.getInstance()
																				.mapDateToCriteria(
																						getFilterForm(),
																						filterFechas());
																		for (String s : cri
																				.getAttributes()) {
																			url += "&"
																					+ s
																					+ "="
																					+ URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
																		}
																		url += "&funcionalidad=contrato"
																				+ "&file_name="
																				+ URL.encodeQueryString(finalRecord
																						.getAttributeAsString("adjunto_contrato"));
																		// Opens the download in a new browser window with
																		// default features.
																		Window.open(url, "",
																				"");
																	}
																});
														jasperCanvas
																.addMember(pdfMinuta);
														return jasperCanvas;
													} else if (s
															.equalsIgnoreCase("adjunto_contrato_poliza")) {
														ImgButton pdfContrato = new ImgButton();
														pdfContrato
																.setShowDown(false);
														pdfContrato
																.setShowRollOver(false);
														pdfContrato
																.setLayoutAlign(Alignment.CENTER);
														pdfContrato
																.setSrc("./buttons/pdf.png"
																		.toString());
														pdfContrato
																.setPrompt("Adjunto Contrato");
														pdfContrato.setHeight(16);
														pdfContrato.setWidth(16);
														// Starts disabled; the attribute check after the
														// handler is attached decides the final state.
														pdfContrato
																.setDisabled(true);
														pdfContrato
																.addClickHandler(new ClickHandler() {
																	public void onClick(
																			ClickEvent event) {
																		String url = AppPropertiesHolder
																				.getInstance()
																				.getPropiedadAplicacion(
																						"service_url")
																				.getValue()
																				+ "file/list.json"
																				+ ServicesPropertiesHandler
																						.getInstance()
																						.getAdicionalesSF();
																		Criteria cri = ServicesPropertiesHandler
																				.getInstance()
																				.mapDateToCriteria(
																						getFilterForm(),
																						filterFechas());
																		for (String s : cri
																				.getAttributes()) {
																			url += "&"
																					+ s
																					+ "="
																					+ URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
																		}
																		// Uses funcionalidad=contrato, as the minuta button
																		// does, but takes the file name from
																		// adjunto_contrato_poliza.
																		url += "&funcionalidad=contrato"
																				+ "&file_name="
																				+ URL.encodeQueryString(finalRecord
																						.getAttributeAsString("adjunto_contrato_poliza"));
																		Window.open(url, "",
																				"");
																	}
																});
														if (finalRecord
																.getAttribute("adjunto_contrato_poliza") != null) {
															pdfContrato
																	.setDisabled(false);
														} else {
															pdfContrato.setDisabled(true);
														}
														jasperCanvas
																.addMember(pdfContrato);
														return jasperCanvas;
													} else if (s
															.equalsIgnoreCase("adjunto_poliza")) {
														ImgButton pdfPoliza = new ImgButton();
														pdfPoliza
																.setShowDown(false);
														pdfPoliza
																.setShowRollOver(false);
														pdfPoliza
																.setLayoutAlign(Alignment.CENTER);
														pdfPoliza
																.setSrc("./buttons/pdf.png"
																		.toString());
														pdfPoliza
																.setPrompt("Adjunto Poliza");
														pdfPoliza.setHeight(16);
														pdfPoliza.setWidth(16);
														pdfPoliza.setDisabled(true);
														pdfPoliza
																.addClickHandler(new ClickHandler() {
																	public void onClick(
																			ClickEvent event) {
																		String url = AppPropertiesHolder
																				.getInstance()
																				.getPropiedadAplicacion(
																						"service_url")
																				.getValue()
																				+ "file/list.json"
																				+ ServicesPropertiesHandler
																						.getInstance()
																						.getAdicionalesSF();
																		Criteria cri = ServicesPropertiesHandler
																				.getInstance()
																				.mapDateToCriteria(
																						getFilterForm(),
																						filterFechas());
																		for (String s : cri
																				.getAttributes()) {
																			url += "&"
																					+ s
																					+ "="
																					+ URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
																		}
																		// Unlike the other two buttons, this one sends
																		// funcionalidad=adjunto_poliza.
																		url += "&funcionalidad=adjunto_poliza"
																				+ "&file_name="
																				+ URL.encodeQueryString(finalRecord
																						.getAttributeAsString("adjunto_poliza"));
																		Window.open(url, "",
																				"");
																	}
																});
														if (finalRecord
																.getAttribute("adjunto_poliza") != null) {
															pdfPoliza
																	.setDisabled(false);
														} else {
															pdfPoliza.setDisabled(true);
														}
														jasperCanvas
																.addMember(pdfPoliza);
														return jasperCanvas;
													}

													// Columns without an attachment button get no
													// component.
													return null;
												}
											});

									list_adjunto_contrato.getListGrid()
											.setDataSource(
													InformeContratoAdjDS
															.getInstance());
									list_adjunto_contrato.getListGrid().setHeight(
											"250");
									list_adjunto_contrato.getListGrid().setWidth(
											"990");
									list_adjunto_contrato.getListGrid().setTop(
											"20");

									list_adjunto_contrato.getListGrid().setFields(
											fields);

									// Auto-fetch is off, so the grid loads only through the
									// explicit fetchData with the contract criteria below.
									list_adjunto_contrato.getListGrid()
											.setAutoFetchData(false);
									list_adjunto_contrato.getListGrid().setCanDrag(
											true);
									// Rows dragged out of this grid are copied, not moved.
									list_adjunto_contrato.getListGrid()
											.setDragDataAction(DragDataAction.COPY);

									// Ejecuto el listgrid con el criteria
									// obtenido
									list_adjunto_contrato.getListGrid().fetchData(
											criteria);

									// Para mostrar todos los registros
									list_adjunto_contrato.getListGrid()
											.setShowAllRecords(true);

									// Permito que la grilla se vea completa
									list_adjunto_contrato.getListGrid()
											.setBodyOverflow(Overflow.VISIBLE);
									list_adjunto_contrato.getListGrid().setOverflow(
											Overflow.VISIBLE);

									// The form has no items, so the criteria built by the filter
									// button hold only the id_contrato added to them.
									dyn = new DynamicForm();
									dyn.setNumCols(4);
									dyn.setIsGroup(true);
									dyn.setGroupTitle("Filtro");
									dyn.setWidth("80%");
									dyn.setWrapItemTitles(false);
									dyn.setFields(new FormItem[] {});

									IButton filtrar = new IButton("Filtrar");
									filtrar.setIcon("./icon/search.png");
									filtrar.setWidth(200);
									filtrar.addClickHandler(new ClickHandler() {
										public void onClick(ClickEvent event) {
											if (dyn.validate()) {
												Criteria out = dyn
														.getValuesAsCriteria();
												out.addCriteria(
														"id_contrato",
														finalRecord
																.getAttributeAsString("id_contrato"));
												// Invalidating the cache makes the fetch go back to
												// the server even when the criteria have not
												// changed; setting the criteria keeps them for later
												// fetches of the grid.
												list_adjunto_contrato.getListGrid()
														.invalidateCache();
												list_adjunto_contrato.getListGrid()
														.setCriteria(out);
												list_adjunto_contrato.getListGrid()
														.fetchData(out);
											}
										}
									});

									ccLayout = new VLayout();
									ccLayout.setAlign(VerticalAlignment.TOP);

								 	buttonLayout = new HLayout();
								 	buttonLayout.setAutoHeight();

									gridLayout = new HLayout();
									// Empty spacer as tall as the button, which separates the
									// button row from the grid.
									VLayout espacio = new VLayout();
									espacio.setHeight(filtrar.getHeight());

									buttonLayout.addMember(filtrar);
									gridLayout.addMember(list_adjunto_contrato
											.getListGrid());

									buttonLayout.setAlign(Alignment.CENTER);
									gridLayout.setAlign(Alignment.CENTER);

									ccLayout.addMember(buttonLayout);
									ccLayout.addMember(espacio);
									ccLayout.addMember(gridLayout);
									return ccLayout;
								}
							};
							// The actions must be attached before iniciarWinModal, which builds
							// the window from them.
							win.setWinModalAcciones(acc);
							
							// 1040 px leaves room for the 990 px attachment grid.
							win.setWidth(1040);
							win.setHeight(500);
							win.setEspacioTop("5%");
							win.setEspacioBottom("5%");
							win.iniciarWinModal();
							// The accept and cancel buttons are hidden after initialization, and
							// only the close button is shown.
							win.setVerBotones(false);
							win.verBotonCerrar(true);
						}
					});
					
					return pdf;
				}

				return null;
			}
		});
		return adminGrid;
	}
	
	
}

/*
 * Builds a document review report screen on FiltroGeneralTR, backed by the InfDocumentoEPDS data
 * source. It has a filter form, a main grid with a download button on each row for its attachment,
 * and three toolbar actions. Consolidado fetches every document that shares the selected row's
 * id_estudios_previos and asks the report service for one PDF of their attachments. The approve
 * and reject actions each open a modal with its own filter form and a checkbox grid. Accepting
 * sends the chosen document ids as one comma-joined string to AprobarDocumentoEpDS with
 * bandera_aprobado 1 or 0, then refilters the main grid. The filter item fields are shared:
 * generarFilterItems creates them, and opening either modal reassigns most of them to that modal's
 * items.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DragDataAction;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.SelectionAppearance;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.report.InfDocumentoEPDS;
import net.oblabex.contratacion.client.ds.transaction.AprobarDocumentoEpDS;
import net.oblabex.contratacion.client.ds.transaction.DocumentoEPDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoDocumento;

/**
 * Fills in the FiltroGeneralTR hooks: the filter items, the date items, the main grid, the report
 * name, selection changes and the handlers for the three visible buttons.
 */
public class InfRevisionDocumentosTR extends FiltroGeneralTR{
	
	/**
	 * Serves both as the hidden nombre_reporte default and as the screen title in inicializar. Its
	 * initializer runs after the superclass constructor returns, so it is already set when
	 * inicializar reads it.
	 */
	private String titulo = "Informe Revisión de Documentos";
	/**
	 * Hidden form item that carries the report title inside the filter form. It is created in
	 * generarFilterItems and hidden in inicializar.
	 */
	private CcTextItem nombre_reporte;
	/**
	 * Main grid, built by defineAdminGrid and returned to the superclass from there.
	 */
	private ListGridSH adminGrid;
	/**
	 * Package-visible filter items shared by the main form and both modals. generarFilterItems
	 * assigns them first, and each modal's defineCuerpoWinModal later reassigns them to new items
	 * of its own.
	 */
	CcModalidadSeleccion modalidad;
	CcTextItem proceso;
	CcTextItem id_estudios_previos;
	CcTipoDocumento tipdoc;
	CcAnho anho;
	CcAbogado abogado;
	CcArea area;
	/**
	 * Date items of the main form. filterFechas returns these instances, and the attachment links
	 * use them to build date criteria.
	 */
	private CcDateItem fecha_ini, fecha_fin;

	
	/**
	 * Last row passed to cambiaSelectedRecord. It is null after a deselection.
	 */
	private ListGridRecord record;
	
	/**
	 * The data source goes to the superclass first. inicializar then dereferences nombre_reporte,
	 * which only generarFilterItems assigns, so that method must already have run during the
	 * superclass constructor.
	 */
	public InfRevisionDocumentosTR() {
		super(InfDocumentoEPDS.getInstance());
		inicializar();
	}

	/**
	 * Sets up the inherited toolbar. Consolidado starts disabled and is toggled by
	 * cambiaSelectedRecord, and buttons 2 and 3 open the approve and reject modals.
	 */
	private void inicializar() {
		getButton1().setVisible(true);
		getButton1().setTitle("Consolidado");
		getButton1().setIcon("./buttons/pdf.png");
		getButton1().setWidth(150);
		getButton1().disable();
		
		getButton2().setVisible(true);
		getButton2().setTitle("Aprobar Documentos");
		getButton2().setIcon("./icon/add.png");
		getButton2().setWidth(150);
		
		
		getButton3().setVisible(true);
		getButton3().setTitle("Rechazar Documentos");
		getButton3().setIcon("./icon/cancel.png");
		getButton3().setWidth(150);
		
		// Button 4 is hidden, so this screen uses only the first three buttons.
		getButton4().setVisible(false);
		
		getFiltrarButton().setVisible(true);
		
		// The export buttons are shown and enabled from the start, whatever the row selection.
		getPdfButton().setVisible(true);
		getExcelButton().setVisible(true);
		getPdfButton().enable();
		getExcelButton().enable();
		
		// Hidden so the user never edits it, while its default keeps the report title as the
		// item's value.
		nombre_reporte.setVisible(false);
		nombre_reporte.setDefaultValue(titulo);
		setTitulo(titulo);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	}
	
	/**
	 * Runs the consolidated PDF request, then refilters the grid at once. The fetch inside
	 * eventoBotonConsolidado is asynchronous, so this refilter runs before its callback does.
	 */
	@Override
	protected void eventoBoton1() {
		eventoBotonConsolidado();
		eventoFiltrarTransaction();
	}
	
	/**
	 * Opens the reject modal. Its grid lists documents with aprobado 1, and accepting sends the
	 * selection with bandera_aprobado 0. Apart from those values, the titles and the messages, it
	 * has the same structure as eventoBoton2.
	 */
	@Override
	protected void eventoBoton3() {
		final int year =  ServicesPropertiesHandler.getInstance().getVigencia();
		// The modal is created first so that the callbacks below can close it through
		// win.getWindow().
		final WinModal win = new WinModal();
		WinModalAcciones acc = new WinModalAcciones() {

			// Widgets built by defineCuerpoWinModal and read later by eventoAceptar. They stay
			// null until the body has been defined.
			private VLayout ccLayout;
	        HLayout filtroLayout;
	        HLayout buttonLayout;
	        HLayout gridLayout ;
	        DynamicForm dyn;
	        ListGridSH documentosList;
			
			@Override
			public void postDraw() {
				
			}

			@Override
			public boolean permiteCancelar() {
				return true;
			}

			// Destroys the window. Each press of the button builds a fresh WinModal and a fresh
			// body anyway.
			@Override
			public void eventoCancelar() {
				win.getWindow().destroy();	
				
			}

			// Collects the id_documento_ep values of the checked rows into one comma-joined
			// string, asks for confirmation, and sends a single update for all of them. With no
			// rows checked it only shows a message and leaves the window open.
			@Override
			public void eventoAceptar(WinModal winModal) {
				final ListGrid list = documentosList.getListGrid();
		    	String texto = ""; 
		    	boolean tag = false; 
		    	String texto3 = ",";
		    	
		    	// An invalid filter form also blocks accepting, even though the selection itself
		    	// does not depend on the form.
		    	if(dyn.validate()){
					
					if (list.getSelection().length > 0) {
						// The tag flag puts a comma before every id except the first, so ids 12,
						// 15 and 20 give "12,15,20".
						for (ListGridRecord item : list.getSelection()) {
							if (tag) {
								texto += texto3;
							} else {
								tag = true;
							}
							texto += item.getAttributeAsString(InfDocumentoEPDS.Fields.id_documento_ep.toString());
						}
						
						//Texto Final String para realizar los cambios (rechazo de documentos)
						final String ftexto = texto;
						// SC.confirm returns at once. The update runs only from this callback when
						// the user answers yes, and a no sends nothing.
						SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
							
							@Override
							public void execute(Boolean value) {
								if (value) {
									
									Record rec = new Record();
									rec.setAttribute("id_documentos", ftexto);
									// 0 marks the listed documents as not approved; the approve
									// modal sends 1 here.
									rec.setAttribute("bandera_aprobado", 0);

									// One updateData call carries every selected id, so the server
									// receives the whole batch in a single request.
									AprobarDocumentoEpDS.getInstance().updateData(rec, new DSCallback() {
										
										@Override
										public void execute(DSResponse response, Object rawData, DSRequest request) {
											// The response message is shown before the status is
											// checked. The main grid is refiltered on both success
											// and failure, so it shows what the server stored.
											WinModalError.mostrarMensaje(response, rawData, request);
											if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
												//Recargamos la grilla
										    	eventoFiltrarTransaction();
												return;
											}
											AlertMessagePanel.getInstance().successfulMessage("Rechazado.");
										    eventoFiltrarTransaction();
										}
									});
								}
							}
						});
						
						// Runs right after the confirm dialog appears, not after the answer, so
						// the modal is already gone while the user decides. The callback needs
						// only the captured id string, not the window.
						win.getWindow().destroy();
					} else {
						SC.say("Debe seleccionar al menos un registro.");
					}
			
		    	}

			}

			@Override
			public String defineTituloWinModal() {
				return "Rechazo de Documentos";
			}

			// Builds the modal body: a filter form, a Filtrar button and a checkbox grid, stacked
			// from top to bottom with a spacer between the button and the grid.
			@Override
			public Canvas defineCuerpoWinModal() {
				
				//Se definen los campos de la grilla
				int i = 0;
				// The five names set here choose which InfDocumentoEPDS columns the modal grid
				// shows.
				String[] listFields = new String[8];
				listFields[i++] = "no_estudios_previos";
				listFields[i++] = "proceso";
				listFields[i++] = "valor";
				listFields[i++] = "nombre_responsable";
				listFields[i++] = "descripcion_documento";
				
				ListGridField[] fields = InfDocumentoEPDS.getInstance().getDefineListGridFields(listFields);

		        final Criteria criteria = new Criteria();
		        criteria.setAttribute(InfDocumentoEPDS.Fields.aprobado.toString(), "0");
		        criteria.setAttribute(InfDocumentoEPDS.Fields.id_anhos.toString(), String.valueOf(year));
		        
		        // Every row passes validarEstadoPDF here, whereas the main grid passes only rows
		        // that have an adjunto.
		        documentosList = new ListGridSH(){
					@Override
					public boolean validarEstadoPDF(ListGridRecord record) {
						return true;
					}
				};
				documentosList.setVisibleColJasperButtons(true);
				documentosList.setVisibleEXCEL(false);
				documentosList.setTituloColJasper("Documento Adjunto");
				// The attachment button on each row opens the file list service in a new browser
				// window. The URL is built the same way as in defineAdminGrid.
				documentosList.setJasperConfiguration(new JasperRecordComponent() {
					@Override
					public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
						final Record finalRecord = record;
						button.addClickHandler(new ClickHandler() {
							@Override
							public void onClick(ClickEvent event) {
								String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()+"file/list.json"+ServicesPropertiesHandler.getInstance().getAdicionalesSF();
								Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
								for (String s : cri.getAttributes()) {
									url+="&"+s+"="+codificar(cri.getAttribute(s));
								}
								url+="&funcionalidad=documentos&file_name="+codificar(finalRecord.getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString()));
								Window.open(url, "", "");
							}
						});
					}
				});
				
				// Uses the same InfDocumentoEPDS source as the main grid, but with its own
				// criteria, which are set only by Filtrar.
				documentosList.getListGrid().setDataSource(InfDocumentoEPDS.getInstance());
				documentosList.getListGrid().setHeight("200");
				documentosList.getListGrid().setWidth("990");
				documentosList.getListGrid().setTop("20");
				documentosList.getListGrid().setFields(fields);
				// With auto fetch off, the grid stays empty until Filtrar is pressed.
				documentosList.getListGrid().setAutoFetchData(false);
				
		        // Rows can be dragged out as copies, so dragging leaves the grid's own rows in
		        // place.
		        documentosList.getListGrid().setCanDrag(true);
		        documentosList.getListGrid().setDragDataAction(DragDataAction.COPY);
		        documentosList.getListGrid().setShowAllRecords(true);
		        documentosList.getListGrid().setBodyOverflow(Overflow.VISIBLE);
		        documentosList.getListGrid().setOverflow(Overflow.VISIBLE);
		        
		        //Define el tipo de selección (múltiple) y que muestre los checkbox para seleccion
		        documentosList.getListGrid().setSelectionType(SelectionStyle.SIMPLE);
		        documentosList.getListGrid().setSelectionAppearance(SelectionAppearance.CHECKBOX);
		        
		        //Se definen los filtros de la grilla
		        modalidad = new CcModalidadSeleccion();
		        // Like modalidad above, these creations assign the outer class's fields, not
		        // locals. Once this body is built, those fields point at this modal's items, and
		        // the Filtrar handler reads them through the fields at click time.
		        tipdoc = new CcTipoDocumento();
		        proceso = new CcTextItem(DocumentoEPDS.Fields.no_proceso.toString(), "No. Proceso");
		        proceso.setWidth(150); 
		        proceso.setTextAlign(Alignment.CENTER);
		        proceso.setOnClickClear(true);
		        
		        anho = new CcAnho();
		        abogado = new CcAbogado(); 
				area  = new CcArea();
				id_estudios_previos = new CcTextItem(DocumentoEPDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
				id_estudios_previos.setWidth(150);
		        id_estudios_previos.setTextAlign(Alignment.CENTER);
		        id_estudios_previos.setOnClickClear(true);
		        
		        // A local variable, so the Filtrar handler captures this exact instance.
		        CcMaeTer responsable = new CcMaeTer();
				responsable.setTitle("Responsable");
				
				// These date items are local to this window, so filterFechas() and the attachment
				// links on the main grid keep reading the main filter form's date items.
				final CcDateItem fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
				final CcDateItem fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Hasta", false, true);
					
		        dyn = new DynamicForm();
		        dyn.setNumCols(4);
		        dyn.setIsGroup(true);
		        dyn.setGroupTitle("Filtros");
		        dyn.setWidth("80%");
		        dyn.setWrapItemTitles(false);
		        // The order of this array is the on-screen order of the filters.
		        dyn.setFields(new FormItem[] {anho,modalidad,tipdoc,area,abogado,responsable,proceso,id_estudios_previos,fecha_ini,fecha_fin});
		        
		        IButton filtrar = new IButton("Filtrar");
		        filtrar.setIcon("./icon/search.png");
		        filtrar.setWidth(200);
		        
		        //Filtro
		        filtrar.addClickHandler(new ClickHandler() {
		        	@Override
					public void onClick(ClickEvent event) {
						if (dyn.validate()) {
							// Starts from every form value, then sets keys explicitly. An
							// attribute set below replaces whatever getValuesAsCriteria produced
							// under the same name.
							Criteria out = dyn.getValuesAsCriteria();
							
							//Criterios por defecto
							out.setAttribute(InfDocumentoEPDS.Fields.aprobado.toString(), "1");
							// aprobado is fixed at 1 just above, so the reject list only offers
							// documents that are already approved. The year comes from the anho
							// item, not from the session vigencia read at the top.
							out.setAttribute(InfDocumentoEPDS.Fields.id_anhos.toString(), anho.getValue());
		
							//Criterios de la grilla
							out.setAttribute(InfDocumentoEPDS.Fields.id_modalidad_sel.toString(),
											modalidad.getValue());
							
							out.setAttribute("id_area", area.getValue());
							out.setAttribute(InfDocumentoEPDS.Fields.id_tipo_documento.toString(), 
											tipdoc.getValue());
							out.setAttribute(InfDocumentoEPDS.Fields.id_abogado.toString(), 
											abogado.getValue());
							out.setAttribute(InfDocumentoEPDS.Fields.responsable.toString(), 
									responsable.getValue());
							out.setAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString(), 
									id_estudios_previos.getValue());
							out.setAttribute("no_proceso", 
									proceso.getValue());

							// Dates are sent as strings from getValueAsStringOblaBex. These
							// replace the raw values that getValuesAsCriteria put under the same
							// names.
							out.setAttribute("fecha_ini",fecha_ini.getValueAsStringOblaBex());
							out.setAttribute("fecha_fin",fecha_fin.getValueAsStringOblaBex());
		
							// Clearing the cache first forces a server fetch even when the new
							// criteria equal or narrow the previous ones. Without it, the grid
							// could answer such a filter from its cached rows.
							documentosList.getListGrid().invalidateCache();
							documentosList.getListGrid().setCriteria(out);
							documentosList.getListGrid().fetchData(out);
						}
					}
				});
		        
		        //Crea espcio entre la grilla y filtros
		        ccLayout = new VLayout();
		        ccLayout.setAlign(VerticalAlignment.TOP);
		        filtroLayout = new HLayout();
		        filtroLayout.setHeight("80%");
		        buttonLayout = new HLayout();
		        buttonLayout.setAutoHeight();
		        gridLayout = new HLayout();
		        VLayout espacio = new VLayout();
		        // A spacer as tall as the Filtrar button, which creates the gap between the button
		        // and the grid.
		        espacio.setHeight(filtrar.getHeight().intValue());

		        filtroLayout.addMember(dyn);
		        buttonLayout.addMember(filtrar);
		        gridLayout.addMember(documentosList.getListGrid());
		        
		        filtroLayout.setAlign(Alignment.CENTER);
		        buttonLayout.setAlign(Alignment.CENTER);
		        gridLayout.setAlign(Alignment.CENTER);
		        ccLayout.addMember(filtroLayout);
		        ccLayout.addMember(buttonLayout);
		        ccLayout.addMember(espacio);
		        ccLayout.addMember(gridLayout);
		        
				return ccLayout;
			}
		};
		
		win.setWinModalAcciones(acc);
		
		win.setWidth(1040);
		win.setHeight(600);
		win.setEspacioTop("5%");
		win.setEspacioBottom("5%");
		
		win.iniciarWinModal();
		win.setVerBotones(true);
		win.verBotonCerrar(true);
	}
	
	/**
	 * Opens the approve modal, with the same structure as eventoBoton3. Here the grid lists
	 * documents with aprobado 0, and accepting sends bandera_aprobado 1.
	 */
	@Override
	protected void eventoBoton2() {
		final int year =  ServicesPropertiesHandler.getInstance().getVigencia();
		final WinModal win = new WinModal();
		WinModalAcciones acc = new WinModalAcciones() {

			private VLayout ccLayout;
	        HLayout filtroLayout;
	        HLayout buttonLayout;
	        HLayout gridLayout ;
	        DynamicForm dyn;
	        ListGridSH documentosList;
			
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

			// Uses the same comma join and single batched update as the reject modal, here with
			// bandera_aprobado 1 and the message "Aprobado".
			@Override
			public void eventoAceptar(WinModal winModal) {
				final ListGrid list = documentosList.getListGrid();
		    	String texto = ""; 
		    	boolean tag = false; 
		    	String texto3 = ",";
		    	
		    	if(dyn.validate()){
					
					if (list.getSelection().length > 0) {
						for (ListGridRecord item : list.getSelection()) {
							if (tag) {
								texto += texto3;
							} else {
								tag = true;
							}
							texto += item.getAttributeAsString(InfDocumentoEPDS.Fields.id_documento_ep.toString());
						}

						//Texto Final String para realizar los cambios (aprobación de documentos)
						final String ftexto = texto;
						SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
							
							@Override
							public void execute(Boolean value) {
								if (value) {
									
									Record rec = new Record();
									rec.setAttribute("id_documentos", ftexto);
									rec.setAttribute("bandera_aprobado", 1);
									
									AprobarDocumentoEpDS.getInstance().updateData(rec, new DSCallback() {
										
										@Override
										public void execute(DSResponse response, Object rawData, DSRequest request) {
											WinModalError.mostrarMensaje(response, rawData, request);
											if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
												//Recargamos la grilla
										    	eventoFiltrarTransaction();
												return;
											}
											AlertMessagePanel.getInstance().successfulMessage("Aprobado");
										    eventoFiltrarTransaction();
										}
									});
								}
							}
						});
						
						// As in the reject modal, the window closes as soon as the confirm dialog
						// is shown.
						win.getWindow().destroy();
					} else {
						SC.say("Debe seleccionar al menos un registro.");
					}
			
		    	}
		    	
			}

			@Override
			public String defineTituloWinModal() {
				return "Aprobación de Documentos";
			}

			// Builds the same layout as the body of the reject modal. Only the aprobado value
			// forced in the Filtrar handler differs.
			@Override
			public Canvas defineCuerpoWinModal() {
				
				//Se definen los campos de la grilla
				int i = 0;
				String[] listFields = new String[8];
				listFields[i++] = "no_estudios_previos";
				listFields[i++] = "proceso";
				listFields[i++] = "valor";
				listFields[i++] = "nombre_responsable";
				listFields[i++] = "descripcion_documento";
				
				ListGridField[] fields = InfDocumentoEPDS.getInstance().getDefineListGridFields(listFields);

		        final Criteria criteria = new Criteria();
		        criteria.setAttribute(InfDocumentoEPDS.Fields.aprobado.toString(), "0");
		        criteria.setAttribute(InfDocumentoEPDS.Fields.id_anhos.toString(), String.valueOf(year));
		        
		        documentosList = new ListGridSH(){
					@Override
					public boolean validarEstadoPDF(ListGridRecord record) {
						return true;
					}
				};
				
				documentosList.setVisibleColJasperButtons(true);
				documentosList.setVisibleEXCEL(false);
				documentosList.setTituloColJasper("Documento Adjunto");
				documentosList.setJasperConfiguration(new JasperRecordComponent() {
					@Override
					public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
						final Record finalRecord = record;
						button.addClickHandler(new ClickHandler() {
							@Override
							public void onClick(ClickEvent event) {
								String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()+"file/list.json"+ServicesPropertiesHandler.getInstance().getAdicionalesSF();
								Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
								for (String s : cri.getAttributes()) {
									url+="&"+s+"="+codificar(cri.getAttribute(s));
								}
								url+="&funcionalidad=documentos&file_name="+codificar(finalRecord.getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString()));
								Window.open(url, "", "");
							}
						});
					}
				});
				
				documentosList.getListGrid().setDataSource(InfDocumentoEPDS.getInstance());
				documentosList.getListGrid().setHeight("200");
				documentosList.getListGrid().setWidth("990");
				documentosList.getListGrid().setTop("20");
				documentosList.getListGrid().setFields(fields);
				documentosList.getListGrid().setAutoFetchData(false);
				
		        documentosList.getListGrid().setCanDrag(true);
		        documentosList.getListGrid().setDragDataAction(DragDataAction.COPY);
		        documentosList.getListGrid().setShowAllRecords(true);
		        documentosList.getListGrid().setBodyOverflow(Overflow.VISIBLE);
		        documentosList.getListGrid().setOverflow(Overflow.VISIBLE);
		        
		        //Define el tipo de selección (múltiple) y que muestre los checkbox para seleccion
		        documentosList.getListGrid().setSelectionType(SelectionStyle.SIMPLE);
		        documentosList.getListGrid().setSelectionAppearance(SelectionAppearance.CHECKBOX);
		        
		        //Se definen los filtros de la grilla
		        modalidad = new CcModalidadSeleccion();
		        tipdoc = new CcTipoDocumento();
		        proceso = new CcTextItem(DocumentoEPDS.Fields.no_proceso.toString(), "No. Proceso");
		        proceso.setWidth(150); 
		        proceso.setTextAlign(Alignment.CENTER);
		        proceso.setOnClickClear(true);
		        
		        anho = new CcAnho();
		        abogado = new CcAbogado(); 
				area  = new CcArea();
				id_estudios_previos = new CcTextItem(DocumentoEPDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
				id_estudios_previos.setWidth(150);
		        id_estudios_previos.setTextAlign(Alignment.CENTER);
		        id_estudios_previos.setOnClickClear(true);
		        
		        CcMaeTer responsable = new CcMaeTer();
				responsable.setTitle("Responsable");
				
				// These date items are local to this window, so filterFechas() and the attachment
				// links on the main grid keep reading the main filter form's date items.
				final CcDateItem fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
				final CcDateItem fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Hasta", false, true);
					
		        dyn = new DynamicForm();
		        dyn.setNumCols(4);
		        dyn.setIsGroup(true);
		        dyn.setGroupTitle("Filtros");
		        dyn.setWidth("80%");
		        dyn.setWrapItemTitles(false);
		        dyn.setFields(new FormItem[] {anho,modalidad,tipdoc,area,abogado,responsable,proceso,id_estudios_previos,fecha_ini,fecha_fin});
		        
		        IButton filtrar = new IButton("Filtrar");
		        filtrar.setIcon("./icon/search.png");
		        filtrar.setWidth(200);
		        
		        //Filtro
		        filtrar.addClickHandler(new ClickHandler() {
		        	@Override
					public void onClick(ClickEvent event) {
						if (dyn.validate()) {
							// aprobado is forced to 0 just below, so only documents not yet
							// approved are offered for approval.
							Criteria out = dyn.getValuesAsCriteria();
							
							//Criterios por defecto
							out.setAttribute(InfDocumentoEPDS.Fields.aprobado.toString(), "0");
							out.setAttribute(InfDocumentoEPDS.Fields.id_anhos.toString(), anho.getValue());
		
							//Criterios de la grilla
							out.setAttribute(InfDocumentoEPDS.Fields.id_modalidad_sel.toString(),
											modalidad.getValue());
							
							out.setAttribute("id_area", area.getValue());
							out.setAttribute(InfDocumentoEPDS.Fields.id_tipo_documento.toString(), 
											tipdoc.getValue());
							out.setAttribute(InfDocumentoEPDS.Fields.id_abogado.toString(), 
											abogado.getValue());
							out.setAttribute(InfDocumentoEPDS.Fields.responsable.toString(), 
									responsable.getValue());
							out.setAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString(), 
									id_estudios_previos.getValue());
							out.setAttribute("no_proceso", 
									proceso.getValue());

							out.setAttribute("fecha_ini",fecha_ini.getValueAsStringOblaBex());
							out.setAttribute("fecha_fin",fecha_fin.getValueAsStringOblaBex());
		
							documentosList.getListGrid().invalidateCache();
							documentosList.getListGrid().setCriteria(out);
							documentosList.getListGrid().fetchData(out);
						}
					}
				});
		        
		        //Crea espcio entre la grilla y filtros
		        ccLayout = new VLayout();
		        ccLayout.setAlign(VerticalAlignment.TOP);
		        filtroLayout = new HLayout();
		        filtroLayout.setHeight("80%");
		        buttonLayout = new HLayout();
		        buttonLayout.setAutoHeight();
		        gridLayout = new HLayout();
		        VLayout espacio = new VLayout();
		        espacio.setHeight(filtrar.getHeight().intValue());

		        filtroLayout.addMember(dyn);
		        buttonLayout.addMember(filtrar);
		        gridLayout.addMember(documentosList.getListGrid());
		        
		        filtroLayout.setAlign(Alignment.CENTER);
		        buttonLayout.setAlign(Alignment.CENTER);
		        gridLayout.setAlign(Alignment.CENTER);
		        ccLayout.addMember(filtroLayout);
		        ccLayout.addMember(buttonLayout);
		        ccLayout.addMember(espacio);
		        ccLayout.addMember(gridLayout);
		        
				return ccLayout;
			}
		};
		
		win.setWinModalAcciones(acc);
		
		win.setWidth(1040);
		win.setHeight(600);
		win.setEspacioTop("5%");
		win.setEspacioBottom("5%");
		
		win.iniciarWinModal();
		win.setVerBotones(true);
		win.verBotonCerrar(true);
	}
	
	/**
	 * Keeps the latest row and enables Consolidado only for a row that has an id_estudios_previos
	 * value. A null row, or a row without that value, disables the button, so
	 * eventoBotonConsolidado is only reachable with that id present.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
		} else if (record.getAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString()) != null) {
			getButton1().enable();
		} else {
			getButton1().disable();
		}
		
	}
	
	/**
	 * Supplies the items of the main filter form and creates the shared item fields. This has to
	 * happen before inicializar hides nombre_reporte and before either modal reassigns the fields.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		// Title and name are both nombre_reporte; inicializar hides the item.
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		modalidad = new CcModalidadSeleccion();
        tipdoc = new CcTipoDocumento();
        proceso = new CcTextItem(DocumentoEPDS.Fields.no_proceso.toString(), "No. Proceso");
        proceso.setWidth(150); 
        proceso.setTextAlign(Alignment.CENTER);
        proceso.setOnClickClear(true);
        
        anho = new CcAnho();
        abogado = new CcAbogado(); 
		area  = new CcArea();
		id_estudios_previos = new CcTextItem(DocumentoEPDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
		id_estudios_previos.setWidth(150);
        id_estudios_previos.setTextAlign(Alignment.CENTER);
        id_estudios_previos.setOnClickClear(true);
        
        // A local variable, unlike the other items, so nothing outside this form refers to it.
        CcMaeTer responsable = new CcMaeTer();
		responsable.setTitle("Responsable");
		

		// Stored in fields so that filterFechas can hand these same instances to the date mapping.
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Hasta", false, true);
	
		// The array order is the on-screen order of the filters, beginning with the hidden report
		// name.
		FormItem[] array = { nombre_reporte, anho, modalidad, tipdoc, area, abogado, responsable, proceso, id_estudios_previos, fecha_ini, fecha_fin };
		return array;
	}
	
	/**
	 * Returns the date items of the main form. The attachment links pass them, together with
	 * getFilterForm(), to mapDateToCriteria.
	 */
	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = {fecha_ini, fecha_fin};
		return array;
	}

	/**
	 * The report name comes from the DocumentoEPDS data source, not from InfDocumentoEPDS.
	 */
	@Override
	protected String defineServicioJasper() {
		return DocumentoEPDS.getInstance().JASPER_NAME;
	}
	
	/**
	 * Builds the main grid: titled Documentos, without the Excel column, and with an Adjunto
	 * button on each row that opens the stored file.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		this.adminGrid = new ListGridSH() {
			@Override
			public boolean validarEstadoPDF(ListGridRecord record) {
				// Only rows with an adjunto value pass this check; in the modals every row passes.
				if (record.getAttribute("adjunto") != null ) {
					return true;
				}
				return false;
			}
		};
		// Rows are fetched 500 at a time.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Documentos");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Adjunto");
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {
			@Override
			public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
				final Record finalRecord = record;
				button.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						// The base is the service_url property plus file/list.json plus the extra
						// parameters from getAdicionalesSF. Each criterion is then appended as
						// &name=value.
						String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()+"file/list.json"+ServicesPropertiesHandler.getInstance().getAdicionalesSF();
						// Criteria come from the current main filter form, with fecha_ini and
						// fecha_fin mapped by mapDateToCriteria. The link therefore carries the
						// filter state at click time, not the state when the row was drawn.
						Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
						for (String s : cri.getAttributes()) {
							url+="&"+s+"="+codificar(cri.getAttribute(s));
						}
						// The file name comes from the row captured when the button was
						// configured. It is encoded so that characters such as & or = stay inside
						// the value.
						url+="&funcionalidad=documentos&file_name="+codificar(finalRecord.getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString()));
						// With an empty window name, the URL opens in a new browser window or tab.
						Window.open(url, "", "");
					}
				});
			}
		});
		return adminGrid;
	}
	
	/**
	 * Encodes a query value. Null becomes the literal text "null", so a criterion with no value is
	 * sent as name=null.
	 */
	private static String codificar(String valor) {
		return valor == null ? "null" : URL.encodeQueryString(valor);
	}
	
	/**
	 * Fetches every InfDocumentoEPDS row that shares the selected row's id_estudios_previos and
	 * joins their attachment names with '@'. It then requests the consolidado_documentos_adjuntos
	 * PDF with that list plus the row's identifiers.
	 */
	private void eventoBotonConsolidado(){
		Criteria criteria = new Criteria();
		// Read at click time: the grid is filtered again (selection cleared) before the response.
		final ListGridRecord seleccionado = getSelectedRecord();
		// Assumes a row is selected; Consolidado is enabled only when cambiaSelectedRecord saw a
		// row with id_estudios_previos.
		criteria.setAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString(), seleccionado.getAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString()));
		InfDocumentoEPDS.getInstance().fetchData(criteria, new DSCallback() {
			
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				Record[] record = response.getData();
				String whereArrayAdjuntos = "";
				final String texto = "@";
				// An empty result ends with the no-records message, and no report is requested.
				if(record.length>0){
					Record recordInfo = new Record();
					recordInfo.setAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString(), seleccionado.getAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString()));
					recordInfo.setAttribute(InfDocumentoEPDS.Fields.no_estudios_previos.toString(), seleccionado.getAttribute(InfDocumentoEPDS.Fields.no_estudios_previos.toString()));
					recordInfo.setAttribute(InfDocumentoEPDS.Fields.id_modalidad_sel.toString(), seleccionado.getAttribute(InfDocumentoEPDS.Fields.id_modalidad_sel.toString()));
					
					// Adjuntos separados por '@'
					for (Record item : record) {
						if(item.getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString()) != null){
							whereArrayAdjuntos += item.getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString()) + texto;
						}
					}
					// With no attachments the string is empty, length 0, and the message below is
					// shown. A single name needs more than two characters to pass, since "ab@" has
					// length 3.
					if (whereArrayAdjuntos.length()>3) {
						recordInfo.setAttribute("whereArrayAdjuntos", whereArrayAdjuntos);
						// Sends the identifiers copied from the selected row, plus the '@' list,
						// to jasperService as a PDF request.
						jasperService(ConsultaGenerica.FormatJasper.PDF, 
								"consolidado_documentos_adjuntos", 
								recordInfo);
					}
					
					else{
						// Reached when rows exist but the joined attachment list is too short to
						// pass the length test.
						SC.say("No hay archivos para descargar.");
					}
				}
				else{
					SC.say("No hay registros para descargar.");
				}
			}
		});
	}
}

/*
 * Previous-studies report over EstudiosPreviosDS: it filters by a creation date range, year,
 * lawyer, area, modality, process number, responsible party, supervisor and study number, and
 * exports the full report as PDF or Excel through the datasource's Jasper name. Button1 becomes a
 * summary Excel export that sends the non-date filter values to inf_estudios_previos_resum.
 * Button2 opens a modal listing the versions of the study selected in the main grid. In that
 * modal, each version row gets a button that opens its draft PDF, and a top button opens the
 * commented-observations PDF; versionesList is the state the modal shares with
 * eventoEstudiosPreviosComen.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.types.DragDataAction;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.SortDirection;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.contratacion.client.ds.report.VersionesEpDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class InfEstudiosPrevios extends FiltroGeneralTR {
	
	private String titulo = "Informe de Estudios Previos";
	private CcTextItem nombre_reporte;
	private ListGridSH adminGrid;
	/**
	 * Versions grid, created anew each time eventoBoton2 builds the modal body and read later by
	 * eventoEstudiosPreviosComen; it is null until the modal has been opened once.
	 */
	ListGridSH versionesList;
	
	CcAnho anho;
	CcAbogado abogado;
	CcArea area;
	CcModalidadSeleccion modalidad;
	CcTextItem no_proceso;
	CcMaeTer responsable;
	CcMaeTer supervisor;
	CcTextItem id_estudios_previos;
	
	/**
	 * The date pair returned by filterFechas; both items are created in generarFilterItems.
	 */
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;

	public InfEstudiosPrevios() {
		super(EstudiosPreviosDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		
		// Button2 is hidden here along with 3 and 4, then shown again below with its Ver Versiones
		// setup; button1 is never hidden, only relabelled.
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		this.getFiltrarButton().setVisible(true);
		this.getPdfButton().setVisible(true);
		this.getExcelButton().setVisible(true);
		this.getPdfButton().enable();
		this.getExcelButton().enable();
		
		// Relies on generarFilterItems having already created abogado, responsable and supervisor;
		// this class never calls that method itself.
		abogado.setOnClickClear(true);
		
		getButton2().setTitle("Ver Versiones");
		getButton2().setWidth(150);
		getButton2().setIcon("./icon/view.png");
		getButton2().setVisible(true);
		getButton2().enable();
		
		getButton1().setTitle("Excel Resumido");
		getButton1().setWidth(150);
		getButton1().setIcon("./buttons/xls.png");
		getButton1().setVisible(true);
		getButton1().enable();
		
		responsable.setOnClickClear(true);
		supervisor.setOnClickClear(true);
		
		nombre_reporte.setVisible(false);
		// Set again because field initializers such as titulo run only after the superclass
		// constructor returns, so titulo could still be null if generarFilterItems ran during that
		// constructor.
		nombre_reporte.setDefaultValue(titulo);
		setTitulo(titulo);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Inicial", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Final", false, true);
		anho = new CcAnho();
		anho.setWidth(300);
		abogado = new CcAbogado();
		area = new CcArea();
		modalidad = new CcModalidadSeleccion();
		no_proceso = new CcTextItem("no_proceso", "No Proceso");
		responsable = new CcMaeTer();
		responsable.setTitle("Responsable");
		// The item names id_mae_ter and id_supervisor are the same keys that eventoBoton1 writes
		// into its summary record.
		responsable.setName("id_mae_ter");
		supervisor = new CcMaeTer();
		supervisor.setTitle("Supervisor");
		supervisor.setName("id_supervisor");
		id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		// This second setWidth replaces the 150 set above, so the field ends up 300 wide.
		id_estudios_previos.setWidth(300);
		
		final FormItem[] array = { 
				fecha_ini,
				fecha_fin,
				nombre_reporte,
				anho,
				abogado,
				area,
				modalidad,
				no_proceso,
				responsable,
				supervisor,
				id_estudios_previos};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		final FormItem[] array = {fecha_ini, fecha_fin};
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return EstudiosPreviosDS.getInstance().JASPER_NAME;
	}

	@Override
    protected void eventoBoton1() {
        // Summary export: a new Record is filled from the current filter items and sent in XLS
        // format to inf_estudios_previos_resum; the date range and the study number are not
        // included.
        Record rec = new Record();
        // id_anhos is set even when no year is chosen, so the attribute is present with a null
        // value; each of the keys below is added only when its item has a value.
        rec.setAttribute("id_anhos", anho.getValueAsString());
        // los siguientes pueden ser nullos
		if (abogado.getValueAsString() != null) {
			rec.setAttribute("id_abogado", abogado.getValueAsString());
		}
		if (area.getValueAsString() != null) {
			rec.setAttribute("id_area", area.getValueAsString());
		}
		if (modalidad.getValueAsString() != null) {
			// Sent as an Integer: "3" becomes 3, and Integer.valueOf throws NumberFormatException
			// if the item value is not a decimal integer.
			rec.setAttribute("id_modalidad_sel",
					Integer.valueOf(modalidad.getValueAsString()));
		}
		if (no_proceso.getValueAsString() != null) {
			rec.setAttribute("no_proceso", no_proceso.getValueAsString());
		}
		if (responsable.getValueAsString() != null) {
			rec.setAttribute("id_mae_ter", responsable.getValueAsString());
		}
		if (supervisor.getValueAsString() != null) {
			rec.setAttribute("id_supervisor", supervisor.getValueAsString());
		}
		
        jasperService(ConsultaGenerica.FormatJasper.XLS, "inf_estudios_previos_resum", rec);
    }
	
	@Override
	protected void eventoBoton3() {
		
	}
	
	@Override
    protected void eventoBoton2() {
        // The modal lists the versions of this record, so with no grid selection the method shows
        // a message and returns before any window is built.
        Record record = getSelectedRecord();
        if (record == null) {
            SC.say("Debe Seleccionar un registro de la grilla.");
            return;
        }
        final WinModal win = new WinModal();

        // Callbacks that supply the modal's title and body; accept and cancel both just destroy
        // the window, because nothing in it is saved.
        final WinModalAcciones acc = new WinModalAcciones() {

            IButton informe;
            private VLayout ccLayout;
            HLayout filtroLayout;
            HLayout buttonLayout;
            HLayout gridLayout;
 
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
                win.getWindow().destroy();

            }

            @Override
            public String defineTituloWinModal() {
                return "Versiones Estudio Previo";
            }

            @Override
            public Canvas defineCuerpoWinModal() {
                format = new CellFormat();
                // Exactly eight columns: i advances after each field, and the last field uses i++
                // inline at index 7.
                final ListGridField[] fields = new ListGridField[8];
                    int i = 0;
                    fields[i] = new ListGridField("version", "Version", 60);
                    fields[i].setAlign(Alignment.CENTER);
                    i++;
                    fields[i] = new ListGridField("id_estudios_previos", "Id EP", 50);
                    i++;
                    fields[i] = new ListGridField("fecha_version", "Fecha Versión", 95);
                    fields[i].setAlign(Alignment.CENTER);
                    fields[i].setType(ListGridFieldType.DATE);
                    i++;
                    fields[i] = new ListGridField("nombre_tercero_ver", "Responsable", 120);
                    fields[i].setAlign(Alignment.LEFT);
                    i++;
                    fields[i] = new ListGridField("modalidad", "Modalidad");
                    fields[i].setAlign(Alignment.CENTER);
                    i++;
                    fields[i] = new ListGridField("valor", "Valor Total", 115);
                    fields[i].setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
                    fields[i].setAlign(Alignment.RIGHT);
                    i++;
                    fields[i] = new ListGridField("estado", "Estado", 65);
                    fields[i].setType(ListGridFieldType.BOOLEAN);
                    i++;
                    fields[i] = new ListGridField("estado_ep_general", "Estado General ", 100);
                    fields[i].setHidden(false);
                    // Reads the record's estado_ep_general code and maps 0 to Pendiente, 1 to
                    // VoBo, 2 to Autorizado and 3 to Rechazado; null or any other code shows an
                    // empty cell. For example, a row holding "2" displays Autorizado.
                    fields[i++].setCellFormatter(new CellFormatter() {
                        @Override
                        public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
                             //Estado
        					if (record.getAttributeAsString("estado_ep_general") == null) {
        						return "";
        					}
        					if (record.getAttributeAsString("estado_ep_general").equalsIgnoreCase("1")) {
                                    return "VoBo";
                            } else if (record.getAttributeAsString("estado_ep_general").equalsIgnoreCase("2")) {
                                    return "Autorizado";
                            } else if (record.getAttributeAsString("estado_ep_general").equalsIgnoreCase("3")) {
                                    return "Rechazado";
                            } else if (record.getAttributeAsString("estado_ep_general").equalsIgnoreCase("0")) {
                                    return "Pendiente";                                    
                            }
        					return "";                                       
                        }
                    });

                Criteria criteria = new Criteria();
                // record here is the study selected in the main grid, captured from eventoBoton2;
                // its id_estudios_previos becomes the fetch criteria for the versions.
                criteria.setAttribute("id_estudios_previos", record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));

                versionesList = new ListGridSH();
                versionesList.setVisibleColJasperButtons(true);
                versionesList.setVisibleEXCEL(false);
                versionesList.setTituloColJasper("Reporte");
                // Wires each row's report button: the click handler copies only that row's
                // id_estudios_previos and opens the draft PDF page.
                versionesList.setJasperConfiguration(new JasperRecordComponent(){
                    public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
                        final Record finalRecord = record;
                        final ConsultaGenerica.FormatJasper f = format;
                    	button.addClickHandler(new ClickHandler() {

                            public void onClick(ClickEvent event) {
                                
                                Record record = new Record();
								record.setAttribute("id_estudios_previos", finalRecord.getAttribute("id_estudios_previos"));
								
								// The property value is joined directly to co_pdf_ep/pdf_borrador,
								// so it must end with a path separator; a base ending in / and id
								// 42 give base + co_pdf_ep/pdf_borrador?id_estudios_previos=42.
								String url = AppPropertiesHolder
                                        .getInstance()
                                        .getPropiedadAplicacion("serviceHtml_url")
                                        .getValue() +
                                        "co_pdf_ep/pdf_borrador";
                                        
                                    // Without an id, the URL is opened with no query string.
                                    if (record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString())!= null) {
                                        url = url + "?id_estudios_previos=" + record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString());
                                    }
                                    
                                    HTMLPane htmlPane = new HTMLPane();
                                    htmlPane.setWidth(802);
                                    htmlPane.setHeight(450);
                                    htmlPane.setCanDragReposition(true);
                                    htmlPane.setCanDragResize(true);
                                    htmlPane.setContentsType(ContentsType.PAGE);
                                    htmlPane.setContentsURL(url);              
                                    // An empty window name makes the browser open a new window or
                                    // tab for the URL.
                                    Window.open(url, "", "");
                                    
                            }
                            
                        });
                    }
                });
                versionesList.getListGrid().setDataSource(VersionesEpDS.getInstance());
                versionesList.getListGrid().setHeight("200");
                versionesList.getListGrid().setWidth("800");
                versionesList.getListGrid().setTop("20");
                versionesList.getListGrid().setFields(fields);
                // Auto-fetch is off, so the only load is the fetchData call below with the
                // selected study's criteria.
                versionesList.getListGrid().setAutoFetchData(false);
                versionesList.getListGrid().setCanDrag(true);
                // Rows dragged out of the grid are copied, not removed from it.
                versionesList.getListGrid().setDragDataAction(DragDataAction.COPY);
                versionesList.getListGrid().fetchData(criteria);
                versionesList.getListGrid().setShowAllRecords(true);
                versionesList.getListGrid().setBodyOverflow(Overflow.VISIBLE);
                versionesList.getListGrid().setOverflow(Overflow.VISIBLE);
                versionesList.getListGrid().setSortDirection(SortDirection.DESCENDING);
                versionesList.getListGrid().setSortField(2);
                versionesList.getListGrid().sort("version", SortDirection.ASCENDING);

                
                // Body layout, top to bottom: the row holding the observations button, a spacer at
                // 80% of the height, and the centred versions grid.
                ccLayout = new VLayout();
                ccLayout.setAlign(VerticalAlignment.TOP);
                buttonLayout = new HLayout();
                buttonLayout.setAutoHeight();
                gridLayout = new HLayout();

                VLayout espacio = new VLayout();
                espacio.setHeight("80%");
                
                informe = new IButton();
                informe.setTitle("Observaciones con comentarios por version");	
                informe.setWidth(400);
                informe.setIcon("./buttons/pdf.png");
                informe.addClickHandler(new ClickHandler() {

                    public void onClick(ClickEvent event) {
                        // Works on the row selected in this modal's grid, reached through the
                        // shared versionesList field.
                        eventoEstudiosPreviosComen();
                    }
                });
                buttonLayout.addMember(informe);
                gridLayout.addMember(versionesList.getListGrid());
                
                buttonLayout.setAlign(Alignment.CENTER);
                gridLayout.setAlign(Alignment.CENTER);
                ccLayout.addMember(buttonLayout);
                ccLayout.addMember(espacio);
                ccLayout.addMember(gridLayout);

                return ccLayout;
            }
        };
        win.setWinModalAcciones(acc);
        win.setWidth(850);
        win.setHeight(300);
        win.setEspacioTop("5%");
        win.setEspacioBottom("5%");
        
        // Width, height and vertical spacing are set before this call, which builds the window
        // from acc's title and body; the button visibility calls follow it.
        win.iniciarWinModal();
        win.setVerBotones(false);
        win.verBotonCerrar(true);
    }
	
	 public void eventoEstudiosPreviosComen() {
	        // Must run only after the versions modal has been built, because versionesList is null
	        // until then.
	        ListGridRecord selected = versionesList.getListGrid().getSelectedRecord();
	        // No selected row gives a null id, which leads to the message branch below; the rows
	        // were fetched with one study's id as criteria.
	        Integer id_estudios_previos = selected != null ? selected.getAttributeAsInt("id_estudios_previos") : null;
	        // Joined the same way as the draft link but to co_pdf_ep/pdf_comentario; id 7 gives
	        // base + co_pdf_ep/pdf_comentario?id_estudios_previos=7.
	        String url = AppPropertiesHolder
	                .getInstance()
	                .getPropiedadAplicacion("serviceHtml_url")
	                .getValue() +
	                "co_pdf_ep/pdf_comentario";
	                
	            if (id_estudios_previos != null) {
	                url = url + "?id_estudios_previos=" + id_estudios_previos;
	                
	                HTMLPane htmlPane = new HTMLPane();
	                htmlPane.setWidth(802);
	                htmlPane.setHeight(450);
	                htmlPane.setCanDragReposition(true);
	                htmlPane.setCanDragResize(true);
	                htmlPane.setContentsType(ContentsType.PAGE);
	                htmlPane.setContentsURL(url);              
	                Window.open(url, "", "");
	            } else {
	                SC.say("Debe Seleccionar un registro de la grilla.");
	            }
	    }
	
}

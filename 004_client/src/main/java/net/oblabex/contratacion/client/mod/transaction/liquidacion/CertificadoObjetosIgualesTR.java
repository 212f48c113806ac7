/*
 * Lists previous studies from EstudiosPreviosDS, filtered by year, responsible, supervisor, study
 * number, contractor and a multi-select of equal-objects certificate states, and moves the
 * selected row through a state workflow. Selecting a row enables buttons according to its
 * estado_objeto_iguales code. Cerrar turns 0 into 4, VoBo turns 4 into 1, Aprobar turns 1 into 2,
 * and Rechazar turns 1 or 2 into 3. Each of these writes a date and the current username, then
 * re-runs the filter on success. Registrar Certificado and Aprobación Masiva open child
 * transactions registered in init, and an extra Excel button exports the filter values through a
 * report service.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordClickEvent;
import com.smartgwt.client.widgets.grid.events.RecordClickHandler;

import java.util.Arrays;
import java.util.Date;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.transaction.CampoEstudioPrevioDS;
import net.oblabex.contratacion.client.ds.transaction.DetalleContratistaCertifObjetosDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.ObjetosIgualesDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.CabeceraAprobacionMasivaTR;

@SuppressWarnings("unused")
public class CertificadoObjetosIgualesTR extends FiltroGeneralTR {

    /**
     * Row last passed to cambiaSelectedRecord. eventoBoton1 hands it to the detail child, while
     * the other actions read getSelectedRecord instead.
     */
    private ListGridRecord record;
    private String titulo = "Certificado Objetos Iguales";
    private CcTextItem contratista;
    private CcMaeTer supervisor;
    private CcMaeTer responsable;
    private CcTextItem id_estudio_previo;
    private CcAnho id_anho;
    private ListGridSH adminGrid;
    private SelectItem selection;
    /**
     * Client-only data source built in generarFilterItems with one row per Estados value. init
     * makes it the option source of the state picker.
     */
    private DataSource ds;

    /**
     * State codes stored in estado_objeto_iguales, each with the label shown in the state picker.
     * The ids 0 to 4 match the codes tested in cambiaSelectedRecord and in the grid formatter.
     */
    protected enum Estados {
       

        PENDIENTE("0", "Pendiente"),
        VOBO("1", "VoBo"), 
        APROBADO("2","Aprobado"),
        RECHAZADO("3","Rechazado"),
        CERRADO("4","Cerrado");
		 
        private String id;
        private String nombre;

        private Estados(String id, String nombre) {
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
     * All state codes. They fill ds and are the fallback filter value when no state is picked.
     */
    private String[] estados;
    private CcTextItem null_estado_general; 
    private CcTextItem version;
    private CcTextItem id_username;
    private IButton Button7;
    DetalleCertificadoObjetosIgualesTR detalleCertificadoObjetosIgualesTR;
    CabeceraAprobacionMasivaTR cabeceraAprobacionMasivaTR;
   
    
    public  CertificadoObjetosIgualesTR() {
        super(EstudiosPreviosDS.getInstance(), true);
            init();
                     
    }
    
    /**
     * Registers both child transactions, then relabels the inherited action buttons and disables
     * the first four until a row is selected. It also adds the Excel button and runs a first
     * filter so the grid, which does not auto-fetch, shows data.
     */
    private void init() {
    	detalleCertificadoObjetosIgualesTR = new DetalleCertificadoObjetosIgualesTR();
    	addTransaction(detalleCertificadoObjetosIgualesTR);
    	cabeceraAprobacionMasivaTR = new CabeceraAprobacionMasivaTR();
    	addTransaction(cabeceraAprobacionMasivaTR);
        setTitulo(titulo); 
        getButton1().setTitle("Registrar Certificado");
        getButton1().setWidth(180);
        getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		getButton2().setTitle("VoBo");
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/start.png");
		getButton3().setTitle("APROBAR");
		getButton3().setDisabled(true);
		getButton3().setIcon("./icon/start.png");
		getButton4().setTitle("RECHAZAR");
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/run.png");
		getButton5().setTitle("Cerrar");
		getButton5().setWidth(180);
		getButton5().setVisible(true);
		getButton6().setTitle("Aprobación Masiva");
		getButton6().setWidth(180);
		getButton6().setIcon("./icon/start.png");
		getButton6().setVisible(true);
		
		
		// Extra export button placed with the filter controls, while the inherited Excel button is
		// hidden below. It sends the current filter values to eventoBotonExcel.
		Button7 = new IButton();
		Button7.setTitle("Excel");
		Button7.setWidth(180);
		Button7.setIcon("./buttons/xls.png");
		Button7.setDisabled(false);
		Button7.setVisible(true);
		Button7.addClickHandler(new ClickHandler() {
		public void onClick(ClickEvent event) {
			eventoBotonExcel();
		}
	});
		getFilterButtonLayout().addMember(Button7);
		
     	getFiltrarButton().setVisible(true);
      	getPdfButton().setVisible(false);
      	getExcelButton().setVisible(false);
      	// null_estado_general and selection are created in generarFilterItems, so that method must
      	// have run before these lines. This narrows the initial state filter from all codes to 0
      	// and preselects Pendiente in the picker.
      	null_estado_general.setValue("0");
      	selection.setValue("0");
     	// Links the picker to ds, so its values are state ids and its labels are the Estados
     	// names.
     	selection.setOptionDataSource(ds);
        selection.setValueField("id");
        selection.setDisplayField("nombre");
        eventoFiltrarTransaction();
    }
    
    
	/**
	 * Called with the newly selected row, or null when there is none. All five buttons are
	 * disabled first, then only those valid for the row's state are enabled. A code outside 0 to 4
	 * therefore leaves them all disabled.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		getButton1().disable();
		getButton2().disable();
		getButton3().disable();
		getButton4().disable();
		getButton5().disable();
				
		if(listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
		}else {
			
			
		// Pendiente: the certificate can be registered or closed.
		if (record.getAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equals( "0" )) {
			getButton1().enable();
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().enable();
			}
		
		// VoBo: the study can be approved or rejected.
		if (record.getAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equals( "1" )) {
			getButton1().enable();
			getButton2().disable();
			getButton3().enable();
			getButton4().enable();
			getButton5().disable();
			}
		
		// Aprobado: the study can still be rejected.
		if (record.getAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equals( "2" )) {
			getButton1().enable();
			getButton2().disable();
			getButton3().disable();
			getButton4().enable();
			getButton5().disable();
			}
		
		// Rechazado: only registration stays available.
		if (record.getAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equals( "3" )) {
			getButton1().enable();
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
			}
		
		// Cerrado: the next step is VoBo.
		if (record.getAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equals( "4" )) {
			getButton1().enable();
			getButton2().enable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
			}
		}	
	}
	
	
    @Override
    protected FormItem[] generarFilterItems() {
    	// Hidden item carrying the logged-in username with the filter. The string concatenation
    	// turns a missing property into the text "null".
    	id_username = new CcTextItem("id_username", "Username");
    	id_username.setName("id_username");
    	id_username.setTitle("Username");
    	id_username.setVisible(false);
    	id_username.setValue("" + AppPropertiesHolder.getInstance().getProperty("id_username"));
    	
        responsable = new CcMaeTer();
        responsable.setTitle("Responsable");
        responsable.setName("id_mae_ter");
        responsable.setOnClickClear(true);
        
        supervisor = new CcMaeTer();
        supervisor.setTitle("Supervisor");
        supervisor.setName(EstudiosPreviosDS.Fields.id_supervisor.toString());
        supervisor.setOnClickClear(true);
        
        // Only digits can be typed, matching the numeric study id.
        id_estudio_previo = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
        id_estudio_previo.setOnClickClear(true);
        id_estudio_previo.setKeyPressFilter("[0-9]");
        contratista = new CcTextItem(EstudiosPreviosDS.Fields.descripcion.toString(), "Contratista");
        contratista.setOnClickClear(true);
        id_anho = new CcAnho();
        id_anho.setRequired(true);
        id_anho.setOnClickClear(true);
        
        // hidden filter holding the selected states as a comma separated list
        null_estado_general = new CcTextItem("id_estado_objeto_iguales", "null_estado_general");
        null_estado_general.setVisible(false);
        // Worked example: Arrays.toString gives "[0, 1, 2, 3, 4]", and stripping the brackets
        // leaves "0, 1, 2, 3, 4". That comma-and-space list is the value of
        // id_estado_objeto_iguales.
        estados = new String[] {"0","1","2","3","4"};
        null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));
       
        ds = new DataSource();  
        DataSourceIntegerField pkField = new DataSourceIntegerField("id");  
        pkField.setPrimaryKey(true);  
  
        DataSourceTextField labelField = new DataSourceTextField("nombre");  
  
        ds.setFields(pkField, labelField);  
        // Client-only, so addData below keeps the rows in the browser without a server request.
        ds.setClientOnly(true); 
        
        // Adds a picker row for each Estados value whose id is in estados. With the current array,
        // all five are added.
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
            public void onChanged(ChangedEvent event) { 
            	// Copies the picker's current value into the hidden item that carries the states
            	// filter.
            	null_estado_general.clearValue();
            	null_estado_general.setValue(selection.getValueAsString());
            	// an empty selection falls back to all states
            	if (null_estado_general.getValueAsString() == ""){
            		null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));
            	}
            } 
        });  
        
        // Order of the filter items on the form. The last two are hidden.
        FormItem[] array = new FormItem[] {
        		id_anho,
        		responsable,
        		supervisor,
        		id_estudio_previo,
        		contratista,
        		selection,
        		null_estado_general,
        		id_username
        };
        return array;
    }
    
    @Override
	protected FormItem[] filterFechas() {
		// This screen has no date range filter.
		return null;
	}

    @Override
    protected String defineServicioJasper() {
    	// No Jasper service is defined for the inherited report buttons, which init hides.
    	return null;
    }
  
    @Override
	protected ListGridSH defineAdminGrid() {
    	
    	// Position counter. Order matters because fields[9] below must be estado_objeto_iguales,
    	// the tenth name.
    	int i = 0;
    	String[] listFields = new String[11]; 
		listFields[i++] = EstudiosPreviosDS.Fields.no_estudios_previos.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_modal.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.id_anhos.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.no_proceso.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_area.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.valor.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.fecha_creacion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_resp.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.estado_objeto_iguales.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_sup.toString();
		ListGridField[] fields = new ListGridField[11];
		// Column definitions come from EstudiosPreviosDS for these names.
		fields = EstudiosPreviosDS.getInstance().getDefineListGridFields(listFields);
		
		// Download column: every cell shows the same link text, and clicking a cell opens the
		// draft PDF of that row's study.
		ListGridField f = new ListGridField("Borrador Ep","Borrador Ep",120);
		f.setAlign(Alignment.CENTER);
		f.setIcon("./buttons/pdf.png");  
		f.setCellIcon("./buttons/pdf.png"); 
		f.setCellFormatter(new CellFormatter() {
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
		        return "<strong>Descarga Aqui!</strong>";
			}
		});
		f.addRecordClickHandler(new RecordClickHandler() {    
			public void onRecordClick(RecordClickEvent event) {  
				Record record = event.getRecord();   
				// The base URL comes from the serviceHtml_url application property. The study id
				// is appended as a query parameter only when the row has one; otherwise the bare
				// endpoint is opened.
				String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "co_pdf_ep/pdf_borrador";
				if (record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()) != null){
					url= url + "?id_estudios_previos=" + record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString());
					
				}

				HTMLPane htmlPane = new HTMLPane();
				htmlPane.setWidth(802);
				htmlPane.setHeight(450);
				htmlPane.setCanDragReposition(true);
				htmlPane.setCanDragResize(true);
				htmlPane.setContentsType(ContentsType.PAGE);
				htmlPane.setContentsURL(url);
				// Opens the PDF URL in a new browser window.
				Window.open(url, "", ""); 
			}
		});
		fields[11]=f;
        
        // Shows the state column and renders each code as its Estados label, for example 2 as
        // Aprobado. An unknown code shows an empty cell.
        fields[9].setHidden(false);
        fields[9].setCellFormatter(new CellFormatter() {
    		public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
       		 if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("1")){
			        return "VoBo";
			      }else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("2")){
			    	  return "Aprobado";
			      }
			         else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("3")){
			    	  return "Rechazado";
			      }
			         else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("4")){
				    	  return "Cerrado";
			         }
			         else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equalsIgnoreCase("0")){
			    	  return "Pendiente";
			      }else 	        return "";
    		}
    	});

        
        adminGrid = new ListGridSH(){
         
        };
        // Rows are loaded by eventoFiltrarTransaction, which init calls once, rather than when the
        // grid is drawn.
        adminGrid.setAutoFetchData(false);
        adminGrid.setAdminFields(fields);
        // Rows are fetched from the server in pages of 100.
        adminGrid.getListGrid().setDataPageSize(100);
        adminGrid.setTituloGrilla("Estudios Previos");
        return adminGrid;
    }
    
    
	/**
	 * Opens the certificate detail child in INICIALIZAR mode on the row stored by
	 * cambiaSelectedRecord.
	 */
	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);		
		invocarHijo(detalleCertificadoObjetosIgualesTR);
	}
	
	/**
	 * Rejects the selected study. It sets state 3 with the rejection date and user on the selected
	 * record object itself, then sends one update to EstudiosPreviosDS.
	 */
	protected void eventoBoton4() {

		Record rec = getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString(), "3");
	    rec.setAttribute(EstudiosPreviosDS.Fields.fec_est_obj_igu_rec.toString(), new Date());
	    rec.setAttribute(EstudiosPreviosDS.Fields.usuario_est_obj_igu_rec.toString(), AppPropertiesHolder.getInstance().getProperty("id_username"));
		// bandera_editar 2 is sent with every state change made in this class through
		// EstudiosPreviosDS.
		rec.setAttribute("bandera_editar", "2");

		EstudiosPreviosDS.getInstance().updateData(rec, new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// The response goes to WinModalError first. The success message and grid refresh
				// happen only when the status is STATUS_SUCCESS.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				AlertMessagePanel.getInstance().successfulMessage("Rechazado Exitoso");
				eventoFiltrarTransaction();
		}
		});
		
		}
	
	/**
	 * Closes a study, taking it from Pendiente to Cerrado, in nested steps. It first needs at
	 * least one CampoEstudioPrevioDS row for the study, then at least one
	 * DetalleContratistaCertifObjetosDS row. Only then does it send the mail update and the state
	 * change.
	 */
	protected void eventoBoton5() {
		
		if(getSelectedRecord().getAttributeAsString(CampoEstudioPrevioDS.Fields.id_estudios_previos.toString())!=null){
			
		// Update record built up front and used in the innermost callback. It sends bandera_correo
		// 1 to CampoEstudioPrevioDS together with the study id.
		Record record = new Record();
		record.setAttribute("id_estudios_previos",getSelectedRecord().getAttributeAsString(CampoEstudioPrevioDS.Fields.id_estudios_previos.toString()));
		record.setAttribute("bandera_correo","1");
		
		Criteria c = new Criteria();
		c.setAttribute("id_estudios_previos", getSelectedRecord().getAttribute(CampoEstudioPrevioDS.Fields.id_estudios_previos.toString()));
		CampoEstudioPrevioDS.getInstance().fetchData(c, new DSCallback() {
	       public void execute(DSResponse response, Object rawData, DSRequest request) {
	            Record[] rec = response.getData();
	            // With no field rows for the study, the close is refused with a message in the
	            // else branch.
	            if (rec.length>0){
	            	
	            	Record record2 = new Record();
		    		record2.setAttribute("id_estudios_previos",getSelectedRecord().getAttributeAsString(CampoEstudioPrevioDS.Fields.id_estudios_previos.toString()));
		    		
		    		Criteria cri2 = new Criteria();
		    		cri2.addCriteria("id_estudios_previos",getSelectedRecord().getAttributeAsString(CampoEstudioPrevioDS.Fields.id_estudios_previos.toString()));
			    		
			    	DetalleContratistaCertifObjetosDS.getInstance().fetchData(cri2, new DSCallback() {
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							Record[] rec2 = response.getData();
							if (rec2.length>0){
								            	
								// Shows Correo Enviado only when this update returns data.
								CampoEstudioPrevioDS.getInstance().updateData(record, new DSCallback() {   
									public void execute(DSResponse response, Object rawData, DSRequest request) {   
				            		Record[] rec = response.getData();
				            		if (rec.length>0){
				            		AlertMessagePanel.getInstance().successfulMessage("Correo Enviado");
				            		
				            			}
				            		}
				            	});

								// Sets state 4 with the close date and user. This update has no
								// callback, so the grid is not re-filtered afterwards.
								Record r = getSelectedRecord();
								r.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
								r.setAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString(), "4");
								r.setAttribute(EstudiosPreviosDS.Fields.fec_est_obj_igu_pen.toString(), new Date());
								r.setAttribute(EstudiosPreviosDS.Fields.usuario_est_obj_igu_pen.toString(), AppPropertiesHolder.getInstance().getProperty("id_username"));
								EstudiosPreviosDS.getInstance().updateData(r); 
							}
				            else {
				            	SC.say("Para Cerrarlo Debe Agregar Por lo Menos un Contratista");
				            }
						}
			    		});
						
	            }
	            else {
	            	SC.say("Para Cerrarlo debe poseer al menos un campo");
	            }      	
				
	        }
		 });
	}
		else
		{
			// Reached when the selected row has no study id.
			SC.say("Debe seleccionar un Estudio Previo");
		}
		
		}
	
	/**
	 * Approves the selected study with two requests sent one after the other without waiting. The
	 * first goes to ObjetosIgualesDS with bandera_editar 10. The second goes to EstudiosPreviosDS
	 * with state 2, approval date and user, and bandera_editar 2. Each success re-runs the filter.
	 */
	protected void eventoBoton3() {

		Record rec = getSelectedRecord();
		rec.setAttribute("bandera_editar", "10");
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		
		ObjetosIgualesDS.getInstance().updateData(rec, new DSCallback() {
		    public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				eventoFiltrarTransaction();
		}
		});
		
		// The same record object sent in the first request is modified here for the second one.
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString(), "2");
	    rec.setAttribute(EstudiosPreviosDS.Fields.fec_est_obj_igu_apr.toString(), new Date());
	    rec.setAttribute(EstudiosPreviosDS.Fields.usuario_est_obj_igu_apr.toString(), AppPropertiesHolder.getInstance().getProperty("id_username"));
		rec.setAttribute("bandera_editar", "2");

		EstudiosPreviosDS.getInstance().updateData(rec, new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				AlertMessagePanel.getInstance().successfulMessage("Aprobado exitoso");
				eventoFiltrarTransaction();
		}
		});
		
		}
	
	/**
	 * VoBo follows the same two-request pattern as approval. It sends bandera_editar 9 to
	 * ObjetosIgualesDS, then state 1 with the VoBo date and user to EstudiosPreviosDS.
	 */
	protected void eventoBoton2() {

		Record rec = getSelectedRecord();
		rec.setAttribute("bandera_editar", "9");
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		
		ObjetosIgualesDS.getInstance().updateData(rec, new DSCallback() {
		    public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				eventoFiltrarTransaction();
		}
		});
		
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString(), "1");
	    rec.setAttribute(EstudiosPreviosDS.Fields.fec_est_obj_igu_vob.toString(), new Date());
	    rec.setAttribute(EstudiosPreviosDS.Fields.usuario_est_obj_igu_vob.toString(), AppPropertiesHolder.getInstance().getProperty("id_username"));
		rec.setAttribute("bandera_editar", "2");

		EstudiosPreviosDS.getInstance().updateData(rec, new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				AlertMessagePanel.getInstance().successfulMessage("VoBo exitoso");
				eventoFiltrarTransaction();
		}
		});
		
		}
	
	/**
	 * Opens the mass approval child with no record, since it does not act on a single row.
	 */
	protected void eventoBoton6() {		
		setRecordItem(null);
		setAccionItem(ConstanteItem.INICIALIZAR);		
		invocarHijo(cabeceraAprobacionMasivaTR);
	}
	
    @Override
	public void eventoFiltrarTransaction() {
    	super.eventoFiltrarTransaction();
    }
    
	/**
	 * Builds report parameters from the year, states, responsible and supervisor filters, adding
	 * each one only when it is set. The study number and contractor filters are not sent. The XLS
	 * report gen_cer_obj_igu_list is produced through jasperService.
	 */
	public void eventoBotonExcel() {
		Record r = new Record();
		if (id_anho.getValue() != null)
		r.setAttribute("id_anhos",id_anho.getValue());
		if (null_estado_general.getValue() != null){
		// A list of state codes, for example "0, 1, 2, 3, 4" when all are included.
		r.setAttribute("estado_objeto_iguales", null_estado_general.getValue());
		}
		if (responsable.getValue() != null){
			r.setAttribute("responsable", responsable.getValue());
			}
		
		if (supervisor.getValue() != null){
			r.setAttribute("id_supervisor", supervisor.getValue());
			}
    	jasperService(ConsultaGenerica.FormatJasper.XLS,"gen_cer_obj_igu_list", r);
    }
    
    
 
}

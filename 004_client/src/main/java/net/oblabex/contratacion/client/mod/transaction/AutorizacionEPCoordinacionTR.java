/*
 * Screen where a coordination office authorizes or rejects estudios previos (EP). A filter form
 * narrows the EP grid fed by CoAutorizacionEpCoorDS, and three extra buttons act on the selected
 * row. Picking a row runs cambiaSelectedRecord, which enables Autorizado and Rechazado only for
 * state "1". For active rows it enables the PDF button only after two chained lookups find
 * approval and signature rows. Autorizar first checks through FirmaEPDS that the current user's
 * nitocc has a pending signature and then writes state "2"; Rechazar writes state "3" directly;
 * both reload the grid afterward. The hidden id_estado_ep_general filter item carries the chosen
 * state codes as a comma-separated list fed by the multi-select.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.rpc.RPCResponse;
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
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Arrays;
import java.util.Date;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.transaction.ApruebaEPDS;
import net.oblabex.contratacion.client.ds.transaction.CoAutorizacionEpCoorDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.FirmaEPDS;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class AutorizacionEPCoordinacionTR extends CompoundEditorTR{
	/**
	 * Row most recently passed to cambiaSelectedRecord; the asynchronous callbacks there compare
	 * against it to drop responses that arrive after the selection has changed.
	 */
	private ListGridRecord record;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcTextItem id_estudios_previos;
	/**
	 * Multi-select of EP states; its value is copied into null_estado_general on every change.
	 */
	private SelectItem selection;
	/**
	 * Client-only option source for selection, holding one id/nombre record per Estados entry
	 * whose code is in estados.
	 */
	private DataSource ds;

    /**
     * Pairs each estado_ep_general code with its label; the codes "0" to "3" are the same strings
     * tested in cambiaSelectedRecord and in the cell formatters.
     */
    protected enum Estados {
        PENDIENTE("0","Pendiente"),
        VOBO("1","VoBo"),
        AUTORIZADO("2","Autorizado"),
        RECHAZADO("3","Rechazado");

        private String id;
        private String nombre;

        Estados (String id, String nombre){
            this  .id=id;
            this  .nombre=nombre;
        }
        public String getNombre(){
            return nombre;
        }
        public String getid(){
            return id;
        }
    }
    /**
     * State codes offered by the filter; joined they form the fallback value of
     * null_estado_general, e.g. {"0","1","2","3"} gives "[0, 1, 2, 3]" from Arrays.toString and
     * "0, 1, 2, 3" once the brackets are stripped.
     */
    private String[] estados;
    /**
     * Hidden filter item under the name id_estado_ep_general, holding the state list derived from
     * selection.
     */
    private CcTextItem null_estado_general;
    /**
     * PDF button; whether it is enabled is decided per selected row in cambiaSelectedRecord.
     */
    private IButton Button6;
    /**
     * Authorize and reject buttons; they are enabled only while the selected row's
     * estado_ep_general is "1".
     */
    private IButton Button8;
    private IButton Button9;
    private IButton Button11;
    private ListGridSH adminGrid;
    
    

	/**
	 * Hands the coordination authorization data source to the base editor, then customizes the
	 * screen in init.
	 */
	public AutorizacionEPCoordinacionTR(){
		super(CoAutorizacionEpCoorDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Autorización EP Por Coordinación");
		// Hides the five base editor buttons, so only the PDF, authorize and reject buttons added
		// below act on rows.
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getButton5().setVisible(false);

		// Each added button starts disabled; cambiaSelectedRecord enables it once a selected row
		// qualifies.
		Button6=new IButton();
        Button6.setTitle("Generar PDF");
        Button6.setWidth(170);
        Button6.setIcon("./buttons/pdf.png");
        Button6.setDisabled(true);
        Button6.setVisible(true);
        Button6.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
            	eventoBoton6();
            }
        });
        getFilterButtonLayout().addMember(Button6);
		
        Button8=new IButton();
        Button8.setTitle("Autorizado");
        Button8.setWidth(170);
        Button8.setIcon("./icon/start.png");
        Button8.setDisabled(true);
        Button8.setVisible(true);
        Button8.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
            	eventoBotonAutorizar();
            }
        });
        getFilterButtonLayout().addMember(Button8);
		
        Button9=new IButton();
        Button9.setTitle("Rechazado");
        Button9.setWidth(150);
        Button9.setIcon("./icon/run.png");
        Button9.setDisabled(true);
        Button9.setVisible(true);
        Button9.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
            	eventoBotonRechazar();
            }
        });
        getFilterButtonLayout().addMember(Button9);

        // null_estado_general and selection are created only in generarFilterItems, so that method
        // must already have run. This default narrows the first filter to state "1" (VoBo),
        // replacing the "0, 1, 2, 3" set there.
        null_estado_general.setValue("1");
        selection.setValue("1");
		// Options come from the client-only ds built in generarFilterItems; the stored value is
		// the state code and the shown text is its label.
		selection.setOptionDataSource(ds);
		selection.setValueField("id");
		selection.setDisplayField("nombre");
	}

	protected void eventoBoton6() {
        Record record = getSelectedRecord();

        // The address is the serviceHtml_url property plus co_pdf_ep/pdf. With an EP id of 42 it
        // ends in co_pdf_ep/pdf?id_estudios_previos=42; with no id the query part is left off.
        String url = AppPropertiesHolder.getInstance()
                .getPropiedadAplicacion("serviceHtml_url").getValue()
                + "co_pdf_ep/pdf";
		if (record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString())!=null)
			url+="?id_estudios_previos="+record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString());

        //PDF

        HTMLPane htmlPane = new HTMLPane();
        htmlPane.setWidth(802);
        htmlPane.setHeight(450);
        htmlPane.setCanDragReposition(true);
        htmlPane.setCanDragResize(true);
        htmlPane.setContentsType(ContentsType.PAGE);
        htmlPane.setContentsURL(url);
        // The PDF is opened in a new browser window at the address built above.
        Window.open(url, "", "");
	}

	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
        // Closes any open edit panel before the button states are worked out for the new row.
        hideEditLayout(null);
        // Stored before any fetch starts, so the callbacks below can tell whether the user has
        // since picked another row.
        this.record = listGridRecord;
        // With no selection, all three action buttons are disabled and nothing is fetched.
        if (listGridRecord == null) {
        	if (Button6!=null) Button6.disable();
            if (Button8!=null) Button8.disable();
            if (Button9!=null) Button9.disable();
            return;
        }
        
        // Authorize and reject are enabled only for state "1" (VoBo); states "0", "2" and "3"
        // disable both, and any other value leaves them as they were.
        if (record.getAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equals("0")) {
            Button8.disable();
            Button9.disable();
        }
        if (record.getAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equals("1")) {
        	Button8.enable();
            Button9.enable();
        }
        if (record.getAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equals("2")) {
            Button8.disable();
            Button9.disable();
        }
        if (record.getAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equals("3")) {
            Button8.disable();
            Button9.disable();
        }
        
        // Writes the activo flag to the browser console, both as a Boolean and in its string form.
        console(getSelectedRecord().getAttributeAsBoolean(EstudiosPreviosDS.Fields.activo.toString()));
        console("string: "+getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.activo.toString()));
        
        // For an active EP the PDF button depends on two lookups made in order: first an approval
        // row in ApruebaEPDS, then a signature row in FirmaEPDS. An inactive EP enables the button
        // at once.
        if(getSelectedRecord().getAttributeAsBoolean(EstudiosPreviosDS.Fields.activo.toString())){
	        Criteria c= new Criteria();
	        c.addCriteria("id_estudios_previos",getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
	        ApruebaEPDS.getInstance().fetchData(c, new DSCallback() {
	
	            public void execute(DSResponse response, Object rawData, DSRequest request) {
	                // A response for a row that is no longer selected is ignored, so it cannot
	                // change the buttons of the current row.
	                if (listGridRecord != record) {
	                    return;
	                }
	                // With no approval rows the PDF button is disabled and the signature lookup is
	                // skipped.
	                if (response.getData().length == 0){
	                    Button6.disable();
	                } else {
	            		// This fetch starts only after the approval lookup returns rows, and reads
	            		// the row that lookup was made for.
	            		Criteria cri=new Criteria();
	            		cri.addCriteria("id_estudios_previos", listGridRecord.getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
	            		FirmaEPDS.getInstance().fetchData	(cri, new DSCallback() {
	            			public void execute(DSResponse response, Object rawData, DSRequest request) {
	    	            		if (listGridRecord != record) {
	    	            			return;
	    	            		}
	    	            		// Enabled only when at least one signature row exists for the EP.
	    	            		if (response.getData().length == 0) {
	    	                        Button6.disable();
	    	                    } else {
	    	                    	Button6.enable();
	    	                    }
	            			}
	
	            		});
	                }
	            }
	        });
        } else Button6.enable();
	}

	/**
	 * Builds the filter items and, along the way, the fields and option source that init and the
	 * change handlers rely on.
	 */
	protected FormItem[] generarFilterItems() {
		final CcModalidadSeleccion consultamodalidad=new CcModalidadSeleccion();
		fecha_ini=new CcDateItem("fecha_ini","Fecha Creación Desde",true,true);
		fecha_fin=new CcDateItem("fecha_fin","Fecha Creación Hasta",false,true);
		CcMaeTer responsable=new CcMaeTer();
		responsable.setTitle("Responsable");
		responsable.setName("id_mae_ter");
		CcTextItem noProceso=new CcTextItem("no_proceso","No Proceso");
		noProceso.setOnClickClear(true);
		CcMaeTer username_firma = new CcMaeTer();
		username_firma.setTitle("Responsable Firma");
		username_firma.setName("username_firma");
		username_firma.setOnClickClear(true);
		username_firma.setWidth(300);
		// Every user other than "oblabex" gets their own nitocc as the signer filter and cannot
		// change it.
		if(!AppPropertiesHolder.getInstance().getProperty("username").equals("oblabex")){
			username_firma.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("nitocc"));			
			username_firma.setDisabled(true);
		}else username_firma.setDisabled(false);
		CcTextItem noVersion=new CcTextItem("version","Versión");
		noVersion.setOnClickClear(true);
		// Only digit keystrokes are accepted in the version filter.
		noVersion.setKeyPressFilter("[0-9]");
		noVersion.setTextAlign(Alignment.CENTER);
		noVersion.setWidth(300);
		final CcTipoProceso tippro=new CcTipoProceso();
		// Choosing a process type filters the modalidad list by id_tipo_proceso and fetches its
		// options again.
		tippro.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {
				consultamodalidad.addAttributeFilter("id_tipo_proceso",tippro.getValueAsString());
				consultamodalidad.fetchData();
			}

		});
		// Starts with every code, "0, 1, 2, 3", so an untouched filter matches all states until
		// init narrows it.
		null_estado_general=new CcTextItem("id_estado_ep_general", "null_estado_general");
		null_estado_general.setVisible(false);
		estados =new String[] {"0","1","2","3"};
		null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));
		// Client-only, so the option records added below stay in the browser.
		ds = new DataSource();
		DataSourceIntegerField pkField = new DataSourceIntegerField("id");
		pkField.setPrimaryKey(true);
        DataSourceTextField labelField = new DataSourceTextField("nombre");
        ds.setFields(new DataSourceField[] {pkField,labelField});
    	ds.setClientOnly(true);
        // Adds one option per Estados entry whose code appears in estados; with the four codes
        // here, all four entries become options.
        for (Estados est : Estados.values()){
        	if(Arrays.asList(estados).contains(est.getid())){
	        	Record rec = new Record();
	        	rec.setAttribute("id", est.getid());
	        	rec.setAttribute("nombre", est.getNombre());
	        	ds.addData(rec);
        	}
        }
		selection= new SelectItem("select_estado_general", "Estado EP General");
		selection.setWidth(300);
		// Several states can be chosen, and they are shown in a pick list.
		selection.setMultiple(true);
		selection.setMultipleAppearance(MultipleAppearance.PICKLIST);
		selection.addChangedHandler(new ChangedHandler() {
							
			public void onChanged(ChangedEvent event) {
				// On each change the hidden item takes the selection's value. When nothing is
				// selected it falls back to the full code list, so clearing the select means all
				// states rather than none.
				null_estado_general.clearValue();
				null_estado_general.setValue(selection.getValueAsString());
				if(null_estado_general.getValueAsString() == ""){
					null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));
				}
		
			}
		});
		
		id_estudios_previos=new CcTextItem("id_estudios_previos","No. Estudio Previo");
		id_estudios_previos.setWidth(300);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		// Both selection and the hidden null_estado_general are returned, so the form holds the
		// chosen codes under select_estado_general and id_estado_ep_general.
		FormItem[] array= { tippro, consultamodalidad,
				fecha_ini, fecha_fin, responsable, username_firma, noProceso, noVersion, selection, null_estado_general,id_estudios_previos};
		
		return array;
	}

	/**
	 * Returns the two date items made in generarFilterItems; both are null if that method has not
	 * run.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array={fecha_ini,fecha_fin};
		return array;
	}

	protected String defineServicioJasper() {
		return null;
	}

	
	//botón rechazo
	protected void eventoBotonRechazar() {
        // Marks the selected EP as rejected: state "3", fec_est_ep_gen_rec set to now and
        // bandera_editar "3", then sends it to EstudiosPreviosDS as an update.
        Record rec = getSelectedRecord();
    	rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
    			getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
    	rec.setAttribute(EstudiosPreviosDS.Fields.fec_est_ep_gen_rec.toString(),new Date());
    	rec.setAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString(),"3");
    	rec.setAttribute("bandera_editar","3");
        EstudiosPreviosDS.getInstance().updateData(rec,new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
    			if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
    				WinModalError.mostrarMensaje(response, rawData, request);
    			} else {
				AlertMessagePanel.getInstance().successfulMessage("Rechazado");
    			}
    			// The grid is filtered again after the update, whether it succeeded or not.
    			eventoFiltrarTransaction();
			}});
	}



	//botón autorizar
	protected void eventoBotonAutorizar() {
		// Looks up this EP's signature row for the logged-in user's nitocc; what happens next
		// depends on how many rows come back.
		Criteria cri=new Criteria();
		cri.addCriteria("id_estudios_previos", getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		cri.addCriteria("filtro_nitocc",AppPropertiesHolder.getInstance().getProperty("nitocc"));
		FirmaEPDS.getInstance().fetchData	(cri, new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				Record[]datos=response.getData();
				switch (datos.length) {
				case 1:
					// Exactly one row: autorizo "1" means this user already authorized, "0" means
					// the authorization can be written, and any other value does nothing.
					if(datos[0].getAttributeAsString("autorizo").equals("1")){
						SC.say("El estudio previo ya se encuentra autorizado por el usuario");
					}else if(datos[0].getAttributeAsString("autorizo").equals("0")){
				        // The update sets state "2", fec_est_ep_gen_aut, the user's nitocc,
				        // autorizo "1" with fecha_autorizo and bandera_editar "3" on the selected
				        // record.
				        Record rec = getSelectedRecord();
				    	rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				    			getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				    	rec.setAttribute("nitocc", AppPropertiesHolder.getInstance().getProperty("nitocc"));
				    	rec.setAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString(),"2");
				    	rec.setAttribute(EstudiosPreviosDS.Fields.fec_est_ep_gen_aut.toString(),new Date());
				    	rec.setAttribute("bandera_editar","3");
				    	rec.setAttribute("autorizo","1");
				    	rec.setAttribute("fecha_autorizo",new Date());
						EstudiosPreviosDS.getInstance().updateData(rec,new DSCallback() {
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
									WinModalError.mostrarMensaje(response, rawData, request);
								} else {
									AlertMessagePanel.getInstance().successfulMessage("Autorizado");
								}
								// The grid is filtered again after the update, whether it
								// succeeded or not.
								eventoFiltrarTransaction();
							}});
					}
					break;
				// No row means the user is not a registered signer, and the message names the EP
				// by no_estudios_previos. More than one row matches no case and nothing happens.
				case 0:
					SC.say("Usted no se encuentra registrado para autorizar el EP: "+getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.no_estudios_previos.toString()));
					break;
				}
			}

		});
	}
	/**
	 * Delegates to the base filter; the FiltrarRespuesta callbacks call it to reload the grid
	 * after a write.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	}
	class AdminListGrid extends ListGridSH {
	}
	
	/**
	 * Returns a label for the row's estado_ep_general code: "1" gives VoBo (with a trailing
	 * space), "2" Autorizado, "3" Rechazado, "0" Pendiente, and anything else an empty string. The
	 * cell value itself is not read.
	 */
	private class EstadoEpCellFormatterAlt implements CellFormatter {
		public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
			if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equalsIgnoreCase("1")){
				return "VoBo ";
			}else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equalsIgnoreCase("2")){
				return "Autorizado";
			}else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equalsIgnoreCase("3")){
				return "Rechazado";
			}else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equalsIgnoreCase("0")){
				return "Pendiente";
			}else return "";

		}
	}
	/**
	 * Grid type that the Copia callbacks hold as their parent reference.
	 */
	class DetalleClonListGrid extends ListGridSH {

	}
	/**
	 * Same code-to-label mapping as EstadoEpCellFormatterAlt.
	 */
	private class EstadoEpCellFormatter implements CellFormatter {
		public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
			
			if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equalsIgnoreCase("1")){
				return "VoBo ";
			}else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equalsIgnoreCase("2")){
				return "Autorizado";
			}else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equalsIgnoreCase("3")){
				return "Rechazado";
			}else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equalsIgnoreCase("0")){
				return "Pendiente";
			}else return "";

		}
	}

	private class EstadoGeneralChangedHandler implements ChangedHandler {

	    /**
	     * Same steps as the inline handler on selection: copy the chosen codes into the hidden
	     * item, falling back to all codes when the result is empty.
	     */
	    public void onChanged(ChangedEvent event) {
	            null_estado_general.clearValue();
	            null_estado_general.setValue(selection.getValueAsString());
	            if(null_estado_general.getValueAsString() == ""){
	            	null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));
	            }
	    }
	}

	// Autoriza el EP si el usuario está registrado como firmante pendiente
	private class FirmaAutorizacionCallback implements DSCallback {
		/**
		 * Same decision as eventoBotonAutorizar, except that the not-registered message names the
		 * EP by id_estudios_previos and a successful update shows no message. More than one row
		 * reaches default and does nothing.
		 */
		public void execute(DSResponse response, Object rawData, DSRequest request) {
			Record[]datos=response.getData();
			switch (datos.length) {
			case 0:
				SC.say("Usted no se encuentra registrado para autorizar el EP: "+getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				break;
			case 1:
				if(datos[0].getAttributeAsString("autorizo").equals("1")){
					SC.say("El estudio previo ya se encuentra autorizado por el usuario");
				}else if(datos[0].getAttributeAsString("autorizo").equals("0")){
			        Record rec = getSelectedRecord();
			    	rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
			    			getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			    	rec.setAttribute("nitocc", AppPropertiesHolder.getInstance().getProperty("nitocc"));
			    	rec.setAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString(),"2");
			    	rec.setAttribute(EstudiosPreviosDS.Fields.fec_est_ep_gen_aut.toString(),new Date());
			    	rec.setAttribute("bandera_editar","3");
			    	rec.setAttribute("autorizo","1");
			    	rec.setAttribute("fecha_autorizo",new Date());
					EstudiosPreviosDS.getInstance().updateData(rec,new DSCallback() {
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
								WinModalError.mostrarMensaje(response, rawData, request);
							}
							eventoFiltrarTransaction();
						}});
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * JSNI bridge to the browser console, used by cambiaSelectedRecord for debug output.
	 */
	public static native void console(String text)
	/*-{
	  console.log(text);
	}-*/;
	
	/**
	 * Boolean overload, so the activo flag is logged as a Boolean.
	 */
	public static native void console(Boolean text)
	/*-{
	  console.log(text);
	}-*/;
	

	
}

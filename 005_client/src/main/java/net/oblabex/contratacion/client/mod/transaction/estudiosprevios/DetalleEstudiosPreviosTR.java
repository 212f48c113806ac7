/*
 * Builds the detail screen for the EstudiosPreviosDS record held by getRecordItem(). A menu on the
 * left lists the form phases from FasesEstudiosPrevDS, and clicking a phase adds a portlet to a
 * three-column PortalLayout placed to its right. Maximizing a portlet fetches that phase's field
 * definitions and stored values from SeleccionaCamposFormularioDS and builds a DynamicForm item by
 * item from each field's capture type. Its Save button writes every value through
 * DetallesEstudioPrevDS, inserting or updating each field. The constructor only builds the
 * widgets; actualizarEstadoItem() must be called once a record is bound, because it fills the menu
 * and sets the id_estudios_previos used by every later fetch and save. The fields actualiza,
 * datosFormulario and tabCanvas are shared by all portlets and are rewritten on each maximize
 * click.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.http.client.URL;
import com.google.gwt.i18n.client.DateTimeFormat;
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
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.events.CloseClientEvent;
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
 * The Class DetalleEstudiosPreviosTR.
 */
public class DetalleEstudiosPreviosTR extends PortalLayoutTR {
    
    /** The menu. */
	private ListGrid menu;
    
    /** The layout. */
    private Canvas layout;
    
    /** The portal layout. */
    private PortalLayout portalLayout;
    
    /** The fewest portlets column. */
    private int fewestPortletsColumn;
    
    /** The fewest portlets line. */
    private int fewestPortletsLine;
    
    /** The tab canvas. */
    private Canvas tabCanvas;
    
    /** 1 when the form already has stored values (update), 0 otherwise (insert). */
    private int actualiza = 0;
    
    /** The cantidad. */
    private int cantidad = 0;
    
    /** The id_estudios_previos. */
    private String id_estudios_previos;
	
	/** The datos menu. */
	private ListGridRecord[] datosMenu;
	
	/** The datos formulario. */
	private FormItem[] datosFormulario;

    /**
     * Instantiates a new detalle estudios previos tr.
     */
    public DetalleEstudiosPreviosTR() {
        super(3);
        // Builds all widgets at once, but the menu has no rows until actualizarEstadoItem() loads
        // them.
        init();
    }

    private void init() {
    	
    	// Column and row for the next portlet. Both start at zero and are only moved forward by
    	// the menu's record click handler; closing a portlet never moves them back.
    	fewestPortletsColumn = 0;
        fewestPortletsLine = 0;
        
       
        // One portal layout is shared by every portlet opened from the menu; each click adds to it
        // instead of creating a new one.
        portalLayout = new PortalLayout();
        
        // With visible overflow the layout grows with its portlets instead of scrolling inside a
        // fixed box.
        portalLayout.setOverflow(Overflow.VISIBLE);

        // Three columns match the wrap-around at column 2 in the click handler; the two values
        // have to change together or portlets land in the wrong columns.
        portalLayout.setNumColumns(3);
        portalLayout.setShowColumnMenus(false);
        portalLayout.setColumnBorder("0");
        portalLayout.setWidth("90%");

        
        // Plain container for the portal layout. Its left offset and height are set again on every
        // menu click.
        layout = new Canvas();
    	
       
    	// Of the inherited buttons only the one enabled by setVisibleVolverButton stays visible,
    	// so all editing goes through the portlets.
    	getButton1().setVisible(false);
    	getButton3().setVisible(false);
    	setVisibleVolverButton(true);
    	getButton2().setVisible(false);
    	getButton4().setVisible(false);
    	
    	setTitulo("Detalle de Registro de Estudios Previos");
    	
        // Runs last so the title and button state are set before the menu and portal exist.
        generarInterfaces();
       
    }
    
    /**
     * Refreshes the screen for the currently bound record. It writes the header and stores the
     * study id synchronously, then loads the phase menu asynchronously. getRecordItem() must hold
     * a record with a creation date before this is called. The menu grid already exists because
     * the constructor creates it.
     */
    public void actualizarEstadoItem(){
    	// Runs before the fetch so that id_estudios_previos is set before any phase can be
    	// clicked, since every portlet's fetch and save read it.
    	initFields();	
		
		Criteria busquedafases = new Criteria();
		// Only phases whose aplica_formulario is the string 1 appear as menu entries.
		busquedafases.addCriteria("aplica_formulario", "1");
		
		
		// The reply arrives later. The menu keeps its previous rows until this callback replaces
		// them.
		FasesEstudiosPrevDS.getInstance().fetchData(busquedafases, new DSCallback() {   		  
    		  @Override	          
    		  public void execute(DSResponse response, Object rawData,   
    		            DSRequest request) { 
    		 
    		  	// One record per phase. An empty response gives a zero-length array and leaves the
    		  	// menu empty.
    		  	Record[] datos = response.getData();
    		  	// A fresh array on each call, so calling actualizarEstadoItem() again replaces the
    		  	// menu rows instead of adding to them.
    		  	datosMenu = new ListGridRecord[datos.length];
    		  	
    			for (int i = 0; i < datos.length; i++) {
    				datosMenu[i] = new ListGridRecord();
    				// The description is the only column the menu grid shows, through the
    				// formatter set in generarInterfaces().
    				datosMenu[i].setAttribute("descripcion", datos[i]
    						.getAttributeAsString("descripcion"));
    				// The phase key is stored under the name id; the maximize handler sends it
    				// back as id_fase_ep in its fetch criteria.
    				datosMenu[i].setAttribute("id", datos[i]
    						.getAttributeAsString("id_fase_ep"));
    			
    			}
    			// setData replaces the grid's rows wholesale. Rows that were disabled because
    			// their portlet was open come back enabled, because these are new records.
    			menu.setData(datosMenu);
    			
    		    }
    		  });
    }
    
    /**
     * Inits the fields.
     */
    private void initFields() {
    	
    	// LinkedHashMap keeps insertion order, so the header lists the entries in the order they
    	// are put here. Most values are EstudiosPreviosDS field names, not data; only Fecha
    	// Creación carries an already formatted value.
    	LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    	
    	//GENERACION DE DATOS PARA VISION PREVIA
    	map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
    	map.put("Id. EP", EstudiosPreviosDS.Fields.id_estudios_previos.toString());
    	map.put("Prefijo", EstudiosPreviosDS.Fields.prefijo_modal.toString());
    	map.put("Vigencia", EstudiosPreviosDS.Fields.id_anhos.toString());
    	map.put("Proceso", EstudiosPreviosDS.Fields.no_proceso.toString());
    		
    	// The creation date of the bound record is the one value resolved here rather than passed
    	// as a field name.
    	Date fecha = getRecordItem().getAttributeAsDate(
    			EstudiosPreviosDS.Fields.fecha_creacion.toString());
    	// The pattern gives a two-digit day, a two-digit month and a four-digit year separated by
    	// slashes.
    	DateTimeFormat dateFormatter = DateTimeFormat.getFormat("dd/MM/yyyy");
    	String format = dateFormatter.format(fecha);
    	
    	// Kept in a field because the click, fetch and save handlers run later and all read it. It
    	// has to be set again whenever a different record is bound.
    	id_estudios_previos = getRecordItem().getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString());
    		
    	map.put("Fecha Creación", format);
    	map.put("Responsable", EstudiosPreviosDS.Fields.razon_soc_resp.toString());
    	map.put("Abogado", EstudiosPreviosDS.Fields.razon_soc_abogado.toString());


        // Hands the ordered label map to the inherited header builder; 2 is passed as given.
        createHtmlHead(map,2);


    }    
    
    /**
     * Creates the phase menu and its click handler. Every portlet, form and save action on this
     * screen is created inside that handler.
     */
    private void generarInterfaces(){
        
        VLayout menuPanel = new VLayout();

        
        // The menu is 250 pixels wide. The portal container is later placed at left 270, which
        // leaves a 20-pixel gap between them.
        menu = new ListGrid();  
        menu.setWidth(250);
        // A minimal height combined with visible overflow makes the grid grow to fit all its rows
        // instead of showing a scrollbar.
        menu.setHeight(10);
        menu.setOverflow(Overflow.VISIBLE);
        menu.setBodyOverflow(Overflow.VISIBLE);
        menu.setLeaveScrollbarGap(false);
        menu.setShowHeader(false);  
        // Rows are never selected. A click only opens a portlet, and a disabled row marks a phase
        // whose portlet is open.
        menu.setSelectionType(SelectionStyle.NONE);  
       
       

   
	    // Build the fields for the list
	    ListGridField portletNameField = new ListGridField("descripcion");
	    // The formatter affects display only; the record keeps its plain description.
	    portletNameField.setCellFormatter(new CellFormatter() {
	      public java.lang.String format(java.lang.Object value,
	          ListGridRecord record, int rowNum, int colNum) {
	        // Prefixes each description with the skin's view icon. The value is concatenated as it
	        // is, so a null description shows as the text null.
	        return "" + Canvas.imgHTML("[SKIN]actions/view.png") + " " + value;
	      }
	    });
	    // Only the description field is declared, so the id attribute stays on the records without
	    // being displayed.
	    menu.setFields(portletNameField); 

       
        menu.setAnimateTime(750);   
        
        
        // Each click creates a separate portlet. The label, portlet and handlers below are locals
        // of this click, so each portlet keeps its own form and buttons.
        menu.addRecordClickHandler(new RecordClickHandler() {  
             public void onRecordClick(RecordClickEvent event) {  
            	 
            	// Initialize the portlet content label
        	    final Label label = new Label();
        	    // This label is the portlet's collapsed content. The form replaces it while the
        	    // portlet is maximized, and save, cancel and minimize put it back.
        	    label.setAutoFit(false);
        	    label.setAlign(Alignment.CENTER);
        	    label.setValign(VerticalAlignment.CENTER);
        	    label.setHeight(80);

        	    
        	    // Kept final so the close, save, cancel and minimize handlers can read the phase
        	    // description and re-enable the row.
        	    final ListGridRecord record = (ListGridRecord) event.getRecord();

        	     // Disabling the row stops the same phase from being opened twice. The close
        	     // handler is the only place that enables it again.
        	     record.setEnabled(false);
        	     
        	        // Build and configure the portlet
        	        final Portlet egPortlet = new Portlet();
        	        // A one-element array lets the anonymous maximize handler replace the stored
        	        // registration. A local variable captured by an inner class must be final and
        	        // could not be reassigned.
        	        final HandlerRegistration[] registroMinimizar = new HandlerRegistration[1];
        	        egPortlet.setTitle(record.getAttributeAsString("descripcion"));
        	        // The header offers only maximize and close. Minimize and restore happen from
        	        // code in the cancel and save handlers.
        	        egPortlet.setHeaderControls(HeaderControls.HEADER_LABEL,
        	            HeaderControls.MAXIMIZE_BUTTON, HeaderControls.CLOSE_BUTTON);
        	        egPortlet.setAnimateMinimize(true);
        	        egPortlet.setDragAppearance(DragAppearance.TRACKER);
        	        egPortlet.setDragOpacity(30);
        	        // Height of the portlet while only the label is shown.
        	        egPortlet.setHeight(120);
        	        
        	        // Callback called on click of the portlet header's Close button
        	        egPortlet.addCloseClickHandler(new CloseClickHandler() {
        	          public void onCloseClick(CloseClientEvent event) {
        	            // Destroys the portlet and then re-enables its menu row so the phase can
        	            // be opened again. The placement counters are left unchanged, so the next
        	            // portlet still goes to a new row.
        	            egPortlet.destroy();
        	            record.setEnabled(true);
        	          }
        	        });
        	        
        	        // Callback called on click of the portlet's Maximize button
        	        egPortlet.addMaximizeClickHandler(new MaximizeClickHandler() {
        	          // Builds the editing view inside the portlet: a title, a summary table of
        	          // the study and a form loaded from the server for this phase. Every maximize
        	          // click rebuilds all three from scratch.
        	          public void onMaximizeClick(MaximizeClickEvent event) {
        	            // The collapsed label is taken out while the form is shown.
        	            egPortlet.removeItem(label);
        	            egPortlet.setBackgroundColor("#FEFFF");

        	                //Generacion del formulario
        	        	    final DynamicForm prueba = new DynamicForm();
        	                

        	        	    // Same date formatting as initFields(), recomputed from the currently
        	        	    // bound record on every maximize.
        	        	    Date fecha = getRecordItem().getAttributeAsDate(
        	        				EstudiosPreviosDS.Fields.fecha_creacion.toString());
        	            	DateTimeFormat dateFormatter = DateTimeFormat.getFormat("dd/MM/yyyy");
        	            	String format = dateFormatter.format(fecha);
        	            	final Label titulo = new Label();
        	            	titulo.setTitleStyle("tituloFormulario");
        	            	// The title names the phase taken from the clicked menu row.
        	            	titulo.setContents("FORMULARIO DE INGRESO / EDICIÓN DE DATOS "+ record.getAttributeAsString("descripcion") );
        	            	titulo.setAlign(Alignment.CENTER);
        	            	egPortlet.addItem(titulo);
        	            	
        	                // Four rows of label and value pairs. The third row holds only the
        	                // creation date, so it has two cells while the others have four.
        	                HTMLTable table = new HTMLTable();
        	                
	        	            String keyModalidad = "Modalidad";
	        	            // Values are read directly from getRecordItem() at maximize time, so
	        	            // they show whichever record the screen holds at that moment.
	        	            String fieldModalidad = getRecordItem().getAttribute(EstudiosPreviosDS.Fields.descripcion_modal.toString());
	        	            String keyVigencia = "Vigencia";
	        	            String fieldVigencia = getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_anhos.toString());
	        	            String[] linea1 = {keyModalidad + " : ", fieldModalidad, keyVigencia + " : ", fieldVigencia};
	        	                  	    
	        	            String keyPrefijo = "Prefijo";
	        	            String fieldPrefijo = getRecordItem().getAttribute(EstudiosPreviosDS.Fields.prefijo_modal.toString());
	        	            String keyProceso = "Proceso";
	        	            String fieldProceso = getRecordItem().getAttribute(EstudiosPreviosDS.Fields.no_proceso.toString());
	        	            String[] linea2 = {keyPrefijo + " : ", fieldPrefijo,keyProceso + " : ", fieldProceso};
	        	    	
	        	    	    String keyFecha = "Fecha Creación";
	        	    	    String[] linea3 = {keyFecha + " : ", format};
	        	    
	        	    	    String keyResponsable = "Responsable";
	        	            String fieldResponsable = getRecordItem().getAttribute(EstudiosPreviosDS.Fields.razon_soc_resp.toString());
	        	            String keyAbogado = "Abogado";
	        	            String fieldAbogado = getRecordItem().getAttribute(EstudiosPreviosDS.Fields.razon_soc_abogado.toString());
	        	            String[] linea4 = {keyResponsable + " : ", fieldResponsable, keyAbogado + " : ", fieldAbogado};
	        
	        	    	    // Rows are added in display order: modality with validity, prefix with
	        	    	    // process, creation date, then the responsible person with the lawyer.
	        	    	    table.addRow(linea1);
	        	    	    table.addRow(linea2);
	        	    	    table.addRow(linea3);
	        	    	    table.addRow(linea4);
	        	    	    
	        	    	    // Stored in the shared tabCanvas field. The save, cancel and minimize
	        	    	    // handlers remove whatever that field points to when they run, so a
	        	    	    // later maximize on another portlet changes the table they refer to.
	        	    	    tabCanvas = table.renderAsLabel("#d7e6ec");
	        	    	    tabCanvas.setAutoHeight();
	        	    	    tabCanvas.setAlign(Alignment.CENTER);
	        	    	    
	        	    	    egPortlet.addItem(tabCanvas);

        	        	    prueba.setCellPadding(10);
        	        	    prueba.setMargin(2);
        	        	    // Two columns; rich text items span four columns and take a full row.
        	        	    prueba.setNumCols(2);
        	        	    prueba.setWidth("80%"); 
        	        	    prueba.setLayoutAlign(VerticalAlignment.CENTER);
        	        	    prueba.setAlign(Alignment.CENTER);
        	        	    
        	        	    // The criteria combine the study id set in initFields() with the phase
        	        	    // id stored in the menu row, so each portlet loads only its own
        	        	    // phase's fields for this study.
        	        	    Criteria c = new Criteria();           	
        	        		c.setAttribute("id_estudios_previos",id_estudios_previos);
        	        		c.setAttribute("id_fase_ep",record.getAttributeAsString("id"));
        	        		
        	        		// Reset before the request. The callback resets it again and sets it
        	        		// to 1 as soon as any field has a stored value.
        	        		actualiza=0;
        	        		// The request is asynchronous. The title and table are already in the
        	        		// portlet, and the form is added only when this callback runs.
        	        		SeleccionaCamposFormularioDS.getInstance().fetchData(c, new DSCallback() {   		  
        	        			  @Override	          
        	        			  public void execute(DSResponse response, Object rawData,   
        	        			            DSRequest request) { 

        	        				   // One record per field definition. It carries
        	        				   // aplica_relacion, nombre_cc or descripcion_captura,
        	        				   // codigo, descripcion, valor, tamano_campo, obligatorio,
        	        				   // id_campo_ep and id_detalle_ep.
        	        				   Record[] datosConsultaForm = response.getData();
        	        				   // actualiza is shared by all portlets, so its final value
        	        				   // is copied into a local once the loop ends.
        	        				   actualiza=0;
        	        				    
        	        				   
        	        					// Two extra slots for the save and cancel buttons
        	        					datosFormulario = new FormItem[datosConsultaForm.length+2]; 
        	        					// Parallel to datosFormulario by index: this array holds
        	        					// each field's id_campo_ep and codigoDetalle holds its
        	        					// id_detalle_ep. These TextItems are never added to the
        	        					// form; they only carry values to the save handler.
        	        					final FormItem[] codigosFormulario = new FormItem[datosConsultaForm.length];
        	        					final FormItem[] codigoDetalle = new FormItem[datosConsultaForm.length];
        	        				   
        	        				   // Each index is meant to be filled by exactly one branch.
        	        				   // The save handler reads index j of all three arrays
        	        				   // together, so a new capture type must fill all three
        	        				   // slots.
        	        				   for (int j = 0; j < datosConsultaForm.length; j++) {
        	        					   String tienerelacion = datosConsultaForm[j].getAttribute("aplica_relacion");
        	        					   // Only the exact string true selects a Cc component
        	        					   // chosen by nombre_cc. Any other text, TRUE included,
        	        					   // takes the generic path chosen by descripcion_captura.
        	        					   if(tienerelacion.equals("true")){
        	        						   String nombrecc = datosConsultaForm[j].getAttribute("nombre_cc");
        	        						   // These checks are separate ifs using exact,
        	        						   // case-sensitive equality; because the names differ,
        	        						   // at most one matches. Each branch follows the same
        	        						   // order: value, title style, length, update flag,
        	        						   // required flag, then the three parallel slots.
        	        						   if(nombrecc.equals("CcArea")){
        	        							    final CcArea area = new CcArea();
        	        							    area.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								area.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												// Integer.parseInt throws NumberFormatException when
        												// tamano_campo is missing or not a whole number,
        												// which stops the whole callback so no form is
        												// shown. For example, 50 gives a maximum length of
        												// 50.
        												area.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								// One stored value is enough to put the whole
        	        								// portlet in update mode, even when other fields are
        	        								// still empty. The save handler then chooses insert
        	        								// or update per field from its detail id.
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								// Only the exact string 1 makes the field required;
        	        								// 0 or true leave it optional.
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									area.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = area;
        	        								// The index suffix keeps the names distinct, for
        	        								// example codigo_ep0 and codigo_ep1.
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								// A null id_detalle_ep here later makes the save
        	        								// handler insert this field instead of updating it.
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}  
        	        						   
        	        						   // Same steps as the CcArea branch, using a CcAbogado
        	        						   // component.
        	        						   if(nombrecc.equals("CcAbogado")){
        	        							    final CcAbogado abogado = new CcAbogado();
        	        							    abogado.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								abogado.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												abogado.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									abogado.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = abogado;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}
        	        						   
        	        						   // Same steps, using a CcCampoEstudioPrev component.
        	        						   if(nombrecc.equals("CcCampoEstudioPrev")){
        	        							    final CcCampoEstudioPrev campoestudioprev = new CcCampoEstudioPrev();
        	        							    campoestudioprev.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								campoestudioprev.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												campoestudioprev.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									campoestudioprev.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = campoestudioprev;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}
        	        						   
        	        						   // Same steps, using a CcEtapa component.
        	        						   if(nombrecc.equals("CcEtapa")){
        	        							    final CcEtapa etapa = new CcEtapa();
        	        							    etapa.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								etapa.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												etapa.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									etapa.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = etapa;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}	  
        	        						   
        	        						   // Same steps, using a CcEtapaModalidad component.
        	        						   if(nombrecc.equals("CcEtapaModalidad")){
        	        							    final CcEtapaModalidad etapamodalidad = new CcEtapaModalidad();
        	        							    etapamodalidad.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								etapamodalidad.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												etapamodalidad.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									etapamodalidad.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = etapamodalidad;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}
        	        						   
        	        						   // The nombre_cc text compared here is
        	        						   // CcFasesEstudiosPrev, while the component built is
        	        						   // a CcFaseEstudiosPrev.
        	        						   if(nombrecc.equals("CcFasesEstudiosPrev")){
        	        							    final CcFaseEstudiosPrev fasesestudiosprev = new CcFaseEstudiosPrev();
        	        							    fasesestudiosprev.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								fasesestudiosprev.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												fasesestudiosprev.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									fasesestudiosprev.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = fasesestudiosprev;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}	  
        	        						   
        	        						   // Same steps with a CcMaeTer component, with two
        	        						   // differences noted below.
        	        						   if(nombrecc.equals("CcMaeTer")){
        	        							    final CcMaeTer maeter = new CcMaeTer();
        	        							    maeter.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								maeter.setTitleStyle("titulorichTextItem");
        	        								// Unlike the other related branches, this one takes
        	        								// its title from the field's descripcion.
        	        								maeter.setTitle(datosConsultaForm[j].getAttribute("descripcion"));
        	        								
        	        								
        												maeter.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									maeter.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = maeter;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								// The hidden id item also gets the rich text title
        	        								// style here, which only matters if it is ever
        	        								// shown.
        	        								codigo.setTitleStyle("titulorichTextItem");
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}
        	        						   
        	        						   // Same steps, using a CcModalidadSeleccion
        	        						   // component.
        	        						   if(nombrecc.equals("CcModalidadSeleccion")){
        	        							    final CcModalidadSeleccion modalidadseleccion = new CcModalidadSeleccion();
        	        							    modalidadseleccion.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								modalidadseleccion.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												modalidadseleccion.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									modalidadseleccion.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = modalidadseleccion;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}	
        	        						   
        	        						   // Same steps, using a CcSupervisor component.
        	        						   if(nombrecc.equals("CcSupervisor")){
        	        							    final CcSupervisor supervisor = new CcSupervisor();
        	        							    supervisor.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								supervisor.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												supervisor.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									supervisor.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = supervisor;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}	
        	        						   
        	        						   // Same steps, using a CcProyecto component.
        	        						   if(nombrecc.equals("CcProyecto")){
        	        							    final CcProyecto proyecto = new CcProyecto();
        	        							    proyecto.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								proyecto.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												proyecto.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									proyecto.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = proyecto;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}
        	        						   
        	        						   // Same steps, using a CcTablaCC component.
        	        						   if(nombrecc.equals("CcTablaCC")){
        	        							    final CcTablaCC tablacc = new CcTablaCC();
        	        							    tablacc.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								tablacc.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												tablacc.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									tablacc.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = tablacc;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}	
        	        						      
        	        						   // Same steps, using a CcTipoCaptura component.
        	        						   if(nombrecc.equals("CcTipoCaptura")){
        	        							    final CcTipoCaptura tipocaptura = new CcTipoCaptura();
        	        							    tipocaptura.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								tipocaptura.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												tipocaptura.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									tipocaptura.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = tipocaptura;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}	 
        	        						   
        	        						   // Same steps, using a CcTipoDocumento component.
        	        						   if(nombrecc.equals("CcTipoDocumento")){
        	        							    final CcTipoDocumento tipodocumento = new CcTipoDocumento();
        	        							    tipodocumento.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								tipodocumento.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												tipodocumento.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									tipodocumento.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = tipodocumento;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}	 
        	        						   
        	        						   // Same steps, using a CcTipoProceso component.
        	        						   if(nombrecc.equals("CcTipoProceso")){
        	        							    final CcTipoProceso tipoproceso = new CcTipoProceso();
        	        							    tipoproceso.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								tipoproceso.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												tipoproceso.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									tipoproceso.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = tipoproceso;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}
        	        						   
        	        						   // Last related branch, using a CcCDP component. A
        	        						   // nombre_cc matching none of these leaves the three
        	        						   // slots at index j empty.
        	        						   if(nombrecc.equals("CcCDP")){
        	        							    final CcCDP cdp = new CcCDP();
        	        							    cdp.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								cdp.setTitleStyle("titulorichTextItem");
        	        								
        	        								
        												cdp.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
											
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									cdp.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = cdp;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        							}
        	        						   
        	        						   
        	        					   }else{
        	        						   
        	        						   // Generic path: descripcion_captura selects the
        	        						   // widget type, and codigo becomes the item name for
        	        						   // the text, rich text and date types.
        	        						   String nombrecampo = datosConsultaForm[j].getAttribute("descripcion_captura");
        	        						
        	        							// Read once here so the heading check below can test
        	        							// it.
        	        							String codtext = datosConsultaForm[j].getAttribute("codigo");
        	        							
        	        							
        	        							// Plain single-line text input with a fixed width of
        	        							// 500 pixels, titled with the field's descripcion.
        	        							if(nombrecampo.equals("CcTextItem")){
        	        								final TextItem texto = new TextItem(datosConsultaForm[j].getAttribute("codigo"));
        	        								texto.setTitle(datosConsultaForm[j].getAttribute("descripcion"));
        												texto.setValue(datosConsultaForm[j].getAttribute("valor"));
        												texto.setTitleStyle("titulorichTextItem");
        												texto.setWidth(500);
        	        								
        												texto.setLength(Integer
												.parseInt(datosConsultaForm[j]
														.getAttribute("tamano_campo")));
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									texto.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = texto;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        								
        	        								
        										// A codigo containing TITULO in any letter case, for
        										// example titulo_objeto, turns the item into a
        										// disabled heading with (TITULO) added to its title.
        										// It stays in the arrays, so its value is still sent
        										// on save.
        										if (codtext.toUpperCase().contains("TITULO")) {
        												texto.setTitle(datosConsultaForm[j].getAttribute("descripcion") + "(TITULO)");
        											  	texto.setDisabled(true);
        										}
        	        										
        	        							}  
        	        							
        	        							// Rich text editor spanning four columns with
        	        							// flexible width and a height of 200.
        	        							if(nombrecampo.equals("RichTextItem")){
        	        								RichTextItem richtextItem = new RichTextItem(datosConsultaForm[j].getAttribute("codigo"));
        	        								
        											richtextItem.setShowTitle(true);
        											richtextItem.setTitle(datosConsultaForm[j].getAttribute("descripcion"));
        											richtextItem.setWidth("*");
        											richtextItem.setColSpan(4);
        											richtextItem.setHeight(200);
        											richtextItem.setTitleStyle("titulorichTextItem");
        											richtextItem.setTextBoxStyle("richTextItemCelda");
        											richtextItem.setCellStyle("richTextItemCelda");
        											
        											
        											richtextItem.setTop(10);
        											
        											// The editor gets a value only when one is stored,
        											// and only then does this field switch the portlet
        											// to update mode.
        											if(datosConsultaForm[j].getAttribute("valor") != null){
        												// The stored text comes back HTML-escaped. The chain
        												// below turns &lt;, &gt;, &#039; and &quot; back
        												// into characters, turns several nested nbsp escapes
        												// into two spaces and one nested quot escape into a
        												// comma, and removes one specific margin
        												// declaration. For example, &lt;p&gt;Texto&lt;/p&gt;
        												// becomes <p>Texto</p>; a bare &amp; is left
        												// unchanged.
        												System.out.println(datosConsultaForm[j].getAttribute("valor")  );
        												// Undo the HTML escaping of the stored value
        												richtextItem.setValue(datosConsultaForm[j].getAttribute("valor")
        														.replace("&lt;", "<")
        														.replace("&gt;", ">")
        														.replace("&#039;", "'" )
        														.replace("&quot;", "\"" )
        														.replace("&amp;amp;amp;quot;", "," )
        														.replace("&amp;amp;amp;nbsp;", "  " )
        														.replace("&amp;nbsp;", "  " )
        														.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "" )
        														.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "" )
														
        														.replace("&amp;amp;nbsp;", "  " )
        														.replace("&amp;amp;amp;amp;amp;nbsp;", "  " )

    															);
        												actualiza=1;		
        											}
        											
        											if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        												richtextItem.setRequired(true);	
        											}
        											
        											datosFormulario[j] = richtextItem;
        											TextItem codigo = new TextItem("codigo_ep" + j);
        											codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        											codigosFormulario[j] = codigo;
        											
        											
        											TextItem coddetalle = new TextItem("codigo_detalle" + j);
        											coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        											codigoDetalle[j] = coddetalle;
        										}
        	        							
        	        							if(nombrecampo.equals("CcDateItem")){
        	        								
        	        								// Both the item name and the title come from the
        	        								// definition; the date value is set from the stored
        	        								// string as it is.
        	        								CcDateItem date = new CcDateItem(datosConsultaForm[j].getAttribute("codigo"), datosConsultaForm[j].getAttribute("descripcion"), true);
        	        									
        	        									date.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									date.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = date;
        	        								
        	        									TextItem codigo = new TextItem("codigo_ep" + j);
        	        									codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        									codigosFormulario[j] = codigo;
        	        									
        	        									
        	        									TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        									coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        									codigoDetalle[j] = coddetalle;
        	        								
        	        							}
        	        							
        	        							// Checkbox built without a name. It receives the
        	        							// stored value as a string.
        	        							if(nombrecampo.equals("BooleanItem")){
        	        								
        	        								final BooleanItem bool = new BooleanItem();
        	        									
        	        								bool.setValue(datosConsultaForm[j].getAttribute("valor"));
        	        								
        	        								if(datosConsultaForm[j].getAttribute("valor") != null){
        	        									actualiza=1;		
        	        								}
        	        								
        	        								if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        	        									bool.setRequired(true);	
        	        								}
        	        								
        	        								datosFormulario[j] = bool;
        	        								TextItem codigo = new TextItem("codigo_ep" + j);
        	        								codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        	        								codigosFormulario[j] = codigo;
        	        								
        	        								
        	        								TextItem coddetalle = new TextItem("codigo_detalle" + j);
        	        								coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        	        								codigoDetalle[j] = coddetalle;
        	        								
        	        							}  
        	        							
        	        							// Multi-line text area, 400 pixels high, filling the
        	        							// width of one column.
        	        							if(nombrecampo.equals("TextAreaItem")){
        	        							
        	        								final TextAreaItem textarea = new TextAreaItem();
        											textarea.setShowTitle(true);
        											textarea.setTitle(datosConsultaForm[j].getAttribute("descripcion"));
        											textarea.setWidth("*");
        											textarea.setColSpan(1);
        											textarea.setHeight(400);
        											textarea.setValue(datosConsultaForm[j].getAttribute("valor"));
        										


        											if(datosConsultaForm[j].getAttribute("valor") != null){
        												actualiza=1;		
        											}

        											if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        												textarea.setRequired(true);	
        											}

        											datosFormulario[j] = textarea;
        											TextItem codigo = new TextItem("codigo_ep" + j);
        											codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        											codigosFormulario[j] = codigo;


        											TextItem coddetalle = new TextItem("codigo_detalle" + j);
        											coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        											codigoDetalle[j] = coddetalle;
        										}
        	        							
        	        							
        	        							// A download button rather than an input. It still
        	        							// takes the field's slot in all three arrays, so the
        	        							// save handler sends whatever getValue returns for
        	        							// it.
        	        							if(nombrecampo.equals("DescargarItem")){
        	        							
        	        								// Final so the click handler can put the stored file
        	        								// name into the download URL.
        	        								final String valor = datosConsultaForm[j].getAttribute("valor");
        	        							       
        	        								ButtonItem button = new ButtonItem();
        	        								button.setValue(valor);
        											button.setTitle("Descargar Archivo");
        											button.setAlign(Alignment.RIGHT);
        											button.addClickHandler(new ClickHandler() {
        												public void onClick(ClickEvent event) {
        											
        													// Built on each click from the service_url
        													// application property, the file/list.json path and
        													// the extra parameters from
        													// ServicesPropertiesHandler.
        													String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
        									            	
        							         			
        									            	// Criteria from the inherited filter form and date
        									            	// filters. Each name and value is URL-encoded before
        									            	// it is appended, so a value such as a&b becomes
        									            	// a%26b and cannot split the query.
        									            	Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
        									            	
        									            	for (String s : cri.getAttributes()) {
        									            		url+="&"+URL.encodeQueryString(s)+"="+URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
        									            	}
        									            	
        									            	// String.valueOf turns a null file name into the
        									            	// text null before encoding.
        									            	url+="&funcionalidad=documentos&file_name=" + URL.encodeQueryString(String.valueOf(valor));
        													
        											        // Opens the URL in a new browser window with no name
        											        // and no window features.
        											        Window.open(url, "", "");
        											
        												}
        											});
        											datosFormulario[j] = button;
        											TextItem codigo = new TextItem("codigo_ep" + j);
        											codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        											codigosFormulario[j] = codigo;
        											
        											
        											TextItem coddetalle = new TextItem("codigo_detalle" + j);
        											coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        											codigoDetalle[j] = coddetalle;
        	        							}
        	        							
        	        							// File attachment field named archivos_ plus the
        	        							// index. It shows the stored file name, and its icon
        	        							// opens an upload dialog.
        	        							if(nombrecampo.equals("ArchivoItem")){
        	        							
        	        								CcTextItem nombreArchivo = new CcTextItem("archivos_" + j , datosConsultaForm[j].getAttribute("descripcion"));
        												nombreArchivo.setColSpan(2);
        												nombreArchivo.setValue(datosConsultaForm[j].getAttribute("valor"));
        												
        												// The upload action is given the documentos
        												// functionality, the same name the download URL
        												// sends, and it also receives the text item.
        												final WinModalFileUpload archivo = new WinModalFileUpload("documentos", nombreArchivo);
        												
        												final WinModal winModal = new WinModal();
        												winModal.setHeight(250);
        												// Several files can be uploaded in one dialog.
        												archivo.setMultiCarga(true);
        												winModal.setWinModalAcciones(archivo);
        												// One default icon. Clicking it opens the modal
        												// window that hosts the upload action.
        												nombreArchivo.setIcons(new FormItemIcon());
        												nombreArchivo.addIconClickHandler(new IconClickHandler() {
        													@Override
        													public void onIconClick(IconClickEvent event) {
        														winModal.iniciarWinModal();
        													}
        												});
        												
        												// This branch never looks at whether a value is
        												// stored, so an existing file name alone does not
        												// switch the portlet to update mode.
        												if(datosConsultaForm[j].getAttribute("obligatorio").equals("1")){
        													nombreArchivo.setRequired(true);
        												}
        												
        												datosFormulario[j] = nombreArchivo;
        												
        												TextItem codigo = new TextItem("codigo_ep" + j);
        												codigo.setValue(datosConsultaForm[j].getAttribute("id_campo_ep"));
        												codigosFormulario[j] = codigo;
        												
        												
        												TextItem coddetalle = new TextItem("codigo_detalle" + j);
        												coddetalle.setValue(datosConsultaForm[j].getAttribute("id_detalle_ep"));
        												codigoDetalle[j] = coddetalle;
        	        							}
        	        							
        	        					   }
        	        				   
        	        		
        	        				}
        	        				  
        	        				 // Local copies of the shared fields, taken now. Another
        	        				 // portlet's maximize can later assign a new array to
        	        				 // datosFormulario or change actualiza before this Save is
        	        				 // clicked, and the copies keep this portlet writing its own
        	        				 // items in its own mode.
        	        				 final FormItem[] camposFormulario = datosFormulario;
        	        				 final int actualizaFormulario = actualiza;
        	        				 // Save button. Together with Cancel it fills the two extra
        	        				 // slots reserved when the array was sized.
        	        				 ButtonItem saveButton = new ButtonItem("Guardar");
        	      					saveButton.setWidth(160);
        	      					saveButton.setIcon("./icon/add.png");
        	      					saveButton.addClickHandler(new ClickHandler() {
        	      						public void onClick(ClickEvent event) {
        	      							// Insert mode: no field of this phase had a stored
        	      							// value when the form was built, so every field is
        	      							// added as a new detail row.
        	      							if(actualizaFormulario==0){
        	      								 
        	      								// length - 2 skips the two button slots. For
        	      								// example, 5 field definitions give an array of 7,
        	      								// and indexes 0 to 4 are saved.
        	      								for (int l = 0; l < (camposFormulario.length-2); l++) {
        				        					
        				        					Record record = new Record();
        				        					
        				        					record.setAttribute("id_estudios_previos", id_estudios_previos);
        				        	                record.setAttribute("id_campo_ep", (codigosFormulario[l].getValue()));
        				        	                record.setAttribute("valor", (camposFormulario[l].getValue()));
        											
        											
        											// One request per field, sent without a callback, so
        											// a failure for one field does not stop the others
        											// and is not reported here.
        											DetallesEstudioPrevDS.getInstance().addData(record);
        											
        												        					
        				        				}	 
        											
        	      							}else{
        	      								
        	      								// Update mode: each field is handled on its own
        	      								// according to whether it already has a detail id.
        	      								for (int m = 0; m < (camposFormulario.length-2); m++) {
        	      									
        	      									 Record record = new Record();
        	      									 
        	      									 // Fields without a stored detail are inserted, the rest updated
        	      									 if(codigoDetalle[m].getValue() == null){
        	      										 
        	      										 // A field added to the phase after its first save
        	      										 // has no detail id yet, so it is inserted while the
        	      										 // others are updated.
        	      										 record.setAttribute("id_estudios_previos", id_estudios_previos);
          	      										record.setAttribute("id_campo_ep", (codigosFormulario[m].getValue()));
          	      										record.setAttribute("valor", (camposFormulario[m].getValue()));

          	      										DetallesEstudioPrevDS.getInstance().addData(record);
        	      										 
        	      										 
        	      									 }else{
        	      										 
        	      										 // The detail id identifies the existing row. For
        	      										 // example, detail ids 12 and null on two fields give
        	      										 // one updateData and one addData.
        	      										 record.setAttribute("id_detalle_ep", (codigoDetalle[m].getValue()));
        	      										record.setAttribute("id_estudios_previos", id_estudios_previos);
        	      										record.setAttribute("id_campo_ep", (codigosFormulario[m].getValue()));
        	      										record.setAttribute("valor", (camposFormulario[m].getValue()));
        										
        	      										DetallesEstudioPrevDS.getInstance().updateData(record);
        	      										 
        	      									 }

        	      								}
        	      							}
        	      							
        			          	            // Runs right after the requests are sent, without
        			          	            // waiting for replies. The form, title and summary
        			          	            // table are removed and the collapsed label comes
        			          	            // back; the next maximize builds everything again.
        			          	            egPortlet.removeItem(prueba);
        			          	            egPortlet.removeItem(titulo);
        			          	            egPortlet.removeItem(tabCanvas);
        			          	            // record here is the clicked menu row again, because
        			          	            // the Record variables declared in the loops only
        			          	            // exist inside the loop bodies.
        			          	            label.setContents(record.getAttributeAsString("descripcion") + " Contenido del Portlet para muestra de datos, esto se debe ver cuando esta minimizado");
        			          	            egPortlet.addItem(label);
        			          	            // Returns the portlet from maximized to its normal
        			          	            // size.
        			          	            egPortlet.restore();
        	      							

        	      						}

        	      					});
        	      					
        	      					// Cancel sends nothing. It only discards the form and returns
        	      					// the portlet to its collapsed content.
        	      					ButtonItem cancelbutton = new ButtonItem("Cancelar");
        	      					cancelbutton.setWidth(160);
        	      					cancelbutton.setIcon("./icon/cancel.png");

        	      					cancelbutton.addClickHandler(new ClickHandler() {
        								public void onClick(ClickEvent event) {
        									
        		        	            egPortlet.removeItem(prueba);
        		        	            egPortlet.removeItem(titulo);
        		        	            egPortlet.removeItem(tabCanvas);
        		        	            label.setContents(record.getAttributeAsString("descripcion") + " Contenido del Portlet para muestra de datos, esto se debe ver cuando esta minimizado");
        		        	            egPortlet.addItem(label);
        		        	            // Minimizing and then restoring leaves the portlet at its
        		        	            // normal size showing the label.
        		        	            egPortlet.minimize();
        		        	             egPortlet.restore();

        								}

        							});
        								
        	      						// The two buttons fill the last two slots, reserved by the
        	      						// +2 when the array was sized.
        	      						datosFormulario[datosFormulario.length-2] = saveButton;
        								datosFormulario[datosFormulario.length-1] = cancelbutton;
              
        	        				    // Only datosFormulario goes into the form. The id items
        	        				    // stay outside it and are read directly from their arrays
        	        				    // on save.
        	        				    prueba.setItems(datosFormulario);

        	        					// Added after the title and summary table, so the form
        	        					// appears below them.
        	        					egPortlet.addItem(prueba);
        	            	      			
        	        
        	        			  }
        	        		});  
 
        	        		// Callback called on click of the portlet's Minimize button
        	        		if (registroMinimizar[0] != null) {
        	        		  // A previous maximize of this portlet left a handler here. Removing
        	        		  // it first keeps a single minimize handler per portlet however often
        	        		  // it is maximized.
        	        		  registroMinimizar[0].removeHandler();
        	        		}
        	        		// Registered as soon as the maximize click happens, before the fetch
        	        		// returns; the form object already exists, so removing it is valid
        	        		// even if it was never added.
        	        		registroMinimizar[0] = egPortlet.addMinimizeClickHandler(new MinimizeClickHandler() {
        	        		  public void onMinimizeClick(MinimizeClickEvent event) {
        	        		    egPortlet.removeItem(titulo);
        	        		    egPortlet.removeItem(prueba);
        	        		    egPortlet.removeItem(tabCanvas);
        	        		    // Same collapsed text as the save and cancel handlers, so every
        	        		    // way back shows the same label.
        	        		    label.setContents(record.getAttributeAsString("descripcion") + " Contenido del Portlet para muestra de datos, esto se debe ver cuando esta minimizado");

        	        		    egPortlet.addItem(label);
        	        		  }
        	        		});
        	        	
        	          }
        	        });
		        
        	        // Set the content for the portlet if it is collapsed
        	        label.setContents(record.getAttributeAsString("descripcion"));

        	        
        	        // A new portlet starts with only the phase description as its content.
        	        egPortlet.addItem(label);
        	        
        	        // Places the portal container 20 pixels to the right of the 250-pixel menu.
        	        layout.setLeft(270);
        	        layout.setWidth("90%");  
                 
        	        // Height of the clicked menu row as drawn. With visible overflow the container
        	        // still shows portlets that extend beyond it.
        	        layout.setHeight(menu.getDrawnRowHeight(event.getRecordNum()));
        	                  // Placement example: starting from zero, clicks go to column 0 row
        	                  // 0, column 1 row 1, column 2 row 2, then column 0 row 3.
        	                  portalLayout.addPortlet(egPortlet, fewestPortletsColumn, fewestPortletsLine);
        	                  // Cycle through the three portal columns
        	                  if (fewestPortletsColumn == 2) {
        	                    fewestPortletsColumn = 0;
        	                  } else {
        	                    fewestPortletsColumn++;
        	                  }
        	                  // The row index grows on every click and never wraps, so each
        	                  // portlet asks for a row below the previous ones.
        	                  fewestPortletsLine++;
        	        // The same portal layout is added to the container again on every click.
        	        layout.addChild(portalLayout);

             }  

        }); 

        // Both widgets go into the inherited results container. The container is offset to the
        // right so it does not cover the menu.
        getResultados().addChild(layout);
        getResultados().addChild(menu);
       

    }

}

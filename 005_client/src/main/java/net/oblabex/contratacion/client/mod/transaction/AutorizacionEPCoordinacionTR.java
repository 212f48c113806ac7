/*
 * Runs the screen where estudios previos records are reviewed and moved between the general states
 * Pendiente, VoBo, Autorizado and Rechazado, on top of the grid, filter form and button bar that
 * CompoundEditorTR supplies over EstudiosPreviosDS. generarFilterItems builds the filter items and
 * the client-only state DataSource, and init then wires the extra buttons, reading the
 * "entidad_cliente" property to pick which ones show and whether the state picklist is offered.
 * Selecting a row calls cambiaSelectedRecord, which enables buttons from the record's flags and
 * from asynchronous lookups of approvals and signatures. The state buttons write a new state code
 * back through updateData, while eventoBoton5 clones a study as a new version together with its
 * detail rows.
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
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Arrays;
import java.util.Date;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ApruebaEPDS;
import net.oblabex.contratacion.client.ds.transaction.DocumentoEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.FirmaEPDS;
import net.oblabex.contratacion.client.ds.transaction.GarantiaEPDS;
import net.oblabex.contratacion.client.ds.transaction.GeneraVersionDS;
import net.oblabex.contratacion.client.ds.transaction.PasoEPDS;
import net.oblabex.contratacion.client.ds.transaction.ProyectosEPDS;
import net.oblabex.contratacion.client.ds.transaction.RegistrarCDPDS;
import net.oblabex.contratacion.client.ds.transaction.RequisitoEPDS;
import net.oblabex.contratacion.client.ds.transaction.SendMailDS;
import net.oblabex.contratacion.client.ds.transaction.VersionesEPDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.DetalleEstudiosPreviosTR;

public class AutorizacionEPCoordinacionTR extends CompoundEditorTR{
	
	/**
	 * Child transaction registered in the constructor through addTransaction; nothing else in this
	 * class reads it.
	 */
	CrearEstudioTR crearEstudio;
	/**
	 * Last row handed to cambiaSelectedRecord, possibly null; the asynchronous callbacks compare
	 * their captured row with it and drop answers that arrive after another row was picked.
	 */
	private ListGridRecord record;
	private DateItem fecha_anu;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private TextAreaItem motivo_anu;
	/**
	 * Replaced by a new DetalleEstudiosPreviosTR on every eventoBoton2 call, and each one is also
	 * registered with addTransaction.
	 */
	private GenericTransaction detallesEstudiosPrevios;
	/**
	 * Multi-select picklist of general states, visible only when entidad_cliente is 2; its choice
	 * is copied into null_estado_general, which carries the value as a filter.
	 */
	private SelectItem selection;
	/**
	 * Client-only DataSource with an integer primary key "id" and a text "nombre", holding one
	 * record per Estados value; init makes it the option source of selection.
	 */
	private DataSource ds ;
	
	//create an enum
	protected static enum Estados {      
		//make a enum instance
		PENDIENTE("0","Pendiente"), VOBO("1","VoBo"), AUTORIZADO("2","Autorizado"), RECHAZADO("3","Rechazado");      
		//declare private variable to get the enum value
		private String id;
		private String nombre;     
		/**
		 * The id is the code stored in the estado_ep_general field, "0" to "3", and nombre is the
		 * label shown in the state picklist; the grid formatter in defineAdminGrid repeats these
		 * labels by hand, with "VoBo " carrying a trailing space.
		 */
		Estados(String id,String nombre){       
			this.id=id;
			this.nombre=nombre;
		}
		public String getNombre(){
			return nombre;
		}
		public String getid(){
			return id;
		}
	}   
	/**
	 * Null until generarFilterItems fills it with all four state codes.
	 */
	private String[] estados;
	/**
	 * Hidden text item named id_estado_ep_general whose value is the list of state codes to filter
	 * on; selection only feeds it, so this item is the one that holds the state filter.
	 */
	private CcTextItem null_estado_general; 

	/**
	 * Buttons 6 to 11 are created in init; 7 to 11 call the state handlers below, and which of
	 * them are visible depends on entidad_cliente.
	 */
	private IButton Button6;
	private IButton Button7;
	private IButton Button8;
	private IButton Button9;
	private IButton Button10;
	private IButton Button11;
	/**
	 * Built by defineAdminGrid with automatic fetching off, so rows appear only after a filter
	 * run.
	 */
	private ListGridSH adminGrid;


	
	/**
	 * init runs last and reads selection, null_estado_general and ds, which only
	 * generarFilterItems assigns, so that method must already have run by the time the constructor
	 * body reaches init.
	 */
	public AutorizacionEPCoordinacionTR() {
		super(EstudiosPreviosDS.getInstance());
		crearEstudio = new CrearEstudioTR();
		addTransaction(crearEstudio);
		init();
	}
	/**
	 * Gives inherited buttons 1 to 5 titles and icons but hides all five, then appends Button6 to
	 * Button11 to the filter button layout; only Button6, and with entidad_cliente 2 also Button8
	 * and Button9, end up visible.
	 */
	private void init() {
		setTitulo("Autorización EP Por Coordinación");
		getButton1().setTitle("Nuevo Estudios Previos");
		getButton1().setWidth(170);
		getButton1().setIcon("./icon/add.png");
		getButton1().setDisabled(false);
		getButton1().setVisible(false);
		getButton2().setTitle("Detalles Estudios Previos");
		getButton2().setWidth(180);
		getButton2().setIcon("./icon/edit.png");
		getButton2().setVisible(false);
		getButton2().setDisabled(true);
		getButton3().setVisible(false);
		getButton3().setTitle("Borrador Estudios Previos");
		getButton3().setWidth(170);
		getButton3().setIcon("./buttons/pdf.png");
		getButton4().setVisible(false);
		getButton5().setDisabled(true);
		getButton5().setVisible(false);
		
		getButton5().setTitle("Generar Nueva Versión");
		getButton5().setWidth(170);
		getButton5().setIcon("./icon/run.png");
		
		// Starts disabled; cambiaSelectedRecord enables it either when the record's estado is true
		// and activo false, or after the approval and signature lookups both return rows.
		Button6 = new IButton();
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
		
		// The property value must parse as an integer, or parseInt throws NumberFormatException;
		// the same read is repeated in eventoBoton1, cambiaSelectedRecord and defineAdminGrid.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		// With entidad_cliente 2 the screen shows "Autorizado" (Button8) and "Rechazado"
		// (Button9); Button7, Button10 and Button11 are added to the layout but stay hidden.
		if(aplica_emp==2){
			
			Button7 = new IButton();
			Button7.setTitle("VoBo");
			Button7.setWidth(170);
			Button7.setIcon("./icon/start.png");
			Button7.setDisabled(true);
			Button7.setVisible(false);
			Button7.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					eventoBotonVoBo();
				}
			});
			getFilterButtonLayout().addMember(Button7);
			
			// In this branch Button8 calls eventoBotonAutorizar, which stamps fec_est_ep_gen_aut;
			// in the other branch the same field holds an "Aprobado" button that calls
			// eventoBotonAprobado and stamps fecha_aprobado instead.
			Button8 = new IButton();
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
			
			Button9 = new IButton();
			Button9.setTitle("Rechazado");
			Button9.setWidth(170);
			Button9.setIcon("./icon/run.png");
			Button9.setDisabled(true);
			Button9.setVisible(true);
			Button9.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					eventoBotonRechazar();					
				}
			});
			getFilterButtonLayout().addMember(Button9);		
			
			Button10 = new IButton();
			Button10.setTitle("Pendiente");
			Button10.setWidth(170);
			Button10.setIcon("./icon/run.png");
			Button10.setDisabled(true);
			Button10.setVisible(false);
			Button10.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					eventoBotonPendiente();				
				}
			});
			getFilterButtonLayout().addMember(Button10);
			
			Button11 = new IButton();
			Button11.setTitle("Autorizado");
			Button11.setWidth(170);
			Button11.setIcon("./icon/start.png");
			Button11.setDisabled(true);
			Button11.setVisible(false);
			Button11.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					eventoBotonAutorizar();
				}
			});
			getFilterButtonLayout().addMember(Button11);

			// Presets both the hidden item and the picklist to code "3" (Rechazado), replacing the
			// list of all four codes that generarFilterItems put in null_estado_general.
			null_estado_general.setValue("3");
			selection.setValue("3");
			selection.setOptionDataSource(ds);
			selection.setValueField("id");
			selection.setDisplayField("nombre");
		}
		else{
			
			// For any other entidad_cliente value Button7 to Button11 are all created hidden, and
			// the state picklist is hidden too, so null_estado_general keeps its default of all
			// four codes.
			Button7 = new IButton();
			Button7.setTitle("VoBo");
			Button7.setWidth(170);
			Button7.setIcon("./icon/start.png");
			Button7.setDisabled(true);
			Button7.setVisible(false);
			Button7.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					eventoBotonVoBo();				
				}
			});
			getFilterButtonLayout().addMember(Button7);
			
			Button8 = new IButton();
			Button8.setTitle("Aprobado");
			Button8.setWidth(170);
			Button8.setIcon("./icon/start.png");
			Button8.setDisabled(true);
			Button8.setVisible(false);
			Button8.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					eventoBotonAprobado();				
				}
			});
			getFilterButtonLayout().addMember(Button8);
			
			
			Button9 = new IButton();
			Button9.setTitle("Rechazado");
			Button9.setWidth(170);
			Button9.setIcon("./icon/run.png");
			Button9.setDisabled(true);
			Button9.setVisible(false);
			Button9.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					eventoBotonRechazar();					
				}
			});
			getFilterButtonLayout().addMember(Button9);		

			
			Button10 = new IButton();
			Button10.setTitle("Pendiente");
			Button10.setWidth(170);
			Button10.setIcon("./icon/run.png");
			Button10.setDisabled(true);
			Button10.setVisible(false);
			Button10.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					eventoBotonPendiente();				
				}
			});
			getFilterButtonLayout().addMember(Button10);
			
			Button11 = new IButton();
			Button11.setTitle("Autorizado");
			Button11.setWidth(170);
			Button11.setIcon("./icon/start.png");
			Button11.setDisabled(true);
			Button11.setVisible(false);
			Button11.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					eventoBotonAutorizar();
				}
			});
			getFilterButtonLayout().addMember(Button11);			

			selection.setVisible(false);
		}
	}
	
	/**
	 * Generates a new version of the selected study: it copies the main fields into a new record,
	 * stores it through GeneraVersionDS, links parent and child in VersionesEPDS, then copies the
	 * seven detail tables to the new id. Each step is an asynchronous DataSource call, and the
	 * detail copies do not wait for one another. getSelectedRecord must not be null here, or the
	 * first attribute read throws.
	 */
	protected void eventoBoton5() { 
		final Record record = this.getSelectedRecord();
		// Only the attributes listed here are copied; estado_ep_general, its dates, fecha_version
		// and usuario_version are not carried over, and the version number is set below.
		final Record clon = new Record();
		
		clon.setAttribute("id_estudios_previos", record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		clon.setAttribute("no_proceso", record.getAttribute(EstudiosPreviosDS.Fields.no_proceso.toString()));
		clon.setAttribute("responsable", record.getAttribute(EstudiosPreviosDS.Fields.responsable.toString()));
		clon.setAttribute("id_abogado", record.getAttribute(EstudiosPreviosDS.Fields.id_abogado.toString()));
		clon.setAttribute("fecha_creacion", record.getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_creacion.toString()));
		clon.setAttribute("id_modalidad_sel", record.getAttribute(EstudiosPreviosDS.Fields.id_modalidad_sel.toString()));
		clon.setAttribute("estado", record.getAttribute(EstudiosPreviosDS.Fields.estado.toString()));
		clon.setAttribute("activo", record.getAttribute(EstudiosPreviosDS.Fields.activo.toString()));
		clon.setAttribute("fecha_anu", record.getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_anu.toString()));
		clon.setAttribute("motivo_anu", record.getAttribute(EstudiosPreviosDS.Fields.motivo_anu.toString()));
		clon.setAttribute("id_cen_op", record.getAttribute(EstudiosPreviosDS.Fields.id_cen_op.toString()));
		clon.setAttribute("id_anhos", record.getAttribute(EstudiosPreviosDS.Fields.id_anhos.toString()));
		clon.setAttribute("id_area", record.getAttribute(EstudiosPreviosDS.Fields.id_area.toString()));
		clon.setAttribute("valor", record.getAttribute(EstudiosPreviosDS.Fields.valor.toString()));
		clon.setAttribute("id_supervisor", record.getAttribute(EstudiosPreviosDS.Fields.id_supervisor.toString()));
		// Turns HTML entities stored in the description back into plain characters, collapses some
		// multiply escaped nbsp forms into two spaces, and removes one specific margin style.
		// "&amp;" is replaced first, so "&amp;lt;" becomes "<" in a single pass. getAttribute
		// returning null here throws NullPointerException.
		clon.setAttribute("descripcion", record.getAttribute(EstudiosPreviosDS.Fields.descripcion.toString()).replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\"").replace("&amp;amp;amp;quot;",",").replace("&amp;amp;amp;nbsp;","  ").replace("&amp;nbsp;","  ").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;","").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;","").replace("&amp;amp;nbsp;","  ").replace("&amp;amp;amp;amp;amp;nbsp;","  "));

		clon.setAttribute("versionamiento", "true");
		
		// The version attribute must hold an integer string; null or text throws
		// NumberFormatException before anything is saved.
		int nuevaversion=Integer.parseInt(record.getAttribute(EstudiosPreviosDS.Fields.version.toString()));
		
		// A SendMailDS fetch for the study's id is issued only when the study is still at version
		// 0; it has no callback, so its result is not read here. Example: version "0" triggers the
		// fetch and yields version "1", while version "2" skips it and yields "3".
		if(nuevaversion==0){
			Criteria cri = new Criteria();
			cri.addCriteria("id_estudios_previos", record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			
			SendMailDS.getInstance().fetchData(cri);
		}
   	    nuevaversion++;	
   	 
		clon.setAttribute("version", nuevaversion+"");
		
		// Everything after this point runs in the callback, so the link and the detail copies
		// start only once the new study exists and has an id.
		GeneraVersionDS.getInstance().addData(clon,new DSCallback() {
	        public void execute(DSResponse response, Object rawData, DSRequest request) {
	        	Record[] respuesta = response.getData();
	            if (response.getStatus() == RPCResponse.STATUS_SUCCESS){
	            	// The first record of the response carries the id given to the new copy; every
	            	// detail row below is re-parented to this id.
	            	final String id_padre_clon=respuesta[0].getAttribute("id_estudios_previos");
	            	
	            	Record Versionamiento = new Record();
	    			
	    			// Records the source study as parent and the new copy as child; this add has
	    			// no callback, so a failure here does not stop the detail copies.
	    			Versionamiento.setAttribute("id_version_padre", record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
	    			
	    			Versionamiento.setAttribute("id_version_hijo", id_padre_clon);
	    			
	    			VersionesEPDS.getInstance().addData(Versionamiento);
	    			

					// Copia los detalles del estudio original a la nueva versión
					Criteria filtroDato = new Criteria();	
					// One criteria object, filtering on the source study's id, is shared by all
					// seven detail fetches below.
					filtroDato.addCriteria("id_estudios_previos", record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));

					// Each detail block fetches the source rows and adds one new row per result
					// with id_estudios_previos switched to the new copy; with no rows the loop
					// adds nothing, and fields not set in a block are not copied.
					DocumentoEPDS.getInstance().fetchData(filtroDato, new DSCallback() {
						public void execute(DSResponse response, Object rawData,DSRequest request) {
							Record datos[] = response.getData();
							for(int i=0; i<datos.length; i++){
								Record datosdetalleClon=new Record();
								datosdetalleClon.setAttribute("id_estudios_previos", id_padre_clon);
								datosdetalleClon.setAttribute("id_docum_modalidad", datos[i].getAttribute("id_docum_modalidad"));
								
								datosdetalleClon.setAttribute("fecha_registro", datos[i].getAttributeAsDate("fecha_registro"));
								
								datosdetalleClon.setAttribute("observaciones", datos[i].getAttribute("observaciones"));
				
								datosdetalleClon.setAttribute("adjunto", datos[i].getAttribute("adjunto"));
								
								DocumentoEPDS.getInstance().addData(datosdetalleClon);
							}
						}
					});		    			
					
					RequisitoEPDS.getInstance().fetchData(filtroDato, new DSCallback() {
						public void execute(DSResponse response, Object rawData,DSRequest request) {
							Record datos[] = response.getData();
							for(int i=0; i<datos.length; i++){
								Record datosdetalleClon=new Record();
								datosdetalleClon.setAttribute("id_estudios_previos", id_padre_clon);
								datosdetalleClon.setAttribute("id_requisito", datos[i].getAttribute("id_requisito"));
								RequisitoEPDS.getInstance().addData(datosdetalleClon);
							}
						}
					});
					
					GarantiaEPDS.getInstance().fetchData(filtroDato, new DSCallback() {
						public void execute(DSResponse response, Object rawData,DSRequest request) {
							Record datos[] = response.getData();
							for(int i=0; i<datos.length; i++){
								Record datosdetalleClon=new Record();
								datosdetalleClon.setAttribute("id_estudios_previos", id_padre_clon);
								datosdetalleClon.setAttribute("id_garantia", datos[i].getAttribute("id_garantia"));
				
								datosdetalleClon.setAttribute("porcentaje", datos[i].getAttribute("porcentaje"));
								
								datosdetalleClon.setAttribute("valor", datos[i].getAttribute("valor"));
								
								GarantiaEPDS.getInstance().addData(datosdetalleClon);
							}
						}
					});
					
					PasoEPDS.getInstance().fetchData(filtroDato, new DSCallback() {
						public void execute(DSResponse response, Object rawData,DSRequest request) {
							Record datos[] = response.getData();
							for(int i=0; i<datos.length; i++){
								Record datosdetalleClon=new Record();
								datosdetalleClon.setAttribute("id_estudios_previos", id_padre_clon);
								datosdetalleClon.setAttribute("id_paso_modalidad", datos[i].getAttribute("id_paso_modalidad"));
								
								datosdetalleClon.setAttribute("fecha_inicio", datos[i].getAttributeAsDate("fecha_inicio"));
				
								datosdetalleClon.setAttribute("fecha_fin", datos[i].getAttributeAsDate("fecha_fin"));
								
								datosdetalleClon.setAttribute("observaciones", datos[i].getAttribute("observaciones"));
								
								datosdetalleClon.setAttribute("adjunto", datos[i].getAttribute("adjunto"));
								PasoEPDS.getInstance().addData(datosdetalleClon);
							}
						}
					});
					
					FirmaEPDS.getInstance().fetchData(filtroDato, new DSCallback() {
						public void execute(DSResponse response, Object rawData,DSRequest request) {
							Record datos[] = response.getData();
							for(int i=0; i<datos.length; i++){
								Record datosdetalleClon=new Record();
								datosdetalleClon.setAttribute("descripcion", datos[i].getAttribute("descripcion"));
								
								datosdetalleClon.setAttribute("cargo", datos[i].getAttribute("cargo"));
								
								datosdetalleClon.setAttribute("nombre", datos[i].getAttribute("nombre"));
								
								datosdetalleClon.setAttribute("id_mae_ter", datos[i].getAttribute("id_mae_ter"));
								datosdetalleClon.setAttribute("id_estudios_previos", id_padre_clon);
								FirmaEPDS.getInstance().addData(datosdetalleClon);
							}
						}
					});
					
					ProyectosEPDS.getInstance().fetchData(filtroDato, new DSCallback() {
						public void execute(DSResponse response, Object rawData,DSRequest request) {
							Record datos[] = response.getData();
							for(int i=0; i<datos.length; i++){
								Record datosdetalleClon=new Record();
								datosdetalleClon.setAttribute("id_cpo", datos[i].getAttribute("id_cpo"));
								datosdetalleClon.setAttribute("id_estudios_previos", id_padre_clon);
								datosdetalleClon.setAttribute("valor", datos[i].getAttribute("valor"));
								datosdetalleClon.setAttribute("sgr", datos[i].getAttribute("sgr"));
								ProyectosEPDS.getInstance().addData(datosdetalleClon);
							}
						}
					});
					
					RegistrarCDPDS.getInstance().fetchData(filtroDato, new DSCallback() {
						public void execute(DSResponse response, Object rawData,DSRequest request) {
							Record datos[] = response.getData();
							for(int i=0; i<datos.length; i++){
								Record datosdetalleClon=new Record();
								datosdetalleClon.setAttribute("id_cdp", datos[i].getAttribute("id_cdp"));
								datosdetalleClon.setAttribute("id_cpo_ep", datos[i].getAttribute("id_cpo_ep"));
								datosdetalleClon.setAttribute("valor", datos[i].getAttribute("valor"));
								datosdetalleClon.setAttribute("id_estudios_previos", id_padre_clon);
								RegistrarCDPDS.getInstance().addData(datosdetalleClon);
							}
						}
					});					

					
	            	// Reloads the list right after the fetches are issued, without waiting for
	            	// their callbacks, so detail copies may still be in flight when the grid
	            	// refreshes.
	            	eventoFiltrarTransaction();   
	            }
	            else{
	            	// On a non-success status the first returned record's "mensaje" attribute is
	            	// shown; an empty data array here would throw ArrayIndexOutOfBoundsException.
	            	final Record record1[] = response.getData();	    			 
	    			SC.say(record1[0].getAttributeAsString("mensaje"));
	            }
	        }
	    });
		
	};	
	
	/**
	 * For entidad_cliente 2, after the inherited new-record handling, sets the DataSource's
	 * responsable to the current user's id_username property.
	 */
	@Override
	protected void eventoBoton1() {
		super.eventoBoton1();
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		if(aplica_emp==2)
		{
			String valor = AppPropertiesHolder.getInstance().getProperty("id_username");
			EstudiosPreviosDS.getInstance().setResponsable(valor);
		}
	}
	
	/**
	 * Builds a fresh detail transaction on each call and opens it as a child; the INICIALIZAR
	 * action and the selected record are set on this transaction before invocarHijo, so they are
	 * in place when the child is opened.
	 */
	protected void eventoBoton2() {

		detallesEstudiosPrevios =  new DetalleEstudiosPreviosTR();
		addTransaction(detallesEstudiosPrevios);
		
		setAccionItem(ConstanteItem.INICIALIZAR);
		setRecordItem(getSelectedRecord());
		invocarHijo(detallesEstudiosPrevios);
	};
	
	/**
	 * Opens the final PDF of the selected study in a browser window. The URL is the
	 * serviceHtml_url property followed directly by "co_pdf_ep/pdf", with no separator added, plus
	 * "?id_estudios_previos=" and the id when the record has one; for id 15 the suffix reads
	 * "co_pdf_ep/pdf?id_estudios_previos=15". The selected record must not be null.
	 */
	protected void eventoBoton6() {
		Record record  = getSelectedRecord();
		
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() 
				+ "co_pdf_ep" + "/pdf";
		if (record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()) != null) {
			url = url + "?" +  "id_estudios_previos" + "="
					+ record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString());
		}
		HTMLPane	htmlPane;
		htmlPane = new HTMLPane();
        htmlPane.setWidth(802);
        htmlPane.setHeight(450);
        htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);
		Window.open(url, "", "");
	};

	
	/**
	 * Same as eventoBoton6 but targets the draft path "co_pdf_ep/pdf_borrador"; its button is
	 * hidden by init, although cambiaSelectedRecord still enables and disables it.
	 */
	protected void eventoBoton3() {
		Record record  = getSelectedRecord();
		
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() 
				+ "co_pdf_ep" + "/pdf_borrador";
		if (record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()) != null) {
			url = url + "?" +  "id_estudios_previos" + "="
					+ record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString());
		}
		HTMLPane	htmlPane;
		htmlPane = new HTMLPane();
        htmlPane.setWidth(802);
        htmlPane.setHeight(450);
        htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);
		Window.open(url, "", "");
	};
	
	/**
	 * Recomputes button states for a newly selected row, or for none. A null row disables buttons
	 * 2, 3, 5 and 6 but leaves Button8 and Button9 as they were. For a row whose estado is true
	 * the state buttons follow estado_ep_general and the rest depends on activo and on two
	 * lookups; with estado false only the draft button stays usable.
	 */
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) { 
		hideEditLayout(null);
		// Stored before any callback is issued, so callbacks from an earlier selection see a
		// different record and return early.
		record = listGridRecord;
		
		if (listGridRecord == null){
			getButton2().disable();
			getButton3().disable();
			getButton5().disable();	
			Button6.disable();
			return;
		}
		
		// Button8 and Button9 follow estado_ep_general: "0" disables both, "1" enables both, "2"
		// enables only Button9 and "3" enables only Button8; any other code leaves them unchanged,
		// and a null code throws NullPointerException at equals. The activo check below is nested
		// inside this block, and the outer else handles estado false.
		if (getSelectedRecord().getAttributeAsBoolean(EstudiosPreviosDS.Fields.estado.toString())) {
			/*PENDIENTE=0*/
			
			if (record.getAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equals(
					"0")) {
				Button8.disable();
				Button9.disable();
			}
			/*VOBO=1*/
			
			if (record.getAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equals(
					"1")) {
				Button8.enable();
				Button9.enable();
			}
			
			if (record.getAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equals(
					"2")) {
				Button8.disable();
				Button9.enable();
			}
			
			/*RECHAZADO=3*/
			
			if (record.getAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equals(
					"3")) {
				Button8.enable();
				Button9.disable();
			}	
			
		// For an active record buttons 2, 3 and 5 are enabled at once, while Button6 keeps its
		// previous state until the lookups answer.
		if (getSelectedRecord().getAttributeAsBoolean(EstudiosPreviosDS.Fields.activo.toString())) {
			// Verificar que usuario corresponda con responsable/supervisor
			getButton2().enable();
			getButton3().enable();
			getButton5().enable();
			
			Criteria c = new Criteria();
			c.addCriteria("id_estudios_previos", getSelectedRecord().getAttributeAsString(
					EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			
			// Button6 needs at least one ApruebaEPDS row and then at least one FirmaEPDS row for
			// the study; with no approvals it is disabled and the permission check for button 2 is
			// skipped, which leaves button 2 enabled.
			ApruebaEPDS.getInstance().fetchData(c, new DSCallback() {
					
					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						// Drops the answer when another row was selected meanwhile, since record
						// then points elsewhere; without this a slow reply could switch buttons
						// for the wrong row.
						if (listGridRecord != record) {
							return;
						}
						if (response.getData().length == 0) {
							Button6.disable();
						} else {
							//Para que no deje generar si no hay firmas
							Criteria cri = new Criteria();
							cri.addCriteria("id_estudios_previos", listGridRecord.getAttributeAsString(
									EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
							
							// Nested so the signature lookup runs only after approvals were found;
							// it repeats the stale-selection check because it answers later still.
							FirmaEPDS.getInstance().fetchData(cri, new DSCallback() {
								
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									if (listGridRecord != record) {
										return;
									}
									if (response.getData().length == 0) {
										Button6.disable();
									} else {
										Button6.enable();
									}									
								}
							});
							
							// Button 2 stays enabled only for the assigned lawyer, matched by
							// nitocc against num_doc_abogado, or for the support user, matched by
							// id_username against id_soporte; for entidad_cliente 2, 3 or 8 the
							// responsible person, matched by nitocc against num_doc_resp, also
							// qualifies. Comparisons ignore case, and a null attribute throws
							// NullPointerException. Example: with entidad_cliente 5 and only
							// num_doc_resp matching, button 2 is disabled.
							int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());

							String id_username = AppPropertiesHolder.getInstance().getProperty("id_username").toString();
							String nitocc = AppPropertiesHolder.getInstance().getProperty("nitocc").toString();
							if((aplica_emp == 2)||(aplica_emp == 3)||(aplica_emp == 8)){
								if(getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.num_doc_abogado.toString()).equalsIgnoreCase(nitocc)||
								getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.id_soporte.toString()).equalsIgnoreCase(id_username) ||
								getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.num_doc_resp.toString()).equalsIgnoreCase(nitocc)){
									getButton2().enable();
								}
								else{
									getButton2().disable();
								}
							}
							else{
								if(getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.num_doc_abogado.toString()).equalsIgnoreCase(nitocc)||
								getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.id_soporte.toString()).equalsIgnoreCase(id_username)){
									getButton2().enable();
								}
								else{
									getButton2().disable();
								}
							}
						}
					}
				});
			}
			else {
				// Inactive record with estado true: editing and versioning are off, while both PDF
				// buttons are enabled without checking approvals or signatures.
				getButton2().disable();
				getButton5().disable();
				getButton3().enable();
				Button6.enable();
			}
		}
		else {
			// With estado false only the draft button is enabled; Button6 and the editing buttons
			// are disabled.
			getButton2().disable();
			getButton5().disable();
			getButton3().enable();
			Button6.disable();
		}
		
	}
	
	/**
	 * Builds the filter items and also sets up fecha_ini, fecha_fin, null_estado_general, estados,
	 * ds and selection, which init, filterFechas and the change handler read later. The state
	 * filter is held by the hidden null_estado_general item, whose default covers every code.
	 */
	protected FormItem[] generarFilterItems() {
		final CcModalidadSeleccion consultamodalidad = new CcModalidadSeleccion();

		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Hasta", false, true);

		CcMaeTer responsable = new CcMaeTer();
		responsable.setTitle("Responsable");

		CcAbogado abogado = new CcAbogado(); 
		
		final CcTextItem noProceso = new CcTextItem("no_proceso", "No Proceso");
		noProceso.setOnClickClear(true);
		
		final CcTextItem noVersion = new CcTextItem("version", "Versión");
		
		noVersion.setOnClickClear(true);
		// Keypresses in the version box are limited to digits.
		noVersion.setKeyPressFilter("[0-9]");
		noVersion.setTextAlign(Alignment.CENTER);
		noVersion.setWidth(100);
		
		

		final CcTipoProceso tippro = new CcTipoProceso();
		// Changing the process type narrows the modality selector to that id_tipo_proceso and
		// refetches its options.
		tippro.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				consultamodalidad.addAttributeFilter("id_tipo_proceso", tippro.getValueAsString());
				consultamodalidad.fetchData();
			}
		});
		
		null_estado_general = new CcTextItem("id_estado_ep_general", "null_estado_general");
		null_estado_general.setVisible(false);

		estados = new String[]{"0","1", "2","3"};

		// Arrays.toString gives "[0, 1, 2, 3]"; stripping the brackets leaves "0, 1, 2, 3", with a
		// space after each comma, as the default value covering all states.
		null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));
		
		// Built here, before init uses it as the option source for selection.
		ds =  new DataSource();
        DataSourceIntegerField pkField = new DataSourceIntegerField("id"); 
        pkField.setPrimaryKey(true);
        DataSourceTextField labelField = new DataSourceTextField("nombre"); 
        ds.setFields(new DataSourceField[] { pkField, labelField });
        ds.setClientOnly(true);
		
		
		 // Adds one record per Estados whose id is in estados; since estados holds all four codes,
		 // all four states are listed, and because the DataSource is client-only, addData keeps
		 // them in the browser.
		 for (Estados est : Estados.values()) {
	            if (Arrays.asList(estados).contains(est.getid())) {
	                Record rec = new Record();
	                rec.setAttribute("id", est.getid());
	                rec.setAttribute("nombre", est.getNombre());
	                ds.addData(rec);
	            }
	        }
		 
		selection = new SelectItem("select_estado_general", "Estado EP General");
		selection.setMultiple(true);
		selection.setMultipleAppearance(MultipleAppearance.PICKLIST);
		// On each change the hidden item is cleared and then takes the picklist's value as a
		// string, so the filter follows the current selection.
		selection.addChangedHandler(new ChangedHandler() {			
			@Override
			public void onChanged(ChangedEvent event) {
				
				null_estado_general.clearValue();
				null_estado_general.setValue(selection.getValueAsString());

				// When this comparison with the empty literal holds, the hidden item falls back to
				// the full list of four codes.
				if(null_estado_general.getValueAsString() == ""){
					null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));
				}				
			}
		});
		
		 FormItem[] items = {tippro, consultamodalidad, fecha_ini, fecha_fin, responsable, abogado, noProceso,noVersion, selection, null_estado_general};
		return items;
	}
	
	/**
	 * Returns the date range items; both are null until generarFilterItems has run.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] items = { fecha_ini, fecha_fin};
		return items;
	}

	/**
	 * Returns null, so no Jasper service is named for this screen.
	 */
	@Override
	protected String defineServicioJasper() {
		return null;
	}
	
	/**
	 * Defines the 18 grid columns; the array size must match the number of assignments, or a
	 * trailing slot stays null or the index overflows.
	 */
	protected ListGridSH defineAdminGrid() {
		String[] listFields = new String[18];
		int i = 0;

		listFields[i++] = EstudiosPreviosDS.Fields.no_estudios_previos.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.modalidad.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_modal.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.id_anhos.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.estado_ep_general.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.no_proceso.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_area.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.valor.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.fecha_creacion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_resp.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_abogado.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_sup.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.estado.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.activo.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.version.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.fecha_version.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.usuario_version.toString();
		
		ListGridField[] fields = EstudiosPreviosDS.getInstance().getDefineListGridFields(listFields);
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		
		// Index 5 is estado_ep_general in listFields, so fields[5] is that column as long as
		// getDefineListGridFields keeps the order; it is shown only for entidad_cliente 2.
		if(aplica_emp==2){
			fields[5].setHidden(false);
		}
		else{
			fields[5].setHidden(true);	
		}
		
		// Shows a state label instead of the code: "0" Pendiente, "1" "VoBo " with a trailing
		// space, "2" Autorizado, "3" Rechazado, and an empty cell for anything else. The attribute
		// is read from the record, not from value, and a null state throws at equalsIgnoreCase.
		fields[5].setCellFormatter(new CellFormatter() {
			
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				
					if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equalsIgnoreCase("1")){
						return "VoBo ";
					}
					else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equalsIgnoreCase("2")){
						return "Autorizado";
					}

					else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equalsIgnoreCase("3")){
						return "Rechazado";
					}
					
					else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString()).equalsIgnoreCase("0")){
						return "Pendiente";
					}
					else{
						return "";
					}
			}
		});
		
		// Anonymous subclass with no overrides; rows load only on filter runs, and the list grid
		// requests 100 rows per page.
		adminGrid = new ListGridSH() {};
		adminGrid.setAutoFetchData(false);
		adminGrid.setAdminFields(fields);
		adminGrid.getListGrid().setDataPageSize(100);
		adminGrid.setTituloGrilla("Estudios Previos");

		return adminGrid;
	}
	
	/**
	 * The state handlers share one pattern: they set attributes on the record returned by
	 * getSelectedRecord, write a code from Estados into estado_ep_general, stamp the matching date
	 * field where one exists, set bandera_editar to "3" in every case, and send updateData without
	 * a callback. A null selection throws NullPointerException.
	 */
	protected void eventoBotonRechazar() {
		Record rec = this.getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.fec_est_ep_gen_rec.toString(),(new Date()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString(),(Estados.RECHAZADO).getid());
		rec.setAttribute("bandera_editar",Estados.RECHAZADO.getid());
		EstudiosPreviosDS.getInstance().updateData(rec);	
	}
	
	/**
	 * Writes code "2", the same code as eventoBotonAutorizar, but stamps fecha_aprobado instead of
	 * fec_est_ep_gen_aut; it is bound to Button8 only when entidad_cliente is not 2.
	 */
	protected void eventoBotonAprobado() {
		Record rec = this.getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString(),(Estados.AUTORIZADO).getid());
		rec.setAttribute(EstudiosPreviosDS.Fields.fecha_aprobado.toString(),(new Date()));		
		rec.setAttribute("bandera_editar",Estados.RECHAZADO.getid());
		EstudiosPreviosDS.getInstance().updateData(rec);	
	}
	
	/**
	 * Writes code "1" with fec_est_ep_gen_vob; its button, Button7, is created hidden in both
	 * branches of init.
	 */
	protected void eventoBotonVoBo() {
	
		Record rec = this.getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString(),(Estados.VOBO).getid());
		rec.setAttribute(EstudiosPreviosDS.Fields.fec_est_ep_gen_vob.toString(),(new Date()));
		rec.setAttribute("bandera_editar",Estados.RECHAZADO.getid());
		EstudiosPreviosDS.getInstance().updateData(rec);	
		
	}
	
	/**
	 * Writes code "0" and sets no date field.
	 */
	protected void eventoBotonPendiente() {
		
		Record rec = this.getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString(),(Estados.PENDIENTE).getid());
		rec.setAttribute("bandera_editar",Estados.RECHAZADO.getid());
		EstudiosPreviosDS.getInstance().updateData(rec);	
		
	}
	
	
	/**
	 * Writes code "2" with fec_est_ep_gen_aut; both Button8 (when entidad_cliente is 2) and the
	 * hidden Button11 call it.
	 */
	protected void eventoBotonAutorizar() {
		Record rec = this.getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString(),(Estados.AUTORIZADO).getid());
		rec.setAttribute(EstudiosPreviosDS.Fields.fec_est_ep_gen_aut.toString(),(new Date()));
		rec.setAttribute("bandera_editar",Estados.RECHAZADO.getid());
		EstudiosPreviosDS.getInstance().updateData(rec);	
		
	}

	/**
	 * Only delegates to the inherited filter run; eventoBoton5 calls it to reload the list after
	 * creating a version.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	}

}

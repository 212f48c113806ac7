/*
 * Builds a bulk-approval screen over EstudiosPreviosDS. A filter of year and general state feeds a
 * checkbox grid of studies, and the first button opens a modal that marks every checked row as
 * approved. The state filter is carried by the hidden null_estado_general item, which the hidden
 * multi-select writes into. Its value defaults to all states and init sets it to 1.
 * generarFilterItems creates the items that init then configures, so it must run first. Each
 * approval is sent as its own asynchronous update, and a shared counter triggers the return to the
 * parent after the last response.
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
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;

public class CabeceraAprobacionMasivaCITR extends FiltroGeneralTR{
	
	private String titulo="Aprobación Masiva Certificados de Insuficiencia";
	private ListGridRecord record;// Guarda el registro que se seleccionó
	
	ListGridSH detalleList;//Grupo grilla General
	
	private CcAnho id_anho;// vigencia
	private SelectItem selection;
	private DataSource ds;
	
	
	/**
	 * Maps state codes to display names. generarFilterItems loads each constant whose code is in
	 * estados into the client-only DataSource behind the selector.
	 */
	protected enum Estados{
		VOBO("1","VoBo"),
		APROBADO("2","Aprobado"),
		RECHAZADO("0","Rechazado"),
		PENDIENTE("3","Pendiente");

		private String id;
		private String nombre;
		Estados(String id, String nombre) {
            this.id = id;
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
	 * State codes allowed in the filter, filled with 0 to 3 in generarFilterItems.
	 */
	private String estados[]=new String[0];
	/**
	 * Hidden filter item on estado_general holding comma-separated state codes. Both init and the
	 * selector's handler write it.
	 */
	private CcTextItem null_estado_general;
	
	 public CabeceraAprobacionMasivaCITR(){
		  super(EstudiosPreviosDS.getInstance());
		  init();
		 
	 }
	 /**
	  * Uses null_estado_general, selection and ds, which generarFilterItems creates, so it must
	  * run after that method. The filter starts on state 1 (VoBo) only, replacing the all-states
	  * value set there.
	  */
	 private void init(){ //Otras inicializaciones
		setTitulo(titulo); //FORMS
		getButton1().setTitle("Aprobación Masiva");
		getButton1().setWidth(200);
		getButton1().setDisabled(false);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false); //oculta boton
		getButton3().setVisible(false); //oculta boton
		getButton4().setVisible(false); //oculta boton
		
		setVisibleVolverButton(true);//Visibilizamos el boton de regreso
		null_estado_general.setValue("1");
		
		//cuando se establecen las opciones en DS, nombre y id, lista valores
		selection.setValue("1");
		// The selector reads its choices from the client-only ds, storing id and showing nombre.
		selection.setOptionDataSource(ds);
	    selection.setValueField("id");
	    selection.setDisplayField("nombre");
	}
	/**
	 * Selection does not drive any button here; approval works on the grid's checked rows instead.
	 */
	@Override
	 protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		 
	 }
	@Override
	protected FormItem[] generarFilterItems() {
		
		id_anho=new CcAnho();
		id_anho.setOnClickClear(true);

		 
		 estados=new String[]{"0","1","2","3"};//Estados generales posibles: 0,1,2,3
		 null_estado_general= new CcTextItem("estado_general", "null_estado_general");
		 null_estado_general.setVisible(false);
		 // Arrays.toString gives [0, 1, 2, 3], and stripping the brackets leaves 0, 1, 2, 3 as the
		 // all-states default.
		 null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));
		 
		 // In-memory DataSource keyed on id, holding one record per Estados constant whose code is
		 // in estados. With all four codes present it holds four rows.
		 ds = new DataSource();
	        DataSourceIntegerField pkEstados = new DataSourceIntegerField("id");
	        pkEstados.setPrimaryKey(true);
	        DataSourceTextField nombre = new DataSourceTextField("nombre");
	        ds.setFields(new DataSourceField[]{pkEstados, nombre});
	        ds.setClientOnly(true);
	        for (Estados est : Estados.values()){
	        	if(Arrays.asList(estados).contains(est.getid())){
		        	Record rec = new Record();
		        	rec.setAttribute("id", est.getid());
		        	rec.setAttribute("nombre", est.getNombre());
		        	ds.addData(rec);
	        	}
	        }
		 
		 selection = new SelectItem("select_estado_general","Estado Certificado Insuficiencia");
		 selection.setMultiple(true);
		 selection.setMultipleAppearance(MultipleAppearance.PICKLIST);
		 selection.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Copies the picked codes into the hidden item. An empty selection falls back to
				// every state in estados rather than filtering on nothing.
				null_estado_general.clearValue();
				null_estado_general.setValue(selection.getValueAsString());
				if("".equals(null_estado_general.getValueAsString())){
					null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));
				}
			}
		});
		 selection.setVisible(false);
		 FormItem[] array={id_anho,selection,null_estado_general};
		 
		 return(array);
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
	protected ListGridSH defineAdminGrid() { //GRID FILTRO

		// The six columns are listed in order, so estado_general lands at index 5, which the
		// following lines depend on.
		int i=0;
		String adminFields[]=new String[6];
		adminFields[i++]=EstudiosPreviosDS.Fields.no_estudios_previos.toString();
		adminFields[i++]=EstudiosPreviosDS.Fields.descripcion_modal.toString();
		adminFields[i++]=EstudiosPreviosDS.Fields.descripcion.toString();
		adminFields[i++]=EstudiosPreviosDS.Fields.id_anhos.toString();
		adminFields[i++]=EstudiosPreviosDS.Fields.no_proceso.toString();
		adminFields[i++]=EstudiosPreviosDS.Fields.estado_general.toString();
		
		
		ListGridField[] fields = new ListGridField[adminFields.length];
		fields=EstudiosPreviosDS.getInstance().getDefineListGridFields(adminFields);
		fields[5].setHidden(false);
		// Shows the state code as a name: 1 is VoBo, 2 Aprobado, 0 Rechazado, 3 Pendiente, 4
		// Autorizado, and anything else is blank.
		fields[5].setCellFormatter(new CellFormatter(){
			 @Override
			 public String format(Object value, ListGridRecord record,int rowNum, int colNum) {
				if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("1")){
					return "VoBo";
				}else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("2")) {
					return "Aprobado";
					
				}else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("0")) {
					return "Rechazado";
				}else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("3")) {
					return "Pendiente";
				}else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("4")) {
					return "Autorizado";
				}else{
					return "";
				}
			}
			   });
		detalleList = new ListGridSH() {};
		detalleList.setTituloGrilla("Estudios Previos");
		detalleList.setAdminFields(fields);
		detalleList.getListGrid().setDataPageSize(500);
		detalleList.setAutoFetchData(true);
		detalleList.getListGrid().setShowAllRecords(true);
		// Simple selection with checkboxes lets several rows be checked at once for the bulk
		// approval.
		detalleList.getListGrid().setSelectionType(SelectionStyle.SIMPLE);
		detalleList.getListGrid().setSelectionAppearance(SelectionAppearance.CHECKBOX);
		return detalleList;
	}
	@Override
	public void eventoVolverTransaction(){
		super.eventoVolverTransaction();
		this.getPadre().eventoFiltrarTransaction();
	}
	@Override
	protected void eventoBoton1() {
			//Ventana Modal de aprobación
			 final WinModal win=new WinModal();
					WinModalAcciones acc=new WinModalAcciones() {
						CcAnho id_anho;
						DynamicForm dyn;
						
				        @Override
				        public void postDraw() {}
				        
				        @Override
				        public boolean permiteCancelar() {return true;}
				        
				        @Override
				        public void eventoCancelar() {
				        	win.getWindow().destroy();
				        }

				        @Override
				        public void eventoAceptar(WinModal winModal) {
				        	
				        	// Nothing is sent unless the modal form validates and at least one
				        	// grid row is checked.
				        	if(dyn.validate()){
				        		ListGrid list=detalleList.getListGrid();
				        		if (list.getSelection().length>0){
				        			// One-element array so the callbacks can decrement a shared
				        			// count. With three checked rows it goes 3, 2, 1, 0, and only
				        			// the last response triggers the return.
				        			final int[] pendientes={list.getSelection().length};
				        			
				        		
				        		for (ListGridRecord item : list.getSelection()) {
									// rec is the grid's own record object, so the new state,
									// approval date and edit flag are written into the row itself
									// before the update is sent.
									Record rec=item;
									rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),item.getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
									// 2 is the Aprobado code in Estados.
									rec.setAttribute(EstudiosPreviosDS.Fields.estado_general.toString(), "2");
									rec.setAttribute(EstudiosPreviosDS.Fields.fecha_aprobado.toString(), new Date());
									rec.setAttribute("bandera_editar", "1");
									EstudiosPreviosDS.getInstance().updateData(rec, new DSCallback() {
										@Override
										public void execute(DSResponse response,Object rawData, DSRequest request) {
											// Every response's message is shown. The count drops
											// on success and failure alike, so a failed update
											// still lets the return happen.
											WinModalError.mostrarMensaje(response, rawData, request);
											pendientes[0]--;
											// Each successful update refilters this screen.
											if(response.getStatus()==DSResponse.STATUS_SUCCESS)
												eventoFiltrarTransaction();//Filtramos en el hijo
											if(pendientes[0]==0)
												eventoVolverTransaction();
											}

										});				        			
								}	        		
				        		// The updates are asynchronous, so the window closes now and the
				        		// return runs once every response has arrived.
				        		win.getWindow().destroy();
				        		}else{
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

				        	//Solo un campo de Cabecera
				        	 id_anho=new CcAnho();
					         // The modal holds only a year item in a grouped form, and
					         // eventoAceptar validates this form.
					         dyn = new DynamicForm();
				        	dyn.setNumCols(4);
				        	dyn.setIsGroup(true);
					        dyn.setGroupTitle("Filtro");
					        dyn.setWidth("80%");
					        dyn.setWrapItemTitles(false);
				        	dyn.setFields(new FormItem[]{id_anho});
							return(dyn);
						}
					};
		        	
					// The actions are attached before iniciarWinModal starts the window, and the
					// button settings are applied after it.
					win.setWinModalAcciones(acc);
					win.setWidth(500);
					win.setHeight(300);
					win.setEspacioTop("5%");
					win.setEspacioBottom("5%");
					win.iniciarWinModal();
					win.setVerBotones(true);
					win.verBotonCerrar(true);
	}
}

/*
 * Header screen for the committee approval of estudios previos: a filterable grid over
 * EstudiosPreviosDS from which the user opens one of three detail transactions (approve, not
 * approved, pending) for the selected row. On each selection it queries ApruebaComiteDS,
 * NoApruebaComiteDS and PendienteComiteDS by id_estudios_previos. Each button is enabled only when
 * its data source has no row for that study. The selected record is shared between those callbacks
 * and the button handlers, which pass it to the chosen child with the INICIALIZAR action. The
 * entidad_cliente property decides whether the not-approved button and the status columns show.
 */
package net.oblabex.contratacion.client.mod.transaction.aprueba;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ApruebaComiteDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.NoApruebaComiteDS;
import net.oblabex.contratacion.client.ds.transaction.PendienteComiteDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraApruebaComiteTR extends FiltroGeneralTR { 

	/**
	 * Last selected row, or null. Button handlers hand it to the detail screens, and fetch
	 * callbacks compare against it to drop stale responses.
	 */
	private ListGridRecord record;
	CcMaeTer responsable;
	CcAbogado abogado; 
	CcTextItem no_proceso; 
	CcModalidadSeleccion modalidad;
	DetalleApruebaComiteTR detalleAprueba;
	DetalleNoApruebaComiteTR detalleNoApruebaComiteTR;
	DetallePendienteComiteTR detallePendienteComiteTR;
	
	CcTipoProceso tippro;
	
	private ListGridSH adminGrid;
	
	public CabeceraApruebaComiteTR() {
		super(EstudiosPreviosDS.getInstance());
		init(); 
	}   
	/**
	 * Registers the three detail transactions as children before configuring buttons, so
	 * invocarHijo can later open them.
	 */
	private void init(){
		  this.detalleAprueba = new DetalleApruebaComiteTR();
		  this.addTransaction(detalleAprueba);
	  
		  this.detalleNoApruebaComiteTR = new DetalleNoApruebaComiteTR();
		  this.addTransaction(detalleNoApruebaComiteTR);
		  
		  this.detallePendienteComiteTR = new DetallePendienteComiteTR();
		  this.addTransaction(detallePendienteComiteTR); 
		    
		  this.setTitulo("Estudios Previos");
		  
		  this.getButton1().setTitle("Aprobar");
		  this.getButton1().setWidth(180);
		  // Starts disabled and is only enabled by cambiaSelectedRecord once the selected study
		  // has no approval row.
		  this.getButton1().setDisabled(true);
		  this.getButton1().setIcon("./icon/add.png");
		    
		  // The property value must be integer text; otherwise parseInt throws
		  // NumberFormatException and the screen fails to build.
		  int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
			
 		  // Both branches set the same title, width, icon and disabled state. Only a value of 2
 		  // makes the "No Aprobado" button visible.
 		  if( aplica_emp == 2){
 			  this.getButton2().setTitle("No Aprobado");
 			  this.getButton2().setWidth(180);
 			  this.getButton2().setDisabled(true);
 			  this.getButton2().setIcon("./icon/add.png");
 			  this.getButton2().setVisible(true);
 		  }else{   
 			  this.getButton2().setTitle("No Aprobado");
 			  this.getButton2().setWidth(180);
 			  this.getButton2().setDisabled(true);
 			  this.getButton2().setIcon("./icon/add.png");
 			  this.getButton2().setVisible(false);
 		  }
 		     
		  // The pending button is always hidden, although cambiaSelectedRecord still toggles its
		  // enabled state.
		  this.getButton3().setTitle("Pendiente");
		  this.getButton3().setWidth(180);
		  this.getButton3().setDisabled(true);
		  this.getButton3().setIcon("./icon/add.png");
		  this.getButton3().setVisible(false);
		  
		  this.getButton4().setVisible(false);
	 	}
	
	@Override
    protected ListGridSH defineAdminGrid() {
		// Definir los campos como un arreglo de String
		    int i = 0;
		    // The array has exactly 20 slots, one per assignment below, so adding a column means
		    // enlarging it.
		    final String[] listFields = new String[20];
		    
			listFields[i++] = EstudiosPreviosDS.Fields.no_estudios_previos.toString();
			listFields[i++] = EstudiosPreviosDS.Fields.modalidad.toString();
			listFields[i++] = EstudiosPreviosDS.Fields.descripcion_modal.toString();
			listFields[i++] = EstudiosPreviosDS.Fields.descripcion.toString();
			listFields[i++] = EstudiosPreviosDS.Fields.id_anhos.toString();
			listFields[i++] = EstudiosPreviosDS.Fields.estado_general.toString();
			listFields[i++] = EstudiosPreviosDS.Fields.est_a.toString();
			listFields[i++] = EstudiosPreviosDS.Fields.est_na.toString();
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
			
			// The indexes used below follow listFields' order: 5 is estado_general, 6 is est_a and
			// 7 is est_na. Reordering the list moves the formatters to other columns.
			ListGridField[] fields = EstudiosPreviosDS.getInstance().getDefineListGridFields(listFields);
			fields[5].setHidden(true);
			
			//SI	  =  2
			//NO	  =  0
			//Pendiente =  3
			
			 fields[5].setCellFormatter(new CellFormatter(){
					public String format(Object value, ListGridRecord record,
							int rowIndex, int colIndex) {
						 						  
 						if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("1")) {
							return "VoBo";
						}else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("2")) {
							return "Aprobado";	
						}
						 else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("0")) {
							return "Rechazado";
						}
						else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("3")) {
							return "Pendiente";
						}
						else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("4")) {
							return "Autorizado";
						} 
					
						else{
							return  "";
						}
						
					}
		 
				});
			 // Read again here because defineAdminGrid may run independently of init.
			 int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
				
		 		  if( aplica_emp == 2){

		 			// With entidad_cliente 2, the approval and non-approval columns are shown
		 			// centred. For example, est_a 3 with fecha_a null renders "Aprobado - ".
		 			fields[6].setAlign(Alignment.CENTER);
					fields[6].setHidden(false);
   					fields[6].setCellFormatter(new CellFormatter(){
 					public String format(Object value, ListGridRecord record,
							int rowIndex, int colIndex) {
 						// The approved column checks est_a against 3, while the not-approved
 						// column checks est_na against 1.
 						if (record.getAttributeAsInt(EstudiosPreviosDS.Fields.est_a.toString()) == 3) {
 							String fecha_a = "";
 							if (record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString()) != null) {
 								fecha_a = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString());
							}
							return "Aprobado - "+ fecha_a;
						}
						
						else{
							return  "";
						}
						
					}
		 
				});
					//NO  APROBADO					
					fields[7].setAlign(Alignment.CENTER);
					fields[7].setHidden(false);
					fields[7].setCellFormatter(new CellFormatter(){
	 				public String format(Object value, ListGridRecord record,
								int rowIndex, int colIndex) {
	 						if (record.getAttributeAsInt(EstudiosPreviosDS.Fields.est_na.toString()) == 1) {
	 							String fecha_na = "";
	 							if (record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString()) != null) {
									fecha_na = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString());
								}
								return "No Aprobado - "+ fecha_na;
							}
							
							else{
								return  "";
							}
							
						}
			 
					});
		 		  }
		 		  
		 		  
		 		  else{
		 			 
			 			// For any other client value, the same formatters are attached, but both
			 			// status columns stay hidden.
			 			fields[6].setAlign(Alignment.CENTER);
						fields[6].setHidden(true);
	 					fields[6].setCellFormatter(new CellFormatter(){
	 					public String format(Object value, ListGridRecord record,
								int rowIndex, int colIndex) {
	 						if (record.getAttributeAsInt(EstudiosPreviosDS.Fields.est_a.toString()) == 3) {
	 							String fecha_a = "";
	 							if (record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString()) != null) {
	 								fecha_a = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString());
								}
								return "Aprobado - "+ fecha_a;
							}
							
							else{
								return  "";
							}
							
						}
			 
					});
						//NO  APROBADO					
						fields[7].setAlign(Alignment.CENTER);
						fields[7].setHidden(true);
						fields[7].setCellFormatter(new CellFormatter(){
		 				public String format(Object value, ListGridRecord record,
									int rowIndex, int colIndex) {
		 						if (record.getAttributeAsInt(EstudiosPreviosDS.Fields.est_na.toString()) == 1) {
		 							String fecha_na = "";
		 							if (record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString()) != null) {
										fecha_na = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString());
									}
									return "No Aprobado - "+ fecha_na;
								}
								
								else{
									return  "";
								}
								
							}
				 
						});
		 		  }
			
				adminGrid = new ListGridSH(){ };
				
				// The grid does not load rows when drawn; data only arrives when a fetch is
				// issued, such as through the filter.
				adminGrid.setAutoFetchData(false);
				
				adminGrid.setAdminFields(fields);
				
				// Rows are requested 100 at a time.
				adminGrid.getListGrid().setDataPageSize(100);
				
				adminGrid.setTituloGrilla("Estudios Previos");
				
				return adminGrid;
	}
	
	/**           
	 * Cuando se cambia el data selected
	 */
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		
		// Stored before any request so that each callback can tell whether the user has since
		// moved to another row.
		record = listGridRecord;
		
		// Clearing the selection disables all three actions.
		if(listGridRecord == null){
			this.getButton1().disable();
			this.getButton2().disable();
			this.getButton3().disable();
		    return;
		}
	   
		Criteria c = new Criteria(); 
	    c.addCriteria("id_estudios_previos", record.getAttributeAsString("id_estudios_previos"));
	    
	    // Three independent asynchronous lookups, one per button. An empty response means no
	    // decision of that kind exists yet, so the button is enabled.
	    ApruebaComiteDS.getInstance().fetchData(c, new DSCallback() {
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				
				// Ignores the reply if another row was selected meanwhile. For example, select A
				// then B: A's late response finds record == B and changes nothing.
				if (CabeceraApruebaComiteTR.this.record != listGridRecord) {
					return;
				}
				if (response.getData().length == 0) {
					CabeceraApruebaComiteTR.this.getButton1().setDisabled(false);
				}
				else{
					CabeceraApruebaComiteTR.this.getButton1().setDisabled(true);
				}
				
			}
		});
	    
	    NoApruebaComiteDS.getInstance().fetchData(c, new DSCallback() {
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				
				if (CabeceraApruebaComiteTR.this.record != listGridRecord) {
					return;
				}
				if (response.getData().length == 0) {
					CabeceraApruebaComiteTR.this.getButton2().setDisabled(false);
				}

				else{
					CabeceraApruebaComiteTR.this.getButton2().setDisabled(true);
				}
				
			}
		});
	    
	    PendienteComiteDS.getInstance().fetchData(c, new DSCallback() {
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				
				if (CabeceraApruebaComiteTR.this.record != listGridRecord) {
					return;
				}
				if (response.getData().length == 0) {
					CabeceraApruebaComiteTR.this.getButton3().setDisabled(false);
				}

				else{
					CabeceraApruebaComiteTR.this.getButton3().setDisabled(true);
				}
				
			}
		});
	    
	    }
	
	/**
	 * The record and the INICIALIZAR action must be set before invocarHijo so the child opens
	 * initialised with the selected study.
	 */
	protected void eventoBoton1() {
		this.setRecordItem(this.record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleAprueba);
	}
	
	protected void eventoBoton3() {
		this.setRecordItem(this.record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detallePendienteComiteTR);
	}
		
	protected void eventoBoton2() {
		this.setRecordItem(this.record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleNoApruebaComiteTR);
	}	
	  
	/**
	 * These locals shadow the same-named fields, so only tippro is stored in a field by this
	 * method.
	 */
	protected FormItem[] generarFilterItems() {
		
		CcMaeTer responsable = new CcMaeTer();
 		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		// Hidden items defaulting to "1", so the filter carries estado=1 and activo=1 without the
		// user seeing or editing them.
		CcTextItem estado = new CcTextItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue("1");
		CcTextItem activo = new CcTextItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue("1");
		estado.setVisible(false);
		activo.setVisible(false);
 		tippro = new CcTipoProceso();
   		
		FormItem[] array = new FormItem[] {		
				tippro, 
				responsable,
				abogado,
				no_proceso,
				modalidad,
				estado,
				activo,
				};
		
		return array;
	}
 


	/**
	 * No date-range filter items for this screen.
	 */
	protected FormItem[] filterFechas() {
 		return null;
	}
	/**
	 * No report service is defined for this screen.
	 */
	protected String defineServicioJasper() { 
		return null;
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
 		
	}
 
}

/*
 * Builds a search screen over ConsultaEstudiosPreviosDS whose filter form (year, process type,
 * selection mode, creation date range, responsible, lawyer, area, process number and study number)
 * drives a document grid. A grid selection reaches cambiaSelectedRecord, which stores it in record
 * and enables the first button. That button hands the record to the child DetalleAdjuntoEPTR
 * registered in init. Each row's download button opens a PDF page for that row's study in a new
 * browser window. The year, start-date and end-date items share state: changing the year moves
 * both dates into that year, and each date handler keeps the range ordered.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ConsultaEstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraAdjuntoEPTR  extends FiltroGeneralTR{
	   private ListGridRecord record;// Guarda el registro que se seleccionó
	   CcMaeTer responsable;
	   CcAbogado abogado;
	   CcTextItem no_proceso;
	   CcModalidadSeleccion modalidad;
	   /**
	    * Child transaction registered in init and opened by eventoBoton1 with the stored record.
	    */
	   DetalleAdjuntoEPTR ceDetalleAdjuntoEP;
	   CcTipoProceso tippro;
	   CcTextItem version;
	   private CcAnho id_anhos;// vigencia
	   private CcTextItem id_estudios_previos;
	   private CcDateItem fecha_ini;
	   private CcDateItem fecha_fin;
	   private ListGridSH adminGrid;//Grupo grilla General
	   
	   
	   
	   
	   public CabeceraAdjuntoEPTR(){
		  super(ConsultaEstudiosPreviosDS.getInstance());
		  init();
	   }
	   
	   /**
	    * Depends on the inherited buttons existing when it runs. The first button starts disabled
	    * until cambiaSelectedRecord receives a row, and buttons two to four are hidden.
	    */
	   private void init(){ //Otras inicializaciones
		   ceDetalleAdjuntoEP=new DetalleAdjuntoEPTR();
			addTransaction(ceDetalleAdjuntoEP);
			setTitulo("Consulta Estudios Previos y Documentos Anexos"); //FORMS
			getButton1().setTitle("Consultar Anexos");
			getButton1().setWidth(180);
			getButton1().setDisabled(true);//Inicia Inactivo
			getButton1().setIcon("./icon/add.png");
			getButton2().setVisible(false); //oculta boton
			getButton3().setVisible(false); //oculta boton
			getButton4().setVisible(false); //oculta boton
	   }
		@Override
		protected ListGridSH defineAdminGrid() { //GRID FILTRO
		
			adminGrid = new ListGridSH() {
			};
			adminGrid.getListGrid().setDataPageSize(500);
			adminGrid.setTituloGrilla("Documentos");
			adminGrid.setVisibleColJasperButtons(true);
			adminGrid.setVisibleEXCEL(false);
			adminGrid.setTituloColJasper("Descargar");
			// Wires each row's download button. The row's Record is captured as final, so the
			// click handler reads the row it was built for.
			adminGrid.setJasperConfiguration(new JasperRecordComponent() {

				@Override
				public void jasperRecordConfiguration(ImgButton jasperPdf, ConsultaGenerica.FormatJasper format,final Record record) {
				               
				               
				                jasperPdf.addClickHandler(new ClickHandler() {

				                        @Override
				                        public void onClick(ClickEvent event) {
				                                  
				                               
				                                // The base address comes from the application
				                                // property serviceHtml_url with co_pdf_ep/pdf
				                                // appended. For a row whose study id is 15 the
				                                // result is the base followed by
				                                // co_pdf_ep/pdf?id_estudios_previos=15, and a row
				                                // without an id gets the bare page.
				                                String codePDFPage=AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() +"co_pdf_ep/pdf";
			                               
				                                if(record.getAttribute(ConsultaEstudiosPreviosDS.Fields.id_estudios_previos.toString())!=null){
				                                              codePDFPage+="?id_estudios_previos="+record.getAttribute(ConsultaEstudiosPreviosDS.Fields.id_estudios_previos.toString());
				                                }
				                                	HTMLPane htmlPane = new HTMLPane();
				    				            	htmlPane.setWidth(802);
				    				            	htmlPane.setHeight(450);
				    				            	htmlPane.setCanDragReposition(true);
				    				            	htmlPane.setCanDragResize(true);
				    				            	htmlPane.setContentsType(ContentsType.PAGE);
				    				            	htmlPane.setContentsURL(codePDFPage);
				    				        	
				                                // Opens the built address in a new browser window.
				                                // The empty name and features strings leave both to
				                                // the browser's defaults.
				                                Window.open(codePDFPage,"","");
				                        }


				                        
				                });
				        }
			});
			return adminGrid;
		}
	  
		@Override
		protected void cambiaSelectedRecord(ListGridRecord listGridRecord) { //Bandera que se activo al cambiar filtro de cabecera
			// Kept for eventoBoton1. A null record means nothing is selected, so the button is
			// disabled and the child cannot be opened without a row.
			this.record = listGridRecord;
			if (record == null) { //si no hay valo activo sirve para deshabilitar
				getButton1().disable();
			} else {
				getButton1().enable();
			}
		}
		
		@Override
		protected void eventoBoton1() {
			// Hands the stored selection to the child: the record and the INICIALIZAR action are
			// set on this transaction before invocarHijo opens ceDetalleAdjuntoEP.
			this.setRecordItem(record);
			this.setAccionItem(ConstanteItem.INICIALIZAR);
			this.invocarHijo(this.ceDetalleAdjuntoEP);
		}
		
		
		@Override
		protected FormItem[] generarFilterItems() {//TIPO DE BUSQUEDA
				 // The year is required and cannot be typed, because the key filter is an empty
				 // character class that matches no key. It can only be picked from its list.
				 id_anhos=new CcAnho(); 
				 id_anhos.setTitle("Vigencia");
				 id_anhos.setRequired(true);		//El año es requerido
				 id_anhos.setKeyPressFilter("[]");	//que el control no se escribe por teclado
				 id_anhos.setColSpan(4);
				
					
				final CcModalidadSeleccion consultamodalidad=new CcModalidadSeleccion(); 
				fecha_ini=new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);  
				fecha_fin=new CcDateItem("fecha_fin", "Fecha Creación Hasta", false, true);
				fecha_ini.setRequired(true);
				fecha_fin.setRequired(true);
				
				//Cuando cambia el año se conservan el mes y el día de ambas fechas
				id_anhos.addChangedHandler(new ChangedHandler() {
					 @Override
					 public void onChanged(ChangedEvent event) {
						// Rebuilds both dates from the new year plus each date's own month and
						// day, joined as year-month-day and converted by invertFormat before being
						// set.
						String year=id_anhos.getValueAsString();
						fecha_ini.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
			            fecha_fin.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
					 }
				 });				
				
				fecha_ini.updateFirstDay();
				 fecha_ini.addChangedHandler(new ChangedHandler() {
						
						@Override
						public void onChanged(ChangedEvent event) {
							// Forces the picked start date into the selected year. If it then
							// falls after the end date, a dialog appears, and whatever the answer,
							// the start date is reset to the end date and refocused so the range
							// does not stay inverted.
							fecha_ini.setValue(DateToolSH.invertFormat(id_anhos.getValueAsString() + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
							 if(fecha_ini.getValueAsDate()!=null && fecha_fin.getValueAsDate()!=null && fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate())>0){
								 SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a "+fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
										
										@Override
										public void execute(Boolean value) {
										    fecha_ini.setValue(fecha_fin.getValueAsDate());
										    fecha_ini.focusInItem();
										}
									});
							 }
						}
					});
				 
				 fecha_fin.addChangedHandler(new ChangedHandler() {
						@Override
						public void onChanged(ChangedEvent event) {
							// Applies the same year forcing to the end date.
							fecha_fin.setValue(DateToolSH.invertFormat(id_anhos.getValueAsString() + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
							
							 // Mirror of the start-date check: an end date before the start date
							 // is replaced by the start date after the dialog.
							 if(fecha_fin.getValueAsDate()!=null && fecha_ini.getValueAsDate()!=null && fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate())<0){
								 SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a "+fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
										
										@Override
										public void execute(Boolean value) {
										    fecha_fin.setValue(fecha_ini.getValueAsDate());
										    fecha_fin.focusInItem();
										}
									});
							 }
								
						}
					});
				 
				CcMaeTer responsable=new CcMaeTer();  
				responsable.setTitle("Responsable");

				 CcAbogado abogado=new CcAbogado();
				CcTextItem no_proceso=new CcTextItem("no_proceso", "No Proceso");
				no_proceso.setOnClickClear(true);
					
				 final CcTipoProceso tippro = new CcTipoProceso(); 
				
				final CcArea area=new CcArea(); 
				
				// Choosing a process type narrows the selection-mode list: the type id is added as
				// an id_tipo_proceso filter and the list is fetched again.
				tippro.addChangedHandler(new ChangedHandler() {
						 @Override
						 public void onChanged(ChangedEvent event) {
							consultamodalidad.addAttributeFilter("id_tipo_proceso", tippro.getValueAsString());
							consultamodalidad.fetchData();
						 }
					 });
				
				
				id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
				id_estudios_previos.setWidth(150);
				id_estudios_previos.setTextAlign(Alignment.CENTER);
				id_estudios_previos.setOnClickClear(true);
				
			
				 // These items make up the filter. fecha_ini and fecha_fin are also returned by
				 // filterFechas.
				 FormItem[] array={id_anhos, tippro,consultamodalidad,fecha_ini,fecha_fin,responsable,abogado,area,no_proceso,id_estudios_previos};
				
				return(array);
				
		}
		
		/**
		 * Returns the same two items that generarFilterItems creates, so both entries are null if
		 * it is called before that method.
		 */
		protected FormItem[] filterFechas(){
			FormItem[] array={
				 fecha_ini,
				 fecha_fin
			};
			return array;
		}
		
		/**
		 * No report service name is given for this screen.
		 */
		protected String defineServicioJasper() {
			return null;
		}
}

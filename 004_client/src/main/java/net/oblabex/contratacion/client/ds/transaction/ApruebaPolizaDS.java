/*
 * Defines a SmartGWT data source for policy approval records: the server field schema, the grid
 * columns and the edit form items. The form takes the start date as the latest of the approval,
 * ARL and RP dates. Start and end dates drive a fetch from DiferenciaEntreFechasDS that fills the
 * read-only days, months and years term fields. Two upload windows attach PDF files for the
 * contract and the policy approval form. The item fields are assigned only in
 * defineReplaceFieldItem, so calcularFechaInicio and changeFechaInicio need that method to have
 * run first.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.ds.parametricas.DiferenciaEntreFechasDS;

public class ApruebaPolizaDS extends BaseDataSource {

	/**
	 * Term parts shown read-only in the form; only the date-difference response or the zero reset
	 * writes them.
	 */
	CcTextItem dias_plazo;
	CcTextItem meses_plazo;
	CcTextItem anhos_plazo;

	/**
	 * Date items shared by the anonymous change handlers and the two public helper methods.
	 */
	CcDateItem fecha_arl ;
	CcDateItem fecha_rp  ;
	CcDateItem fecha_inicio;
	CcDateItem fecha_aprueba_poliza;
	CcDateItem fecha_terminacion  ;	
	/**
	 * Contract upload set: the modal window, its upload action and the text item that holds the
	 * chosen file name.
	 */
	WinModal winModal_cab;
	WinModalFileUpload  archivo_cab;
	CcTextItem nombre_archivo;
	/**
	 * Policy approval upload set, built the same way as the contract one.
	 */
	WinModal winModal_cab1;
	WinModalFileUpload  archivo_cab1;
	CcTextItem nombre_archivo1;


	/**
	 * Each constant's toString() gives the field name used as the key in the schema, the grid and
	 * the form items.
	 */
	public enum Fields {
		id_aprueba_poliza, id_contrato, fecha_aprueba_poliza, fecha_inicio, fecha_terminacion, adjunto_poliza,
		fecha_liquidacion,	completo_proceso, no_contrato, id_anhos, proceso, valor_contrato,
		completo_contra, completo_supervisor, fecha_firma_secop,
		adjunto_contrato, dias_plazo, meses_plazo, anhos_plazo, fecha_arl, fecha_rp, adjuntos;
	}

	/**
	 * Null until the first getInstance call, which creates the shared CRUD instance.
	 */
	public static ApruebaPolizaDS instance = null;

	// Retorna la instancia singleton del DataSource
	public static ApruebaPolizaDS getInstance() {
		if (instance == null) {
			// The same name, co_aprueba_poliza, is passed as both the module name and the report
			// name.
			instance = new ApruebaPolizaDS(TypeDS.CRUD, "co_aprueba_poliza", "co_aprueba_poliza");
		}
		return instance;
	}

	// Constructor del DataSource
	public ApruebaPolizaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// Hidden integer primary key that identifies each approval record.
		DataSourceField f = new DataSourceField(Fields.id_aprueba_poliza.toString(),
				FieldType.INTEGER, "Id Adición Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_contrato.toString(),FieldType.INTEGER,"Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);    
		f = new DataSourceField(Fields.fecha_aprueba_poliza.toString(),FieldType.DATE,"Fecha Aprobación de Poliza");
		f.setRequired(true);
		fieldsDS.add(f);  
		f = new DataSourceField(Fields.fecha_arl.toString(),FieldType.DATE,"Fecha Arl");
		fieldsDS.add(f);  
		f = new DataSourceField(Fields.fecha_rp.toString(),FieldType.DATE,"Fecha Rp");
		fieldsDS.add(f);  
		f = new DataSourceField(Fields.fecha_inicio.toString(),FieldType.DATE,"Fecha Inicio");
		fieldsDS.add(f);    
		f = new DataSourceField(Fields.fecha_firma_secop.toString(),FieldType.DATE,"Fecha Firma Secop");
		fieldsDS.add(f);   		
		f = new DataSourceField(Fields.fecha_terminacion.toString(),FieldType.DATE,"Fecha Terminación");
		fieldsDS.add(f);      
		f = new DataSourceField(Fields.dias_plazo.toString(),FieldType.INTEGER, "Dias Plazo Terminación");
		fieldsDS.add(f); 
		f = new DataSourceField(Fields.adjunto_poliza.toString(),FieldType.TEXT, "Adjunto Poliza",500);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.meses_plazo.toString(),FieldType.INTEGER, "Meses Plazo Terminación");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.adjunto_contrato.toString(),FieldType.TEXT, "Adjunto Contrato",500);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.anhos_plazo.toString(),FieldType.INTEGER, "Años Plazo Terminación");
		fieldsDS.add(f);
		// Stored as a DATE, but the form edits it through a free-text item.
		f = new DataSourceField(Fields.fecha_liquidacion.toString(),FieldType.DATE, "Fecha Liquidación",4000);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();		
		CellFormat cellformat = new CellFormat();
		ListGridField f = new ListGridField(Fields.fecha_aprueba_poliza.toString(),"Fecha Aprobación de Poliza", 230);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_inicio.toString(),"Fecha Inicio", 210);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_terminacion.toString(),"Fecha Terminación", 210);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_firma_secop.toString(),"Fecha Firma Secop", 230);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_liquidacion.toString(),"Fecha Liquidación", 210);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.dias_plazo.toString(),"Dias Plazo", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.meses_plazo.toString(),"Meses Plazo", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.anhos_plazo.toString(),"Años Plazo", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		// The Informes column is bound to the adjuntos key, which the schema above does not
		// declare.
		f = new ListGridField(Fields.adjuntos.toString(),"Informes", 160);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Reads the entidad_cliente property as an integer that selects which attachments and term
		// fields appear; Integer.parseInt throws NumberFormatException on anything that is not an
		// integer string.
		int aplica_emp=Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		dias_plazo = new CcTextItem(Fields.dias_plazo.toString(),"Dias Plazo");
		meses_plazo = new CcTextItem(Fields.meses_plazo.toString(),"Meses Plazo");
		anhos_plazo = new CcTextItem(Fields.anhos_plazo.toString(),"Años Plazo");
		dias_plazo.setTextAlign(Alignment.CENTER);
		meses_plazo.setTextAlign(Alignment.CENTER);
		anhos_plazo.setTextAlign(Alignment.CENTER);
		dias_plazo.setWidth(50);
		meses_plazo.setWidth(50);
		anhos_plazo.setWidth(50);
		// Disabled so the term parts come only from the date handlers, not from typing.
		dias_plazo.setDisabled(true);
		meses_plazo.setDisabled(true);
		anhos_plazo.setDisabled(true);

		fecha_aprueba_poliza = new CcDateItem(Fields.fecha_aprueba_poliza.toString(),"Fecha Aprueba Poliza",false);
		fecha_arl = new CcDateItem(Fields.fecha_arl.toString(),"Fecha Arl",false);
		fecha_rp = new CcDateItem(Fields.fecha_rp.toString(),"Fecha Rp",false);
		fecha_inicio  = new CcDateItem(Fields.fecha_inicio.toString(),"Fecha Inicio",false);
		fecha_terminacion   = new CcDateItem(Fields.fecha_terminacion.toString(),"Fecha Terminacion", false);
		final CcDateItem fecha_liquidacion = new CcDateItem(Fields.fecha_liquidacion.toString(),"Fecha Liquidación",false);
		
		// An approval date change first recomputes the start date as the latest of the three
		// dates, then checks start against end and refreshes the term.
		fecha_aprueba_poliza.addChangedHandler( new ChangedHandler() {
			public void onChanged(ChangedEvent event) {

				calcularFechaInicio();
				changeFechaInicio();
			}
		});
		// Uses a plain text field with date checking off, so typed text is accepted; the value
		// starts out cleared.
		fecha_liquidacion.setUseTextField(true);
		fecha_liquidacion.setEnforceDate(false);
		fecha_liquidacion.setValue((String) null);
		fecha_inicio.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) 
			{ 			    
				changeFechaInicio();
			}
		});
		fecha_terminacion.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event)
			{ 
				// If either date is empty the handler returns and leaves the term unchanged.
				if( fecha_inicio.getValueAsDate() == null || fecha_terminacion.getValueAsDate() == null )
				{
					return;
				}
				// End before start: the start is pulled back to the end and the term becomes 0/0/0
				// without a server call.
				if( fecha_terminacion.getValueAsDate().compareTo(fecha_inicio.getValueAsDate()) < 0)
				{
					fecha_inicio.setValue(fecha_terminacion.getValueAsDate());
					fecha_inicio.focusInItem();
					dias_plazo.setValue((int) 0);
					meses_plazo.setValue((int) 0);
					anhos_plazo.setValue((int) 0);
				}
				else
				{
					// Otherwise both formatted dates go to the date-difference source as fecha_ini
					// and fecha_fin.
					Criteria cri = new Criteria();
					cri.setAttribute("fecha_ini", DateToolSH.formatDate(fecha_inicio.getValueAsDate()));
					cri.setAttribute("fecha_fin", DateToolSH.formatDate(fecha_terminacion.getValueAsDate()));
					DiferenciaEntreFechasDS.getInstance().fetchData(cri,new DSCallback() {
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							// Called before the status check, so it gets every response,
							// successful or not.
							WinModalError.mostrarMensaje(response, rawData, request);
							if (response.getStatus() != DSResponse.STATUS_SUCCESS) {     
								dias_plazo.setValue((int) 0);
								meses_plazo.setValue((int) 0);
								anhos_plazo.setValue((int) 0);
								return;
							}
							Record []datos =response.getData() ;
							// Only the first record is read; for example dias "15", meses "2" and
							// anhos "1" fill the three fields with 15, 2 and 1.
							int dias = Integer.parseInt(datos[0].getAttribute("dias")) ;
							int meses = Integer.parseInt(datos[0].getAttribute("meses")) ;
							int anhos = Integer.parseInt(datos[0].getAttribute("anhos")) ;
							dias_plazo.setValue(dias);
							meses_plazo.setValue(meses);
							anhos_plazo.setValue(anhos);
						}
					});
				}

			}
		});
		
		final CcDateItem fecha_firma_secop = new CcDateItem(Fields.fecha_firma_secop.toString(),"Fecha Firma SECOP",false);
		fecha_firma_secop.setVisible(true);
		// The time code is taken once, when the items are built, and both uploads use it as the
		// prefix of their labels.
		Date now = new Date();
		String codigoTimeLog = DateToolSH.getcodigoTimeLog(now);
		String nombre_adj =codigoTimeLog;
		// Only PDF files are accepted by both uploads; the list is set again each time a window
		// opens.
		final String[] extention=  {"pdf"};

		// ------------------------------- Item para traer adjunto del contrato ----------------------------------------------------------//
		nombre_archivo  = new CcTextItem(Fields.adjunto_contrato.toString(),"Adjunto Contrato" );
		nombre_archivo.setShowIfCondition(new FormItemIfFunction() {
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				return true;
			}	        	
		});		

		// Links the upload action to nombre_archivo so that the text item holds the uploaded
		// file's name.
		archivo_cab = new WinModalFileUpload("contrato",nombre_archivo,nombre_adj+" Adjunto");		
		winModal_cab = new WinModal();	
		winModal_cab.setHeight(250);
		archivo_cab.setMultiCarga(false);//no permite cargar multiples archivos... 
		nombre_archivo.setOnClickClear(true);
		archivo_cab.setBloquedar_text(false);
		//Cuando se desencadene el evento, limpia el valor y facilita una nueva carga de archivo...
		nombre_archivo.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				// A click empties the stored name and lets the upload accept a new file.
				nombre_archivo.clearValue();
				archivo_cab.habilitarNuevaCarga();							
			}
		});
		winModal_cab.setWinModalAcciones(archivo_cab);		
		nombre_archivo.setIcons(new FormItemIcon());		
		nombre_archivo.addIconClickHandler(new IconClickHandler() {

			@Override
			public void onIconClick(IconClickEvent event) {					
				// The icon opens the upload window, restores the PDF filter and allows a new
				// upload.
				winModal_cab.iniciarWinModal();
				archivo_cab.setValidExtensions(extention);
				archivo_cab.habilitarNuevaCarga();				
			}
		});
		archivo_cab.setValidExtensions(extention);
		nombre_archivo.setKeyPressFilter("[]");
		// Entity 1 shows the contract attachment and requires it; any other value hides it and
		// drops the requirement.
		if(aplica_emp==1){
			nombre_archivo .setVisible(true);	
			nombre_archivo .setRequired(true);
		}else{
			nombre_archivo .setVisible(false);
			nombre_archivo .setRequired(false);
		}	

		// ------------------------------- Item para traer adjunto de la poliza ----------------------------------------------------------//
		nombre_archivo1  = new CcTextItem(Fields.adjunto_poliza.toString(),"Adjunto Formulario Aprobación Póliza" );
		nombre_archivo1.setShowIfCondition(new FormItemIfFunction() {
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				return true;
			}	        	
		});		


		archivo_cab1 = new WinModalFileUpload("adjunto_poliza",nombre_archivo1,nombre_adj+" Adjunto_poliza");		
		winModal_cab1 = new WinModal();	
		winModal_cab1.setHeight(250);
		archivo_cab1.setMultiCarga(false);//no permite cargar multiples archivos... 
		nombre_archivo1.setOnClickClear(true);
		archivo_cab1.setBloquedar_text(false);
		//Cuando se desencadene el evento, limpia el valor y facilita una nueva carga de archivo...
		nombre_archivo1.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				nombre_archivo1.clearValue();
				archivo_cab1.habilitarNuevaCarga();							
			}
		});
		winModal_cab1.setWinModalAcciones(archivo_cab1);		
		nombre_archivo1.setIcons(new FormItemIcon());		
		nombre_archivo1.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {					
				winModal_cab1.iniciarWinModal();
				archivo_cab1.setValidExtensions(extention);
				archivo_cab1.habilitarNuevaCarga();				
			}
		});
		archivo_cab1.setValidExtensions(extention);
		nombre_archivo1.setKeyPressFilter("[]");
		// The policy attachment is required by default; only entity 2 hides it and lifts that
		// requirement.
		nombre_archivo1.setRequired(true);
		if(aplica_emp==2){
			nombre_archivo1.setRequired(false);
			nombre_archivo1.setVisible(false);
		}
		// The term fields are visible only for entity 1.
		if(aplica_emp==1){
			dias_plazo.setVisible(true);
			meses_plazo.setVisible(true);
			anhos_plazo.setVisible(true);
		}else{
			dias_plazo.setVisible(false);
			meses_plazo.setVisible(false);
			anhos_plazo.setVisible(false);
		}

		// ARL, RP and start dates cannot be edited here; the start is set only by
		// calcularFechaInicio or the end-date handler.
		fecha_arl.setDisabled(true);
		fecha_rp.setDisabled(true);
		fecha_inicio.setDisabled(true);
		// The order of this array sets the order of the items in the form.
		FormItem []array ={fecha_aprueba_poliza,  fecha_inicio,  fecha_terminacion , fecha_liquidacion, nombre_archivo, nombre_archivo1,fecha_firma_secop, fecha_arl, fecha_rp, dias_plazo , meses_plazo, anhos_plazo} ;
		return  array ;
	}



	/**
	 * Picks the latest of approval, RP and ARL as the start date. Example: approval on day 10, RP
	 * on day 5, ARL on day 12 gives approval after RP but not after ARL, so the start is day 12.
	 * Ties go to the later-checked date, with ARL winning on the final equality.
	 */
	public void calcularFechaInicio(){
		// The approval date is later than RP, so the choice is between approval and ARL.
		if( fecha_aprueba_poliza.getValueAsDate().compareTo(fecha_rp.getValueAsDate()) > 0 ){ 
			if(fecha_aprueba_poliza.getValueAsDate().compareTo(fecha_arl.getValueAsDate()) > 0 ){ 
				fecha_inicio.setValue(fecha_aprueba_poliza.getValueAsDate());
			}
			else{
				fecha_inicio.setValue(fecha_arl.getValueAsDate());	
			}	  
		}
		else{
			// RP is on or after the approval date, so the choice is between RP and ARL.
			if( fecha_rp.getValueAsDate().compareTo(fecha_arl.getValueAsDate()) > 0 ){
				fecha_inicio.setValue(fecha_rp.getValueAsDate());
			}else{
				fecha_inicio.setValue(fecha_arl.getValueAsDate());		
			}
		}
	}

	/**
	 * Keeps the end on or after the start. If the start is later, the end is moved up to it and
	 * the term becomes 0/0/0. Otherwise the term is fetched from the server. While either date is
	 * empty, the term is left as it is.
	 */
	public void changeFechaInicio(){
		if( fecha_inicio.getValueAsDate() == null || fecha_terminacion.getValueAsDate() == null )
		{
			// Without both dates there is no term to compute yet.
		}
		else if( fecha_inicio.getValueAsDate().compareTo(fecha_terminacion.getValueAsDate()) > 0)
		{
			// The start is later, so the end is moved up to it and focus goes to the end date.
			fecha_terminacion.setValue(fecha_inicio.getValueAsDate());
			fecha_terminacion.focusInItem();
			dias_plazo.setValue((int) 0);
			meses_plazo.setValue((int) 0);
			anhos_plazo.setValue((int) 0);
		}
		else
		{
			// Same request as the end-date handler: both dates are formatted and sent as fecha_ini
			// and fecha_fin.
			Criteria cri = new Criteria();
			cri.setAttribute("fecha_ini", DateToolSH.formatDate(fecha_inicio.getValueAsDate()));
			cri.setAttribute("fecha_fin", DateToolSH.formatDate(fecha_terminacion.getValueAsDate()));
			DiferenciaEntreFechasDS.getInstance().fetchData(cri,new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					// Shows any server message first; a failed status then resets the term to
					// 0/0/0.
					WinModalError.mostrarMensaje(response, rawData, request);
					if (response.getStatus() != DSResponse.STATUS_SUCCESS) {     
						dias_plazo.setValue((int) 0);
						meses_plazo.setValue((int) 0);
						anhos_plazo.setValue((int) 0);
						return;
					}
					Record []datos =response.getData() ;
					int dias = Integer.parseInt(datos[0].getAttribute("dias")) ;
					int meses = Integer.parseInt(datos[0].getAttribute("meses")) ;
					int anhos = Integer.parseInt(datos[0].getAttribute("anhos")) ;
					dias_plazo.setValue(dias);
					meses_plazo.setValue(meses);
					anhos_plazo.setValue(anhos);
				}
			});
		}

		// Runs on every branch, even when a date is empty, so both uploads accept a new file after
		// any start-date change.
		archivo_cab.habilitarNuevaCarga();
		archivo_cab1.habilitarNuevaCarga();
	}
}

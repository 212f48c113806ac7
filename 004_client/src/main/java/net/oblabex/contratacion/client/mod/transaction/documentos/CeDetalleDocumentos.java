/*
 * Lets a user attach documents to one estudios previos record received from a parent screen. Grid
 * A lists the document types of that record's modality, and grid B lists the documents already
 * registered for it. actualizarEstadoItem has to run first with the parent's record item: it
 * builds the header, stores criteriaB and loads both grids. Later refreshes reuse the stored
 * criteriaB: the filter action, button 3 and a successful insert. Assigning opens a modal form.
 * Its accepted values, merged with the selected grid A row, are inserted into grid B. Deleting is
 * refused for approved documents.
 */
package net.oblabex.contratacion.client.mod.transaction.documentos;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.TransferirTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.ds.parametricas.DocModalidadEPDS;
import net.oblabex.contratacion.client.ds.transaction.DocumentoEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

public class CeDetalleDocumentos extends TransferirTR{
	
	public HTMLTable table;
	
	private Canvas tabCanvas;
	
	/**
	 * Grid B's filter on id_estudios_previos. It stays null until actualizarEstadoItem assigns it,
	 * and every later grid B refresh reuses it.
	 */
	private Criteria criteriaB;
	private Criteria criteriaA;
	/**
	 * These form items belong to the assign dialog and are rebuilt each time its body is drawn.
	 * eventoAceptar reads them, so they always refer to the most recently built dialog.
	 */
	private DateItem fecha_registro;
	private TextAreaItem observaciones;
	private CcTextItem nombreArchivo;
 	/**
 	 * archivo is the upload action behind the attachment field, and winModal is the separate
 	 * window that shows it. Neither is the outer assign dialog nor the winModal parameter of
 	 * eventoAceptar.
 	 */
 	private WinModalFileUpload archivo;
 	private WinModal winModal;

	public CeDetalleDocumentos() {
		init();
	}

	private void init() {
				
		setTitulo("Registro de Documentos");
		// Grid A shows the selectable document types. Grid B shows only the description,
		// registration date and observations of each registered document.
		getListGridA().setDataSource(DocModalidadEPDS.getInstance());
		getListGridA().setFields(DocModalidadEPDS.getInstance().defineListGridFields());
		String[] campos ={DocumentoEPDS.Fields.descripcion_documento.toString(),DocumentoEPDS.Fields.fecha_registro.toString(), DocumentoEPDS.Fields.observaciones.toString()};
		getListGridB().setDataSource(DocumentoEPDS.getInstance());
		getListGridB().setFields(DocumentoEPDS.getInstance().getDefineListGridFields(campos));
			
		// The screen starts on the results view with the edit layout hidden.
		showResultadosLayout(null);
		hideEditLayout(null);		
		
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		getPdfButton().setVisible(false);
		// Buttons 1, 2 and 3 stay hidden, although button 3 still gets a title. Button 4 goes back
		// to the parent through eventoBoton4.
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton3().setTitle("Filtrar");
		getButton4().setTitle("Volver");
		getButton1().setVisible(false);
	}

	 @Override
	   protected ListGridSH defineAdminGridA() {
	       ListGridSH grillaA = super.defineAdminGridA();
	       
	       // Grid A loads as soon as it is drawn, before actualizarEstadoItem applies the record's
	       // criteria.
	       grillaA.setAutoFetchData(true);
	       return grillaA;
	   }
	   
	   @Override
	   protected ListGridSH defineAdminGridB() {
	       ListGridSH grillaB = super.defineAdminGridB();
	       
	       grillaB.setAutoFetchData(true);
	       
	       return grillaB;
	   }

	public void maximizar(){
		showHeadLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		// Grid A is reloaded with the base class's generic filter, while grid B keeps the stored
		// per-record criteria. Invalidating the cache first drops cached rows, so each fetch goes
		// back to the data source.
		showResultadosLayout(null);
		getListGridA().invalidateCache();
		getListGridA().fetchData(getCriteriaFilter());
		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);
	}

	@Override
	protected void eventoAsignar() {
		final WinModal win = new WinModal();
	    // With no document type selected, nothing happens and no dialog is built.
	    if (getListGridA().getSelectedRecord()!=null){
			// A fresh record is made for each assignment. eventoAceptar fills it and sends it as
			// the new grid B row.
			final ListGridRecord record = new ListGridRecord();
			final ListGridRecord recordA = getListGridA().getSelectedRecord();
			// Clase anónima
			WinModalAcciones acc = new WinModalAcciones() {
				DynamicForm dyn;
				@Override
				public String defineTituloWinModal() {
					return "Documentos por Proceso";
				}
	
				@Override
				public Canvas defineCuerpoWinModal() {
					String codigoTimeLog = DateToolSH.getcodigoTimeLog(new Date());
					// Upload name prefix taken from the row selected when the dialog opened.
					// Example: id_docum_modalidad 7 and id_estudios_previos 42 give 7_42_, and the
					// time-log code plus a trailing space are appended when archivo is created.
					String prefijo_adj=recordA.getAttribute("id_docum_modalidad")+"_"+getRecordItem().getAttribute("id_estudios_previos")+"_";
					fecha_registro = new DateItem(DocumentoEPDS.Fields.fecha_registro.toString(),DocumentoEPDS.Fields.fecha_registro.toString());
					observaciones = new TextAreaItem(DocumentoEPDS.Fields.observaciones.toString(),DocumentoEPDS.Fields.observaciones.toString());
					nombreArchivo = new CcTextItem(DocumentoEPDS.Fields.adjunto.toString(),"Adjunto");
					
					fecha_registro.setTitle("Fecha Registro");
					observaciones.setTitle("Observaciones");
					fecha_registro.setRequired(true);
					fecha_registro.setColSpan(4);
					observaciones.setColSpan(4);
					nombreArchivo.setColSpan(4);
					observaciones.setWidth(400);
					
					archivo = new WinModalFileUpload("documentos",nombreArchivo,prefijo_adj+codigoTimeLog+" ");
			    	winModal = new WinModal();
			    	winModal.setHeight(250);
					archivo.setMultiCarga(true);
					winModal.setWinModalAcciones(archivo);
					// The icon is the only way to open the upload window. The attachment field
					// itself is optional.
					nombreArchivo.setIcons(new FormItemIcon());
			    	nombreArchivo.addIconClickHandler(new IconClickHandler() {
						@Override
						public void onIconClick(IconClickEvent event) {
							winModal.iniciarWinModal();
						}
			    	});
			    	nombreArchivo.setRequired(false);
					dyn = new DynamicForm();
					dyn.setNumCols(4);
					dyn.setFields(new FormItem[] {fecha_registro,observaciones,nombreArchivo});
					return dyn; 
				}
	
				@Override
				public void eventoAceptar(WinModal winModal) {
					// fecha_registro is the only required item, so observations and attachment may
					// be empty.
					if ( dyn.validate()){
						// Copies every attribute of the grid A row selected at accept time. The
						// study id and the form values then overwrite any attributes with the same
						// names.
						for(String atributo: getListGridA().getSelectedRecord().getAttributes()){
							record.setAttribute(atributo,getListGridA().getSelectedRecord().getAttribute(atributo));
						}
						record.setAttribute(DocumentoEPDS.Fields.id_estudios_previos.toString(), getRecordItem().getAttribute("id_estudios_previos"));
						record.setAttribute(DocumentoEPDS.Fields.fecha_registro.toString(),DateToolSH.formatDate(fecha_registro.getValueAsDate()));
						record.setAttribute(DocumentoEPDS.Fields.observaciones.toString(),observaciones.getValueAsString());
						record.setAttribute(DocumentoEPDS.Fields.adjunto.toString(),nombreArchivo.getValue());
						// The server's message is shown for every reply. Grid B is reloaded
						// through eventoBoton3 only when the status is success.
						getListGridB().addData(record,new DSCallback() {
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								WinModalError.mostrarMensaje(response, rawData, request);
								if (response.getStatus() != DSResponse.STATUS_SUCCESS){
									return ;
								}else{
										eventoBoton3();
								}
							}
						});
						// The dialog is destroyed as soon as the request is sent, before the reply
						// arrives.
						win.getWindow().destroy();  
					}
				}

				@Override
				public void eventoCancelar() {	
					win.getWindow().destroy();
				}
	
				@Override
				public boolean permiteCancelar() {
					return true;
				}
	
				@Override
				public void postDraw() {	
						
				}
			};
				win.setWinModalAcciones(acc);
				win.setWidth(500);
			    win.setHeight(250);
			    win.setEspacioTop("5%");
			    win.iniciarWinModal();
			}
		}

	@Override
	protected FormItem[] generarFilterItems() {
		return null;
	}

	@Override
	protected void eventoBoton4() {
		this.invocarPadre();
	}

	@Override
	protected void eventoBoton3() {
		// Reloads grid B with the stored criteria. Grid A's cache is dropped, but grid A is not
		// refetched here.
		showResultadosLayout(null);
		getListGridA().invalidateCache();
		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);
	}

	@Override
	public void eventoEliminar() {
		// A document whose aprobado is "1" cannot be deleted. The check reads grid B's current
		// selection.
		if("1".equals(getListGridB().getSelectedRecord().getAttribute("aprobado"))){
			SC.say("No es posible eliminar el documento, ya se encuentra aprobado.");
		}else{
			// After the base delete, grid A is queried again for this study's modality with estado
			// 1. The query uses a local criteria built the same way as in actualizarEstadoItem.
			super.eventoEliminar();
			Criteria criteriaA = new Criteria();
			criteriaA.setAttribute("id_modalidad_sel",getRecordItem().getAttribute("id_modalidad_sel"));
			criteriaA.setAttribute("id_estudios_previos",getRecordItem().getAttribute("id_estudios_previos"));
			criteriaA.setAttribute("estado", "1");
			getListGridA().fetchData(criteriaA);
			getListGridA().invalidateCache();
		}
		
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		return null;
	}

	public void actualizarEstadoItem() {
		// Does nothing unless there is both a parent and a record item.
		if (getPadre() != null && getRecordItem()!=null) {
			// Header labels in display order. Most values are field names, while Fecha EP and
			// Valor EP carry values already formatted from the record.
			LinkedHashMap<String,String> map = new LinkedHashMap<String, String>();
        	map.put("No. EP", EstudiosPreviosDS.Fields.no_estudios_previos.toString());
        	Date temp =getRecordItem().getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_creacion.toString());
			map.put("Fecha EP", DateToolSH.formatDate(temp));	
			map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());	
			map.put("A\u00f1o.", EstudiosPreviosDS.Fields.id_anhos.toString());
			map.put("Modalidad", EstudiosPreviosDS.Fields.modalidad.toString());
			map.put("Causal Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());				
			map.put("Responsable", EstudiosPreviosDS.Fields.razon_soc_resp.toString());		
			NumberFormat nf = NumberFormat.getFormat("#,##0.00");
			// Parsing throws when valor is missing or not numeric. Example: "1234567.5" is shown
			// as 1,234,567.50.
			double val = Double.parseDouble(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.valor.toString()));
			String ss = nf.format(val);
			map.put("Valor EP", ss);	
			
			createHtmlHead(map, 2);
			
			// Stored so that later refreshes of grid B keep filtering by this study.
			criteriaB = new Criteria("id_estudios_previos",getRecordItem().getAttribute("id_estudios_previos"));
			Criteria criteriaA = new Criteria();
			criteriaA.setAttribute("id_modalidad_sel",getRecordItem().getAttribute("id_modalidad_sel"));
			criteriaA.setAttribute("id_estudios_previos",getRecordItem().getAttribute("id_estudios_previos"));
			criteriaA.setAttribute("estado", "1");
			getListGridB().setCriteria(criteriaB);
			getListGridA().fetchData(criteriaA);
			getListGridA().invalidateCache();
			getListGridB().invalidateCache();
			getListGridB().fetchData();
			
			// Ends with a second grid B fetch through the shared refresh path, using criteriaB.
			eventoBoton3();
		}
	}
	
}

/*
 * Lists the modification records of one modification request chosen in a parent item, and opens a
 * certificate PDF for the selected record. On INICIALIZAR it shows the contract number, term,
 * contractor and supervisor. It then fixes the request id as the hidden default for new rows and
 * as the hidden filter value, and runs the filter. The fourth button works only when the client
 * entity property is 2: it asks for a recipient in a modal, then opens a certificate URL picked by
 * the record's modality.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.contratacion.client.ds.transaction.AdicionContratoDS;
import net.oblabex.contratacion.client.ds.transaction.ModificacionContratoTR;
import net.oblabex.contratacion.client.ds.transaction.SolicitudModificacionDS;

public class CeDetalleModificacionContrato extends CompoundEditorTR{
	/**
	 * Hidden filter item assigned in generarFilterItems; actualizarEstadoItem writes to it, so it
	 * must already exist when INICIALIZAR arrives.
	 */
	CcTextItem idCon;
	private ListGridRecord record;
	public CeDetalleModificacionContrato(){		
		super(ModificacionContratoTR.getInstance());
		init();		
	}
 	private void init(){
		this.setTitulo("Registro de Modificación");
		// Button 4 is relabelled as the certificate action and starts disabled; its handler reads
		// the grid's selected record.
		this.getButton4().setTitle("Generar Certificado");
		this.getButton4().setWidth(180);
		this.getButton4().setDisabled(true);
		this.getButton4().setIcon("./icon/add.png");
		this.getButton4().setVisible(true);
	
		this.setVisibleVolverButton(true);
		// Filtering is driven only by the parent's request id, so the filter form and its button
		// are hidden.
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
		
	}	
	
	public void actualizarEstadoItem() {
		// Without a parent there is no request to scope the grid to.
		if(this.getPadre()==null){
			return;
		}
		if(this.getAccionItem().equals(ConstanteItem.INICIALIZAR)){	
			if(this.getRecordItem()!=null){
				LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		
				// Header rows appear in insertion order, and each value is a field name passed to
				// createHtmlHead.
				map.put("Contrato No.:", SolicitudModificacionDS.Fields.no_contrato.toString());
				map.put("Vigencia:", SolicitudModificacionDS.Fields.id_anhos.toString());
				map.put("Contratista:", SolicitudModificacionDS.Fields.completo_contra.toString());
				map.put("Supervisor:", SolicitudModificacionDS.Fields.completo_supervisor.toString());
				this.createHtmlHead(map, 1);
				
				// New rows inherit the parent's request id, and hiding the field keeps the user
				// from changing it.
				this.editForm.getField(ModificacionContratoTR.Fields.id_solicitud_modificacion.toString()).setDefaultValue(this.getRecordItem().getAttribute(SolicitudModificacionDS.Fields.id_solicitud_modificacion.toString()));				
				this.editForm.getField(ModificacionContratoTR.Fields.id_solicitud_modificacion.toString()).setVisible(false);
				// The same id in the hidden filter restricts eventoFiltrarTransaction to this
				// request's modifications.
				idCon.setValue(this.getRecordItem().getAttribute(SolicitudModificacionDS.Fields.id_solicitud_modificacion.toString()));			
			}			
			// Runs even without a record item, with idCon keeping its earlier value.
			eventoFiltrarTransaction();
		}
		
	}
	/**
	 * Genera items de filtro.
	 * 
	 * @return the form item[]
	 */
	@Override
	protected FormItem[] generarFilterItems() {				
		// The name equals the edit form's request-id field, so its value filters on that column.
		idCon = new CcTextItem(ModificacionContratoTR.Fields.id_solicitud_modificacion.toString(),"Contrato");
		idCon.setVisible(false);
		FormItem[] array = { idCon };
		return array;
	}

	/**
	 * Genera los campos vacios.
	 *
	 * @return the form item[]
	 */
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	/**
	 * Define nombre del servicio jasper para reportes.
	 * 
	 * @return the string
	 */
	@Override
	protected String defineServicioJasper() {
		return null;
	}
	@Override
	protected void eventoBoton4() {
		
		// Final so the accept handler can still use the selection after the dialog has been
		// destroyed.
		final Record record=getSelectedRecord();
		int entidad_cli;
		// Only entity 2 gets the dialog; a non-numeric property makes parseInt throw before any
		// dialog appears.
		entidad_cli=Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		String id_username = AppPropertiesHolder.getInstance().getProperty("id_username");
		if(entidad_cli==2){
		WinModal modal = new WinModal();
			modal.setWinModalAcciones(new WinModalAcciones() {
				private DynamicForm form;
				private CcTextItem destino;
				
				
				public void postDraw() {}
				
				public boolean permiteCancelar() {
					
					return true;
				}
				
				public void eventoCancelar() {
				}
				
				public void eventoAceptar(WinModal winModal) {
					// Invalid input keeps the dialog open; valid input closes it first and then
					// builds the URL.
					if(form.validate()){
						winModal.winModalDestroy();
						
						final Record reportParam = new Record();
						reportParam.setAttribute(destino.getName() ,destino.getValueAsString());
						reportParam.setAttribute("id_contrato",record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString()));
						String modalidad=record.getAttributeAsString(AdicionContratoDS.Fields.id_modalidad_sel.toString());
						// The base URL comes from the serviceHtml_url property, and the query
						// string is appended only in the two modality branches.
						String url= AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"co_pdf_certificado/pdf";
						
						// Modality "1" picks the natural-person modification certificate and "2"
						// the legal-person one; other values, null included, only show a message.
						// A recipient of "Area Legal" is sent as destinatario=Area+Legal.
						if("1".equals(modalidad)){
							// A null contract id opens nothing and shows no message.
							if(record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString())!=null){//modif_contrato_persona_natural
								String certificado="certif_modif_contrato_persona_natural";
								url+="?id_contrato="+record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString())+"&destinatario="+URL.encodeQueryString(String.valueOf(destino.getValueAsString()))+"&certificado="+certificado
										+ "&id_username=" + id_username;
								Window.open(url, "", "");
							}
						}else{
							
							if("2".equals(modalidad)){
								if(record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString())!=null){//modif_contrato_persona_juridica
									String certificado="certif_modif_contrato_persona_juridica";
									url+="?id_contrato="+record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString())+"&destinatario="+URL.encodeQueryString(String.valueOf(destino.getValueAsString()))+"&certificado="+certificado
											+ "&id_username=" + id_username;
									// An empty window name makes the browser open the PDF in a new
									// window or tab.
									Window.open(url, "", "");
								}
							}else{
								SC.say("Certificado de adición no disponible");								
							}
						
						}
						
					}
					
				}
				
				public String defineTituloWinModal() {

					return "Certificado";
				}
				
				public Canvas defineCuerpoWinModal() {
					form= new DynamicForm();
					// getName returns "destinatario", which is the attribute key in reportParam
					// and the query parameter name.
					destino = new CcTextItem("destinatario", "Con destino a");
					form.setFields(new FormItem[]{destino});
					return form;
				}
			});
			
			modal.setAlign(Alignment.CENTER);
			modal.setWidth(500);
			modal.setHeight(200);	
			
			// The modal is sized before iniciarWinModal displays it.
			modal.iniciarWinModal();

		}else{
			// Entities other than 2 get only this notice.
			SC.say("Certificado de adición no disponible");
		}
		
	}

}

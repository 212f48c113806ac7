/*
 * Edits cessions (CesionContratoDS) for a cession request chosen on a parent screen. On
 * INICIALIZAR it builds a header from the request record. It presets the request id both as the
 * hidden default in the edit form and in the hidden filter item idCon, then runs the filter so the
 * grid lists that request's cessions. Button 4, "Generar Formato", asks for a recipient in a modal
 * window and then opens a PDF certificate URL in a new browser window.
 */
package net.oblabex.contratacion.client.mod.transaction.cesion;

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
import net.oblabex.contratacion.client.ds.transaction.CesionContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudCesionDS;

public class DetalleCesionContratoTR extends CompoundEditorTR{
	/**
	 * Created in generarFilterItems and written in actualizarEstadoItem, so the filter items must
	 * exist before the screen is initialised.
	 */
	CcTextItem idCon;
	
	private ListGridRecord record;
	public DetalleCesionContratoTR() {
		super(CesionContratoDS.getInstance());
		init();
	}
	private void init() {
		setTitulo("Registro de Cesión");

		getButton4().setTitle("Generar Formato");
		getButton4().setWidth(180);
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/add.png");
		getButton4().setVisible(true);
		
		this.setVisibleVolverButton(true);
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
	}

	@Override
	public void actualizarEstadoItem() {
		// The filter runs whenever the action is INICIALIZAR, even with no record. In that case
		// idCon keeps whatever value it already holds.
		if(getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			if(getRecordItem() !=  null){
				LinkedHashMap<String, String> dataLeyenda = new LinkedHashMap<String, String>();
				dataLeyenda.put("Contrato No.:", SolicitudCesionDS.Fields.no_contrato.toString());
				dataLeyenda.put("Vigencia:", SolicitudCesionDS.Fields.id_anhos.toString());
				dataLeyenda.put("Contratista:", SolicitudCesionDS.Fields.completo_contra.toString());
				dataLeyenda.put("Supervisor:", SolicitudCesionDS.Fields.completo_supervisor.toString());
				this.createHtmlHead(dataLeyenda, 1);
				// Setting a default value rather than a value means each new cession row starts
				// with the parent request's id.
				editForm.getField(CesionContratoDS.Fields.id_solicitud_cesion.toString()).setDefaultValue(getRecordItem().getAttribute(SolicitudCesionDS.Fields.id_solicitud_cesion.toString()));
				editForm.getField(CesionContratoDS.Fields.id_solicitud_cesion.toString()).setVisible(false);
				idCon.setValue(getRecordItem().getAttribute(SolicitudCesionDS.Fields.id_solicitud_cesion.toString()));

			}
			
			this.eventoFiltrarTransaction();
		}
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		idCon = new CcTextItem(CesionContratoDS.Fields.id_solicitud_cesion.toString(), "Contrato");
		idCon.setVisible(false);
		FormItem[] campos = {idCon};
		return campos;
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
	protected void eventoBoton4() {
		// The selected row is captured here. The anonymous handler below reads this local, which
		// shadows the record field.
		Record record = this.getSelectedRecord();
		// Integer.parseInt throws if the property is not numeric. Only entidad_cliente 2 opens the
		// window; any other value shows the "not available" message.
		int entidad_cli= Integer.parseInt((AppPropertiesHolder.getInstance()).getPropiedadAplicacion("entidad_cliente").getValue());
		String id_username=(AppPropertiesHolder.getInstance()).getProperty("id_username");
		if (entidad_cli==2){
			WinModal	form = new WinModal();
			form.setWinModalAcciones(new WinModalAcciones() {

				// Both are assigned in defineCuerpoWinModal and read in eventoAceptar, so the body
				// must be built before Aceptar can work.
				private DynamicForm form;
				private CcTextItem destino;

				@Override
				public void postDraw() { }
				@Override
				public boolean permiteCancelar() {
					return true;
				}

				@Override
				public void eventoCancelar() { }
				@Override
				public void eventoAceptar(WinModal winModal) {
					// If validation fails, the window stays open and nothing else happens.
					if (form.validate()){
						winModal.winModalDestroy();
						Record reportParam = new Record();
						reportParam.setAttribute(destino.getName(), destino.getValueAsString());
						reportParam.setAttribute("id_contrato", record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString()));
						String modalidad=record.getAttributeAsString(AdicionContratoDS.Fields.id_modalidad_sel.toString());
						// Base service URL from serviceHtml_url with the certificate path
						// appended.
						String url= AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"co_pdf_certificado/pdf";
						// Modality "1" builds the URL, modality "2" gets its own message, and any
						// other value gets the generic one. For example, id_contrato 57 and
						// recipient "Area Juridica" yield
						// ...?id_contrato=57&destinatario=Area+Juridica&certificado=certif_cesion_contrato_persona_natural&id_username=<user>.
						if ("1".equals(modalidad)){
							// With no id_contrato on the row, no window opens and no message is
							// shown.
							if (record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString())!=null){
								String certificado="certif_cesion_contrato_persona_natural";
								url+="?id_contrato="+record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString())+"&destinatario="+URL.encodeQueryString(destino.getValueAsString())+
										"&certificado="+certificado+"&id_username="+id_username;				
								Window.open(url,	  "", "");
								}
							}    
							else if ("2".equals(modalidad)){
								SC.say("Formato Cesión no disponible para esta modalidad");
								}    
							else{
							SC.say("Formato Cesión no disponible");	
						}
						
						}
					}
				
				@Override
				public String defineTituloWinModal() {
					return "Certificado";
				}

				@Override
				public Canvas defineCuerpoWinModal() {
					
					form = new DynamicForm();
					destino = new CcTextItem("destinatario", "Con destino a");
					FormItem[] campos = {
							destino};
					form.setFields(campos);
				
					return form;
				}
				});
			// Size and alignment are set before iniciarWinModal shows the window.
			form.setAlign(Alignment.CENTER);
			form.setWidth(500);
			form.setHeight(200);
			form.iniciarWinModal();
		}else{
			SC.say("Formato Cesión no disponible");
		}
		
	}

}

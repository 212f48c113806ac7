/*
 * Lists termination requests through SolicitudTerminacionDS and offers three actions on the
 * selected row: register an early termination, approve policies, and generate a termination
 * format. Eligibility for the first two is checked against ContratoDS on every selection change.
 * Buttons 1 and 2 open the two child screens registered in init, handing each the stored row with
 * INICIALIZAR. Button 4 asks for an addressee in a modal and opens a PDF certificate URL in a new
 * browser window. Whether it does so depends on the client entity setting and the contract
 * modality.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.contratacion.client.ds.transaction.AdicionContratoDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudTerminacionDS;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;
import net.oblabex.contratacion.client.mod.transaction.EditarVigenciaAmparo;

public class CabeceraTerminaContratoTR extends FiltroGeneralTR {
	/**
	 * Holds the latest selected row. It is used by the asynchronous eligibility reply and by
	 * buttons 1 and 2.
	 */
	private ListGridRecord record;
	CcTipoContrato tipocon;
	CcTipoConvenio tipconv;
	CcContratista contratista;
	CcTextItem no_contrato;
	CeDetalleTerminaContratoTR ceDetalleTermina;
	EditarVigenciaAmparo editarVigencia;
	
	public CabeceraTerminaContratoTR() {
		super(SolicitudTerminacionDS.getInstance());
		init();
	}
	
	private void init() {
		ceDetalleTermina = new CeDetalleTerminaContratoTR();
		addTransaction(ceDetalleTermina);
		// Both child screens are created once and reused on every press of their button.
		editarVigencia = new EditarVigenciaAmparo();
		addTransaction(editarVigencia);
		setTitulo("Terminación Anticipada del Contrato");
		getButton1().setTitle("Registrar Terminación");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		
		getButton2().setVisible(true);
		getButton2().setTitle("Aprobación de Polizas");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/add.png");
		
		// Button 4 is retitled to generate the format. It becomes enabled only when a row is
		// selected.
		getButton4().setTitle("Generar Formato");
		getButton4().setWidth(180);
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/add.png");
		getButton4().setVisible(true);

		getButton3().setVisible(false);			
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Contratos");
		return grid;
	}
	
	/**
	 * Uses the same eligibility rule as the liquidation header: estado 1, activo 0 and liquidado
	 * 0. Buttons 1 and 2 are always enabled or disabled together, and stay disabled until the
	 * reply for the current row arrives. Button 4 is enabled with a selected row.
	 */
	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		record = listGridRecord;
		// Button 4 depends only on having a row, not on the eligibility query.
		getButton4().setDisabled(listGridRecord == null);
		if (listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
			return;
		}
		getButton1().disable();
		getButton2().disable();
		Criteria c = new Criteria();
		c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
		c.addCriteria("estado", "1");
		c.addCriteria("activo", "0");
		c.addCriteria("liquidado", "0");
		
		ContratoDS.getInstance().fetchData(c, new DSCallback() {
			
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// A reply for a row that is no longer selected is ignored, so buttons 1 and 2
				// always reflect the current row.
				if (listGridRecord != record) {
					return;
				}
				System.out.println(response.getData().length);
				if (response.getData().length == 0) {
					getButton1().setDisabled(true);
					getButton2().setDisabled(true);
				} else {
					getButton1().setDisabled(false);
					getButton2().setDisabled(false);
				}
			}
		});
		
		
		
	}
	@Override
	protected void eventoBoton1() {
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleTermina);
	}
	
	@Override
	protected void eventoBoton2() {
		// Button 2 hands the same row to the policy validity editor.
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(editarVigencia);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// The filter items are recreated on each call.
		tipconv = new CcTipoConvenio();
		contratista = new CcContratista();
		tipocon = new CcTipoContrato();
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		FormItem[] array = { tipconv, tipocon, no_contrato, contratista };
		return array;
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
		// This local record shadows the field and is read from the current selection. The dialog
		// callbacks below capture it.
		Record record = getSelectedRecord();
		// entidad_cliente has to parse as an integer, or an exception is thrown before any dialog
		// opens. Only the value 2 gets the dialog.
		int entidad_cli = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		String id_username = AppPropertiesHolder.getInstance().getProperty("id_username");
		if(entidad_cli==2){
			WinModal modal = new WinModal();
			modal.setWinModalAcciones(new WinModalAcciones() {
				private DynamicForm form;
				private CcTextItem destino;

				@Override
				public void postDraw() {
				}

				@Override
				public boolean permiteCancelar() {
					return true;
				}

				@Override
				public void eventoCancelar() {
				}

				@Override
				public void eventoAceptar(WinModal winModal) {
					// The window is closed only after the form validates.
					if(form.validate()){
						winModal.winModalDestroy();
						final Record reportParam = new Record();
						reportParam.setAttribute(destino.getName(), destino.getValueAsString());
						reportParam.setAttribute("id_contrato",record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString()));
						String modalidad=record.getAttributeAsString(AdicionContratoDS.Fields.id_modalidad_sel.toString());
						// The certificate endpoint is built from the serviceHtml_url application
						// property.
						String url =AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"co_pdf_certificado/pdf";
							// Modalidad "1" opens the certificate. "2" and every other value only
							// show a message, each with its own wording.
							if("1".equals(modalidad)){ 
								// The certificate opens only when id_contrato is present.
								if(record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString())!=null){
									String certificado = "form_term_anticipada_contrato_persona_natural";
									// Example: id_contrato 15 and addressee Oficina Juridica give
									// ?id_contrato=15&destinatario=Oficina+Juridica&certificado=form_term_anticipada_contrato_persona_natural&id_username=
									// followed by the user id. Only the addressee is
									// query-encoded.
									url=url+"?id_contrato="+record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString())+ "&destinatario="+ URL.encodeQueryString(String.valueOf(destino.getValueAsString()))+"&certificado="+certificado+"&id_username="+ id_username;
									// Opens the certificate in a new browser window with an empty
									// name and no window features.
									Window.open(url, "", "");
								}
							}else if("2".equals(modalidad)){
								SC.say("Formato Terminación Anticipada no disponible para esta modalidad");
							}else{
								SC.say("Formato Terminación Anticipada no disponible");
							}
					}
				}

				@Override
				public String defineTituloWinModal() {
					return "Certificado";
				}

				@Override
				public Canvas defineCuerpoWinModal() {
					// form and destino are created here and read by eventoAceptar, so accept works
					// only after the body has been built.
					form = new DynamicForm();
					destino = new CcTextItem("destinatario","Con destino a");
					form.setFields(new FormItem[]{destino});
					return form;
				}
			});
			modal.setAlign(Alignment.CENTER);
			modal.setWidth(500);
			modal.setHeight(200);
			modal.iniciarWinModal();
		}else{
			// Any entidad_cliente other than 2 gets only this message.
			SC.say("Formato Terminación Anticipada no disponible");
		}
	}
}

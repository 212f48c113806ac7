/*
 * Lets the user filter contracts and issue a contractor certificate for the selected one. On
 * construction it fetches the modality list from the general parameters into a comma-wrapped
 * string, and it hides results until a filter is run. Selecting a row enables button 1. Pressing
 * it branches on the entidad_cliente property: 2 asks for an addressee, then opens a PDF URL or
 * runs a report by modality; 1 asks for reviewer, compliance text and addressee, then picks one of
 * two reports by whether the modality is listed; any other value runs the report directly. Both
 * dialog branches then log the issuance through CoCertifContratoDS.addData.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.contratacion.client.ds.parametricas.ParametrosGenerales2DS;
import net.oblabex.contratacion.client.ds.transaction.CoCertifContratoDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoLigeroDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class CertificadoContratoTR extends FiltroGeneralTR {
	private ListGridRecord record;
	CcMaeTer supervisor;
	CcContratista contratista;
	CcTipoContrato tipocon;
	CcTipoConvenio tipoconv;
	CcTextItem no_contrato;
	CcAnho id_anhos;
	/**
	 * Comma-wrapped list of modality ids, such as ",1,3,". It stays null until the asynchronous
	 * fetch in init succeeds with at least one row.
	 */
	String modalidades;
	private ListGridSH adminGrid;

	public CertificadoContratoTR() {
		super(ContratoLigeroDS.getInstance(), true);
		init();

	}

	private void init() {
		setTitulo("Generar Certificado de Contratista");
		getButton1().setTitle("Generar Certificado");
		getButton1().setWidth(180);
		// Stays disabled until cambiaSelectedRecord receives a non-null row.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// Traemos las Modalidades del parametro 'MODALIDAD_SEL_ARL'
		Criteria criteria = new Criteria();
		criteria.addCriteria("parametro", "MODALIDAD_SEL_ARL");
		// The fetch is asynchronous, so modalidades may still be null when the button is pressed.
		// If the fetch fails or returns no rows it stays null, and branch 1 then treats every
		// modality as not listed.
		ParametrosGenerales2DS.getInstance().fetchData(criteria, new DSCallback() {
			 @Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if( response.getStatus()==DSResponse.STATUS_SUCCESS){
					Record[] datos = response.getData();
					if(datos.length>0){
						// Commas on both ends let a contains check match whole entries. For valor
						// "1,3" the list is ",1,3,", so ",3," matches but ",13," does not, whereas
						// a bare "1" would also match inside "13".
						modalidades ="," + datos[0].getAttribute("valor")+",";
					}
				}
			}
		});
		// Results stay hidden until the first filter runs; eventoFiltrarTransaction shows them.
		hideResultadosLayout(null); 
	}

	/**
	 * Permite definir un grid personalizado.
	 * 
	 * @return <CODE>ListGridSH</CODE>
	 */
	@Override
	protected ListGridSH defineAdminGrid() {

		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Contratos");
		// The grid loads only when the user runs the filter, not when the screen opens.
		grid.setAutoFetchData(false);
		return grid;

	}

	@Override
	public void eventoFiltrarTransaction() {
		// The base filter runs first; then the results area, hidden since init, is revealed.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	/**
	 * Habilita el botón Generar cuando hay un registro seleccionado y lo deshabilita si no lo hay.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Keeps the latest selection; a null selection disables the button so eventoBoton1 is only
		// reachable with a row chosen.
		this.record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		} else {
			getButton1().enable();
		}

	}
	/**
	 * Genera el formato jasper con los datos del registro seleccionado.
	 */
	protected void eventoBoton1() {
		
		final Record record = getSelectedRecord();
		// parseInt throws NumberFormatException if the property is not numeric. The value chooses
		// among the dialog for 2, the dialog for 1, and the direct report for anything else.
		int entidad_cli = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		final String id_username = AppPropertiesHolder.getInstance().getProperty("id_username");
		if(entidad_cli == 2){
		WinModal modal = new WinModal();
		modal.setWinModalAcciones(new WinModalAcciones() {
			private DynamicForm form;
			private CcTextItem destino;

			public void postDraw() {

			}

			public boolean permiteCancelar() {

				return true;
			}

			public void eventoCancelar() {

			}

			public void eventoAceptar(WinModal winModal) {
				if (form.validate()) {
					winModal.winModalDestroy();
					Record reportParam = new Record();
					// Reads the selection again at accept time and shadows the record captured on
					// click, so this branch uses whatever row is selected when the user confirms.
					Record record = CertificadoContratoTR.this.getSelectedRecord();
					// Base address for the PDF service. Query parameters are appended only for
					// modalities 1 and 2.
					String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"co_pdf_certificado"+ "/pdf";
					// PARÁMETROS
					reportParam.setAttribute(destino.getName(), (destino.getValueAsString()));
					reportParam.setAttribute("id_contrato", (record.getAttributeAsString(ContratoLigeroDS.Fields.id_contrato.toString())));
					String modalidad= record.getAttributeAsString(ContratoLigeroDS.Fields.id_modalidad_sel.toString());
					// Modality "1" gets the natural-person certificate and "2" the legal-person
					// one, both opened as a URL in a new window. Any other modality, including
					// null, goes through jasperService.
					if("1".equals(modalidad)){
						if(record.getAttributeAsString(ContratoLigeroDS.Fields.id_contrato.toString())!=null){
					        String certificado="certif_contrato_persona_natural";
					        // Only the addressee is URL-encoded; id_contrato and id_username are
					        // appended as they are. If id_contrato is null, the bare base URL is
					        // opened with no query.
					        url= url+"?id_contrato="+record.getAttributeAsString(ContratoLigeroDS.Fields.id_contrato.toString())+
									"&destinatario="+ URL.encodeQueryString(String.valueOf(destino.getValueAsString()))+"&certificado="+certificado+"&id_username="+ id_username;
			        	}
						Window.open(url,"","");
					} else if("2".equals(modalidad)){
						if(record.getAttributeAsString(ContratoLigeroDS.Fields.id_contrato.toString())!=null){
					        String certificado="certif_contrato_persona_juridica";
					        url= url+"?id_contrato="+record.getAttributeAsString(ContratoLigeroDS.Fields.id_contrato.toString())+
									"&destinatario="+ URL.encodeQueryString(String.valueOf(destino.getValueAsString()))+"&certificado="+certificado+"&id_username="+ id_username;
						}
						Window.open(url,"","");					
					} else{
					// The contract record itself serves as the report parameters here.
					jasperService(ConsultaGenerica.FormatJasper.PDF, "certif_contrato", record);
					}
					// Logs the issuance with contract, contractor and, when filled, the addressee
					// under the key "destino".
					Record rec = new Record();
					rec.setAttribute("id_contrato", record.getAttributeAsString(ContratoLigeroDS.Fields.id_contrato.toString()));
					rec.setAttribute("id_contratista",
							record.getAttributeAsString(ContratoLigeroDS.Fields.id_contratista.toString()));
					if (destino.getValue() != null) {
						rec.setAttribute("destino", destino.getValueAsString());
					}
					CoCertifContratoDS.getInstance().addData(rec);
				}
			}

			public String defineTituloWinModal() {
				return "Certificado";
			}

			public Canvas defineCuerpoWinModal() {
				form = new DynamicForm();
				destino = new CcTextItem("destinatario", "Con destino a");
				form.setFields(new FormItem[] { destino });
				return form;
			}

		});
		modal.setAlign(Alignment.CENTER);
		modal.setWidth(500);
		modal.setHeight(200);
		modal.iniciarWinModal();
	}
		else if(entidad_cli==1){
			
			// Wraps the modality the same way as modalidades so the contains check compares whole
			// entries; a null modality becomes ",null,".
			final String modalidad = "," + record.getAttributeAsString(ContratoLigeroDS.Fields.id_modalidad_sel.toString())+",";
			// Computed once when the button is pressed. It decides both which fields the dialog
			// shows and which report runs.
			final boolean resultado = modalidades != null && modalidades.contains(modalidad);
			WinModal modal = new WinModal();
			modal.setWinModalAcciones(new WinModalAcciones() {
				private DynamicForm form;
				private CcMaeTer tercero_reviso;
				private TextAreaItem cumplimiento;
				private CcTextItem destino;

				public void postDraw() {

				}

				public boolean permiteCancelar() {

					return true;
				}

				public void eventoCancelar() {

				}

				// Unlike branch 2, this uses the record captured when the button was pressed.
				public void eventoAceptar(WinModal winModal) {
					if (form.validate()) {
						winModal.winModalDestroy();						
						Record record_sgc = new Record();
						// Empty fields are left out rather than sent as null.
						if (tercero_reviso.getValue() != null) {
							record_sgc.setAttribute(tercero_reviso.getName(), tercero_reviso.getValueAsString());
						}
						if (cumplimiento.getValue() != null) {
							record_sgc.setAttribute(cumplimiento.getName(), cumplimiento.getValueAsString());
						}
						if (destino.getValue() != null) {
							record_sgc.setAttribute(destino.getName(), destino.getValueAsString());
						}
						record_sgc.setAttribute("id_contrato",
								record.getAttributeAsString(ContratoLigeroDS.Fields.id_contrato.toString()));
						// For no_contrato 15 and id_anhos 4 the name is "Certificado Contractual
						// Contrato 15-4".
						record_sgc.setAttribute("nombre_reporte", "Certificado Contractual Contrato "+record.getAttributeAsString(ContratoLigeroDS.Fields.no_contrato.toString())+"-"+record.getAttributeAsString(ContratoLigeroDS.Fields.id_anhos.toString()));
						// Listed modalities get the service-provision report; all others get the
						// alternative report, which is the only one whose form includes the
						// compliance text.
						if(resultado){
						              jasperService(ConsultaGenerica.FormatJasper.PDF, "certif_contrato_presta_serv", record_sgc);
						} else{
						              jasperService(ConsultaGenerica.FormatJasper.PDF, "certif_contrato_presta_difer", record_sgc);
						}
						Record rec = new Record();
						rec.setAttribute("id_contrato", record.getAttributeAsString(ContratoLigeroDS.Fields.id_contrato.toString()));
						rec.setAttribute("id_contratista",
								record.getAttributeAsString(ContratoLigeroDS.Fields.id_contratista.toString()));
						// The log record uses fixed keys, so the addressee is stored as "destino"
						// even though the form field is "destinatario".
						if (tercero_reviso.getValue() != null) {
							rec.setAttribute("id_reviso", tercero_reviso.getValueAsString());
						}
						if (cumplimiento.getValue() != null) {
							rec.setAttribute("cumplimiento", cumplimiento.getValueAsString());
						}
						if (destino.getValue() != null) {
							rec.setAttribute("destino", destino.getValueAsString());
						}
						CoCertifContratoDS.getInstance().addData(rec);
					}
				}

				public String defineTituloWinModal() {
					return "Certificado";
				}

				public Canvas defineCuerpoWinModal() {
					form = new DynamicForm();
					form.setNumCols(1);
					tercero_reviso = new CcMaeTer();
					tercero_reviso.setName("id_reviso");
					tercero_reviso.setTitle("Tercero Revisó");
					tercero_reviso.setRequired(true);
					cumplimiento = new TextAreaItem("cumplimiento", "Cumplimiento");
					cumplimiento.setColSpan(4);
					cumplimiento.setWidth(500);
					cumplimiento.setHeight(120);
					cumplimiento.setRequired(true);
					destino = new CcTextItem("destinatario", "Con destino a");
					// For listed modalities cumplimiento is not placed in the form, so
					// form.validate does not check its required flag. The null checks in
					// eventoAceptar keep an unset value out of both records.
					if(!resultado){
					     form.setFields(new FormItem[] { tercero_reviso, cumplimiento, destino });
					}
					else{
					     form.setFields(new FormItem[] { tercero_reviso, destino });
					}
					return form;
				}

			});
			modal.setAlign(Alignment.CENTER);
			modal.setWidth(700);
			modal.setHeight(400);
			modal.iniciarWinModal();
		} else {
			// Any other entity value runs the generic report at once, with no dialog and no
			// issuance log.
			jasperService(ConsultaGenerica.FormatJasper.PDF, "certif_contrato", record);
		}
	}

	protected FormItem[] generarFilterItems() {

		contratista = new CcContratista();
		supervisor = new CcMaeTer();
		supervisor.setName("id_supervisor");
		supervisor.setTitle("Supervisor");
		no_contrato = new CcTextItem(ContratoLigeroDS.Fields.no_contrato.toString(), "No. Contrato");
		id_anhos = new CcAnho();
		id_anhos.setTitle("Vigencia");
		id_anhos.setColSpan(4);
		// Order of the filter fields on the form: vigencia, contratista, supervisor, contract
		// number.
		FormItem[] array = { id_anhos, contratista, supervisor, no_contrato };
		return array;
	}

	protected FormItem[] filterFechas() {
		FormItem[] array = null;
		return array;
	}
	protected String defineServicioJasper() {
		return null;
		}
	
}

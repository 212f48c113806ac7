/*
 * Shows the addition records tied to one addition request from a parent item, and lets the user
 * open a certificate PDF for the selected record. When the parent sends INICIALIZAR,
 * actualizarEstadoItem builds a header from the parent record and sets the request id both as the
 * edit form's default and as the hidden filter value. It then runs the filter so the grid lists
 * only that request's additions. The fourth button asks for a recipient in a modal and opens a
 * certificate URL chosen by the record's modality, but only when the client entity property is 2.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.google.gwt.http.client.URL;
import com.google.gwt.i18n.client.NumberFormat;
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
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudAdicionDS;

public class CeDetalleAdicionContratoTR extends CompoundEditorTR {
	/**
	 * Hidden filter item created in generarFilterItems; actualizarEstadoItem dereferences it, so
	 * generarFilterItems must have run before the first INICIALIZAR.
	 */
	CcTextItem idCon;
	private ListGridRecord record;

	public CeDetalleAdicionContratoTR() {
		super(AdicionContratoDS.getInstance());
		init();
	}

	private void init() {
		this.setTitulo("Registro de Adicion");
		// Button 4 is relabelled as the certificate action and starts disabled; its handler works
		// on getSelectedRecord, so it needs a selected row.
		this.getButton4().setTitle("Generar Certificado");
		this.getButton4().setWidth(180);
		this.getButton4().setDisabled(true);
		this.getButton4().setIcon("./icon/add.png");
		this.getButton4().setVisible(true);
	
		this.setVisibleVolverButton(true);
		// The user never filters by hand; the filter value always comes from the parent record
		// through idCon.
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
	}

	public void actualizarEstadoItem() {
		// With no parent there is no request to scope the grid to, so nothing is initialised.
		if (this.getPadre() == null) {
			return;
		}
		if (this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (this.getRecordItem() != null) {
				NumberFormat fmt = NumberFormat.getDecimalFormat();
				// The decimal format uses the current locale, so in an English locale a valor of
				// 1234.5 becomes "$1,234.5".
				String valor = "$" + fmt.format(this.getRecordItem().getAttributeAsDouble("valor"));
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				// The LinkedHashMap's insertion order fixes the header row order; every entry
				// except Valor passes a field name, while Valor passes finished text.
				map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
				map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
				map.put("Valor:", valor);
				map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
				map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());
				this.createHtmlHead(map, 1);
				// New rows default to the parent's request id, and the field is hidden so the user
				// cannot point a row at another request.
				this.editForm.getField(AdicionContratoDS.Fields.id_solicitud_adicion.toString())
						.setDefaultValue(this.getRecordItem()
								.getAttribute(SolicitudAdicionDS.Fields.id_solicitud_adicion.toString()));
				this.editForm.getField(AdicionContratoDS.Fields.id_solicitud_adicion.toString()).setVisible(false);
				// Putting the same id in the hidden filter makes eventoFiltrarTransaction list
				// only this request's additions.
				idCon.setValue(this.getRecordItem()
						.getAttribute(SolicitudAdicionDS.Fields.id_solicitud_adicion.toString()));
			}
			// The filter still runs when there is no record item, and idCon then keeps whatever
			// value it already had.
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
		// The name matches the edit form's request-id field, so its value acts as the filter key
		// for that column.
		idCon = new CcTextItem(AdicionContratoDS.Fields.id_solicitud_adicion.toString(), "Contrato");
		idCon.setVisible(false);
		FormItem[] array = { idCon };
		return array;
	}

	@Override
	protected void eventoBoton4() {

		// Captured as final so the modal's accept handler can still read it after the dialog has
		// been destroyed.
		final Record record = getSelectedRecord();
		// Any value other than 2, including a non-numeric one that makes parseInt throw, skips the
		// certificate dialog.
		int entidad_cli = Integer.parseInt(
				AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		String id_username = AppPropertiesHolder.getInstance().getProperty("id_username");
		
		if (entidad_cli == 2) {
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
					// An invalid form leaves the dialog open; on success it is destroyed before
					// the URL is built.
					if (form.validate()) {
						winModal.winModalDestroy();

						Record reportParam = new Record();
						reportParam.setAttribute(destino.getName(), destino.getValueAsString());
						reportParam.setAttribute("id_contrato",
								record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString()));
						String modalidad = record
								.getAttributeAsString(AdicionContratoDS.Fields.id_modalidad_sel.toString());
						String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url")
								.getValue() + "co_pdf_certificado/pdf";

						// Modality "1" opens the natural-person certificate and "2" the
						// legal-person one; any other value, including null, only shows a message.
						// With id_contrato 15 and recipient "Oficina Juridica", the query becomes
						// ?id_contrato=15&destinatario=Oficina+Juridica&certificado=...&id_username=...,
						// because encodeQueryString turns spaces into "+".
						if ("1".equals(modalidad)) {
							// With no contract id, no window opens and no message is shown.
							if (record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString()) != null) {
								String certificado="certif_adicion_contrato_persona_natural";
								url += "?id_contrato=" + record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString())
										+ "&destinatario=" + URL.encodeQueryString(String.valueOf(destino.getValueAsString())) + "&certificado=" + certificado +"&id_username="+ id_username;
								Window.open(url, "", "");
							}
						} else {

							if ("2".equals(modalidad)) {
								if (record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString()) != null) {
									String certificado="certif_adicion_contrato_persona_juridica";
									url += "?id_contrato="+ record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString())
											+ "&destinatario=" + URL.encodeQueryString(String.valueOf(destino.getValueAsString())) + "&certificado=" + certificado +"&id_username="+ id_username;
									Window.open(url, "", "");
								}
							} else {
								SC.say("Certificado de adición no disponible");
							}

						}

					}

				}

				public String defineTituloWinModal() {

					return "Certificado";
				}

				public Canvas defineCuerpoWinModal() {
					form = new DynamicForm();
					// Its name "destinatario" is also the attribute key written into reportParam
					// and the name of the query parameter.
					destino = new CcTextItem("destinatario", "Con destino a");
					form.setFields(new FormItem[] { destino });
					return form;
				}
			});

			modal.setAlign(Alignment.CENTER);
			modal.setWidth(500);
			modal.setHeight(200);

			modal.iniciarWinModal();

		} else {
			// Entities other than 2 get only this notice.
			SC.say("Certificado de adición no disponible");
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

}

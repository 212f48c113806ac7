/*
 * Editor for the suspension requests of one contract, opened as a child screen. When activated
 * with INICIALIZAR, actualizarEstadoItem builds a header from the contract record passed in,
 * presets the hidden id_contrato edit field and the hidden filter item, and then filters the list
 * by that contract. Button 4 opens a modal that asks for a recipient; when entidad_cliente is 2
 * and the selected record has modality 1, it opens a PDF service URL in a new window. Button 2
 * edits the selected request after unescaping its stored justification.
 */
package net.oblabex.contratacion.client.mod.transaction.solicitudes;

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
import net.oblabex.contratacion.client.ds.transaction.SolicitudSuspensionDS;

public class DetalleSolicitudSuspensionTR extends CompoundEditorTR {

    /**
     * Hidden filter item; actualizarEstadoItem sets it to the contract id before
     * eventoFiltrarTransaction runs, so the filter carries that contract.
     */
    CcTextItem idCon;

    private ListGridRecord record;


    public DetalleSolicitudSuspensionTR() {
        super(SolicitudSuspensionDS.getInstance());
        init();

    }


    private void init() {

        setTitulo("Registro de Solicitud de Suspension");

        getButton4().setTitle("Generar Formato");
        getButton4().setWidth(180);
        getButton4().setDisabled(true);
        getButton4().setIcon("./icon/add.png");
        getButton4().setVisible(true);

        setVisibleVolverButton(true);

        // The filter form and its button are hidden because filtering is driven by the contract
        // passed from the parent, not by user input.
        getFilterForm().setVisible(false);
        getFiltrarButton().setVisible(false);
    }

    @Override
    public void actualizarEstadoItem() {
        // Acts only when opened as a child with the INICIALIZAR action; any other action leaves
        // the header, defaults and filter untouched.
        if (getPadre() != null && (getAccionItem().equals(ConstanteItem.INICIALIZAR))) {
            if (getRecordItem() != null) {
                NumberFormat fmt = NumberFormat.getDecimalFormat();
                // Valor is read as a double and formatted with the locale decimal pattern; for
                // example, 1500000 becomes "$1,500,000" under an English-style locale.
                String valor = "$" + fmt.format(this.getRecordItem().getAttributeAsDouble("valor"));
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                // Except for Valor, the entries hold field names rather than values; the
                // LinkedHashMap keeps insertion order for the header that createHtmlHead builds.
                map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
                map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
                map.put("Valor:", valor);
                map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
                map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());
                createHtmlHead(map, 1);

                // A default value ties new requests to the passed contract, and the field is then
                // hidden so the user cannot change it.
                editForm.getField(SolicitudSuspensionDS.Fields.id_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
                editForm.getField(SolicitudSuspensionDS.Fields.id_contrato.toString()).setVisible(false);
                idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
            }

            // Runs even when getRecordItem is null; in that case idCon keeps whatever value it
            // held before.
            eventoFiltrarTransaction();
        }
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

    @Override
    protected FormItem[] generarFilterItems() {

        idCon = new CcTextItem(SolicitudSuspensionDS.Fields.id_contrato.toString(), "Contrato");
        idCon.setVisible(false);


        FormItem[] array = new FormItem[1];

        array[0] = idCon;

        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected void eventoBoton4() {
        // The grid selection is captured in a local variable so the anonymous modal callbacks
        // below read this record.
        Record record = this.getSelectedRecord();
        // Parsed with Integer.parseInt, so a non-numeric entidad_cliente value throws
        // NumberFormatException before any modal is shown.
        int entidad_cli = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
        String id_username = AppPropertiesHolder.getInstance().getProperty("id_username");

        // Only client entity 2 gets the recipient modal; every other value only shows a message.
        if (entidad_cli == 2) {
            WinModal modal = new WinModal();
            modal.setWinModalAcciones(new WinModalAcciones() {

                // Both fields are assigned in defineCuerpoWinModal, which must run before
                // eventoAceptar reads them.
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

                    if (form.validate()) {

                        // The modal is destroyed before the URL is built, so the message or window
                        // that follows appears without it.
                        winModal.winModalDestroy();

                        Record reportParam = new Record();
                        reportParam.setAttribute(destino.getName(), destino.getValueAsString());
                        reportParam.setAttribute("id_contrato", record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString()));

                        // The modality code on the selected record picks the outcome: 1 opens the
                        // PDF, 2 shows a modality-specific message, and any other value shows a
                        // general message.
                        String modalidad = record.getAttributeAsString(AdicionContratoDS.Fields.id_modalidad_sel.toString());

                        // The base URL from serviceHtml_url is joined to the path with no
                        // separator in between, so the configured value must end with a slash.
                        String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "co_pdf_certificado/pdf";

                        if ("1".equals(modalidad)) {
                            if (record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString()) != null) {
                                String certificado = "soli_susp_contrato_persona_natural";
                                // The recipient is encoded before it is inserted into the query string.
                                url += "?id_contrato=" + record.getAttributeAsString(AdicionContratoDS.Fields.id_contrato.toString()) + "&destinatario=" + URL.encodeQueryString(String.valueOf(destino.getValueAsString())) + "&certificado=" + certificado + "&id_username=" + id_username;
                                // The empty name and feature arguments leave the choice of new
                                // window or tab to the browser.
                                Window.open(url, "", "");
                            }
                        } else if ("2".equals(modalidad)) {
                            SC.say("Formato Solicitud de suspensión no disponible para esta modalidad");
                        } else {
                            SC.say("Formato Solicitud de suspensión no disponible");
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

                    form.setFields(destino);

                    return form;
                }
            });

            modal.setAlign(Alignment.CENTER);
            modal.setWidth(500);
            modal.setHeight(200);
            modal.iniciarWinModal();
        } else {
            SC.say("Formato Solicitud no disponible");
        }
    }

    /**
     * Edit action: it calls the inherited handler first and then overwrites the justification item
     * with an unescaped copy of the selected record's text.
     */
    @Override
    protected void eventoBoton2() {
        // The replacements run in sequence on the stored text: the listed nbsp chains become two
        // spaces, the quot chain "&quot;", and a remaining "&amp;" becomes "&" last.
        super.eventoBoton2();
        // Undo the HTML escaping of the stored justification before editing it
        editForm.getItem(SolicitudSuspensionDS.Fields.justificacion.toString()).setValue(this.getSelectedRecord().getAttributeAsString("justificacion").replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "\'").replace("&quot;", "\"").replace("&amp;amp;amp;quot;", "&quot;").replace("&amp;amp;amp;nbsp;", "  ").replace("&amp;nbsp;", "  ").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("&amp;amp;nbsp;", "  ").replace("&amp;amp;amp;amp;amp;nbsp;", "  ").replace("&amp;", "&"));
    }
}

/*
 * Shows the form for recording a contract termination against TerminaContratoDS, opened from a
 * parent screen that supplies a selected termination request. When the parent initializes it,
 * actualizarEstadoItem fills a header with the request's contract data and copies the request id
 * into a hidden form field, tying the new record to that request. defineReplaceFieldItem supplies
 * the editable items: a policy approval date and an attachment name whose icon opens a multi-file
 * upload window. The inherited filter button is relabeled to read Guardar with an ok icon.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.ds.transaction.SolicitudTerminacionDS;
import net.oblabex.contratacion.client.ds.transaction.TerminaContratoDS;

public class CeDetalleTerminaContratoTR extends FormularioDataSourceTR {

    public CeDetalleTerminaContratoTR() {
        super(TerminaContratoDS.getInstance());
        // Called after super returns, since Java always runs the superclass constructor first, so
        // the changes in init apply on top of whatever the base constructor set up.
        init();
    }

    private void init() {
        setTitulo("Terminar Contrato");
        setVisibleVolverButton(true);

        getFiltrarButton().setTitle("Guardar");
        getFiltrarButton().setIcon("./icon/ok.png");
    }

    @Override
    public void actualizarEstadoItem() {
        // Acts only when a parent exists, the parent-set action is INICIALIZAR and a record was
        // supplied; in every other case the form is left untouched. The map pairs header labels
        // with attribute names of SolicitudTerminacionDS, and LinkedHashMap keeps the four entries
        // in insertion order.
        if (getPadre() != null) {
            if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
                if( getRecordItem() != null){
                    LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
                    fields.put("Contrato No.:", SolicitudTerminacionDS.Fields.no_contrato.toString());
                    fields.put("Vigencia:", SolicitudTerminacionDS.Fields.id_anhos.toString());
                    fields.put("Contratista:", SolicitudTerminacionDS.Fields.completo_contra.toString());
                    fields.put("Supervisor:", SolicitudTerminacionDS.Fields.completo_supervisor.toString());
                    createHtmlHead(fields, 1);

                    // The request id is read under its SolicitudTerminacionDS name but stored as
                    // the default of the matching TerminaContratoDS field, then hidden so the user
                    // cannot edit the link.
                    getFilterForm().getField( TerminaContratoDS.Fields.id_solicitud_terminacion.toString() ).setDefaultValue(getRecordItem().getAttribute(SolicitudTerminacionDS.Fields.id_solicitud_terminacion.toString()));
                    getFilterForm().getField( TerminaContratoDS.Fields.id_solicitud_terminacion.toString() ).setVisible(false);
                }
            }
        }
    }

    @Override
    protected FormItem[] defineReplaceFieldItem() {        
        CcDateItem fecha_aprobacion_poliza = new CcDateItem(TerminaContratoDS.Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobaci\u00F3n P\u00F3liza", false);

        final CcTextItem nombreArchivo = new CcTextItem(TerminaContratoDS.Fields.adjunto.toString(),"Adjunto");
        nombreArchivo.setColSpan(4);
        // The upload action is given the text item it belongs with; winModal is final so the
        // anonymous handler below may capture it.
        WinModalFileUpload archivo = new WinModalFileUpload("terminacion", nombreArchivo);

        final WinModal winModal = new WinModal();
        winModal.setHeight(250);
        archivo.setMultiCarga(true);
        winModal.setWinModalAcciones(archivo);

        // A single default icon makes the item clickable; the handler reacts to that icon and
        // opens the upload window on every click.
        nombreArchivo.setIcons(new FormItemIcon[] { new FormItemIcon() });
        nombreArchivo.addIconClickHandler(new IconClickHandler() {
            public void onIconClick(IconClickEvent event) {
                winModal.iniciarWinModal();
            }
        });
        
        // Not required, so an empty attachment passes the form's required check.
        nombreArchivo.setRequired(false);

        FormItem itemArray[] = {fecha_aprobacion_poliza, nombreArchivo };

	return itemArray;
    }

}

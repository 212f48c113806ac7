/*
 * Lists and edits the suspensions recorded for one suspension request, through a compound editor
 * bound to SuspensionContratoDS. Its own filter controls are hidden. On initialization from the
 * parent, actualizarEstadoItem shows the contract header, presets and hides
 * id_solicitud_suspension in the edit form, mirrors the id into the hidden filter item idCon and
 * then triggers the filter.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.SolicitudSuspensionDS;
import net.oblabex.contratacion.client.ds.transaction.SuspensionContratoDS;

public class DetalleSuspensionContratoTR extends CompoundEditorTR {

    /**
     * Created in generarFilterItems; actualizarEstadoItem writes to it, so that method must run
     * first.
     */
    CcTextItem idCon;
    private ListGridRecord record;

    public DetalleSuspensionContratoTR() {
        super(SuspensionContratoDS.getInstance());
        init();
    }

    private void init() {
        setTitulo("Registro de Suspension");        
        setVisibleVolverButton(true);
        getFilterForm().setVisible(false);
        getFiltrarButton().setVisible(false);
    }

    @Override
    public void actualizarEstadoItem() {
        if (getPadre() != null) {
            if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
                if( getRecordItem() != null){
                    LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
                    fields.put("Contrato No.:", SolicitudSuspensionDS.Fields.no_contrato.toString());
                    fields.put("Vigencia:", SolicitudSuspensionDS.Fields.id_anhos.toString());
                    fields.put("Contratista:", SolicitudSuspensionDS.Fields.completo_contra.toString());
                    fields.put("Supervisor:", SolicitudSuspensionDS.Fields.completo_supervisor.toString());

                    createHtmlHead(fields, 1);

                    // The id is read from the request record under its SolicitudSuspensionDS name
                    // and set as the default of the matching SuspensionContratoDS field, so new
                    // suspensions carry it without user input.
                    editForm.getField( SuspensionContratoDS.Fields.id_solicitud_suspension.toString() ).setDefaultValue(getRecordItem().getAttribute(SolicitudSuspensionDS.Fields.id_solicitud_suspension.toString()));
                    editForm.getField( SuspensionContratoDS.Fields.id_solicitud_suspension.toString() ).setVisible(false);
                    idCon.setValue(getRecordItem().getAttribute(SolicitudSuspensionDS.Fields.id_solicitud_suspension.toString()));
                }
                // Runs on each INICIALIZAR call, including one without a record, filtering on
                // whatever idCon holds.
                eventoFiltrarTransaction();
            }
        }
    }

    @Override
    protected FormItem[] generarFilterItems() {
        idCon = new CcTextItem(SuspensionContratoDS.Fields.id_solicitud_suspension.toString(), "Contrato");
        idCon.setVisible(false);
        FormItem formularioItem[] = {
            idCon,
        };
        return formularioItem;
    }

   

    /**
     * No date filter items and, below, no report service name: both return null.
     */
    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

}

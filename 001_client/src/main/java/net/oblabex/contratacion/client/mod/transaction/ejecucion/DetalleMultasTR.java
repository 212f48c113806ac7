/*
 * Lists and edits the fines recorded for one fine request, using a compound editor bound to
 * MultasDS. The usual filter form and button are hidden. Instead, when the parent initializes the
 * screen, actualizarEstadoItem builds the contract header, presets and hides the request id in the
 * edit form, writes the same id into the hidden filter item idCon and runs the filter itself.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.MultasDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudMultaDS;

public class DetalleMultasTR extends CompoundEditorTR{
    /**
     * Set by generarFilterItems and written in actualizarEstadoItem, so generarFilterItems must
     * have run before a record arrives, or the write fails on null.
     */
    CcTextItem idCon;
    private ListGridRecord record;
    public DetalleMultasTR(){
        super(MultasDS.getInstance());
        init();
    }

    private void init() {
        setTitulo("Registro de Multas");
        setVisibleVolverButton(true);        
        getFilterForm().setVisible(false);  
        getFiltrarButton().setVisible(false);

    }

    @Override
    public void actualizarEstadoItem() {
        if (getPadre() != null) {
            if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
                if( getRecordItem() != null){
                    NumberFormat format = NumberFormat.getDecimalFormat();
                    LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
                    fields.put("Contrato No.:", SolicitudMultaDS.Fields.no_contrato.toString());
                    fields.put("Vigencia:", SolicitudMultaDS.Fields.id_anhos.toString());
                    fields.put("Contratista:", SolicitudMultaDS.Fields.completo_contra.toString());
                    fields.put("Supervisor:", SolicitudMultaDS.Fields.completo_supervisor.toString());

                    createHtmlHead(fields, 1);

                    // Presetting the edit form's request id ties each new fine to the selected
                    // request; copying it into idCon puts the same id into the filter.
                    editForm.getField( MultasDS.Fields.id_solicitud_multa.toString() ).setDefaultValue(getRecordItem().getAttribute(SolicitudMultaDS.Fields.id_solicitud_multa.toString()));
                    editForm.getField( MultasDS.Fields.id_solicitud_multa.toString() ).setVisible(false);
                    idCon.setValue(getRecordItem().getAttribute(SolicitudMultaDS.Fields.id_solicitud_multa.toString()));
                }
                // Outside the record check, so the filter runs on every initialization, even when
                // no record was supplied and idCon keeps its previous value.
                eventoFiltrarTransaction();
            }
        }
    }

    @Override
    protected FormItem[] generarFilterItems() {
        idCon = new CcTextItem(MultasDS.Fields.id_solicitud_multa.toString(), "Contrato");
        idCon.setVisible(false);
        FormItem formularioItem[] = {
            idCon,
        };
        return formularioItem;
    }

    /**
     * Returns null for the report service and, below, for the date filter items.
     */
    @Override
    protected String defineServicioJasper() {
        return null;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

}

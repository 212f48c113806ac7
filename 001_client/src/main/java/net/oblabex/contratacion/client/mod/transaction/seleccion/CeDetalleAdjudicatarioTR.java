/*
 * Edits adjudicatario records of SeleccionAdjudicatarioDS for one selection stage. When opened
 * with INICIALIZAR and a record, actualizarEstadoItem builds the header and presets the hidden
 * id_seleccion_etapa form field. It also copies the same id into the hidden idSel filter, then
 * refilters so the list shows that stage's rows. The filter form and its button are hidden, and
 * idSel is the only filter item defined.
 */
package net.oblabex.contratacion.client.mod.transaction.seleccion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.SeleccionAdjudicatarioDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEtapaDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionOferenteDS;

public class CeDetalleAdjudicatarioTR extends CompoundEditorTR {

    CcTextItem idSel;
    private ListGridRecord record;

    public CeDetalleAdjudicatarioTR() {
        super(SeleccionAdjudicatarioDS.getInstance());
        init();
    }

    private void init() {
        setTitulo("Registro de Adjudicatarios");
        setVisibleVolverButton(true);
        // Hidden because the filter value is set by code from the parent record, not by the user.
        getFilterForm().setVisible(false);
        getFiltrarButton().setVisible(false);
    }

    @Override
    public void actualizarEstadoItem() {
        if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
            if (getRecordItem() != null) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("Vigencia:", SeleccionEtapaDS.Fields.id_anhos.toString());
                map.put("Proceso:", SeleccionEtapaDS.Fields.no_proceso.toString());
                map.put("Modalidad de Selección:", SeleccionEtapaDS.Fields.descripcion_modalidad.toString());
                map.put("Fecha Inicio:", SeleccionEtapaDS.Fields.fecha_inicio.toString());
                map.put("Etapa:", SeleccionEtapaDS.Fields.descripcion_etapa.toString());

                createHtmlHead(map, 1);

                // As a default value, the stage id goes into new adjudicatarios without the user
                // entering it. The field name comes from SeleccionOferenteDS.
                editForm.getField(SeleccionOferenteDS.Fields.id_seleccion_etapa.toString()).setDefaultValue((
                        getRecordItem().getAttribute(SeleccionEtapaDS.Fields.id_seleccion_etapa.toString())));
                editForm.getField(SeleccionOferenteDS.Fields.id_seleccion_etapa.toString()).setVisible(false);
                idSel.setValue(getRecordItem().getAttribute(SeleccionEtapaDS.Fields.id_seleccion_etapa.toString()));
            }
            // Runs even when no record was passed, and then filters with whatever idSel holds.
            eventoFiltrarTransaction();
            // Hides the head layout two levels up, so this editor needs a parent that itself has a
            // parent.
            getPadre().getPadre().hideHeadLayout(null);
        }
    }

    @Override
    protected FormItem[] generarFilterItems() {

        // Kept in a field because actualizarEstadoItem sets its value, so generarFilterItems must
        // have run before that.
        idSel = new CcTextItem(SeleccionOferenteDS.Fields.id_seleccion_etapa.toString(), "Etapa de Selección");
        idSel.setVisible(false);
        FormItem[] array = {idSel};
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

}

/*
 * Child editor over ContratoSecopDS that shows only the rows of one contract passed in by a parent
 * screen. Its filter form is hidden, and its single filter item, idcontrato, is filled from the
 * parent's record in actualizarEstadoItem. That method also builds an HTML header from the record
 * and makes the record's keys the hidden defaults of the edit form. generarFilterItems must have
 * created idcontrato before actualizarEstadoItem runs.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoSecopDS;

/**
 * Clase CompoundEditorTR donde se parametrizan los datos necesarios para informes Secop
 */

public class ContratoSecopDetailTR extends CompoundEditorTR {
    private String titulo = "PARAMETRIZACIÓN INFORMES CÁMARA DE COMERCIO ";

    /**
     * Hidden filter field holding the contract id copied from the parent's record.
     */
    CcTextItem idcontrato;

    public ContratoSecopDetailTR() {
        super(ContratoSecopDS.getInstance());
        init();
    }

    private void init() {
        setTitulo(titulo);
        setVisibleVolverButton(true);

        // With the form and filter button hidden, the user cannot change the contract filter; only
        // actualizarEstadoItem sets it.
        getFilterForm().setVisible(false);
        getFiltrarButton().setVisible(false);

        getButton2().setVisible(true);getButton3().setVisible(true);getButton4().setVisible(false);

    }

    public void actualizarEstadoItem() {
        // Runs only when opened by a parent with the INICIALIZAR action; getAccionItem must not be
        // null, since equals is called on it.
        if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
            if (getRecordItem() != null) {

                // LinkedHashMap keeps insertion order for the header labels. Most entries map a
                // label to a ContratoDS field name, while Fecha Contrato and Valor hold values
                // already formatted from the record.
                LinkedHashMap<String, String> headMap = new LinkedHashMap<String, String>();
                headMap.put("No. Contrato", ContratoDS.Fields.no_contrato.toString());
                Date temp = getRecordItem().getAttributeAsDate(ContratoDS.Fields.fecha_contrato.toString());
                headMap.put("Fecha Contrato", DateToolSH.formatDate(temp));
                headMap.put("Proceso No.", ContratoDS.Fields.proceso.toString());
                headMap.put("Año.", ContratoDS.Fields.id_anhos.toString());
                headMap.put("Modalidad", ContratoDS.Fields.modalidad.toString());

                // For example, 1234567.5 is shown as 1,234,567.50.
                NumberFormat nf = NumberFormat.getFormat("#,##0.00");
                // A missing valor attribute makes parseDouble throw NullPointerException, and a
                // non-numeric one throws NumberFormatException.
                double val = Double.parseDouble(getRecordItem().getAttribute(ContratoDS.Fields.valor.toString()));

                headMap.put("Valor", nf.format(val));
                createHtmlHead(headMap, 2);

                // The hidden defaults give id_contrato and no_contrato values from the parent's
                // record, so the user does not enter these keys.
                editForm.getField(ContratoDS.Fields.id_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
                editForm.getField(ContratoDS.Fields.id_contrato.toString()).setVisible(false);

                editForm.getField(ContratoDS.Fields.no_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.no_contrato.toString()));
                editForm.getField(ContratoDS.Fields.no_contrato.toString()).setVisible(false);

                this.idcontrato.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));

            }

            // The filter runs even without a record item; in that case idcontrato keeps its
            // previous value.
            eventoFiltrarTransaction();
        }

    }

    @Override
    protected FormItem[] generarFilterItems() {
        // Created here, and written to later by actualizarEstadoItem.
        idcontrato = new CcTextItem(ContratoDS.Fields.id_contrato.toString(), "id contrato");
        idcontrato.setVisible(false);
        final FormItem[] array = {idcontrato};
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

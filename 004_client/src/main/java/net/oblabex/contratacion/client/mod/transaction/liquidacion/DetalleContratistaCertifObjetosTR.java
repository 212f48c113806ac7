/*
 * Lists the contractors of one estudio previo from DetalleContratistaCertifObjetosDS and offers
 * New, Edit and Delete. The parent certificate screen opens it through button 3 and passes the
 * selected row with INICIALIZAR. actualizarEstadoItem copies id_estudios_previos and id_co_ep from
 * that row into hidden form defaults, fills the filter item, and refilters. The rows kept here are
 * the ones the parent's certificate download reads and numbers.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.CampoEstudioPrevioDS;
import net.oblabex.contratacion.client.ds.transaction.DetalleContratistaCertifObjetosDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

@SuppressWarnings("unused")
public class DetalleContratistaCertifObjetosTR extends CompoundEditorTR {

    /**
     * The last row selected in the grid, kept by cambiaSelectedRecord.
     */
    private ListGridRecord record;
    private String titulo = "Contratistas De Certificado Objetos Iguales";
    /**
     * The filter item holding the estudio previo id; it takes only digit key presses and is hidden
     * by init.
     */
    private CcTextItem id_estudios_previos;

    /**
     * The grid and form are backed by the DetalleContratistaCertifObjetosDS singleton.
     */
    public DetalleContratistaCertifObjetosTR() {
        super(DetalleContratistaCertifObjetosDS.getInstance());
        init();
    }

    /**
     * Buttons 1 to 3 are New, Edit and Delete, and button 4 is hidden. id_estudios_previos is used
     * here, so generarFilterItems must already have created it.
     */
    private void init() {

        this.setTitulo(titulo);
        this.setVisibleVolverButton(true);

        this.getButton1().setVisible(true);
        this.getButton1().setTitle("Nuevo");
        this.getButton2().setVisible(true);
        this.getButton2().setTitle("Editar");
        this.getButton3().setVisible(true);
        this.getButton3().setTitle("Eliminar");
        this.getButton4().setVisible(false);

        getFiltrarButton().setVisible(true);

        this.getPdfButton().setVisible(false);
        this.getExcelButton().setVisible(false);

        this.getFilterForm().setVisible(false);
        id_estudios_previos.setVisible(false);
        // Runs a first filter before actualizarEstadoItem has set any estudio previo id.
        eventoFiltrarTransaction();

    }

    /**
     * Edit and Delete are enabled only for a selected row that has an id; clearing the selection
     * disables them.
     */
    @Override
    protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {
        this.record = selectedRecord;
        if (selectedRecord == null) {
            this.getButton2().disable();
            this.getButton3().disable();
        } else if (record.getAttributeAsString(CampoEstudioPrevioDS.Fields.id_estudios_previos.toString()) != null) {
            this.getButton2().enable();
            this.getButton3().enable();
        }
    }

    /**
     * Does nothing unless there is a parent, the action is INICIALIZAR and a record was passed in.
     */
    public void actualizarEstadoItem() {

        if (getPadre() == null || !getAccionItem().equals(ConstanteItem.INICIALIZAR) || getRecordItem() == null) {
            return;
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("No Estudios previos", EstudiosPreviosDS.Fields.id_estudios_previos.toString());

        createHtmlHead(map, 1);

        editForm.getField(EstudiosPreviosDS.Fields.id_estudios_previos.toString())
                .setDefaultValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
        editForm.getField(EstudiosPreviosDS.Fields.id_estudios_previos.toString()).setVisible(false);
        // Rows created here carry the same id_co_ep as the row selected in the parent, which links
        // them to it.
        editForm.getField(CampoEstudioPrevioDS.Fields.id_co_ep.toString()).setDefaultValue(getRecordItem().getAttribute(CampoEstudioPrevioDS.Fields.id_co_ep.toString()));
        editForm.getField(CampoEstudioPrevioDS.Fields.id_co_ep.toString()).setVisible(false);
        // Fills the filter so the refilter below lists only this estudio previo's contractors.
        id_estudios_previos.setValue(getRecordItem().getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
        eventoFiltrarTransaction();

    }

    /**
     * setKeyPressFilter("[0-9]") blocks non-digit keys, and setOnClickClear is turned on for the
     * item.
     */
    protected FormItem[] generarFilterItems() {
        id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "Número EP");
        id_estudios_previos.setOnClickClear(true);
        id_estudios_previos.setKeyPressFilter("[0-9]");
        FormItem[] array = { id_estudios_previos };
        return array;
    }

    protected FormItem[] filterFechas() {
        return null;
    }

    protected String defineServicioJasper() {
        return null;
    }

    /**
     * Only delegates to the base filter and adds no steps of its own.
     */
    @Override
    public void eventoFiltrarTransaction() {
        super.eventoFiltrarTransaction();
    }
}

/*
 * Shows two grids for one estudios previos record: grid A lists the requisitos catalogue from
 * RequisitoDS, and grid B lists the requisitos already linked through RequisitoEPDS. The parent
 * sets the record, and actualizarEstadoItem builds the header and sets criteriaB to that record's
 * id_estudios_previos, which later refreshes reuse. eventoAsignar copies the selected catalogue
 * row into a new grid B record tagged with the same id, unless its id_requisito is already listed.
 * Grid B is refreshed once the add returns.
 */
package net.oblabex.contratacion.client.mod.transaction.requisitos;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.TransferirTR;
import net.oblabex.contratacion.client.ds.parametricas.RequisitoDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.RequisitoEPDS;

public class CeDetalleRequisitosTR extends TransferirTR {

    public HTMLTable table;
    private Canvas tabCanvas;

    private Criteria criteriaB;
    private Criteria criteriaA;

    public CeDetalleRequisitosTR() {

        init();
    }

    private void init() {

        setTitulo("Registro de Requisitos");
        getListGridA().setDataSource(RequisitoDS.getInstance());
        getListGridA().setFields(RequisitoDS.getInstance().defineListGridFields());
        // Grid B shows only the descripcion column, chosen through this one-element field list.
        String[] m = new String[]{
            RequisitoEPDS.Fields.descripcion.toString()};

        getListGridB().setDataSource(RequisitoEPDS.getInstance());
        getListGridB().setFields(RequisitoEPDS.getInstance().getDefineListGridFields(m));

        showResultadosLayout(null);
        hideEditLayout(null);
        getExcelButton().setVisible(false);
        getJasperButton().setVisible(false);
        getPdfButton().setVisible(false);
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton3().setTitle("Filtrar");
        getButton4().setTitle("Volver");
        getButton1().setVisible(false);
    }

    @Override
    protected ListGridSH defineAdminGridA() {
        ListGridSH grillaA = super.defineAdminGridA();
        grillaA.setAutoFetchData(true);
        return grillaA;
    }

    @Override
    protected ListGridSH defineAdminGridB() {
        ListGridSH grillaB = super.defineAdminGridB();
        grillaB.setAutoFetchData(true);
        return grillaB;
    }

    @Override
    public void maximizar() {
        showHeadLayout(null);
    }

    @Override
    public void eventoFiltrarTransaction() {

        showResultadosLayout(null);
        getListGridA().invalidateCache();
        getListGridA().fetchData(getCriteriaFilter());

        getListGridB().invalidateCache();
        // criteriaB is set only in actualizarEstadoItem, so grid B is limited to the current
        // record only after that method has run.
        getListGridB().fetchData(criteriaB);

    }

    @Override
    protected void eventoAsignar() {

        if (getListGridA().getSelectedRecord() != null) {
            ListGridRecord record = new ListGridRecord();
            ListGridRecord recordA = getListGridA().getSelectedRecord();
            // Duplicate check: each grid B row is compared by id_requisito, case-insensitively,
            // with the chosen catalogue row. Rows where either id is null are skipped and never
            // count as a match. For example, a row with id 7 already in grid B stops the add with
            // a warning.
            for (ListGridRecord aux : getListGridB().getRecords()) {
                if (aux.getAttributeAsString(RequisitoDS.Fields.id_requisito.toString()) != null
                        && recordA.getAttributeAsString(RequisitoDS.Fields.id_requisito.toString()) != null) {
                    if (aux.getAttributeAsString(RequisitoDS.Fields.id_requisito.toString()).equalsIgnoreCase(recordA.getAttributeAsString(RequisitoDS.Fields.id_requisito.toString()))) {
                        AlertMessagePanel.getInstance().warningMessage("Requisito Ya Registrada");
                        return;
                    }
                }
            }
            // Every attribute of the catalogue row is copied, then the foreign key is added so the
            // new grid B row belongs to the current estudios previos record.
            for (String r : getListGridA().getSelectedRecord().getAttributes()) {
                record.setAttribute(r, getListGridA().getSelectedRecord().getAttribute(r));
            }
            record.setAttribute(RequisitoEPDS.Fields.id_estudios_previos.toString(), getRecordItem().getAttribute("id_estudios_previos"));
            getListGridB().addData(record, new DSCallback() {
                @Override
                public void execute(DSResponse response, Object rawData, DSRequest request) {
                    // The refresh runs inside the callback, so grid B is refetched after the
                    // server has answered the add.
                    CeDetalleRequisitosTR.this.eventoBoton3();
                }
            });
        }

    }

    @Override
    protected void eventoBoton3() {
        // Shared refresh: it drops cached data in both grids and refetches grid B with criteriaB.
        // Grid A is only invalidated here, not refetched.
        showResultadosLayout(null);
        getListGridA().invalidateCache();
        getListGridB().invalidateCache();
        getListGridB().fetchData(criteriaB);
    }

    @Override
    public void actualizarEstadoItem() {
        if (getPadre() != null && getRecordItem() != null) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            // Keys are the labels shown in the header and values are the EstudiosPreviosDS field
            // names read from the record. LinkedHashMap keeps this display order.
            map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
            map.put("A\u00f1o.", EstudiosPreviosDS.Fields.id_anhos.toString());
            map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());

            createHtmlHead(map, 1);

            // Stored so that eventoFiltrarTransaction and eventoBoton3 can refetch grid B for the
            // same record later.
            criteriaB = new Criteria("id_estudios_previos", getRecordItem().getAttribute("id_estudios_previos"));
            getListGridB().setCriteria(criteriaB);

            getListGridA().fetchData();
            getListGridA().invalidateCache();
            getListGridB().invalidateCache();
            getListGridB().fetchData();
            eventoBoton3();
        }
    }

    @Override
    protected FormItem[] generarFilterItems() {
        return null;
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

/*
 * Screen for choosing a contract and opening a suspension-request editor for it. It lists
 * contracts from ContratoDS with five filter fields. On each grid selection it runs two chained
 * asynchronous fetches: first it checks that the contract matches estado 1, activo 0 and liquidado
 * 0, then it looks in SolicitudSuspensionDS for a request with estado 1 on that contract. The
 * register button is enabled only when the first fetch returns rows and the second returns none.
 * Pressing it passes the selected record to the DetalleSolicitudSuspensionTR child with the
 * INICIALIZAR action.
 */
package net.oblabex.contratacion.client.mod.transaction.solicitudes;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudSuspensionDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class CabeceraSolicitudSuspensionTR extends FiltroGeneralTR {


    CcMaeTer supervisor;
    CcTipoContrato tipocon;
    CcTipoConvenio tipoconv;
    CcTextItem no_contrato;

    DetalleSolicitudSuspensionTR ceDetalleSolSus;
    CcAnho id_anhos;
    /**
     * Holds the last record selected in the grid; the callbacks compare against it to ignore
     * responses for earlier selections, and eventoBoton1 passes it on.
     */
    private ListGridRecord record;

    public CabeceraSolicitudSuspensionTR() {
        super(ContratoDS.getInstance());
        init();
    }

    private void init() {

        this.ceDetalleSolSus = new DetalleSolicitudSuspensionTR();
        // Registering the child once here lets invocarHijo switch to this same editor instance on
        // every button press.
        addTransaction(ceDetalleSolSus);

        setTitulo("Solicitud de Suspensión del Contrato");
        getButton1().setTitle("Registrar Solicitud");
        getButton1().setWidth(180);
        // Disabled until a selection passes both checks in cambiaSelectedRecord.
        getButton1().setDisabled(true);
        getButton1().setIcon("./icon/add.png");

        getButton2().setVisible(false);
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        ListGridSH grid = super.defineAdminGrid();
        grid.setTituloGrilla("Contratos");

        return grid;
    }

    @Override
    protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
        // Assigned before the fetch starts, so a newer selection replaces it and pending callbacks
        // for the old row then return early.
        this.record = listGridRecord;

        if (listGridRecord == null) {
            getButton1().disable();
            getButton2().disable();
        } else {

            Criteria c = new Criteria();
            // An empty result for this id plus the fixed flags means the contract does not
            // currently have estado 1, activo 0 and liquidado 0, and no suspension may be
            // requested.
            c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
            c.addCriteria("estado", "1");
            c.addCriteria("activo", "0");
            c.addCriteria("liquidado", "0");
            ContratoDS.getInstance().fetchData(c, new DSCallback() {
                @Override
                public void execute(DSResponse response, Object rawData, DSRequest request) {
                    // If the selection changed or was cleared while this fetch was in flight, the
                    // response is discarded so it cannot enable buttons for another row.
                    if (record != listGridRecord) {
                        return;
                    }

                    if (response.getData().length == 0) {
                        getButton1().setDisabled(true);
                        getButton2().setDisabled(true);
                    } else {
                        // A new suspension is only allowed when no active suspension request exists
                        Criteria cri = new Criteria();
                        cri.addCriteria("id_contrato", listGridRecord.getAttributeAsString("id_contrato"));
                        cri.addCriteria("estado", "1");

                        // Runs only inside the first callback, so the suspension lookup happens
                        // only for contracts that passed the contract check.
                        SolicitudSuspensionDS.getInstance().fetchData(cri, new DSCallback() {

                            @Override
                            public void execute(DSResponse response, Object rawData, DSRequest request) {
                                if (record != listGridRecord) {
                                    return;
                                }
                                // Example: the contract matches and zero suspension requests with
                                // estado 1 exist, so the length is 0 and both buttons are enabled;
                                // any existing request disables them.
                                if (response.getData().length == 0) {
                                    getButton1().setDisabled(false);
                                    getButton2().setDisabled(false);
                                } else {
                                    getButton1().setDisabled(true);
                                    getButton2().setDisabled(true);
                                }

                            }
                        });

                    }

                }
            });
        }
    }

    @Override
    protected void eventoBoton1() {
        // Record and action are set before invocarHijo, so the child can read them when it becomes
        // active.
        setRecordItem(record);
        setAccionItem(ConstanteItem.INICIALIZAR);
        invocarHijo(ceDetalleSolSus);
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

    @Override
    protected FormItem[] generarFilterItems() {

        // New filter items are built on each call, replacing the references kept in the fields.
        id_anhos = new CcAnho();
        id_anhos.setName("id_anhos");
        id_anhos.setTitle("Vigencia");
        id_anhos.setRequired(false);
        id_anhos.setColSpan(4);

        supervisor = new CcMaeTer();
        supervisor.setName("id_supervisor");
        supervisor.setTitle("Supervisor");

        tipocon = new CcTipoContrato();

        tipoconv = new CcTipoConvenio();


        no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");


        // The array length must equal the number of items assigned below.
        FormItem[] array = new FormItem[5];

        array[0] = id_anhos;
        array[1] = supervisor;
        array[2] = tipocon;
        array[3] = tipoconv;
        array[4] = no_contrato;

        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

}

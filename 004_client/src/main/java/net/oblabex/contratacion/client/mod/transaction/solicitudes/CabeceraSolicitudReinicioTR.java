/*
 * Screen for choosing a contract and opening a restart-request editor for it. It lists contracts
 * from ContratoDS with five filter fields. On each grid selection it runs two chained asynchronous
 * fetches: first it checks that the contract matches estado 1, activo 0 and liquidado 0, then it
 * checks SolicitudSuspensionDS for a request with estado 1 on that contract. Only when both
 * fetches return rows does the register button become enabled. Pressing it hands the selected
 * record to the DetalleSolicitudReinicioTR child with the INICIALIZAR action.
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

public class CabeceraSolicitudReinicioTR extends FiltroGeneralTR {

    CcMaeTer supervisor;
    CcTipoContrato tipocon;
    CcTipoConvenio tipoconv;
    CcTextItem no_contrato;


    DetalleSolicitudReinicioTR ceDetalleSolRei;
    CcAnho id_anhos;
    /**
     * Holds the last record selected in the grid; the fetch callbacks compare against it to drop
     * stale responses, and eventoBoton1 passes it to the child.
     */
    private ListGridRecord record;

    public CabeceraSolicitudReinicioTR() {
        super(ContratoDS.getInstance());
        init();
    }

    private void init() {
        // The child editor is created once and registered through addTransaction, so that
        // invocarHijo can later switch to the same instance.
        this.ceDetalleSolRei = new DetalleSolicitudReinicioTR();
        addTransaction(ceDetalleSolRei);

        setTitulo("Solicitud de Reinicio del Contrato");
        getButton1().setTitle("Registrar Solicitud");
        getButton1().setWidth(180);
        // Starts disabled; only cambiaSelectedRecord enables it, and only after both fetches
        // confirm that the contract qualifies.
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
        // Stored before any fetch is sent, so a later selection overwrites it and the callbacks of
        // earlier fetches see a mismatch.
        this.record = listGridRecord;

        if (listGridRecord == null) {
            getButton1().disable();
            getButton2().disable();
        } else {

            // The criteria pair id_contrato with fixed flag values, so an empty response means the
            // selected contract does not currently have estado 1, activo 0 and liquidado 0.
            Criteria c = new Criteria();
            c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
            c.addCriteria("estado", "1");
            c.addCriteria("activo", "0");
            c.addCriteria("liquidado", "0");
            ContratoDS.getInstance().fetchData(c, new DSCallback() {

                @Override
                public void execute(DSResponse response, Object rawData, DSRequest request) {
                    // Identity check: if the user selected another row or cleared the selection
                    // while this fetch was pending, the response is ignored so it cannot change
                    // the buttons for the new row.
                    if (record != listGridRecord) {
                        return;
                    }
                    if (response.getData().length == 0) {
                        getButton1().setDisabled(true);
                        getButton2().setDisabled(true);
                    } else {
                        // A restart is only allowed when an active suspension request exists
                        Criteria cri = new Criteria();
                        cri.addCriteria("id_contrato", listGridRecord.getAttributeAsString("id_contrato"));
                        cri.addCriteria("estado", "1");

                        // This fetch is issued only from inside the first callback, so the
                        // suspension check always follows a successful contract match and is never
                        // sent for a contract that failed it.
                        SolicitudSuspensionDS.getInstance().fetchData(cri, new DSCallback() {

                            @Override
                            public void execute(DSResponse response, Object rawData, DSRequest request) {
                                if (record != listGridRecord) {
                                    return;
                                }
                                // Example: the contract matches but no suspension with estado 1
                                // exists, so the data length is 0 and both buttons stay disabled.
                                if (response.getData().length == 0) {
                                    getButton1().setDisabled(true);
                                    getButton2().setDisabled(true);
                                } else {
                                    getButton1().setDisabled(false);
                                    getButton2().setDisabled(false);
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
        // The selected contract and INICIALIZAR are handed to the framework before switching, so
        // the child can read them when it becomes active.
        setRecordItem(record);
        setAccionItem(ConstanteItem.INICIALIZAR);
        invocarHijo(ceDetalleSolRei);
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

    @Override
    protected FormItem[] generarFilterItems() {

        // Each call creates new filter items and replaces the references held in the fields.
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


        // The size 5 matches the five items assigned below; adding a filter requires growing this
        // array.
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

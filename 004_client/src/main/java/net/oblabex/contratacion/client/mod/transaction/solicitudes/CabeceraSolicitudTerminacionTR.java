/*
 * Screen for choosing a contract and opening an early-termination request editor for it. It lists
 * contracts from ContratoDS with five filter fields. Each grid selection first disables the
 * buttons and then runs one asynchronous fetch that checks whether the contract matches estado 1,
 * activo 0 and liquidado 0; only a non-empty result enables the register button. Pressing the
 * button passes the selected record to the DetalleSolicitudTerminacionTR child with the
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
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class CabeceraSolicitudTerminacionTR extends FiltroGeneralTR {


    CcMaeTer supervisor;
    CcTipoContrato tipocon;
    CcTipoConvenio tipoconv;
    CcTextItem no_contrato;


    DetalleSolicitudTerminacionTR ceDetalleSolTer;
    CcAnho id_anhos;
    /**
     * Holds the latest grid selection; the fetch callback compares against it to discard stale
     * responses, and eventoBoton1 hands it to the child.
     */
    private ListGridRecord record;

    public CabeceraSolicitudTerminacionTR() {
        super(ContratoDS.getInstance());
        init();
    }

    private void init() {

        this.ceDetalleSolTer = new DetalleSolicitudTerminacionTR();
        // The child editor is created and registered once, so each invocarHijo call reuses the
        // same instance.
        addTransaction(ceDetalleSolTer);

        setTitulo("Solicitud de Terminación Anticipada del Contrato");
        getButton1().setTitle("Registrar Solicitud");
        getButton1().setWidth(180);
        getButton1().setDisabled(true);
        getButton1().setIcon("./icon/add.png");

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
        this.record = listGridRecord;

        if (listGridRecord == null) {
            getButton1().disable();
            getButton2().disable();
        } else {
            // The buttons are switched off before the fetch, so an enabled state left from the
            // previous row never persists while this row's check is pending.
            getButton1().disable();
            getButton2().disable();
            Criteria c = new Criteria();
            // Flag values are fixed, so a non-empty result means this contract currently has
            // estado 1, activo 0 and liquidado 0.
            c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
            c.addCriteria("estado", "1");
            c.addCriteria("activo", "0");
            c.addCriteria("liquidado", "0");


            ContratoDS.getInstance().fetchData(c, new DSCallback() {

                @Override
                public void execute(DSResponse response, Object rawData, DSRequest request) {
                    // A response that arrives after the selection changed or was cleared is
                    // ignored, so it cannot set the buttons for a different row.
                    if (record != listGridRecord) {
                        return;
                    }
                    System.out.println(response.getData().length);
                    // A single contract check decides the state here; unlike the suspension and
                    // restart screens, no suspension request is consulted.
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

    @Override
    protected void eventoBoton1() {
        // The record and the INICIALIZAR action are set before the switch, so the child reads them
        // when it becomes active.
        setRecordItem(record);
        setAccionItem(ConstanteItem.INICIALIZAR);
        invocarHijo(ceDetalleSolTer);
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

    @Override
    protected FormItem[] generarFilterItems() {

        // Each call builds new filter items and replaces the references held in the fields.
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


        // The length 5 must match the number of items assigned below.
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

/*
 * Lists contracts from ContratoDS in a grid and lets the user open a restart request for the
 * selected one in the DetalleSolicitudReinicioTR child. Choosing a row stores it in record and
 * starts two fetches in sequence. The first fetches the contract itself under fixed estado, activo
 * and liquidado values, and the second fetches its suspension requests with estado "1". The
 * register button is enabled only when both fetches return rows for a row that is still selected.
 * eventoBoton1 then hands that row and the INICIALIZAR action to the child and invokes it.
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
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class CabeceraSolicitudReinicioTR extends FiltroGeneralTR {

    /**
     * Latest row given to cambiaSelectedRecord, or null after a deselection.
     */
    private ListGridRecord record;

    CcMaeTer supervisor;
    CcTipoContrato tipocon;
    CcTipoConvenio tipoconv;
    CcTextItem no_contrato;

    /**
     * Child editor, created and registered once in init; eventoBoton1 opens this same instance
     * every time.
     */
    DetalleSolicitudReinicioTR ceDetalleSolRei;

    public CabeceraSolicitudReinicioTR(){
        super(ContratoDS.getInstance());
        init();
    }

    private void init(){
        ceDetalleSolRei = new DetalleSolicitudReinicioTR();
        addTransaction(ceDetalleSolRei);

        setTitulo("Solicitud de Reinicio del Contrato");

        getButton1().setTitle("Registrar Solicitud");
        getButton1().setWidth(180);
        // Starts disabled; only the inner suspension callback of cambiaSelectedRecord can enable
        // it.
        getButton1().setDisabled(true);
        getButton1().setIcon("./icon/add.png");

        // Buttons 2 to 4 stay hidden, though cambiaSelectedRecord still sets the disabled state of
        // button 2.
        getButton2().setVisible(false);

        getButton2().setVisible(false);

        getButton3().setVisible(false);

        getButton4().setVisible(false);
    }

    @Override
    protected ListGridSH defineAdminGrid() {
        ListGridSH listGridSH = super.defineAdminGrid();
        listGridSH.setTituloGrilla("Contratos");
        return listGridSH;
    }

    @Override
    protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
        // Stored so eventoBoton1 can pass the same row to the detail. Both callbacks compare this
        // field with the row they were started for and ignore a reply for an earlier selection.
        record = listGridRecord;
        // With no row, both buttons are disabled and no fetch is sent. With a row, the buttons
        // keep their previous state until a callback for this row answers.
        if(listGridRecord==null){
            getButton1().disable();
            getButton2().disable();
        }else{
            Criteria criteria = new Criteria();
            criteria.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
            criteria.addCriteria("estado","1");
            criteria.addCriteria("activo","0");
            criteria.addCriteria("liquidado","0");
            // Returns the contract only if it has estado "1", activo "0" and liquidado "0" at
            // once. For example, a contract whose liquidado is "1" returns no rows, so both
            // buttons are disabled and the suspension query is never sent.
            ContratoDS.getInstance().fetchData(criteria, new DSCallback() {
                @Override
                public void execute(DSResponse dsResponse, Object o, DSRequest dsRequest) {
                    if(record != listGridRecord) {
                        return;
                    }
                    if(dsResponse.getData().length == 0) {
                        getButton1().setDisabled(true);
                        getButton2().setDisabled(true);
                    } else {
                        // Only a contract with an active suspension can be restarted
                        Criteria cri = new Criteria();
                        cri.addCriteria("id_contrato", listGridRecord.getAttributeAsString("id_contrato"));
                        cri.addCriteria("estado", "1");
                        // Nested inside the first callback, so this query runs only after the
                        // contract check has returned at least one row.
                        SolicitudSuspensionDS.getInstance().fetchData(cri, new DSCallback() {
                            @Override
                            public void execute(DSResponse response, Object rawData, DSRequest request) {
                                if(record != listGridRecord) {
                                    return;
                                }
                                // Zero matching suspensions disables the buttons; one or more
                                // enables them.
                                if(response.getData().length == 0) {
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
        // Row and action are set before invocarHijo so both are in place when the child is
        // invoked.
        setRecordItem(record);
        setAccionItem(ConstanteItem.INICIALIZAR);
        invocarHijo(ceDetalleSolRei);
    }

    @Override
    protected FormItem[] generarFilterItems() {
        supervisor = new CcMaeTer();
        supervisor.setName("id_supervisor");
        supervisor.setTitle("Supervisor");
        tipocon = new CcTipoContrato();
        tipoconv = new CcTipoConvenio();
        no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(),"No. Contrato");
        // The supervisor item is renamed to id_supervisor so its value is keyed by that field name
        // in the filter.
        FormItem[] filterItems = {supervisor, tipocon, tipoconv, no_contrato};
        return filterItems;
    }

    @Override
    protected FormItem[] filterFechas() {
        // No date filter fields are supplied for this screen.
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        // No report service name is defined for this screen.
        return null;
    }
}

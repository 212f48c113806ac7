/*
 * Lists selection processes from SeleccionEPDS and offers two actions on the selected one.
 * Registering a deadline stores the row chosen in cambiaSelectedRecord and opens
 * DetalleAlertaEtapaTR with an INICIALIZAR action. Approving the schedule marks the grid's
 * selected record and sends it as an update, then refilters and reapplies the button setup. No
 * filter items, date filters or report service are defined.
 */
package net.oblabex.contratacion.client.mod.transaction.seleccion;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;

public class CabeceraAlertaEtapaTR extends FiltroGeneralTR {

    private ListGridRecord record;
    DetalleAlertaEtapaTR detalleAlertaTR;

    public CabeceraAlertaEtapaTR() {

        super(SeleccionEPDS.getInstance());
        init();
    }

    private void init() {
        if (detalleAlertaTR == null) {
            detalleAlertaTR = new DetalleAlertaEtapaTR();
            addTransaction(detalleAlertaTR);
        }

        setTitulo("Registro Fechas Limite");
        getButton1().setTitle("Registrar Fecha");
        getButton1().setWidth(180);
        getButton1().setDisabled(true);
        getButton1().setIcon("./icon/add.png");

        // Unlike button 1, approval stays enabled with no row selected; in that case eventoBoton2
        // finds no selected record and does nothing.
        getButton2().setVisible(true);
        getButton2().setTitle("Aprobar Cronograma");
        getButton2().setWidth(180);
        getButton2().setIcon("./icon/add.png");

        getButton3().setVisible(false);
        getButton4().setVisible(false);

    }

    @Override
    protected ListGridSH defineAdminGrid() {
        ListGridSH grid = super.defineAdminGrid();
        grid.setTituloGrilla("Procesos de Seleccion");
        return grid;
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        record = listGridRecord;

        if (listGridRecord == null) {
            getButton1().disable();
        } else {
            getButton1().enable();
        }
    }

    @Override
    protected void eventoBoton1() {
        setRecordItem(record);
        setAccionItem(ConstanteItem.INICIALIZAR);
        invocarHijo(detalleAlertaTR);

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

    @Override
    protected void eventoBoton2() {

        // Reads the grid's current selection directly instead of the record field, which only
        // button 1 uses.
        Record record = getSelectedRecord();
        if (record == null) {
            return;
        }

        // The flag is sent as the string true, not as a boolean.
        record.setAttribute("aprueba_cronograma", "true");

        SeleccionEPDS.getInstance().updateData(record, new DSCallback() {
            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                // The response is passed to the message window before the status check, so
                // failures are reported before the early return.
                WinModalError.mostrarMensaje(response, rawData, request);
                if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
                    return;
                }
                // The list is refetched only after a successful update, so the grid shows the
                // approved state.
                eventoFiltrarTransaction();
                // Rerunning init restores the button setup. It keeps the existing detalleAlertaTR
                // instance and does not add it as a transaction again.
                init();

            }
        });

    }

}

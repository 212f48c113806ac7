/*
 * Lists selection processes from SeleccionEPDS and opens CeDetalleEtapasTR to record stages for
 * the chosen one. Selecting a row stores it and enables the only visible button, and the button
 * passes that row to the child with an INICIALIZAR action.
 */
package net.oblabex.contratacion.client.mod.transaction.seleccion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;

public class CabeceraEtapasTR extends FiltroGeneralTR {

    private ListGridRecord record;
    CeDetalleEtapasTR ceDetalleEtapa;

    public CabeceraEtapasTR() {

        super(SeleccionEPDS.getInstance());
        init();
    }

    private void init() {

        // The child is built and registered here, before any selection, because eventoBoton1 hands
        // off to this instance.
        ceDetalleEtapa = new CeDetalleEtapasTR();
        addTransaction(ceDetalleEtapa);

        setTitulo("Seguimiento de Etapas");
        getButton1().setTitle("Registrar Etapa");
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
        grid.setTituloGrilla("Procesos de Seleccion");
        return grid;
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        // A null selection clears the stored row and disables button 1, keeping the two
        // consistent.
        record = listGridRecord;

        if (listGridRecord == null) {
            getButton1().disable();
        } else {
            getButton1().enable();
        }
    }

    @Override
    protected void eventoBoton1() {
        // The record is set before invocarHijo, so the values are in place when the child opens.
        setRecordItem(record);
        setAccionItem(ConstanteItem.INICIALIZAR);
        invocarHijo(ceDetalleEtapa);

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

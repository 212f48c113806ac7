/*
 * Lists estudios previos records from EstudiosPreviosDS in a filtered admin grid and opens the
 * requisitos editor for the selected one. Selecting a row stores it and enables the single visible
 * button. Pressing that button hands the stored record to the child transaction
 * CeDetalleRequisitosTR with an INICIALIZAR action, so the child has to be registered in init
 * before any click. The filter form offers responsable, abogado, process number and modalidad,
 * plus two hidden flags that default to true.
 */
package net.oblabex.contratacion.client.mod.transaction.requisitos;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class CabeceraRequisitosTR extends FiltroGeneralTR {

    private ListGridRecord record;
    CcMaeTer responsable;
    CcAbogado abogado;
    CcTextItem no_proceso;
    CcModalidadSeleccion modalidad;
    CeDetalleRequisitosTR ceDetalleRequisitos;

    public CabeceraRequisitosTR() {
        super(EstudiosPreviosDS.getInstance());
        init();
    }

    private void init() {
        // The child is created and registered once per header, and eventoBoton1 later invokes this
        // same instance, so it must exist before the button can be enabled.
        ceDetalleRequisitos = new CeDetalleRequisitosTR();
        addTransaction(ceDetalleRequisitos);

        setTitulo("Requisitos");
        getButton1().setTitle("Registrar Requisitos");
        getButton1().setWidth(180);
        // Stays disabled until cambiaSelectedRecord receives a non-null row, so the child can't be
        // opened without a record.
        getButton1().setDisabled(true);
        getButton1().setIcon("./icon/add.png");
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);

    }

    @Override
    protected ListGridSH defineAdminGrid() {
        ListGridSH grid = super.defineAdminGrid();
        grid.setTituloGrilla("Estudios Previos");

        return grid;
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        // Kept for eventoBoton1. A null selection also disables the button, which keeps the stored
        // row and the button state in step.
        record = listGridRecord;

        if (listGridRecord == null) {
            getButton1().disable();
        } else {
            getButton1().enable();
        }
    }

    @Override
    protected void eventoBoton1() {
        // Record and action are set before invocarHijo, so they are in place when the child is
        // opened.
        setRecordItem(record);
        setAccionItem(ConstanteItem.INICIALIZAR);
        invocarHijo(ceDetalleRequisitos);
    }

    @Override
    protected FormItem[] generarFilterItems() {
        CcMaeTer responsable = new CcMaeTer();
        responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
        responsable.setTitle("Responsable");

        CcAbogado abogado = new CcAbogado();
        abogado.setTitle("Abogado que Acompa\u00f1a");

        CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");

        CcModalidadSeleccion modalidad = new CcModalidadSeleccion();

        BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
        estado.setDefaultValue(true);

        BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
        activo.setDefaultValue(true);

        // Both flags stay hidden but keep their true defaults, so those values go with the filter
        // without appearing on screen.
        estado.setVisible(false);
        activo.setVisible(false);

        FormItem[] array = {responsable, abogado, no_proceso, modalidad, estado, activo};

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

/*
 * Screen for reviewing and changing previous-study records from EstudiosPreviosDS, built on
 * CompoundEditorTR's list, filter form and five numbered buttons. Selecting a row runs
 * cambiaSelectedRecord, which turns Cerrar, Anular, Abrir and button 2 on or off from the row's
 * estado and activo flags. Abrir and Anular collect a date and a reason in a modal dialog, while
 * Cerrar asks nothing. All three write their values onto the selected record and send it with
 * updateData. On success they refilter the list and rerun init. Button 1 hands the selected row to
 * a CDP child editor, and button 2 opens the inherited edit form with the description's HTML
 * entities decoded.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;
import net.oblabex.contratacion.client.mod.transaction.CrearEstudioTR;

/**
 * The filter items, the button states and the dialogs all act on whatever getSelectedRecord
 * returns at the moment a button is pressed.
 */
public class ModificaEstudiosPreviosTR extends CompoundEditorTR {

    CrearEstudioTR crearEstudio;
    private ListGridRecord record;
    private DateItem fecha_anu;
    private DateItem fecha_aper;
    private CcDateItem fecha_ini;
    private CcDateItem fecha_fin;
    private TextAreaItem motivo_anu;
    private TextAreaItem motivo_aper;
    CeDetalleRegistroCDP detalleActualizaCDP;

    /**
     * init runs here and again after every successful update, so its settings are the state the
     * buttons return to after each change.
     */
    public ModificaEstudiosPreviosTR() {
        super(EstudiosPreviosDS.getInstance());
        init();
    }

    private void init() {
        getButton2().setVisible(true);

        getButton1().setVisible(true);
        getButton1().setTitle("Asociacion CDPs");
        getButton1().setIcon("./icon/edit.png");
        getButton1().setWidth(250);

        setTitulo("Modificación de Estudios Previos y CDPs");

        getButton3().setVisible(true);
        getButton3().setTitle("Cerrar");
        getButton3().setIcon("./icon/cancel.png");
        // Cerrar, Anular and Abrir start disabled; only cambiaSelectedRecord enables them, once a
        // row is selected.
        getButton3().setDisabled(true);

        getButton4().setVisible(true);
        getButton4().setTitle("Anular");
        getButton4().setIcon("./buttons/cancel.png");
        getButton4().setDisabled(true);

        getButton5().setVisible(true);
        getButton5().setTitle("Abrir");
        getButton5().setIcon("./icon/add.png");
        getButton5().setDisabled(true);

    }

    @Override
    protected void eventoBoton5() { //Abrir
        // This local, not the record field, is the record the dialog writes to when it is
        // accepted.
        Record record = getSelectedRecord();
        final WinModal win = new WinModal();

        WinModalAcciones acc = new WinModalAcciones() {

            DynamicForm dyn;

            @Override
            public String defineTituloWinModal() {
                return "Datos para la Apertura";
            }

            @Override
            public Canvas defineCuerpoWinModal() {
                // The date and reason items are rebuilt each time the dialog body is defined, and
                // the class fields point at the latest pair.
                fecha_aper = new DateItem("fecha_aper");
                fecha_aper.setColSpan(4);
                fecha_aper.setRequired(true);

                fecha_aper.setTitle("Fecha de Apertura");
                motivo_aper = new TextAreaItem("motivo_aper");
                motivo_aper.setRequired(true);
                motivo_aper.setTitle("Motivo Apertura");
                motivo_aper.setWidth(250);
                dyn = new DynamicForm();
                dyn.setNumCols(1);
                dyn.setFields(new FormItem[]{fecha_aper, motivo_aper});
                return dyn;
            }

            @Override
            public void eventoAceptar(WinModal winModal) {
                // validate fails while either required item is empty, and the dialog then stays
                // open with nothing sent.
                if (dyn.validate()) {
                    // These flags are set on the selected record only when the dialog is accepted.
                    // They are sent with the update.
                    record.setAttribute("abrir_version", "true");
                    record.setAttribute("activo", Boolean.TRUE);
                    // The date is stored as the string DateToolSH.formatDate produces, not as a
                    // Date object.
                    record.setAttribute("fecha_aper", DateToolSH.formatDate(
                            fecha_aper.getValueAsDate()));
                    record.setAttribute("motivo_aper", motivo_aper.getValue());
                    EstudiosPreviosDS.getInstance().updateData(record, new DSCallback() {
                        @Override
                        public void execute(DSResponse response, Object rawData,
                                DSRequest request) {
                            WinModalError.mostrarMensaje(response, rawData, request);
                            // After a failure, mostrarMensaje has already shown the response, and
                            // the list and buttons are left unchanged.
                            if (response.getStatus() != RPCResponse.STATUS_SUCCESS) return;
                            eventoFiltrarTransaction();
                            // init disables buttons 3 to 5 again, so they stay off until the
                            // selection changes and cambiaSelectedRecord re-evaluates the row.
                            init();
                        }
                    });
                    // The window is destroyed right after the request is sent, without waiting for
                    // the callback, so a failed update has already closed the dialog.
                    win.getWindow().destroy();
                }
            }

            @Override
            public void eventoCancelar() {
                win.getWindow().destroy();
            }

            @Override
            public boolean permiteCancelar() {
                return true;
            }

            @Override
            public void postDraw() {

            }
        };
        win.setWinModalAcciones(acc);
        // The window is 500 by 250 with a 5% top gap, matching the Anular dialog.
        win.setWidth(500);
        win.setHeight(250);
        win.setEspacioTop("5%");
        win.iniciarWinModal();
    }

    @Override
    protected void eventoBoton1() {
        // Each click creates a new child editor and replaces the previous reference held in
        // detalleActualizaCDP.
        detalleActualizaCDP = new CeDetalleRegistroCDP();
        addTransaction(detalleActualizaCDP);
        // The action and the selected record are set before invocarHijo runs the child.
        setAccionItem(ConstanteItem.INICIALIZAR);
        setRecordItem(getSelectedRecord());
        invocarHijo(detalleActualizaCDP);
    }

    @Override
    protected void eventoBoton3() {

        Record record = getSelectedRecord();
        // This flips activo. Because cambiaSelectedRecord enables Cerrar only when estado and
        // activo are both true, a press from the screen sends activo as false.
        if (record.getAttributeAsBoolean(EstudiosPreviosDS.Fields.activo.toString())) {
            record.setAttribute("activo", Boolean.FALSE);
        } else {
            record.setAttribute("activo", Boolean.TRUE);
        }

        // Unlike Abrir and Anular, Cerrar sends the update at once, with no dialog and no date or
        // reason.
        record.setAttribute("cierra_version", "true");
        EstudiosPreviosDS.getInstance().updateData(record, new DSCallback() {
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                WinModalError.mostrarMensaje(response, rawData, request);
                if (response.getStatus() != RPCResponse.STATUS_SUCCESS) return;
                eventoFiltrarTransaction();
                init();
            }
        });
    }

    @Override
    protected void eventoBoton4() {   // es Anular
        Record record = getSelectedRecord();
        final WinModal win = new WinModal();

        WinModalAcciones acc = new WinModalAcciones() {

            DynamicForm dyn;

            @Override
            public String defineTituloWinModal() {
                return "Datos para la Anulación";
            }

            @Override
            public Canvas defineCuerpoWinModal() {
                // These items take their names and titles from the data source's field names, so
                // values read back from them line up with the record attributes set below.
                fecha_anu = new DateItem(EstudiosPreviosDS.Fields.fecha_anu.toString(),
                        EstudiosPreviosDS.Fields.fecha_anu.toString());
                fecha_anu.setColSpan(4);
                fecha_anu.setRequired(true);

                fecha_anu.setTitle("Fecha de Anulación");
                motivo_anu = new TextAreaItem(EstudiosPreviosDS.Fields.motivo_anu.toString(),
                        EstudiosPreviosDS.Fields.motivo_anu.toString());
                motivo_anu.setRequired(true);
                motivo_anu.setTitle("Motivo Anulacion");
                motivo_anu.setWidth(250);
                dyn = new DynamicForm();
                dyn.setNumCols(1);
                dyn.setFields(new FormItem[]{fecha_anu, motivo_anu});
                return dyn;
            }

            @Override
            public void eventoAceptar(WinModal winModal) {
                if (dyn.validate()) {
                    // Setting estado to false marks the record as annulled; after a refresh,
                    // cambiaSelectedRecord then disables every button it manages for that row.
                    record.setAttribute("estado", Boolean.FALSE);
                    record.setAttribute(EstudiosPreviosDS.Fields.fecha_anu.toString(), DateToolSH.formatDate(
                            fecha_anu.getValueAsDate()));
                    record.setAttribute(EstudiosPreviosDS.Fields.motivo_anu.toString(), motivo_anu.getValue());
                    EstudiosPreviosDS.getInstance().updateData(record, new DSCallback() {
                        public void execute(DSResponse response, Object rawData, DSRequest request) {
                            WinModalError.mostrarMensaje(response, rawData, request);
                            if (response.getStatus() != RPCResponse.STATUS_SUCCESS) return;
                            eventoFiltrarTransaction();
                            init();
                        }
                    });
                    win.getWindow().destroy();
                }
            }

            @Override
            public void eventoCancelar() {
                win.getWindow().destroy();
            }

            @Override
            public boolean permiteCancelar() {
                return true;
            }

            @Override
            public void postDraw() {
            }
        };
        win.setWinModalAcciones(acc);
        win.setWidth(500);
        win.setHeight(250);
        win.setEspacioTop("5%");
        win.iniciarWinModal();
    }

    @Override
    protected FormItem[] generarFilterItems() {

        // consultamodalidad spans four columns of the filter form.
        CcModalidadSeleccion consultamodalidad = new CcModalidadSeleccion();
        consultamodalidad.setColSpan(4);
        // fecha_ini and fecha_fin are stored in fields because filterFechas returns this same
        // pair; until this method has run, that array holds nulls.
        fecha_ini = new CcDateItem("fecha_ini", "Fecha Inicial Novedad", true, true);
        fecha_fin = new CcDateItem("fecha_fin", "Fecha Final Novedad", false, true);

        // validarRangoFechas is given both items together, linking start and end as one range.
        DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);

        CcMaeTer responsable = new CcMaeTer();
        responsable.setTitle("Responsable");
        CcAbogado abogado = new CcAbogado();

        CcTextItem noProceso = new CcTextItem("no_proceso", "No. Proceso");
        noProceso.setOnClickClear(true);

        CcTextItem noVersion = new CcTextItem("version", "Versión");
        noVersion.setOnClickClear(true);

        CcTipoProceso tippro = new CcTipoProceso();

        // The array's order is the order in which the filter items are passed back to the base
        // class.
        FormItem[] array = {tippro, consultamodalidad, fecha_ini, fecha_fin, responsable,
                abogado,noProceso,noVersion};
        return array;
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        // Any open edit layout is hidden on every selection change, before the buttons are
        // re-evaluated.
        hideEditLayout(null);

        if (listGridRecord == null ) {
            getButton4().disable();  // anular
            getButton3().disable();
            getButton2().disable();
            getButton5().disable(); // Abrir
            return;
        }

        // Example states: estado true and activo true enables Cerrar, Anular and button 2 but not
        // Abrir. Estado true and activo false enables Anular and Abrir only. Estado false disables
        // all four. Button 1 is never touched here.
        if (getSelectedRecord().getAttributeAsBoolean(EstudiosPreviosDS.Fields.estado.toString())) {
            if (getSelectedRecord().getAttributeAsBoolean(EstudiosPreviosDS.Fields.activo.toString())) {
                getButton3().enable();   // Cerrar
                getButton4().enable();   // anular
                getButton2().enable();
                getButton5().disable(); //Abrir
            } else {
                    getButton4().enable(); // anular
                    getButton3().disable();   // Cerrar
                    getButton2().disable();
                    getButton5().enable();  //Abrir
            }
        } else {  // caso en que el registro esta anulado
            getButton4().disable();    // anular
            getButton3().disable();    // Cerrar
            getButton2().disable();
            getButton5().disable();    //Abrir
        }
    }

        @Override
    protected void eventoBoton2() {
        super.eventoBoton2();
        // Responsable and abogado are hidden only after super.eventoBoton2 has run, so the fields
        // exist on editForm by then.
        editForm.getField(EstudiosPreviosDS.Fields.responsable.toString()).hide();
        editForm.getField(EstudiosPreviosDS.Fields.id_abogado.toString()).hide();
        // Order matters here. "&amp;" is decoded first, so "&amp;lt;" becomes "&lt;" and then "<",
        // and "&amp;quot;" ends as a double quote.
        editForm.getItem(EstudiosPreviosDS.Fields.descripcion.toString()).setValue(
                getSelectedRecord().getAttributeAsString("descripcion").replace(
                "&amp;", "&").replace("&lt;", "<").replace("&gt;",
                ">").replace("&#039;", "'").replace(
                "&quot;", "\"").replace(
                "&amp;amp;amp;quot;", ",").replace(
                "&amp;amp;amp;nbsp;", "  ").replace(
                "&amp;nbsp;", "  ").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;","").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;","")
                .replace("&amp;amp;nbsp;", "  ").replace("&amp;amp;amp;amp;amp;nbsp;", "  ")

            );

    }

    /**
     * Returns the same two date items built in generarFilterItems, in start-then-end order.
     */
    protected FormItem[] filterFechas(){
        FormItem[] array = {fecha_ini, fecha_fin};
        return array;
    }
              /**
               * Returns null, so this editor names no Jasper service.
               */
              protected String defineServicioJasper (){

        return null;
              }
}

/*
 * Filter screen over SeleccionEPDS rows that opens a SIRECI detail screen for the selected
 * contract, or exports one of two XLS reports for a date range. Selecting a row stores it in
 * `record` and enables button 1. Button 1 builds a composite contract number from the row's
 * financing source, padded contract number and year. It then opens the ANM or SGR child screen by
 * that source, but only when the application property entidad_cliente is 2. Buttons 2 and 3 send
 * only the two date filters to the co_sireci_sgr and co_sireci_anm reports.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.LeftPadder;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraSireciTR extends FiltroGeneralTR {
    private CcDateItem fecha_ini;
    private CcDateItem fecha_fin;
    private CcModalidadSeleccion modalidad_seleccion;
    private CcTipoProceso tipo_proceso;
    private CcMaeTer id_responsable;
    private CcTextItem no_proceso;
    private CcTextItem no_contrato;
    private CcAbogado id_abogado;
    private CcContratista id_contratista;

    /**
     * Last row passed to cambiaSelectedRecord; eventoBoton1 reads it and writes no_contrato_ into
     * it, so button 1 is enabled only while it is non-null.
     */
    private ListGridRecord record;
    private String titulo = "Informes Sireci";

    private DetalleSireciANMTR detallesirecianm; //para generar detalle del sireci de anm
    private DetalleSireciSGRTR detallesirecisgr; //para generar detalle del sireci de sgr

    public CabeceraSireciTR() {
        super(SeleccionEPDS.getInstance());
        init();
    }

    private void init(){
        setTitulo(titulo);
        // Both child screens are registered at construction so eventoBoton1 can later pass control
        // to either one through invocarHijo.
        detallesirecianm = new DetalleSireciANMTR();
        addTransaction(detallesirecianm);

        detallesirecisgr = new DetalleSireciSGRTR();
        addTransaction(detallesirecisgr);

        getButton1().setTitle("Detalle Sireci");
        getButton1().setWidth(180);
        getButton1().setIcon("./icon/add.png");
        // Stays disabled until cambiaSelectedRecord receives a non-null row.
        getButton1().setDisabled(true);

        getButton2().setVisible(true);
        getButton2().setWidth(240);
        getButton2().setTitle("Informe Sireci SGR");
        getButton2().setIcon("./buttons/xls.png");

        getButton3().setVisible(true);
        getButton3().setWidth(240);
        getButton3().setIcon("./buttons/xls.png");
        getButton3().setTitle("Informe Sireci ANM");

        getButton4().setVisible(false);

        // eventoVolverTransaction repeats this call before delegating to the base class, so the
        // filter runs at construction and again on each return.
        eventoFiltrarTransaction();

    }

    @Override
    public void eventoVolverTransaction() {
        eventoFiltrarTransaction();
        super.eventoVolverTransaction();
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        // A null row disables button 1, which keeps eventoBoton1 from reading a null record
        // through the button.
        record = listGridRecord;
        if (listGridRecord == null) {
            getButton1().disable();
        } else {
            getButton1().enable();
        }
    }

    @Override
    protected FormItem[] generarFilterItems() {

        // Only the start date is required; the end date passes false for the same argument.
        fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true); //(nombre item, etiqueta,obligatorio,uso)
        fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);

        tipo_proceso = new CcTipoProceso();
        tipo_proceso.setOnClickClear(true);

        modalidad_seleccion = new CcModalidadSeleccion();
        modalidad_seleccion.setOnClickClear(true);
        // Each change of tipo de proceso adds an id_tipo_proceso filter with the chosen value to
        // the modalidad list and fetches it again.
        tipo_proceso.addChangedHandler(new ChangedHandler() {

            public void onChanged(ChangedEvent event) {
                modalidad_seleccion.addAttributeFilter("id_tipo_proceso", tipo_proceso.getValueAsString());
                modalidad_seleccion.fetchData();
            }
        });

        id_contratista = new CcContratista();
        id_contratista.setOnClickClear(true);

        id_responsable = new CcMaeTer();
        id_responsable.setName("id_responsable");
        id_responsable.setTitle("Responsable");
        id_responsable.setOnClickClear(true);
        id_responsable.setVisible(true);

        id_abogado = new CcAbogado();
        id_abogado.setName(EstudiosPreviosDS.Fields.id_abogado.toString());
        id_abogado.setTitle("Abogado");
        id_abogado.setOnClickClear(true);
        id_abogado.setVisible(true);

        no_proceso = new CcTextItem("no_proceso", "No Proceso");
        no_proceso.setOnClickClear(true);
        no_proceso.setVisible(true);
        // Only digit keys are accepted, as in no_contrato below.
        no_proceso.setKeyPressFilter("[0-9]");
        no_proceso.setTextAlign(Alignment.CENTER);

        no_contrato = new CcTextItem("no_contrato", "No Contrato");
        no_contrato.setOnClickClear(true);
        no_contrato.setVisible(true);
        no_contrato.setKeyPressFilter("[0-9]");
        no_contrato.setTextAlign(Alignment.CENTER);

        // The same fecha_ini and fecha_fin instances are returned by filterFechas and read by the
        // report buttons, so this method must run before those or they see null fields.
        final FormItem[] array = {fecha_ini, fecha_fin,
            tipo_proceso, modalidad_seleccion, id_contratista, id_responsable , id_abogado, no_proceso, no_contrato};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        final FormItem[] array = {fecha_ini, fecha_fin};
        return array;
    }

    @Override
    protected String defineServicioJasper() {
        // No service name is defined here; the two report buttons pass their report names straight
        // to jasperService.
        return null;
    }

    @Override
    protected void eventoBoton1() {

        // Only the value 2 lets the detail screens open; a property value that is not an integer
        // makes parseInt throw NumberFormatException.
        int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
        // Pads the contract number to width 3 with "0"; for example, with source NACION and
        // no_contrato 7 the composite becomes ANM-007-<id_anhos>.
        String numero = LeftPadder.leftPad(record.getAttributeAsString(SeleccionEPDS.Fields.no_contrato.toString()), 3, "0");
        String numero_contrato = "";
        String subentidad = "";
        // When the padded number comes out as the text "null", no composite is built and
        // subentidad stays empty, so the later branch shows the financing-source message.
        if (!numero.equals(null) && !numero.equals("null")) {
            String fuente = record.getAttributeAsString(SeleccionEPDS.Fields.fuente_financiamiento.toString());
            if (fuente != null) {
                // Any non-null source other than NACION maps to SGR; a null source leaves
                // subentidad empty.
                subentidad += (fuente.equals("NACION") ? "ANM" : "SGR");
            }
            String anho = "";
            anho += record.getAttributeAsString(EstudiosPreviosDS.Fields.id_anhos.toString());
            numero_contrato = subentidad + '-' + numero + '-' + anho;
            record.setAttribute("no_contrato_", numero_contrato);
        } else {
            numero = "";
        }

        // The record and the INICIALIZAR action are set before invocarHijo, because detail screens
        // here, such as ContratoSecopDetailTR, read both when they initialise.
        if (aplica_emp == 2) {
            if (subentidad.equals("ANM")) {
                setRecordItem(record);
                setAccionItem(ConstanteItem.INICIALIZAR);
                invocarHijo(detallesirecianm);
            } else if (subentidad.equals("SGR")) {
                setRecordItem(record);
                setAccionItem(ConstanteItem.INICIALIZAR);
                invocarHijo(detallesirecisgr);
            } else {
                SC.say("Debe Agregar la fuente de Financiamiento del contrato");
            }
        } else {
            SC.say("Su entidad no tiene permisos para esta funcionalidad");
        }
    }

    @Override
    protected void eventoBoton3() {
        // This local record hides the field; only the dates are sent, and each is added only when
        // it is non-null, so the other filters do not affect the report.
        Record record = new Record();
        if (fecha_ini.getValueAsStringOblaBex() != null) {
            record.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
        }
        if (fecha_fin.getValueAsStringOblaBex() != null) {
            record.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
        }
        // Button 3 is titled ANM, so it requests the co_sireci_anm report.
        jasperService(ConsultaGenerica.FormatJasper.XLS, "co_sireci_anm", record);
    }
    
    @Override
    protected void eventoBoton2() {
        Record record = new Record();
        if (fecha_ini.getValueAsStringOblaBex() != null) {
            record.setAttribute("fecha_ini", fecha_ini.getValueAsStringOblaBex());
        }
        if (fecha_fin.getValueAsStringOblaBex() != null) {
            record.setAttribute("fecha_fin", fecha_fin.getValueAsStringOblaBex());
        }
        // Button 2 is titled SGR and requests co_sireci_sgr with the same date-only parameters.
        jasperService(ConsultaGenerica.FormatJasper.XLS, "co_sireci_sgr", record);
    }
}

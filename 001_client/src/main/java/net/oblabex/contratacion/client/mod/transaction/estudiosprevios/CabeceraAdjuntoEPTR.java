/*
 * Lists estudios previos from ConsultaEstudiosPreviosDS and offers two ways into each one. A
 * per-row download button opens the study's PDF in a new browser window, and a separate button
 * opens DetalleAdjuntoEPTR for the selected row with the INICIALIZAR action. The grid is built
 * here rather than inherited, with 500-row pages, a download column and no Excel export. The
 * filter form combines process type, a modality list narrowed by that type, a creation date range,
 * responsable, abogado, area and process number. The date items are kept in fields so filterFechas
 * can return the same instances.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ConsultaEstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraAdjuntoEPTR extends FiltroGeneralTR {

    DetalleAdjuntoEPTR ceDetalleAdjuntoEP;
    private ListGridRecord record;
    CcMaeTer responsable;
    CcAbogado abogado;
    CcTextItem no_proceso;
    CcModalidadSeleccion modalidad;
    CcTipoProceso tippro;
    CcTextItem version;

    public CabeceraAdjuntoEPTR() {
        super(ConsultaEstudiosPreviosDS.getInstance());
        init();
    }

    private void init() {
        ceDetalleAdjuntoEP = new DetalleAdjuntoEPTR();
        addTransaction(ceDetalleAdjuntoEP);
        setTitulo("Consulta Estudios Previos y Documentos Anexos");
        getButton1().setTitle("Consultar Anexos");
        getButton1().setWidth(180);
        getButton1().setDisabled(true);
        getButton1().setIcon("./icon/add.png");
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);
    }

    /**
     * Built and returned by defineAdminGrid; the field keeps a reference to the grid this screen
     * uses.
     */
    private ListGridSH adminGrid;

    @Override
    protected ListGridSH defineAdminGrid() {
        adminGrid = new ListGridSH() {
        };
        // Asks the data source for up to 500 rows per fetch.
        adminGrid.getListGrid().setDataPageSize(500);
        adminGrid.setTituloGrilla("Documentos");

        adminGrid.setVisibleColJasperButtons(true);
        adminGrid.setVisibleEXCEL(false);
        adminGrid.setTituloColJasper("Descargar");
        // Called with each row's download button; the record is captured in a final local so the
        // click handler can read it later.
        adminGrid.setJasperConfiguration(new JasperRecordComponent() {
            @Override
            public void jasperRecordConfiguration(ImgButton imgButtonOne, ConsultaGenerica.FormatJasper formatJasper, Record rec) {

                final Record finalRecord = rec;
                imgButtonOne.addClickHandler(new ClickHandler() {
                    public void onClick(ClickEvent event) {
                        // The URL is the serviceHtml_url property value followed by co_pdf_ep/pdf.
                        // With a base value X and id 42 it becomes X +
                        // co_pdf_ep/pdf?id_estudios_previos=42, and with no id the query is left
                        // off.
                        String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "co_pdf_ep" + "/pdf";
                        if (null != finalRecord.getAttribute(ConsultaEstudiosPreviosDS.Fields.id_estudios_previos.toString())) {
                            url += "?id_estudios_previos=" + finalRecord.getAttribute(ConsultaEstudiosPreviosDS.Fields.id_estudios_previos.toString());
                        }
                        HTMLPane pane = new HTMLPane();
                        pane.setWidth(802);
                        pane.setHeight(450);
                        pane.setCanDragReposition(true);
                        pane.setCanDragResize(true);
                        pane.setContentsType(ContentsType.PAGE);
                        pane.setContentsURL(url);

                        // Opens the URL in a new browser window through GWT's Window.open, with
                        // empty name and features.
                        Window.open(url, "", "");
                    }
                });
            }
        });
        return adminGrid;
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        // Stores the selection and enables the button only for a non-null row, so eventoBoton1
        // forwards a real record.
        this.record = listGridRecord;
        if (listGridRecord == null) {
            getButton1().disable();
        } else {
            getButton1().enable();
        }
    }

    @Override
    protected void eventoBoton1() {
        //para saber en cuál transacción estoy
        setRecordItem(record);
        //quemar acción
        setAccionItem(ConstanteItem.INICIALIZAR);
        // Record and action are set before the child is invoked so they are ready when it takes
        // over.
        invocarHijo(ceDetalleAdjuntoEP);
    }
    /**
     * Assigned in generarFilterItems and returned again by filterFechas, so that method must run
     * first or filterFechas returns nulls.
     */
    private CcDateItem fecha_ini;
    private CcDateItem fecha_fin;

    @Override
    protected FormItem[] generarFilterItems() {
        final CcModalidadSeleccion consultamodalidad = new CcModalidadSeleccion();
        consultamodalidad.setColSpan(4);
        fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
        fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Hasta", false, true);
        final CcMaeTer responsable = new CcMaeTer();
        responsable.setTitle("Responsable");

        final CcAbogado abogado = new CcAbogado();

        final CcTextItem noProceso = new CcTextItem("no_proceso", "No Proceso");
        noProceso.setOnClickClear(true);
        final CcTipoProceso tippro = new CcTipoProceso();
        final CcArea area = new CcArea();
        // Each process type change adds an id_tipo_proceso filter with the new value to the
        // modality item and refetches its options, so modality reloads for that type.
        tippro.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                consultamodalidad.addAttributeFilter("id_tipo_proceso", tippro.getValueAsString());
                consultamodalidad.fetchData();
            }
        });
        
        FormItem formularioItem[] = {
            tippro,
            consultamodalidad,
            fecha_ini,fecha_fin,
            responsable,
            abogado,
            area,
            noProceso
        };
        return formularioItem;
    }

    @Override
    protected FormItem[] filterFechas() {
        // Reuses the date items created in generarFilterItems, so both lists point at the same two
        // objects.
        FormItem[] formularioItem = {
            fecha_ini, fecha_fin
        };
        return formularioItem;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }
}

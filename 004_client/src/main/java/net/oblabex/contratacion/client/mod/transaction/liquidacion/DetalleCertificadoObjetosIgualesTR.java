/*
 * Edits the CampoEstudioPrevioDS rows of one estudio previo and hosts a child screen,
 * DetalleContratistaCertifObjetosTR, which button 3 opens. The parent hands over a record with
 * INICIALIZAR. actualizarEstadoItem then puts its id into a hidden form default and a hidden
 * filter item, reads estado_objeto_iguales into permiteEditar and descargarJasper, and refilters.
 * cambiaSelectedRecord enables buttons from permiteEditar, so it depends on actualizarEstadoItem
 * having run first. Button 2 loads long text from DetalleClobDS, and button 4 reads the linked
 * contractors and then either builds a Jasper PDF or opens a stored document.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.report.InfDocumentoEPDS;
import net.oblabex.contratacion.client.ds.transaction.CampoEstudioPrevioDS;
import net.oblabex.contratacion.client.ds.transaction.DetalleClobDS;
import net.oblabex.contratacion.client.ds.transaction.DetalleContratistaCertifObjetosDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

@SuppressWarnings("unused")
public class DetalleCertificadoObjetosIgualesTR extends CompoundEditorTR {

    private String titulo = "Detalle Certificado Objetos Iguales";
    private ListGridRecord record;
    /**
     * Holds the text last loaded by eventoBoton2, taken from DetalleClobDS or from the row's
     * valor_texto, and starts as an empty string.
     */
    String detalle_clob = "";
    /**
     * Stays false until actualizarEstadoItem sees estado_objeto_iguales "0", and
     * cambiaSelectedRecord reads it to enable New, Edit and Add Contractor.
     */
    private boolean permiteEditar = false;
    /**
     * Chooses what button 4 does: true builds the PDF through Jasper, while false (estado "2")
     * opens the stored attachment.
     */
    private boolean descargarJasper = true;
    private String adjunto;
    DetalleContratistaCertifObjetosTR detalleContratistaCertifObjetosTR;
    /**
     * A hidden filter item that holds the estudio previo id and limits the grid to that estudio's
     * rows; generarFilterItems creates it.
     */
    private CcTextItem id_estudios_previos;

    /**
     * The grid and edit form are backed by the CampoEstudioPrevioDS singleton.
     */
    public DetalleCertificadoObjetosIgualesTR() {
        super(CampoEstudioPrevioDS.getInstance());
        init();
    }

    /**
     * Button 1 (Nuevo) starts hidden here, and eventoFiltrarTransaction shows it again only when
     * the grid has no rows.
     */
    private void init() {

        this.setTitulo(titulo);
        detalleContratistaCertifObjetosTR = new DetalleContratistaCertifObjetosTR();
        // The child has to be registered here so that invocarHijo in eventoBoton3 can open it.
        addTransaction(detalleContratistaCertifObjetosTR);
        this.setVisibleVolverButton(true);

        this.getButton1().setVisible(false);
        this.getButton1().setTitle("Nuevo");
        this.getButton2().setVisible(true);
        this.getButton2().setTitle("Editar");
        this.getButton3().setTitle("Agregar Contratista");
        this.getButton3().setWidth(180);
        this.getButton3().setVisible(true);
        this.getButton3().setIcon("./icon/add.png");

        this.getButton4().setTitle("Descargar Certificado");
        this.getButton4().setWidth(180);
        this.getButton4().setIcon("./buttons/pdf.png");
        this.getButton4().setVisible(true);

        getFiltrarButton().setVisible(true);

        this.getPdfButton().setVisible(false);
        this.getExcelButton().setVisible(false);

        this.getFilterForm().setVisible(false);

    }

    /**
     * Does nothing unless there is a parent screen, the action is INICIALIZAR and a record was
     * passed in.
     */
    public void actualizarEstadoItem() {

        if (getPadre() == null || !getAccionItem().equals(ConstanteItem.INICIALIZAR)
                || getRecordItem() == null) {
            return;
        }

        // A LinkedHashMap keeps the header entries in the order they were put in.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("No Estudios previos", EstudiosPreviosDS.Fields.no_estudios_previos.toString());
        Date temp = getRecordItem().getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_creacion.toString());
        map.put("Fecha Creación EP", DateToolSH.formatDate(temp));
        createHtmlHead(map, 1);

        // With this default, any row created in the form carries the current estudio previo id,
        // and the field itself is hidden.
        editForm.getField(EstudiosPreviosDS.Fields.id_estudios_previos.toString())
                .setDefaultValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
        editForm.getField(EstudiosPreviosDS.Fields.id_estudios_previos.toString()).setVisible(false);
        // Sets the hidden filter so that the refilter below returns only this estudio's rows.
        id_estudios_previos.setValue(getRecordItem().getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
        // Only estado "0" allows editing; any other value, for example "1" or "2", locks buttons 1
        // to 3.
        if (getRecordItem().getAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equals("0")) {
            permiteEditar = true;
        } else {
            permiteEditar = false;
        }
        // Reset on every call, because an earlier record with estado "2" would otherwise leave it
        // false.
        descargarJasper = true;
        if (getRecordItem().getAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equals("2")) {
            descargarJasper = false;
        }
        eventoFiltrarTransaction();

    }

    /**
     * With no selection, only Nuevo is enabled. If the selected row has an id, button 4 is always
     * enabled and buttons 1 to 3 follow permiteEditar. A row without an id leaves the buttons as
     * they were.
     */
    @Override
    protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {
        this.record = selectedRecord;
        if (selectedRecord == null) {
            this.getButton1().enable();
            this.getButton2().disable();
            this.getButton3().disable();
            this.getButton4().disable();
        } else if (record.getAttributeAsString(CampoEstudioPrevioDS.Fields.id_estudios_previos.toString()) != null) {
            if (permiteEditar) {
                this.getButton1().enable();
                this.getButton2().enable();
                this.getButton3().enable();
            } else {
                this.getButton1().disable();
                this.getButton2().disable();
                this.getButton3().disable();
            }
            this.getButton4().enable();
        }
    }

    /**
     * Builds the one hidden filter item that actualizarEstadoItem fills.
     */
    protected FormItem[] generarFilterItems() {
        id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "Id Estudios Previos");
        id_estudios_previos.setVisible(false);
        FormItem[] array = { id_estudios_previos };
        return array;
    }

    /**
     * Returns no date filter items; eventoBoton4 also passes this null to mapDateToCriteria.
     */
    protected FormItem[] filterFechas() {
        return null;
    }

    protected String defineServicioJasper() {
        return null;
    }

    /**
     * After the base refilter, Nuevo is offered only while the grid is empty.
     */
    @Override
    public void eventoFiltrarTransaction() {
        super.eventoFiltrarTransaction();
        if (this.getListGrid().getRecords().length > 0) {
            this.getButton1().setVisible(false);
        } else {
            this.getButton1().setVisible(true);
        }
    }

    /**
     * Fetches the contractors linked to the selected estudio previo first, and shows a message if
     * there are none. Contractors are numbered from 1, so three rows give id_contratista_1,
     * id_contratista_2 and id_contratista_3 on the report record.
     */
    protected void eventoBoton4() {

        // Declared final so that both nested callbacks can read it.
        final String idEstudioPrevio = getSelectedRecord().getAttributeAsString(CampoEstudioPrevioDS.Fields.id_estudios_previos.toString());
        Record record = new Record();
        record.setAttribute("id_estudios_previos", idEstudioPrevio);

        Criteria cri = new Criteria();
        cri.addCriteria("id_estudios_previos",
                getSelectedRecord().getAttributeAsString(CampoEstudioPrevioDS.Fields.id_estudios_previos.toString()));

        DetalleContratistaCertifObjetosDS.getInstance().fetchData(cri, new DSCallback() {
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                Record rec[] = response.getData();
                Record record = new Record();
                record.setAttribute(CampoEstudioPrevioDS.Fields.id_estudios_previos.toString(), idEstudioPrevio);
                if (rec.length > 0) {

                    // i is incremented before it is used, so the first suffix is 1 rather than 0.
                    int i = 0;
                    for (Record r : rec) {
                        i++;
                        String id_contratista = r.getAttributeAsString(DetalleContratistaCertifObjetosDS.Fields.id_contratista.toString());
                        record.setAttribute("id_contratista_" + i, id_contratista);
                    }

                    // When descargarJasper is true, the report "gen_cer_obj_igu" is generated with
                    // the numbered contractor ids; when it is false, the stored document is looked
                    // up.
                    if (descargarJasper) {
                        jasperService(ConsultaGenerica.FormatJasper.PDF, "gen_cer_obj_igu", record);
                    } else {
                        Criteria cri = new Criteria();
                        cri.addCriteria("id_estudios_previos", idEstudioPrevio);
                        // The three document modality ids are sent as a single comma-separated
                        // string.
                        cri.addCriteria("id_docum_modalidad", "55,334,333");
                        InfDocumentoEPDS.getInstance().fetchData(cri, new DSCallback() {

                            public void execute(DSResponse response, Object rawData, DSRequest request) {

                                Record rec[] = response.getData();
                                // Only the first matching document's adjunto is used, and if
                                // nothing matches, nothing opens.
                                if (rec.length > 0) {
                                    // The base is the service_url property, followed by
                                    // "file/list.json" and the extra parameters from
                                    // getAdicionalesSF.
                                    String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()
                                            + "file/list.json"
                                            + ServicesPropertiesHandler.getInstance().getAdicionalesSF();

                                    // Each filter-form criterion is appended as &name=value; only
                                    // file_name goes through URL.encodeQueryString.
                                    Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
                                    for (String st : cri.getAttributes()) {
                                        url += "&" + st + "=" + cri.getAttribute(st);
                                    }

                                    url += "&funcionalidad=documentos&file_name="
                                            + URL.encodeQueryString(String.valueOf(rec[0].getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString())));
                                    // Opens the built URL in a new browser window.
                                    Window.open(url, "", "");

                                }
                            }
                        });
                    }
                } else {
                    SC.say("Debe Agregar Por lo Menos un Contratista");
                }
            }
        });
    }

    /**
     * Passes the selected row to the child as its record item with INICIALIZAR. The child's
     * actualizarEstadoItem then reads id_estudios_previos and id_co_ep from that row.
     */
    protected void eventoBoton3() {
        if (getSelectedRecord().getAttributeAsString(CampoEstudioPrevioDS.Fields.id_estudios_previos.toString()) != null) {
            setRecordItem(getSelectedRecord());
            setAccionItem(ConstanteItem.INICIALIZAR);
            invocarHijo(this.detalleContratistaCertifObjetosTR);
        } else {
            SC.say("Debe seleccionar un Estudio Previo");
        }
    }

    /**
     * Relies on the record field set by cambiaSelectedRecord. Text is looked up by id_co_ep with
     * tipo_detalle 1, and the form value is filled when the asynchronous fetch returns.
     */
    @Override
    protected void eventoBoton2() {
        super.eventoBoton2();
        Criteria cri = new Criteria();
        cri.addCriteria(CampoEstudioPrevioDS.Fields.id_co_ep.toString(), record.getAttributeAsString("id_co_ep"));
        cri.addCriteria("tipo_detalle", 1);
        DetalleClobDS.getInstance().fetchData(cri, new DSCallback() {

            public void execute(DSResponse response, Object rawData, DSRequest request) {
                WinModalError.mostrarMensaje(response, rawData, request);
                // On failure, the error window has already been shown, so the form keeps its
                // current value.
                if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
                    return;
                }
                Record[] datos = response.getData();
                // The first text row wins; with no rows, it falls back to the row's own
                // valor_texto, and a null becomes "".
                detalle_clob = datos.length > 0 ? datos[0].getAttributeAsString(DetalleClobDS.Fields.detalle_clob.toString())
                        : record.getAttributeAsString(CampoEstudioPrevioDS.Fields.valor_texto.toString());
                record.setAttribute(CampoEstudioPrevioDS.Fields.valor_texto.toString(), detalle_clob == null ? "" : detalle_clob);
                setRecordItem(record);
                // This undoes the escaping of <, >, ' and "&amp;nbsp;", so "&lt;b&gt;" is shown as
                // "<b>". Other "&amp;" sequences stay as they are.
                editForm.getItem(CampoEstudioPrevioDS.Fields.valor_texto.toString())
                        .setValue((getRecordItem().getAttributeAsString("valor_texto").replace("&lt;", "<").replace("&gt;", ">")
                                .replace("&#039;", "'").replace("&amp;nbsp;", " ")));
                // Reset to INICIALIZAR after the loaded text has been stored on the record item.
                setAccionItem(ConstanteItem.INICIALIZAR);
            }
        });
        // This runs right after fetchData is started, so the field is shown before the callback
        // sets its value.
        editForm.getItem(CampoEstudioPrevioDS.Fields.valor_texto.toString()).show();
    }

    /**
     * Clears valor_texto so a new row does not start with text left over from an earlier edit.
     */
    @Override
    protected void eventoBoton1() {
        super.eventoBoton1();
        editForm.getItem(CampoEstudioPrevioDS.Fields.valor_texto.toString()).setValue("");
    }
}

/*
 * Describes a contract assignment record through the data-source base class and adds an attachment
 * picker to its form. getInstance creates one shared CRUD instance named co_cesion_contrato.
 * defineDataSourceFields declares four stored fields, and defineListGridFields shows five columns,
 * most of them values that are not declared fields. defineReplaceFieldItem returns a date item and
 * an attachment text item whose icon opens a modal upload window. The text item, the upload action
 * and the modal are built together on each call and hold references to one another, so every text
 * item returned gets its own window.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;

public class CesionContratoDS extends BaseDataSource {

    /**
     * Grid columns such as no_cesion and nombre_cesionario use these constants by name without
     * being declared as data source fields.
     */
    public enum Fields {

        id_cesion_contrato,
        id_solicitud_cesion,
        fecha_aprobacion_poliza,
        adjunto,
        id_contrato,
        no_solicitud,
        fecha_solicitud,
        no_cesion,
        num_doc_cesionario,
        nombre_cesionario,
        no_contrato,
        id_anhos,
        proceso,
        valor_contrato,
        completo_contra,
        completo_supervisor,
        tipoiden,;
    }
    /**
     * Public and not final, so any code can replace the shared instance.
     */
    public static CesionContratoDS instance;

    /**
     * Creates the instance on first use and returns it afterwards; there is no locking on the
     * single-threaded GWT client.
     */
    public static CesionContratoDS getInstance() {
        if (instance == null) {
            instance = new CesionContratoDS(TypeDS.CRUD, "co_cesion_contrato", "co_cesion_contrato");
        }
        return instance;
    }

    public CesionContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    /**
     * Declares a hidden integer key, two required values (the request id and the policy approval
     * date) and an optional attachment.
     */
    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = new DataSourceField(Fields.id_cesion_contrato.toString(),
                FieldType.INTEGER, "Id Cesion Contrato");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.id_solicitud_cesion.toString(),
                FieldType.INTEGER, "Id Solicitud Cesion");
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.fecha_aprobacion_poliza.toString(),
                FieldType.DATE, "Fecha Aprobación Póliza");
        f.setRequired(true);
        fieldsDS.add(f);
        // adjunto is TEXT with length 500 and is not required, so a record can be saved with no
        // attachment.
        f = new DataSourceField(Fields.adjunto.toString(),
                FieldType.TEXT, "Adjunto", 500);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    /**
     * Builds three centered 250-pixel columns, then the document column with no width and a
     * 300-pixel name column, both left-aligned.
     */
    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat cellFormat = new CellFormat();
        ListGridField f = new ListGridField(Fields.no_cesion.toString(), "No Cesion", 250);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.fecha_solicitud.toString(), "Fecha Solicitud", 250);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobación Póliza", 250);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.num_doc_cesionario.toString(), "Documento Cesionario");
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        f = new ListGridField(Fields.nombre_cesionario.toString(), "Nombre o Razon Social Cesionario", 300);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        CcDateItem fecha_aprobacion_poliza = new CcDateItem(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobación Póliza", false);
        // Declared final because the anonymous click handler and the upload action both capture
        // these references.
        final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
        nombreArchivo.setColSpan(4);
        // The upload action gets the label "cesion" and the text item; setMultiCarga(true) is
        // called before the action is attached to the 250-pixel-high modal.
        final WinModalFileUpload archivo = new WinModalFileUpload("cesion", nombreArchivo);
        final WinModal winModal = new WinModal();
        winModal.setHeight(250);
        archivo.setMultiCarga(true);
        winModal.setWinModalAcciones(archivo);
        // A FormItemIcon with no settings gives the item a clickable icon, and the handler opens
        // the modal built above through iniciarWinModal.
        nombreArchivo.setIcons(new FormItemIcon());
        nombreArchivo.addIconClickHandler(new IconClickHandler() {
            public void onIconClick(IconClickEvent event) {
                winModal.iniciarWinModal();
            }
        });
        // Keeps the item optional, which agrees with the adjunto field.
        nombreArchivo.setRequired(false);

        return new FormItem[]{
                    fecha_aprobacion_poliza,
                    nombreArchivo
                };
    }
}

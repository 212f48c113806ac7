/*
 * Describes "co_cotizacion_ep" records to the client: a five-field schema, a two-column grid and
 * three form items. getInstance hands out one lazily built CRUD instance. In the form, the
 * `adjunto` text item carries an icon. Clicking it opens a modal window whose action is a
 * multi-file upload bound to that same text item.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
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

public class CotizacionEPDS extends BaseDataSource {
    /**
     * Shared instance, null until the first getInstance call.
     */
    public static CotizacionEPDS instance;

    /**
     * Creates the instance on the first call with module and report name "co_cotizacion_ep", then
     * returns the same object.
     */
    public static CotizacionEPDS getInstance() {
        if (instance == null) {
            instance = new CotizacionEPDS(TypeDS.CRUD, "co_cotizacion_ep", "co_cotizacion_ep");
        }
        return instance;
    }

    public static enum Fields {
        id_cotizacion_ep,
        id_estudios_previos,
        fecha_cotizacion,
        observaciones,
        adjunto,
        no_proceso,
        id_anhos,
        fecha_creacion,
        descripcion_modalidad
    }

    public CotizacionEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        // Hidden primary key.
        f = new DataSourceField(Fields.id_cotizacion_ep.toString(), FieldType.INTEGER, "Id Cotizacion EP");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // The parent record id and the quotation date are required in the schema.
        f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_cotizacion.toString(), FieldType.DATE, "Fecha Cotizacion");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones");
        fieldsDS.add(f);

         // Required in the schema; the form item for this field is separately set not required.
         f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjuntar Cotizacion");
         f.setRequired(true);
         fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        new CellFormat();
        ListGridField f;

        // The grid lists only the quotation date and the observations.
        f = new ListGridField(Fields.fecha_cotizacion.toString(), "Fecha Cotización", 200);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        return fields.toArray(new ListGridField[0]);

    }

    @Override
    public FormItem[] defineReplaceFieldItem() {

        // Created with a name only, so no title string is passed.
        TextAreaItem observaciones = new TextAreaItem(Fields.observaciones.toString());

        CcDateItem fecha_cotizacion = new CcDateItem(Fields.fecha_cotizacion.toString(), "Fecha Cotización", false);
        observaciones.setWidth(350);
        observaciones.setColSpan(4);

		// Text item for `adjunto`; the upload action below is given this item, and the icon added
		// to it opens the upload window.
		CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);
		// The upload action is built with the string "cotizaciones" and the text item, and is
		// allowed multiple files before it is attached to the window.
		final WinModalFileUpload  archivo = new WinModalFileUpload("cotizaciones", nombreArchivo);
		// Declared final so the anonymous click handler can capture it; one window is reused for
		// every click.
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		// A plain FormItemIcon with no settings; its only job here is to receive the click below.
		nombreArchivo.setIcons(new FormItemIcon());
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
					winModal.iniciarWinModal();
			}
		});
		
		// Applies to the form item only; the schema field keeps its own required flag.
		nombreArchivo.setRequired(false);

        FormItem[] array = { observaciones, fecha_cotizacion, nombreArchivo };
        return array;

    }
}

/*
 * Defines, for the SmartGWT client, how fine records are stored, listed and edited, as a
 * BaseDataSource subclass. defineDataSourceFields declares six stored fields, and all but the
 * hidden key are required. defineListGridFields shows the resolution number, the date and the
 * amount, and the amount is formatted as money. defineReplaceFieldItem builds digit-only text
 * items for the resolution number and the amount, a date item, and an attachment item whose icon
 * opens an upload window. getInstance shares one object built with TypeDS.CRUD, with "co_multas"
 * passed as both mod_name and jasper_name.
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

public class MultasDS extends BaseDataSource {
	/**
	 * Constant names act as field names through toString. Only the first group is declared in
	 * defineDataSourceFields.
	 */
	public enum Fields {
		id_multas, id_solicitud_multa, no_resolucion, fecha, adjunto, cuantia, // Campos de la tabla base multas
		
		// id_solicitud_multa mapea con no_solicitud, fecha_solicitud y justificacion
		no_solicitud, fecha_solicitud, justificacion,
		
		id_contrato, no_contrato, id_anhos, completo_proceso, fecha_inicio, fecha_terminacion, valor_contrato, completo_contra, completo_super // campos de las diferentes querys
	}

	public static MultasDS instance = null;

	/**
	 * Lazily creates the shared object on first use and returns it afterwards. The single-threaded
	 * GWT client needs no locking here.
	 */
	public static MultasDS getInstance() {
		if (MultasDS.instance == null)
			MultasDS.instance = new MultasDS(TypeDS.CRUD, "co_multas", "co_multas");
		return MultasDS.instance;
	}

	public MultasDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The hidden integer primary key identifies the record.
		DataSourceField f = new DataSourceField(Fields.id_multas.toString(), FieldType.INTEGER, "Id Multas");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_solicitud_multa.toString(), FieldType.INTEGER, "Id Solicitud Multa");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The resolution number is stored as an integer, although the form edits it through a text
		// item restricted to digits.
		f = new DataSourceField(Fields.no_resolucion.toString(), FieldType.INTEGER, "No. Resolución");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha Resolucion");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cuantia.toString(), FieldType.INTEGER, "Cuantía");
		f.setRequired(true);
		fieldsDS.add(f);

		// At the data source level the attachment name is required, with a maximum length of 100
		// characters.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});

	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		ListGridField f = new ListGridField(Fields.no_resolucion.toString(), "Resolución No.", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha.toString(), "Fecha Resolución.", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.cuantia.toString(), "Cuantía");
		// The cuantia cells go through a formatter built by CellFormat from the MONEY and
		// TOKEN_STRONG formats, in that array order. The cells are right-aligned.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		final CcTextItem no_resolucion = new CcTextItem(Fields.no_resolucion.toString(), "Resolucion No.");
		no_resolucion.setWidth(150);
		no_resolucion.setLength(20);
		// setKeyPressFilter accepts only keystrokes matching the regex. For example, typing "12a"
		// leaves "12".
		no_resolucion.setKeyPressFilter("[0-9]");
		
		final CcDateItem fecha = new CcDateItem(Fields.fecha.toString(), "Fecha de Resolución", false);
		
		final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);
		// Builds the upload action with the string "multas" and the attachment item, and turns on
		// multi-file loading below.
		final WinModalFileUpload archivo = new WinModalFileUpload("multas", nombreArchivo);
        // The window and upload action are new on each call and final so the anonymous icon
        // handler can capture winModal.
        final WinModal winModal = new WinModal();
        winModal.setHeight(250);
        archivo.setMultiCarga(true);
        winModal.setWinModalAcciones(archivo);
        // Gives the item a default icon. Clicking it calls iniciarWinModal to open the upload
        // window.
        nombreArchivo.setIcons(new FormItemIcon());
        nombreArchivo.addIconClickHandler(new IconClickHandler() {

                        public void onIconClick(IconClickEvent event) {
                            winModal.iniciarWinModal();
                        }

        });
		nombreArchivo.setRequired(false);
		
		final CcTextItem cuantia = new CcTextItem(Fields.cuantia.toString(), "Cuantia");
		cuantia.setWidth(150);
		cuantia.setLength(20);
		cuantia.setKeyPressFilter("[0-9]");
		// The amount is stored as an INTEGER. The same digit-only filter applies, and setMoney
		// marks the item for money entry.
		cuantia.setMoney(true);


		// The form order differs from the data source order: the amount first, then the resolution
		// number, the date and the attachment.
		return new FormItem[] { cuantia, no_resolucion, fecha, nombreArchivo} ;
	}

}

/*
 * Defines a CRUD data source for module and report "co_objetos_iguales" whose editable content is
 * a single text value, valor_texto. The server side declares only a hidden primary key, the
 * estudios_previos reference and the required text. The grid adds columns for attributes that are
 * not declared here, such as the study number, the year, the formatted total, the creation date
 * and the version, and it shows a trimmed preview of the text. The form edits that text with one
 * rich text editor.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CampoEstudioPrevioDS extends BaseDataSource {

	/**
	 * Only id_co_ep, id_estudios_previos and valor_texto become data source fields; the other
	 * constants serve only as grid column keys.
	 */
	public enum Fields {
		id_co_ep, id_estudios_previos,
		no_estudios_previos, valor_texto, fecha_creacion, id_anhos, version,
		valor;
	}

	/**
	 * Creates the shared instance on first use with the CRUD type; every later call returns the
	 * same object.
	 */
	public static CampoEstudioPrevioDS getInstance() {
		if (instance == null) {
			instance = new CampoEstudioPrevioDS(TypeDS.CRUD,
					"co_objetos_iguales", "co_objetos_iguales");
		}
		return instance;
	}

	public CampoEstudioPrevioDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_co_ep
				.toString(), FieldType.INTEGER, "Id ");
		f.setHidden(true);
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor_texto.toString(),
				FieldType.TEXT, "Valor");
		// valor_texto is the only required field, and it is the one the form item edits.
		f.setRequired(true);
		fieldsDS.add(f);



		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cellFormat = new CellFormat();
		
		// Grid columns appear in list order, starting with the key under the title "Número OI" at
		// 120 pixels.
		f = new ListGridField(Fields.id_co_ep
				.toString(), "Número OI", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.id_estudios_previos.toString(),
				"Id EP");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.no_estudios_previos.toString(),
				"No Estudios Previos");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.id_anhos.toString(),
				"Vigencia", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor Total",130);
        // Money format with the strong token comes from CellFormat; the column is right-aligned so
        // the amounts line up.
        f.setCellFormatter(cellFormat.buildCellFormatter(CellFormat.Format.MONEY,
                CellFormat.Format.TOKEN_STRONG));  
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_creacion.toString(),
				"Fecha Creación",150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.version.toString(),
				"Versión",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.valor_texto.toString(),
		"Texto 256");
		f.setAlign(Alignment.CENTER);
		f.setCellFormatter(new CellFormatter() {		
		
		@Override
		public String format(Object value, ListGridRecord record,
				int rowNum, int colNum) {		
				// Reads valor_texto from the record rather than using the value argument.
				String texto = record
				.getAttributeAsString(Fields.valor_texto
						.toString());
				// shows at most the first 256 characters
				String texto256 = texto.substring(0, Math.min(256, texto.length()));
				return texto256;
			}
		});
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
        // Width "*" lets the editor take the remaining row width, and colSpan 4 with height 200
        // gives it a wide, tall area. The same style name is set on both the text box and its
        // cell.
        final RichTextItem valor_texto = new RichTextItem(Fields.valor_texto.toString(), "Introducción");
        valor_texto.setShowTitle(true);
        valor_texto.setWidth("*");
        valor_texto.setColSpan(4);
        valor_texto.setHeight(200);
        valor_texto.setTextBoxStyle("richTextItemCelda");
        valor_texto.setCellStyle("richTextItemCelda");
        valor_texto.setTop(10);
        // The editor is the only form item, so the form edits no other field.
        FormItem[] array = { valor_texto };       
        return array;
	}

	/**
	 * Public and writable; the value here is what getInstance returns until it is set to null.
	 */
	public static CampoEstudioPrevioDS instance;
}

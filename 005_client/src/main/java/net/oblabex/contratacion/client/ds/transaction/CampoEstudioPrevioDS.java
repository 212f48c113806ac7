/*
 * Defines a SmartGWT data source for text values attached to prior studies, under the module name
 * "co_objetos_iguales". The data-source definition declares a hidden key, the parent study id and
 * the required text. The grid shows these together with no_estudios_previos, cutting the text to
 * 256 characters. The form edits the text in a rich-text editor. All names come from the Fields
 * enum, and getInstance hands out one lazily created shared instance.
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
	public static CampoEstudioPrevioDS instance;

	public enum Fields {
		id_co_ep, id_estudios_previos, no_estudios_previos, valor_texto;
	}

	/**
	 * Builds the instance only when none is stored yet, so every later call returns the same
	 * object.
	 */
	public static CampoEstudioPrevioDS getInstance() {

		if (instance == null) {
			instance = new CampoEstudioPrevioDS(TypeDS.CRUD, "co_objetos_iguales", "co_objetos_iguales");
		}
		return instance;
	}

	public CampoEstudioPrevioDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_co_ep.toString(), FieldType.INTEGER, "Id ");
		f.setHidden(true);
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor_texto.toString(), FieldType.TEXT, "Valor");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();

		ListGridField f = new ListGridField(Fields.id_co_ep.toString(), "Número");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.id_estudios_previos.toString(), "Id EP");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.no_estudios_previos.toString(), "No Estudios Previos");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.valor_texto.toString(), "Texto 256");
		f.setAlign(Alignment.CENTER);
		// The formatter reads the text from the record attribute rather than from the value
		// argument. It trims only what the cell displays; the stored text stays whole.
		f.setCellFormatter(new CellFormatter() {

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

				// Show at most the first 256 characters of the text
				String texto = record.getAttributeAsString(Fields.valor_texto.toString());
				// Null and any text of 256 characters or fewer pass through unchanged. A
				// 300-character text reaches substring(0, 256), which shows characters 0 to 255
				// and drops the last 44.
				if (texto == null || texto.length() <= 256) {
					return texto;
				}
				return texto.substring(0, 256);
			}
		});
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		RichTextItem valor_texto = new RichTextItem(Fields.valor_texto.toString(), "Introducción");
		valor_texto.setShowTitle(true);

		// "*" lets the editor take the remaining width of its row. Together with the four-column
		// span and the fixed 200-pixel height, this sets the size of the editing area.
		valor_texto.setWidth("*");

		valor_texto.setColSpan(4);

		valor_texto.setHeight(200);

		// The text box and the cell share one CSS class name, richTextItemCelda, so a single style
		// rule governs both.
		valor_texto.setTextBoxStyle("richTextItemCelda");

		valor_texto.setCellStyle("richTextItemCelda");

		valor_texto.setTop(10);

		final FormItem[] array = { valor_texto };
		return array;
	}
}

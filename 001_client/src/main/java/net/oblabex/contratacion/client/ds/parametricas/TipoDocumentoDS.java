/*
 * Defines a CRUD data source for the "co_tipo_documento" module, and passes the same string as the
 * report name. Each record has a hidden integer key, a required description of up to 250
 * characters and a required boolean estado. The grid shows the description aligned left and estado
 * centered. The only replacement item is a checkbox for estado that starts checked. The
 * description has no replacement item.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TipoDocumentoDS extends BaseDataSource {

	/**
	 * Filled by the first getInstance call and reused from then on. The constructor is public, so
	 * direct construction yields an uncached instance.
	 */
	public static TipoDocumentoDS instance;

	public static enum Fields {
		id_tipo_documento, descripcion, estado
	}

	public static TipoDocumentoDS getInstance() {
		if (instance == null) {
			instance = new TipoDocumentoDS(TypeDS.CRUD, "co_tipo_documento", "co_tipo_documento");
		}
		return instance;
	}

	public TipoDocumentoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// Field names equal the enum constant names, so renaming a constant renames the field seen
		// by the grid and form.
		DataSourceField f;
		f = new DataSourceField(Fields.id_tipo_documento.toString(), FieldType.INTEGER, "Id Tipo Documento");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
		f.setRequired(true);
		fieldsDS.add(f);

		// Required boolean: every record must hold true or false for estado.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat cellFormat = new CellFormat();

		ListGridField f;

		// The description column is aligned left and the estado column centered.
		f = new ListGridField(Fields.descripcion.toString(),
				"Descripción");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Because estado defaults to true, a new record saved without touching the box stores
		// true, which also meets the required rule.
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);

		FormItem items_replace[] = { estado };
		return items_replace;
	}
}

/*
 * Defines a CRUD data source for the "co_tipo_alarma" module, and passes the same string as the
 * report name. Each record has a hidden integer primary key and a required description of up to
 * 250 characters. The grid shows only the description, aligned left. The single replacement form
 * item edits that description in a text area four columns wide, whose length limit matches the
 * field's 250.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TipoAlarmaDS extends BaseDataSource {

	/**
	 * This field is public and mutable. getInstance fills it on the first call and returns the
	 * same object afterwards. The constructor is public too, so calling it directly creates a
	 * separate instance that is not cached.
	 */
	public static TipoAlarmaDS instance;

	public static enum Fields {
		id_tipo_alarma, descripcion
	}

	public static TipoAlarmaDS getInstance() {
		if (instance == null) {
			instance = new TipoAlarmaDS(TypeDS.CRUD, "co_tipo_alarma", "co_tipo_alarma");
		}
		return instance;
	}

	public TipoAlarmaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The key is hidden, so it is carried in each record but not shown. Because descripcion is
		// required, a record without a description fails validation.
		DataSourceField f;
		f = new DataSourceField(Fields.id_tipo_alarma.toString(), FieldType.INTEGER, "Id Tipo Alarma");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripcion", 250);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat cellFormat = new CellFormat();

		ListGridField f;

		f = new ListGridField(Fields.descripcion.toString(),
				"Descripción");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// setLength(250) equals the descripcion field's declared length, so the form accepts no
		// more text than the field allows.
		TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(250);
		descripcion.setColSpan(4);
		descripcion.setHeight(40);
		descripcion.setWidth("100%");

		FormItem items_replace[] = { descripcion };
		return items_replace;
	}
}

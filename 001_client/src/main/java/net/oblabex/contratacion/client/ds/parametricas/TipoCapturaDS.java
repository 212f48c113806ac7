/*
 * Defines a CRUD data source for the "co_tipo_captura" module, and passes the same string as the
 * report name. Each record has a hidden integer key and a required description of up to 250
 * characters. The grid shows only that description, aligned left. The one replacement item is a
 * text area four columns wide and 40 pixels high, whose length limit matches the field.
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

public class TipoCapturaDS extends BaseDataSource {

	/**
	 * Public static cache. getInstance creates it on the first call and returns the same object
	 * after that, while direct use of the public constructor produces separate instances.
	 */
	public static TipoCapturaDS instance;

	public static enum Fields {
		id_tipo_captura, descripcion
	}

	public static TipoCapturaDS getInstance() {
		if (instance == null) {
			instance = new TipoCapturaDS(TypeDS.CRUD, "co_tipo_captura", "co_tipo_captura");
		}
		return instance;
	}

	public TipoCapturaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// Field names come from the enum constant names, so Fields and these definitions must
		// change together.
		DataSourceField f;
		f = new DataSourceField(Fields.id_tipo_captura.toString(), FieldType.INTEGER, "Id Tipo Captura");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;

		f = new ListGridField(Fields.descripcion.toString(),
				"Descripción");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// The limit of 250 characters keeps form input within the declared length of descripcion.
		TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		desc.setLength(250);
		desc.setColSpan(4);
		desc.setHeight(40);
		desc.setWidth("100%");

		FormItem items_replace[] = { desc };
		return items_replace;
	}
}

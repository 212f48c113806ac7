/*
 * Defines the year record of module anhos, whose only field is the integer id_anhos, used both as
 * primary key and as the single, centered grid column titled Año. getInstance creates one
 * query-type instance on its first call and returns it afterwards, and no replacement form items
 * are defined.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Query data source of the years (vigencias) offered by CcAnho (anhos).
 */
public class AnhoDS extends BaseDataSource {
	public static enum Fields {
		id_anhos
	}

	public static AnhoDS instance;

	public static AnhoDS getInstance() {
		if (instance == null)
			instance = new AnhoDS(TypeDS.QUERY, "anhos", null);
		return instance;
	}

	public AnhoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Año");
		// The year number is its own key: no separate id exists, so a value such as 2026 is both
		// what is shown and what identifies the row.
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		f = new ListGridField(Fields.id_anhos.toString(), "Año");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return new FormItem[0];
	}
}

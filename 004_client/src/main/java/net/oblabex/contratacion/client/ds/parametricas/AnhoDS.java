package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Query data source of the years (vigencias) offered by CcAnho (anhos).
 */
public class AnhoDS extends BaseDataSource {
	public static AnhoDS instance;

	public enum Fields {
		id_anhos
	}

	public static AnhoDS getInstance() {
		if (instance == null) {
			instance = new AnhoDS(TypeDS.QUERY, "anhos", "anhos");
		}
		return instance;
	}

	public AnhoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Año");
		f.setPrimaryKey(true);
		return new DataSourceField[] { f };
	}

	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField f = new ListGridField(Fields.id_anhos.toString(), "Año");
		f.setAlign(Alignment.CENTER);
		return new ListGridField[] { f };
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return new FormItem[0];
	}
}

/*
 * Declares a data source for "dias_habiles_cant" with two integer fields, num_dias and
 * num_dias_habiles, a lazily created shared instance and no report name. It supplies no grid
 * columns and no replacement form items: both of those methods return null.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class DiasHabilesDS extends BaseDataSource {

	private static DiasHabilesDS instance = null;

	public enum Fields {
		num_dias, num_dias_habiles
	};

	public static DiasHabilesDS getInstance() {
		if (instance == null) {
			instance = new DiasHabilesDS(TypeDS.CRUD, "dias_habiles_cant", null);
		}
		return instance;
	}

	public DiasHabilesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// num_dias is the hidden primary key, so records are identified by their day count.
		DataSourceField f = new DataSourceField(Fields.num_dias.toString(), FieldType.INTEGER, "Num Días");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_dias_habiles.toString(), FieldType.INTEGER, "Num Días Habiles");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}

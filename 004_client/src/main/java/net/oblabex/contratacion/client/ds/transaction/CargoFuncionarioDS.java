/*
 * Declares a query-only data source for module and report "cargo_funcionario". It defines a single
 * hidden integer primary key, id_mae_ter, and returns null for both grid columns and form items.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class CargoFuncionarioDS extends BaseDataSource {

	/**
	 * Only id_mae_ter is turned into a field in this class; the other constants are declared but
	 * not used here.
	 */
	public enum Fields {
		id_mae_ter, num_doc, razon_soc, estado_ter,
		estado, id_dp, denominacion_comp, codigo, codigo_comp, grado_comp
	}

	public static CargoFuncionarioDS getInstance() {
		// Uses TypeDS.QUERY, unlike the CRUD sources beside it.
		if (instance == null) {
			instance = new CargoFuncionarioDS(TypeDS.QUERY,
					"cargo_funcionario", "cargo_funcionario");
		}
		return instance;
	}

	public CargoFuncionarioDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_mae_ter.toString(),
				FieldType.INTEGER, "id_mae_ter");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);


		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// Returns null rather than an empty array, so no grid columns are supplied from this
		// class.
		return null;
	}

	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
	public static CargoFuncionarioDS instance;
}

/*
 * Describes the general-parameters table for the "co_param_gen2" module as a CRUD data source with
 * no report name. The Fields enum supplies the keys used by both the schema and the grid.
 * defineReplaceFieldItem returns an empty array, so this class supplies no replacement form items.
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
import net.oblabex.client.util.tools.CellFormat;

public class ParametrosGenerales2DS extends BaseDataSource {

	public enum Fields {
		id, parametro, valor, descripcion, estado
	}

	/**
	 * Private here, so callers reach the cached object only through getInstance.
	 */
	private static ParametrosGenerales2DS instance;

	public static ParametrosGenerales2DS getInstance() {
		if (instance == null) {
			// The report name passed to the base class is null.
			instance = new ParametrosGenerales2DS(TypeDS.CRUD, "co_param_gen2", null);
		}
		return instance;
	}

	public ParametrosGenerales2DS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Titles are the raw lowercase field names, and the key's title "id_param_gen" differs
		// from its key "id".
		f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER,
				"id_param_gen");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.parametro.toString(), FieldType.TEXT,
				"parametro");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor.toString(),
				FieldType.TEXT, "valor");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(),
				FieldType.TEXT, "descripcion");
		fieldsDS.add(f);

		// estado is an integer here, where other catalogues in this package declare estado as a
		// boolean.
		f = new DataSourceField(Fields.estado.toString(),
				FieldType.INTEGER, "estado");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();

		ListGridField f;

		// The grid shows the id in a 70-wide column titled "Param Gen." even though the schema
		// field is hidden.
		f = new ListGridField(Fields.id.toString(), "Param Gen.", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.parametro.toString(), "parametro");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.valor.toString(), "valor");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "descripcion");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "estado");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		FormItem[] array;

		// An empty array, not null, means there are no replacement items.
		array = new FormItem[] {};

		return array;
	}
}

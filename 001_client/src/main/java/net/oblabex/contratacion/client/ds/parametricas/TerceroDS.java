/*
 * Describes a query-type data source for the "mae_ter" module with four record fields: a hidden
 * integer key, a required document number, a required business name and a text field "completo".
 * Its private constructor means getInstance is the only way to obtain one, and that call builds a
 * single cached instance the first time it runs. No grid columns or replacement form items are
 * defined; both of those overrides return null.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class TerceroDS extends BaseDataSource {

	/**
	 * Stays null until the first getInstance call. Every later call returns this same object.
	 */
	private static TerceroDS instance;

	public static enum Fields {
		id_mae_ter, razon_soc, num_doc, completo
	}

	public static TerceroDS getInstance() {
		if (instance == null) {
			instance = new TerceroDS(TypeDS.QUERY, "mae_ter", null);
		}
		return instance;
	}

	private TerceroDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// Each field name is the enum constant's name, so renaming a constant also renames the
		// field. The array keeps the order of the adds below (key, num_doc, razon_soc, completo),
		// not the enum order.
		DataSourceField f;
		f = new DataSourceField(Fields.id_mae_ter.toString(),
				FieldType.INTEGER, "Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The 64 is the maximum length of the document number. Together with the required flag, a
		// record must hold a value of at most 64 characters here.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT,
				"Nit/CC", 64);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.razon_soc.toString(), FieldType.TEXT,
				"Razón Social", 256);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT,
				"Completo");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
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

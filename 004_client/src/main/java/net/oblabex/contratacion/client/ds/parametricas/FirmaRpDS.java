/*
 * Describes the records of the "firma_rp" CRUD module, which is created without a report name. The
 * data source has a hidden integer key, five required text fields and an optional boolean estado.
 * The grid shows order, name and cargo, and no form items are supplied.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class FirmaRpDS extends BaseDataSource {

	private static FirmaRpDS instance;

	/**
	 * Constant names, via toString(), are the field names; the enum order does not set the grid
	 * column order.
	 */
	public enum Fields {
		id, cargo, nombre, cargo2, normatividad, tipo_firma, estado;
	}

	public static FirmaRpDS getInstance() {
		if (instance == null) {
			// Passes null as the report name; this instance is built on the first call only.
			instance = new FirmaRpDS(TypeDS.CRUD, "firma_rp", null);
		}
		return instance;
	}

	public FirmaRpDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.cargo.toString(), FieldType.TEXT, "cargo", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		// Allows 500 characters, ten times the other text fields.
		f = new DataSourceField(Fields.cargo2.toString(), FieldType.TEXT, "Cargo_2", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.normatividad.toString(), FieldType.TEXT, "normatividad", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tipo_firma.toString(), FieldType.TEXT, "tipo_firma", 50);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado", 50);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cf = new CellFormat();

		// The key hidden in the data source is still shown here, as a 50-pixel column titled
		// Orden.
		f = new ListGridField(Fields.id.toString(), "Orden", 50);
		fields.add(f);

		f = new ListGridField(Fields.nombre.toString(), "Nombre");
		fields.add(f);

		f = new ListGridField(Fields.cargo.toString(), "Cargo");
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null rather than an empty array, so callers get no form items from this class.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}

/*
 * Declares a SmartGWT CRUD data source for the proyectos module, with no report name, that
 * supplies stored fields and grid columns but no edit form items. Only id, the primary key, which
 * is not hidden, and codigo, an integer labeled CDP, are declared. The grid also lists vigencia
 * and descripcion, which are read by name from each record.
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

public class ProyectosDS extends BaseDataSource {

	private static ProyectosDS instance;
	public static enum Fields {id, vigencia, descripcion, codigo, completo}

	public static ProyectosDS getInstance() {
		if (instance == null) {
			instance = new ProyectosDS(TypeDS.CRUD, "proyectos", null);
		}
		return instance;

	}

	public ProyectosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<>();
		DataSourceField f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "id");
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.codigo.toString(), FieldType.INTEGER, "CDP");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<>();
		CellFormat format = new CellFormat();
		// Vigencia and código are fixed at 150 pixels wide; descripción has no width and takes the
		// grid's default sizing.
		ListGridField f = new ListGridField(Fields.vigencia.toString(), "Vigencia", 150);
		fields.add(f);
		f = new ListGridField(Fields.codigo.toString(), "Código", 150);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripcion");
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// No form items are supplied, and the result is null rather than an empty array, so
		// callers must handle null.
		return null;
	}
}

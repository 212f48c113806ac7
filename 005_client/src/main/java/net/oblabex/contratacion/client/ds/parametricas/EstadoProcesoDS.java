/*
 * Defines the SmartGWT data source for co_estado_proceso records: a hidden integer key, a code, a
 * description and a boolean estado. These are shown as three centred grid columns and edited
 * through a checkbox and a wide text area. getInstance lazily creates one shared instance, named
 * "co_estado_proceso" for both module and report.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class EstadoProcesoDS extends BaseDataSource {

	public enum Fields {
		id_estado_proceso, codigo, descripcion, estado
	};

	public static EstadoProcesoDS instance;

	public static EstadoProcesoDS getInstance() {
		if (instance == null) {
			instance = new EstadoProcesoDS(TypeDS.CRUD, "co_estado_proceso", "co_estado_proceso");
		}
		return instance;
	}

	public EstadoProcesoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// id_estado_proceso is the primary key and stays hidden; the three other fields are all
		// required.
		DataSourceField f = new DataSourceField(Fields.id_estado_proceso.toString(), FieldType.INTEGER, "id_estado_proceso");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The fourth argument sets a length of 20 for codigo here and 250 for descripcion below.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();

		ListGridField f = new ListGridField(Fields.codigo.toString(), "Código");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});

	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// estado starts as true on a new record.
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);

		// setLength(250) matches the 250 length declared for descripcion, so the text area takes
		// no more than the field allows. It spans four columns, is 40 high and fills the form's
		// width.
		TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		desc.setLength(250);
		desc.setColSpan(4);
		desc.setHeight(40);
		desc.setWidth("100%");

		// codigo has no item here.
		FormItem[] array = { estado, desc };

		return array;
	}
}

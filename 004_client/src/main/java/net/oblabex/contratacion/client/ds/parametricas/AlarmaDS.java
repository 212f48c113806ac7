/*
 * Defines the alarm record of module co_alarma: a hidden integer id_alarma key and two texts,
 * descripcion_tipo for the alarm type and descripcion for the alarm itself. getInstance builds one
 * query-type instance on its first call and returns it afterwards. The grid shows the type in a
 * 250-pixel column and the alarm next to it, both left aligned, and there are no replacement form
 * items.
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
 * Query data source of the alarms (co_alarma), each with the description of its alarm type.
 */
public class AlarmaDS extends BaseDataSource {
	public static enum Fields {
		id_alarma, descripcion_tipo, descripcion
	}

	public static AlarmaDS instance;

	public static AlarmaDS getInstance() {
		if (instance == null)
			instance = new AlarmaDS(TypeDS.QUERY, "co_alarma", null);
		return instance;
	}

	public AlarmaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_alarma.toString(), FieldType.INTEGER, "Id Alarma");
		f.setPrimaryKey(true);
		// Hidden by default in bound components; only the two descriptions are given grid columns.
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.descripcion_tipo.toString(), FieldType.TEXT, "Tipo Alarma");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Alarma");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// The fixed 250-pixel width applies to the type column only; the alarm column is given no
		// width.
		f = new ListGridField(Fields.descripcion_tipo.toString(), "Tipo Alarma", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Alarma");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return new FormItem[0];
	}
}

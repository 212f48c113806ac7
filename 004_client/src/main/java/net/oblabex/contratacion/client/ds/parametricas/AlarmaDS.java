package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Query data source of the alarms (co_alarma), each with the description of its alarm type.
 */
public class AlarmaDS extends BaseDataSource {
	public static AlarmaDS instance;

	public enum Fields {
		id_alarma, id_tipo_alarma, descripcion_tipo, descripcion
	}

	public static AlarmaDS getInstance() {
		if (instance == null) {
			instance = new AlarmaDS(TypeDS.QUERY, "co_alarma", "co_alarma");
		}
		return instance;
	}

	public AlarmaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField id = new DataSourceField(Fields.id_alarma.toString(), FieldType.INTEGER, "Id Alarma");
		id.setPrimaryKey(true);
		id.setHidden(true);
		DataSourceField tipo = new DataSourceField(Fields.id_tipo_alarma.toString(), FieldType.INTEGER, "Id Tipo Alarma");
		tipo.setHidden(true);
		return new DataSourceField[] { id, tipo,
				new DataSourceField(Fields.descripcion_tipo.toString(), FieldType.TEXT, "Tipo Alarma"),
				new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Alarma") };
	}

	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField tipo = new ListGridField(Fields.descripcion_tipo.toString(), "Tipo Alarma", 250);
		tipo.setAlign(Alignment.LEFT);
		ListGridField alarma = new ListGridField(Fields.descripcion.toString(), "Alarma");
		alarma.setAlign(Alignment.LEFT);
		return new ListGridField[] { tipo, alarma };
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return new FormItem[0];
	}
}

/*
 * Supplies the process-type catalog to the base data source in CRUD mode. Each process type has a
 * hidden integer key, a required code of up to 20 characters and a required description of up to
 * 250. The grid shows the code, centered, and then the description, left-aligned. Names come from
 * toString on the Fields constants, so the grid columns and the form item bind to the schema
 * fields of the same name.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/*
 * Clase de Tipo Proceso
 */
public class TipoProcesoDS extends BaseDataSource {

	public static TipoProcesoDS instance;

	public enum Fields {id_tipo_proceso, codigo, descripcion};

	public static TipoProcesoDS getInstance() {
		if (instance == null) {
			// Lazy creation: the first call builds the instance, and later calls return the one
			// stored in the static field.
			instance = new TipoProcesoDS(TypeDS.CRUD, "co_tipo_proceso", "co_tipo_proceso");
		}
		return instance;
	}

	public TipoProcesoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_tipo_proceso.toString(), FieldType.INTEGER, "Id Tipo Proceso");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Both the code and the description are required, so a record missing either one fails
		// validation against this schema.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		CellFormat format = new CellFormat();
	
		f = new ListGridField(Fields.codigo.toString(), "Código");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Only the description gets a replacement editor here. The required codigo field gets no
		// item from this method. Its length of 250 matches the schema.
		TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		desc.setLength(250);
		desc.setColSpan(4);
		desc.setHeight(40);
		desc.setWidth("100%");
		
		FormItem[] array = { desc };
		return array;
	}
}

/*
 * Describes evaluator types as an editable catalog: one lazily built shared instance, a schema
 * with a hidden integer key and a required description, one grid column and one text-area editor.
 * The three define methods override the base data source. Each builds its field names with
 * toString on a Fields constant, which yields the constant's own name, such as "descripcion". The
 * grid column and the form item bind to the schema only because those strings match, so renaming a
 * constant renames the field everywhere at once.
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

/**
 * The Class TipoEvaluadorDS.
 * 
 */
public class TipoEvaluadorDS extends BaseDataSource {

	/** The instance. */
	public static TipoEvaluadorDS instance;

	// Atributos del tipo de Evaluador
	public enum Fields {id_tipo_evaluador, descripcion};
	
	/**
	 * Gets the single instance of TipoEvaluadorDS.
	 *
	 * @return single instance of TipoEvaluadorDS
	 */
	public static TipoEvaluadorDS getInstance() {
		// The first call builds the object in CRUD mode and passes one name as both the module
		// name and the report name. Every later call returns that same object.
		if (instance == null) {
			instance = new TipoEvaluadorDS(TypeDS.CRUD, "co_tipo_evaluador", "co_tipo_evaluador");
		}
		return instance;
	}

	public TipoEvaluadorDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_tipo_evaluador.toString(), FieldType.INTEGER, "Id Tipo Evaluador");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The declared length of 250 matches setLength(250) on the text area below. Keep the two
		// equal so the editor accepts no more characters than the schema allows.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripcion", 250);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The list keeps insertion order, so the key comes first and the description second.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		CellFormat format = new CellFormat();
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(250);
		descripcion.setColSpan(4);
		descripcion.setHeight(40);
		descripcion.setWidth("100%");
		
		FormItem[] array = { descripcion };
		return array;
	}
}

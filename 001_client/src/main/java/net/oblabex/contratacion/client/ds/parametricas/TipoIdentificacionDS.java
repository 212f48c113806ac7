/*
 * Defines the catalog of identification types for the base data source. The schema holds a hidden
 * integer key and a required description of up to 250 characters. The grid shows only the
 * description, left-aligned, and the replacement form edits it in a four-column-wide text area.
 * The schema, grid and form agree on names because each one uses toString on the same Fields
 * constant, which gives the constant's own name. That shared name is the only link between them.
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
 * The Class TipoIdentificacionDS.
 * 
 */
public class TipoIdentificacionDS extends BaseDataSource {

	/** The instance. */
	public static TipoIdentificacionDS instance;

	// Atributos del Tipo de Identificacion
	public enum Fields {id_tipo_iden, descripcion};
	
	/**
	 * Gets the single instance of TipoIdentificacionDS.
	 *
	 * @return single instance of TipoIdentificacionDS
	 */
	public static TipoIdentificacionDS getInstance() {
		if (instance == null) {
			// The object is created on the first call only, in CRUD mode, with "co_tipo_iden" as
			// both the module name and the report name. Later calls reuse it.
			instance = new TipoIdentificacionDS(TypeDS.CRUD, "co_tipo_iden", "co_tipo_iden");
		}
		return instance;
	}

	public TipoIdentificacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The key is hidden, so bound grids and forms do not show it. Marking it as the primary
		// key lets records be told apart when they are updated or removed.
		DataSourceField f = new DataSourceField(Fields.id_tipo_iden.toString(), FieldType.INTEGER, "Id Nat Jur");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripcion", 250);
		f.setRequired(true);
		fieldsDS.add(f);
		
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
		// The limit of 250 mirrors the length given to the descripcion schema field.
		descripcion.setLength(250);
		descripcion.setColSpan(4);
		descripcion.setHeight(40);
		descripcion.setWidth("100%");
		
		FormItem[] array = { descripcion };
		return array;
	}
}

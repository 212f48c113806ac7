/*
 * Describes the proyectos module as a CRUD data source with an integer key identificador_pk, an
 * integer id, a code and a hidden SGR flag, shown in a grid of vigencia, code, description and
 * SGR. getInstance keeps one shared copy that it builds on the first call, and no replacement form
 * items are supplied.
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

public class ProyectosPKDS extends BaseDataSource {
    public static enum Fields {
	identificador_pk, id, vigencia, descripcion, codigo,
	completo, sgr
    }
 
    private static ProyectosPKDS instance;
    
    public static ProyectosPKDS getInstance() {
	if (instance == null)
	    instance = new ProyectosPKDS(TypeDS.CRUD, "proyectos", null);
	return instance;
    }
    
    public ProyectosPKDS(TypeDS typeDS, String mod_name, String jasper_name) {
	super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
	Collection<DataSourceField> fieldsDS = new ArrayList();
	DataSourceField f;
	f = new DataSourceField(Fields.identificador_pk.toString(), FieldType.INTEGER, "identificador_pk");
	f.setPrimaryKey(true);
	fieldsDS.add(f);
	f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "id");
	fieldsDS.add(f);
	// The code is typed as an integer and titled CDP here, while the grid labels the same column
	// Código.
	f = new DataSourceField(Fields.codigo.toString(), FieldType.INTEGER, "CDP");
	fieldsDS.add(f);
	// The SGR flag is hidden as a data source field, yet the grid lists it as an explicit 50-pixel
	// column.
	f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
	f.setHidden(true);
	fieldsDS.add(f);
	return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
	Collection<ListGridField> fields = new ArrayList();
	ListGridField f;
	new CellFormat();
	
	// vigencia and descripcion are not declared above, so these columns read those attributes
	// straight from the fetched records.
	f = new ListGridField(Fields.vigencia.toString(), "Vigencia", 150);
	fields.add(f);
	f = new ListGridField(Fields.codigo.toString(), "Código", 150);
	fields.add(f);
	f = new ListGridField(Fields.descripcion.toString(), "Descripcion");
	fields.add(f);
	f = new ListGridField(Fields.sgr.toString(), "SGR", 50);
	fields.add(f);
	return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
	// Returning null supplies no replacement form items for this data source.
	return null;
    }

}

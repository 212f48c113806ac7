/*
 * Defines the CRUD data source for sports entries. Its schema has a hidden integer key and a
 * required description of length 250, shown as the only grid column and edited in a single text
 * area. getInstance creates one shared instance on first call, under the name deportes for both
 * the module and the report.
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

public class DeportesDS extends BaseDataSource{
    public static DeportesDS instance = null;
    public enum Fields{id_deporte, descripcion}
    /**
     * Returns the same instance after the first call; the constructor is public, so other
     * instances can still be made.
     */
    public static DeportesDS getInstance() {
        if (instance == null) {
            instance = new DeportesDS(TypeDS.CRUD,"deportes","deportes");
        }
        return instance;
    }
    public DeportesDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }
    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        // id_deporte is the hidden primary key, and its title is its own field name.
        f = new DataSourceField(Fields.id_deporte.toString(), FieldType.INTEGER, "id_deporte");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción",250);
        f.setRequired(true);
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[]{});
    }
    /**
     * The grid shows only the description, left-aligned.
     */
    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();    
        ListGridField f;
        CellFormat cf = new CellFormat();
        f = new ListGridField(Fields.descripcion.toString(), "Descripción");
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        return fields.toArray(new ListGridField[]{});
    }
    @Override
    public FormItem[] defineReplaceFieldItem() {
        // The text area limits input to 250 characters, matching the schema length, and it spans
        // four form columns and the full form width.
        TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
        desc.setLength(250);
        desc.setColSpan(4);
        desc.setHeight(40);
        desc.setWidth("100%");
        return new FormItem[] {desc};
    }

}

/*
 * Defines the CRUD data source for marital status entries. It has a hidden integer key and a
 * required description of length 250; the grid lists only the description and the form edits it in
 * one text area. getInstance creates one shared instance on first call, using estado_civil as both
 * the module name and the report name.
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

public class EstadoCivilDS extends BaseDataSource{
    public static EstadoCivilDS instance = null;
    public enum Fields{id_estado_civil, descripcion}
    /**
     * Later calls return the same object; because the constructor is public, separate instances
     * can still be created directly.
     */
    public static EstadoCivilDS getInstance() {
        if (instance == null) {
            instance = new EstadoCivilDS(TypeDS.CRUD,"estado_civil","estado_civil");
        }
        return instance;
    }
    public EstadoCivilDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }
    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        // The key field is hidden and its title is the field name itself.
        f = new DataSourceField(Fields.id_estado_civil.toString(), FieldType.INTEGER, "id_estado_civil");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        // The description is required, and the fourth argument sets its length to 250.
        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción",250);
        f.setRequired(true);
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[]{});
    }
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
        // The text area is limited to 250 characters, the same as the schema length, and it is 40
        // pixels high, spans four columns and fills the form width.
        TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
        desc.setLength(250);
        desc.setColSpan(4);
        desc.setHeight(40);
        desc.setWidth("100%");
        return new FormItem[] {desc};
    }

}

/*
 * Provides the SmartGWT data source for roles through a lazily created CRUD instance, using rol as
 * both module and report name. It declares a hidden integer key and a required description of up
 * to 250 characters, shows only the description in grids and supplies no edit form items.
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
import net.oblabex.client.util.tools.CellFormat;

public class RolDS extends BaseDataSource {

    public static RolDS instance;

    public static enum Fields {
        id_rol,
        descripcion
    };

    /**
     * Repeated calls return the object stored in the public instance field, which is created on
     * the first call.
     */
    public static RolDS getInstance() {
        if (instance == null) {
            instance = new RolDS(TypeDS.CRUD, "rol", "rol");
        }
        return instance;
    }

    public RolDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = new DataSourceField(Fields.id_rol.toString(), FieldType.INTEGER, "Id Rol");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        // The 250 passed here sets the maximum length of the description.
        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
        f.setRequired(true);
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat format = new CellFormat();
        ListGridField f = new ListGridField(Fields.descripcion.toString(), "Descripción");
        // Description is the only grid column; the key stays out of view, in line with its hidden
        // flag.
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Null, not an empty array, signals that no form items are defined.
        return null;
    }

}

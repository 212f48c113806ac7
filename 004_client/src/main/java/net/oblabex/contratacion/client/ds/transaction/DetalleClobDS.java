/*
 * Query-type data source for "detalle_clob", with no report name. It defines only a hidden integer
 * key and one optional text field, and supplies neither grid columns nor form items. getInstance
 * lazily creates and shares a single instance.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class DetalleClobDS extends BaseDataSource {
    /**
     * Private, unlike the public instance fields of the other data sources here.
     */
    private static DetalleClobDS instance;

    public static DetalleClobDS getInstance() {
        if (instance == null) {
            // Created as QUERY rather than CRUD, and passes null as the report name.
            instance = new DetalleClobDS(TypeDS.QUERY, "detalle_clob", null);
        }
        return instance;
    }

    public static enum Fields {
        id_clob,
        detalle_clob
    }

    public DetalleClobDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

        DataSourceField f = new DataSourceField(Fields.id_clob.toString(), FieldType.INTEGER, "id_clob");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // The text field is explicitly optional.
        f = new DataSourceField(Fields.detalle_clob.toString(), FieldType.TEXT, "detalle_clob");
        f.setRequired(false);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {

        // Returns null rather than an empty array, so there are no grid columns.
        return null;
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Also null, so there are no replacement form items.
        return null;
    }

}

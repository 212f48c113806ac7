/*
 * Declares the Smart GWT data source for module co_rol_ep, which has three fields: id, descripcion
 * and estado. getInstance builds one shared CRUD instance on first use. Three overrides of
 * BaseDataSource then supply the record schema, the grid columns and the edit form. All three key
 * their fields by the Fields enum names, so renaming a constant renames that field everywhere at
 * once.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CoRolEpDS extends BaseDataSource{
    /**
     * Public and non-final. getInstance fills it on first use, and any later assignment here
     * replaces the shared instance that getInstance returns.
     */
    public static CoRolEpDS instance = null;

    public static enum Fields{
          id
        , descripcion
        , estado
    }

    /**
     * On the first call this builds the instance with CRUD type, module name "co_rol_ep" and no
     * jasper name. Later calls return that same object.
     */
    public static CoRolEpDS getInstance(){
        if(instance == null)
            instance = new CoRolEpDS(BaseDataSource.TypeDS.CRUD, "co_rol_ep", null);
        return instance;
    }

    public CoRolEpDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields(){
        Collection<DataSourceField> fieldsDS = new ArrayList<>();

        DataSourceField f;

        // The primary key stays in every record but is hidden from bound components, so the grid
        // and form below leave it out.
        f = new DataSourceField(Fields.id.toString(),FieldType.INTEGER, "Id");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // Required text with a length of 250, so a record without descripcion fails validation.
        f = new DataSourceField(Fields.descripcion.toString(),FieldType.TEXT, "Descripcion", 250);
        f.setRequired(Boolean.TRUE);
        fieldsDS.add(f);

        // Not required, so estado may be absent or null in a record.
        f = new DataSourceField(Fields.estado.toString(),FieldType.BOOLEAN, "Estado", 250);
        fieldsDS.add(f);

        // Passing a zero-length array lets toArray allocate one of the exact size.
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields(){
        Collection<ListGridField> fields = new ArrayList<>();
        final CellFormat cellFormat = new CellFormat();

        ListGridField f = new ListGridField(Fields.descripcion.toString(),"Descripci\u00F3n");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        // A fixed width of 200 lets the descripcion column take the remaining grid width.
        f = new ListGridField(Fields.estado.toString(),"Estado", 200);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem(){

        TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(), "Descripci\u00F3n");
        // The text area caps typed input at 200 characters. It spans 4 form columns at a height of
        // 40 pixels.
        descripcion.setLength(200);
        descripcion.setColSpan(4);
        descripcion.setHeight(40);
        descripcion.setWidth("100%");

        BooleanItem estado = new BooleanItem(Fields.estado.toString(),"Estado");

        // Array order sets the order of items on the form.
        FormItem[] array ={descripcion,estado};
        return array;

    }

}

/*
 * Describes the hobbies catalogue of a CRUD module: a hidden integer key and one required
 * description, shown as a single left-aligned grid column and edited through one text area.
 * getInstance lazily creates the shared instance, using "hobbies" as both module and report name.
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

public class HobbiesDS extends BaseDataSource {

    /**
     * Shared instance; stays null until getInstance first runs, and this class assigns it nowhere
     * else.
     */
    public static HobbiesDS instance;

    public enum Fields {
        id_hobbie, descripcion;
    }

    public static HobbiesDS getInstance() {
        if (instance == null) {
            instance = new HobbiesDS(TypeDS.CRUD, "hobbies", "hobbies");
        }
        return instance;
    }

    public HobbiesDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Hidden primary key; the form has no item for it.
        f = new DataSourceField(Fields.id_hobbie.toString(), FieldType.INTEGER, "id_hobbie");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // Allows 250 characters, the same length set on the form's text area below.
        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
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
        
        final TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
        desc.setLength(250);
        // Spans four form columns at full width and is 40 pixels high.
        desc.setColSpan(4);
        desc.setHeight(40);
        desc.setWidth("100%");

        // Only descripcion is editable here; id_hobbie is absent from the form.
        FormItem[] array = { desc};
        return array;
    }

}

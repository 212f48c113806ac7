/*
 * Describes the idiomas catalogue of a CRUD module: a hidden integer key, a required description
 * and an optional abreviatura. Both text fields appear as left-aligned grid columns, while the
 * form from defineReplaceFieldItem edits only the description. getInstance lazily creates one
 * shared instance, using "idiomas" as both module and report name.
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

public class IdiomasDS extends BaseDataSource {

    public static IdiomasDS instance;

    /**
     * Constant names, via toString(), become the field names used in every definition below.
     */
    public enum Fields {
        id_idioma, descripcion, abreviatura;
    }

    public static IdiomasDS getInstance() {
        if (instance == null) {
            // Runs on the first call only; later calls return the stored instance.
            instance = new IdiomasDS(TypeDS.CRUD, "idiomas", "idiomas");
        }
        return instance;
    }

    public IdiomasDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        f = new DataSourceField(Fields.id_idioma.toString(), FieldType.INTEGER, "id_idioma");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
        f.setRequired(true);
        fieldsDS.add(f);
        
        // Optional, unlike descripcion, and has the same 250-character length.
        f = new DataSourceField(Fields.abreviatura.toString(), FieldType.TEXT, "abreviatura", 250);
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
        
        // Listed after descripcion, because column order follows the order fields are added.
        f = new ListGridField(Fields.abreviatura.toString(), "abreviatura");
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
       

        return fields.toArray(new ListGridField[]{});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        
        final TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
        desc.setLength(250);
        desc.setColSpan(4);
        desc.setHeight(40);
        desc.setWidth("100%");

        // abreviatura is shown in the grid but has no item here, so this form does not edit it.
        FormItem[] array = { desc};
        return array;
    }

}

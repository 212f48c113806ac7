/*
 * Sets up the SmartGWT data source for requisites through a lazily built CRUD instance, using
 * co_requisito as both module and report name. It declares a hidden integer key, a required
 * description of up to 250 characters and a required boolean estado. The grid and the edit form
 * each expose only the description.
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

public class RequisitoDS extends BaseDataSource {

    public static RequisitoDS instance;

    public static enum Fields {
        id_requisito,
        descripcion,
        estado
    };

    public static RequisitoDS getInstance() {
        if (instance == null) {
            instance = new RequisitoDS(TypeDS.CRUD, "co_requisito", "co_requisito");
        }
        return instance;
    }

    public RequisitoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = new DataSourceField(Fields.id_requisito.toString(), FieldType.INTEGER, "Id Requisito");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        // This length of 250 and the text area's setLength(250) below keep the stored limit and
        // the editable limit equal.
        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripcion", 250);
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
        f.setRequired(true);
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat format = new CellFormat();
        ListGridField f = new ListGridField(Fields.descripcion.toString(), "Descripción");
        // Description is the only grid column, and left alignment keeps long text readable from
        // its start.
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // The text area spans four form columns at full width and is 40 pixels tall; the returned
        // array holds only this item.
        TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(), "Descripción");

        descripcion.setLength(250);
        descripcion.setColSpan(4);
        descripcion.setHeight(40);
        descripcion.setWidth("100%");
		FormItem[] array = new FormItem[1];
		array[0] = descripcion;
		return array;
    }

}

/*
 * Defines the SmartGWT data source for co_tabla_cc records, each holding a table name, a CC name,
 * a description, a field to show and an id field to search by. getInstance lazily builds one CRUD
 * instance with module name co_tabla_cc and report name co_Tabla_cc. All five text fields are
 * limited to 250 characters. The grid lists only the description and the CC name, while the form
 * edits all five text fields.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TablaCCDS extends BaseDataSource {

    public static TablaCCDS instance;

    public static enum Fields {
        id_tabla_cc,
        tabla,
        cc,
        descripcion,
        campo_mostrar,
        id_campo_buscar
    };

    public static TablaCCDS getInstance() {
        if (instance == null) {
            instance = new TablaCCDS(TypeDS.CRUD, "co_tabla_cc", "co_Tabla_cc");
        }
        return instance;
    }

    public TablaCCDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        // The integer key is hidden, and the five text fields after it are all required, so
        // validation fails if any of them is empty.
        DataSourceField f = new DataSourceField(Fields.id_tabla_cc.toString(), FieldType.INTEGER, "Id Tabla CC");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.tabla.toString(), FieldType.TEXT, "Nombre Tabla", 250);
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.cc.toString(), FieldType.TEXT, "Nombre CC", 250);
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripcion Tabla", 250);
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.campo_mostrar.toString(), FieldType.TEXT, "Campo a Mostrar", 250);
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.id_campo_buscar.toString(), FieldType.TEXT, "Id para Buscar", 250);
        f.setRequired(true);
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat format = new CellFormat();
        // Only descripcion and cc appear in the grid, both centered; the other text fields are
        // reachable only through the form.
        ListGridField f = new ListGridField(Fields.descripcion.toString(), "Descripcion Tabla");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.cc.toString(), "Nombre CC");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Each item's title starts as its enum name, and only tabla and cc are renamed below, so
        // descripcion, campo_mostrar and id_campo_buscar show those raw names as labels.
        CcTextItem tabla = new CcTextItem(Fields.tabla.toString(), Fields.tabla.toString());
        CcTextItem nombre_cc = new CcTextItem(Fields.cc.toString(), Fields.cc.toString());
        CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), Fields.descripcion.toString());
        CcTextItem campo_mostrar = new CcTextItem(Fields.campo_mostrar.toString(), Fields.campo_mostrar.toString());
        CcTextItem id_campo_buscar = new CcTextItem(Fields.id_campo_buscar.toString(), Fields.id_campo_buscar.toString());
        // Tabla and Cc Relacionado are widened to 350 pixels; the other three keep whatever width
        // CcTextItem gives them.
        tabla.setTitle("Tabla");
        tabla.setWidth(350);
        nombre_cc.setTitle("Cc Relacionado");
        nombre_cc.setWidth(350);
		// The five items come back in the same order as the Fields enum after the key: tabla, cc,
		// descripcion, campo_mostrar, id_campo_buscar.
		FormItem[] array = new FormItem[5];
		array[0] = tabla;
		array[1] = nombre_cc;
		array[2] = descripcion;
		array[3] = campo_mostrar;
		array[4] = id_campo_buscar;
		return array;
    }
}

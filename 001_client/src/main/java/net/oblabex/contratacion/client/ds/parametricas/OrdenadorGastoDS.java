/*
 * Describes the records of the co_ordenador_gasto module for SmartGWT: the fields the data source
 * stores, the columns a grid shows and the items an edit form uses. getInstance lazily builds a
 * CRUD data source whose module and report names are both co_ordenador_gasto. Each override builds
 * a new array on every call. Field names in every list come from the Fields enum constants, so
 * renaming a constant changes the record attribute it binds to.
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

public class OrdenadorGastoDS extends BaseDataSource {

    /**
     * Null until the first getInstance call assigns it.
     */
    public static OrdenadorGastoDS instance;

    public static enum Fields {
        id_ordenador_gasto,
        documento,
        nombre,
        cargo
    };

    public static OrdenadorGastoDS getInstance() {
        if (instance == null) {
            instance = new OrdenadorGastoDS(TypeDS.CRUD, "co_ordenador_gasto",
                    "co_ordenador_gasto");
        }
        return instance;
    }

    public OrdenadorGastoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        // The key is hidden, so bound grids and forms do not show the id by default, yet it still
        // identifies each record for updates and removals.
        DataSourceField f = new DataSourceField(Fields.id_ordenador_gasto.toString(), FieldType.INTEGER, "Id Ordenador");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        // Documento, nombre and cargo are all required, so a record missing any of them fails
        // validation.
        f = new DataSourceField(Fields.documento.toString(), FieldType.TEXT, "Documento");
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre");
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.cargo.toString(), FieldType.TEXT, "Cargo");
        f.setRequired(true);
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat format = new CellFormat();
        ListGridField f = new ListGridField(Fields.documento.toString(), "Documento");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.nombre.toString(), "Nombre");
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        f = new ListGridField(Fields.cargo.toString(), "Cargo");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Nombre and cargo are widened to 350 pixels and span four form columns, while documento
        // keeps whatever size CcTextItem gives it.
        CcTextItem nombre = new CcTextItem(Fields.nombre.toString(), "Nombre");
        CcTextItem cargo = new CcTextItem(Fields.cargo.toString(), "Cargo");
        CcTextItem documento = new CcTextItem(Fields.documento.toString(), "Documento");
        nombre.setWidth(350);
        cargo.setWidth(350);
        nombre.setColSpan(4);
        cargo.setColSpan(4);
		// The array order (nombre, cargo, documento) is the order in which the items are handed
		// back, which differs from the enum order.
		FormItem[] array = new FormItem[3];
		array[0] = nombre;
		array[1] = cargo;
		array[2] = documento;
		return array;
    }
}

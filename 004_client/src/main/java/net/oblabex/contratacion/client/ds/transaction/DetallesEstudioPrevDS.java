/*
 * Describes "co_detalle_ep" records, each tying an estudios previos id and a campo id to a text
 * valor and a comentario. getInstance lazily creates and shares one CRUD instance. The schema
 * marks all four of those fields required and hides only the primary key. The grid shows the same
 * four fields, centered, and no form items are supplied.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class DetallesEstudioPrevDS extends BaseDataSource {
    /**
     * Shared instance, null until getInstance first runs.
     */
    public static DetallesEstudioPrevDS instance;

    /**
     * Creates the instance on the first call with module and report name "co_detalle_ep" and
     * reuses it afterwards.
     */
    public static DetallesEstudioPrevDS getInstance() {
        if (instance == null) {
            instance = new DetallesEstudioPrevDS(TypeDS.CRUD, "co_detalle_ep", "co_detalle_ep");
        }
        return instance;
    }

    public static enum Fields {
        /**
         * Constant names double as field names through toString().
         */
        id_detalle_ep, id_estudios_previos, id_campo_ep, valor, comentario
    }

    public DetallesEstudioPrevDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        // Hidden primary key; it is not part of the grid below.
        f = new DataSourceField(Fields.id_detalle_ep.toString(), FieldType.INTEGER, "Id Detalle EP");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // Both foreign ids are required and typed as integers.
        f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_campo_ep.toString(), FieldType.INTEGER, "Id Campo Estudios Previos");
        f.setRequired(true);
        fieldsDS.add(f);
        
        // valor is text even though it sits next to numeric ids, so any value is kept as a string.
        f = new DataSourceField(Fields.valor.toString(), FieldType.TEXT, "Valor");
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.comentario.toString(), FieldType.TEXT, "Comentario");
        f.setRequired(true);
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        new CellFormat();
        ListGridField f;

        // Every column is centered and none has a width.
        f = new ListGridField(Fields.id_estudios_previos.toString(), "Id Estudios Previos");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.id_campo_ep.toString(), "Id Campo Estudios Previos");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.valor.toString(), "Valor");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.comentario.toString(), "Comentario");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returns null, so no replacement form items are defined.
        return null;
    }
}

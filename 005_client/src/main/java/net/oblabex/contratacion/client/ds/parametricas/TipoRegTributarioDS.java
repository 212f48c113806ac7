/*
 * Describes the tax-regime types of the "ts_reg_tri" module, built once on demand as a QUERY
 * source rather than CRUD. Each type has a hidden integer key, a required description of up to 100
 * characters and a required boolean telling whether IVA applies. Both the grid and form
 * definitions return null, so only the data-source fields are defined here.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class TipoRegTributarioDS extends BaseDataSource {

    private static TipoRegTributarioDS instance;
    public enum Fields {
        id_tipo_regimen, descripcion, aplica_iva
    }

    public static TipoRegTributarioDS getInstance() {
        if(instance == null){
            instance = new TipoRegTributarioDS(TypeDS.QUERY, "ts_reg_tri", null);
        }
        return instance;
    }

    public TipoRegTributarioDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {

        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        f = new DataSourceField(Fields.id_tipo_regimen.toString(), FieldType.INTEGER, "id_tipo_regimen");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción",100);
        f.setRequired(true);
        fieldsDS.add(f);

        // Being required, a record needs an explicit true or false here, and an unset value does
        // not satisfy it.
        f = new DataSourceField(Fields.aplica_iva.toString(), FieldType.BOOLEAN, "Aplica IVA");
        f.setRequired(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        return null;
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}

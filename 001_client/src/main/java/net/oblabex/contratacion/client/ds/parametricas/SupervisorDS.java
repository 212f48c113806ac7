/*
 * Builds the SmartGWT data source for supervisors as a lazily created CRUD instance, using
 * co_supervisor as both module and report name. A supervisor record links a Tercero through
 * id_mae_ter and carries a boolean estado. The grid shows num_doc_supervisor and
 * razon_soc_supervisor under the labels Documento and Nombre, plus estado. The edit form pairs a
 * CcMaeTer selector with an estado checkbox.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class SupervisorDS extends BaseDataSource {

    public static SupervisorDS instance;

    public static enum Fields {
        id_supervisor,
        id_mae_ter,
        estado,num_doc_supervisor,razon_soc_supervisor
    };

    public static SupervisorDS getInstance() {
        if (instance == null) {
            instance = new SupervisorDS(TypeDS.CRUD, "co_supervisor", "co_supervisor");
        }
        return instance;
    }

    public SupervisorDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = new DataSourceField(Fields.id_supervisor.toString(), FieldType.INTEGER, "Id Supervisor");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        // Required, so a supervisor record fails validation without a selected Tercero.
        f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "Tercero", 250);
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
        // num_doc_supervisor and razon_soc_supervisor are not declared data source fields; the
        // grid pulls them by name from each record, so they show only if the records carry them.
        ListGridField f = new ListGridField(Fields.num_doc_supervisor.toString(), "Documento");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.razon_soc_supervisor.toString(), "Nombre");
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        f = new ListGridField(Fields.estado.toString(), "Estado");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // The checkbox defaults to true, so a new supervisor starts with estado set.
        CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");

        estado.setDefaultValue(true);
        // CcMaeTer is built with no field name here, so the field it binds to is fixed inside that
        // class. It is placed first in the returned array.
        CcMaeTer id_mae_ter = new CcMaeTer();
		FormItem[] array = new FormItem[2];
		array[0] = id_mae_ter;
		array[1] = estado;
		return array;
    }
}

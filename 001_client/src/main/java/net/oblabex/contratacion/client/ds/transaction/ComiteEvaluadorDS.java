/*
 * Describes an evaluator on a selection committee through the data-source base class, as a shared
 * CRUD instance named co_comite_evaluador. defineDataSourceFields stores a hidden key and four
 * required values: the selection id, the evaluator type id, the name and the email.
 * defineListGridFields shows three columns, and defineReplaceFieldItem returns an evaluator-type
 * item plus name and email text items. The grid column for the type is tipo_evaluador, while the
 * stored field is id_tipo_evaluador. Because of that, the grid reads a value the form never edits
 * directly.
 */
package net.oblabex.contratacion.client.ds.transaction;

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
import net.oblabex.contratacion.client.mod.cc.CcTipoEvaluador;

public class ComiteEvaluadorDS extends BaseDataSource {

    /**
     * Constants are used through toString() as field names, so a renamed constant changes the
     * field name in each method that uses it.
     */
    public enum Fields {

        id_comite_evaluador,
        id_seleccion_ep,
        id_tipo_evaluador,
        nombre_razon_evaluador,
        email,
        fecha_inicio,
        estado,
        no_proceso,
        id_anhos,
        fecha_creacion,
        descripcion_modalidad,
        tipo_evaluador,;
    }

    /**
     * Public and not final, so any code can replace the instance that getInstance shares.
     */
    public static ComiteEvaluadorDS instance;

    /**
     * Lazily creates one instance and returns it on each later call; there is no locking, since
     * GWT client code runs on a single thread.
     */
    public static ComiteEvaluadorDS getInstance() {
        if (instance == null) {
            instance = new ComiteEvaluadorDS(TypeDS.CRUD, "co_comite_evaluador", "co_comite_evaluador");
        }
        return instance;
    }

    public ComiteEvaluadorDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = new DataSourceField(Fields.id_comite_evaluador.toString(),
                FieldType.INTEGER, "Id Comite Evaluador");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        // Required, yet no form item below carries this name, so the record must already hold it
        // when it is validated.
        f = new DataSourceField(Fields.id_seleccion_ep.toString(),
                FieldType.INTEGER, "Id Seleccion EP");
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.id_tipo_evaluador.toString(),
                FieldType.INTEGER, "Tipo Evaluador");
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.nombre_razon_evaluador.toString(),
                FieldType.TEXT, "Nombre Evaluador");
        f.setRequired(true);
        fieldsDS.add(f);
        // Declared as plain TEXT, so no email format check is set here, only the required rule.
        f = new DataSourceField(Fields.email.toString(),
                FieldType.TEXT, "Correo Electrónico");
        f.setRequired(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    /**
     * The type and name columns are centered at 250 pixels; the email column is left-aligned with
     * no width set.
     */
    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat cellFormat = new CellFormat();
        // tipo_evaluador is not a declared field, so this column shows data only if fetched
        // records carry that attribute.
        ListGridField f = new ListGridField(Fields.tipo_evaluador.toString(), "Tipo Evaluador", 250);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.nombre_razon_evaluador.toString(), "Nombre Evaluador", 250);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.email.toString(), "Correo Electrónico");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // CcTipoEvaluador is built with no arguments, unlike the two text items, which take their
        // names from the enum to match the declared fields.
        CcTipoEvaluador tipeva = new CcTipoEvaluador();
        CcTextItem nombre_razon_evaluador = new CcTextItem(Fields.nombre_razon_evaluador.toString(), "Nombre Evaluador");
        CcTextItem email = new CcTextItem(Fields.email.toString(), "Correo Electrónico");

        return new FormItem[]{
                    tipeva,
                    nombre_razon_evaluador,
                    email
                };
    }
}

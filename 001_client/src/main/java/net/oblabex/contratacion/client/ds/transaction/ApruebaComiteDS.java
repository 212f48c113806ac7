/*
 * Describes an approval record through the data-source base class. A Fields enum names the
 * columns, and getInstance builds one shared instance with the CRUD type and the name
 * co_aprueba_comite. Three overrides supply the stored fields, the grid columns and the form
 * items. All three take their names from the same enum constants, so renaming a constant renames
 * that field in each place it is used.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ApruebaComiteDS extends BaseDataSource {

    /**
     * Each constant is used through toString(), so its spelling is the field name the data source,
     * grid and form use.
     */
    public enum Fields {

        id_aprueba_comite,
        id_estudios_previos,
        fecha_aprueba,
        observaciones,
        no_proceso,
        id_anhos,
        fecha_creacion,
        descripcion_modalidad,;
    }    
    /**
     * Public and not final, so any code can replace the instance that getInstance hands out.
     */
    public static ApruebaComiteDS instance;

    /**
     * Builds the instance on the first call and returns that same object afterwards. There is no
     * locking, since GWT client code runs on one thread.
     */
    public static ApruebaComiteDS getInstance() {
        if (instance == null) {
            instance = new ApruebaComiteDS(TypeDS.CRUD, "co_aprueba_comite", "co_aprueba_comite");
        }
        return instance;
    }

    public ApruebaComiteDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    /**
     * Declares four fields in array order: a hidden integer primary key, two required values and
     * optional free text.
     */
    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = new DataSourceField(Fields.id_aprueba_comite.toString(),
                FieldType.INTEGER, "Id Aprueba Comite");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.id_estudios_previos.toString(),
                FieldType.INTEGER, "Id Estudios Previos");
        // Required, so validation rejects a record without it, yet the form items below do not
        // include it.
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.fecha_aprueba.toString(),
                FieldType.DATE, "Fecha Aprueba");
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.observaciones.toString(),
                FieldType.TEXT, "Observaciones");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    /**
     * Shows only two columns, the date left-aligned and the observations centered; the key and the
     * studies id stay out of the grid.
     */
    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat cellFormat = new CellFormat();
        ListGridField f = new ListGridField(Fields.fecha_aprueba.toString(), "Fecha");
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {

        // Both items take enum names, which pairs them with the declared fields of the same name;
        // the text area is 350 pixels wide and spans four columns.
        TextAreaItem observaciones = new TextAreaItem(Fields.observaciones.toString());
        CcDateItem fecha_aprueba = new CcDateItem(Fields.fecha_aprueba.toString(), "Fecha Aprueba", false);
        observaciones.setWidth(350);
        observaciones.setColSpan(4);
        return new FormItem[]{
                    observaciones,
                    fecha_aprueba
                };
    }
}

/*
 * Defines the record fields and grid columns for a query-type report under the module and report
 * name "inf_ep_proyecto", and exposes one shared instance. defineDataSourceFields declares five
 * integer fields, with id_estudios_previos as the primary key, and defineListGridFields builds six
 * display columns, mostly from names outside that set. Every field key comes from a Fields
 * constant, so renaming a constant changes the key in both lists.
 */
package net.oblabex.contratacion.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeEPProyectoDS extends BaseDataSource   {
    /**
     * Stays null until the first getInstance call creates the shared instance.
     */
    private static InformeEPProyectoDS instance;;

    /**
     * toString on an enum returns the constant's name, so each constant's spelling is the exact
     * field key used by both field lists.
     */
    public enum Fields  {
        // Core
        id_estudios_previos, id_anhos, id_modalidad_sel, id_abogado, responsable,

        // Extras
        no_proceso, version, estado_actual, activo, fecha_creacion, descripcion_modalidad,
        prefijo_modalidad, descripcion_proceso, num_doc_abogado, razon_soc_abogado,
        num_doc_responsable, razon_soc_responsable, proceso, completo_modalidad
    }


    /**
     * Creates the instance on the first call and returns that same object afterwards; the public
     * constructor still lets other code build separate instances.
     */
    public static InformeEPProyectoDS getInstance()
    {
        if (instance==null)
            instance = new InformeEPProyectoDS(TypeDS.QUERY, "inf_ep_proyecto", "inf_ep_proyecto");

        return instance;
    }

    public InformeEPProyectoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Only this field is marked primary key and required; the other four integers are given
        // empty titles.
        f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_abogado.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.responsable.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;
        CellFormat cellFormat = new CellFormat();

        // Columns display in the order they are added, and the third constructor argument is the
        // width in pixels.
        f = new ListGridField(Fields.razon_soc_responsable.toString(), "Responsable", 300);
        fields.add(f);

        f = new ListGridField(Fields.proceso.toString(), "Proceso", 100);
        fields.add(f);

        f = new ListGridField(Fields.completo_modalidad.toString(), "Modalidad", 300);
        fields.add(f);

        f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha de Creación", 120);
        fields.add(f);

        f = new ListGridField(Fields.razon_soc_abogado.toString(), "Abogado", 300);
        fields.add(f);

        // No width is passed here, so the grid's default sizing applies to this column.
        f = new ListGridField(Fields.estado_actual.toString(), "Estado");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[] {});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }


}

/*
 * Defines record fields and grid columns for a query-type report on contract modifications, bound
 * to "inf_modifica_contrato" as both module name and report name and reached through one shared
 * instance. defineDataSourceFields declares seven fields: four integers, one date and two text
 * fields, with id_modificacion_contrato as the primary key. defineListGridFields lays out nine
 * columns, starting with extras-group names such as year, contract number and contractor, then the
 * modification details. Both lists take their keys from Fields constant names.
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

public class InformeModificacionContratoDS extends BaseDataSource   {
    /**
     * Null until the first getInstance call stores the shared instance.
     */
    private static InformeModificacionContratoDS instance;;

    /**
     * toString on each constant returns its name, which is used directly as the field key; the
     * extras names appear only in the grid columns.
     */
    public enum Fields  {
        // Core
        id_modificacion_contrato, id_contrato, no_modificacion, fecha_modificacion, objeto_modificacion,
        observaciones, id_sel_oferente, id_tipo_contrato, id_supervisor,

        // Extras
        id_anhos, no_contrato, completo_contra, completo_super, objeto, fecha_inicio, fecha_terminacion,
        tipo_contrato
    }


    /**
     * Builds the instance once and returns it on every later call; the public constructor still
     * allows separate instances.
     */
    public static InformeModificacionContratoDS getInstance()
    {
        if (instance==null)
            instance = new InformeModificacionContratoDS(TypeDS.QUERY, "inf_modifica_contrato", "inf_modifica_contrato");

        return instance;
    }

    public InformeModificacionContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }


    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Core
        f = new DataSourceField(Fields.id_modificacion_contrato.toString(), FieldType.INTEGER, "Id Prorroga Contrato");
        // Marks id_modificacion_contrato as the sole primary key and the only required field.
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.no_modificacion.toString(), FieldType.INTEGER, "No Modificación");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_modificacion.toString(), FieldType.DATE, "Fecha Modifcacioón");
        fieldsDS.add(f);

        // The contract type is declared here as its integer id, while the grid shows the
        // tipo_contrato column from the extras group.
        f = new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER, "Tipo de Contrato");
        fieldsDS.add(f);

        // These two fields are TEXT, unlike the integer and date fields above them.
        f = new DataSourceField(Fields.objeto_modificacion.toString(), FieldType.TEXT, "Objeto Prorroga");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});
    }


    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;
        CellFormat cellFormat = new CellFormat();

        // Columns display in the order they are added; the third argument is the pixel width.
        f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.completo_contra.toString(), "Contratista", 300);
        fields.add(f);

        f = new ListGridField(Fields.completo_super.toString(), "Supervisor", 200);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.tipo_contrato.toString(), "Tipo de Contrato", 300);
        fields.add(f);

        f = new ListGridField(Fields.no_modificacion.toString(), "No. Modificación", 80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.fecha_modificacion.toString(), "Fecha Modificación", 100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.objeto_modificacion.toString(), "Objeto Modificación", 100);
        fields.add(f);

        // With no width given, the final Observaciones column uses the grid's default sizing.
        f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
        fields.add(f);

        return fields.toArray(new ListGridField[] {});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }


}

/*
 * Defines record fields and grid columns for a query-type report on contract settlements, bound to
 * "inf_liquida_contrato" as both module name and report name and reached through one shared
 * instance. defineDataSourceFields declares seven fields from the core group: two identifiers, two
 * dates and three integers, with id_liquida_contrato as the primary key. defineListGridFields
 * builds ten columns that mix those fields with names from the extras group, such as the year,
 * contract number, contractor and supervisor. All keys come from Fields constant names, so a
 * renamed constant changes the key in both lists.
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

public class InformeLiquidacionContratoDS extends BaseDataSource   {
    /**
     * Remains null until getInstance is first called.
     */
    private static InformeLiquidacionContratoDS instance;;

    /**
     * The constants before the extras comment feed the data source fields; the grid also uses the
     * extras, and toString supplies each constant's name as the key.
     */
    public enum Fields  {
        // Core
        id_liquida_contrato, id_contrato, fecha_informe, fecha_liquida, valor_cdp,
        ejecucion_financiera, concepto_final, id_sel_oferente, id_tipo_contrato, id_supervisor,
        // Extras
        id_anhos, no_contrato, completo_contra, completo_super, objeto, fecha_inicio, fecha_terminacion,
        tipo_contrato
    }


    /**
     * Creates the instance on the first call and returns the same object afterwards; calling the
     * public constructor directly yields a separate instance.
     */
    public static InformeLiquidacionContratoDS getInstance()
    {
        if (instance==null)
            instance = new InformeLiquidacionContratoDS(TypeDS.QUERY, "inf_liquida_contrato", "inf_liquida_contrato");

        return instance;
    }

    public InformeLiquidacionContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Core
        f = new DataSourceField(Fields.id_liquida_contrato.toString(), FieldType.INTEGER, "Id Liquida Contrato");
        // Only id_liquida_contrato is the primary key and required; the other six fields are
        // optional.
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_informe.toString(), FieldType.DATE, "Fecha del Informe Final de Ejecución");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_liquida.toString(), FieldType.DATE, "Fecha de la Liquidación");
        fieldsDS.add(f);

        // The budget value is typed as an integer, so it holds whole numbers only.
        f = new DataSourceField(Fields.valor_cdp.toString(), FieldType.INTEGER, "Valor disponibilidad presupuestal");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.ejecucion_financiera.toString(), FieldType.INTEGER, "Ejecución Financiera");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.concepto_final.toString(), FieldType.INTEGER, "Concepto Final Supervisor o Interventor");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});
    }


    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;
        CellFormat cellFormat = new CellFormat();

        // The year column is keyed by id_anhos, a name from the extras group that
        // defineDataSourceFields does not declare.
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

        // At 80 pixels this date column is narrower than the other date column, which is 100
        // pixels.
        f = new ListGridField(Fields.fecha_informe.toString(), "Fecha del Informe Final de Ejecución", 80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.fecha_liquida.toString(), "Fecha de la Liquidación", 100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        // Right alignment applies only to this column; the amount columns after it keep the
        // default alignment.
        f = new ListGridField(Fields.valor_cdp.toString(), "Valor disponibilidad presupuestal", 100);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.ejecucion_financiera.toString(), "Ejecución Financiera", 300);
        fields.add(f);

        // No width is given, so the grid's default sizing applies to the last column.
        f = new ListGridField(Fields.concepto_final.toString(), "Concepto Final Supervisor o Interventor");
        fields.add(f);

        return fields.toArray(new ListGridField[] {});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }


}

/*
 * Defines record fields and grid columns for a query-type report on contract extensions, bound to
 * "inf_prorroga_contra" as both module name and report name and reached through one shared
 * instance. defineDataSourceFields declares ten fields, covering identifiers, the extension number
 * and date, the extension purpose, the terms and an attachment, with id_prorroga_contrato as the
 * primary key. defineListGridFields builds eleven columns, beginning with extras-group names for
 * the year, contract number, contractor, supervisor and contract type, then the extension details.
 * All keys come from Fields constant names, so a renamed constant changes the key in both lists.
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

public class InformeProrrogaContratoDS extends BaseDataSource   {
    /**
     * Holds the shared instance; it remains null until getInstance first runs.
     */
    private static InformeProrrogaContratoDS instance;;

    /**
     * Constant names become field keys through the enum's toString; constants after the extras
     * comment are used only for grid columns.
     */
    public enum Fields  {
        // Core
        id_prorroga_contrato, id_contrato, no_prorroga, fecha_prorroga, objeto_prorroga, plazo_total,
        plazo_terminacion, adjunto, observaciones, id_sel_oferente, id_tipo_contrato, id_supervisor,

        // Extras
        id_anhos, no_contrato, completo_contra, completo_super, objeto, fecha_inicio, fecha_terminacion,
        tipo_contrato
    }

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards;
     * direct constructor calls yield independent instances.
     */
    public static InformeProrrogaContratoDS getInstance()
    {
        if (instance==null)
            instance = new InformeProrrogaContratoDS(TypeDS.QUERY, "inf_prorroga_contra", "inf_prorroga_contra");

        return instance;
    }

    public InformeProrrogaContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Core
        f = new DataSourceField(Fields.id_prorroga_contrato.toString(), FieldType.INTEGER, "Id Prorroga Contrato");
        // id_prorroga_contrato is the only field marked primary key and required.
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.no_prorroga.toString(), FieldType.INTEGER, "No Prorroga");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_prorroga.toString(), FieldType.DATE, "Fecha Prorroga");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER, "Tipo de Contrato");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.objeto_prorroga.toString(), FieldType.TEXT, "Objeto Prorroga");
        fieldsDS.add(f);

        // Both term fields are integers, so a term holds a whole number with no unit attached.
        f = new DataSourceField(Fields.plazo_total.toString(), FieldType.INTEGER, "Plazo Total");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.plazo_terminacion.toString(), FieldType.INTEGER, "Plazo Terminación");
        fieldsDS.add(f);

        // adjunto is declared as an integer data field but gets no grid column below.
        f = new DataSourceField(Fields.adjunto.toString(), FieldType.INTEGER, "Adjunto");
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

        // Columns display in insertion order; the third argument sets each column's width in
        // pixels.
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

        // The extension number and date are centred, while the text and term columns after them
        // keep the default alignment.
        f = new ListGridField(Fields.no_prorroga.toString(), "No. Prorroga", 80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.fecha_prorroga.toString(), "Fecha Prorroga", 100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.objeto_prorroga.toString(), "Objeto Prorroga", 100);
        fields.add(f);

        f = new ListGridField(Fields.plazo_total.toString(), "Plazo Total", 100);
        fields.add(f);

        f = new ListGridField(Fields.plazo_terminacion.toString(), "Plazo Terminación", 100);
        fields.add(f);

        // Unlike the other report grids, the last column here gets a fixed 300-pixel width.
        f = new ListGridField(Fields.observaciones.toString(), "Observaciones", 300);
        fields.add(f);

        return fields.toArray(new ListGridField[] {});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }


}

/*
 * Describes a single general-parameters record for the "co_param_gen" module, in which six roles
 * each hold an integer reference: contract coordinator, general secretary, legalization
 * technician, its substitute, support and help desk. The class is used through one lazily built
 * shared instance, and it overrides three definition methods of BaseDataSource. The data-source
 * fields carry the integer ids, the grid columns show the matching completo_* values instead of
 * the ids, and the form items are CcMaeTer items bound to the same id names.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class ParametrosGeneralesDS extends BaseDataSource {

    /**
     * Created on the first getInstance call and reused afterwards; the constructor is public, so
     * other instances with other module names can still exist beside this one.
     */
    private static ParametrosGeneralesDS instance;
    /**
     * Each constant's toString() returns its declared name, so Fields.id_param_gen.toString()
     * yields "id_param_gen", the string used below as field and column name; renaming a constant
     * renames that field. The num_doc_*, razon_soc_* and completo_* names come as one triple per
     * role suffix.
     */
    public enum Fields {

        id_param_gen,
        id_coordina_contratos,
        id_secretario_general,
        id_tecnico_legaliza,
        id_suplente_tec_legaliza,
        id_soporte,
        id_mesa_ayuda,
        num_doc_tercoor,
        razon_soc_tercoor,
        completo_tercoor,
        num_doc_tersec,
        razon_soc_tersec,
        completo_tersec,
        num_doc_tertec,
        razon_soc_tertec,
        completo_tertec,
        num_doc_tersup,
        razon_soc_tersup,
        completo_tersup,
        num_doc_tersop,
        razon_soc_tersop,
        completo_tersop,
        num_doc_termesa,
        razon_soc_termesa,
        completo_termesa

    };

    public static ParametrosGeneralesDS getInstance() {
        if (instance == null) {
            // Built as CRUD with module name "co_param_gen" and a null report name.
            instance = new ParametrosGeneralesDS(TypeDS.CRUD, "co_param_gen", null);
        }

        return instance;
    }

    public ParametrosGeneralesDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);

    }

    /**
     * Builds seven INTEGER fields: the hidden primary key id_param_gen plus one id per role, with
     * id_mesa_ayuda added before id_suplente_tec_legaliza, unlike the form order. The empty array
     * given to toArray only sets the element type, so the result has exactly seven entries.
     */
    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        f = new DataSourceField(Fields.id_param_gen.toString(), FieldType.INTEGER, "id_param_gen");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_coordina_contratos.toString(), FieldType.INTEGER, "id_coordina_contratos");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_secretario_general.toString(), FieldType.INTEGER, "id_secretario_general");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_tecnico_legaliza.toString(), FieldType.INTEGER, "id_tecnico_legaliza");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_mesa_ayuda.toString(), FieldType.INTEGER, "id_mesa_ayuda");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_suplente_tec_legaliza.toString(), FieldType.INTEGER, "id_suplente_tec_legaliza");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_soporte.toString(), FieldType.INTEGER, "id_soporte");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    /**
     * The grid shows the key centred at a fixed 70 pixels and, for each role, its completo_*
     * column, left aligned and titled with the role name; the role ids themselves are not columns.
     */
    @Override
    public ListGridField[] defineListGridFields() {

        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat cellFormat = new CellFormat();

        ListGridField f;
        f = new ListGridField(Fields.id_param_gen.toString(), "Param Gen.", 70);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.completo_tercoor.toString(), "Coordinador de Contrato");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.completo_tersec.toString(), "Secretario General");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.completo_tertec.toString(), "Técnico de Legalización");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.completo_tersup.toString(), "Suplente Tecnico Leg.");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.completo_tersop.toString(), "Soporte");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.completo_termesa.toString(), "Mesa de Ayuda");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    /**
     * Returns six CcMaeTer items whose names equal the id field names, so each edits the matching
     * integer field, and all six have setOnClickClear(true). Coordinator, secretary, technician
     * and help desk are required, while the substitute technician and support may stay empty. The
     * array order fixes the order in which the form receives them.
     */
    @Override
    public FormItem[] defineReplaceFieldItem() {

        CcMaeTer id_coordina_contratos = new CcMaeTer();
        id_coordina_contratos.setName("id_coordina_contratos");
        id_coordina_contratos.setTitle("Coordinador de Contrato");
        id_coordina_contratos.setRequired(true);
        id_coordina_contratos.setOnClickClear(true);

        CcMaeTer id_secretario_general = new CcMaeTer();
        id_secretario_general.setName("id_secretario_general");
        id_secretario_general.setTitle("Secretario General");
        id_secretario_general.setRequired(true);
        id_secretario_general.setOnClickClear(true);

        CcMaeTer id_tecnico_legaliza = new CcMaeTer();
        id_tecnico_legaliza.setName("id_tecnico_legaliza");
        id_tecnico_legaliza.setTitle("Técnico de Legalización");
        id_tecnico_legaliza.setRequired(true);
        id_tecnico_legaliza.setOnClickClear(true);

        CcMaeTer id_suplente_tec_legaliza = new CcMaeTer();
        id_suplente_tec_legaliza.setName("id_suplente_tec_legaliza");
        id_suplente_tec_legaliza.setTitle("Suplente Técnico Leg.");
        id_suplente_tec_legaliza.setOnClickClear(true);

        CcMaeTer id_soporte = new CcMaeTer();
        id_soporte.setName("id_soporte");
        id_soporte.setTitle("Soporte");
        id_soporte.setOnClickClear(true);

        CcMaeTer id_mesa_ayuda = new CcMaeTer();
        id_mesa_ayuda.setName("id_mesa_ayuda");
        id_mesa_ayuda.setTitle("Mesa de Ayuda");
        id_mesa_ayuda.setRequired(true);
        id_mesa_ayuda.setOnClickClear(true);

        FormItem[] array = {id_coordina_contratos, id_secretario_general, id_tecnico_legaliza, id_suplente_tec_legaliza, id_soporte, id_mesa_ayuda};
        return array;

    }
}

/*
 * Describes the general-parameters record of the co_param_gen module for SmartGWT. It has a hidden
 * integer key and eight integer third-party ids, and the grid shows each id's resolved full name
 * while the form edits the ids through CcMaeTer pickers. The three overrides supply the
 * BaseDataSource hooks for data fields, grid columns and replacement form items. getInstance hands
 * out one shared copy built in CRUD mode with no jasper name. Grid columns and form items refer to
 * fields by strings equal to the enum names, so renaming a constant means changing those strings
 * too.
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
     * Names used as record attribute keys. Only id_param_gen and the eight id_* entries are
     * declared as data source fields. The num_doc_*, razon_soc_* and completo_* groups, one triple
     * per role, name values read from fetched records, and only the completo_* ones appear in the
     * grid.
     */
    public static enum Fields {
	id_param_gen, 
	id_coordina_contratos,
	id_secretario_general,
	id_tecnico_legaliza,
	id_suplente_tec_legaliza,
	id_soporte,
	id_mesa_ayuda,
	id_talento_humano,
	id_tesoreria,
	num_doc_tercoor, razon_soc_tercoor, completo_tercoor,
	num_doc_tersec, razon_soc_tersec, completo_tersec,
	num_doc_tertec, razon_soc_tertec, completo_tertec,
	num_doc_tersup, razon_soc_tersup, completo_tersup,
	num_doc_tersop, razon_soc_tersop, completo_tersop,
	num_doc_termesa, razon_soc_termesa, completo_termesa,
	num_doc_terth, razon_soc_terth, completo_terth,
	num_doc_tertesor, razon_soc_tertesor, completo_tertesor
    }
 
    private static ParametrosGeneralesDS instance;
    
    /**
     * Builds the instance on the first call and returns that same object on every later call. The
     * constructor stays public, so other instances with a different module or report name can
     * still be made.
     */
    public static ParametrosGeneralesDS getInstance() {
	if (instance == null)
	    instance = new ParametrosGeneralesDS(TypeDS.CRUD, "co_param_gen", null);
	return instance;
    }
    
    public ParametrosGeneralesDS(TypeDS typeDS, String mod_name, String jasper_name) {
	super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
	Collection<DataSourceField> fieldsDS = new ArrayList();
	DataSourceField f;
	/*
	 * Tras la llave primaria, los ocho campos siguientes son tipo INTEGER y
	 * corresponden al id de tercero relacionado con cada parametro
	 */
	f = new DataSourceField(Fields.id_param_gen.toString(), FieldType.INTEGER, "id_param_gen");
	// The field is hidden at the data source level, but the grid below still lists it as its
	// first, centred 70-pixel column.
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
	f = new DataSourceField(Fields.id_talento_humano.toString(), FieldType.INTEGER, "id_talento_humano");
	fieldsDS.add(f);
	f = new DataSourceField(Fields.id_tesoreria.toString(), FieldType.INTEGER, "id_tesoreria");
	fieldsDS.add(f);
	return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
	Collection<ListGridField> fields = new ArrayList();
	ListGridField f;
	new CellFormat();
	
	f = new ListGridField(Fields.id_param_gen.toString(), "Param Gen.", 70);
	f.setAlign(Alignment.CENTER);
	fields.add(f);
	// Each role column reads the completo_* value for that role rather than the stored integer id,
	// so the grid shows a name while the form edits the id.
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
	f = new ListGridField(Fields.completo_terth.toString(), "Talento Humano");
	f.setAlign(Alignment.LEFT);
	fields.add(f);
	f = new ListGridField(Fields.completo_tertesor.toString(), "Tesorería");
	f.setAlign(Alignment.LEFT);
	fields.add(f);
	return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
	// Each picker's name equals the matching integer field name, so the chosen third-party id is
	// written into that field; each title repeats the grid column title.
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
	// Suplente and soporte get no setRequired call and tesorería is set to false. Five of the
	// eight ids must be filled for the form to validate, and these three may stay empty.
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
	CcMaeTer id_talento_humano = new CcMaeTer();
        id_talento_humano.setName("id_talento_humano");
        id_talento_humano.setTitle("Talento Humano");
	id_talento_humano.setRequired(true);
        id_talento_humano.setOnClickClear(true);
	CcMaeTer id_tesoreria = new CcMaeTer();
        id_tesoreria.setName("id_tesoreria");
        id_tesoreria.setTitle("Tesorería");
	id_tesoreria.setRequired(false);
        id_tesoreria.setOnClickClear(true);
	// Form order follows the enum rather than the data source declaration order, so mesa de ayuda
	// comes after soporte here.
	return new FormItem[] {id_coordina_contratos, id_secretario_general,
	    id_tecnico_legaliza, id_suplente_tec_legaliza,
	    id_soporte, id_mesa_ayuda, id_talento_humano, id_tesoreria
	};
    }

}

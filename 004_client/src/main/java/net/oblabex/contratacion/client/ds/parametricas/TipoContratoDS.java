/*
 * Describes the co_tipo_contrato catalogue, passing the same name as jasper name, and links each
 * type to an RVC contract-type entry through id_rvc_tipo_contrato. The data source declares code,
 * description, state, advance flag and RVC id, all required. The grid shows code, description,
 * state and the RVC description and abbreviation. The form swaps in two checkboxes defaulting to
 * true, a 250-character text area and a CcRvcTipoContrato picker, which is kept in an instance
 * field that defineReplaceFieldItem refills on each call.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcRvcTipoContrato;

public class TipoContratoDS extends BaseDataSource {
    public static enum Fields {
	id_tipo_contrato,
        codigo, 
        descripcion, 
        estado,
        aplica_anticipo,
        id_rvc_tipo_contrato, 
        descripcion_rvc, 
        abreviatura_rvc
    }
 
    /**
     * Public, so other code can read or replace the shared instance that getInstance creates on
     * its first call.
     */
    public static TipoContratoDS instance;
    
    public static TipoContratoDS getInstance() {
	if (instance == null)
            instance = new TipoContratoDS(TypeDS.CRUD, "co_tipo_contrato", "co_tipo_contrato");
	return instance;
    }
    
    /*
     * CAMPOS ESPECIFICOS
     */
    private CcRvcTipoContrato id_rvc_tipo_contrato;
    
    public TipoContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
	super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
	Collection<DataSourceField> fieldsDS = new ArrayList();
	DataSourceField f;
        // Titles here are display labels, whereas the other data sources in this package reuse the
        // field name as title.
        f = new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER, "Id Tipo Contrato");
	f.setPrimaryKey(true);
	f.setHidden(true);
	fieldsDS.add(f);
        f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
        f.setRequired(true);
        fieldsDS.add(f);
        // aplica_anticipo is required but has no grid column, so it is seen and edited only
        // through the form.
        f = new DataSourceField(Fields.aplica_anticipo.toString(), FieldType.BOOLEAN, "Aplica Anticipo");
        f.setRequired(true);
        fieldsDS.add(f);
        // The RVC link is stored as an integer id. The grid shows descripcion_rvc and
        // abreviatura_rvc instead, which are read from the fetched records because they are not
        // declared here.
        f = new DataSourceField(Fields.id_rvc_tipo_contrato.toString(), FieldType.INTEGER, "Tipo Contrato RVC");
        f.setRequired(true);
        fieldsDS.add(f);
	return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
	Collection<ListGridField> fields = new ArrayList();
	ListGridField f;
	new CellFormat();
	
	f = new ListGridField(Fields.codigo.toString(), "Código");
	f.setAlign(Alignment.CENTER);
	fields.add(f);
	f = new ListGridField(Fields.descripcion.toString(), "Descripción");
	f.setAlign(Alignment.CENTER);
	fields.add(f);
	f = new ListGridField(Fields.estado.toString(), "Estado");
	f.setAlign(Alignment.CENTER);
	fields.add(f);
	f = new ListGridField(Fields.descripcion_rvc.toString(), "Tipo Contrato RVC");
	f.setAlign(Alignment.CENTER);
	fields.add(f);
	f = new ListGridField(Fields.abreviatura_rvc.toString(), "Abreviatura RVC");
	f.setAlign(Alignment.CENTER);
	fields.add(f);
	return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
        // Both checkboxes start checked, so a new record already carries true for the required
        // estado and aplica_anticipo fields unless the user changes them.
        estado.setDefaultValue(true);
        CheckboxItem aplica_anticipo = new CheckboxItem(Fields.aplica_anticipo.toString(), "Aplica Anticipo");
        aplica_anticipo.setDefaultValue(true);
        TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
	// 250 matches the length declared for descripcion in defineDataSourceFields.
	desc.setLength(250);
        desc.setColSpan(2);
        desc.setHeight(40);
	desc.setWidth("100%");
        id_rvc_tipo_contrato = new CcRvcTipoContrato();
        // The picker is named after the data source field, so the chosen RVC type id is stored in
        // id_rvc_tipo_contrato.
        id_rvc_tipo_contrato.setName(Fields.id_rvc_tipo_contrato.toString());
        id_rvc_tipo_contrato.setTitle("Tipo Contrato RVC");
        id_rvc_tipo_contrato.setOnClickClear(true);
        id_rvc_tipo_contrato.setColSpan(2);
        return new FormItem[] {estado, desc, aplica_anticipo, id_rvc_tipo_contrato};
    }


}

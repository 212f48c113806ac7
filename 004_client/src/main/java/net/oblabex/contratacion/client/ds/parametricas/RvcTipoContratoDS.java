/*
 * Describes the rvc_tipo_contrato catalogue with tipo_contrato as jasper name. It has a hidden
 * integer key, a required abbreviation of up to 200 characters, a required description of up to
 * 2000 and an estado flag. The grid shows description, abbreviation and state. The form replaces
 * the default editors with a 200-character text item, a checkbox that starts checked and a wide
 * text area. getInstance keeps one copy that it builds on the first call.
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

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class RvcTipoContratoDS extends BaseDataSource {
    public static enum Fields {
        id_tipo_contrato, descripcion, abreviatura, estado
    }
 
    private static RvcTipoContratoDS instance;
    
    /**
     * Passes tipo_contrato as jasper name, where the other singletons in this package pass null or
     * reuse the module name.
     */
    public static RvcTipoContratoDS getInstance() {
	if (instance == null)
	    instance = new RvcTipoContratoDS(TypeDS.CRUD, "rvc_tipo_contrato", "tipo_contrato");
	return instance;
    }
    
    public RvcTipoContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
	super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
	Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
	DataSourceField f;
	f = new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER, "id_tipo_contrato");
	f.setPrimaryKey(true);
	f.setHidden(true);
	fieldsDS.add(f);
	//abreviatura
	f = new DataSourceField(Fields.abreviatura.toString(), FieldType.TEXT, "abreviatura", 200);
	// Required on the data source, so a record without an abbreviation does not pass validation.
	f.setRequired(true);
	fieldsDS.add(f);
	//descripcion
	f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "descripcion", 2000);
	f.setRequired(true);
	fieldsDS.add(f);
	//estado
	f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "estado", 1);
	fieldsDS.add(f);
	return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
	Collection<ListGridField> fields = new ArrayList<ListGridField>();
	ListGridField f;
	new CellFormat();
	
	f = new ListGridField(Fields.descripcion.toString(), "Descripción");
	f.setAlign(Alignment.LEFT);
	fields.add(f);
	f = new ListGridField(Fields.abreviatura.toString(), "Abreviatura", 350);
	f.setAlign(Alignment.LEFT);
	fields.add(f);
	f = new ListGridField(Fields.estado.toString(), "Estado", 100);
	f.setAlign(Alignment.CENTER);
	fields.add(f);
	return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        /*
         * ESTADO
         */
        CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
        // New records start active, so estado is true unless the user unchecks it.
        estado.setDefaultValue(true);
        /*  
         * DESCRIPCION
         */
        TextAreaItem descr = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
	// The text area spans four form columns at 600 pixels to give the 2000-character description
	// room.
	descr.setWidth(600);
        descr.setColSpan(4);
        /*
         * ABREVIATURA
         */
        CcTextItem abr = new CcTextItem(Fields.abreviatura.toString(), "Abreviatura");
	// The 200-character limit matches the abreviatura length declared above; keep the two in step.
	abr.setLength(200);
	abr.setWidth(300);
        abr.setOnClickClear(true);
        // Items come back abbreviation first, then estado, then the description that spans four
        // columns.
        return new FormItem[] {abr, estado, descr};
    }

}

/*
 * Sets up the SmartGWT data source for modality steps in the co_paso_modalidad module: stored
 * fields, grid columns and edit form items. getInstance lazily builds one CRUD instance, using
 * co_paso_modalidad as both module and report name. The stored fields are the hidden key, the
 * modality id, a description of up to 250 characters and a boolean estado. The grid also shows
 * descripcion_modalidad, which is not declared as a data source field and is read by name from
 * each record.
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
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class PasosModalidadDS extends BaseDataSource {

    public static PasosModalidadDS instance;

    public static enum Fields {
        id_paso_modalidad,
        id_modalidad_sel,
        descripcion,
        estado,
        fundamentos_juridicos,
        descripcion_modalidad
    };

    public static PasosModalidadDS getInstance() {
        if (instance == null) {
            instance = new PasosModalidadDS(TypeDS.CRUD, "co_paso_modalidad",
                    "co_paso_modalidad");
        }
        return instance;
    }

    public PasosModalidadDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = new DataSourceField(Fields.id_paso_modalidad.toString(), FieldType.INTEGER, "Id Pasos Modalidad");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER, "Modalidad Selección");
        f.setRequired(true);
        fieldsDS.add(f);
        // This length of 250 matches the 250-character limit set on the description text area in
        // defineReplaceFieldItem.
        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
        f.setRequired(true);
        fieldsDS.add(f);
        // Estado is a required boolean, and the form checkbox starts checked, so a new record's
        // estado is true unless the user clears it.
        f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
        f.setRequired(true);
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f = new ListGridField(Fields.descripcion.toString(), "Descripción");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.descripcion_modalidad.toString(), "Descripción Modalidad");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.estado.toString(), "Estado");
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // The selector is built with no field name here, so the field it edits is fixed inside
        // that class.
        CcModalidadSeleccion modalidadseleccion = new CcModalidadSeleccion();
        CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
        estado.setDefaultValue(true);
        // The text area spans four form columns at full width, is 40 pixels tall and accepts at
        // most 250 characters.
        TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
        desc.setLength(250);
        desc.setColSpan(4);
        desc.setHeight(40);
        desc.setWidth("100%");
		// Items come back in this order: description, estado, then the modality selector.
		FormItem[] array = new FormItem[3];
		array[0] = desc;
		array[1] = estado;
		array[2] = modalidadseleccion;
		return array;
    }
}

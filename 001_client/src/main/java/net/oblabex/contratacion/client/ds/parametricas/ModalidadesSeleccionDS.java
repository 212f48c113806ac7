/*
 * Describes the client data source for selection modalities, registered under "co_modalidad_sel".
 * A shared instance is created lazily and declares nine record fields; every field except the
 * hidden primary key is required. The grid has four columns. The form includes a rich-text editor
 * for the legal grounds and two digit-only money inputs for the amount range. Keys come from
 * Fields enum constant names; codigo_proceso and descripcion_proceso are not declared as data
 * source fields.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class ModalidadesSeleccionDS extends BaseDataSource {
	/** Singleton instance */
	public static ModalidadesSeleccionDS instance;

	public enum Fields {
		id_modalidad_sel, descripcion, fundamentos_juridicos, id_tipo_proceso, estado, prefijo, introductorio, cuantia_min, cuantia_max, codigo_proceso, descripcion_proceso
	};

	/**
	 * Returns the singleton DataSource instance.
	 */
	public static ModalidadesSeleccionDS getInstance() {
		// The instance is built on the first call and reused afterwards; the module and report
		// names are both "co_modalidad_sel".
		if (instance == null) {
			instance = new ModalidadesSeleccionDS(TypeDS.CRUD, "co_modalidad_sel",
					"co_modalidad_sel");
		}
		return instance;
	}

	/**
	 * Class Constructor.
	 */
	public ModalidadesSeleccionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name); 
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER,"Id Modalidad Seleccion");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripción",250);
		f.setRequired(true);
		fieldsDS.add(f);
		// Length limits differ widely across the text fields: fundamentos_juridicos allows 2048
		// characters, introductorio 4000, descripcion 250 and prefijo 20.
		f = new DataSourceField(Fields.fundamentos_juridicos.toString(), FieldType.TEXT,"Fundamentos Juridicos",2048);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_proceso.toString(), FieldType.INTEGER,"Tipo Proceso");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.prefijo.toString(), FieldType.TEXT,"Prefijo",20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.introductorio.toString(), FieldType.TEXT,"Parrafo Introductorio",4000);
		f.setRequired(true);
		fieldsDS.add(f);
		// cuantia_min and cuantia_max are integer fields, while the form edits them as text items
		// limited to 20 characters.
		f = new DataSourceField(Fields.cuantia_min.toString(), FieldType.INTEGER,"Cuantia Min");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.cuantia_max.toString(), FieldType.INTEGER,"Cuantia Max");
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>(); 
		CellFormat cf = new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.prefijo.toString(), "Prefijo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		// The process type column displays descripcion_proceso, not the id_tipo_proceso key that
		// the record stores.
		f = new ListGridField(Fields.descripcion_proceso.toString(), "Tipo Proceso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[] {});		
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTipoProceso tipoproceso = new CcTipoProceso();
		TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		desc.setLength(250);
		desc.setColSpan(4);
		desc.setHeight(40);
		desc.setWidth("100%");
		
		// fundamentos_juridicos is a plain FormItem whose editor type is set to the configured
		// RichTextItem. The field is therefore edited with font, format and style controls, and
		// the editor carries the title.
		FormItem fundamentos_juridicos = new FormItem(Fields.fundamentos_juridicos.toString());
		RichTextItem richTextItem = new RichTextItem();
		richTextItem.setControlGroups(new String[] {"fontControls", "formatControls", "styleControls" });
		// shouldSaveValue makes the rich editor's content part of the saved form values.
		richTextItem.setShouldSaveValue(true);
		richTextItem.setShowTitle(true);
		richTextItem.setTitle("Fundamentos Juridicos");
		fundamentos_juridicos.setEditorType(richTextItem);		
		
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);
		
		// The item sets only a width of 150; the 4000-character limit is declared on the data
		// source field.
		TextAreaItem introductorio = new TextAreaItem(Fields.introductorio.toString(), "Parrafo introductorio"); 
		introductorio.setWidth(150);
		
		CcTextItem cuantia_min = new CcTextItem(Fields.cuantia_min.toString(), "Cuantia Minima");
		cuantia_min.setWidth(150);
		cuantia_min.setLength(20);
		// Only digit keys pass the filter, so neither a sign nor a separator can be typed; for
		// example, typing 1.500 leaves 1500.
		cuantia_min.setKeyPressFilter("[0-9]");
		cuantia_min.setMoney(true);
		
		CcTextItem cuantia_max = new CcTextItem(Fields.cuantia_max.toString(), "Cuantia Max");
		cuantia_max.setWidth(150);
		cuantia_max.setLength(20);
		cuantia_max.setKeyPressFilter("[0-9]");
		cuantia_max.setMoney(true);
		
		// The items are returned in this order: status, description, process type, legal grounds,
		// introductory paragraph, then the minimum and maximum amounts. prefijo is not among them.
		FormItem[] array = { estado,desc,tipoproceso,fundamentos_juridicos,introductorio,cuantia_min,cuantia_max };
		return array;		
	}
	
}

/*
 * Defines the data source fields, grid columns and edit form items for selection modality records
 * in co_modalidad_sel, reached through one instance created on first use. The data source fields
 * declare the hidden integer primary key, types, required flags and text lengths. The grid shows a
 * subset plus descripcion_proceso, which is not among the declared data source fields.
 * defineReplaceFieldItem builds the form items, and their array order sets the order in which they
 * appear.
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
	
	public static ModalidadesSeleccionDS instance = null;
					
	public static enum Fields {
		id_modalidad_sel,
		descripcion,
		fundamentos_juridicos,
		id_tipo_proceso,
		estado,
		prefijo,
		introductorio,
		aplica_proceso,
		aplica_aprobacion,
		cuantia_min,
		cuantia_max,
		codigo_proceso,
		descripcion_proceso;
	}
	
	/**
	 * Creates the instance on the first call with the CRUD type and the same module and report
	 * name, then reuses it.
	 */
	public static ModalidadesSeleccionDS getInstance() {
		if(instance == null)
			instance = new ModalidadesSeleccionDS(TypeDS.CRUD, "co_modalidad_sel", "co_modalidad_sel");
		return instance;
	}	
	
	
	public ModalidadesSeleccionDS(TypeDS typeDS, String mod_name, String  jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		// The id is the primary key and is hidden, so records are identified by it without it
		// being shown.
		fieldsDS.add(f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER, "Id Modalidad Seleccion"));
		f.setPrimaryKey(true);
		f.setHidden(true);
		
		// Text lengths are 250 for the description, 2048 for the legal grounds, 20 for the prefix
		// and 4000 for the introductory paragraph.
		fieldsDS.add(f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripción",250));
		f.setRequired(true);

		fieldsDS.add(f = new DataSourceField(Fields.fundamentos_juridicos.toString(), FieldType.TEXT, "Fundamentos Juridicos",2048));
		f.setRequired(true);
						
		fieldsDS.add(f = new DataSourceField(Fields.id_tipo_proceso.toString(), FieldType.INTEGER, "Tipo Proceso"));
		f.setRequired(true);
		
		fieldsDS.add(f = new DataSourceField(Fields.estado.toString(),
				FieldType.BOOLEAN, "Estado"));

		fieldsDS.add(f = new DataSourceField(Fields.prefijo.toString(),
				FieldType.TEXT,"Prefijo",20));
		f.setRequired(true);
		
		fieldsDS.add(f = new DataSourceField(Fields.introductorio.toString(), FieldType.TEXT, "Parrafo Introductorio",4000));
	
		// The minimum and maximum amounts are both integers and both required.
		fieldsDS.add(f = new DataSourceField(Fields.cuantia_min.toString(), FieldType.INTEGER,"Cuantia Min"));
		f.setRequired(true);
		
		fieldsDS.add(f = new DataSourceField(Fields.cuantia_max.toString(), FieldType.INTEGER,"Cuantia Max"));
		f.setRequired(true);		
		
		// estado and the two flags are booleans with no required flag, so the data source accepts
		// them empty.
		fieldsDS.add(f = new DataSourceField(Fields.aplica_proceso.toString(),
				FieldType.BOOLEAN, "Proceso"));
		
		fieldsDS.add(f = new DataSourceField(Fields.aplica_aprobacion.toString(),
				FieldType.BOOLEAN, "Aplica Aprobación"));
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cellformat = new CellFormat();
		
		ListGridField f = null;
		
		fields.add(f = new ListGridField(Fields.prefijo.toString(), "Prefijo", 200));		
		f.setAlign(Alignment.CENTER);
		
		fields.add(f = new ListGridField(Fields.descripcion.toString(), "Descripción"));
		f.setAlign(Alignment.LEFT);		
		
		// This column reads descripcion_proceso, an attribute not declared in
		// defineDataSourceFields, under the title Modalidad de Selección.
		fields.add(f = new ListGridField(Fields.descripcion_proceso.toString(), "Modalidad de Selección", 300));
		f.setAlign(Alignment.LEFT);
		
	
		fields.add(f = new ListGridField(Fields.estado.toString(), "Estado", 120));
		f.setAlign(Alignment.CENTER);
		
		
		fields.add(f = new ListGridField(Fields.aplica_proceso.toString(), "Proceso", 120));
		f.setAlign(Alignment.CENTER);
		
		fields.add(f = new ListGridField(Fields.aplica_aprobacion.toString(),
				"Aplica Aprobación", 120));
		f.setAlign(Alignment.CENTER);
		
		// The process type id column is given a width of 20.
		fields.add(f = new ListGridField(Fields.id_tipo_proceso.toString(), "ID Tipo Proceso", 20));
		f.setAlign(Alignment.LEFT);		
		

		return fields.toArray(new ListGridField[0]);
		
	}

	

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// The process type item is created anew on each call and placed third in the form array.
		CcTipoProceso tipoproceso=new CcTipoProceso();
		
		// The description area is limited to 250 characters, the same as its data source field,
		// and spans four columns at full width.
		TextAreaItem desc=new TextAreaItem(Fields.descripcion.toString(),"Descripción");
		desc.setLength(250);
		desc.setColSpan(4);
		desc.setHeight(40);
		desc.setWidth("100%");
		
		// The legal grounds use a rich text editor whose title is shown explicitly and which has
		// its own styles for the title, text box and cell.
		RichTextItem fundamentos_juridicos = new RichTextItem(Fields.fundamentos_juridicos.toString());
		fundamentos_juridicos.setShowTitle(true);
		fundamentos_juridicos.setTitle("Fundamentos Juridicos");
		fundamentos_juridicos.setWidth("*");
		fundamentos_juridicos.setColSpan(4);
		fundamentos_juridicos.setHeight(100);
	
		fundamentos_juridicos.setTitleStyle("titulorichTextItem");
		fundamentos_juridicos.setTextBoxStyle("richTextItemCelda");
		fundamentos_juridicos.setCellStyle("richTextItemCelda");
		
		fundamentos_juridicos.setTop(10);
		
		
		// All three checkboxes default to true, so a new record starts active with the process and
		// approval flags set.
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(),"Estado");
		estado.setDefaultValue(true);
		
		
		CheckboxItem proceso = new CheckboxItem(Fields.aplica_proceso.toString(),"Proceso");
		proceso.setDefaultValue(true);
		
		CheckboxItem aplica_aprobacion = new CheckboxItem(Fields.aplica_aprobacion.toString(),"Aplica Aprobación");
		aplica_aprobacion.setDefaultValue(true);
		
		TextAreaItem introductorio=new TextAreaItem(Fields.introductorio.toString(),"Parrafo introductorio");
		introductorio.setWidth("100%");
		
		CcTextItem cuantia_min = new CcTextItem(Fields.cuantia_min.toString(), "Cuantia Minima");
		cuantia_min.setWidth(150);
		cuantia_min.setLength(20);
		// Only digit keystrokes pass the filter and input is capped at 20 characters; cuantia_max
		// below gets the same settings.
		cuantia_min.setKeyPressFilter("[0-9]");
		cuantia_min.setMoney(true);
		
		CcTextItem cuantia_max = new CcTextItem(Fields.cuantia_max.toString(), "Cuantia Max");
		cuantia_max.setWidth(150);
		cuantia_max.setLength(20);
		cuantia_max.setKeyPressFilter("[0-9]");
		cuantia_max.setMoney(true);
		
		
		// The array order is the order in which the form shows the items.
		FormItem[] array = { estado,desc,tipoproceso , fundamentos_juridicos, introductorio,cuantia_min, cuantia_max,aplica_aprobacion,proceso}; 

		return array;
	}
		

}

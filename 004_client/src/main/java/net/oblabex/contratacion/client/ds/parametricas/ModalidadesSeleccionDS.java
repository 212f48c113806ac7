/*
 * Describes the selection-modality catalogue for the "co_modalidad_sel" module: its record schema,
 * its grid columns and the form items used to edit it. The Fields enum supplies every field name,
 * so the three define methods agree on keys by using the same constant's toString(). getInstance
 * caches one CRUD data source whose module and report names are both "co_modalidad_sel". The
 * schema sets the key, text lengths and required values, while the grid and the form choose which
 * of those fields to show and how to edit them.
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

	/**
	 * Each constant's name, returned by the default enum toString(), is the key used in the
	 * schema, the grid and the form, so renaming a constant changes the field name that is read
	 * and written.
	 */
	public enum Fields {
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
		descripcion_proceso,
		aplica_supervisor,
		aplica_contratista,
		aplica_revisiones,
		aplica_arl		
	}	
	
	/**
	 * Stays null until the first getInstance call and then holds the object built there.
	 */
	public static ModalidadesSeleccionDS instance;
	
	/**
	 * Builds the data source on the first call and returns that same object on later calls, as
	 * long as nothing reassigns the public field.
	 */
	public static ModalidadesSeleccionDS getInstance() {
		if (instance == null) {
			instance = new ModalidadesSeleccionDS(TypeDS.CRUD, "co_modalidad_sel", "co_modalidad_sel");
		}
		return instance;
	}
	
	/**
	 * Passes the type, module name and report name unchanged to BaseDataSource.
	 */
	public ModalidadesSeleccionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);		
	}	
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();		
		DataSourceField f;

		f = new DataSourceField(Fields.id_modalidad_sel.toString(),
				FieldType.INTEGER, "Id Modalidad Seleccion");
		// The integer id is the primary key and is hidden, so it identifies records without being
		// shown as a field.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Descripción", 250);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fundamentos_juridicos.toString(),
				FieldType.TEXT,	"Fundamentos Juridicos", 2000);
		f.setRequired(true);
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.id_tipo_proceso.toString(),
				FieldType.INTEGER, "Tipo Proceso");
		f.setRequired(true);
		fieldsDS.add(f);		
		
		// Boolean fields such as estado and the aplica_ flags are not marked required, unlike the
		// description, legal basis, process type, prefix and amount fields.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, 
				"Estado");		
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.prefijo.toString(), FieldType.TEXT,
		"Prefijo", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.introductorio.toString(),
				FieldType.TEXT, "Parrafo Introductorio", 4000);		
		fieldsDS.add(f);
		
		// Both amounts are required integers; the form edits them through text items that accept
		// only digit keys.
		f = new DataSourceField(Fields.cuantia_min.toString(),
				FieldType.INTEGER, "Cuantia Min");		
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cuantia_max.toString(),
				FieldType.INTEGER, "Cuantia Max");		
		f.setRequired(true);
		fieldsDS.add(f);		
						
		f = new DataSourceField(Fields.aplica_proceso.toString(), FieldType.BOOLEAN, 
				"Proceso");		
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_aprobacion.toString(), FieldType.BOOLEAN, 
				"Aplica Aprobación");		
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_supervisor.toString(), FieldType.BOOLEAN, 
				"Registra Supervisor EP");		
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_contratista.toString(), FieldType.BOOLEAN, 
				"Registra Contratista");		
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_revisiones.toString(), FieldType.BOOLEAN, 
				"Estructura de Revisiones");		
		fieldsDS.add(f);		
		
		f = new DataSourceField(Fields.aplica_arl.toString(), FieldType.BOOLEAN, 
				"Aplica ARL");		
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();		
		ListGridField f;		
		
		f = new ListGridField(Fields.prefijo.toString(), "Prefijo", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		

		// No width is passed for the description column, unlike the other columns here.
		f = new ListGridField(Fields.descripcion.toString(),
				"Descripción");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// descripcion_proceso is shown under the title "Modalidad de Selección"; it is not among
		// the fields declared in defineDataSourceFields.
		f = new ListGridField(Fields.descripcion_proceso.toString(),
				"Modalidad de Selección",200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);		

		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		
		// Grid titles for the flags can differ from the schema titles, for example "Genera No.
		// Proceso al Cierre" here against "Proceso" in the schema.
		f = new ListGridField(Fields.aplica_proceso.toString(), "Genera No. Proceso al Cierre", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		
		f = new ListGridField(Fields.aplica_aprobacion.toString(), "Aplica Aprobación Comite Contratación", 210);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.aplica_supervisor.toString(), "Registra Supervisor EP", 180);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.aplica_contratista.toString(), "Registra Contratista", 170);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.aplica_revisiones.toString(), "Estructura de Revisiones", 180);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		
		f = new ListGridField(Fields.aplica_arl.toString(), "Aplica ARL", 180);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.id_tipo_proceso.toString(),
				"ID Tipo Proceso", 20);
		f.setAlign(Alignment.LEFT);
		fields.add(f);		

		return fields.toArray(new ListGridField[] {});
	}
	
	@Override
	public FormItem[] defineReplaceFieldItem() {		
		TextAreaItem desc;		

		FormItem[] array;

		CcTipoProceso tipoproceso = new CcTipoProceso();		
		
		desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		desc.setLength(250);
		desc.setColSpan(4);
		desc.setHeight(40);
		desc.setWidth("100%");
		
		// The rich text editor for the legal basis spans 4 columns at a height of 100 and takes
		// three style names for its title, text box and cell.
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
		
		// New records start with estado, aplica_proceso, aplica_aprobacion, aplica_supervisor,
		// aplica_contratista and aplica_revisiones checked; only aplica_arl starts unchecked.
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");		
		estado.setDefaultValue(true);
		
		CheckboxItem proceso = new CheckboxItem(Fields.aplica_proceso.toString(), "Genera No. Proceso al Cierre");
		proceso.setDefaultValue(true);	
		
		CheckboxItem aplica_aprobacion = new CheckboxItem(Fields.aplica_aprobacion.toString(), "Aplica Aprobación Comite Contratación");
		aplica_aprobacion.setDefaultValue(true);		
		
		CheckboxItem aplica_sup = new CheckboxItem(Fields.aplica_supervisor.toString(), "Registra Supervisor EP");
		aplica_sup.setDefaultValue(true);	
		aplica_sup.setRequired(false);	
		
		CheckboxItem aplica_con = new CheckboxItem(Fields.aplica_contratista.toString(), "Registra Contratista");
		aplica_con.setDefaultValue(true);	
		aplica_con.setRequired(false);	
		
		CheckboxItem aplica_rev = new CheckboxItem(Fields.aplica_revisiones.toString(), "Estructura de Revisiones");
		aplica_rev.setDefaultValue(true);	
		aplica_rev.setRequired(false);

		CheckboxItem aplica_arl = new CheckboxItem(Fields.aplica_arl.toString(), "Aplica ARL");
		aplica_arl.setDefaultValue(false);	
		aplica_arl.setRequired(false);
		
		// No length is set on this text area, while the schema gives introductorio a length of
		// 4000.
		TextAreaItem introductorio = new TextAreaItem(Fields.introductorio.toString(), "Parrafo introductorio");		
		introductorio.setWidth("100%");
		
		CcTextItem cuantia_min = new CcTextItem(Fields.cuantia_min.toString(),
		"Cuantia Minima");
		cuantia_min.setWidth(150);
		cuantia_min.setLength(20);
		// The "[0-9]" key press filter lets only digits be typed, so minus signs, separators and
		// decimals cannot be entered; setMoney(true) is applied to both amount items.
		cuantia_min.setKeyPressFilter("[0-9]");
		cuantia_min.setMoney(true);		
		
		CcTextItem cuantia_max = new CcTextItem(Fields.cuantia_max.toString(),
		"Cuantia Max");
		cuantia_max.setWidth(150);
		cuantia_max.setLength(20);
		cuantia_max.setKeyPressFilter("[0-9]");
		cuantia_max.setMoney(true);

		// Thirteen items are placed here in display order, with estado first and the process type
		// third; prefijo has no item in this array.
		array = new FormItem[] { estado, desc, tipoproceso, fundamentos_juridicos, introductorio, cuantia_min, cuantia_max ,aplica_aprobacion, proceso, aplica_sup, aplica_con, aplica_rev, aplica_arl};

		return array;
	}
}

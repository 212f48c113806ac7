/*
 * Defines one shared data source for a contractor's characterization record. It covers three
 * things: the fields stored for each record, the grid columns that list records, and the form
 * items that edit them. The stored fields hold integer codes for gender, children, hobby,
 * transport, sport, schooling, language and marital status. The grid shows descripcion_* text
 * columns and turns the gender code into a label. defineReplaceFieldItem builds the edit form in
 * display order and links the children checkbox to the children count selector. It keeps the
 * checkbox and the heading line in instance fields.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.contratacion.client.mod.cc.CcDeportes;
import net.oblabex.contratacion.client.mod.cc.CcEstadoCivil;
import net.oblabex.contratacion.client.mod.cc.CcHobbies;
import net.oblabex.contratacion.client.mod.cc.CcIdiomas;
import net.oblabex.contratacion.client.mod.cc.CcMedioTransporte;

public class CaracContratistaDS extends BaseDataSource {
	/**
	 * Heading line item, replaced by a new one each time defineReplaceFieldItem runs.
	 */
	private CanvasItem linea1;

	/**
	 * Each constant's toString gives its exact spelling, and that string is used as the field or
	 * column name. For example, Fields.id_hobbie becomes "id_hobbie". Renaming a constant
	 * therefore renames the attribute that records are read and written by.
	 */
	public static enum Fields {
		id_carac_contratista, id_contratista, linea1, genero, edad, check_hijos, hijos, id_hobbie, id_medio_transporte, id_deporte, id_academico_b, id_academico_u, id_idioma, id_estado_civil, 
		num_doc, nombre_razon, email, ciudad_nacimiento,
		// Datos combinados
		genero_texto, descripcion_deporte, descripcion_hobbie, descripcion_medio_trans, descripcion_estado_civil, descripcion_idioma,
		descripcion_academico_b,descripcion_academico_u}

	public static CaracContratistaDS instance = null;

	/**
	 * Builds the instance on the first call and returns the same one afterwards. Every caller
	 * shares the data source created with module name co_carac_contratista and report name
	 * co_contratista.
	 */
	public static CaracContratistaDS getInstance() {
		if (instance == null) {
			instance = new CaracContratistaDS(TypeDS.CRUD, "co_carac_contratista", "co_contratista");
		}
		return instance;
	}

	public CaracContratistaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// Integer primary key, hidden from generated views. The fields after it carry the codes
		// chosen in the form.
		DataSourceField f = new DataSourceField(CaracContratistaDS.Fields.id_carac_contratista.toString(), FieldType.INTEGER, "id_carac_contratista");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// Links the record to its contractor and must be present. The trailing 20 is passed as the
		// field length.
		f = new DataSourceField(CaracContratistaDS.Fields.id_contratista.toString(), FieldType.INTEGER, "id_contratista", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		// Declared with the same name as the form's heading line item.
		f = new DataSourceField(CaracContratistaDS.Fields.linea1.toString(), FieldType.TEXT, "linea1");
		fieldsDS.add(f);
		f = new DataSourceField(CaracContratistaDS.Fields.genero.toString(), FieldType.INTEGER, "genero", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		// check_hijos is the only boolean field and is not marked required. The hijos count after
		// it is required.
		f = new DataSourceField(CaracContratistaDS.Fields.check_hijos.toString(), FieldType.BOOLEAN, "check_hijos");
		fieldsDS.add(f);
		f = new DataSourceField(CaracContratistaDS.Fields.hijos.toString(), FieldType.INTEGER, "hijos", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		// Hobby and sport are explicitly optional. Schooling, language and marital status below
		// are required.
		f = new DataSourceField(CaracContratistaDS.Fields.id_hobbie.toString(), FieldType.INTEGER, "id_hobbie", 20);
		f.setRequired(false);
		fieldsDS.add(f);
		f = new DataSourceField(CaracContratistaDS.Fields.id_medio_transporte.toString(), FieldType.INTEGER, "id_medio_transporte", 20);
                // Hidden in data source views, although the form item for this field is built
                // visible.
                f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(CaracContratistaDS.Fields.id_deporte.toString(), FieldType.INTEGER, "id_deporte", 20);
		f.setRequired(false);
		fieldsDS.add(f);
		f = new DataSourceField(CaracContratistaDS.Fields.id_academico_b.toString(), FieldType.INTEGER, "id_academico_b", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(CaracContratistaDS.Fields.id_academico_u.toString(), FieldType.INTEGER, "id_academico_u", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(CaracContratistaDS.Fields.id_idioma.toString(), FieldType.INTEGER, "id_idioma", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(CaracContratistaDS.Fields.id_estado_civil.toString(), FieldType.INTEGER, "id_estado_civil", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Grid columns in display order. Several show descriptive text instead of the stored codes.
	 */
	public ListGridField[] defineListGridFields() {
		CellFormat cf = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// num_doc, nombre_razon and the descripcion_* columns are not declared in
		// defineDataSourceFields. The grid reads them by name from each record.
		ListGridField f = new ListGridField(CaracContratistaDS.Fields.num_doc.toString(), "Documento", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(CaracContratistaDS.Fields.nombre_razon.toString(), "Nombre");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(CaracContratistaDS.Fields.genero.toString(), "Genero",120);
		f.setAlign(Alignment.LEFT);
		// Reads the genero attribute from the record rather than using value. A code of "2" shows
		// MASCULINO and "1" shows FEMENINO. Any other code, such as "3", is shown unchanged, and
		// null returns null. The checks are separate ifs, but once a label replaces the code it no
		// longer equals either code.
		f.setCellFormatter(new CellFormatter() {
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				String a = record.getAttributeAsString(CaracContratistaDS.Fields.genero.toString());
				if(a == null){ return a; }
				if(a.equals("2")){
					a="MASCULINO";
				}
				if(a.equals("1")){
					a="FEMENINO";
				}
				return a;
			}
		});
		fields.add(f);
		// Shows the stored count as a plain number, not as the label from the form's list.
		f = new ListGridField(CaracContratistaDS.Fields.hijos.toString(), "Hijos",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(CaracContratistaDS.Fields.descripcion_hobbie.toString(), "Hobbie",130);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(CaracContratistaDS.Fields.descripcion_deporte.toString(), "Deporte",130);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
                f = new ListGridField(CaracContratistaDS.Fields.descripcion_academico_b.toString(), "Educaci\u00f3n Basica",130);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(CaracContratistaDS.Fields.descripcion_academico_u.toString(), "Educaci\u00f3n Superior",130);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
                f = new ListGridField(CaracContratistaDS.Fields.descripcion_idioma.toString(), "Idioma",130);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
                f = new ListGridField(CaracContratistaDS.Fields.descripcion_estado_civil.toString(), "Estado Civil",130);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}

        /**
         * Kept as a field so that the inline handler below and HijosChangedHandler can reach it.
         * It is assigned only in defineReplaceFieldItem, so reading it before that call gives
         * null.
         */
        BooleanItem check_hijos;

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The heading spans 4 form columns and is shown above every other item.
		linea1=new LineItem(CaracContratistaDS.Fields.linea1.toString(),"Formulario Caracterización Contratista").getLine();
                linea1.setColSpan(4);
		linea1.setVisible(true);

		// Keys are the stored codes as strings and values are the labels. LinkedHashMap keeps
		// insertion order, so MASCULINO is listed before FEMENINO. The codes match the grid
		// formatter's mapping.
		LinkedHashMap<String, String> listgenero = new LinkedHashMap<String, String>();
		listgenero.put("2", "MASCULINO");
		listgenero.put("1", "FEMENINO");
		final SelectItem sgenero = BuilSelectItem.buildSelectItemMap(CaracContratistaDS.Fields.genero.toString(), "Genero", listgenero, "1");
		sgenero.setWidth(200);
		sgenero.setVisible(true);
		sgenero.setRequired(true);
                sgenero.setColSpan(4);

		// Codes 0 to 10 give the number of children, with 0 meaning none. The selector starts
		// hidden and not required. Only the checkbox handler makes it required.
		LinkedHashMap<String, String> listhijos = new LinkedHashMap<String, String>();
		listhijos.put("0", "NINGUNO");
		listhijos.put("1", "UNO");
		listhijos.put("2", "DOS");
		listhijos.put("3", "TRES");
		listhijos.put("4", "CUATRO");
		listhijos.put("5", "CINCO");
		listhijos.put("6", "SEIS");
		listhijos.put("7", "SIETE");
		listhijos.put("8", "OCHO");
		listhijos.put("9", "NUEVE");
		listhijos.put("10", "DIEZ");
		final SelectItem shijos = BuilSelectItem.buildSelectItemMap(CaracContratistaDS.Fields.hijos.toString(), "Hijos", listhijos, "0");
		shijos.setWidth(200);
		shijos.setVisible(false);
		shijos.setRequired(false);
		shijos.setDisabled(false);

		// Hobby, transport and sport use their own item classes. Each is given its field name,
		// title and width here and left optional.
		CcHobbies shobbies=new CcHobbies();
		shobbies.setName(CaracContratistaDS.Fields.id_hobbie.toString());
		shobbies.setTitle("Hobbies");
		shobbies.setWidth(200);
		shobbies.setVisible(true);
		shobbies.setRequired(false);

		CcMedioTransporte stransporte=new CcMedioTransporte();
		stransporte.setName(CaracContratistaDS.Fields.id_medio_transporte.toString());
		stransporte.setTitle("Transporte a lugar de trabajo");
		stransporte.setWidth(200);
		stransporte.setVisible(true);
		stransporte.setRequired(false);

		CcDeportes sdeporte=new CcDeportes();
		sdeporte.setName(CaracContratistaDS.Fields.id_deporte.toString());
		sdeporte.setTitle("Deporte");
		sdeporte.setWidth(200);
		sdeporte.setVisible(true);
		sdeporte.setRequired(false);

		// Basic schooling codes 0 to 3, with 0 meaning no schooling. Code 0 is also what is passed
		// to the builder as the last argument.
		LinkedHashMap<String, String> listacademicob = new LinkedHashMap<String, String>();
		listacademicob.put("0", "SIN ESTUDIO");
		listacademicob.put("1", "BACHILLER");
		listacademicob.put("2", "BACHILLER ACADÉMICO");
		listacademicob.put("3", "BACHILLER TÉCNICO");
		final SelectItem sacademicob = BuilSelectItem.buildSelectItemMap(CaracContratistaDS.Fields.id_academico_b.toString(), "Educación Basica", listacademicob, "0");
		sacademicob.setWidth(200);
		sacademicob.setVisible(true);
		sacademicob.setRequired(true);

		// Higher education codes 0 to 6, again with 0 meaning no schooling.
		LinkedHashMap<String, String> listacademicou = new LinkedHashMap<String, String>();
		listacademicou.put("0", "SIN ESTUDIO");
		listacademicou.put("1", "TÉCNICO");
		listacademicou.put("2", "TECNOLÓGO");
		listacademicou.put("3", "PROFESIONAL");
		listacademicou.put("4", "ESPECIALIZACIÓN");
		listacademicou.put("5", "MAESTRÍA");
		listacademicou.put("6", "DOCTORADO");
		final SelectItem sacademicou = BuilSelectItem.buildSelectItemMap(CaracContratistaDS.Fields.id_academico_u.toString(), "Educación Superior", listacademicou, "0");
		sacademicou.setWidth(200);
		sacademicou.setVisible(true);
		sacademicou.setRequired(true);

		// Language and marital status are required in both the form and the data source.
		CcIdiomas sidioma=new CcIdiomas();
		sidioma.setName(CaracContratistaDS.Fields.id_idioma.toString());
		sidioma.setTitle("Idioma");
		sidioma.setWidth(200);
		sidioma.setVisible(true);
		sidioma.setRequired(true);

		CcEstadoCivil sestadocivil=new CcEstadoCivil();
		sestadocivil.setName(CaracContratistaDS.Fields.id_estado_civil.toString());
		sestadocivil.setTitle("Estado Civil");
		sestadocivil.setWidth(200);
		sestadocivil.setVisible(true);
		sestadocivil.setRequired(true);

		// Starts unchecked and hidden. Redraw on change lets the form refresh after the handler
		// changes the state of shijos.
		check_hijos = new BooleanItem("check_hijos", "Tiene Hijos");
		check_hijos.setDefaultValue(false);
		check_hijos.setRedrawOnChange(true);
		check_hijos.setVisible(false);
		// The handler reads the check_hijos field when the event fires, not a captured local. It
		// therefore uses whichever BooleanItem the latest call to this method stored.
		check_hijos.addChangedHandler(new ChangedHandler(){
			@Override
			public void onChanged(ChangedEvent event) {
				// Checking the box makes the count required and enabled. A count of "0" is raised
				// to 1 so the selector does not say NINGUNO while the box claims children.
				// Unchecking makes the count optional and disabled and resets it to 0, so hijos
				// stays consistent with check_hijos.
				if(check_hijos.getValueAsBoolean()){
					shijos.setRequired(true);
					shijos.setDisabled(false);
                                        if("0".equals(shijos.getValueAsString())){
                                           shijos.setValue(1);
                                        }
				}else{
					shijos.setRequired(false);
					shijos.setDisabled(true);
                                        shijos.setValue(0);
				}
			}

		});


		// The array order is the order the items appear in the form. check_hijos comes directly
		// before the shijos selector it controls.
		final FormItem[] array = { linea1,sgenero,check_hijos,shijos,shobbies,stransporte,sdeporte,
                                           sacademicob,sacademicou,sidioma,sestadocivil };
		return array;
	}


}

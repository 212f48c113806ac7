/*
 * Defines one shared data source for the children listed on a contractor's characterization. Each
 * record holds an identification type, document number, name, gender code and birth date, and is
 * linked to its parent by id_carac_contratista. The grid shows the identification type through the
 * tipo_iden column and the gender as a label. The form builds one input per editable field, in
 * display order.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcTipoIdentificacion;

public class CaracDetalleHijosDS extends BaseDataSource {


	/**
	 * genero_text and tipo_iden are not declared as data source fields. Of the two, tipo_iden is
	 * used as a grid column.
	 */
	public static enum Fields { 
                id_carac_detalle_hijos,id_carac_contratista,id_tipo_iden,num_doc,nombre,genero,fecha_nacimiento,genero_text,tipo_iden
	}

	public static CaracDetalleHijosDS instance = null;

	/**
	 * Created once on the first call with no report name and reused afterwards.
	 */
	public static CaracDetalleHijosDS getInstance(){
		if(instance==null){
			instance = new  CaracDetalleHijosDS(TypeDS.CRUD,"co_carac_detalle_hijos",null);
		}
		return instance;
	}

	public CaracDetalleHijosDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}


	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_carac_detalle_hijos.toString(), FieldType.INTEGER,"id_carac_detalle_hijos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// Parent characterization key. It is required so that every child row belongs to one
		// characterization.
		f = new DataSourceField(Fields.id_carac_contratista.toString(),  FieldType.INTEGER,"id_carac_contratista",20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_iden.toString(),  FieldType.INTEGER,"Tipo Identificación",250);
		f.setRequired(true);
		fieldsDS.add(f);
		// Typed INTEGER, so the document number is handled as a whole number.
		f = new DataSourceField(Fields.num_doc.toString(),  FieldType.INTEGER,"Nit o CC");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.nombre.toString(),  FieldType.TEXT,"Nombre o Razón Social");
		f.setRequired(true);
		fieldsDS.add(f);
                f = new DataSourceField(Fields.genero.toString(),  FieldType.INTEGER,"genero",20);
		f.setRequired(true);
		fieldsDS.add(f);
                f = new DataSourceField(Fields.fecha_nacimiento.toString(),  FieldType.DATE,"fecha_nacimiento");
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}


	public ListGridField[] defineListGridFields() {
		CellFormat cf = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = new ListGridField(Fields.tipo_iden.toString(), "Tipo Identificacion",180);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.num_doc.toString(), "Número de Documento",150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.nombre.toString(), "Nombre");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
                f = new ListGridField(Fields.genero.toString(), "Genero",150);
		f.setAlign(Alignment.LEFT);
		f.setCellFormatter(new CellFormatter() {
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// No null check precedes the comparisons, so every row is expected to carry a
				// genero value. "2" becomes MASCULINO, "1" becomes FEMENINO, and other codes are
				// shown unchanged.
				String a = record.getAttributeAsString(CaracDetalleHijosDS.Fields.genero.toString());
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
                f = new ListGridField(Fields.fecha_nacimiento.toString(), "Fecha Nacimiento",150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Form items are held as fields and replaced on every call to defineReplaceFieldItem.
	 */
	CcTipoIdentificacion id_tipo_iden;
	CcTextItem num_doc;
	CcTextItem nombre;
        CcTextItem genero;
        CcDateItem fecha_nacimiento;

	@Override
	public FormItem[] defineReplaceFieldItem() {
		id_tipo_iden=new CcTipoIdentificacion();
		id_tipo_iden.setRequired(true);

		num_doc=new CcTextItem("num_doc","Documento");
		num_doc.setWidth(100);

		nombre=new CcTextItem("nombre","Nombre");
                nombre.setColSpan(4);
                // Each keystroke must match [A-Z ], so only uppercase ASCII letters and spaces can
                // be typed. Lowercase letters, digits and letters such as Ñ are rejected.
                nombre.setKeyPressFilter("[A-Z ]");
                nombre.setTooltip("Solo texto en Mayuscula");

                LinkedHashMap<String, String> listgenero = new LinkedHashMap<String, String>();
		listgenero.put("2", "MASCULINO");
		listgenero.put("1", "FEMENINO");
		// This select item is a local variable that shadows the genero field, so this method
		// leaves that field unassigned. Its codes match the grid formatter above.
		SelectItem genero = BuilSelectItem.buildSelectItemMap(CaracDetalleHijosDS.Fields.genero.toString(), "Genero", listgenero, "1");
		genero.setWidth(200);
		genero.setVisible(true);
		genero.setRequired(true);

                fecha_nacimiento=new CcDateItem("fecha_nacimiento", "Fecha Nacimiento",false);

		// Array order sets the order of the form items.
		final FormItem[] array = { id_tipo_iden,num_doc,nombre,genero,fecha_nacimiento };

		return array;
	}
}

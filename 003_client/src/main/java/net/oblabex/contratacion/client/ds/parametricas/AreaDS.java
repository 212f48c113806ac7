/*
 * Describes the "area" records for the client. getInstance creates one shared CRUD data source
 * named "area", with no report name, on its first call and returns that same object afterwards.
 * The overrides give BaseDataSource a hidden integer primary key and a required description of up
 * to 200 characters. They also give it a grid showing only the description, and a form item for
 * editing it.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class AreaDS extends BaseDataSource {	

	private static AreaDS instance;
	/**
	 * Each constant's toString() is used as a record attribute name. Only id_area and descripcion
	 * become declared fields here, while area_sisgestion is read from selected area records in
	 * InfLineasPaaTR.
	 */
	public static enum Fields {id_area,descripcion,sigla,codigo,id_nivel,area_sisgestion}
	
	public static AreaDS getInstance(){
		if(instance == null){
			instance = new AreaDS(TypeDS.CRUD,"area",null);
		}
		return instance;
	}
	
	public  AreaDS(TypeDS typeDS,String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();		
		DataSourceField f;		
		f = new DataSourceField(Fields.id_area.toString(),
				FieldType.INTEGER,"Id Area");
		// Hiding the key keeps it in every record, so updates and deletes can identify the row
		// without the user ever seeing the id.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripción",200);
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cellformat = new CellFormat();
		f= new ListGridField(Fields.descripcion.toString(),"Descripción");
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	};
	
	
	/**
	 * Length 200 matches the 200 given to descripcion in defineDataSourceFields, so the text area
	 * accepts no more than the field allows.
	 */
	public FormItem[] defineReplaceFieldItem(){
		TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(),"Descripción");
		desc.setLength(200);
		desc.setColSpan(4);
		desc.setHeight(40);
		desc.setWidth("100%");
		FormItem[] array = {desc};
		return array;
	}

	 

}

/*
 * Describes the future-appropriation record to the SmartGWT client in three forms built from the
 * same Fields enum names: data-source fields with their types and required flags, grid columns,
 * and form editors. Because every column and editor uses the enum name of a data-source field,
 * each one binds to the field with that name. A single shared instance is created lazily as a CRUD
 * data source named co_vigencia_futura for both of its name arguments.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class VigenciaFuturaDS extends BaseDataSource {
	
	/**
	 * Each constant's toString() is used as a field name, so renaming a constant renames the
	 * record field it binds to.
	 */
	public enum Fields {
		id_vigencia_futura,id_estudios_previos,valor,fecha_aprobacion,no_aprobacion,plazo_final,no_proceso,id_anhos,fecha_creacion,descripcion_modalidad;
	}
	
	/**
	 * Filled in by the first getInstance() call and returned unchanged by every later call.
	 */
	public static VigenciaFuturaDS instance;
	
	public static VigenciaFuturaDS getInstance() {
		if (instance == null) {
			instance = new VigenciaFuturaDS(TypeDS.CRUD, "co_vigencia_futura", "co_vigencia_futura");
		}
		return instance;
	}
	
	public VigenciaFuturaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	/**
	 * Builds the record schema: a hidden integer primary key followed by five required fields,
	 * returned in the order they were added.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f = new DataSourceField(Fields.id_vigencia_futura.toString(), FieldType.INTEGER, "Id Vigencia Futura");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.no_aprobacion.toString(), FieldType.INTEGER, "Numero de Aprobación");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_aprobacion.toString(), FieldType.DATE, "Fecha Aprobación");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor");
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		f = new DataSourceField(Fields.plazo_final.toString(), FieldType.DATE, "Plazo Final");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		// One formatter helper serves the money column below.
		CellFormat format = new CellFormat();
		
		ListGridField f = new ListGridField(Fields.no_aprobacion.toString(), "No. Aprobación");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_aprobacion.toString(), "Fecha Aprobación", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Valor is stored as a whole number but shown through the money format combined with the
		// strong token, right-aligned so amounts line up.
		f = new ListGridField(Fields.valor.toString(), "Valor", 250);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.plazo_final.toString(), "Plazo Final", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Returns editors in the order fecha_aprobacion, valor, no_aprobacion, plazo_final, which
	 * differs from the schema order; each editor binds by the field name it is given.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
	    CcDateItem fecha_aprobacion = new CcDateItem(Fields.fecha_aprobacion.toString(),"Fecha Aprobacion",false);
	    CcTextItem valor = new CcTextItem(Fields.valor.toString(),"Valor");
	    CcTextItem no_aprobacion = new CcTextItem(Fields.no_aprobacion.toString(),"Numero de Aprobación");
	    CcDateItem plazo_final = new CcDateItem(Fields.plazo_final.toString(),"Plazo Final",false);
	    
	    	// Both numeric text editors take at most 20 characters and accept only keystrokes
	    	// matching [0-9]. A value such as 1500000 can be typed, but a minus sign or a decimal
	    	// point cannot, which keeps input in line with the INTEGER field type.
	    	no_aprobacion.setWidth(150);
			no_aprobacion.setLength(20);
			no_aprobacion.setKeyPressFilter("[0-9]");
		
			valor.setWidth(150);
			valor.setLength(20);
			valor.setKeyPressFilter("[0-9]");
			valor.setMoney(true);
			
	    FormItem[] array = {fecha_aprobacion, valor, no_aprobacion,plazo_final};
	    return array;
	}
	

	
}

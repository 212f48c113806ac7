/*
 * Defines a CRUD data source whose records are keyed by id_vigencia_futura and linked to
 * id_estudios_previos. Each record holds an approval number, an approval date, an integer valor
 * and a final term date. getInstance lazily creates one shared instance named co_vigencia_futura,
 * used for both mod_name and jasper_name. The grid columns and form items built here reuse the
 * same enum names, so the data source, the list and the form all refer to the same fields.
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
	 * Constant names double as field names through toString(). no_proceso, id_anhos,
	 * fecha_creacion and descripcion_modalidad are not declared as data source fields in this
	 * class.
	 */
	public enum Fields{
		id_vigencia_futura, id_estudios_previos, valor, fecha_aprobacion,
		no_aprobacion, plazo_final, no_proceso, id_anhos, fecha_creacion,
		descripcion_modalidad
				
	}
	
	public static VigenciaFuturaDS instance;

	/**
	 * Creates the instance with TypeDS.CRUD on the first call and returns the cached object
	 * afterwards.
	 */
	public static VigenciaFuturaDS getInstance() {
		if (instance == null) {
			instance = new VigenciaFuturaDS(TypeDS.CRUD, "co_vigencia_futura", "co_vigencia_futura");
		}
		return instance;
	}

	public VigenciaFuturaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f= new DataSourceField(Fields.id_vigencia_futura.toString(), FieldType.INTEGER, 
				"Id Vigencia Futura");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, 
				"Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);

		// The approval number is declared INTEGER, and its form item accepts only digit
		// keystrokes.
		f = new DataSourceField(Fields.no_aprobacion.toString(), FieldType.INTEGER, 
				"Numero de Aprobación");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_aprobacion.toString(), FieldType.DATE,
				"Fecha Aprobación");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, 
				"Valor");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.plazo_final.toString(), FieldType.DATE,
				"Plazo Final");
		f.setRequired(true);
		fieldsDS.add(f);

	return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		ListGridField f = new ListGridField(Fields.no_aprobacion.toString(), "No. Aprobación");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_aprobacion.toString(), "Fecha Aprobación");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f=new ListGridField(Fields.valor.toString(), "Valor");
		// valor cells get MONEY and then TOKEN_STRONG formatting from a single CellFormat
		// instance.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { 
				CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		 f.setAlign(Alignment.RIGHT);  
		fields.add(f);
		
		f= new ListGridField(Fields.plazo_final.toString(), "Plazo Final");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
	
		
		return fields.toArray(new ListGridField[0]);
	}
	/**
	 * Returns the edit items in the order approval date, valor, approval number, final term. This
	 * differs from the grid column order.
	 */
	public FormItem[] defineReplaceFieldItem() {
	    CcDateItem fecha_aprobacion = new CcDateItem(Fields.fecha_aprobacion.toString(), "Fecha Aprobacion",
				false);
		CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor");
		CcTextItem no_aprobacion = new CcTextItem(Fields.no_aprobacion.toString(), "Numero de Aprobación");
		CcDateItem plazo_final = new CcDateItem(Fields.plazo_final.toString(), "Plazo Final",false);
		
		// The approval number is limited to a length of 20 and to digits only, but unlike valor it
		// is not set as money.
		no_aprobacion.setWidth(150);
		no_aprobacion.setLength(20);
		no_aprobacion.setKeyPressFilter("[0-9]");
		
		valor.setWidth(150);
		valor.setLength(20);
		// Digits only, so a valor cannot be typed with a sign or decimals, which keeps it
		// consistent with the INTEGER field.
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);
		
		FormItem[] array={fecha_aprobacion,valor,no_aprobacion,plazo_final};
	
	return array;
	}
	
	
}

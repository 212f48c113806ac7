/*
 * Describes the guarantee coverage records of a contract as a SmartGWT data source: one shared
 * CRUD instance, the typed fields it declares, the columns a grid shows for its records and the
 * form items used to edit them. Field names come from the Fields enum through toString(), so the
 * data source, grid and form refer to record keys through the same constants.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcGarantiaEP;

public class VigenciaAmparoDS extends BaseDataSource {

	/**
	 * Each constant's name is the record key used by the data source fields, grid columns and form
	 * items, so renaming a constant renames the key they read and write. Only some constants are
	 * declared as data source fields below.
	 */
	public enum Fields {
		id_amparo_cont, id_contrato, id_garantia_ep, valor, fecha_ini, fecha_fin, no_contrato,
		id_anhos, proceso, valor_contrato, completo_contra, completo_supervisor, modalidad_amparo, amparos
	}

	public static VigenciaAmparoDS instance;

	/**
	 * Creates the shared instance on the first call, as a CRUD data source whose module and report
	 * names are both co_amparo_cont, and returns that same object on every later call.
	 */
	public static VigenciaAmparoDS getInstance() {
		if (instance == null) {
			instance = new VigenciaAmparoDS(TypeDS.CRUD, "co_amparo_cont", "co_amparo_cont");
		}
		return instance;
	}

	public VigenciaAmparoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The primary key is hidden; the other six declared fields are all marked required.
		f = new DataSourceField(Fields.id_amparo_cont.toString(), FieldType.INTEGER, "Id Amparo Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_garantia_ep.toString(), FieldType.INTEGER, "Id Garantia EP");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Valor is typed as an integer, so amounts carry no decimals; the grid formats it as money
		// and the form accepts only digits.
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "Vigencia Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "Vigencia Final");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.amparos.toString(), FieldType.TEXT, "Amparos");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		CellFormat format = new CellFormat();
		
		ListGridField f;
		
		// Columns need not match the declared data source fields: Garantía reads modalidad_amparo
		// from each record.
		f = new ListGridField(Fields.modalidad_amparo.toString(), "Garantía", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor", 200);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ini.toString(), "Vigencia Inicial", 180);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_fin.toString(), "Vigencia Final", 180);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// No width is given, so Amparos is the one column without a fixed width.
		f = new ListGridField(Fields.amparos.toString(), "Amparos");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		CcDateItem vigenciaini = new CcDateItem(Fields.fecha_ini.toString(), "Vigencia Inicial", false); 
		CcDateItem vigenciafin = new CcDateItem(Fields.fecha_fin.toString(), "Vigencia Final", false);
		CcGarantiaEP garantia = new CcGarantiaEP();
		CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		valor.setLength(20);
		// The filter is tested per keystroke, so typing 1.500 leaves 1500 in the field and only
		// digits reach the integer valor field.
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);
		// Keys equal their labels, so the stored amparos value is the same text the user sees;
		// LinkedHashMap keeps the options in insertion order.
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("CUMPLIMIENTO", "CUMPLIMIENTO");
        valueMap.put("SERIEDAD DE LA OFERTA", "SERIEDAD DE LA OFERTA");
        valueMap.put("CALIDAD DEL SERVICIO", "CALIDAD DEL SERVICIO");
        valueMap.put("PAGO DE SALARIOS PRESTACIONES SOCIALES LEGALES", "PAGO DE SALARIOS PRESTACIONES SOCIALES LEGALES");
        valueMap.put("CALIDAD CORRECTO FUNCIONAMIENTO DE LOS BIENES SUMISTRADOS", "CALIDAD CORRECTO FUNCIONAMIENTO DE LOS BIENES SUMISTRADOS");
        valueMap.put("RESPONSABILIDAD EXTRACONTRACTUAL", "RESPONSABILIDAD EXTRACONTRACTUAL");
        valueMap.put("BUEN MANEJO CORRECTA INVERSIÓN DEL ANTICIPO", "BUEN MANEJO CORRECTA INVERSIÓN DEL ANTICIPO");
        valueMap.put("CONTRATO DE GARANTÍA BANCARIA", "CONTRATO DE GARANTÍA BANCARIA");
        valueMap.put("GARANTIA REAL", "GARANTIA REAL");
        valueMap.put("PAGO DE LA CLAUSULA PECUNIARIA", "PAGO DE LA CLAUSULA PECUNIARIA");
        valueMap.put("ESTABILIDAD CALIDAD DE LA OBRA", "ESTABILIDAD CALIDAD DE LA OBRA");
		
        FormItem amparos = BuilSelectItem.buildSelectItemMap(Fields.amparos.toString(), "Amparos", valueMap, null);
        amparos.setWidth(300);
        // The default, CUMPLIMIENTO, is also the first option in the map.
        amparos.setDefaultValue("CUMPLIMIENTO");
		
        
        // The form shows items in this array order: guarantee picker, value, start and end dates,
        // then amparos.
        FormItem[] array = { garantia, valor, vigenciaini, vigenciafin, amparos};
		
		return array;
		
	}
	
	
}

/*
 * Defines a CRUD data source whose records are keyed by id_amparo_cont and carry a contract id, an
 * id_garantia_ep id, an integer valor and a start and end date. It also builds the grid columns
 * and form items that show and edit those records. getInstance lazily creates one shared instance,
 * with the same name given as both mod_name and jasper_name. The two overridden define methods and
 * defineReplaceFieldItem build new arrays on every call and share no state.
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
import net.oblabex.contratacion.client.mod.cc.CcGarantiaEP;

public class VigenciaAmparoDS extends BaseDataSource {
	
	/**
	 * Each constant's toString() is used as the field name in the data source, the grid and the
	 * form, so renaming a constant renames the field everywhere it is referenced.
	 */
	public enum Fields{
		id_amparo_cont, id_contrato, id_garantia_ep,
		valor, fecha_ini, fecha_fin, no_contrato, 
		id_anhos, proceso, valor_contrato, completo_contra, completo_supervisor,
		modalidad_amparo 
	}
	
	public static VigenciaAmparoDS instance;

	/**
	 * The first call creates the instance with TypeDS.CRUD, and every later call returns that same
	 * object.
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
		DataSourceField f= new DataSourceField(Fields.id_amparo_cont.toString(), FieldType.INTEGER, 
				"Id Amparo Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, 
				"Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_garantia_ep.toString(), FieldType.INTEGER, 
				"Id Garantia EP");
		f.setRequired(true);
		fieldsDS.add(f);

		// valor is an INTEGER field, and the form item for it accepts only digit keystrokes to
		// match.
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, 
				"Valor");
		f.setRequired(true);
		fieldsDS.add(f);
	
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE,
				"Vigencia Inicial");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE,
				"Vigencia Final");
		f.setRequired(true);
		fieldsDS.add(f);

	return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		// modalidad_amparo is not among the declared data source fields, so this column shows
		// whatever value each record carries under that name.
		ListGridField f = new ListGridField(Fields.modalidad_amparo.toString(),"Amparo", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f=new ListGridField(Fields.valor.toString(), "Valor");
		// The two formats are applied as a list, MONEY and then TOKEN_STRONG, to each value cell.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { 
				CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		 f.setAlign(Alignment.RIGHT);  
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ini.toString(), "Vigencia Inicial");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_fin.toString(), "Vigencia Final");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	/**
	 * Returns the edit items in this order: the CcGarantiaEP item, valor, then the start and end
	 * dates. It is not marked as an override.
	 */
	public FormItem[] defineReplaceFieldItem() {
	    CcDateItem vigenciaini = new CcDateItem(Fields.fecha_ini.toString(), "Vigencia Inicial",
				false);
		CcDateItem vigenciafin= new CcDateItem(Fields.fecha_fin.toString(), "Vigencia Final",
				false);
		
		CcGarantiaEP garantia = new CcGarantiaEP();
		
		CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		valor.setLength(20);
		// Only the characters 0 to 9 can be typed, so signs and decimal separators are blocked,
		// which matches the INTEGER field type.
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);
		
		FormItem[] array={garantia,valor,vigenciaini, vigenciafin};
	
	return array;
	}
	
}

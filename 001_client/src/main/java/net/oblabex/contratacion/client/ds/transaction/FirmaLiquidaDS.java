/*
 * Describes a data source for signature records in the SmartGWT client: one lazily created shared
 * instance, the stored fields with their key and required flags, the grid columns and the edit
 * form items. Each of the three define methods builds a fresh array on every call from names in
 * the Fields enum. A stored field, a column and a form item therefore line up only because they
 * use the same constant's name. The key id_firma_liquida is hidden and has no column or form item,
 * so users never edit it.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class FirmaLiquidaDS extends BaseDataSource{
	
	/**
	 * Shared cached instance: getInstance fills it on the first call and returns the same object
	 * afterwards. Because the field is public and not final, another class can reassign it, and
	 * setting it to null makes the next getInstance build a new one.
	 */
	public static FirmaLiquidaDS instance = null;
	
	/**
	 * Constant names double as field names through toString(), so renaming a constant renames the
	 * field read from and written to the record.
	 */
	public enum Fields {
		id_firma_liquida,
		cargo,
		nombre,
		firma,
		normatividad,
		completo_firma
	}
	
	public static FirmaLiquidaDS getInstance () {
		if (instance == null)
			instance = new FirmaLiquidaDS(TypeDS.CRUD,"co_firma_liquida","co_firma_liquida");
		return instance;
	}
	
	public FirmaLiquidaDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// Integer primary key, hidden from views; each of the four text fields after it is
		// required.
		DataSourceField f = new DataSourceField(Fields.id_firma_liquida.toString(), FieldType.INTEGER,"Id Firma EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT,"Nombre");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.cargo.toString(), FieldType.TEXT,"Cargo");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.firma.toString(), FieldType.TEXT,"Firma");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.normatividad.toString(), FieldType.TEXT,"Normatividad");
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[]{});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		// The grid shows the four text fields in this order, with name and position centered and
		// signature and regulation left-aligned.
		ListGridField f = new ListGridField(Fields.nombre.toString(), "Nombre");
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		f = new ListGridField(Fields.cargo.toString(), "Cargo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.firma.toString(), "Firma");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.normatividad.toString(), "Normatividad");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[]{});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem nombre = new CcTextItem(Fields.nombre.toString(), "Nombre");				
		CcTextItem cargo = new CcTextItem(Fields.cargo.toString(), "Cargo");				
		CcTextItem firma = new CcTextItem(Fields.firma.toString(), "Firma");	
		CcTextItem normatividad = new CcTextItem(Fields.normatividad.toString(), "Normatividad");	
		
		// Each item is 350 wide and spans 4 form columns, so in a four-column form each takes a
		// whole row.
		nombre.setWidth(350);
		cargo.setWidth(350);
		firma.setWidth(350);
		normatividad.setWidth(350);
		
		nombre.setColSpan(4);
		cargo.setColSpan(4);
		firma.setColSpan(4);
		normatividad.setColSpan(4);
		
		return new FormItem[]{
				nombre,
				cargo,
				firma,
				normatividad				
        };
	}
	
}

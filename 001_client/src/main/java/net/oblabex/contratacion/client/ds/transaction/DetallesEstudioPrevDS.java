/*
 * Defines the SmartGWT data source for co_detalle_ep rows. Each row pairs an id_estudios_previos
 * value and an id_campo_ep value with a text valor. getInstance creates one shared CRUD instance
 * on first use. The overrides declare four data source fields and three grid columns, and return
 * null for the form items. All names come from the Fields enum through toString, so field names
 * and column names match.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class DetallesEstudioPrevDS extends BaseDataSource{
/**
 * Shared instance, created by the first getInstance call and null until then.
 */
public static DetallesEstudioPrevDS instance;
	
	public enum Fields {
		id_detalle_ep,
		id_estudios_previos,
		id_campo_ep,
		valor;
	}


	public static DetallesEstudioPrevDS getInstance() {
		if (instance == null)
			instance = new DetallesEstudioPrevDS(BaseDataSource.TypeDS.CRUD, "co_detalle_ep", "co_detalle_ep");

		return instance;
	}
	
	public DetallesEstudioPrevDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// Hidden integer primary key; it is the only declared field that has no grid column.
		DataSourceField f = new DataSourceField(Fields.id_detalle_ep.toString(), FieldType.INTEGER, "Id Detalle EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The other three fields are all required, so a record lacking any of them fails
		// validation.
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_campo_ep.toString(), FieldType.INTEGER, "Id Campo Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor.toString(), FieldType.TEXT, "Valor");
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();
		
		// All columns are centered and follow the same order as the data source fields, with the
		// raw ids shown as they are.
		ListGridField f = new ListGridField(Fields.id_estudios_previos.toString(), "Id Estudios Previos");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.id_campo_ep.toString(), "Id Campo Estudios Previos");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		
		// Returns null rather than an empty array.
		return null;
	}

}

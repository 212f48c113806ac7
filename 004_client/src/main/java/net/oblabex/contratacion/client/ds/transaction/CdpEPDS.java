/*
 * Defines a CRUD data source for module and report "co_cdps_ep" that links an estudios_previos id
 * to a CDP id, with optional amount, id_cpo_ep and an SGR flag. A lazily created shared instance
 * serves every caller. The grid shows only the CDP number and date, which are not among the
 * declared server fields, and no form items are defined.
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

public class CdpEPDS extends BaseDataSource {

	public enum Fields {
		id_cdps_ep, id_estudios_previos,
		id_cdp, id_cpo_ep, valor, proceso, modalidad, codigo_proyecto, descripcion_proyecto, ano_fiscal, cdp, fecha_cdp, saldo, sgr;


	}

	public static CdpEPDS getInstance() {
		if (instance == null) {
			// Built once with the CRUD type; every later call returns the same object.
			instance = new CdpEPDS(TypeDS.CRUD, "co_cdps_ep", "co_cdps_ep");
		}
		return instance;
	}

	public CdpEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_cdps_ep.toString(),
				FieldType.INTEGER, "Id Cdp EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
		// Both the study id and the CDP id are required, so a record needs both links before it is
		// valid.
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cdp.toString(),
				FieldType.INTEGER, "Id Cdp");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The fourth argument sets the field length: 500 for id_cpo_ep and valor, and 50 for the
		// boolean sgr.
		f = new DataSourceField(Fields.id_cpo_ep.toString(), FieldType.INTEGER, "Id Cpo EP", 500);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor", 500);		
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR", 50);		
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cellFormat = new CellFormat();

		ListGridField f;
		
		// Both columns are 250 pixels wide and centred. cdp and fecha_cdp are read from record
		// attributes that this class does not declare as fields.
		f = new ListGridField(Fields.cdp.toString(), "CDP", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_cdp.toString(), "Fecha CDP", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
	
		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so this source supplies no form items of its own.
		return null;
	}

	public static CdpEPDS instance;
}

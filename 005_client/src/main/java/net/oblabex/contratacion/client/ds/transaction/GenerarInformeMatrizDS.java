/*
 * Declares a data source of type QUERY for the matrix report, with a private, lazily built
 * instance. All three of its integer fields are hidden and all are marked primary key, so a record
 * is identified by the three ids together. It defines no grid columns and no form items.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class GenerarInformeMatrizDS extends BaseDataSource {

	public static enum Fields {
		id_registros_matriz,
		id_anhos,
		id_contrato
	}
	
	/**
	 * Unlike the other data sources here, this instance field is private, so getInstance is the
	 * only way to reach the instance.
	 */
	private static GenerarInformeMatrizDS instance = null;
	public static GenerarInformeMatrizDS getInstance() {
		if(instance == null)
			instance = new GenerarInformeMatrizDS(TypeDS.QUERY, "co_informe_matriz", null);
		return instance;
	}

	public GenerarInformeMatrizDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_registros_matriz.toString(),
			FieldType.INTEGER, "id_registros_matriz");	
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_anhos.toString(),
				FieldType.INTEGER, "id_anhos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);	
		
		// The third key field; together with the two above it forms the composite key.
		f = new DataSourceField(Fields.id_contrato.toString(),
				FieldType.INTEGER, "id_contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);		

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// Returns null, so no grid columns are defined for this query.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}

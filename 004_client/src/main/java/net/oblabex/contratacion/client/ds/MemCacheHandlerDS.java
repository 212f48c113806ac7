/*
 * Declares the client fields of a progress record: a text progress_key that is the primary key and
 * an integer resultado. getInstance creates one query-type instance for module mem_cache_handler
 * on its first call and hands back that same object afterwards. BaseDataSource takes the record
 * fields, the grid columns and the replacement items from the three define methods.
 */
package net.oblabex.contratacion.client.ds;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Progress of a long server task, read by its progress_key: resultado goes from 0 to 100
 * (CabeceraRegistroMatrizTR polls it while the contract matrix is generated).
 */
public class MemCacheHandlerDS extends BaseDataSource {
	public static enum Fields {
		/**
		 * Constant names double as field names through toString, so renaming a constant renames
		 * the field sent to the server.
		 */
		progress_key, resultado
	}

	public static MemCacheHandlerDS instance;

	public static MemCacheHandlerDS getInstance() {
		if (instance == null)
			instance = new MemCacheHandlerDS(TypeDS.QUERY, "mem_cache_handler", null);
		return instance;
	}

	public MemCacheHandlerDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.progress_key.toString(), FieldType.TEXT, "Clave");
		// As primary key, the progress_key alone identifies which record a fetch returns.
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.resultado.toString(), FieldType.INTEGER, "Resultado");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		f = new ListGridField(Fields.progress_key.toString(), "Clave");
		fields.add(f);
		f = new ListGridField(Fields.resultado.toString(), "Resultado");
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return new FormItem[0];
	}
}

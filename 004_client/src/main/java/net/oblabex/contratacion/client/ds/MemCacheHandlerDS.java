package net.oblabex.contratacion.client.ds;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Progress of a long server task, read by its progress_key: resultado goes from 0 to 100
 * (CabeceraRegistroMatrizTR polls it while the contract matrix is generated).
 */
public class MemCacheHandlerDS extends BaseDataSource {
	public static MemCacheHandlerDS instance;

	public enum Fields {
		progress_key, resultado
	}

	public static MemCacheHandlerDS getInstance() {
		if (instance == null) {
			instance = new MemCacheHandlerDS(TypeDS.QUERY, "mem_cache_handler", "mem_cache_handler");
		}
		return instance;
	}

	public MemCacheHandlerDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField key = new DataSourceField(Fields.progress_key.toString(), FieldType.TEXT, "Clave");
		key.setPrimaryKey(true);
		DataSourceField resultado = new DataSourceField(Fields.resultado.toString(), FieldType.INTEGER, "Resultado");
		return new DataSourceField[] { key, resultado };
	}

	@Override
	public ListGridField[] defineListGridFields() {
		return new ListGridField[] { new ListGridField(Fields.progress_key.toString(), "Clave"),
				new ListGridField(Fields.resultado.toString(), "Resultado") };
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return new FormItem[0];
	}
}

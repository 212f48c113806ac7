/*
 * Registers a lazily created CRUD data source named co_send_mail that declares no fields, grid
 * columns or form items. It only supplies its module name and the id_estudio_previo key name.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ds.BaseDataSource;

public class SendMailDS extends BaseDataSource {

	public enum Fields {
		id_estudio_previo
	}

	public static SendMailDS instance = null;

	public static SendMailDS getInstance() {
		if (instance == null) {
			instance = new SendMailDS(BaseDataSource.TypeDS.CRUD, "co_send_mail", "co_send_mail");
		}
		return instance;
	}

	/* Constructor */
	public SendMailDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Returns null instead of an array, and the two methods below do the same.
	 */
	public DataSourceField[] defineDataSourceFields() {
		
		return null;

	}

	public ListGridField[] defineListGridFields() {
		
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		return null;
	}

	
}

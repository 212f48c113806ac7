/*
 * Describes a CRUD data source registered as aprobar_co_documento_ep. Its Fields enum holds only
 * id_documentos, and it defines no fields, columns or form items of its own.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ds.BaseDataSource;

public class AprobarDocumentoEpDS extends BaseDataSource {

	public enum Fields {
		id_documentos;
	}

	public static AprobarDocumentoEpDS instance;
	public static AprobarDocumentoEpDS getInstance(){
		if(instance == null) {
			instance = new AprobarDocumentoEpDS(TypeDS.CRUD,
					"aprobar_co_documento_ep", "aprobar_co_documento_ep");
		}
		return instance;
	}

	public AprobarDocumentoEpDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * All three define methods here return null: fields, grid columns and replacement items.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields(){
		return null;
	}

	@Override
	public ListGridField[] defineListGridFields() {
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}

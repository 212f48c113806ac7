/*
 * Describes document types that have only a hidden integer key and a required text description,
 * listed in a single centred grid column. getInstance builds one CRUD instance on first use,
 * registered as co_verifica_documento for both the module name and the report name.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class DocumentoLiquidaContratoDS extends BaseDataSource {

	public static enum Fields {
		id_tipo_doc_liq,
		descripcion
	}
	
	public static DocumentoLiquidaContratoDS instance;
	/**
	 * Creates the shared instance on the first call only; every later call returns that same
	 * object.
	 */
	public static DocumentoLiquidaContratoDS getInstance () {
		if (instance == null) {
			instance = new DocumentoLiquidaContratoDS(TypeDS.CRUD, "co_verifica_documento", "co_verifica_documento");
		}
		return instance;
	}
	public DocumentoLiquidaContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		
		f = new DataSourceField(Fields.id_tipo_doc_liq.toString(), FieldType.INTEGER, "Id Tipo Doc");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
				
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Tipo Documento");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;

		f = new ListGridField(Fields.descripcion.toString(), "Tipo Documento");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null rather than an array, so no replacement form items are defined here, and any
	 * caller must allow for null.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}

/*
 * Defines a CRUD data source for the "co_tipo_doc_liq" module, and passes the same string as the
 * report name. Each record has a hidden integer key, a required description of up to 1000
 * characters and a required boolean field named estado but titled "Obligatorio". The grid shows
 * both fields aligned left, and estado appears there under the same "Obligatorio" title. No
 * replacement form items are defined.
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
import net.oblabex.client.util.tools.CellFormat;

public class TipoDocumentoLiquidacionDS extends BaseDataSource {

	/**
	 * Created on the first getInstance call and returned unchanged afterwards. The public
	 * constructor still allows separate instances.
	 */
	public static TipoDocumentoLiquidacionDS instance;

	public static enum Fields {
		id_tipo_doc_liq, descripcion, estado
	}

	public static TipoDocumentoLiquidacionDS getInstance() {
		if (instance == null) {
			instance = new TipoDocumentoLiquidacionDS(TypeDS.CRUD, "co_tipo_doc_liq", "co_tipo_doc_liq");
		}
		return instance;
	}

	public TipoDocumentoLiquidacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;
		f = new DataSourceField(Fields.id_tipo_doc_liq.toString(), FieldType.INTEGER, "Id Tipo Documento");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The limit of 1000 characters is four times the 250 used for descripcion in the other
		// data sources of this package.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 1000);
		f.setRequired(true);
		fieldsDS.add(f);

		// Code refers to this field as Fields.estado, while users see it titled "Obligatorio".
		// Being required, it must hold true or false.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Obligatorio", 250);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat cellFormat = new CellFormat();

		ListGridField f;

		f = new ListGridField(Fields.descripcion.toString(),
				"Descripción");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Obligatorio");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so this data source supplies no replacement form items of its own.
		return null;
	}
}

/*
 * Defines a CRUD data source for the "co_tipo_aporte" module, and passes the same string as the
 * report name. Each record has a hidden integer key, a required description of up to 250
 * characters and a required boolean field, documento. The grid lists description and documento as
 * two left-aligned columns. The replacement items are, in this order, a text area four columns
 * wide for the description and a BooleanItem for documento.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TipoAporteDS extends BaseDataSource {

	/**
	 * Filled on the first getInstance call and reused afterwards. The constructor is public, so
	 * constructing the class directly bypasses this cache.
	 */
	public static TipoAporteDS instance;

	public static enum Fields {
		id_tipo_aporte, descripcion, documento
	}

	public static TipoAporteDS getInstance() {
		if (instance == null) {
			instance = new TipoAporteDS(TypeDS.CRUD, "co_tipo_aporte", "co_tipo_aporte");
		}
		return instance;
	}

	public TipoAporteDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;
		f = new DataSourceField(Fields.id_tipo_aporte.toString(), FieldType.INTEGER, "Id Tipo Aporte");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripcion", 250);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Because documento is required, each record must hold true or false for it, and a missing
		// value fails validation.
		f = new DataSourceField(Fields.documento.toString(), FieldType.BOOLEAN, "Pedir Número de Documento?", 250);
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
		
		f = new ListGridField(Fields.documento.toString(),
				"Documento");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// The length of 250 matches the declared length of descripcion. The text area spans four
		// form columns at full width and is 40 pixels high.
		TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(250);
		descripcion.setColSpan(4);
		descripcion.setHeight(40);
		descripcion.setWidth("100%");

		// Uses the same title as the data source field, so the form label and the field definition
		// read the same.
		BooleanItem documento = new BooleanItem(Fields.documento.toString(), "Pedir Número de Documento?");

		FormItem items_replace[] = { descripcion , documento};
		return items_replace;
	}
}

/*
 * Defines a CRUD data source for the "co_tipo_contrato" module, and passes the same string as the
 * report name. Each record has a hidden integer key, a required code of up to 20 characters, a
 * required description of up to 250 and a required boolean estado. The grid shows code,
 * description and estado, all centered. The replacement items are a checkbox for estado that
 * starts checked and a text area four columns wide for the description. codigo gets no replacement
 * item here.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TipoContratoDS extends BaseDataSource {

	/**
	 * Set on the first getInstance call and reused afterwards. Since the constructor is public,
	 * other code can still build separate instances.
	 */
	public static TipoContratoDS instance;

	public static enum Fields {
		id_tipo_contrato, codigo, descripcion, estado
	}

	public static TipoContratoDS getInstance() {
		if (instance == null) {
			instance = new TipoContratoDS(TypeDS.CRUD, "co_tipo_contrato", "co_tipo_contrato");
		}
		return instance;
	}

	public TipoContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;
		f = new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER, "Id Tipo Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The code is limited to 20 characters and must be present in every record.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,"Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
		f.setRequired(true);
		fieldsDS.add(f);

		// estado is required, so each record must hold true or false. A missing value fails
		// validation.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat cellFormat = new CellFormat();

		ListGridField f;

		// Column order here is code, description, estado. It is independent of the enum order.
		f = new ListGridField(Fields.codigo.toString(),"Código");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(),
				"Descripción");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// With a default of true, a new record's estado starts checked. Saving the record without
		// touching the box stores true, which also meets the required rule.
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);

		// The limit of 250 characters matches descripcion. The area spans four form columns at
		// full width and is 40 pixels high.
		TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		desc.setLength(250);
		desc.setColSpan(4);
		desc.setHeight(40);
		desc.setWidth("100%");

		FormItem items_replace[] = { estado, desc };
		return items_replace;
	}
}

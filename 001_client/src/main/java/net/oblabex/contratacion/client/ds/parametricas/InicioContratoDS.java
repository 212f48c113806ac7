/*
 * Describes the client data source for contract-start entries, registered under
 * "co_inicio_contrato". A shared instance is created lazily and holds a hidden integer id and a
 * required description of up to 250 characters. The grid shows that description left-aligned, and
 * the form edits it in a four-column text area. Keys come from Fields enum constant names.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InicioContratoDS extends BaseDataSource {
	/** Singleton instance */
	public static InicioContratoDS instance;

	public enum Fields {
		id_inicio_contrato, descripcion
	};

	/**
	 * Returns the singleton DataSource instance.
	 */
	public static InicioContratoDS getInstance() {
		// The instance is built on the first call and reused afterwards; the module and report
		// names are both "co_inicio_contrato".
		if (instance == null) {
			instance = new InicioContratoDS(TypeDS.CRUD, "co_inicio_contrato","co_inicio_contrato");
		}
		return instance;
	}

	/**
	 * Class Constructor.
	 */
	public InicioContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name); 
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_inicio_contrato.toString(), FieldType.INTEGER,"Id Nat Jur");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The description is the only editable field; its 250-character length is repeated on the
		// form item below.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripcion",250);
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>(); 
		CellFormat cf = new CellFormat();
		ListGridField f;
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		// This single grid column is left-aligned, whereas the other parameter grids center their
		// columns.
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});		
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// The text area uses the 250-character length of the field, spans four columns and fills
		// the width at 40 pixels high.
		TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(250);
		descripcion.setColSpan(4);
		descripcion.setHeight(40);
		descripcion.setWidth("100%");
		
		FormItem[] array = { descripcion };
		return array;		
	}
}

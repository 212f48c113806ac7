/*
 * Describes the client data source for prior-study phases, registered under "co_fase_ep". A shared
 * instance is created lazily and defines five record fields: a hidden integer primary key and four
 * required fields. It also defines a three-column grid and two form items, for descripcion and
 * aplica_formulario. Every key is a Fields enum constant's name, which keeps the schema, grid and
 * form aligned.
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

public class FasesEstudiosPrevDS extends BaseDataSource {
	/** Singleton instance */
	public static FasesEstudiosPrevDS instance;

	public enum Fields {
		id_fase_ep, codigo, descripcion, orden, aplica_formulario
	};

	/**
	 * Returns the singleton DataSource instance.
	 */
	public static FasesEstudiosPrevDS getInstance() {
		// The instance is built on the first call and reused afterwards; the module and report
		// names are both "co_fase_ep".
		if (instance == null) {
			instance = new FasesEstudiosPrevDS(TypeDS.CRUD, "co_fase_ep","co_fase_ep");
		}
		return instance;
	}

	/**
	 * Class Constructor.
	 */
	public FasesEstudiosPrevDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name); 
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// The id is the hidden primary key; it is not among the grid columns below.
		f = new DataSourceField(Fields.id_fase_ep.toString(), FieldType.INTEGER,"Id Fase Estudio Previo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The length argument caps codigo at 20 characters; descripcion below is capped at 250 the
		// same way.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,"Código",20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripción",250);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER,"Orden");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Required boolean; defineReplaceFieldItem gives it a default value of false.
		f = new DataSourceField(Fields.aplica_formulario.toString(), FieldType.BOOLEAN,"Aplica Formulario");
		f.setRequired(true);
		fieldsDS.add(f);
				
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>(); 
		CellFormat cf = new CellFormat();
		ListGridField f;
		
		// The grid shows code, description and order; aplica_formulario appears only in the
		// form.
		f = new ListGridField(Fields.codigo.toString(), "Código");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.orden.toString(), "Orden");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});		
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The description item uses the same 250-character length as its data source field; keep
		// both equal when changing either. It spans four columns and fills the width at 40 pixels
		// high.
		TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		desc.setLength(250);
		desc.setColSpan(4);
		desc.setHeight(40);
		desc.setWidth("100%");
		
		CheckboxItem aplica = new CheckboxItem(Fields.aplica_formulario.toString(), "Aplica Formulario");
		aplica.setDefaultValue(false);
		
		// Only these two items are returned, in this order; codigo and orden are not among them.
		FormItem[] array = { desc, aplica };
		return array;		
	}	
}

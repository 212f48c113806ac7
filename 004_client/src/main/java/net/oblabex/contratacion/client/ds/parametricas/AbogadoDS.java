/*
 * Defines the co_abogado records for the shared data source base as one lazily created instance.
 * The constructor passes the access type and names to the base class, and the three overridden
 * define methods supply the stored fields, the grid columns and the edit form items. The stored
 * fields and the grid columns are not the same set: the grid shows num_doc_abogado and
 * razon_soc_abogado, which are not declared as stored fields, and only estado appears in both.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class AbogadoDS extends BaseDataSource {
	public static AbogadoDS instance;
	
	public enum Fields {
		id_abogado, id_mae_ter,
		estado,
		num_doc_abogado,
		razon_soc_abogado,
		completo_abogado
	}
	
	/**
	 * The first call builds the instance with CRUD access and co_abogado as both module and report
	 * name; every later call returns that same object, so these arguments cannot change after
	 * first use.
	 */
	public static AbogadoDS getInstance() {
		if(instance == null) {
			instance = new AbogadoDS(TypeDS.CRUD, "co_abogado", "co_abogado");
		}
		
		return instance;
	}
	
	public AbogadoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// The integer key is hidden, so it is not shown as a field but still identifies each
		// record.
		DataSourceField f = new DataSourceField(AbogadoDS.Fields.id_abogado.toString(), FieldType.INTEGER, "Id Abogado");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Both the third-party link and the boolean state are marked required.
		f = new DataSourceField(AbogadoDS.Fields.id_mae_ter.toString(), FieldType.INTEGER, "Tercero");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(AbogadoDS.Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		new CellFormat();
		
		// Columns appear in the order they are added: document centered, name left, state
		// centered.
		ListGridField f = new ListGridField(AbogadoDS.Fields.num_doc_abogado.toString(), "Documento");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(AbogadoDS.Fields.razon_soc_abogado.toString(), "Nombre");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(AbogadoDS.Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// A new record starts with the state box checked.
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);
		
		// The third-party picker gets an estado_ter filter with value 1 and comes before the state
		// checkbox in the returned array.
		CcMaeTer id_mae_ter = new CcMaeTer();
		id_mae_ter.addAttributeFilter("estado_ter", "1");
		
		FormItem[] array = {id_mae_ter, estado};

		return array;
	}
	
	

}

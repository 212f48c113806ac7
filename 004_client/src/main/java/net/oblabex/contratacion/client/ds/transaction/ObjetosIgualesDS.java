/*
 * Sets up the "objetos_iguales" CRUD data source, which has no report name. Its fields are a
 * hidden integer primary key, id_estudios_previos, and a required integer, bandera_editar. Its
 * grid lists only that key, centered. getInstance builds one shared instance on the first call and
 * returns it on later calls. defineReplaceFieldItem returns null, so no replacement form items are
 * given.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ObjetosIgualesDS extends BaseDataSource{
	/**
	 * Filled lazily by getInstance. The field is public and assignable, so code elsewhere can
	 * change what later getInstance calls return.
	 */
	public static ObjetosIgualesDS instance;
	public enum Fields { 
		id_estudios_previos,
		bandera_editar
	};
	
	public static ObjetosIgualesDS getInstance() {
		if (instance == null) {
			instance = new ObjetosIgualesDS(TypeDS.CRUD,"objetos_iguales",null);
		}
		return instance;
	}	

	public ObjetosIgualesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f;
		
		// The key is hidden and is the primary key, so components bound to this data source leave
		// it out of view by default.
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setHidden(true);
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.bandera_editar.toString(), FieldType.INTEGER, "Bandera Editar");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		// This is the only grid column, so bandera_editar never shows in the list even though it
		// is a required data source field.
		f = new ListGridField(Fields.id_estudios_previos.toString(), "Id EP");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}

/*
 * Declares a CRUD data source named diferencia_entre_fechas with a null report name. Its schema
 * holds three hidden integer fields, meses, anhos and dias, and all three are marked as primary
 * keys. The enum also lists fecha_ini and fecha_fin, which the schema leaves out. It defines no
 * grid columns or form items. The constructor is private, so code outside the class gets the
 * object through getInstance.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class DiferenciaEntreFechasDS extends BaseDataSource{
	
    private static DiferenciaEntreFechasDS instance= null;
    public static enum Fields{fecha_ini, fecha_fin, meses, anhos, dias};
	
    /**
     * Creates the instance on the first call and returns it afterwards.
     */
    public static DiferenciaEntreFechasDS getInstance() {
        if (instance == null) {
            instance = new DiferenciaEntreFechasDS(TypeDS.CRUD,"diferencia_entre_fechas",null);
        }
        return instance;
    }

	private DiferenciaEntreFechasDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        // All three fields are hidden primary keys and share the title Id.
        f = new DataSourceField(Fields.meses.toString(), FieldType.INTEGER, "Id");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.anhos.toString(), FieldType.INTEGER, "Id");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.dias.toString(), FieldType.INTEGER, "Id");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[]{});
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

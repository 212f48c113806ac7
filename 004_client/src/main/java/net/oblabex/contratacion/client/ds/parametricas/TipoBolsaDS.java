/*
 * Registers a tipo_bolsa CRUD data source whose three definition hooks return null, so it declares
 * no fields, grid columns or form items of its own. The Fields enum names codigo and descriptivo,
 * but nothing in this class uses them.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ds.BaseDataSource;

public class TipoBolsaDS extends BaseDataSource {
  public static enum Fields {
    codigo, descriptivo
  }
    
    /**
     * Public, so code outside this class can read or replace the shared copy that getInstance
     * builds.
     */
    public static TipoBolsaDS instance;
    
    public static TipoBolsaDS getInstance() {
	if (instance == null)
            instance = new TipoBolsaDS(TypeDS.CRUD, "tipo_bolsa", null);
	return instance;
    }
    
    public TipoBolsaDS(TypeDS typeDS, String mod_name, String jasper_name) {
	super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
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

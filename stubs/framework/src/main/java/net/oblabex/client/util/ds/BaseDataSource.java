/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.ds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.OperationBinding;
import com.smartgwt.client.data.RestDataSource;
import com.smartgwt.client.types.DSDataFormat;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.types.DSProtocol;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ServicesPropertiesHandler;

/**
 * Data source of one module of the data server (mod_name): JSON over form-encoded POSTs, one URL per
 * operation. Subclasses give the fields (defineDataSourceFields), the grid columns
 * (defineListGridFields) and the form items that replace the default editors (defineReplaceFieldItem).
 */
public abstract class BaseDataSource extends RestDataSource {

	/** CRUD: the module is edited; QUERY: it is only queried. */
	public enum TypeDS {
		CRUD, QUERY
	}

	private static final Set<String> IDS_USADOS = new HashSet<String>();

	public TypeDS TYPE;
	/** Name of the module's report (Jasper) service. */
	public String JASPER_NAME;

	private String modName;
	private DataSource consultaDS;

	public BaseDataSource(TypeDS typeDS, String mod_name, String jasper_name) {
		this.TYPE = typeDS;
		this.modName = mod_name;
		this.JASPER_NAME = jasper_name;
		setID(idUnico(mod_name));
		configurar(this, mod_name, defineDataSourceFields(), DSOperationType.FETCH, DSOperationType.ADD,
				DSOperationType.UPDATE, DSOperationType.REMOVE);
	}

	public abstract DataSourceField[] defineDataSourceFields();

	public abstract ListGridField[] defineListGridFields();

	public abstract FormItem[] defineReplaceFieldItem();

	/**
	 * A fetch-only data source on the same module with the same fields (one per data source).
	 */
	public DataSource getConsultaDS() {
		if (consultaDS == null) {
			RestDataSource ds = new RestDataSource();
			ds.setID(idUnico(getID() + "_consulta"));
			configurar(ds, modName, defineDataSourceFields(), DSOperationType.FETCH);
			consultaDS = ds;
		}
		return consultaDS;
	}

	/**
	 * The grid fields of defineListGridFields() with these names, in this order (a name it lacks
	 * gives a plain field; null names are skipped).
	 */
	public ListGridField[] getDefineListGridFields(String[] fieldNames) {
		ListGridField[] todos = defineListGridFields();
		List<ListGridField> elegidos = new ArrayList<ListGridField>();
		for (String name : fieldNames) {
			if (name == null)
				continue;
			ListGridField elegido = null;
			for (ListGridField f : todos) {
				if (f.getName().equals(name)) {
					elegido = f;
					break;
				}
			}
			elegidos.add(elegido != null ? elegido : new ListGridField(name));
		}
		return elegidos.toArray(new ListGridField[0]);
	}

	/**
	 * The labelled grid fields of the data source (defineListGridFields()).
	 */
	public ListGridField[] getFieldsLabel() {
		return defineListGridFields();
	}

	/**
	 * fetchData without a callback.
	 */
	public void fetchData(Criteria criteria) {
		fetchData(criteria, null);
	}

	/**
	 * JSON, POSTPARAMS, and one binding per operation to
	 * getJsonUrlModule(op, mod_name) + "&pk=" + primary key name.
	 */
	private static void configurar(RestDataSource ds, String modName, DataSourceField[] fields,
			DSOperationType... ops) {
		ds.setDataFormat(DSDataFormat.JSON);
		ds.setDataProtocol(DSProtocol.POSTPARAMS);
		String pk = null;
		// Some data sources declare no fields (null): their records carry whatever the server sends.
		for (DataSourceField f : fields == null ? new DataSourceField[0] : fields) {
			if (Boolean.TRUE.equals(f.getPrimaryKey())) {
				pk = f.getName();
				break;
			}
		}
		if (fields != null)
			ds.setFields(fields);
		OperationBinding[] bindings = new OperationBinding[ops.length];
		for (int i = 0; i < ops.length; i++) {
			String url = ServicesPropertiesHandler.getInstance().getJsonUrlModule(ops[i], modName);
			bindings[i] = new OperationBinding(ops[i], pk == null ? url : url + "&pk=" + pk);
			bindings[i].setDataProtocol(DSProtocol.POSTPARAMS);
		}
		ds.setOperationBindings(bindings);
	}

	/** mod_name made a valid, unused JavaScript ID. */
	private static String idUnico(String base) {
		String id = base.replaceAll("[^0-9a-zA-Z_$]", "_");
		if (id.length() == 0 || Character.isDigit(id.charAt(0))) {
			id = "_" + id;
		}
		String unico = id;
		for (int n = 2; IDS_USADOS.contains(unico) || existeGlobal(unico); n++) {
			unico = id + "_" + n;
		}
		IDS_USADOS.add(unico);
		return unico;
	}

	private static native boolean existeGlobal(String id) /*-{
		return $wnd[id] != null;
	}-*/;
}

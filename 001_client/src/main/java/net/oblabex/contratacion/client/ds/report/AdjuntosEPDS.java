/*
 * Exposes the attachments of a prior-studies record as a read-only query source.
 */
package net.oblabex.contratacion.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class AdjuntosEPDS extends BaseDataSource {

	/** The instance. */
	private static AdjuntosEPDS instance;
	
	public static enum Fields {
		id_estudios_previos, descripcion, valor
	}
		
	public static AdjuntosEPDS getInstance(){
		if(instance==null){
			// QUERY mode, unlike the catalog sources, which use CRUD. The module and the report
			// share the name "co_adjuntos_ep".
			instance = new AdjuntosEPDS(TypeDS.QUERY, "co_adjuntos_ep", "co_adjuntos_ep");
		}
		return instance;
	}
	
	public AdjuntosEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// Unlike the catalogs, the key id_estudios_previos is required and is not hidden.
		DataSourceField f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Neither descripcion nor valor is given a length or marked as required, so the schema
		// puts no limit on them.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción Campo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor.toString(), FieldType.TEXT, "Adjunto");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripción Campo");
		fields.add(f);
		
		// The attachment column is fixed at 300 pixels. The description column before it is given
		// no width.
		f = new ListGridField(Fields.valor.toString(), "Adjunto", 300);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an empty array, so no replacement form items are supplied. Any
		// caller that walks the result must check for null first.
		return null;
	}

}

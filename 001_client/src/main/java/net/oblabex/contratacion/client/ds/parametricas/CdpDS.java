/*
 * Defines how CDP records on the "cdps" module are typed and listed. The shared instance is
 * created on first request with no report name. The data source declares only id, cdp and
 * cantidad. The list adds vigencia, a date column and two money columns, and no custom form items
 * are defined.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * DataSource para el CDP
 * 
 */
public class CdpDS extends BaseDataSource {

	public static enum Fields {
		cdp, fecha_cdp, valor, vigencia, id, completo, saldo, cantidad
	}

	/**
	 * Unlike the other data sources here, the instance field is private, so getInstance is the
	 * only way to obtain it.
	 */
	private static CdpDS instance;

	public static CdpDS getInstance() {
	    if (instance == null) {
	        // Passes null as the report name; only the module name "cdps" is given.
	        instance = new CdpDS(TypeDS.CRUD, "cdps", null);
	    }
	    return instance;
	}

	public CdpDS(final TypeDS typeDS, final String mod_name,
	        final String jasper_name) {
	    super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The primary key is not hidden, unlike the other data sources here.
		f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "id");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.cdp.toString(), FieldType.INTEGER, "CDP");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.cantidad.toString(), FieldType.INTEGER,
				"Cantidad");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cf = new CellFormat();

		f = new ListGridField(Fields.cdp.toString(), "CDP");
		fields.add(f);

		f = new ListGridField(Fields.vigencia.toString(), "Vigencia");
		fields.add(f);

		f = new ListGridField(Fields.fecha_cdp.toString(), "Fecha CDP");
		// Typing the column as DATE makes the grid treat fecha_cdp as a date, although it is not
		// declared among the data-source fields.
		f.setType(ListGridFieldType.DATE);
		fields.add(f);

		f = new ListGridField(Fields.valor.toString(), "Valor");
		// valor and saldo share the MONEY formatter from one CellFormat and are right-aligned, so
		// the amounts line up by their last digit.
		f.setCellFormatter(cf.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.saldo.toString(), "Saldo");
		f.setCellFormatter(cf.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.cantidad.toString(), "Cantidad");
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null instead of an array, so this data source provides no replacement form
		// items.
		return null;
	}

}

/*
 * Describes CDP records for SmartGWT: the fields the data source declares, the columns a grid
 * shows, and no replacement form items. getInstance lazily builds one shared instance with module
 * name "cdps" and a null report name. Each define method builds a fresh array on every call from
 * the Fields constants, whose toString gives names such as "fecha_cdp".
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

public class CdpDS extends BaseDataSource {

	private static CdpDS instance = null;

	public enum Fields {
		cdp, fecha_cdp, valor, vigencia, id, completo, saldo, cantidad, sgr
	};

	/**
	 * Creates the instance on the first call and returns that same object afterwards; the
	 * constructor stays public, so other instances can still be made.
	 */
	public static CdpDS getInstance() {
		if (instance == null) {
			instance = new CdpDS(TypeDS.CRUD, "cdps", null);
		}
		return instance;
	}

	public CdpDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// id is the only primary key; cdp, cantidad and sgr follow it, while fecha_cdp, valor,
		// vigencia and saldo are named only as grid columns below.
		DataSourceField f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "id");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.cdp.toString(), FieldType.INTEGER, "CDP");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.cantidad.toString(), FieldType.INTEGER, "Cantidad");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		ListGridField f = new ListGridField(Fields.cdp.toString(), "CDP");
		fields.add(f);

		f = new ListGridField(Fields.vigencia.toString(), "Vigencia");
		fields.add(f);

		f = new ListGridField(Fields.fecha_cdp.toString(), "Fecha CDP");
		f.setType(ListGridFieldType.DATE);
		fields.add(f);

		// Valor and Saldo share one CellFormat, and each gets its own right-aligned formatter
		// built from the MONEY format.
		f = new ListGridField(Fields.valor.toString(), "Valor");
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.saldo.toString(), "Saldo");
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.cantidad.toString(), "Cantidad");
		fields.add(f);

		// The third argument fixes the SGR column width at 50.
		f = new ListGridField(Fields.sgr.toString(), "SGR", 50);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}

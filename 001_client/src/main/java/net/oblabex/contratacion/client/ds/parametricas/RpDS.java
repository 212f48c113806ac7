/*
 * Supplies the SmartGWT data source for the rps module as a lazily created CRUD instance with no
 * report name. Only id, the primary key, which is not hidden, and the integer rp are declared as
 * data source fields. The grid shows rp, vigencia, fecha_rp, cdp and valor, each read by name from
 * the records. No edit form items are provided.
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

public class RpDS extends BaseDataSource {

    private static RpDS instance;
    public static enum Fields {rp, fecha_rp, cdp, valor, vigencia, id, completo}

	public static RpDS getInstance() {
		if (instance == null) {
			instance = new RpDS(TypeDS.CRUD, "rps", null);
		}
		return instance;

	}
	public RpDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<>();
		DataSourceField f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "id");
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		// Rp is declared as an integer, so values entered or filtered through this field are
		// validated as whole numbers.
		f = new DataSourceField(Fields.rp.toString(), FieldType.INTEGER, "RP");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<>();
		CellFormat format = new CellFormat();
		ListGridField f = new ListGridField(Fields.rp.toString(), "RP");
        fields.add(f);
		f = new ListGridField(Fields.vigencia.toString(), "Vigencia");
        fields.add(f);
		f = new ListGridField(Fields.fecha_rp.toString(), "Fecha RP");
        // The DATE type makes the grid render and sort fecha_rp as a date instead of raw text.
        f.setType(ListGridFieldType.DATE);
		fields.add(f);
		f = new ListGridField(Fields.cdp.toString(), "CDP");
        fields.add(f);
		f = new ListGridField(Fields.valor.toString(), "Valor");
        // Valor goes through CellFormat's money formatter and is right-aligned so amounts line up
        // on their last digit.
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        f.setAlign(Alignment.RIGHT);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Null means no form items; callers get no empty array.
		return null;
	}
}

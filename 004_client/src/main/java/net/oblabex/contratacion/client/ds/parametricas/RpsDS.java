/*
 * Describes the rps_contrato module as a CRUD data source keyed by an integer id that declares the
 * RP number and an SGR flag. Its grid shows RP, vigencia, date, CDP, a money-formatted value and
 * SGR. getInstance returns one shared copy created on the first call, and no replacement form
 * items are supplied.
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

public class RpsDS extends BaseDataSource {
    public static enum Fields {
	rp, fecha, cdp, valor, vigencia, id, completo, sgr
    }
 
    private static RpsDS instance;
    
    public static RpsDS getInstance() {
	if (instance == null)
	    instance = new RpsDS(TypeDS.CRUD, "rps_contrato", null);
	return instance;
    }
    
    public RpsDS(TypeDS typeDS, String mod_name, String jasper_name) {
	super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
	Collection<DataSourceField> fieldsDS = new ArrayList();
	DataSourceField f;
	f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "id");
	f.setPrimaryKey(true);
	fieldsDS.add(f);
	f = new DataSourceField(Fields.rp.toString(), FieldType.INTEGER, "RP");
	fieldsDS.add(f);
	f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
	fieldsDS.add(f);
	return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
	Collection<ListGridField> fields = new ArrayList();
	ListGridField f;
	// Here the CellFormat is kept and used to build the money renderer for the valor column.
	CellFormat cf = new CellFormat();
	
	f = new ListGridField(Fields.rp.toString(), "RP");
	fields.add(f);
	f = new ListGridField(Fields.vigencia.toString(), "Vigencia");
	fields.add(f);
	// fecha is not declared as a data source field, so its type is set on the column to have the
	// grid treat it as a date.
	f = new ListGridField(Fields.fecha.toString(), "Fecha RP");
	f.setType(ListGridFieldType.DATE);
	fields.add(f);
	f = new ListGridField(Fields.cdp.toString(), "CDP");
	fields.add(f);
	// Amounts go through the MONEY cell formatter and are right-aligned so the digits line up.
	f = new ListGridField(Fields.valor.toString(), "Valor");
        f.setCellFormatter(cf.buildCellFormatter(CellFormat.Format.MONEY));
        f.setAlign(Alignment.RIGHT);
	fields.add(f);
	f = new ListGridField(Fields.sgr.toString(), "SGR");
	fields.add(f);
	return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
	return null;
    }

}

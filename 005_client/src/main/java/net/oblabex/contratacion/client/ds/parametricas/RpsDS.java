/*
 * Describes RP records of the "rps_contrato" module, created once on demand by getInstance as CRUD
 * with no report name. The data source declares only id as integer key, rp as integer and sgr as
 * boolean, while the grid also shows vigencia, fecha, cdp and valor by name. Values are formatted
 * only in the grid, and defineReplaceFieldItem returns null, so no form items are defined.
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

public class RpsDS extends BaseDataSource{

    private static RpsDS instance;
    public enum Fields {
        rp, fecha, cdp, valor, vigencia, id, completo, sgr
    }

    public static RpsDS getInstance(){
        if(instance == null){
            instance = new RpsDS(TypeDS.CRUD,"rps_contrato", null);
        }
        return instance;
    }

    public RpsDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        f = new DataSourceField(Fields.id.toString(),FieldType.INTEGER,"id");
        f.setPrimaryKey(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.rp.toString(),FieldType.INTEGER,"RP");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN,"SGR");
        fieldsDS.add(f);



        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat cellFormat = new CellFormat();
        ListGridField f;

        f = new ListGridField(Fields.rp.toString(), "RP");
        fields.add(f);
        f = new ListGridField(Fields.vigencia.toString(), "Vigencia");
        fields.add(f);
        f = new ListGridField(Fields.fecha.toString(), "Fecha RP");
        fields.add(f);
        // The type is set after fields.add, which still takes effect because the list holds a
        // reference to this same ListGridField; moving the call past the next assignment of f
        // would type the CDP column instead.
        f.setType(ListGridFieldType.DATE);
        f = new ListGridField(Fields.cdp.toString(), "CDP");
        fields.add(f);
        f = new ListGridField(Fields.valor.toString(), "Valor");
        // The format comes from CellFormat's MONEY formatter, and right alignment keeps amounts
        // lined up on their last digit.
        f.setCellFormatter(cellFormat.buildCellFormatter(CellFormat.Format.MONEY));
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

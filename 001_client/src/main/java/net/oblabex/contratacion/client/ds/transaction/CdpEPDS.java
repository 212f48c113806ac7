/*
 * Describes the link between a CDP and a previous-studies record, as a shared CRUD instance named
 * co_cdps_ep. defineDataSourceFields declares five integer fields: a hidden key, two required ids
 * and two optional values. defineListGridFields shows two centered 250-pixel columns, and
 * defineReplaceFieldItem supplies no form items at all. The grid columns use names that are not
 * among the declared fields.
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

public class CdpEPDS extends BaseDataSource {

    /**
     * Only five of these constants are declared as fields; cdp and fecha_cdp serve only as grid
     * column names.
     */
    public enum Fields {

        id_cdps_ep,
        id_estudios_previos,
        id_cdp,
        id_cpo_ep,
        valor,
        proceso,
        modalidad,
        codigo_proyecto,
        descripcion_proyecto,
        cdp,
        fecha_cdp,
        saldo,;
    }    
    /**
     * Public and mutable, so assigning it swaps the instance shared through getInstance.
     */
    public static CdpEPDS instance;

    /**
     * Lazily creates one instance and returns it on each later call.
     */
    public static CdpEPDS getInstance() {
        if (instance == null) {
            instance = new CdpEPDS(TypeDS.CRUD, "co_cdps_ep", "co_cdps_ep");
        }
        return instance;
    }

    public CdpEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = new DataSourceField(Fields.id_cdps_ep.toString(),
                FieldType.INTEGER, "Id Cdp EP");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.id_estudios_previos.toString(),
                FieldType.INTEGER, "Id Estudios Previos");
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.id_cdp.toString(),
                FieldType.INTEGER, "Id Cdp");
        f.setRequired(true);
        fieldsDS.add(f);
        // The fourth argument, 500, sets the field length; valor below is an integer given the
        // same length.
        f = new DataSourceField(Fields.id_cpo_ep.toString(),
                FieldType.INTEGER, "Id Cpo EP", 500);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.valor.toString(),
                FieldType.INTEGER, "Valor", 500);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    /**
     * Columns match record values by name, so cdp and fecha_cdp show data only when fetched
     * records carry attributes spelled exactly that way.
     */
    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat cellFormat = new CellFormat();
        ListGridField f = new ListGridField(Fields.cdp.toString(), "CDP", 250);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.fecha_cdp.toString(), "Fecha CDP", 250);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    /**
     * Returns null instead of an empty array, so any caller must test for null before reading the
     * result.
     */
    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}

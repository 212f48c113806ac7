/*
 * Turns a grid record's id_medio_transporte code into a transport label. The constructor only
 * stores the data source reference.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;

class MedioTransporteFormatter implements CellFormatter {
    final CaracContratistaDS ds;

    MedioTransporteFormatter(CaracContratistaDS ds) {
        this.ds = ds;
    }

    @Override
    public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
        // Codes 0 to 3 map to labels; for example, "2" gives TERRESTRE. Other codes are returned
        // unchanged, and a null attribute returns null.
        String a = record.getAttributeAsString(CaracContratistaDS.Fields.id_medio_transporte.toString());
        if (a == null) {
            return a;
        }
        if (a.equals("0")) {
            a = "NINGUNO";
        }
        if (a.equals("1")) {
            a = "AEREO";
        }
        if (a.equals("2")) {
            a = "TERRESTRE";
        }
        if (a.equals("3")) {
            a = "MARITIMO";
        }
        return a;
    }
}

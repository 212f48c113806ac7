/*
 * Turns a grid record's id_deporte code into a sport name. The constructor only keeps a reference
 * to the data source.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;

class DeporteFormatter implements CellFormatter {
    final CaracContratistaDS ds;

    DeporteFormatter(CaracContratistaDS ds) {
        this.ds = ds;
    }

    @Override
    public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
        // Reads the record attribute rather than using value. Codes 0 to 5 map to names; for
        // example, "4" gives TENIS. Other codes pass through unchanged, and null returns null.
        String a = record.getAttributeAsString(CaracContratistaDS.Fields.id_deporte.toString());
        if (a == null) {
            return a;
        }
        if (a.equals("0")) {
            a = "NINGUNO";
        }
        if (a.equals("1")) {
            a = "FUTBOL";
        }
        if (a.equals("2")) {
            a = "BASKETBALL";
        }
        if (a.equals("3")) {
            a = "BEISBOL";
        }
        if (a.equals("4")) {
            a = "TENIS";
        }
        if (a.equals("5")) {
            a = "AJEDREZ";
        }
        return a;
    }
}

/*
 * Turns a grid record's id_idioma code into a language name. The constructor only stores the data
 * source reference.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;

class IdiomaFormatter implements CellFormatter {
    final CaracContratistaDS ds;

    IdiomaFormatter(CaracContratistaDS ds) {
        this.ds = ds;
    }

    @Override
    public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
        // Codes 0 to 5 map to labels: "0" gives SIN IDIOMA and "1" gives ESPAÑOL. Each label
        // differs from every later code, so the chained ifs cannot relabel it. Other codes pass
        // through unchanged, and null returns null.
        String a = record.getAttributeAsString(CaracContratistaDS.Fields.id_idioma.toString());
        if (a == null) {
            return a;
        }
        if (a.equals("0")) {
            a = "SIN IDIOMA";
        }
        if (a.equals("1")) {
            a = "ESPA\u00d1OL";
        }
        if (a.equals("2")) {
            a = "INGLES";
        }
        if (a.equals("3")) {
            a = "PORTUGUEZ";
        }
        if (a.equals("4")) {
            a = "FRANCES";
        }
        if (a.equals("5")) {
            a = "LATIN";
        }
        return a;
    }
}

/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.tools;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;

/**
 * Cell formatters for grid columns.
 */
public class CellFormat {

	/**
	 * MONEY: the number as an amount; TOKEN_STRONG: the text in bold. Applied in the order given.
	 */
	public enum Format {
		MONEY, TOKEN_STRONG
	}

	private static final NumberFormat MONEDA = NumberFormat.getFormat("$ #,##0.00");

	public CellFormat() {
	}

	public CellFormatter buildCellFormatter(final Format... formats) {
		return new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (value == null) {
					return null;
				}
				String s = value.toString();
				for (Format f : formats) {
					if (f == Format.MONEY) {
						s = moneda(value, s);
					} else if (f == Format.TOKEN_STRONG) {
						s = "<b>" + s + "</b>";
					}
				}
				return s;
			}
		};
	}

	private static String moneda(Object value, String s) {
		try {
			double d = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(s.trim());
			return MONEDA.format(d);
		} catch (NumberFormatException e) {
			return s;
		}
	}
}

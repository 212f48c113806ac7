/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.detail;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;

import java.util.ArrayList;
import java.util.List;

/** Rows of cells shown as an HTML table; cells alternate label (bold) and value. */
public class HTMLTable {

	private final List<String[]> filas = new ArrayList<String[]>();

	public void addRow(String... cells) {
		filas.add(cells);
	}

	/** The table in a label, on the given background colour. */
	public Canvas renderAsLabel(String color) {
		StringBuilder html = new StringBuilder("<table cellpadding=\"3\" style=\"width:100%;background-color:")
			.append(SafeHtmlUtils.htmlEscape(color)).append("\">");
		for (String[] fila : filas) {
			html.append("<tr>");
			for (int i = 0; i < fila.length; i++) {
				String celda = SafeHtmlUtils.htmlEscape(fila[i] == null ? "" : fila[i]);
				html.append("<td>").append(i % 2 == 0 ? "<b>" + celda + "</b>" : celda).append("</td>");
			}
			html.append("</tr>");
		}
		Label label = new Label(html.append("</table>").toString());
		label.setWidth100();
		return label;
	}
}

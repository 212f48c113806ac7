/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.tools.interfaces;

import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.fields.CanvasItem;

/**
 * A titled horizontal line that separates groups of items in a form.
 */
public class LineItem {

	private CanvasItem line;

	public LineItem(String name, String title) {
		Label label = new Label();
		label.setHeight(22);
		label.setWidth100();
		label.setContents("<div style='border-bottom:1px solid #808080'><b>" + title + "</b></div>");
		line = new CanvasItem(name, title);
		line.setShowTitle(false);
		line.setColSpan("*");
		line.setStartRow(true);
		line.setEndRow(true);
		line.setCanvas(label);
	}

	public CanvasItem getLine() {
		return line;
	}
}

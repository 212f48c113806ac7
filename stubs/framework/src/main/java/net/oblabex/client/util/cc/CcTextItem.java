/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.cc;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemValueFormatter;
import com.smartgwt.client.widgets.form.FormItemValueParser;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

/**
 * The program's text item: optional clear-on-click and money entry.
 */
public class CcTextItem extends TextItem {

	private static final NumberFormat MONEDA = NumberFormat.getFormat("#,##0.##");

	private boolean onClickClear;

	public CcTextItem(String name, String title) {
		super(name, title);
		addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// When enabled, clicking a field that holds a value empties it.
				if (onClickClear && getValue() != null) {
					clearValue();
				}
			}
		});
	}

	public void setOnClickClear(boolean onClickClear) {
		this.onClickClear = onClickClear;
	}

	/**
	 * Money entry: the value stays a number; it is shown right-aligned with thousands separators.
	 */
	public void setMoney(boolean money) {
		if (!money) {
			return;
		}
		setTextAlign(Alignment.RIGHT);
		setEditorValueFormatter(new FormItemValueFormatter() {
			@Override
			public String formatValue(Object value, Record record, DynamicForm form, FormItem item) {
				if (value == null) {
					return null;
				}
				Double d = numero(value.toString());
				return d == null ? value.toString() : MONEDA.format(d);
			}
		});
		setEditorValueParser(new FormItemValueParser() {
			@Override
			public Object parseValue(String value, DynamicForm form, FormItem item) {
				if (value == null) {
					return null;
				}
				String limpio = value.replaceAll("[^0-9.\\-]", "");
				if (limpio.length() == 0) {
					return null;
				}
				Double d = numero(limpio);
				return d == null ? value : d;
			}
		});
	}

	private static Double numero(String s) {
		try {
			return Double.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

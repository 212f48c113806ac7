/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.tools;

import java.util.LinkedHashMap;

import com.smartgwt.client.widgets.form.fields.SelectItem;

/**
 * Builders of select items with a fixed list of values.
 */
public class BuilSelectItem {

	/**
	 * A select item offering valueMap (value -> text, in its order), starting at defaultValue.
	 */
	public static SelectItem buildSelectItemMap(String name, String title, LinkedHashMap<String, String> valueMap,
			String defaultValue) {
		SelectItem item = new SelectItem(name, title);
		item.setValueMap(valueMap);
		if (defaultValue != null) {
			item.setDefaultValue(defaultValue);
		}
		return item;
	}

	/**
	 * A select item of years that starts at vigencia: vigencia .. vigencia + n, and also
	 * vigencia - n .. vigencia - 1 when anteriores is true.
	 */
	public static SelectItem buildVigencia(String name, String title, int vigencia, boolean anteriores, int n) {
		LinkedHashMap<String, String> anhos = new LinkedHashMap<String, String>();
		for (int a = anteriores ? vigencia - n : vigencia; a <= vigencia + n; a++) {
			anhos.put(String.valueOf(a), String.valueOf(a));
		}
		return buildSelectItemMap(name, title, anhos, String.valueOf(vigencia));
	}
}

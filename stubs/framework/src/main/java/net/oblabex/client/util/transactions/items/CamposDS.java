/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Items of a form over a data source. */
final class CamposDS {

	private CamposDS() {
	}

	/**
	 * The given items first, in their order (a later item with a name already used is left out),
	 * then one item for every other field of the data source; the form picks its editor from the
	 * field, and fields hidden in the data source stay hidden.
	 */
	static FormItem[] items(DataSource ds, FormItem[]... grupos) {
		List<FormItem> items = new ArrayList<FormItem>();
		Set<String> nombres = new HashSet<String>();
		for (FormItem[] grupo : grupos)
			if (grupo != null)
				for (FormItem item : grupo)
					if (item != null && nombres.add(item.getName()))
						items.add(item);
		DataSourceField[] campos = ds.getFields();
		if (campos != null)
			for (DataSourceField campo : campos)
				if (nombres.add(campo.getName())) {
					FormItem item = new FormItem(campo.getName());
					if (Boolean.TRUE.equals(campo.getHidden()))
						item.setVisible(false);
					items.add(item);
				}
		return items.toArray(new FormItem[0]);
	}
}

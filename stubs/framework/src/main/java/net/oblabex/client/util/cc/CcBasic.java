/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.cc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

/**
 * Base of the program's data-bound combos. Its options are narrowed by attribute filters and by
 * the current values of other items, sent with the pick-list criteria.
 */
public class CcBasic extends ComboBoxItem {

	private boolean onClickClear;
	private Map<String, String> filtros = new LinkedHashMap<String, String>();
	private List<FormItem> itemsFiltro = new ArrayList<FormItem>();

	public CcBasic(String name, String title) {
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
	 * Only options whose attribute name equals value are offered (a repeated name replaces the
	 * earlier value; a null value drops the filter).
	 */
	public void addAttributeFilter(String name, String value) {
		filtros.put(name, value);
	}

	/**
	 * The current value of item, when it has one, filters the options under the item's name.
	 */
	public void addItemFiltro(FormItem item) {
		itemsFiltro.add(item);
	}

	@Override
	protected Criteria getPickListFilterCriteria() {
		Criteria crit = super.getPickListFilterCriteria();
		if (crit == null) {
			crit = new Criteria();
		}
		for (Map.Entry<String, String> e : filtros.entrySet()) {
			if (e.getValue() != null) {
				crit.addCriteria(e.getKey(), e.getValue());
			}
		}
		for (FormItem item : itemsFiltro) {
			Object v = item.getValue();
			if (v != null && !"".equals(v.toString())) {
				crit.setAttribute(item.getName(), v);
			}
		}
		return crit;
	}
}

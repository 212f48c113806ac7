/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.detail;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.types.Autofit;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.DataArrivedEvent;
import com.smartgwt.client.widgets.grid.events.DataArrivedHandler;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * A grid of ds with the given fields, fetched with setCriteria. With a child (setChild) each row
 * expands into a copy of the child holder, fetched with the child's criteria plus the row's values
 * of the relation keys; setAutoExpand(true) opens every row as it arrives.
 */
public class DetailHolder extends VLayout {

	private final DataSource ds;
	private final ListGridField[] fields;
	private final ListGrid grid;
	private Criteria criteria = new Criteria();
	private Collection<String> llaves;
	private DetailHolder hijo;
	private boolean autoExpand;

	/** dsCrud is not used: the rows are only shown. */
	public DetailHolder(DataSource ds, BaseDataSource dsCrud, ListGridField[] fields) {
		this.ds = ds;
		this.fields = fields;
		grid = new ListGrid() {
			protected Canvas getExpansionComponent(ListGridRecord record) {
				return detalle(record);
			}
		};
		grid.setWidth100();
		grid.setAutoFitData(Autofit.VERTICAL);
		grid.setAutoFitMaxRecords(15);
		grid.setDataSource(ds);
		grid.setFields(fields);
		grid.addDataArrivedHandler(new DataArrivedHandler() {
			public void onDataArrived(DataArrivedEvent event) {
				if (autoExpand && hijo != null)
					for (int i = event.getStartRow(); i <= event.getEndRow() && i < grid.getTotalRows(); i++)
						grid.expandRecord(grid.getRecord(i));
			}
		});
		setWidth100();
		setAutoHeight();
		addMember(grid);
	}

	private DetailHolder detalle(ListGridRecord record) {
		DetailHolder d = new DetailHolder(hijo.ds, null, hijo.fields);
		Criteria c = new Criteria();
		for (String nombre : hijo.criteria.getAttributes())
			c.setAttribute(nombre, hijo.criteria.getAttributeAsString(nombre));
		for (String llave : llaves)
			if (record.getAttribute(llave) != null)
				c.setAttribute(llave, record.getAttribute(llave));
		if (hijo.hijo != null)
			d.setChild(hijo.llaves, hijo.hijo);
		d.setAutoExpand(hijo.autoExpand);
		d.setCriteria(c);
		return d;
	}

	public void setCriteria(Criteria c) {
		criteria = c == null ? new Criteria() : c;
		grid.fetchData(criteria);
	}

	public void setAutoExpand(boolean autoExpand) {
		this.autoExpand = autoExpand;
	}

	/** Rows expand into child holders, related through the given keys. */
	public void setChild(Collection<String> keys, DetailHolder child) {
		llaves = keys;
		hijo = child;
		grid.setCanExpandRecords(true);
	}
}

/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.transactions.GenericTransaction;

/**
 * A single form over a data source: the filter form holds the defineReplaceFieldItem() items, the
 * generarFilterItems() items and the data source's other fields. Its Filtrar button ("Guardar")
 * validates and stores the form as a new record, then goes back to the parent. No numbered button
 * is shown.
 */
public abstract class FormularioDataSourceTR extends GenericTransaction {

	public FormularioDataSourceTR(BaseDataSource ds) {
		super(false);
		DynamicForm form = getFilterForm();
		form.setDataSource(ds);
		form.setFields(CamposDS.items(ds, defineReplaceFieldItem(), getFilterItems()));
		// Guardar always adds a record.
		form.editNewRecord();
		getFiltrarButton().setTitle("Guardar");
		hideResultadosLayout(null);
	}

	/** Items that take the place of the data source's fields of the same name. */
	protected abstract FormItem[] defineReplaceFieldItem();

	/** Guardar: stores the form, then returns to the parent. */
	public void eventoFiltrarTransaction() {
		final DynamicForm form = getFilterForm();
		if (!form.validate())
			return;
		form.saveData(new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
					AlertMessagePanel.getInstance().successfulMessage("Registro guardado");
					eventoVolverTransaction();
				}
			}
		});
	}

	/** The form starts empty the next time the parent opens it. */
	public void eventoVolverTransaction() {
		getFilterForm().editNewRecord();
		super.eventoVolverTransaction();
	}
}

/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.transactions;

import java.util.HashMap;
import java.util.Map;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AlertMessagePanel;

/**
 * List-and-edit screen of one data source: the grid (its list fields, with a filter row), the form
 * (its fields, defineReplaceFieldItem() items in their place) and Nuevo, Guardar, Eliminar. A row
 * picked in the grid is loaded into the form; Guardar adds or updates.
 */
public class CeBasic extends VLayout {

	private final ListGrid grid = new ListGrid();
	private final DynamicForm form = new DynamicForm();
	private final IButton nuevo = new IButton("Nuevo");
	private final IButton guardar = new IButton("Guardar");
	private final IButton eliminar = new IButton("Eliminar");
	private boolean editar = true;
	private boolean permiteNuevo = true;

	public CeBasic(BaseDataSource ds) {
		super(5);
		setWidth100();
		setHeight100();
		setPadding(5);
		grid.setDataSource(ds);
		grid.setFields(ds.defineListGridFields());
		grid.setAutoFetchData(true);
		grid.setShowFilterEditor(true);
		grid.setSelectionType(SelectionStyle.SINGLE);
		grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				ListGridRecord record = grid.getSelectedRecord();
				eliminar.setDisabled(record == null);
				if (record != null && editar)
					form.editRecord(record);
				else if (record == null)
					nuevoRegistro();
			}
		});
		form.setDataSource(ds);
		form.setUseAllDataSourceFields(true);
		FormItem[] items = ds.defineReplaceFieldItem();
		if (items != null)
			form.setFields(items);
		form.setNumCols(4);
		form.setAutoHeight();
		form.setIsGroup(true);
		form.setGroupTitle("Registro");
		nuevo.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				grid.deselectAllRecords();
				nuevoRegistro();
			}
		});
		guardar.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				guardar();
			}
		});
		eliminar.disable();
		eliminar.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				SC.ask("¿Desea eliminar el registro seleccionado?", new BooleanCallback() {
					public void execute(Boolean value) {
						if (Boolean.TRUE.equals(value)) {
							grid.removeSelectedData();
							nuevoRegistro();
						}
					}
				});
			}
		});
		HLayout botones = new HLayout(5);
		botones.setHeight(25);
		botones.setMembers(nuevo, guardar, eliminar);
		setMembers(grid, form, botones);
		nuevoRegistro();
	}

	private void guardar() {
		final boolean alta = Boolean.TRUE.equals(form.isNewRecord());
		if (alta && !permiteNuevo) {
			SC.say("Seleccione el registro a modificar.");
			return;
		}
		if (!form.validate())
			return;
		form.saveData(new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
					AlertMessagePanel.getInstance().successfulMessage("Registro guardado");
					if (alta)
						nuevoRegistro();
				}
			}
		});
	}

	/**
	 * The form on a new record: a yes/no field that the data source requires starts as false,
	 * unless its item gives its own default.
	 */
	private void nuevoRegistro() {
		Map<String, Object> valores = new HashMap<String, Object>();
		DataSourceField[] campos = form.getDataSource().getFields();
		for (DataSourceField f : campos == null ? new DataSourceField[0] : campos) {
			FormItem item = form.getField(f.getName());
			if (f.getType() == FieldType.BOOLEAN && Boolean.TRUE.equals(f.getRequired())
					&& (item == null || item.getAttributeAsObject("defaultValue") == null))
				valores.put(f.getName(), false);
		}
		form.editNewRecord(valores);
	}

	/** What the screen allows: editing rows, adding, deleting, and the grid's filter row. */
	void permisos(boolean editar, boolean nuevo, boolean eliminar, boolean filtro) {
		this.editar = editar;
		this.permiteNuevo = nuevo;
		this.nuevo.setVisible(nuevo);
		this.eliminar.setVisible(eliminar);
		grid.setShowFilterEditor(filtro);
		guardar.setVisible(editar || nuevo);
	}
}

/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.types.AnimationEffect;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.PostSecuencia;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.GenericTransaction;

/**
 * Grid of a data source with its edit form (editForm: the data source's fields, with its
 * defineReplaceFieldItem() items in their place). Button 1 "Nuevo" opens the form on a new record,
 * button 2 "Modificar" on the selected row, button 3 "Eliminar" (hidden until a subclass shows it)
 * deletes the selected row; 2 to 4 are enabled only while a row is selected (cambiaSelectedRecord,
 * which a subclass may take over). 4 to 6 start hidden and do nothing. The form's Guardar runs the
 * pre-save actions, validates and saves; Cancelar closes the form. Filtering and the first load
 * work as in FiltroGeneralTR.
 */
public abstract class CompoundEditorTR extends GenericTransaction {

	/** The edit form; its group title is "Editar" while a stored row is edited, "Nuevo" otherwise. */
	public DynamicForm editForm;

	private final BaseDataSource ds;
	private final ListGridSH adminGrid;
	private final VLayout edicion = new VLayout(5);
	private PostSecuencia accionesPreGuardado;

	public CompoundEditorTR(BaseDataSource ds) {
		this(ds, false);
	}

	/** sinCargaInicial true: nothing loads until the screen filters. */
	public CompoundEditorTR(BaseDataSource ds, boolean sinCargaInicial) {
		this.ds = ds;
		editForm = new DynamicForm();
		editForm.setDataSource(ds);
		editForm.setFields(CamposDS.items(ds, ds.defineReplaceFieldItem()));
		editForm.setNumCols(4);
		editForm.setIsGroup(true);
		editForm.setGroupTitle("Nuevo");
		editForm.setAutoHeight();
		IButton guardar = new IButton("Guardar");
		guardar.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				eventoGuardar();
			}
		});
		IButton cancelar = new IButton("Cancelar");
		cancelar.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				eventoCancelar();
			}
		});
		HLayout botones = new HLayout(5);
		botones.setHeight(25);
		botones.setMembers(guardar, cancelar);
		edicion.setAutoHeight();
		edicion.setMembers(editForm, botones);
		edicion.hide();

		adminGrid = defineAdminGrid();
		ListGrid grid = adminGrid.getListGrid();
		if (grid.getDataSource() == null)
			grid.setDataSource(ds);
		enlazarGrilla(grid, sinCargaInicial);
		getResultados().setMembers(edicion, grid);

		getButton1().setTitle("Nuevo");
		getButton2().setTitle("Modificar");
		getButton3().setTitle("Eliminar");
		getButton1().show();
		getButton2().show();
	}

	/** The grid of the screen: the data source's list fields. */
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = new ListGridSH();
		grid.getListGrid().setDataSource(ds);
		grid.setAdminFields(ds.defineListGridFields());
		return grid;
	}

	/**
	 * Called on every change of the grid selection (null when nothing is selected, also after
	 * each load): Modificar, Eliminar and button 4 are enabled only with a row.
	 */
	protected void cambiaSelectedRecord(ListGridRecord record) {
		getButton2().setDisabled(record == null);
		getButton3().setDisabled(record == null);
		getButton4().setDisabled(record == null);
	}

	protected ListGrid getListGrid() {
		return adminGrid.getListGrid();
	}

	protected ListGridRecord getSelectedRecord() {
		return adminGrid.getListGrid().getSelectedRecord();
	}

	/** Fetches the grid with the filter form's values, once the form validates. */
	public void eventoFiltrarTransaction() {
		if (!getFilterForm().validate())
			return;
		filtrarGrilla();
	}

	/** Nuevo: the form on a new record (the items' default values). */
	protected void eventoBoton1() {
		editForm.editNewRecord();
		editForm.setGroupTitle("Nuevo");
		edicion.show();
	}

	/** Modificar: the form on the selected row. */
	protected void eventoBoton2() {
		ListGridRecord record = getSelectedRecord();
		if (record == null)
			return;
		editForm.editRecord(record);
		editForm.setGroupTitle("Editar");
		edicion.show();
	}

	/** Eliminar: removes the selected row after a confirmation. */
	protected void eventoBoton3() {
		if (getSelectedRecord() == null)
			return;
		SC.ask("¿Desea eliminar el registro seleccionado?", new BooleanCallback() {
			public void execute(Boolean value) {
				if (Boolean.TRUE.equals(value)) {
					hideEditLayout(null);
					adminGrid.getListGrid().removeSelectedData();
				}
			}
		});
	}

	/** Runs before every save, ahead of the form's validation. */
	protected void setAccionesPreGuardado(PostSecuencia acciones) {
		accionesPreGuardado = acciones;
	}

	/** Saves the form (add or update); the grid shows the stored row and the form closes. */
	protected void eventoGuardar() {
		if (accionesPreGuardado != null)
			accionesPreGuardado.accionesPostSecuencia();
		// A rich text item takes its editor's text when asked for its value: ask, whether or not it
		// still has the focus.
		for (FormItem item : editForm.getFields())
			if (item instanceof RichTextItem)
				item.getValue();
		if (!editForm.validate())
			return;
		editForm.saveData(new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
					hideEditLayout(null);
					AlertMessagePanel.getInstance().successfulMessage("Registro guardado");
				}
			}
		});
	}

	protected void eventoCancelar() {
		hideEditLayout(null);
	}

	protected void hideEditLayout(AnimationEffect effect) {
		if (effect == null || !edicion.isDrawn())
			edicion.hide();
		else
			edicion.animateHide(effect);
	}

	/** The results are the grid alone: the edit form stays. */
	protected void hideResultadosLayout(AnimationEffect effect) {
		adminGrid.getListGrid().hide();
	}

	protected void showResultadosLayout(AnimationEffect effect) {
		adminGrid.getListGrid().show();
	}
}

/*
 * Edits the DocumentoModalidadDS rows of one modalidad picked in a parent list. init shows Volver
 * and Editar and hides the filter form and the other buttons. On INICIALIZAR from a parent,
 * actualizarEstadoItem builds a Modalidad: header and puts the modalidad id in three places: the
 * filter form, the hidden default of the edit form and idMod. It then refilters. idMod comes from
 * generarFilterItems and is the only filter item.
 */
package net.oblabex.contratacion.client.mod.parametricas;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.DocumentoModalidadDS;
import net.oblabex.contratacion.client.ds.parametricas.ModalidadesSeleccionDS;

public class CeDetalleDocModalidadTR extends CompoundEditorTR {
	/**
	 * Set only by generarFilterItems, which must run before actualizarEstadoItem uses it.
	 */
	CcTextItem idMod;

	public CeDetalleDocModalidadTR() {
		super(DocumentoModalidadDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Registro de Documentos por Modalidad");
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton2().setTitle("Editar");
		getButton4().setVisible(false);
		// The filter form is hidden, so the modalidad filter is driven only by code.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}

	public void actualizarEstadoItem() {
		// Skipped unless the editor has a parent and was opened with INICIALIZAR.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				LinkedHashMap<String, String> attrMap = new LinkedHashMap<String, String>();
				attrMap.put("Modalidad:", ModalidadesSeleccionDS.Fields.descripcion.toString());
				// Header entry maps Modalidad: to the descripcion field of the parent record.
				createHtmlHead(attrMap, 1);

				// Writes straight into the filter form, reading the record attribute under
				// DocumentoModalidadDS's field name; idMod is set separately below.
				getFilterForm().setValue(DocumentoModalidadDS.Fields.id_modalidad_sel.toString(),
						getRecordItem().getAttribute(DocumentoModalidadDS.Fields.id_modalidad_sel.toString()));

				// Rows created here inherit the parent's modalidad id, and the key field stays out
				// of view.
				editForm.getField(DocumentoModalidadDS.Fields.id_modalidad_sel.toString()).setDefaultValue(
						getRecordItem().getAttribute(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString()));
				editForm.getField(DocumentoModalidadDS.Fields.id_modalidad_sel.toString()).setVisible(false);

				idMod.setValue(getRecordItem().getAttribute(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString()));
			}
			// Filters after the values are set. With no record, it uses the current filter values.
			eventoFiltrarTransaction();
		}
	}

	protected FormItem[] generarFilterItems() {
		idMod = new CcTextItem(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString(), "Modalidad");
		// Visible here, unlike in the sibling editors, though init hides the whole filter form.
		idMod.setVisible(true);

		FormItem[] filters = { idMod };
		return filters;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}

}

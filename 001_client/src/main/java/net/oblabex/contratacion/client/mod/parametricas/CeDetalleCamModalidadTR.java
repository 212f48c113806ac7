/*
 * Edits the CampoModalidadDS rows that belong to one modalidad chosen in a parent list. init hides
 * the filter form and the third and fourth buttons, shows Volver and renames button two to Editar.
 * generarFilterItems creates the hidden idMod filter. When a parent opens it with INICIALIZAR,
 * actualizarEstadoItem shows the modalidad description in a header and presets and hides the
 * modalidad key. It then narrows the campo selector and refilters by the modalidad id.
 */
package net.oblabex.contratacion.client.mod.parametricas;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.CampoModalidadDS;
import net.oblabex.contratacion.client.ds.parametricas.ModalidadesSeleccionDS;
import net.oblabex.contratacion.client.mod.cc.CcCampoEstudioPrev;

public class CeDetalleCamModalidadTR extends CompoundEditorTR {
	/**
	 * Filter on id_modalidad_sel, assigned only in generarFilterItems. That method must have run
	 * before actualizarEstadoItem, or idMod.setValue fails on null.
	 */
	CcTextItem idMod;

	public CeDetalleCamModalidadTR() {
		super(CampoModalidadDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Registro de Campos por Modalidad");
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton2().setTitle("Editar");
		getButton4().setVisible(false);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}

	public void actualizarEstadoItem() {
		// Does nothing unless there is a parent and the action is INICIALIZAR, as the header
		// screens' eventoBoton1 sets it.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				LinkedHashMap<String, String> attrMap = new LinkedHashMap<String, String>();
				attrMap.put("Modalidad:", ModalidadesSeleccionDS.Fields.descripcion.toString());
				// Pairs the label Modalidad: with the descripcion field name. LinkedHashMap keeps
				// entries in insertion order.
				createHtmlHead(attrMap, 1);

				// New rows default to the parent's modalidad id, and the field is hidden, so the
				// user never types the key.
				editForm.getField(CampoModalidadDS.Fields.id_modalidad_sel.toString()).setDefaultValue(
						getRecordItem().getAttribute(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString()));
				editForm.getField(CampoModalidadDS.Fields.id_modalidad_sel.toString()).setVisible(false);

				// The cast requires the id_campo_ep field to be a CcCampoEstudioPrev; any other
				// type throws ClassCastException.
				CcCampoEstudioPrev campo = (CcCampoEstudioPrev) editForm
						.getField(CampoModalidadDS.Fields.id_campo_ep.toString());
				// Adds the attribute filter campo_fijo = "0" to the campo selector and widens it
				// to four columns.
				campo.addAttributeFilter("campo_fijo", "0");
				campo.setColSpan(4);

				idMod.setValue(getRecordItem().getAttribute(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString()));
			}
			// Runs even when there is no record, filtering with whatever idMod already holds.
			eventoFiltrarTransaction();
		}
	}

	protected FormItem[] generarFilterItems() {
		idMod = new CcTextItem(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString(), "Modalidad");
		idMod.setVisible(false);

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

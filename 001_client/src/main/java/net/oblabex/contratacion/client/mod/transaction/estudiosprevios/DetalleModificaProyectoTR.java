/*
 * Lists and edits the projects of one previous study chosen in a parent view. When the parent
 * initializes it, the view shows a header and makes the study id the hidden default of the edit
 * form's foreign-key field, so new projects take that id. It also writes the same id into the
 * hidden filter item and filters the grid to that study. It defines no report service and no date
 * filters.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.ProyectosEPDS;

public class DetalleModificaProyectoTR extends CompoundEditorTR{
	
	/**
	 * Hidden filter item created in generarFilterItems; actualizarEstadoItem needs it to exist
	 * already.
	 */
	CcTextItem idEP;
	private ListGridRecord record;
		
	public DetalleModificaProyectoTR() {
		super(ProyectosEPDS.getInstance());
		init();
	}
	
	/**
	 * Hides the filter form and filter button because the filter comes from the parent's record.
	 */
	private void init() {
		setTitulo("Modificación de Proyecto");
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(true);
	}
	
	public void actualizarEstadoItem() {
		// Reacts only to INICIALIZAR from a parent, and filtering runs even when there is no
		// record item.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				LinkedHashMap<String, String> listMap = new LinkedHashMap<String, String>();
				listMap.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				listMap.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				listMap.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
				createHtmlHead(listMap, 1);
				
			// Sets the default value rather than the value, so it applies to projects created in
			// the edit form.
			editForm
				.getField(ProyectosEPDS.Fields.id_estudios_previos.toString())
				.setDefaultValue(
						getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString())
						);
			editForm.getField(ProyectosEPDS.Fields.id_estudios_previos.toString()).setVisible(false);
			idEP.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			}
			eventoFiltrarTransaction();
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		idEP = new CcTextItem(ProyectosEPDS.Fields.id_estudios_previos.toString(), "Proceso");
		idEP.setVisible(false);
		FormItem[] items = {
			idEP
		};
		return items;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {return null;}

}

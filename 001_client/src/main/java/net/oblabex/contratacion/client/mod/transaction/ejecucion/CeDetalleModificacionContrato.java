/*
 * Edits the modification records of one modification request opened from a parent screen. On the
 * INICIALIZAR action with a record, the editor builds a header from request fields. It then
 * presets and hides the request id in the edit form, stores the same id in the hidden filter item,
 * and filters. Its filter form and button are hidden, so that stored id is the only filter input
 * the code supplies.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ModificacionContratoTR;
import net.oblabex.contratacion.client.ds.transaction.SolicitudModificacionDS;

public class CeDetalleModificacionContrato extends CompoundEditorTR {
	/**
	 * Hidden filter item that holds the modification-request id. It is set in generarFilterItems
	 * and read in actualizarEstadoItem.
	 */
	CcTextItem idCon;
	private ListGridRecord record;
	
	public CeDetalleModificacionContrato() {
		super(ModificacionContratoTR.getInstance());
		init();
	}
	
	private void init() {
		setTitulo("Registro de Modificación");
		setVisibleVolverButton(true);

		// The filter is started from code, so its controls are hidden.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}
	
	@Override
	public void actualizarEstadoItem() {
		// Acts only when there is a parent and the action is INICIALIZAR.
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					// All four entries pair a header label with a field name from the request data
					// source. No value row is added here.
					map.put("Contrato No.:", SolicitudModificacionDS.Fields.no_contrato.toString());
					map.put("Vigencia:", SolicitudModificacionDS.Fields.id_anhos.toString());
					map.put("Contratista:", SolicitudModificacionDS.Fields.completo_contra.toString());
					map.put("Supervisor:", SolicitudModificacionDS.Fields.completo_supervisor.toString());
					createHtmlHead(map, 1);
					
					// New modification rows default to the parent request's id, which links them
					// to that request.
					editForm.getField(ModificacionContratoTR.Fields.id_solicitud_modificacion.toString()).setDefaultValue(
							getRecordItem().getAttribute(SolicitudModificacionDS.Fields.id_solicitud_modificacion.toString()));
					
					editForm.getField(ModificacionContratoTR.Fields.id_solicitud_modificacion.toString()).setVisible(false);
					idCon.setValue(getRecordItem().getAttribute(SolicitudModificacionDS.Fields.id_solicitud_modificacion.toString()));
				}
				// Filtering runs even when no record was passed. In that case idCon keeps whatever
				// value it held before.
				eventoFiltrarTransaction();
			}
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		// The single hidden filter item restricts the listed rows to one modification request.
		idCon = new CcTextItem(ModificacionContratoTR.Fields.id_solicitud_modificacion.toString(),"Contrato");
		idCon.setVisible(false);
		
		FormItem[] array = {idCon};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}
}

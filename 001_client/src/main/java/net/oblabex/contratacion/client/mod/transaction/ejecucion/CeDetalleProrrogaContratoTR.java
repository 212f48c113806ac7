/*
 * Edits the extension records of one extension request opened from a parent screen. On the
 * INICIALIZAR action with a record, the editor builds a header from request fields. It then
 * presets and hides the request id in the edit form, copies the same id into the hidden filter
 * item, and runs the filter. The filter controls are hidden, so the list is driven only by that
 * id.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ProrrogaContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudProrrogaDS;

public class CeDetalleProrrogaContratoTR extends CompoundEditorTR {

	/**
	 * Hidden filter item for the extension-request id. It is assigned in generarFilterItems, which
	 * must run before actualizarEstadoItem uses it.
	 */
	CcTextItem idCon;
	private ListGridRecord record;
	
	public CeDetalleProrrogaContratoTR() {
		super(ProrrogaContratoDS.getInstance());
		init();
	}
	
	private void init() {
		setTitulo("Registro de Prorroga");
		setVisibleVolverButton(true);

		// The filter is triggered from code, so its form and button are hidden.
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
					// Each header entry pairs a label with a request field name. No formatted
					// value is included.
					map.put("Contrato No.:", SolicitudProrrogaDS.Fields.no_contrato.toString());
					map.put("Vigencia:", SolicitudProrrogaDS.Fields.id_anhos.toString());
					map.put("Contratista:", SolicitudProrrogaDS.Fields.completo_contra.toString());
					map.put("Supervisor:", SolicitudProrrogaDS.Fields.completo_supervisor.toString());
					createHtmlHead(map, 1);
					
					// New extension rows default to the parent request's id, which attaches them
					// to that request.
					editForm.getField(ProrrogaContratoDS.Fields.id_solicitud_prorroga.toString()).setDefaultValue(
							getRecordItem().getAttribute(SolicitudProrrogaDS.Fields.id_solicitud_prorroga.toString()));
					
					editForm.getField(ProrrogaContratoDS.Fields.id_solicitud_prorroga.toString()).setVisible(false);
					idCon.setValue(getRecordItem().getAttribute(SolicitudProrrogaDS.Fields.id_solicitud_prorroga.toString()));
				}
				// Runs even without a record, in which case the filter uses idCon's previous
				// value.
				eventoFiltrarTransaction();
			}
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		// The only filter item, keyed by the request id, so the list shows one request's
		// extensions.
		idCon = new CcTextItem(ProrrogaContratoDS.Fields.id_solicitud_prorroga.toString(),"Contrato");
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

/*
 * Edits the addition records that belong to one addition request opened from a parent screen. When
 * the parent passes a record with the INICIALIZAR action, the editor builds a header from contract
 * fields. It then presets and hides the request id in the edit form, copies that id into the
 * hidden filter item, and runs the filter. The filter form and filter button are hidden, so the
 * request id is the only filter input.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.AdicionContratoDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudAdicionDS;

public class CeDetalleAdicionContratoTR extends CompoundEditorTR {

	/**
	 * Hidden filter item that holds the request id. It is assigned only in generarFilterItems, so
	 * actualizarEstadoItem needs that method to have run first.
	 */
	CcTextItem idCon;
	private ListGridRecord record;
	
	public CeDetalleAdicionContratoTR() {
		super(AdicionContratoDS.getInstance());
		init();
	}
	
	private void init() {
		setTitulo("Registro de Adicion");
		setVisibleVolverButton(true);

		// The filter is driven from code rather than by the user, so its form and button are
		// hidden.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}
	
	@Override
	public void actualizarEstadoItem() {
		// Does nothing unless the editor has a parent and the action is INICIALIZAR. Other actions
		// leave the form as it is.
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					NumberFormat fmt = NumberFormat.getDecimalFormat();
					// For example, a valor of 1500000.0 becomes "$1,500,000" with an
					// English-locale decimal format.
					String valor = "$"+fmt.format(getRecordItem().getAttributeAsDouble("valor"));
					// Every entry except "Valor:" pairs a label with a contract field name. Valor
					// carries text that is already formatted.
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
					map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
					map.put("Valor:", valor);
					map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
					map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());
					createHtmlHead(map, 1);
					
					// New addition records get the parent request's id by default, which links
					// them to that request.
					editForm.getField(AdicionContratoDS.Fields.id_solicitud_adicion.toString()).setDefaultValue(
							getRecordItem().getAttribute(SolicitudAdicionDS.Fields.id_solicitud_adicion.toString()));
					
					editForm.getField(AdicionContratoDS.Fields.id_solicitud_adicion.toString()).setVisible(false);
					idCon.setValue(getRecordItem().getAttribute(SolicitudAdicionDS.Fields.id_solicitud_adicion.toString()));
				}
				// This runs whenever INICIALIZAR is received, even without a record, in which case
				// idCon keeps its previous value.
				eventoFiltrarTransaction();
			}
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		// The single filter item is keyed by the request-id field, which restricts the listed
		// additions to one request.
		idCon = new CcTextItem(AdicionContratoDS.Fields.id_solicitud_adicion.toString(),"Contrato");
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

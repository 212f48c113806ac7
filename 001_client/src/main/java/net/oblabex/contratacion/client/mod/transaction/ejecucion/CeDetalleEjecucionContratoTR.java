/*
 * Edits the follow-up records of one contract opened from a parent screen. On the INICIALIZAR
 * action with a record, the editor builds a header from contract fields. It then makes the
 * contract id the hidden default for new rows, puts the same id into the hidden filter item, and
 * triggers the filter. The filter UI is hidden, so that id is the only criterion the code
 * supplies.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.EjecucionContratoDS;

public class CeDetalleEjecucionContratoTR extends CompoundEditorTR{
	
	/**
	 * Hidden filter item that carries the contract id. It is created in generarFilterItems, and
	 * actualizarEstadoItem dereferences it.
	 */
	CcTextItem idCon;
	private ListGridRecord record;

	public CeDetalleEjecucionContratoTR() {
		super(EjecucionContratoDS.getInstance());
		init();
	}
	
	private void init() {
		setTitulo("Registro de Seguimiento");
		setVisibleVolverButton(true);

		// Filtering is triggered from code, so the form and button are hidden.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}
	
	@Override
	public void actualizarEstadoItem() {
		// Acts only when the editor has a parent and the action is INICIALIZAR.
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					NumberFormat fmt = NumberFormat.getDecimalFormat();
					// The value is formatted with the locale decimal pattern and prefixed with
					// "$". For example, 2500.5 becomes "$2,500.5" in an English locale.
					String valor = "$"+fmt.format(getRecordItem().getAttributeAsDouble("valor"));
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
					map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
					map.put("Valor:", valor);
					map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
					map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());
					createHtmlHead(map, 1);
					
					// New follow-up rows default to the selected contract's id, which keeps them
					// attached to that contract.
					editForm.getField(EjecucionContratoDS.Fields.id_contrato.toString()).setDefaultValue(
							getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
					
					editForm.getField(EjecucionContratoDS.Fields.id_contrato.toString()).setVisible(false);
					idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
				}
				// Runs the filter after idCon is set, and also runs it when no record was passed.
				eventoFiltrarTransaction();
			}
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		// The only filter item, keyed by id_contrato, so the listed rows are limited to one
		// contract.
		idCon = new CcTextItem(EjecucionContratoDS.Fields.id_contrato.toString(),"Contrato");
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

package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ObligacionesPendientesDS;

/**
 * Editor for the pending obligations of one contract, opened from CabeceraObligaPendienteTR. Its
 * filter form is hidden, so the list is filtered only through the hidden idCon value.
 */
public class DetalleObligaPendienteTR extends CompoundEditorTR {

	CcTextItem idCon;

	public DetalleObligaPendienteTR() {
		super(ObligacionesPendientesDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Registro de Obligaciones Pendientes");
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}

	@Override
	public void actualizarEstadoItem() {
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				// The record item is the contract selected in the parent (a ContratoDS row).
				LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
				fields.put("Contrato No.:", ObligacionesPendientesDS.Fields.no_contrato.toString());
				fields.put("Vigencia:", ObligacionesPendientesDS.Fields.id_anhos.toString());
				fields.put("Contratista:", ObligacionesPendientesDS.Fields.completo_contra.toString());
				fields.put("Supervisor:", ObligacionesPendientesDS.Fields.completo_supervisor.toString());

				createHtmlHead(fields, 1);

				// A hidden default links each new obligation to the contract.
				String id_contrato = ObligacionesPendientesDS.Fields.id_contrato.toString();
				editForm.getField(id_contrato).setDefaultValue(getRecordItem().getAttribute(id_contrato));
				editForm.getField(id_contrato).setVisible(false);
				idCon.setValue(getRecordItem().getAttribute(id_contrato));
			}
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		idCon = new CcTextItem(ObligacionesPendientesDS.Fields.id_contrato.toString(), "Contrato");
		idCon.setVisible(false);
		return new FormItem[] { idCon };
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

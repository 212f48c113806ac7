/*
 * Form for recording a unilateral liquidation of a contract, bound to the LiquidacionUnilateralDS
 * data source. The constructor turns the filter form into the entry form and relabels its filter
 * button as Guardar. generarFilterItems supplies a hidden contract-id item, and
 * defineReplaceFieldItem supplies the attachment and date inputs. When a parent exists and the
 * action is INICIALIZAR, actualizarEstadoItem fills the header and the contract id from the
 * current record item.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.LiquidacionUnilateralDS;

public class DetalleLiquidaUnilateralTR extends FormularioDataSourceTR {

	CcTextItem idCon;
	private ListGridRecord record;
	
	public DetalleLiquidaUnilateralTR() {
		super(LiquidacionUnilateralDS.getInstance());
		inicializar();
	}

	/**
	 * The third and fourth buttons are hidden and the filter form is shown, so the filter button,
	 * renamed Guardar with an ok icon, serves as the save action.
	 */
	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Liquidacion");
	}

	@Override
	public void actualizarEstadoItem() {
		// Does nothing unless a parent is set and the action is INICIALIZAR.
		if (getPadre() != null && getAccionItem().equals(
				ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				// The amount uses the locale's decimal format with a leading dollar sign; for
				// example, a valor of 1500000.5 becomes "$1,500,000.5" under a default English
				// locale.
				NumberFormat fmt = NumberFormat.getDecimalFormat();
				String valor = "$"
						+ fmt.format(getRecordItem().getAttributeAsDouble(
								"valor"));
				// Header entries keep insertion order. Each label maps to a ContratoDS field name,
				// except Valor, which maps to the already formatted amount.
				@SuppressWarnings("rawtypes")
				LinkedHashMap map = new LinkedHashMap();
				map.put("Contrato No.:", ContratoDS.Fields.no_contrato
						.toString());
				map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
				map.put("Valor:", valor);
				map.put("Contratista:", ContratoDS.Fields.completo_contra
						.toString());
				map.put("Supervisor:", ContratoDS.Fields.completo_supervisor
						.toString());
				createHtmlHead(map, 1);
				// The contract id goes into the form field's default and, further down, into
				// idCon. That step relies on generarFilterItems having already assigned idCon, or
				// setValue hits a null reference.
				getFilterForm().getField(
						LiquidacionUnilateralDS.Fields.id_contrato.toString())
						.setDefaultValue(
								getRecordItem().getAttribute(
										ContratoDS.Fields.id_contrato
												.toString()));
				getFilterForm().getField(
						LiquidacionUnilateralDS.Fields.id_contrato.toString())
						.setVisible(false);
				idCon.setValue(getRecordItem().getAttribute(
						ContratoDS.Fields.id_contrato.toString()));
			}
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Kept in a field so actualizarEstadoItem can later set the contract id on it, while it
		// stays hidden.
		idCon = new CcTextItem(
				LiquidacionUnilateralDS.Fields.id_contrato.toString(),
				"Contrato");
		idCon.setVisible(false);
		FormItem[] items = { idCon };
		return items;
	}

	@Override
	protected FormItem[] defineReplaceFieldItem() {

		CcDateItem fecha = new CcDateItem(
				LiquidacionUnilateralDS.Fields.fecha.toString(), "Fecha", false);

		CcTextItem nombreArchivo = new CcTextItem(
				LiquidacionUnilateralDS.Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);
		// Clicking the attachment field's icon opens an upload window under the acta_liquidacion
		// name. The window allows several files and is bound to nombreArchivo.
		WinModalFileUpload archivo = new WinModalFileUpload("acta_liquidacion",
				(TextItem) nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		nombreArchivo.setIcons(new FormItemIcon());
		nombreArchivo.addIconClickHandler(new IconClickHandler() {

			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();

			}
		});
		// The attachment is optional. The items are returned with the attachment first and the
		// date second.
		nombreArchivo.setRequired(false);

		FormItem[] items = { nombreArchivo, fecha };
		return items;
	}
}

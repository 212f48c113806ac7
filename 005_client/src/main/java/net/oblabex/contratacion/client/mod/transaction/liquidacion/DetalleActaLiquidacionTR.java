/*
 * Form screen over ActaLiquidacionDS for recording a contract's liquidation act, opened as a child
 * of another transaction. The filter form holds just a hidden contract id, and its filter button
 * is relabelled "Guardar". When the parent passes a record with the INICIALIZAR action,
 * actualizarEstadoItem builds a header of contract details and copies the contract id into that
 * hidden item. defineReplaceFieldItem supplies the editable fields: an attachment name filled
 * through an upload window, and a date.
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
import net.oblabex.contratacion.client.ds.transaction.ActaLiquidacionDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;

/**
 * Registro del acta de liquidación de un contrato
 */
public class DetalleActaLiquidacionTR extends FormularioDataSourceTR {
	// componentes
	CcTextItem idCon;
	private ListGridRecord record;

	/**
	 * constructor
	 */
	public DetalleActaLiquidacionTR() {
		// ActaLiquidacionDS is the DataSource this form reads and saves.
		super(ActaLiquidacionDS.getInstance());
		inicializar();
	}

	/**
	 * inicializar componentes en la clase
	 */
	private void inicializar() {
		// volver a transacción padre
		setVisibleVolverButton(true);
		// button3
		getButton3().setVisible(false);
		// button4
		getButton4().setVisible(false);
		// filtrar
		getFilterForm().setVisible(true);
		// FiltrarButton
		getFiltrarButton().setVisible(true);
		// The filter button is reused as the save action.
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		// titulo
		setTitulo("Registrar Acta");
	}

	/**
	 * habilita campos dependiendo de la transaccion padre
	 * 
	 */
	public void actualizarEstadoItem() {
		//llenado de forms
		if(getPadre() != null){
			// indicacion para una insercion 
			if(getAccionItem().equals(ConstanteItem.INICIALIZAR)){
				// Nothing is filled unless the parent supplied a record.
				if(getRecordItem() != null){
					// Format
					NumberFormat fmt = NumberFormat.getDecimalFormat();
					// Formats the contract value with the default decimal pattern. In an English
					// locale, 1500000.5 becomes "$1,500,000.5".
					String valor = "$"+ fmt.format(getRecordItem().getAttributeAsDouble("valor"));
					
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					// Values are field names from ContratoDS, except Valor, which is the formatted
					// amount; the LinkedHashMap keeps this label order.
					map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
					map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
					map.put("Valor:", valor);
					map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
					map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());
					
					createHtmlHead(map, 1);
					
					// contrato
					getFilterForm()
							.getField(
									ActaLiquidacionDS.Fields.id_contrato
											.toString())
							.setDefaultValue(
									getRecordItem()
											.getAttribute(
													ContratoDS.Fields.id_contrato
															.toString()));
					// The contract id is kept but hidden from the user.
					getFilterForm()
					.getField(
							ActaLiquidacionDS.Fields.id_contrato
									.toString()).setVisible(false);
					// Also sets the item's current value, not just its default, so the id is
					// present straight away.
					idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
				}
			}
		}
	}

	/**
	 * campos asociados al filtro items
	 * @return FormItem[]
	 */
		
	protected FormItem[] generarFilterItems() {
		// agregar id contrato para el acta liquidacion
		idCon = new CcTextItem(
				ActaLiquidacionDS.Fields.id_contrato.toString(),
				"Contrato");
		// Hidden item that carries id_contrato with the form.
		idCon.setVisible(false);
		// llenado de la matriz
		FormItem[] array = new FormItem[] { idCon };
		return array;
	}

	/**
	 * Campos FormItem y formularios relacionados con la actualizacion de un registro
	 * 
	 * @return FormItem[]
	 */
	protected FormItem[] defineReplaceFieldItem() {
		// Fecha
		CcDateItem fecha = new CcDateItem(ActaLiquidacionDS.Fields.fecha
				.toString(), "Fecha" , false);
		// Nombre adjunto archivo
		CcTextItem nombreArchivo = new CcTextItem(
				ActaLiquidacionDS.Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);
		// ventana de adj archivos
		WinModalFileUpload archivo = new WinModalFileUpload("acta_liquidacion",
				(TextItem) nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		// Allows several files in one upload.
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);

		// CAMPO NOMBRE RECIBIDO
		nombreArchivo.setIcons(new FormItemIcon[] { new FormItemIcon() });
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		// The attachment is optional.
		nombreArchivo.setRequired(false);
		// llenado de matriz
		FormItem[] array = new FormItem[] { nombreArchivo, fecha };
		return array;
	}
}

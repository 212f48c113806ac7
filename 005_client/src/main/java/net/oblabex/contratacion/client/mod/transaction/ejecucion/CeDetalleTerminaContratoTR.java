/*
 * Form for terminating a contract, fed by the termination request chosen in the parent. The filter
 * button is relabelled as a save button. On INICIALIZAR, actualizarEstadoItem writes a header from
 * the request's fields and presets a hidden id_solicitud_terminacion field in the filter form with
 * the request's id. defineReplaceFieldItem supplies a policy-approval date item and an attachment
 * item whose icon opens a multi-file upload window.
 */
package net.oblabex.contratacion.client.mod.transaction.ejecucion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.ds.transaction.SolicitudTerminacionDS;
import net.oblabex.contratacion.client.ds.transaction.TerminaContratoDS;

public class CeDetalleTerminaContratoTR extends FormularioDataSourceTR {

	public CeDetalleTerminaContratoTR() {
		super(TerminaContratoDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Terminar Contrato");
		setVisibleVolverButton(true);
		// The filter button is presented to the user as the save action, with its own title and
		// icon.
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
	}

	public void actualizarEstadoItem() {
		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Contrato No.:",
						SolicitudTerminacionDS.Fields.no_contrato.toString());
				map.put("Vigencia:",
						SolicitudTerminacionDS.Fields.id_anhos.toString());
				map.put("Contratista:",
						SolicitudTerminacionDS.Fields.completo_contra
								.toString());
				map.put("Supervisor:",
						SolicitudTerminacionDS.Fields.completo_supervisor
								.toString());
				createHtmlHead(map, 1);
				// Presets and then hides the request id, so it comes from the parent's record and
				// the user cannot change it.
				getFilterForm().getField(TerminaContratoDS.Fields.id_solicitud_terminacion.toString()).setDefaultValue(getRecordItem().getAttribute(SolicitudTerminacionDS.Fields.id_solicitud_terminacion.toString()));
				getFilterForm().getField(TerminaContratoDS.Fields.id_solicitud_terminacion.toString()).setVisible(false);
			}

		}
	}

	protected FormItem[] defineReplaceFieldItem() {
		final CcDateItem fecha_aprobacion_poliza = new CcDateItem(TerminaContratoDS.Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobación Póliza", false);
		
		final CcTextItem nombreArchivo = new CcTextItem(
				TerminaContratoDS.Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);
		// The upload window is bound to nombreArchivo, passed as a TextItem. Multi-load is
		// enabled, so several files can be chosen in one upload.
		final WinModalFileUpload archivo = new WinModalFileUpload(
				"terminacion", (TextItem) nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		
		// One default icon on the attachment item opens the upload window when clicked. The
		// attachment itself stays optional.
		nombreArchivo.setIcons(new FormItemIcon[] { new FormItemIcon() });
		nombreArchivo.addIconClickHandler(new IconClickHandler() {

			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		nombreArchivo.setRequired(false);

		FormItem[] array = {fecha_aprobacion_poliza,nombreArchivo};
		return array;
		
	}
}

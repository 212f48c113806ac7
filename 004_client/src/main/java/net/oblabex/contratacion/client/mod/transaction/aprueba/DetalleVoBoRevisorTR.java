/*
 * Builds an approval form on the VoBoRevisorDS data source, in which the filter form serves as the
 * entry form and its filter button is retitled "Guardar". A parent screen opens it by passing a
 * record with the INICIALIZAR action. actualizarEstadoItem then writes a header legend from that
 * record and copies the record's id_estudios_previos into a hidden field. defineReplaceFieldItem
 * supplies the form's items: an observation text area, an approval date and a hidden estado item.
 */
package net.oblabex.contratacion.client.mod.transaction.aprueba;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.VoBoRevisorDS;

public class DetalleVoBoRevisorTR extends FormularioDataSourceTR{

	public DetalleVoBoRevisorTR() {
		super(VoBoRevisorDS.getInstance());
	inicializar();	}

	
	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Aprobar");
	}

		public void actualizarEstadoItem() {
			// All three checks must hold. Without a parent, without the INICIALIZAR action or
			// without a passed record, the form is left untouched.
			if(this.getPadre() != null && this.getAccionItem().equals(ConstanteItem.INICIALIZAR) &&this.getRecordItem()!=null){
				
			
			// Keys are the visible labels and values are field names. LinkedHashMap keeps the
			// labels in insertion order.
			LinkedHashMap<String, String> dataLeyenda = new LinkedHashMap<String, String>();
			dataLeyenda.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
			dataLeyenda.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
			dataLeyenda.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
			this.createHtmlHead(dataLeyenda,1);
			// The hidden field links the approval to the parent's estudios previos without letting
			// the user see or edit the id.
			getFilterForm().getField(VoBoRevisorDS.Fields.id_estudios_previos.toString()).setValue(getRecordItem().getAttribute(VoBoRevisorDS.Fields.id_estudios_previos.toString()));
			getFilterForm().getField(VoBoRevisorDS.Fields.id_estudios_previos.toString()).setVisible(false);
			getFilterForm().getField(VoBoRevisorDS.Fields.fecha.toString()).setColSpan(4);
			}
		}
		
		@Override
		protected FormItem[] defineReplaceFieldItem() {
			TextAreaItem observaciones = new TextAreaItem(VoBoRevisorDS.Fields.observacion.toString());
			CcDateItem fecha_aprueba = new CcDateItem(VoBoRevisorDS.Fields.fecha.toString(), "Fecha Aprueba",false);
			CcTextItem estado = new CcTextItem("estado", "Estado");
			estado.setWidth(150);
			estado.setLength(20);
			// Hidden with a default of 1, so estado is filled without any input from the user.
			estado.setDefaultValue(1);
			estado.setVisible(false);
			observaciones.setWidth(350);
			observaciones.setColSpan(4);	
			// The array order is the order the three items are handed back to the base class.
			FormItem[] campos = {observaciones,fecha_aprueba,estado};
			return campos;
		}
}

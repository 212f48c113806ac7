/*
 * A form bound to ApruebaComiteDS that records a committee approval of an estudio previo. Its
 * filter form holds the entry fields, and its filter button is retitled "Guardar". When opened by
 * a parent with the INICIALIZAR action and a record, it shows a header about the process and links
 * the form to that record.
 */
package net.oblabex.contratacion.client.mod.transaction.aprueba;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.contratacion.client.ds.transaction.ApruebaComiteDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

public class DetalleApruebaComiteTR extends FormularioDataSourceTR {

	public DetalleApruebaComiteTR() {
		super(ApruebaComiteDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		// Volver is shown and buttons 3 and 4 are hidden, leaving the retitled filter button as
		// the form's action.
		this.setVisibleVolverButton(true);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.getFilterForm().setVisible(true);
		this.getFiltrarButton().setVisible(true);
		this.getFiltrarButton().setTitle("Guardar");
		this.getFiltrarButton().setIcon("./icon/ok.png");
		this.setTitulo("Aprobar");
	}

	@Override
	public void actualizarEstadoItem() {
		// With no parent there is no incoming record, so nothing is prepared.
		if (this.getPadre() == null) {
			// en este caso es el padre de si mismo
		} else {
			// getAccionItem() must be non-null here, because equals is called on it.
			if (this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (this.getRecordItem() != null) {
					// LinkedHashMap keeps insertion order, so the header lists Proceso No., Año.
					// and Modalidad in that order; each label maps to an EstudiosPreviosDS field
					// name.
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
					map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
					map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());					
					this.createHtmlHead(map, 1);
					// Copies the selected record's id_estudios_previos into the form and then
					// hides the field, so the key is filled in without the user being able to edit
					// it.
					this.getFilterForm().getField(ApruebaComiteDS.Fields.id_estudios_previos.toString()).setValue(this.getRecordItem().getAttribute(ApruebaComiteDS.Fields.id_estudios_previos.toString()));					
					this.getFilterForm().getField(ApruebaComiteDS.Fields.id_estudios_previos.toString()).setVisible(false);
					this.getFilterForm().getField(ApruebaComiteDS.Fields.fecha_aprueba.toString()).setColSpan(4);					
				}
			}
		}
	}

	

	@Override
	protected FormItem[] defineReplaceFieldItem() {
		TextAreaItem observaciones = new TextAreaItem(ApruebaComiteDS.Fields.observaciones.toString());		
		CcDateItem fecha_aprueba = new CcDateItem(ApruebaComiteDS.Fields.fecha_aprueba.toString(), "Fecha Aprueba", false);
		CcTextItem no_comite = new CcTextItem(ApruebaComiteDS.Fields.no_comite.toString(), "No. Comite");
		no_comite.setWidth(150);
		no_comite.setLength(20);
		// Only digit keystrokes are accepted, up to 20 characters.
		no_comite.setKeyPressFilter("[0-9]");


		observaciones.setWidth(350);
		observaciones.setColSpan(4);

		
		
		FormItem[] array = { observaciones,  fecha_aprueba, no_comite};
		return array;
	}

}

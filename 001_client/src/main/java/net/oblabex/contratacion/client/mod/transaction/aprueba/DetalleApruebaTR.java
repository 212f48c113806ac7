/*
 * Approval form for a previous-studies record, bound to the ApruebaEPDS data source. The
 * constructor reuses the inherited filter form as the input form and relabels its filter button as
 * a save button. defineReplaceFieldItem supplies the notes and approval-date fields. When a parent
 * opens the screen with the INICIALIZAR action and a record, actualizarEstadoItem builds the
 * header from that record and writes its id_estudios_previos into a hidden field, which ties the
 * saved approval to that record.
 */
package net.oblabex.contratacion.client.mod.transaction.aprueba;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.contratacion.client.ds.transaction.ApruebaEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

public class DetalleApruebaTR extends FormularioDataSourceTR {

	public DetalleApruebaTR() {
		super(ApruebaEPDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// The filter form stays visible because it holds the fields the user fills in here, and
		// its filter button is the submit control.
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Aprobar");

	}
 
	public void actualizarEstadoItem() {

		// Setup only happens when a parent opened this screen with INICIALIZAR; any other action
		// leaves the form as it was.
		if (getPadre() != null
				&& getAccionItem()
						.equals(ConstanteItem.INICIALIZAR)) {

			if (getRecordItem() != null) {

				// LinkedHashMap keeps insertion order, so the header shows number, year and
				// modality in that order; each value is the name of a field read from the record.
				LinkedHashMap<String, String> listaHeader = new LinkedHashMap<String, String>();

				listaHeader.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				listaHeader.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				listaHeader.put("Modalidad",EstudiosPreviosDS.Fields.descripcion_modal.toString());
 
				createHtmlHead(listaHeader, 1);

				// The id comes from the parent's record instead of being typed, and is then
				// hidden, so the user cannot change which record the approval belongs to.
				getFilterForm().getField(ApruebaEPDS.Fields.id_estudios_previos.toString()).setValue(
						getRecordItem().getAttribute(
								ApruebaEPDS.Fields.id_estudios_previos.toString()));
				getFilterForm().getField(ApruebaEPDS.Fields.id_estudios_previos.toString()).setVisible(false);
				getFilterForm().getField(ApruebaEPDS.Fields.fecha_aprueba.toString()).setColSpan(4);

			}

		}
	}
 
	/**
	 * These items replace the default items for fields of the same names; the date item gets its
	 * column span later, in actualizarEstadoItem.
	 */
	protected FormItem[] defineReplaceFieldItem() {
		TextAreaItem observaciones = new TextAreaItem(ApruebaEPDS.Fields.observaciones.toString());
		CcDateItem fecha_aprueba = new CcDateItem(ApruebaEPDS.Fields.fecha_aprueba.toString(), "Fecha Aprueba",false);
		observaciones.setWidth(350);
		observaciones.setColSpan(4);
 
		
		FormItem[] fields = { observaciones , fecha_aprueba   };
		return fields;
	}

 
}

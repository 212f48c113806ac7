/*
 * Form, opened as a child transaction, that records a reviewer's rejection of an estudio previo
 * through ApruebaRevisorDS, the data source DetalleApruebaRevisorTR also uses. It follows the same
 * sequence: constructor setup with the filter button relabelled Guardar, actualizarEstadoItem
 * filling the header and hidden id on INICIALIZAR, and defineReplaceFieldItem giving the entry
 * items. It differs only in titles, the estado value and a required observation.
 */
package net.oblabex.contratacion.client.mod.transaction.aprueba;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.contratacion.client.ds.transaction.ApruebaRevisorDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;

public class DetalleRechazaRevisorTR extends FormularioDataSourceTR {

	/** Contructor de la clase.
	 */
	public DetalleRechazaRevisorTR() {
		super(ApruebaRevisorDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		
		setTitulo("Rechazar");
	}
	
	/**
	 * Runs only with a parent, the INICIALIZAR action and a record item. The ordered map makes the
	 * header show Proceso No., Año. and Modalidad in that order.
	 */
	public void actualizarEstadoItem() {
		if(getPadre() != null){
			if(getAccionItem().equals(ConstanteItem.INICIALIZAR)){
				if(getRecordItem() != null){
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
					map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
					map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
					
					createHtmlHead(map, 1);
					// The estudio previo id comes from the record passed in, then is hidden, so
					// the user cannot edit which estudio is rejected.
					getFilterForm().getField(ApruebaRevisorDS.Fields.id_estudios_previos.toString()).setValue(
							getRecordItem().getAttribute(ApruebaRevisorDS.Fields.id_estudios_previos.toString()));
					
					getFilterForm().getField(ApruebaRevisorDS.Fields.id_estudios_previos.toString()).setVisible(false);
					getFilterForm().getField(ApruebaRevisorDS.Fields.fecha.toString()).setColSpan(4);
					
				}
			}
		}
	}
	
	/** Metodo para definir los items del reemplazo.
	 */
	protected FormItem[] defineReplaceFieldItem() {

		// Item de Observaciones
		TextAreaItem observaciones = new TextAreaItem(ApruebaRevisorDS.Fields.observacion.toString());
		
		// Item de fecha
		CcDateItem fecha_aprueba = new CcDateItem(ApruebaRevisorDS.Fields.fecha.toString(), "Fecha Rechaza", false);
		
		// Item de Estado
		CcTextItem estado = new CcTextItem("estado", "Estado");
		estado.setWidth(150);
		estado.setLength(20);
		// estado 2 tells a rejection apart from the approval form's 1 in the same data source.
		estado.setDefaultValue(2);
		estado.setVisible(false);

		observaciones.setWidth(350);
		observaciones.setColSpan(4);
		// Required, so validation refuses an empty observation; a rejection needs a reason while
		// an approval does not.
		observaciones.setRequired(true);
		
		return new FormItem[] { observaciones, fecha_aprueba, estado };
	}
	
	
	
}

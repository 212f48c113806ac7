/*
 * Form, opened as a child transaction, that records a reviewer's approval of an estudio previo
 * through ApruebaRevisorDS. The constructor binds the data source and sets up the screen,
 * relabelling the filter button Guardar so the filter form acts as the entry form.
 * actualizarEstadoItem loads the header and the record id when called with INICIALIZAR.
 * defineReplaceFieldItem supplies the observation, date and hidden estado items saved with it.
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

public class DetalleApruebaRevisorTR extends FormularioDataSourceTR {

	/** Contructor de la clase.
	 */
	public DetalleApruebaRevisorTR() {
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
		
		setTitulo("Aprobar");
	}
	
	/**
	 * Does nothing unless there is a parent, the action is INICIALIZAR and a record item is set.
	 * The LinkedHashMap keeps insertion order, so the header lists Proceso No., Año. and Modalidad
	 * in that order, each label paired with the record field it shows.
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
					// Copies id_estudios_previos from the record into a form item and then hides
					// it, tying the save to that estudio previo. The item is not among those
					// defineReplaceFieldItem returns.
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
		CcDateItem fecha_aprueba = new CcDateItem(ApruebaRevisorDS.Fields.fecha.toString(), "Fecha Aprueba", false);
		
		// Item de Estado
		CcTextItem estado = new CcTextItem("estado", "Estado");
		estado.setWidth(150);
		estado.setLength(20);
		// The hidden estado defaults to 1, the approval value; DetalleRechazaRevisorTR saves 2
		// through the same ApruebaRevisorDS.
		estado.setDefaultValue(1);
		estado.setVisible(false);

		observaciones.setWidth(350);
		// Observations are optional here, unlike in both rejection forms.
		observaciones.setColSpan(4);
		
		return new FormItem[] { observaciones, fecha_aprueba, estado };
	}
	
	
	
}

/*
 * Form opened by the Rechazar button of CabeceraVoBoRevisorTR to reject the VoBo of an estudio
 * previo through VoBoRevisorDS. The constructor binds that data source and sets up the screen,
 * turning the filter button into Guardar so the filter form serves for entry. The parent invokes
 * it with INICIALIZAR and the selected row as record item. actualizarEstadoItem then shows a
 * header and stores the row's id in a hidden item, and defineReplaceFieldItem supplies the
 * required observation, the date and the hidden estado.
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

/** 
 * Clase para rechazar un VoBo. solo revisores
 */
public class DetalleRechazaVoBoRevisorTR extends FormularioDataSourceTR{

	/** Contructor de la clase.
	 */
	public DetalleRechazaVoBoRevisorTR() {
		super(VoBoRevisorDS.getInstance());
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
	 * Skips all setup without a parent, without the INICIALIZAR action or without a record item.
	 * The LinkedHashMap keeps the header labels in insertion order, each paired with the
	 * EstudiosPreviosDS field whose value it shows.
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
					// The id is read from the grid row passed by CabeceraVoBoRevisorTR and kept in
					// a hidden item, so the rejection is tied to that estudio previo. The item is
					// not among those defineReplaceFieldItem returns.
					getFilterForm().getField(VoBoRevisorDS.Fields.id_estudios_previos.toString()).setValue(
							getRecordItem().getAttribute(VoBoRevisorDS.Fields.id_estudios_previos.toString()));
					
					getFilterForm().getField(VoBoRevisorDS.Fields.id_estudios_previos.toString()).setVisible(false);
					// The date item spans four columns, matching observaciones.
					getFilterForm().getField(VoBoRevisorDS.Fields.fecha.toString()).setColSpan(4);
					
				}
			}
		}
	}
	
	/** Metodo para definir los items del reemplazo.
	 */
	protected FormItem[] defineReplaceFieldItem() {

		// Item de Observaciones
		TextAreaItem observaciones = new TextAreaItem(VoBoRevisorDS.Fields.observacion.toString());
		
		// Item de fecha
		CcDateItem fecha_aprueba = new CcDateItem(VoBoRevisorDS.Fields.fecha.toString(), "Fecha Rechaza VoBo", false);
		
		// Item de Estado
		CcTextItem estado = new CcTextItem("estado", "Estado");
		estado.setWidth(150);
		estado.setLength(20);
		// The hidden estado 2 marks this as a rejection. DetalleVoBoRevisorTR saves 1 through
		// the same VoBoRevisorDS.
		estado.setDefaultValue(2);
		estado.setVisible(false);

		observaciones.setWidth(350);
		observaciones.setColSpan(4);
		// Required, so a VoBo rejection cannot pass validation without an observation.
		observaciones.setRequired(true);
		
		return new FormItem[] { observaciones, fecha_aprueba, estado };
	}
	
}

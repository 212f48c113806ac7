/*
 * Form for replacing the supervisor of a previous study, with fields for the former and the new
 * supervisor, a modification date and a reason. When the parent initializes it,
 * actualizarEstadoItem shows a header, writes the study id and the record's current supervisor
 * into the form, and hides the study id and id_mae_ter fields. Unlike the other detail views it
 * runs no filter after initialization.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.contratacion.client.ds.transaction.ActualizaAbogadoDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.ModificaSupervisorDS;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class DetalleModificaSupervisorTR extends FormularioDataSourceTR {
	
	public DetalleModificaSupervisorTR() {
		super(ModificaSupervisorDS.getInstance());
		init();
	}
	
	private void init() {
		setTitulo("Modificar Supervisor");
	}

	/**
	 * Returns four items in display order; actualizarEstadoItem finds the former supervisor by the
	 * literal name id_supervisor_ini set here.
	 */
	@Override
	protected FormItem[] defineReplaceFieldItem() {
		CcMaeTer supervisor_ant = new CcMaeTer();
		supervisor_ant.setTitle("Supervisor Anterior");
		supervisor_ant.setName("id_supervisor_ini");
		
		CcMaeTer supervisor_nuevo = new CcMaeTer();
		supervisor_nuevo.setTitle("Supervisor Nuevo");
		supervisor_nuevo.setName("id_supervisor_new");
		
		// The date and reason items take their names from ActualizaAbogadoDS fields, not from
		// ModificaSupervisorDS.
		CcDateItem fecha_modificacion = new CcDateItem(
				ActualizaAbogadoDS.Fields.fecha_modificacion.toString(), "Fecha Modificacion", false);	
		
        TextAreaItem motivo_actualiza = new TextAreaItem(
				ActualizaAbogadoDS.Fields.motivo_actualiza.toString(), "Motivo Actualizacion");
		
		FormItem[] items = {supervisor_ant, supervisor_nuevo, fecha_modificacion, motivo_actualiza};
		return items;
	}
	
	public void actualizarEstadoItem() {
		// Acts only when a parent is set and the action is INICIALIZAR; with no record item it
		// does nothing further.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR) ) {
			if (getRecordItem() != null) {
				LinkedHashMap<String, String> listMap = new LinkedHashMap<String, String>();
				listMap.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				listMap.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				listMap.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
				createHtmlHead(listMap, 1);
				
			// Fields are looked up by literal name, so renaming a form item means updating these
			// lookups too.
			getFilterForm()
				.getField("id_estudios_previos")
				.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			getFilterForm().getField("id_estudios_previos").setVisible(false);
			// Pre-fills the former supervisor from the study's current id_supervisor and leaves
			// the new supervisor for the user to choose.
			getFilterForm().getField("id_supervisor_ini")
				.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_supervisor.toString()));
			getFilterForm().getField("id_mae_ter").setVisible(false);
			}
		}
	}
}

/*
 * Form for reassigning the lawyer on an Estudios Previos record through ActualizaAbogadoDS. It
 * shows the current lawyer read-only next to a selector for the new one, a disabled modification
 * date and a reason text area. When a parent opens it with INICIALIZAR and a record,
 * actualizarEstadoItem writes a summary header, copies the record's id and current lawyer into the
 * form, and hides fields the user should not edit.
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
import net.oblabex.contratacion.client.mod.cc.CcAbogado;

public class CeDetalleActualizaAbogadoTR extends FormularioDataSourceTR {

    public CeDetalleActualizaAbogadoTR() {
	super(ActualizaAbogadoDS.getInstance());
	init();
    }

    private void init() {
	setTitulo("Asignar Abogado");

    }

    @Override
    protected FormItem[] defineReplaceFieldItem() {
		CcAbogado abogado_ant = new CcAbogado();
		abogado_ant.setTitle("Abogado Actual");
		// The name id_abogado_ant is how actualizarEstadoItem finds this item to fill it from the
		// record's id_abogado.
		abogado_ant.setName("id_abogado_ant");
		abogado_ant.setDisabled(true);
		
		CcAbogado abogado_nuevo = new CcAbogado();
		abogado_nuevo.setTitle("Asignar Abogado");
		abogado_nuevo.setName("id_abogado_nuevo");
		
		CcDateItem fecha_modificacion = new CcDateItem(
			ActualizaAbogadoDS.Fields.fecha_modificacion.toString(),
			"Fecha Modificacion", false);
		fecha_modificacion.setColSpan(2);
		// Disabled, so the user cannot enter the date here.
		fecha_modificacion.setDisabled(true);
		
		TextAreaItem motivo_actualiza = new TextAreaItem(
			ActualizaAbogadoDS.Fields.motivo_actualiza.toString(),
			"Motivo Actualizacion");
		motivo_actualiza.setWidth("100%");
		motivo_actualiza.setHeight(150);
	
		FormItem[] items = { 
			abogado_ant, abogado_nuevo, fecha_modificacion,motivo_actualiza };
		return items;
    }

    public void actualizarEstadoItem() {
		// Setup runs only when a parent opened the form with INICIALIZAR. equals is called on
		// getAccionItem, so an action must be set whenever a parent exists.
		if (getPadre() != null
			&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
		    if (getRecordItem() != null) {
			    LinkedHashMap<String, String> datosRecord = new LinkedHashMap<String, String>();
				// Each entry maps a header label to an EstudiosPreviosDS field name, not to a
				// value. LinkedHashMap keeps the labels in the order they were added.
				datosRecord.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				datosRecord.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				datosRecord.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
				createHtmlHead(datosRecord, 1);
			
				getFilterForm().getField("id_estudios_previos").setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				// The process id is filled in and then hidden: it ties the change to the record
				// but is not editable.
				getFilterForm().getField("id_estudios_previos").setVisible(false);
				getFilterForm().getField("id_abogado_ant").setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_abogado.toString()));
				// Hides id_mae_ter, which is not one of the items defined in
				// defineReplaceFieldItem.
				getFilterForm().getField("id_mae_ter").setVisible(false);
		    }
		}
    }



}

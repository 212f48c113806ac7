/*
 * Form for changing the responsible party on an Estudios Previos record through
 * ActualizaResponsableDS. It shows a previous responsible, a new responsible, a modification date
 * and a reason text area. When a parent opens it with INICIALIZAR and a record,
 * actualizarEstadoItem builds a summary header, fills the hidden process id and the previous
 * responsible from the record, and hides id_mae_ter.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.contratacion.client.ds.transaction.ActualizaAbogadoDS;
import net.oblabex.contratacion.client.ds.transaction.ActualizaResponsableDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class CeDetalleActualizaResponsableTR extends FormularioDataSourceTR {
    
    public CeDetalleActualizaResponsableTR() {
	super(ActualizaResponsableDS.getInstance());
	init();
    }

    private void init() {
	setTitulo("Actualizar Responsable");

    }

    @Override
    protected FormItem[] defineReplaceFieldItem() {
	CcMaeTer responsable_ant = new CcMaeTer();
	responsable_ant.setTitle("Responsable Anterior");
	// The name id_responsable_ant must match the lookup in actualizarEstadoItem, which fills the
	// item from the record's responsable field.
	responsable_ant.setName("id_responsable_ant");
	
	CcMaeTer responsable_nuevo = new CcMaeTer();
	responsable_nuevo.setTitle("Responsable Nuevo");
	responsable_nuevo.setName("id_responsable_nuevo");
	
	// The date and reason field names come from ActualizaAbogadoDS.Fields, not
	// ActualizaResponsableDS.
	CcDateItem fecha_modificacion = new CcDateItem(
		ActualizaAbogadoDS.Fields.fecha_modificacion.toString(),
		"Fecha Modificacion", false);
	
	TextAreaItem motivo_actualiza = new TextAreaItem(
		ActualizaAbogadoDS.Fields.motivo_actualiza.toString(),
		"Motivo Actualizacion");
	motivo_actualiza.setWidth("100%");
	motivo_actualiza.setHeight(150);

	FormItem[] items = { 
		responsable_ant, responsable_nuevo, fecha_modificacion,motivo_actualiza };
	return items;
    }

    public void actualizarEstadoItem() {
		// No setup is done unless a parent exists and the action is INICIALIZAR. getAccionItem
		// must not be null at that point, because equals is called on it.
		if (getPadre() != null
			&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
		    if (getRecordItem() != null) {
			    LinkedHashMap<String, String> datosRecord = new LinkedHashMap<String, String>();
				// Each label is mapped to an EstudiosPreviosDS field name, not a value. Insertion
				// order is the header order.
				datosRecord.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				datosRecord.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				datosRecord.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
				createHtmlHead(datosRecord, 1);
			
				getFilterForm().getField("id_estudios_previos").setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				// Filled and then hidden, so the update stays tied to the selected process without
				// the user seeing or editing the id.
				getFilterForm().getField("id_estudios_previos").setVisible(false);
				// Prefills the previous responsible from the record's responsable attribute.
				getFilterForm().getField("id_responsable_ant").setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.responsable.toString()));
				getFilterForm().getField("id_mae_ter").setVisible(false);
		    }
		}
    }

}

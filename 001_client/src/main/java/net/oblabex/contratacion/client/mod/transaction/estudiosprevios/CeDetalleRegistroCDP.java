/*
 * Editor for attaching CDPs to an Estudios Previos process through RegistrarCDPDS. It uses no
 * visible filter: a hidden idEP item carries the process id. When a parent opens the screen with
 * INICIALIZAR and a record, actualizarEstadoItem writes a header, fixes the process id on the edit
 * form, restricts the project list to that process, adds a warning for CDPs already in use, and
 * then runs the filter. eventoBoton2 adds field hiding and disabling on top of the base behaviour.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.RegistrarCDPDS;
import net.oblabex.contratacion.client.mod.cc.CcCDP;
import net.oblabex.contratacion.client.mod.cc.CcProyectoEP;

public class CeDetalleRegistroCDP extends CompoundEditorTR {

    /**
     * Created in generarFilterItems and written in actualizarEstadoItem, so generarFilterItems
     * must run before the first initialization.
     */
    CcTextItem idEP;
    private ListGridRecord record;
    CcProyectoEP proyecto;
    CcCDP cdp;

    public CeDetalleRegistroCDP() {
	super(RegistrarCDPDS.getInstance());
	init();
    }

    @Override
    protected void eventoBoton2() {
	super.eventoBoton2();
	// After the base handling, the project field is hidden and the CDP field disabled, so neither
	// can be changed after this action.
	editForm.getField(RegistrarCDPDS.Fields.id_cpo_ep.toString()).setVisible(false);
	editForm.getField(RegistrarCDPDS.Fields.id_cdp.toString()).disable();
    }

    private void init() {
	setTitulo("Registro de CDP");
	setVisibleVolverButton(true);
	// The filter form and its button are hidden; only the hidden idEP value set in
	// actualizarEstadoItem feeds the filter.
	getFilterForm().setVisible(false);
	getFiltrarButton().setVisible(false);
	getButton3().setVisible(true);

    }


    @Override
    public void actualizarEstadoItem() {
	if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
		if (getRecordItem() != null) {
		    LinkedHashMap<String, String> datosRecord = new LinkedHashMap<String, String>();
		    datosRecord.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
		    datosRecord.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
		    datosRecord.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
		    	createHtmlHead(datosRecord, 1);
			// Set as the field default and then hidden, so the user cannot change which process
			// the CDP belongs to.
			editForm.getField(RegistrarCDPDS.Fields.id_estudios_previos.toString()).setDefaultValue(getRecordItem()
				.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			editForm.getField(RegistrarCDPDS.Fields.id_estudios_previos.toString()).setVisible(false);
			editForm.getField(RegistrarCDPDS.Fields.id_cdp.toString()).setVisible(false);
			
			
		    	// The cast requires the id_cpo_ep editor to be a CcProyectoEP. Its options are
		    	// then limited to projects whose id_estudios_previos matches the record.
		    	proyecto = (CcProyectoEP) editForm.getField(RegistrarCDPDS.Fields.id_cpo_ep.toString());
		    proyecto.setName("id_cpo_ep");
			proyecto.addAttributeFilter(RegistrarCDPDS.Fields.id_estudios_previos.toString(), 
				getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			
			cdp = (CcCDP) editForm.getField(RegistrarCDPDS.Fields.id_cdp.toString());
			// Avisa si el CDP elegido ya esta asignado a otro proceso
			cdp.addChangedHandler(new ChangedHandler() {
			    
			    public void onChanged(ChangedEvent event) {
        			// Only a message is shown and the choice is kept. For example, a selected CDP
        			// with cantidad "2" triggers the warning, and one with "0" does not.
        			if(cdp.getSelectedRecord() != null){
        			    Record cdps = cdp.getSelectedRecord();
        			    if(!cdps.getAttributeAsString("cantidad").equals("0")){
        				SC.say("El CDP ya se esta utilizando en otro proceso. Verifique antes de continuar");  
        			    }
        			}
			    }
			});
			
			// Puts the process id into the hidden filter item so the filter run below carries it.
			idEP.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		}

		// Runs for every INICIALIZAR call from a parent, even with no record; in that case idEP
		// keeps its earlier value.
		eventoFiltrarTransaction();
	}
    }

    @Override
    protected FormItem[] generarFilterItems() {
	idEP = new CcTextItem(RegistrarCDPDS.Fields.id_estudios_previos.toString(), "Proceso");
	idEP.setVisible(false);

	FormItem[] items = { idEP};
	return items;
    }

    @Override
    protected FormItem[] filterFechas() {
	// Returns null, so no date filter items are defined.
	return null;
    }

    @Override
    protected String defineServicioJasper() {
	// Returns null, so no report service name is defined.
	return null;
    }
    
    

}

/*
 * Edits the stages registered for one selection process, as a child screen opened with the
 * parent's process record. When the parent sends INICIALIZAR, actualizarEstadoItem does four
 * things: it builds a header from that record, ties the hidden id_seleccion_ep field of the edit
 * form to the process, narrows the CcEtapaModSel stage picker to the process's modality and id,
 * and filters the grid through the hidden idSel item. After a save or button 1, the picker is
 * cleared and fetched again with the same two filters. Button 2 is titled Editar and hands the
 * selected row to SeleccionEtapaDS for validation.
 */
package net.oblabex.contratacion.client.mod.transaction.seleccion;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.InfEstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEtapaDS;
import net.oblabex.contratacion.client.mod.cc.CcEtapaModSel;

public class CeDetalleEtapasTR extends CompoundEditorTR { 

	/**
	 * Hidden filter item created in generarFilterItems; actualizarEstadoItem relies on it having
	 * been created there before it writes the process id into it.
	 */
	CcTextItem idSel;

	
	public CeDetalleEtapasTR() {
		super(SeleccionEtapaDS.getInstance());
		init();
	}
	
	private void init() {
		setTitulo("Registro de Etapas");
		setVisibleVolverButton(true);
		this.getButton2().setTitle("Editar"); 
		this.getButton3().setVisible(false); 
		this.getButton4().setVisible(false); 
		this.getButton3().setIcon("./icon/add.png");
		this.getButton4().setIcon("./icon/add.png");
		this.getButton3().setWidth(150);
		this.getButton4().setWidth(150); 
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
	}
	public void actualizarEstadoItem() {
		// Without a parent there is no process record to read, so neither the form nor the grid is
		// set up.
		if (this.getPadre() == null){
   		 return;
   	 }
   	 if (this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
   		 if(this.getRecordItem()!=null){
   			 // Keys are header labels and values are field names read from the parent record; a
   			 // LinkedHashMap keeps the labels in the order they are put.
   			 LinkedHashMap<String, String> encabezado = new LinkedHashMap<String, String>();
   				encabezado.put("Proceso No.", InfEstudiosPreviosDS.Fields.proceso.toString());
   				encabezado.put("Modalidad", InfEstudiosPreviosDS.Fields.completo_modalidad.toString());
   				encabezado.put("Fecha Inicio:", SeleccionEPDS.Fields.fecha_inicio.toString());
   				createHtmlHead(encabezado, 1); 
   				// A default value rather than a plain value, so each new row created in the edit
   				// form carries the parent process id; the field is then hidden so the user cannot
   				// change that link.
   				editForm.getField(SeleccionEtapaDS.Fields.id_seleccion_ep.toString())
   				.setDefaultValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
   				editForm.getField(SeleccionEtapaDS.Fields.id_seleccion_ep.toString()).setVisible(false);
   				// Restricts the stage choices to the process's modality and to the process itself,
   				// both taken from the parent record.
   				CcEtapaModSel field = (CcEtapaModSel) editForm.getField(SeleccionEtapaDS.Fields.id_etapa_modalidad.toString());
   				field.addAttributeFilter(SeleccionEtapaDS.Fields.id_modalidad_sel.toString(), getRecordItem().getAttribute(SeleccionEPDS.Fields.id_modalidad_sel.toString()));
   				field.addAttributeFilter(SeleccionEtapaDS.Fields.id_seleccion_ep.toString(), getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
   				field.setColSpan(4);
   				// Set before eventoFiltrarTransaction, so the hidden filter item already holds the
   				// process id when the grid is filtered.
   				idSel.setValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
   		 }
   		 eventoFiltrarTransaction();
   	 }
    }
	@Override
	protected void eventoGuardar() {
		// The base save runs first; the picker is then emptied and its options fetched again with
		// the same modality and process filters, so the next entry starts blank.
		super.eventoGuardar();
		 
		CcEtapaModSel field = (CcEtapaModSel) editForm.getField(SeleccionEtapaDS.Fields.id_etapa_modalidad.toString());
		field.clearValue();
		field.redraw();
		field.addAttributeFilter(SeleccionEtapaDS.Fields.id_modalidad_sel.toString(), getRecordItem().getAttribute(SeleccionEPDS.Fields.id_modalidad_sel.toString()));
		field.addAttributeFilter(SeleccionEtapaDS.Fields.id_seleccion_ep.toString(), getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
		field.setColSpan(4);
		field.fetchData(); 
	}
	@Override
	protected void eventoBoton1() {
		// Same picker reset as after a save, applied once the base handling of button 1 has run.
		super.eventoBoton1();
		CcEtapaModSel field = (CcEtapaModSel) editForm.getField(SeleccionEtapaDS.Fields.id_etapa_modalidad.toString());
		field.clearValue(); 
		field.redraw();
		field.addAttributeFilter(SeleccionEtapaDS.Fields.id_modalidad_sel.toString(), getRecordItem().getAttribute(SeleccionEPDS.Fields.id_modalidad_sel.toString()));
		field.addAttributeFilter(SeleccionEtapaDS.Fields.id_seleccion_ep.toString(), getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
		field.setColSpan(4);
		field.fetchData(); 
	}
	

	@Override
	protected FormItem[] generarFilterItems() {
		idSel = new CcTextItem(SeleccionEPDS.Fields.id_seleccion_ep.toString(), "Proceso de Selección");		
		idSel.setVisible(false);	
		 
		return new FormItem[] {idSel };
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	/**
	 * Hides the edit layout on every selection change; with no row selected, buttons 3 and 4 are
	 * also disabled.
	 */
	protected void cambiaSelectedRecord(ListGridRecord record) {
		this.hideEditLayout(null);
		this.record = record;
		if(record == null){
			getButton4().disable();
			getButton3().disable();
			return;
		}
	}
 
	@Override
	protected void eventoBoton2() {
		super.eventoBoton2();
		// The selected row is wrapped in a one-element array because validarCampos takes an array
		// of records.
		Record r = this.getSelectedRecord();
		Record [] array_record=new Record[1];
		array_record[0]=r;
		SeleccionEtapaDS.getInstance().validarCampos(array_record);
	}
	private ListGridRecord record;

}

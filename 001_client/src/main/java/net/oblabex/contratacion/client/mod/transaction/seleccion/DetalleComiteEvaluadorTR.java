/*
 * Registers the evaluation committee for one selection process, as a child screen opened with the
 * parent's process record. On INICIALIZAR it shows a header with process number, modality and
 * start date. It defaults and hides id_seleccion_ep in the edit form, so new members are tied to
 * the process. It then sets the same id on the hidden idSel filter item before filtering the grid.
 * The filter form and buttons 3 and 4 are hidden.
 */
package net.oblabex.contratacion.client.mod.transaction.seleccion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ComiteEvaluadorDS;
import net.oblabex.contratacion.client.ds.transaction.InfEstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;

public class DetalleComiteEvaluadorTR extends CompoundEditorTR { 

	public DetalleComiteEvaluadorTR() {
		super(ComiteEvaluadorDS.getInstance());
		init();
	}
	/**
	 * Hidden filter item from generarFilterItems that carries the process id for the grid filter.
	 */
	CcTextItem idSel;
	private void init() {
		setTitulo("Registro de Comite");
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
		// Returns early when opened without a parent, leaving the edit form and the filter
		// untouched.
		if (this.getPadre() == null){
   		 return;
   	 }
   	 if (this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
   		 if(this.getRecordItem()!=null){
   			 LinkedHashMap<String, String> encabezado = new LinkedHashMap<String, String>();
   				encabezado.put("Proceso No.", InfEstudiosPreviosDS.Fields.proceso.toString());
   				encabezado.put("Modalidad", InfEstudiosPreviosDS.Fields.completo_modalidad.toString());
   				encabezado.put("Fecha Inicio:", SeleccionEPDS.Fields.fecha_inicio.toString());
   				createHtmlHead(encabezado, 1); 
   			 // A default value rather than a value, so it applies to each new committee row
   			 // created in the form.
   			 editForm.getField(ComiteEvaluadorDS.Fields.id_seleccion_ep.toString())
   				.setDefaultValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
   				editForm.getField(ComiteEvaluadorDS.Fields.id_seleccion_ep.toString()).setVisible(false); 
   				idSel.setValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
   		 }  
   		// Called after idSel is set, so the filter uses the current process id; it also runs when
   		// no record was passed.
   		eventoFiltrarTransaction();
   	 }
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
	private ListGridRecord record;

}

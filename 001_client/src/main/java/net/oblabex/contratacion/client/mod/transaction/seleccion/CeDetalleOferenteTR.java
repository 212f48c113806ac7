/*
 * Edits the bidders registered for one stage of a selection process, as a child screen opened with
 * the parent's stage record. On INICIALIZAR it shows a header with the stage's year, process,
 * modality, start date and stage description. It links new rows to the stage through the hidden
 * id_seleccion_etapa field and filters the grid by that id through the hidden idSel item. It then
 * hides the header layout of the screen two levels up.
 */
package net.oblabex.contratacion.client.mod.transaction.seleccion;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEtapaDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionOferenteDS;

public class CeDetalleOferenteTR extends CompoundEditorTR { 

	public CeDetalleOferenteTR() {
		super(SeleccionOferenteDS.getInstance());
		init();
	}
	/**
	 * Hidden filter item built in generarFilterItems; actualizarEstadoItem gives it the stage id.
	 */
	CcTextItem idSel;
	private void init() {
		setTitulo("Registro de Oferentes");
		setVisibleVolverButton(true);
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
	}
	public void actualizarEstadoItem() {
		if (this.getPadre() == null){
   		 return;
   	 }
   	 if (this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
   		 if(this.getRecordItem()!=null){
   			LinkedHashMap<String, String> encabezado = new LinkedHashMap<String, String>();
				encabezado.put("Vigencia:", SeleccionEtapaDS.Fields.id_anhos.toString());
				encabezado.put("Proceso:", SeleccionEtapaDS.Fields.no_proceso.toString());
				encabezado.put("Modalidad de Selección:", SeleccionEtapaDS.Fields.descripcion_modalidad.toString());
				encabezado.put("Fecha Inicio:", SeleccionEtapaDS.Fields.fecha_inicio.toString());
				encabezado.put("Etapa:", SeleccionEtapaDS.Fields.descripcion_etapa.toString()); 
				createHtmlHead(encabezado, 1); 
   			 // A default value, so each new bidder row is saved under the parent stage; the field
   			 // is hidden so that link cannot be edited.
   			 editForm.getField(SeleccionOferenteDS.Fields.id_seleccion_etapa.toString())
   				.setDefaultValue(getRecordItem().getAttribute(SeleccionEtapaDS.Fields.id_seleccion_etapa.toString())); 
   				editForm.getField(SeleccionOferenteDS.Fields.id_seleccion_etapa.toString()).setVisible(false); 
   				idSel.setValue(getRecordItem().getAttribute(SeleccionEtapaDS.Fields.id_seleccion_etapa.toString()));
   		 }  
   		// Runs on every INICIALIZAR that has a parent, even without a record; when a record
   		// exists, idSel has already been set.
   		eventoFiltrarTransaction();
   		// Requires the parent to have its own parent; that grandparent's header is hidden after
   		// the filter is launched.
   		this.getPadre().getPadre().hideHeadLayout(null); 
   	 }
    }
	@Override
	protected FormItem[] generarFilterItems() {
		idSel = new CcTextItem(SeleccionOferenteDS.Fields.id_seleccion_etapa.toString(), "Etapa de Selección");	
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

/*
 * Edits the CDP entries of one estudio previo, opened by a parent transaction with the INICIALIZAR
 * action and the selected estudio previo record. actualizarEstadoItem builds the header from that
 * record, presets and hides the estudio previo field, and restricts the project item to that
 * estudio previo. It also keeps a reference to the CDP item and filters the list by the same id.
 * The two button overrides adjust those edit-form items around the base behavior.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.RegistrarCDPDS;
import net.oblabex.contratacion.client.mod.cc.CcCDP;
import net.oblabex.contratacion.client.mod.cc.CcProyectoEP;

/**
 * 
 * Transacción que Registra la seccion de CDP en el EP
 *
 */
public class CeDetalleRegistroCDP extends CompoundEditorTR {

	/**
	 * Hidden filter item created in generarFilterItems; actualizarEstadoItem sets it to the
	 * estudio previo id before filtering.
	 */
	CcTextItem idEP;
	private ListGridRecord record;
	CcProyectoEP proyecto;
	CcCDP cdp;
	/**
	 * Id saved by actualizarEstadoItem and reapplied as the project filter on every click of
	 * button 1.
	 */
	private String id_estudio_previo;


	public CeDetalleRegistroCDP() {
		super(RegistrarCDPDS.getInstance());        
		init();
	}
	
	@Override
	protected void eventoBoton2(){
		super.eventoBoton2();
		// Applied after the base action, so these are the last settings made to the two items.
		editForm.getField(RegistrarCDPDS.Fields.id_cpo_ep.toString()).setVisible(false);
		editForm.getField(RegistrarCDPDS.Fields.id_cdp.toString()).disable();
	}
	
	@Override
	protected void eventoBoton1(){		
		// The project filter is reapplied before the base action runs; if actualizarEstadoItem has
		// never run with a record, id_estudio_previo is still null here.
		proyecto = (CcProyectoEP)editForm.getField(RegistrarCDPDS.Fields.id_cpo_ep.toString());
		proyecto.setName("id_cpo_ep");
		proyecto.addAttributeFilter(RegistrarCDPDS.Fields.id_estudios_previos.toString(), id_estudio_previo);		
		super.eventoBoton1();
	}

	private void init() {
		setTitulo("Registro de CDP");
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		getButton3().setVisible(true);
	}

	public void actualizarEstadoItem() {
		// Acts only when opened by a parent with INICIALIZAR; the filter at the end runs even when
		// no record was passed.
		if (getPadre() != null	&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

			if(getRecordItem()!=null){
				// A LinkedHashMap keeps the header entries in the order they are put.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Id. EP", EstudiosPreviosDS.Fields.id_estudios_previos.toString());
				Date temp = getRecordItem().getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_creacion.toString());
				
				map.put("Fecha EP", DateToolSH.formatDate(temp));
				map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
				NumberFormat nf = NumberFormat.getFormat("#,##0.00");
				// Double.parseDouble throws if the valor attribute is missing or not numeric; with
				// the pattern above and the default symbols, 1234567.5 is shown as 1,234,567.50.
				double val =Double.parseDouble(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.valor.toString())); 
				map.put("Valor", nf.format(val));			
				createHtmlHead(map, 2);
				
				editForm.getField(RegistrarCDPDS.Fields.id_estudios_previos.toString()).setDefaultValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				editForm.getField(RegistrarCDPDS.Fields.id_estudios_previos.toString()).setVisible(false);
				
				id_estudio_previo = getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString());
				
				editForm.getField(RegistrarCDPDS.Fields.id_cdp.toString()).setVisible(false);
				
				proyecto = (CcProyectoEP)editForm.getField(RegistrarCDPDS.Fields.id_cpo_ep.toString());
				proyecto.setName("id_cpo_ep");
				proyecto.addAttributeFilter(RegistrarCDPDS.Fields.id_estudios_previos.toString(), getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				
				// Kept in a field so that CdpUsoChangedHandler can read the selected CDP record.
				cdp = (CcCDP)editForm.getField(RegistrarCDPDS.Fields.id_cdp.toString());
				
				// idEP must already exist, so generarFilterItems has to run before this method.
				idEP.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			}
			eventoFiltrarTransaction();
		}
	}		

	protected FormItem[] generarFilterItems() {
		idEP = new CcTextItem(RegistrarCDPDS.Fields.id_estudios_previos.toString(),"Proceso");
	    idEP.setVisible(false);
	    
		FormItem[] array = {idEP};
		return array;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}
}

/*
 * Edits the signature records tied to one previous-studies record, with FirmaEPDS as the compound
 * editor's data source. A parent screen sets the record and the INICIALIZAR action.
 * actualizarEstadoItem then builds the header, links the edit form to that record, fills the
 * hidden filter item and re-runs the filter. It needs generarFilterItems to have created that item
 * first.
 */
package net.oblabex.contratacion.client.mod.transaction.firma;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.FirmaEPDS;

public class CeDetalleFirmaTR extends CompoundEditorTR{
	/**
	 * Hidden filter item for the study id, created in generarFilterItems and filled in
	 * actualizarEstadoItem, so the grid lists only that study's signatures.
	 */
	CcTextItem idEstuPrev;
	public CeDetalleFirmaTR() {
		super(FirmaEPDS.getInstance());
		init();
	}
	private void init(){
		setTitulo("Registro de Firmas");
		setVisibleVolverButton(true);
		getButton2().setTitle("Editar");
		getButton3().setTitle("Eliminar");
		getButton3().setVisible(true);
		getButton4().setVisible(false);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
	}
	public void actualizarEstadoItem(){
		if(getPadre()!=null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			if(getRecordItem()!=null){
				LinkedHashMap<String, String> map= new LinkedHashMap<String, String>();
				map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
				map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
				map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
				createHtmlHead(map,1);			
				
				// The default value makes each new signature carry the parent's
				// id_estudios_previos; the field is then hidden so it is not typed by hand.
				editForm.getField(FirmaEPDS.Fields.id_estudios_previos.toString()).setDefaultValue(getRecordItem().getAttribute(FirmaEPDS.Fields.id_estudios_previos.toString()));
				editForm.getField(FirmaEPDS.Fields.id_estudios_previos.toString()).setVisible(false);
				idEstuPrev.setValue(getRecordItem().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
			}		
			// Runs even when no record was passed, filtering with whatever idEstuPrev already
			// holds.
			eventoFiltrarTransaction();	
		}		
	}
	@Override
	protected FormItem[] generarFilterItems() {
		idEstuPrev = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),"Proceso");
		idEstuPrev.setVisible(false);
		
		FormItem[] array= {idEstuPrev};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}
}

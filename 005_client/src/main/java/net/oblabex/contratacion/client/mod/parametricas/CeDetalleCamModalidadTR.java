/*
 * Editor for the fields attached to one selection modality, opened as a child of the modality
 * list. When the parent hands it a record with the INICIALIZAR action, actualizarEstadoItem shows
 * the modality description as a header and presets the modality id in the edit form, where it is
 * hidden. It then narrows the field picker and copies the id into the hidden filter item before
 * reloading. The filter form and its button are hidden, so that hidden id is the only filter.
 */
package net.oblabex.contratacion.client.mod.parametricas;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.CampoModalidadDS;
import net.oblabex.contratacion.client.ds.parametricas.ModalidadesSeleccionDS;
import net.oblabex.contratacion.client.mod.cc.CcCampoEstudioPrev;

public class CeDetalleCamModalidadTR extends CompoundEditorTR{

	CcTextItem idMod;
	
	public CeDetalleCamModalidadTR() {
		super(CampoModalidadDS.getInstance());
		init();
	}
	
	private void init(){
		this.setTitulo("Registro de Campos por Modalidad");
		this.setVisibleVolverButton(true);
		
		this.getButton3().setVisible(true);
		this.getButton2().setTitle("Editar");		
		this.getButton4().setVisible(false);
				
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
	}
	
	@Override
	public void actualizarEstadoItem() {
		// This runs only when there is a parent and the action is INICIALIZAR; with a null record
		// it still refilters, just without setting the modality.
		if(this.getPadre()!=null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			if(getRecordItem()!=null){
				LinkedHashMap< String, String > nombresCampos = new LinkedHashMap<String, String>();
				nombresCampos.put("Modalidad:", ModalidadesSeleccionDS.Fields.descripcion.toString());
				createHtmlHead(nombresCampos, 1);
				
				editForm.getField(CampoModalidadDS.Fields.id_modalidad_sel.toString()).setDefaultValue(getRecordItem().getAttribute(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString()));
				editForm.getField(CampoModalidadDS.Fields.id_modalidad_sel.toString()).setVisible(false);
				
				CcCampoEstudioPrev campo = (CcCampoEstudioPrev) editForm.getField(CampoModalidadDS.Fields.id_campo_ep.toString());
				// Adds a campo_fijo "0" filter to the field picker and widens the picker to four
				// columns.
				campo.addAttributeFilter("campo_fijo","0");
				campo.setColSpan(4);
				idMod.setValue(getRecordItem().getAttribute(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString()));
			}
			eventoFiltrarTransaction();
		}
	}	
	
	@Override
	protected FormItem[] generarFilterItems() {
		idMod = new CcTextItem(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString(), "Modalidad");
		idMod.setVisible(false);
		FormItem[] items = {idMod};
		return items ;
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

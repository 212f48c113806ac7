/*
 * Editor for the documents linked to one selection modality, opened by the modality list with a
 * record and the INICIALIZAR action. On that action it writes a header with the modality
 * description and puts the modality id into the filter form and into the edit form default. It
 * then hides the id in the edit form and refilters. The filter form stays hidden by init even
 * though its id item is marked visible.
 */
package net.oblabex.contratacion.client.mod.parametricas;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.DocumentoModalidadDS;
import net.oblabex.contratacion.client.ds.parametricas.ModalidadesSeleccionDS;

public class CeDetalleDocModalidadTR extends CompoundEditorTR{

	CcTextItem idMod;
	
	public CeDetalleDocModalidadTR() {
		super(DocumentoModalidadDS.getInstance());
		init();
	}
	
	private void init(){
		this.setTitulo("Registro de Documentos por Modalidad");
		this.setVisibleVolverButton(true);
		
		this.getButton3().setVisible(true);
		this.getButton2().setTitle("Editar");		
		this.getButton4().setVisible(false);
				
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
	}
	
	@Override
	public void actualizarEstadoItem() {
		if(this.getPadre()!=null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			if(getRecordItem()!=null){
				LinkedHashMap< String, String > nombresCampos = new LinkedHashMap<String, String>();
				nombresCampos.put("Modalidad:", ModalidadesSeleccionDS.Fields.descripcion.toString());
				createHtmlHead(nombresCampos, 1);
				
				// The id goes in twice: the filter value feeds the refilter at the end, while the
				// hidden edit-form default gives each new row the same modality.
				getFilterForm().setValue(DocumentoModalidadDS.Fields.id_modalidad_sel.toString(), getRecordItem().getAttribute(DocumentoModalidadDS.Fields.id_modalidad_sel.toString()));
				editForm.getField(DocumentoModalidadDS.Fields.id_modalidad_sel.toString()).setDefaultValue(getRecordItem().getAttribute(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString()));
				editForm.getField(DocumentoModalidadDS.Fields.id_modalidad_sel.toString()).setVisible(false);
				
				idMod.setValue(getRecordItem().getAttribute(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString()));
			}
			// Refiltering happens on every INICIALIZAR, with or without a record.
			eventoFiltrarTransaction();
		}
	}	
	
	@Override
	protected FormItem[] generarFilterItems() {
		idMod = new CcTextItem(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString(), "Modalidad");
		idMod.setVisible(true);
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

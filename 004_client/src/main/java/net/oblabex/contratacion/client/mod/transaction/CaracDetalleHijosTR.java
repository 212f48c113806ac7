/*
 * Edits CaracDetalleHijosDS rows under one CaracContratistaDS record chosen in the parent screen.
 * On INICIALIZAR with a record, the parent's id_carac_contratista becomes a hidden default for new
 * rows and the value of the hidden filter item, and the grid is refreshed. Going back re-runs the
 * parent's filter so its grid reflects edits made here.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.parametricas.CaracContratistaDS;
import net.oblabex.contratacion.client.ds.parametricas.CaracDetalleHijosDS;
import net.oblabex.contratacion.client.ds.parametricas.ContratistaDS;

public class CaracDetalleHijosTR extends CompoundEditorTR {

	private String titulo = "Detalle Hijos de Contratista" ;
	/**
	 * Hidden filter item created in generarFilterItems; it must exist before actualizarEstadoItem
	 * sets it.
	 */
	private CcTextItem id_carac_contratista; 
		
	public CaracDetalleHijosTR() {
		super(CaracDetalleHijosDS.getInstance());
		init();
	}

	public void init() {
		setTitulo(titulo);
		setVisibleVolverButton(true);
		getButton1().setVisible(true);
		getButton2().setVisible(true);
		getButton3().setVisible(true);
		getFiltrarButton().setVisible(false);
		getFilterForm().setVisible(false);
		
	}

	public void actualizarEstadoItem(){
		// Nothing is loaded unless a parent exists, the action is INICIALIZAR and a record was
		// passed in.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR) && getRecordItem() != null) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("Documento del Contratista No." , ContratistaDS.Fields.num_doc.toString());
			map.put("Nombre del Contratista" , ContratistaDS.Fields.nombre_razon.toString());
			createHtmlHead(map, 2);
			// New child rows default to the parent's id_carac_contratista; hiding the field keeps
			// the link fixed.
			editForm.getField(CaracContratistaDS.Fields.id_carac_contratista.toString()).setDefaultValue(getRecordItem().getAttribute(CaracContratistaDS.Fields.id_carac_contratista.toString()));
			editForm.getField(CaracContratistaDS.Fields.id_carac_contratista.toString()).setVisible(false);
			id_carac_contratista.setValue(getRecordItem().getAttributeAsString(CaracContratistaDS.Fields.id_carac_contratista.toString())); 				
			// The filter value is set before filtering, so the grid shows only rows of that parent
			// record.
			eventoFiltrarTransaction();		
		}	
	}
	
	// PARA FILTROS
	@Override
	protected FormItem[] generarFilterItems() {

		// The item's title is the raw field name; it is never shown because the item is hidden.
		id_carac_contratista = new CcTextItem(CaracContratistaDS.Fields.id_carac_contratista.toString(), "id_carac_contratista");
		id_carac_contratista.setVisible(false);
		
		FormItem[] array = { id_carac_contratista  };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Returning null means this screen has no report service.
		return null;
	}
	
	@Override
	public void eventoVolverTransaction() {
		super.eventoVolverTransaction();
		// The parent's filter runs after the base back action, so the parent grid reloads once
		// control returns to it; getPadre must be set by then.
		getPadre().eventoFiltrarTransaction();
	}


}

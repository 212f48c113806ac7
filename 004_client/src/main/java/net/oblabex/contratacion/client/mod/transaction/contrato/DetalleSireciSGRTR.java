/*
 * Shows the Sireci SGR rows of one contract as a detail editor opened from a parent screen, built
 * on CompoundEditorTR with the ContratoSireciSgrDS data source. The constructor sets up the
 * toolbar. generarFilterItems builds a hidden contract-id filter. actualizarEstadoItem fills that
 * filter and the edit-form defaults from the parent record, then filters. cambiaSelectedRecord
 * enables Editar for rows that carry a contract id.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoSireciAnmDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoSireciSgrDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;

public class DetalleSireciSGRTR extends CompoundEditorTR {

	private ListGridRecord record;
	private String titulo = "Detalle Sireci SGR";
	/**
	 * Assigned only in generarFilterItems; actualizarEstadoItem calls setValue on it, so that
	 * method must have run first.
	 */
	private CcTextItem id_contrato;
	
	public DetalleSireciSGRTR(){
		super(ContratoSireciSgrDS.getInstance());
		init();
	}
	
	private void init() {
		setTitulo(titulo);
		getButton1().setVisible(true);
		getButton1().setTitle("Nuevo");
		getButton2().setVisible(true);
		getButton2().setTitle("Editar");
		// Button3 and Button4 keep whatever visibility CompoundEditorTR gives them; only the first
		// two buttons are configured here.
		setVisibleVolverButton(true);
		getFiltrarButton().setVisible(true);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		
		getFilterForm().setVisible(false);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord recordItem) {
		
		record = recordItem;
		if(recordItem == null)
			getButton2().disable();
		else{
			// The id check uses the field name from ContratoSireciAnmDS; when the value is null,
			// Editar is not touched and keeps its earlier state.
			if(record.getAttributeAsString(ContratoSireciAnmDS.Fields.id_contrato.toString())!=null)
				getButton2().enable();
		}
	}
	/**
	 * Acts only with a parent and a parent record. It ties new rows to that contract through
	 * hidden edit-form defaults, then filters the grid.
	 */
	public void actualizarEstadoItem() {
		if(getPadre() != null){
			if(getRecordItem() != null ){
				LinkedHashMap<String, String> parentFieldMap = new LinkedHashMap<String, String>();
				
				parentFieldMap.put("No Contrato", ContratoSireciSgrDS.Fields.no_contrato.toString()+"_");
				parentFieldMap.put("Id Contrato", ContratoSireciSgrDS.Fields.id_contrato.toString());
				
				createHtmlHead(parentFieldMap, 1);
				
				editForm.getField(ContratoSireciSgrDS.Fields.no_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoSireciSgrDS.Fields.no_contrato.toString()));
				editForm.getField(ContratoSireciSgrDS.Fields.no_contrato.toString()).setVisible(false);
				
				editForm.getField(ContratoSireciSgrDS.Fields.id_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_contrato.toString()));
				editForm.getField(ContratoSireciSgrDS.Fields.id_contrato.toString()).setVisible(false);
				
				// Copies the parent's contract id into the hidden filter item before the filter
				// call below.
				id_contrato.setValue(getRecordItem().getAttributeAsString(ContratoSireciSgrDS.Fields.id_contrato.toString()));
			}
		}
		// Called even when there is no parent or parent record; in that case the hidden filter
		// item is left unchanged.
		eventoFiltrarTransaction();
	}
	@Override
	protected String defineServicioJasper() {
		return null;
	}
	@Override
	protected FormItem[] generarFilterItems() {
		id_contrato = new CcTextItem("id_contrato", "ID Contrato");
		id_contrato.setOnClickClear(false);
		id_contrato.setVisible(false);
		// Accepts only digit keystrokes; the item is hidden and its value is set by code.
		id_contrato.setKeyPressFilter("[0-9]");
		id_contrato.setTextAlign(Alignment.CENTER);
		FormItem[] items = new FormItem[]{id_contrato};
		return items;
	}
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
}

/*
 * Shows the Sireci ANM rows of one contract as a detail editor opened from a parent screen, built
 * on CompoundEditorTR with the ContratoSireciAnmDS data source. The constructor sets up the
 * toolbar through init. generarFilterItems builds a hidden contract-id filter, and
 * actualizarEstadoItem later fills it from the parent record before filtering.
 * cambiaSelectedRecord turns the Editar button on or off from the selected row.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoSireciAnmDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;

public class DetalleSireciANMTR extends CompoundEditorTR {

	private ListGridRecord record;
	private String titulo = "Detalle Sireci ANM";
	/**
	 * Hidden filter item that stays null until generarFilterItems runs; actualizarEstadoItem calls
	 * setValue on it without a null check.
	 */
	private CcTextItem id_contrato;
	
	public DetalleSireciANMTR(){
		super(ContratoSireciAnmDS.getInstance());
		init();
	}
	
	private void init() {
		setTitulo(titulo);
		getButton1().setVisible(true);
		getButton1().setTitle("Nuevo");
		getButton2().setVisible(true);
		getButton2().setTitle("Editar");
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		setVisibleVolverButton(true);
		getFiltrarButton().setVisible(true);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		
		// The only filter item is the hidden contract id, so the form is hidden and
		// actualizarEstadoItem supplies the filter value.
		getFilterForm().setVisible(false);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord recordItem) {
		
		record = recordItem;
		if(recordItem == null)
			getButton2().disable();
		else{
			// A non-null row without an id_contrato leaves Editar in whatever state the previous
			// selection left it.
			if(record.getAttributeAsString(ContratoSireciAnmDS.Fields.id_contrato.toString())!=null)
				getButton2().enable();
		}
	}
	public void actualizarEstadoItem() {
		if(getPadre() != null){
			if(getRecordItem() != null ){
				LinkedHashMap<String, String> parentFieldMap = new LinkedHashMap<String, String>();
				
				parentFieldMap.clear();
				// Maps header labels to field names for createHtmlHead; the no_contrato entry
				// carries a trailing underscore.
				parentFieldMap.put("No Contrato", ContratoSireciAnmDS.Fields.no_contrato.toString()+"_");
				parentFieldMap.put("Id Contrato", ContratoSireciAnmDS.Fields.id_contrato.toString());
				
				createHtmlHead(parentFieldMap, 1);
				
				// Hidden defaults tie any row created in the edit form to the parent contract; the
				// id default is read from the parent using the SeleccionEPDS field name.
				editForm.getField(ContratoSireciAnmDS.Fields.no_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoSireciAnmDS.Fields.no_contrato.toString()));
				editForm.getField(ContratoSireciAnmDS.Fields.no_contrato.toString()).setVisible(false);
				
				editForm.getField(ContratoSireciAnmDS.Fields.id_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_contrato.toString()));
				editForm.getField(ContratoSireciAnmDS.Fields.id_contrato.toString()).setVisible(false);
				
				id_contrato.setValue(getRecordItem().getAttributeAsString(ContratoSireciAnmDS.Fields.id_contrato.toString()));
			}
		}
		// Runs even without a parent or parent record, and then filters with the hidden item left
		// unchanged.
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

/*
 * Edits the guarantee-coverage validity records (VigenciaAmparoDS) of one contract opened from a
 * parent transaction. Its own filter UI is hidden. When the transaction initializes with a parent,
 * the code reads the parent's contract record. It uses that record to build an HTML header, fix
 * the contract id on new rows, limit the guarantees to the contract's preliminary study, and then
 * run the filter by that contract.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.VigenciaAmparoDS;
import net.oblabex.contratacion.client.mod.cc.CcGarantiaEP;

// Transacción Registro de vigencia amparo
public class EditarVigenciaAmparo extends CompoundEditorTR{

	/**
	 * Hidden filter item holding the contract id. It is created in generarFilterItems and written
	 * in actualizarEstadoItem, so it must already exist before initialization runs.
	 */
	CcTextItem idCon;
	private ListGridRecord record;
	
	public EditarVigenciaAmparo() {
		super(VigenciaAmparoDS.getInstance());
		init();
	}
	private void init() {
		setTitulo("Registro de Amparos");
		setVisibleVolverButton(true);
		// The filter form and button are hidden because the filter comes only from the parent's
		// contract.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		getButton1().setVisible(false);
	}

	@Override
	public void actualizarEstadoItem() {
		// Evento generado cuando la Transacción toma el focus o se inicializa
		 
		if (getPadre()!=null && this.getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			// Acciones para cuando se inicia la transacion.
			if (getRecordItem()!=null){
				// LinkedHashMap keeps the labels in insertion order for the header; each key is a
				// label and each value is a ContratoDS field name.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
				map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
				map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
				map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());
				createHtmlHead(map,1);
				// New rows default to the parent contract's id, and the field is hidden so that it
				// cannot be changed.
				editForm.getField(VigenciaAmparoDS.Fields.id_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
				editForm.getField(VigenciaAmparoDS.Fields.id_contrato.toString()).setVisible(false);
				CcGarantiaEP garantia = (CcGarantiaEP)editForm.getField(VigenciaAmparoDS.Fields.id_garantia_ep.toString());
				// Limits the selectable guarantees to those of the contract's preliminary study.
				garantia.addAttributeFilter("id_estudios_previos", getRecordItem().getAttribute(ContratoDS.Fields.id_estudios_previos.toString()));
				idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
			}
			// Runs even without a record item, in which case idCon keeps whatever value it already
			// had.
			eventoFiltrarTransaction();
		}
	}
	@Override
	protected FormItem[] generarFilterItems() {
		idCon = new CcTextItem(VigenciaAmparoDS.Fields.id_contrato.toString(),"Contrato");
		idCon.setVisible(false);
		FormItem[] lista = {idCon};
		return lista;
	}	
	@Override
	protected String defineServicioJasper() {
		return null;
	}
		
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
}

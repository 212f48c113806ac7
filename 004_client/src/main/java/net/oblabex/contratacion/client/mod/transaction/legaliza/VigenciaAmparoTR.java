/*
 * Registers coverage entries (amparos) for a contract as an editor screen over VigenciaAmparoDS,
 * fed by a contract record from a parent screen. When initialized, it shows a contract header,
 * presets and hides the contract id, and limits guarantee choices to the contract's previous
 * studies. It then sets the hidden filter and refreshes the list, which shows only that contract's
 * entries.
 */
package net.oblabex.contratacion.client.mod.transaction.legaliza;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.VigenciaAmparoDS;
import net.oblabex.contratacion.client.mod.cc.CcGarantiaEP;

public class VigenciaAmparoTR extends CompoundEditorTR {

	/**
	 * Hidden filter item holding the contract id, so eventoFiltrarTransaction lists only this
	 * contract's amparos.
	 */
	CcTextItem idCon;
	private ListGridRecord record;

	
//  CONSTRUCTOR
    public VigenciaAmparoTR() {

        super(VigenciaAmparoDS.getInstance(),true);
        init();

    }

    private void init() {
    	setTitulo("Registro de Amparos");        
        
        setVisibleVolverButton(true);
        getFilterForm().setVisible(false);
        getFiltrarButton().setVisible(false);
    }

    protected FormItem[] generarFilterItems() {
		idCon = new CcTextItem(VigenciaAmparoDS.Fields.id_contrato.toString(), "Contrato");
		idCon.setVisible(false);
		FormItem[] array = {idCon};
		return array;
	}	
    
	public void actualizarEstadoItem() {
    	// Acts only when a parent exists and the requested action is INICIALIZAR.
    	if (getPadre() != null &&
    		getAccionItem().equals(ConstanteItem.INICIALIZAR))
    	 {
    		if (getRecordItem() != null) {
      			NumberFormat fmt = NumberFormat.getDecimalFormat();
            	// Formatted with the locale's decimal format and a "$" prefix; the other header
            	// values are ContratoDS field names.
            	String valor = "$"+fmt.format(getRecordItem().getAttributeAsDouble("valor"));

            	LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            	map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
            	map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
            	map.put("Valor:",valor);
            	map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
            	map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());
            	createHtmlHead(map,1);
            	
		    	// The contract id default links each new amparo to the contract, and the field is
		    	// then hidden.
		    	editForm.getField(VigenciaAmparoDS.Fields.id_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
		    	editForm.getField(VigenciaAmparoDS.Fields.id_contrato.toString()).setVisible(false);

		    	CcGarantiaEP garantia = (CcGarantiaEP)editForm.getField(VigenciaAmparoDS.Fields.id_garantia_ep.toString());
		    	// Guarantees are restricted to those of the contract's previous studies.
		    	garantia.addAttributeFilter("id_estudios_previos", getRecordItem().getAttribute(ContratoDS.Fields.id_estudios_previos.toString()));
		        idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
    		}
        	// The refresh runs even without a contract record, using whatever filter value idCon
        	// holds.
        	eventoFiltrarTransaction();
        }
    }

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	
	protected FormItem[] filterFechas() {
		return null;
	}

    
}

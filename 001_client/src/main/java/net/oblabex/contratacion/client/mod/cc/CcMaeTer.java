/*
 * Provides a combo box for picking a tercero, backed by a SimpleDS that the constructor builds per
 * instance instead of a shared singleton. That source declares six text fields and a FETCH
 * operation whose URL ServicesPropertiesHandler resolves for service "mae_ter". The pick list
 * shows num_doc and razon_soc, and the field shows completo. getPickListFilterCriteria turns the
 * current input and the autorizado flag into the criteria used for fetching.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.contratacion.client.ds.IDS;
import net.oblabex.contratacion.client.ds.SimpleDS;

public class CcMaeTer extends ComboBoxItem {
	/**
	 * Holds a reference to this item, set first in the constructor, so the anonymous click handler
	 * can reach the item.
	 */
	private CcMaeTer ccMaeTer;
	private boolean onClickClear;
	String service_name = "mae_ter";
	private boolean autorizado = false;
	
	public CcMaeTer(){
		ccMaeTer = this;
		// Off by default, so a click clears the value only after a caller passes true to
		// setOnClickClear.
		ccMaeTer.setOnClickClear(false);
		ServicesPropertiesHandler sph = ServicesPropertiesHandler.getInstance();
		setName("id_mae_ter");
		setTitle("Tercero");
		
	    SimpleDS mtDS = new SimpleDS();
	    // init runs before any field is added, and setAll runs only after all six fields and the
	    // FETCH operation exist.
	    mtDS.init();
	    mtDS.addATextField("id_mae_ter", "id_mae_ter", false, true, false, IDS.Size.NO_SIZE.value);
	    mtDS.addATextField("num_doc", "Identificación", false, true, false, 32);
	    mtDS.addATextField("razon_soc", "Nombre", false, true, false, IDS.Size.NO_SIZE.value);
	    mtDS.addATextField("num_cuenta", "Cuenta", false, true, false, IDS.Size.NO_SIZE.value);
	    mtDS.addATextField("completo", "Completo", false, true, false, IDS.Size.NO_SIZE.value);
	    mtDS.addATextField("codigo_ach", "ACH", false, true, false, IDS.Size.NO_SIZE.value);
	    mtDS.addOperation(DSOperationType.FETCH,
				sph.getJsonUrlModule(DSOperationType.FETCH, service_name));
	    mtDS.setAll();
	    
	    ListGridField fId = new ListGridField("num_doc", 100);
	    ListGridField fNom = new ListGridField("razon_soc", 300);
	    
	    setPickListFields(new ListGridField[] { fId, fNom });
	    setOptionDataSource(mtDS);
	    setValueField("id_mae_ter");
	    setDisplayField("completo");
	    setSortField("id_mae_ter");
	    setShowPickerIcon(false);
	    setPickListWidth(400);
	    setWidth(300);
	    addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				if(ccMaeTer.getValue() != null && ccMaeTer.isOnClickClear())
				ccMaeTer.clearValue();
				
			}
		});
	    
	    
	}
	
	public void setAutorizado(boolean val){
		autorizado = val;
	}
	
	public boolean isAutorizado(){
		return autorizado;
	}
	
	/**
	 * With no value there is no filter, so the method returns null. With a selected record the
	 * criteria start empty. Otherwise the typed text becomes "input": typing 900 with autorizado
	 * true gives input=900 and autorizado=1, while empty text leaves only the autorizado entry.
	 */
	public Criteria getPickListFilterCriteria(){
		Criteria crit = null;
		
		if(getValue() == null){
			return crit;
		}else{
			if(getSelectedRecord() != null){
				crit = new Criteria();
				if(autorizado == true){
					crit.addCriteria("autorizado", "1");
				}
				
			}else{
				if(crit == null )
					crit = new Criteria();
				
				String input = this.getValueAsString();
				if(input.length() != 0) {
				    crit = new Criteria("input", input);
				}
				
				if(autorizado == true){
					crit.addCriteria("autorizado", "1");
				}
			}
		}
		
		return crit;
	}

	public boolean isOnClickClear() {
		return onClickClear;
	}

	public void setOnClickClear(boolean onClickClear) {
		this.onClickClear = onClickClear;
	}
}

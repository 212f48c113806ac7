/*
 * Provides a combo titled Tercero whose options come from a SimpleDS built in the constructor with
 * one FETCH operation on the mae_ter service. It stores id_mae_ter, shows completo and lists
 * num_doc and razon_soc. On each pick-list fetch, getPickListFilterCriteria merges the attribute
 * filters kept in filtros, the typed text as input and, when autorizado is set, autorizado=1. A
 * click on a filled field clears it only if onClickClear is enabled, which the constructor leaves
 * off.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.HashMap;
import java.util.Map;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.contratacion.client.ds.IDS;
import net.oblabex.contratacion.client.ds.SimpleDS;

public class CcMaeTer extends ComboBoxItem {

	/**
	 * Holds this so the anonymous click handler can call back into the item.
	 */
	private CcMaeTer ccMaeTer;
	private boolean onClickClear;
	
	String service_name = "mae_ter";
	
	private boolean autorizado = false; 

	/**
	 * Attribute name to value pairs sent with every pick-list fetch. Entries whose value is null
	 * stay in the map but are skipped when the criteria are built.
	 */
	private Map<String, String> filtros = new HashMap<String, String>();	

	public CcMaeTer() {
		ccMaeTer = this;
		ccMaeTer.setOnClickClear(false);
		
		ServicesPropertiesHandler sph = ServicesPropertiesHandler.getInstance();

		setName("id_mae_ter");
		setTitle("Tercero");

		SimpleDS mtDS = new SimpleDS();
		mtDS.init();
		mtDS.addATextField("id_mae_ter", "id_mae_ter", false, true, false,
				IDS.Size.NO_SIZE.value);
		mtDS.addATextField("num_doc", "Identificación", false, true, false, 32);
		mtDS.addATextField("razon_soc", "Nombre", false, true, false,
				IDS.Size.NO_SIZE.value);
		mtDS.addATextField("num_cuenta", "Cuenta", false, true, false,
				IDS.Size.NO_SIZE.value);
		mtDS.addATextField("completo", "Completo", false, true, false,
				IDS.Size.NO_SIZE.value);
		mtDS.addATextField("codigo_ach", "ACH", false, true, false,
				IDS.Size.NO_SIZE.value);
		
		// The fetch URL comes from ServicesPropertiesHandler for the mae_ter service name, and it
		// is the only operation registered.
		mtDS.addOperation(DSOperationType.FETCH,
				sph.getJsonUrlModule(DSOperationType.FETCH, service_name));

		mtDS.setAll();

		ListGridField fId = new ListGridField("num_doc", 100);
		ListGridField fNom = new ListGridField("razon_soc", 300);

		setPickListFields(fId, fNom);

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
				if (ccMaeTer.getValue()!=null && ccMaeTer.isOnClickClear()){
					ccMaeTer.clearValue();
				}
			}

		});

	}

	public void setAutorizado(boolean val){
		this.autorizado = val;
	}

	public boolean isAutorizado(){
		return autorizado; 
	}

	/**
	 * Example: filtros {estado=A}, typed text 123, no selected record and autorizado true give
	 * {estado=A, input=123, autorizado=1}. With no value at all, only the filters are returned, or
	 * null if none are set.
	 */
	@Override
	public Criteria getPickListFilterCriteria() {
		Criteria crit = null;			
		for (String s : filtros.keySet()){
			if (filtros.get(s)!=null){
				if(crit==null)
					crit = new Criteria();
				crit.addCriteria(s, filtros.get(s));
			}
		}	
				
		
		if (getValue() == null) {
			return crit;
		}

		// Con un registro ya seleccionado no se filtra por el texto escrito
		if (getSelectedRecord() != null) {
			// A fresh Criteria drops the attribute filters, leaving at most the autorizado flag.
			crit = new Criteria();
			if (autorizado)
				crit.addCriteria("autorizado", "1");
			return crit;
		}

		if (crit == null)
			crit = new Criteria();

		String input = getValueAsString();
		if (input != null && input.length() != 0) {
			if (crit == null)
				crit = new Criteria();
			crit.addCriteria("input", input);
		}													
		if (autorizado)
			crit.addCriteria("autorizado", "1");
		return crit;
	}

	public boolean isOnClickClear() {
		return onClickClear;
	}

	public void setOnClickClear(boolean onClickClear) {
		this.onClickClear = onClickClear;
	}
	
	
	public void addAttributeFilter(String name, String valor) {
		filtros.put(name, valor);
	}
	
	/**
	 * valor must be non-null; the text from its getEstado() is what gets stored.
	 */
	public void addAttributeFilterBoolean(String name, Estado valor) {
		filtros.put(name, valor.getEstado());
	}
	
	public void removeAttributeFilter(String name) {
		filtros.remove(name);
	}
	
	public void removeAllAttributeFilter() {
		filtros.clear();
	}
	
	
}

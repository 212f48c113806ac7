/*
 * Provides a combo titled Terceros para Flujos that reads from a SimpleDS built in the constructor
 * with one FETCH operation on the co_terceros_flujos service. It stores id_mae_ter, shows
 * completo_tercero and lists num_doc_tercero and razon_soc_tercero. Before each pick-list fetch,
 * getPickListFilterCriteria combines the attribute filters in filtros with the typed text, sent as
 * input. A click on a filled field clears it only when onClickClear is enabled, and the
 * constructor sets it false.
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

public class CcTercerosFlujos extends ComboBoxItem {

	private CcTercerosFlujos ccTercerosFlujos;
	private boolean onClickClear;
	
	String service_name = "co_terceros_flujos";
	
	/**
	 * Name to value pairs applied to each pick-list fetch. Null values stay in the map but are not
	 * sent.
	 */
	private Map<String, String> filtros = new HashMap<String, String>();	

	public CcTercerosFlujos() {
		ccTercerosFlujos = this;
		ccTercerosFlujos.setOnClickClear(false);
		
		ServicesPropertiesHandler sph = ServicesPropertiesHandler.getInstance();

		// The item name matches the value field, so the chosen record's id_mae_ter is submitted
		// under that key.
		setName("id_mae_ter");
		setTitle("Terceros para Flujos");

		SimpleDS mtDS = new SimpleDS();
		mtDS.init();
		mtDS.addATextField("id_mae_ter", "id_mae_ter", false, true, false,
				IDS.Size.NO_SIZE.value);
		mtDS.addATextField("num_doc_tercero", "Identificación", false, true, false, 32);
		mtDS.addATextField("razon_soc_tercero", "Nombre", false, true, false,
				IDS.Size.NO_SIZE.value);
		
		mtDS.addATextField("completo_tercero", "Completo", false, true, false,
				IDS.Size.NO_SIZE.value);
		
		mtDS.addOperation(DSOperationType.FETCH,
				sph.getJsonUrlModule(DSOperationType.FETCH, service_name));

		mtDS.setAll();

		ListGridField fId = new ListGridField("num_doc_tercero", 100);
		ListGridField fNom = new ListGridField("razon_soc_tercero", 300);
		
		setPickListFields(fId, fNom);

		setOptionDataSource(mtDS);

		setValueField("id_mae_ter");
		setDisplayField("completo_tercero");
		setSortField("id_mae_ter");

		setShowPickerIcon(false);
		setPickListWidth(400);
		setWidth(300);
		addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				if (ccTercerosFlujos.getValue()!=null && ccTercerosFlujos.isOnClickClear()){
					ccTercerosFlujos.clearValue();
				}
			}

		});

	}

	/**
	 * Example: filtros {tipo=X, zona=null}, typed text ab and no selected record give {tipo=X,
	 * input=ab}. With a null value, the result is just the filters, or null if none are set.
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
			// A selected record yields an empty Criteria, so neither the attribute filters nor the
			// display text restrict the list.
			crit = new Criteria();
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

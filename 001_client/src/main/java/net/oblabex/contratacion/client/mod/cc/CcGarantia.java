/*
 * Creates a "Garantia" selector over the GarantiaDS singleton, keyed by id_garantia. It uses
 * completo_garantia as the single column, the display text and the sort key.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.GarantiaDS;

public class CcGarantia extends CcBasic {
  private GarantiaDS garantiaDS = GarantiaDS.getInstance();

  public CcGarantia() {
    super(GarantiaDS.Fields.id_garantia.toString(), "Garantia");
    	// When TYPE matches TypeDS.QUERY by string form, the singleton supplies the options.
    	// Otherwise its getConsultaDS() source does.
    	if (garantiaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
    		setOptionDataSource(garantiaDS);
    	} else {
    		setOptionDataSource(garantiaDS.getConsultaDS());
    	}
  
	    // The same completo_garantia field is set as the display and sort field below, so the
	    // field's text matches the list row the user picked.
	    ListGridField car = new ListGridField(GarantiaDS.Fields.completo_garantia.toString());

	    setPickListFields(new ListGridField[] { car });
	
	    setValueField(GarantiaDS.Fields.id_garantia.toString());
	    setDisplayField(GarantiaDS.Fields.completo_garantia.toString());
	    setSortField(GarantiaDS.Fields.completo_garantia.toString());
	
	    setShowPickerIcon(true);
	    setPickListWidth(300);
	    setWidth(300);
	    setOnClickClear(true);

  }
  
}

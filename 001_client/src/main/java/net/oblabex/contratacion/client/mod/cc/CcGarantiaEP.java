/*
 * Builds a "Garantia" selector over the GarantiaEPDS singleton from the transaction package.
 * Options are keyed by id_garantia_ep and labelled with modalidad.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.transaction.GarantiaEPDS;

public class CcGarantiaEP extends CcBasic {
	private GarantiaEPDS garantiaEPDS = GarantiaEPDS.getInstance();

	public CcGarantiaEP() {
		super(GarantiaEPDS.Fields.id_garantia_ep.toString(), "Garantia");

		// The singleton is bound directly only when TYPE's string form equals QUERY's. Otherwise
		// the source returned by getConsultaDS() is bound.
		if (garantiaEPDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(garantiaEPDS);
		} else {
			setOptionDataSource(garantiaEPDS.getConsultaDS());
		}
  
		// modalidad is the only visible column and is also the display and sort field.
		ListGridField car = new ListGridField(GarantiaEPDS.Fields.modalidad.toString());

		setPickListFields(new ListGridField[] { car });

		setValueField(GarantiaEPDS.Fields.id_garantia_ep.toString());
		setDisplayField(GarantiaEPDS.Fields.modalidad.toString());
		setSortField(GarantiaEPDS.Fields.modalidad.toString());

		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);

	}

  
}

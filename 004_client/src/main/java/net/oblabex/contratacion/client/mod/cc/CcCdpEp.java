/*
 * Builds a picker for a CDP tied to previous studies. It stores id_cdps_ep, shows and sorts by the
 * cdp number, and lists that number beside a narrow centred SGR column in a 300-pixel list.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.RpsDS;
import net.oblabex.contratacion.client.ds.transaction.CdpEPDS;

public class CcCdpEp extends CcBasic {
	
	private CdpEPDS cdpEPDS = CdpEPDS.getInstance();
	
	public CcCdpEp() {
		super(CdpEPDS.Fields.id_cdps_ep.toString(), "CDP");
		
		// A QUERY-type data source feeds the options directly; any other type supplies them
		// through getConsultaDS().
		if (cdpEPDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(cdpEPDS);
		} else {
			setOptionDataSource(cdpEPDS.getConsultaDS());
		}
		
		ListGridField car = new ListGridField(CdpEPDS.Fields.cdp.toString(),"No. CDP");
		// The SGR column's name string comes from RpsDS.Fields and binds by that name in the
		// option records.
		ListGridField sgr = new ListGridField(RpsDS.Fields.sgr.toString(),"SGR",50);
		   sgr.setAlign(Alignment.CENTER);
		setPickListFields(car,sgr);
		
		setValueField(CdpEPDS.Fields.id_cdps_ep.toString());
		setDisplayField(CdpEPDS.Fields.cdp.toString());
		setSortField(CdpEPDS.Fields.cdp.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
	
}

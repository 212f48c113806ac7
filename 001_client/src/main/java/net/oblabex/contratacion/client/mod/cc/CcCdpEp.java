/*
 * A CDP selection item backed by the transaction data source CdpEPDS. It stores id_cdps_ep and
 * shows and sorts by the cdp field, reading options from CdpEPDS or its getConsultaDS() depending
 * on the TYPE.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.transaction.CdpEPDS;

public class CcCdpEp extends CcBasic {
	
	private CdpEPDS cdpEPDS = CdpEPDS.getInstance();

	public CcCdpEp() {
		super(CdpEPDS.Fields.id_cdps_ep.toString(), "CDP");

		if(cdpEPDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(cdpEPDS);
		else
			setOptionDataSource(cdpEPDS.getConsultaDS());

		ListGridField car = new ListGridField(CdpEPDS.Fields.cdp.toString());
		setPickListFields(new ListGridField[] { car });
		setValueField(CdpEPDS.Fields.id_cdps_ep.toString());
		setDisplayField(CdpEPDS.Fields.cdp.toString());
		setSortField(CdpEPDS.Fields.cdp.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}

/*
 * Builds a CDP picker that stores the CDP id and shows its completo text, listing seven columns:
 * number, vigencia, date, value, balance, quantity and SGR, sorted by CDP number. Options come
 * from the CDP data source directly when its TYPE is QUERY, otherwise from its getConsultaDS()
 * source.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.ds.parametricas.CdpDS;

public class CcCDP extends CcBasic {

	private CdpDS cdp = CdpDS.getInstance();

	public CcCDP() {

		super(CdpDS.Fields.id.toString(), "CDP");

		if (cdp.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(cdp);

		} else {
			setOptionDataSource(cdp.getConsultaDS());
		}
		ListGridField car = new ListGridField(CdpDS.Fields.cdp.toString(), "CDP",60);
		car.setAlign(Alignment.CENTER);
		ListGridField vig = new ListGridField(CdpDS.Fields.vigencia.toString(), "Vigencia",60);
		vig.setAlign(Alignment.CENTER);
		ListGridField fec = new ListGridField(CdpDS.Fields.fecha_cdp.toString(), "Fecha CDP",80);
		fec.setAlign(Alignment.CENTER);
		ListGridField valor = new ListGridField(CdpDS.Fields.valor.toString(), "Valor CDP",90);
		valor.setAlign(Alignment.RIGHT);
		ListGridField saldo = new ListGridField(CdpDS.Fields.saldo.toString(), "Saldo CDP",90);
		saldo.setAlign(Alignment.RIGHT);
		ListGridField cantidad = new ListGridField(CdpDS.Fields.cantidad.toString(), "Cantidad",70);
		cantidad.setAlign(Alignment.CENTER);
		ListGridField sgr = new ListGridField(CdpDS.Fields.sgr.toString(), "SGR",50);
		sgr.setAlign(Alignment.CENTER);
		
		// One CellFormat builds both money formatters, so Valor CDP and Saldo CDP render the same
		// way; the other columns show raw values.
		CellFormat format = new CellFormat();
		valor.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		saldo.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		
		setPickListFields(car,vig, fec, valor, saldo, cantidad, sgr);

		setValueField(CdpDS.Fields.id.toString());
		setDisplayField(CdpDS.Fields.completo.toString());
		setSortField(CdpDS.Fields.cdp.toString());
		setShowPickerIcon(true);
		// The pick list is 500 wide against column widths summing to 500 (60+60+80+90+90+70+50),
		// while the item itself stays 300 wide.
		setPickListWidth(500);
		setWidth(300);
		setOnClickClear(true);

	}

}

/*
 * A CDP selection item whose value is CdpDS's id and whose closed display is the completo field.
 * Its pick list shows six columns: number, vigencia, date, value, balance and quantity. Options
 * come from CdpDS when it is of QUERY type, otherwise from its getConsultaDS() data source.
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
		if(cdp.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(cdp);
		else
		 	setOptionDataSource(cdp.getConsultaDS());
		
		// Three columns have fixed widths (50, 50 and 80), and the other three size themselves
		// inside the 300-wide pick list.
		ListGridField car = new ListGridField(CdpDS.Fields.cdp.toString(), "CDP", 50);
		ListGridField vig = new ListGridField(CdpDS.Fields.vigencia.toString(), "Vigencia", 50);
		ListGridField fec = new ListGridField(CdpDS.Fields.fecha_cdp.toString(), "Fecha CDP",80);
		fec.setAlign(Alignment.CENTER);
		ListGridField valor = new ListGridField(CdpDS.Fields.valor.toString(), "Valor CDP");
		valor.setAlign(Alignment.RIGHT);
		ListGridField saldo = new ListGridField(CdpDS.Fields.saldo.toString(), "Saldo CDP");
		saldo.setAlign(Alignment.RIGHT);
		ListGridField cantidad = new ListGridField(CdpDS.Fields.cantidad.toString(), "Cantidad");
		cantidad.setAlign(Alignment.CENTER);
		
		CellFormat format = new CellFormat();
		// Only valor and saldo are money-formatted, and both share one CellFormat instance.
		valor.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { 
				CellFormat.Format.MONEY}));
		saldo.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { 
				CellFormat.Format.MONEY}));
		setPickListFields(new ListGridField[]{car,vig,fec,valor,saldo,cantidad});
		setValueField(CdpDS.Fields.id.toString());
		// The text shown after a selection is completo, which is not one of the pick list columns.
		// Sorting, though, is by the cdp number.
		setDisplayField(CdpDS.Fields.completo.toString());
		setSortField(CdpDS.Fields.cdp.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
		
	}
}

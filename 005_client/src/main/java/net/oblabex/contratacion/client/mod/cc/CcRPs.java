/*
 * Builds a pick-list combo for choosing an RP record: it stores the record id as its value, shows
 * the rp column as text, and lists the RP, vigencia, date, money-formatted value and SGR columns
 * in a 300-pixel drop-down sorted by rp.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.ds.parametricas.RpsDS;

public class CcRPs extends CcBasic{

	private RpsDS rp = RpsDS.getInstance();
	
	public CcRPs() {
		super(RpsDS.Fields.id.toString(),"RP");
		
		// A data source whose TYPE is QUERY is bound directly; any other type is queried through
		// the companion data source returned by getConsultaDS.
		if(rp.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(rp);
		} else {
			setOptionDataSource(rp.getConsultaDS());
		}

		ListGridField car = new ListGridField(RpsDS.Fields.rp.toString(), "RP", 50);
		ListGridField vig = new ListGridField(RpsDS.Fields.vigencia.toString(), "Vigencia", 50);
		ListGridField fec = new ListGridField(RpsDS.Fields.fecha.toString(), "Fecha RP", 80);
		ListGridField sgr = new ListGridField(RpsDS.Fields.sgr.toString(), "SGR", 25);	
		fec.setAlign(Alignment.CENTER);
		
				
		ListGridField valor = new ListGridField(RpsDS.Fields.valor.toString(), "Valor RP");
		valor.setAlign(Alignment.RIGHT);
		CellFormat format = new CellFormat();
		// MONEY is the only format passed, so the value column gets just that formatting.
		valor.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));			
		
		setPickListFields(car, vig, fec, valor, sgr);
		setValueField(RpsDS.Fields.id.toString());
		setDisplayField(RpsDS.Fields.rp.toString());
		setSortField(RpsDS.Fields.rp.toString());
		setShowPickerIcon(true);	
		setPickListWidth(300);
		setWidth(300);
		
		setOnClickClear(true);
		
	}
}

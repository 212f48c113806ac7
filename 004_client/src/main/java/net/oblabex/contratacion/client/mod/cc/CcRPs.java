/*
 * Defines a combo over the DataSource from RpsDS.getInstance() that stores the id and displays and
 * sorts by the rp number. Its 400 px pick list shows rp, vigencia, fecha, valor and sgr.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.ds.parametricas.RpsDS;

public class CcRPs extends CcBasic {

	private RpsDS rp = RpsDS.getInstance();

	public CcRPs() {
		super(RpsDS.Fields.id.toString(), "RP");
		// A QUERY-typed DataSource is bound directly; any other type binds its getConsultaDS()
		// result.
		if (rp.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(rp);
		} else {
			setOptionDataSource(rp.getConsultaDS());
		}

		ListGridField car = new ListGridField(RpsDS.Fields.rp.toString(),"RP", 60);
		ListGridField vig = new ListGridField(RpsDS.Fields.vigencia.toString(), "Vigencia", 70);
		vig.setAlign(Alignment.CENTER);
		
		ListGridField fec = new ListGridField(RpsDS.Fields.fecha.toString(), "Fecha RP", 80);
		ListGridField sgr = new ListGridField(RpsDS.Fields.sgr.toString(), "SGR", 40);
		sgr.setAlign(Alignment.CENTER);
		
		fec.setAlign(Alignment.CENTER);
		// Valor has no fixed width, so it gets the room left after the other columns' 250 px. It
		// is right aligned and rendered through the formatter CellFormat builds for MONEY.
		ListGridField valor = new ListGridField(RpsDS.Fields.valor.toString(),"Valor RP");
		valor.setAlign(Alignment.RIGHT);
		CellFormat format = new CellFormat();
		valor.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		setPickListFields(car, vig, fec ,valor, sgr);

		setValueField(RpsDS.Fields.id.toString());
		setDisplayField(RpsDS.Fields.rp.toString());
		setSortField(RpsDS.Fields.rp.toString());

		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);

		setOnClickClear(true);

	}
}

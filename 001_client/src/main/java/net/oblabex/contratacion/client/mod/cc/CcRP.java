/*
 * Provides an "RP" selector over the RpDS singleton. It stores the record's id and shows the rp
 * number. The pick list lays out four columns: rp, vigencia, fecha_rp and valor, the last
 * formatted as money.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.ds.parametricas.RpDS;

public class CcRP extends CcBasic {
  private RpDS rp = RpDS.getInstance();

  public CcRP() {
    super(RpDS.Fields.id.toString(), "RP");
    // The string forms of TYPE and TypeDS.QUERY are compared. On a match the singleton is used;
    // otherwise the source from getConsultaDS() is used.
    if (rp.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
      setOptionDataSource(rp);
    } else {
      setOptionDataSource(rp.getConsultaDS());
    }

    ListGridField car = new ListGridField(RpDS.Fields.rp.toString(), "RP", 50);
    ListGridField vig = new ListGridField(RpDS.Fields.vigencia.toString(), "Vigencia", 50);
    ListGridField fec = new ListGridField(RpDS.Fields.fecha_rp.toString(), "Fecha RP", 80);
    // The date column is centered and 80 wide; rp and vigencia are 50 each.
    fec.setAlign(Alignment.CENTER);
    ListGridField valor = new ListGridField(RpDS.Fields.valor.toString(), "Valor RP");
    // valor gets no explicit width and is right-aligned so that amounts line up.
    valor.setAlign(Alignment.RIGHT);
    CellFormat format = new CellFormat();
    // buildCellFormatter receives a one-entry array holding Format.MONEY, so only that format is
    // applied to valor's cells.
    valor.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));

    setPickListFields(new ListGridField[] { car, vig, fec, valor });

    setValueField(RpDS.Fields.id.toString());
    setDisplayField(RpDS.Fields.rp.toString());
    setSortField(RpDS.Fields.rp.toString());

    setShowPickerIcon(true);
    setPickListWidth(300);
    setWidth(300);
    setOnClickClear(true);
  }
}

/*
 * Offers a "Firma" selector over the FirmaLiquidaDS singleton that stores id_firma_liquida. The
 * pick list shows a signer's nombre and cargo side by side.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.transaction.FirmaLiquidaDS;

public class CcFirmaLiquida extends CcBasic {
  private FirmaLiquidaDS firmaDS = FirmaLiquidaDS.getInstance();
  
  public CcFirmaLiquida(){
      super(FirmaLiquidaDS.Fields.id_firma_liquida.toString(), "Firma");
      // A QUERY-typed source, matched by string form, is bound as is; any other type goes through
      // getConsultaDS().
      if (firmaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
        setOptionDataSource(firmaDS);
      } else {
        setOptionDataSource(firmaDS.getConsultaDS());
      }

      ListGridField nombre = new ListGridField(FirmaLiquidaDS.Fields.nombre.toString());
      ListGridField cargo = new ListGridField(FirmaLiquidaDS.Fields.cargo.toString());

      // The two columns appear only in the open list. The closed field shows completo_firma and
      // sorts by it, and that field is not one of these columns.
      setPickListFields(new ListGridField[] { nombre, cargo });

      setValueField(FirmaLiquidaDS.Fields.id_firma_liquida.toString());
      setDisplayField(FirmaLiquidaDS.Fields.completo_firma.toString());
      setSortField(FirmaLiquidaDS.Fields.completo_firma.toString());

      setShowPickerIcon(true);
      setPickListWidth(300);
      setWidth(300);
      setOnClickClear(true);
  }
}

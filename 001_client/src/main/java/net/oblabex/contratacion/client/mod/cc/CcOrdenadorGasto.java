/*
 * Creates an "Ordenador del Gasto" selector over the OrdenadorGastoDS singleton. It stores
 * id_ordenador_gasto and shows the nombre of each option.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.OrdenadorGastoDS;

public class CcOrdenadorGasto extends CcBasic {
  private OrdenadorGastoDS ordenadorDS = OrdenadorGastoDS.getInstance();
  
  public CcOrdenadorGasto(){
      super(OrdenadorGastoDS.Fields.id_ordenador_gasto.toString(), "Ordenador del Gasto");
      // TYPE's string form is checked against QUERY's. A match binds the singleton, and anything
      // else binds the source from getConsultaDS().
      if (ordenadorDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
        setOptionDataSource(ordenadorDS);
      } else {
        setOptionDataSource(ordenadorDS.getConsultaDS());
      }

      // nombre is the sole pick-list column and also the display and sort field, so the list and
      // the field agree.
      ListGridField car = new ListGridField(OrdenadorGastoDS.Fields.nombre.toString());

      setPickListFields(new ListGridField[] { car });

      setValueField(OrdenadorGastoDS.Fields.id_ordenador_gasto.toString());
      setDisplayField(OrdenadorGastoDS.Fields.nombre.toString());
      setSortField(OrdenadorGastoDS.Fields.nombre.toString());

      setShowPickerIcon(true);
      setPickListWidth(300);
      setWidth(300);
      setOnClickClear(true);
  }
}

/*
 * Builds a "Proyecto" selector over the ProyectosDS singleton, keyed by the record's id field and
 * labelled with completo.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.ProyectosDS;

public class CcProyecto extends CcBasic {
  private ProyectosDS proyecto = ProyectosDS.getInstance();

  public CcProyecto() {
    super(ProyectosDS.Fields.id.toString(), "Proyecto");
    // When the string form of TYPE equals QUERY's, the singleton becomes the option source;
    // otherwise getConsultaDS() supplies it.
    if (proyecto.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
      setOptionDataSource(proyecto);
    } else {
      setOptionDataSource(proyecto.getConsultaDS());
    }

    // The column is titled "Proyecto" and set to a width of 50, inside a pick list that is 300
    // wide.
    ListGridField car = new ListGridField(ProyectosDS.Fields.completo.toString(), "Proyecto", 50);

    setPickListFields(new ListGridField[] { car });

    setValueField(ProyectosDS.Fields.id.toString());
    setDisplayField(ProyectosDS.Fields.completo.toString());
    setSortField(ProyectosDS.Fields.completo.toString());

    setShowPickerIcon(true);
    setPickListWidth(300);
    setWidth(300);
    setOnClickClear(true);
  }
}

/*
 * Offers a "Proyecto" selector over the ProyectosEPDS singleton. Options are keyed by
 * id_proyecto_ep and show completo_proyecto.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.transaction.ProyectosEPDS;

public class CcProyectoEP extends CcBasic {
  private ProyectosEPDS proyecto = ProyectosEPDS.getInstance();

  public CcProyectoEP() {
    super(ProyectosEPDS.Fields.id_proyecto_ep.toString(), "Proyecto");
    // A QUERY-typed singleton, matched by string form, is bound as is. Otherwise its
    // getConsultaDS() source is bound.
    if (proyecto.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
      setOptionDataSource(proyecto);
    } else {
      setOptionDataSource(proyecto.getConsultaDS());
    }

    // The column is given a width of 350, inside a pick list that is 300 wide and 400 high.
    ListGridField des = new ListGridField(ProyectosEPDS.Fields.completo_proyecto.toString(), "Proyecto", 350);

    setPickListFields(new ListGridField[] { des });

    setValueField(ProyectosEPDS.Fields.id_proyecto_ep.toString());
    setDisplayField(ProyectosEPDS.Fields.completo_proyecto.toString());
    setSortField(ProyectosEPDS.Fields.completo_proyecto.toString());

    setShowPickerIcon(true);
    setPickListWidth(300);
    // This is the only selector here that sets a pick-list height.
    setPickListHeight(400);
    setWidth(300);
    setOnClickClear(true);
  }
}

/*
 * Builds a "Causal de Modalidad" selector over the ModalidadesSeleccionDS singleton. Each option
 * stores id_modalidad_sel and shows descripcion in both the list and the field.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.ModalidadesSeleccionDS;

public class CcModalidadSeleccion extends CcBasic {
  private ModalidadesSeleccionDS modalidadesseleccionDS = ModalidadesSeleccionDS.getInstance();  


  public CcModalidadSeleccion(){
      super(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString(), "Causal de Modalidad");
      // The data source's TYPE decides what gets bound. When its string form equals
      // TypeDS.QUERY's, the singleton is bound; for every other type the source from
      // getConsultaDS() is bound.
      if (modalidadesseleccionDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
        setOptionDataSource(modalidadesseleccionDS);
      } else {
        setOptionDataSource(modalidadesseleccionDS.getConsultaDS());
      }

      // The single column uses descripcion, which is also the display and sort field set below.
      ListGridField car = new ListGridField(ModalidadesSeleccionDS.Fields.descripcion.toString());

      setPickListFields(new ListGridField[] { car });

      setValueField(ModalidadesSeleccionDS.Fields.id_modalidad_sel.toString());
      setDisplayField(ModalidadesSeleccionDS.Fields.descripcion.toString());
      setSortField(ModalidadesSeleccionDS.Fields.descripcion.toString());

      setShowPickerIcon(true);
      setPickListWidth(300);
      setWidth(300);
      setOnClickClear(true);
  }  

}

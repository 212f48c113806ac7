/*
 * Provides an "Inicio de Contrato" selector over the InicioContratoDS singleton. It stores
 * id_inicio_contrato, while descripcion is shown, listed and sorted on.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.InicioContratoDS;

public class CcInicioContrato extends CcBasic {
  private InicioContratoDS inicioContratoDS = InicioContratoDS.getInstance();

  public CcInicioContrato() {
    super(InicioContratoDS.Fields.id_inicio_contrato.toString(), "Inicio de Contrato");
    // The string forms of TYPE and TypeDS.QUERY are compared. On a match the singleton feeds the
    // options; any other type uses getConsultaDS() as the option source.
    if (inicioContratoDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
      setOptionDataSource(inicioContratoDS);
    } else {
      setOptionDataSource(inicioContratoDS.getConsultaDS());
    }

    // descripcion is the single pick-list column, and it matches the display field set below.
    ListGridField car = new ListGridField(InicioContratoDS.Fields.descripcion.toString());

    setPickListFields(new ListGridField[] { car });

    setValueField(InicioContratoDS.Fields.id_inicio_contrato.toString());
    setDisplayField(InicioContratoDS.Fields.descripcion.toString());
    setSortField(InicioContratoDS.Fields.descripcion.toString());

    setShowPickerIcon(true);
    setPickListWidth(300);
    setWidth(300);
    setOnClickClear(true);

  }
}

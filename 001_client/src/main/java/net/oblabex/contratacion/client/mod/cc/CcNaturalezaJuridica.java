/*
 * Provides a "Naturaleza Jurídica" selector over the NaturalezaJuridicaDS singleton, storing
 * id_nat_jur and showing descripcion.
 */
package net.oblabex.contratacion.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.ds.parametricas.NaturalezaJuridicaDS;

public class CcNaturalezaJuridica extends CcBasic {
  private NaturalezaJuridicaDS natuJurDS = NaturalezaJuridicaDS.getInstance();

  public CcNaturalezaJuridica() {
    super(NaturalezaJuridicaDS.Fields.id_nat_jur.toString(), "Naturaleza Jurídica");
    // The match is on string form. A QUERY source feeds the options itself; any other type hands
    // them over to its getConsultaDS() source.
    if (natuJurDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
      setOptionDataSource(natuJurDS);
    } else {
      setOptionDataSource(natuJurDS.getConsultaDS());
    }

    // This is the only column shown when the list opens, and descripcion is also the text shown in
    // the closed field.
    ListGridField car = new ListGridField(NaturalezaJuridicaDS.Fields.descripcion.toString());

    setPickListFields(new ListGridField[] { car });

    setValueField(NaturalezaJuridicaDS.Fields.id_nat_jur.toString());
    setDisplayField(NaturalezaJuridicaDS.Fields.descripcion.toString());
    setSortField(NaturalezaJuridicaDS.Fields.descripcion.toString());

    setShowPickerIcon(true);
    setPickListWidth(300);
    setWidth(300);
    setOnClickClear(true);
  }
  
}

/*
 * Editor for the final execution reports of one contract, opened by ReInformeFinalEjecucion. The
 * filter form and filter button are hidden, so the only filter is a hidden contract-id item that
 * actualizarEstadoItem fills from the record handed in. When invoked with INICIALIZAR it builds a
 * header of contract details, then presets and hides the contract id on the edit form. It then
 * filters the list to that contract.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.InfFinalEjecucionDS;

public class RegistrarInfFinalEjecTR extends CompoundEditorTR{


  CcTextItem idCon;
  
  
  private ListGridRecord record;
  
  public RegistrarInfFinalEjecTR() {
    super(InfFinalEjecucionDS.getInstance());
    
    init();
  }

  private void init() {
    setTitulo("Registro de Informe");
    setVisibleVolverButton(true);
    // Oculta el formulario de filtro
    getFilterForm().setVisible(false);
    getFiltrarButton().setVisible(false);

  }
  @Override
  public void actualizarEstadoItem() {
    // Acts only when a parent invoked it with INICIALIZAR; in any other state the form is left as
    // it is.
    if(getPadre()!=null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){
      
      if (getRecordItem() != null) {
        
        
        // GWT's decimal format depends on the locale. In an English locale, 1234567.5 becomes
        // "$1,234,567.5", with at most three decimal places.
        NumberFormat fmt = NumberFormat.getDecimalFormat();
        String valor = "$" + fmt.format(getRecordItem().getAttributeAsDouble("valor"));
        
        // LinkedHashMap keeps insertion order, so the header labels appear as listed. Every entry
        // except Valor maps a label to a ContratoDS field name; Valor holds the already formatted
        // amount.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
        map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
        map.put("Valor:", valor);
        map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
        map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());
        createHtmlHead(map, 1);
        // New reports default to the parent contract's id, and the field is hidden so the user
        // neither sees nor changes it.
        editForm.getField(InfFinalEjecucionDS.Fields.id_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
        editForm.getField(InfFinalEjecucionDS.Fields.id_contrato.toString()).setVisible(false);
        
        // Sets the hidden filter to the same contract, so the filter call below lists only that
        // contract's reports.
        idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
    
      }
      
      // Runs even when no record item is set; idCon then keeps whatever value it had before.
      eventoFiltrarTransaction();
    }
  }


  @Override
  protected FormItem[] generarFilterItems() {
    
    // The sole filter item, kept hidden; actualizarEstadoItem supplies its value.
    idCon= new CcTextItem(InfFinalEjecucionDS.Fields.id_contrato.toString(), "Contrato");
    idCon.setVisible(false);
    
    FormItem[] array={
      idCon
    };
    return array;
  }
  @Override
  protected FormItem[] filterFechas() {
    return null;
  }
  @Override
  protected String defineServicioJasper() {
    // Returns null because this editor defines no Jasper service.
    return null;
  }
}

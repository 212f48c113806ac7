/*
 * Report screen for contract liquidations, filtered by year, contract number, contract type,
 * contractor and supervisor. generarFilterItems creates the items and stores them in fields, and
 * inicializar hides, requires and widens some of them. Filtering calls the inherited logic and
 * then opens the results layout. Results show in a flat numbered grid, and the Jasper report is
 * named by InformeLiquidacionContratoDS.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InformeLiquidacionContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcSelOferente;
import net.oblabex.contratacion.client.mod.cc.CcSupervisor;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;

public class ReInformeLiquidacionContrato extends FiltroGeneralTR {

  private String titulo="Informe de Liquidación de Contrato";
  
  private CcTextItem nombre_reporte;
  
  CcTextItem contrato;
  CcAnho anho;
  CcSelOferente contratista;
  CcSupervisor supervisor;
  CcTipoContrato tipcontra;

  private ListGridSH adminGrid;
  
  public ReInformeLiquidacionContrato() {
    // inicializar needs the filter items assigned, so it runs only after the superclass
    // constructor returns.
    super(InformeLiquidacionContratoDS.getInstance());
    inicializar();
  }

  /**
   * Throws if any filter field is still null. The title default is set last here. If the items
   * were built inside the superclass constructor, titulo was still null then, because field
   * initializers run after super returns.
   */
  private void inicializar(){
    setTitulo(titulo);
    setDrag(true);
    
    getButton1().setVisible(false);
    getButton2().setVisible(false);
    getButton3().setVisible(false);
    getButton4().setVisible(false);

    nombre_reporte.setVisible(false);

    // Year is required; the rest are optional narrowing filters.
    anho.setRequired(true);
    
    contratista.setColSpan(4);
    contratista.setOnClickClear(true);

    supervisor.setColSpan(4);
    supervisor.setOnClickClear(true);
    
    
    nombre_reporte.setDefaultValue(titulo);
    
  }
  
  @Override
  public void eventoFiltrarTransaction() {
    super.eventoFiltrarTransaction();

    // Opens the results layout after the inherited filtering completes.
    showResultadosLayout(null);
    
    
  }

  @Override
  protected FormItem[] generarFilterItems() {
    // Hidden item carrying the report title as its value.
    nombre_reporte=new CcTextItem("nombre_reporte", "nombre_reporte");
    nombre_reporte.setDefaultValue(titulo);
  
    // Keyed with the report data source's own no_contrato field name.
    contrato=new CcTextItem(InformeLiquidacionContratoDS.Fields.no_contrato.toString(),"No. Contrato");  

    anho=new CcAnho();

    tipcontra=new CcTipoContrato();

    contratista= new CcSelOferente();
    
    supervisor= new CcSupervisor();
    
    FormItem[] array={
        nombre_reporte,  anho, contrato, tipcontra, contratista, supervisor
    };
    return array;
  }

  @Override
  protected FormItem[] filterFechas() {
    // Returns null because no date range is offered.
    return null;
  }

  @Override
  protected String defineServicioJasper() {
    return InformeLiquidacionContratoDS.getInstance().JASPER_NAME;
  }

  @Override
  protected void cambiaSelectedRecord(ListGridRecord record) {
  }
  /**
   * No grouping field is set, so rows appear as one flat list with row numbers shown.
   */
  protected ListGridSH defineAdminGrid()
  {
    adminGrid=new ListGridSH();
    adminGrid.setTituloGrilla("Liquidaciones");
    adminGrid.getListGrid().setDataSource(InformeLiquidacionContratoDS.getInstance());
    adminGrid.getListGrid().setFields(InformeLiquidacionContratoDS.getInstance().getFieldsLabel());
    
    adminGrid.getListGrid().setShowRowNumbers(true);
    return adminGrid;
  }
}

/*
 * Report screen for stage reviews, filtered by year, process number, selection modality,
 * responsible party, accompanying lawyer and stage. generarFilterItems creates the items and keeps
 * them in fields, and inicializar then hides the title item, requires the year and widens two
 * selectors. Filtering runs the inherited logic and then shows the results layout. Results are
 * grouped by stage description, and the Jasper report is named by InformeRevisionEtapaDS.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InformeRevisionEtapaDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcEtapa;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class ReInformeRevisionEtapas  extends FiltroGeneralTR {

  private String titulo="Informe de Revisión de Etapas";
  
  private CcTextItem nombre_reporte;
  
  CcTextItem proceso;
  CcAnho anho;
  CcMaeTer responsable;
  CcAbogado abogado;
  CcModalidadSeleccion modalidad;
  CcEtapa etapa;

  private ListGridSH adminGrid;

  
  public ReInformeRevisionEtapas() {
    // Binds the screen to the stage-review data source; inicializar must come after because it
    // uses the filter items.
    super(InformeRevisionEtapaDS.getInstance());
    inicializar();
  }

  /**
   * Every filter item must already be assigned or this throws. The title default is repeated
   * because titulo is null while the superclass constructor runs, in case the items were built
   * then.
   */
  private void inicializar(){
    setTitulo(titulo);
    setDrag(true);
    
    // The four buttons are hidden; the screen only filters and shows results.
    getButton1().setVisible(false);
    getButton2().setVisible(false);
    getButton3().setVisible(false);
    getButton4().setVisible(false);

    nombre_reporte.setVisible(false);
    nombre_reporte.setDefaultValue(titulo);
    // Year is the one required filter.
    anho.setRequired(true);
    
    responsable.setColSpan(4);
    responsable.setOnClickClear(true);

    abogado.setColSpan(4);
    abogado.setOnClickClear(true);
    
  }
  
  @Override
  public void eventoFiltrarTransaction() {
    super.eventoFiltrarTransaction();

    // The results layout is shown after the inherited filter call.
    showResultadosLayout(null);
  }

  @Override
  protected FormItem[] generarFilterItems() {
    // Hidden item holding the report title as its value.
    nombre_reporte=new CcTextItem("nombre_reporte", "nombre_reporte");
    nombre_reporte.setDefaultValue(titulo);
  
    proceso=new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(),"No. Proceso");  

    anho=new CcAnho();

    modalidad=new CcModalidadSeleccion();

    responsable= new CcMaeTer();  
    // Uses the EstudiosPreviosDS responsable field name as this item's key.
    responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
    responsable.setTitle("Responsable");
   
    abogado= new CcAbogado();  
    abogado.setTitle("Abogado que Acompa\u00f1a");    

    // Stage selector; the grid below groups by the stage description.
    etapa= new CcEtapa();

    FormItem[] array={
        nombre_reporte,  anho, proceso, modalidad, responsable, abogado, etapa
    };
    return array;
  }

  @Override
  protected FormItem[] filterFechas() {
    // Returns null because this report offers no date items.
    return null;
  }

  @Override
  protected String defineServicioJasper() {
    return InformeRevisionEtapaDS.getInstance().JASPER_NAME;
  }

  @Override
  protected void cambiaSelectedRecord(ListGridRecord record) {
  }
  /**
   * Builds a new grid bound to InformeRevisionEtapaDS, grouped by descripcion_etapa.
   */
  protected ListGridSH defineAdminGrid()
  {
    adminGrid=new ListGridSH();
    adminGrid.setTituloGrilla("Etapas");
    adminGrid.getListGrid().setDataSource(InformeRevisionEtapaDS.getInstance());
    adminGrid.getListGrid().setFields(InformeRevisionEtapaDS.getInstance().getFieldsLabel());
    
    adminGrid.getListGrid().setGroupByField(InformeRevisionEtapaDS.Fields.descripcion_etapa.toString());
    // SmartGWT allows grouping only up to this many records; larger result sets cannot be grouped.
    adminGrid.getListGrid().setGroupByMaxRecords(4000);
    adminGrid.getListGrid().setShowRowNumbers(false);
    return adminGrid;
  }
}

/*
 * Report screen over previous-study records with filters for year, process number, selection
 * modality, responsible party, accompanying lawyer and project. generarFilterItems builds the
 * filter items and stores them in fields. inicializar then adjusts those items, so they must exist
 * before it runs. Filtering runs the inherited search and then shows the results layout. The only
 * outputs are the grouped grid from defineAdminGrid and the Jasper report named by
 * InformeEPProyectoDS.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InformeEPProyectoDS;
import net.oblabex.contratacion.client.ds.report.InformeEPResponsableDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcProyecto;

public class ReInformeEPProyecto  extends FiltroGeneralTR {

  private String titulo="Informe de Estudios Previos por Proyecto";
  
  private CcTextItem nombre_reporte;
  
  CcTextItem proceso;
  CcAnho anho;
  CcMaeTer responsable;
  CcAbogado abogado;
  CcModalidadSeleccion modalidad;
  CcProyecto proyecto;

  private ListGridSH adminGrid;

  
  public ReInformeEPProyecto() {
    // The report data source is handed to the superclass before inicializar runs, and inicializar
    // dereferences filter items that must already be assigned.
    super(InformeEPProyectoDS.getInstance());
    inicializar();
  }

  /**
   * Every filter field must be non-null here, or the first dereference throws a
   * NullPointerException. If generarFilterItems ran during the superclass constructor, titulo's
   * initializer had not run yet, so the default it set was null. Setting the default again here
   * supplies the real title.
   */
  private void inicializar(){
    setTitulo(titulo);
    setDrag(true);
    
    // All four buttons are hidden, so the screen only filters and shows results.
    getButton1().setVisible(false);
    getButton2().setVisible(false);
    getButton3().setVisible(false);
    getButton4().setVisible(false);

    nombre_reporte.setVisible(false);
    nombre_reporte.setDefaultValue(titulo);
    // Year is the one mandatory filter; every other item may stay empty.
    anho.setRequired(true);
    
    responsable.setColSpan(4);
    responsable.setOnClickClear(true);

    abogado.setColSpan(4);
    abogado.setOnClickClear(true);
    
  }
  
  @Override
  public void eventoFiltrarTransaction() {
    super.eventoFiltrarTransaction();

    // Called after the inherited filtering, so the results layout opens for the new filter values.
    showResultadosLayout(null);
  }

  @Override
  protected FormItem[] generarFilterItems() {
    // Hidden item whose value is the report title, under the name nombre_reporte.
    nombre_reporte=new CcTextItem("nombre_reporte", "nombre_reporte");
    nombre_reporte.setDefaultValue(titulo);
  
    proceso=new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(),"No. Proceso");  

    anho=new CcAnho();

    modalidad=new CcModalidadSeleccion();

    responsable= new CcMaeTer();
    // Renamed to the EstudiosPreviosDS responsable field, so its value is keyed by that name.
    responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
    responsable.setTitle("Responsable");
  
    abogado= new CcAbogado();
    abogado.setTitle("Abogado que Acompa\u00f1a");
    
    proyecto= new CcProyecto();
    // The project filter value is keyed as id_cpo.
    proyecto.setName("id_cpo");
    
    FormItem[] array={
        nombre_reporte,  anho, proceso, modalidad, responsable, abogado, proyecto
    };
    return array;
  }

  @Override
  protected FormItem[] filterFechas() {
    // Returns null because this report offers no date-range items.
    return null;
  }

  @Override
  protected String defineServicioJasper() {
    return InformeEPProyectoDS.getInstance().JASPER_NAME;
  }

  @Override
  protected void cambiaSelectedRecord(ListGridRecord record) {
  }
  /**
   * Builds a new grid bound to the report data source. Rows are grouped by the
   * razon_soc_responsable field, whose name comes from InformeEPResponsableDS.
   */
  protected ListGridSH defineAdminGrid()
  {
    adminGrid=new ListGridSH();
    adminGrid.setTituloGrilla("Responsables y Procesos");
    adminGrid.getListGrid().setDataSource(InformeEPProyectoDS.getInstance());
    adminGrid.getListGrid().setFields(InformeEPProyectoDS.getInstance().getFieldsLabel());
    adminGrid.getListGrid().setGroupByField(InformeEPResponsableDS.Fields.razon_soc_responsable.toString());
    // SmartGWT offers grouping only while the record count stays at or below this limit, so above
    // 4000 rows grouping is unavailable.
    adminGrid.getListGrid().setGroupByMaxRecords(4000);
    adminGrid.getListGrid().setShowRowNumbers(false);
    return adminGrid;
  }
}

/*
 * Report screen over previous-study records, filtered by year, process number, selection modality,
 * responsible party and accompanying lawyer. generarFilterItems creates the items and keeps them
 * in fields, and inicializar then hides, requires or widens some of them. Filtering delegates to
 * the superclass and then opens the results layout. Results appear in a grid grouped by
 * responsible party, and the Jasper report is named by InformeEPResponsableDS.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InformeEPResponsableDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class ReInformeEPResponsable  extends FiltroGeneralTR {

  private String titulo="Informe de Estudios Previos por Responsable";
  
  private CcTextItem nombre_reporte;
  
  CcTextItem proceso;
  CcAnho anho;
  CcMaeTer responsable;
  CcAbogado abogado;
  CcModalidadSeleccion modalidad;

  private ListGridSH adminGrid;

  
  public ReInformeEPResponsable() {
    // inicializar comes after the superclass call because it uses filter items that must already
    // be assigned.
    super(InformeEPResponsableDS.getInstance());
    inicializar();
  }

  /**
   * Assumes generarFilterItems has already assigned every item; a null item here throws. The title
   * default is applied again because titulo is still null if the items were built inside the
   * superclass constructor.
   */
  private void inicializar(){
    setTitulo(titulo);
    setDrag(true);
    
    // No action buttons are used on this report screen.
    getButton1().setVisible(false);
    getButton2().setVisible(false);
    getButton3().setVisible(false);
    getButton4().setVisible(false);

    nombre_reporte.setVisible(false);
    nombre_reporte.setDefaultValue(titulo);
    // The year must be filled in before filtering; the other items are optional.
    anho.setRequired(true);
    
    responsable.setColSpan(4);
    responsable.setOnClickClear(true);

    abogado.setColSpan(4);
    abogado.setOnClickClear(true);
    
  }
  
  @Override
  public void eventoFiltrarTransaction() {
    super.eventoFiltrarTransaction();

    // Shows the results layout once the inherited filter call has returned.
    showResultadosLayout(null);
    
    
  }

  @Override
  protected FormItem[] generarFilterItems() {
    // Hidden item that keeps the report title as its value.
    nombre_reporte=new CcTextItem("nombre_reporte", "nombre_reporte");
    nombre_reporte.setDefaultValue(titulo);
  
    proceso=new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(),"No. Proceso");  

    anho=new CcAnho();

    modalidad=new CcModalidadSeleccion();

    responsable= new CcMaeTer();
    // Takes the EstudiosPreviosDS responsable field name, so the selected value is keyed by it.
    responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
    responsable.setTitle("Responsable");
  
    abogado= new CcAbogado();
    abogado.setTitle("Abogado que Acompa\u00f1a");
    
    
    
    FormItem[] array={
        nombre_reporte,  anho, proceso, modalidad, responsable, abogado
    };
    return array;
  }

  @Override
  protected FormItem[] filterFechas() {
    // Returns null because no date items are offered.
    return null;
  }

  @Override
  protected String defineServicioJasper() {
    return InformeEPResponsableDS.getInstance().JASPER_NAME;
  }

  @Override
  protected void cambiaSelectedRecord(ListGridRecord record) {
  }
  /**
   * A fresh grid on InformeEPResponsableDS, grouped by razon_soc_responsable with row numbers
   * hidden.
   */
  protected ListGridSH defineAdminGrid()
  {
    adminGrid=new ListGridSH();
    adminGrid.setTituloGrilla("Responsables y Procesos");
    adminGrid.getListGrid().setDataSource(InformeEPResponsableDS.getInstance());
    adminGrid.getListGrid().setFields(InformeEPResponsableDS.getInstance().getFieldsLabel());
    adminGrid.getListGrid().setGroupByField(InformeEPResponsableDS.Fields.razon_soc_responsable.toString());
    // Grouping is offered only while the grid holds at most 4000 records.
    adminGrid.getListGrid().setGroupByMaxRecords(4000);
    adminGrid.getListGrid().setShowRowNumbers(false);
    return adminGrid;
  }
}

/*
 * Report-only screen with no data source. All buttons, the filter button and the results area are
 * hidden, so the form is used only to gather criteria. Its fields include the cancellation date
 * range, year, lawyer, area, modality, process number, responsible and supervisor. A hidden item
 * holds the report name. defineServicioJasper names inf_estudios_previos_anulado, and filterFechas
 * returns the same date items created in generarFilterItems.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class EstudiosPreviosAnuladoTR extends FiltroGeneralTR {
  private CcTextItem nombre_reporte;
  private CcDateItem  fecha_ini; 
  private CcDateItem  fecha_fin; 

  public EstudiosPreviosAnuladoTR() {
    // A null data source is passed because this screen only produces a report and shows no grid.
    super(null);
    init();
  }

  private void init() {
    setTitulo("Informe de Estudios Previos Anulados");
    
    getButton1().setVisible(false);
    getButton2().setVisible(false);
    getButton3().setVisible(false);
    getButton4().setVisible(false);
    getButton5().setVisible(false);
    getFiltrarButton().setVisible(false);
    // Hiding the results layout leaves only the filter form visible.
    hideResultadosLayout(null);    
  
  }
  
  
  CcAnho anho;
  CcAbogado abogado;
  CcArea area;
  CcModalidadSeleccion modalidad;
  CcTextItem no_proceso;
  CcMaeTer responsable;
  CcMaeTer supervisor;

  @Override
  protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
    // The method returns on null and otherwise does nothing, since there is no grid selection to
    // react to.
    if (listGridRecord == null) return;
  }
  
  // PARA FILTROS 
  @Override
  protected FormItem[] generarFilterItems() {
	  // Both date items are kept as fields so filterFechas can return the same instances later.
	  fecha_ini = new CcDateItem("fecha_ini", "Fecha Anulaci\u00f3n Desde", true, true);	  
	  fecha_fin = new CcDateItem("fecha_fin", "Fecha Anulaci\u00f3n Hasta", false, true);
	  nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
	  // Hidden item whose default text goes out with the other filter values.
	  nombre_reporte.setDefaultValue("Informe de Estudios Previos Anulados");
	  nombre_reporte.setVisible(false);
	 
	  anho = new CcAnho();
	  abogado = new CcAbogado();
	  area = new CcArea();
	  modalidad = new CcModalidadSeleccion();
	  no_proceso = new CcTextItem("no_proceso","No Proceso");
		
	  responsable = new CcMaeTer() ; //Maestro de Terceros	
	  responsable.setTitle("Responsable");
	  // Responsible and supervisor share the CcMaeTer type but have distinct names, so they are
	  // sent as separate values.
	  responsable.setName("id_mae_ter");
		
	  supervisor = new CcMaeTer() ; //Maestro de Terceros	
	  supervisor.setTitle("Supervisor");
	  supervisor.setName("id_supervisor");
    
	  FormItem[] array = {nombre_reporte, fecha_ini, fecha_fin, anho, abogado, area, modalidad, no_proceso, responsable, supervisor };
	  return array;
  }
 
  @Override
  protected FormItem[] filterFechas() {
	  // This relies on generarFilterItems having already run; before that both entries would be
	  // null.
	  FormItem[] array = {fecha_ini, fecha_fin };
	  return array;
  }

  @Override
  protected String defineServicioJasper() {
	return "inf_estudios_previos_anulado";
  }



@Override
  public void eventoFiltrarTransaction() {
    // Only the base filtering runs here; no extra steps are added.
    super.eventoFiltrarTransaction();
    
  }
}

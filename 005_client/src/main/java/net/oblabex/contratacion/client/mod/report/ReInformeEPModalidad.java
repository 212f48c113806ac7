/*
 * Builds a filter screen for the report of estudios previos by modality, on top of FiltroGeneralTR
 * and bound to InformeEPModalidadDS. generarFilterItems creates the year, process number,
 * modality, responsible and lawyer items, plus a hidden report-name item. inicializar then adjusts
 * those same instances, so the items must exist before the constructor body runs. Filtering defers
 * to the superclass and then shows the results layout, where the grid groups rows by the full
 * modality field. The four generic buttons are hidden, so filtering is the only action.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InformeEPModalidadDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class ReInformeEPModalidad extends FiltroGeneralTR {

	/**
	 * Serves both as the screen title and as the hidden report-name default. As an instance
	 * initializer, it is only assigned after the superclass constructor returns.
	 */
	private String titulo = "Informe de Estudios Previos por Causal de Modalidad";
	/**
	 * Hidden item that carries the report title along with the other filter values.
	 */
	private CcTextItem nombre_reporte;
	
	CcTextItem proceso;
	CcAnho anho;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcModalidadSeleccion modalidad;
			
	
	private ListGridSH adminGrid;
	
	public ReInformeEPModalidad() {
		super(InformeEPModalidadDS.getInstance());
		inicializar();
	}
	
	/**
	 * Dereferences the items created in generarFilterItems, so that method must already have run,
	 * or these calls throw NullPointerException.
	 */
	private void inicializar(){
				
		this.setTitulo(titulo);
		this.setDrag(true);
				
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		
		this.nombre_reporte.setVisible(false);
		// Sets the default a second time. If the items were built during the superclass
		// constructor, titulo was still null when generarFilterItems copied it.
		this.nombre_reporte.setDefaultValue(titulo);
		
		// Year is the only mandatory filter, so a search cannot run without one.
		anho.setRequired(true);
		
		responsable.setColSpan(4);
		responsable.setOnClickClear(true);
		
		abogado.setColSpan(4);
		abogado.setOnClickClear(true);
		 
	}

	@Override 
	public void eventoFiltrarTransaction(){
		super.eventoFiltrarTransaction();
	
		showResultadosLayout(null);
		
	}
	
	/**
	 * Stores each item in a field as well as returning it. These fields have no initializers, so
	 * values assigned here survive even if this runs inside the superclass constructor.
	 */
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "No. Proceso");
		anho = new CcAnho();
		modalidad = new CcModalidadSeleccion();
		
		responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
						
		abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");
		 
		FormItem[] array = new FormItem[] {		
				nombre_reporte,
				anho, 
				proceso, 
				modalidad,
				responsable,
				abogado,
				};
		return array;
	}

	/**
	 * This report has no date-range filter items.
	 */
	protected FormItem[] filterFechas() {
		return null;
	}

	/**
	 * The report service name comes from the same data source that feeds the grid.
	 */
	protected String defineServicioJasper() {
		return InformeEPModalidadDS.getInstance().JASPER_NAME;
	}
	
	/**
	 * Cuando se cambia el data selected
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		 
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH();
		adminGrid.setTituloGrilla("Modalidades y Procesos");
		
		adminGrid.getListGrid().setDataSource(InformeEPModalidadDS.getInstance());
		// Columns are whatever labelled fields the data source defines, rather than a hand-picked
		// list.
		adminGrid.getListGrid().setFields(InformeEPModalidadDS.getInstance().getFieldsLabel());
		
		
		adminGrid.getListGrid().setGroupByField(InformeEPModalidadDS.Fields.completo_modalidad.toString());
		// Grouping by modality is only offered while the grid holds at most 4000 records.
		adminGrid.getListGrid().setGroupByMaxRecords(4000);
		adminGrid.getListGrid().setShowRowNumbers(false);
				
		
		return adminGrid;
	}
	 
}

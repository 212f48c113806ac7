/*
 * Builds a report of previous studies grouped by lawyer over InformeEPAbogadoDS. Its filter form
 * offers a required year, process number, selection modality, responsible person and accompanying
 * lawyer. Export uses the Jasper report the data source names, and the grid shows one group per
 * lawyer. Filtering runs the inherited filter and then shows the results layout, and selecting a
 * row does nothing. The hidden nombre_reporte item carries the report title.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InformeEPAbogadoDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class ReInformeEPAbogado extends FiltroGeneralTR {
	/**
	 * Set only after the super constructor returns, so code run from that constructor sees null.
	 */
	private String titulo = "Informe de Estudios Previos por Abogado";	
	
	private CcTextItem nombre_reporte;
	
	CcTextItem proceso;
	CcAnho anho;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcModalidadSeleccion modalidad;
	private ListGridSH  adminGrid;
	
	public ReInformeEPAbogado() {
		super(InformeEPAbogadoDS.getInstance());
		inicializar();
	}
	
	/**
	 * Uses items that only generarFilterItems creates, so it must run after the super constructor
	 * has called that method.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		// Sets the title default again in case titulo was still null when the item was built.
		nombre_reporte.setDefaultValue(titulo);
		// The year is the only required filter.
		anho.setRequired(true);
		responsable.setColSpan(4);
		responsable.setOnClickClear(true);
		abogado.setColSpan(4);
		abogado.setOnClickClear(true);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		proceso = new CcTextItem (EstudiosPreviosDS.Fields.no_proceso.toString(),"No. Proceso");
		anho = new CcAnho();
		modalidad = new CcModalidadSeleccion();
		responsable = new CcMaeTer();
		// Renamed to the responsable field of EstudiosPreviosDS, so the filter value is submitted
		// under that name.
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		abogado = new CcAbogado();
		// Only the title changes; the item keeps whatever name CcAbogado gives it.
		abogado.setTitle("Abogado que Acompaña");
		
		
		FormItem[] itemsFiltro = new FormItem[]{
				nombre_reporte,
				anho,
				proceso,
				modalidad,
				responsable,
				abogado
		};
		return itemsFiltro;
	}


	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	
	@Override
	protected String defineServicioJasper() {
		return InformeEPAbogadoDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH();
		adminGrid.setTituloGrilla("Abogados y Procesos");
		adminGrid.getListGrid().setDataSource(InformeEPAbogadoDS.getInstance());
		adminGrid.getListGrid().setFields(InformeEPAbogadoDS.getInstance().getFieldsLabel());
		// Rows are grouped into one section per distinct razon_soc_abogado value.
		adminGrid.getListGrid().setGroupByField(InformeEPAbogadoDS.Fields.razon_soc_abogado.toString());
		// SmartGWT skips grouping when the grid holds more than 4000 records, so larger result
		// sets show ungrouped.
		adminGrid.getListGrid().setGroupByMaxRecords(4000);
		adminGrid.getListGrid().setShowRowNumbers(false);
		return adminGrid;
	}
}

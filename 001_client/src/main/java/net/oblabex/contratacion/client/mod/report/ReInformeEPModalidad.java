/*
 * Builds a report of previous studies grouped by selection modality over InformeEPModalidadDS. Its
 * filter form offers a required year, process number, modality, responsible person and
 * accompanying lawyer. Export uses the Jasper report the data source names, and the grid shows one
 * group per modality. Filtering runs the inherited filter and then shows the results layout, and
 * selecting a row does nothing. The hidden nombre_reporte item carries the report title.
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
	 * Field initializer, so the title is assigned only after the super constructor has finished.
	 */
	private String titulo = "Informe de Estudios Previos por Modalidad";	
	
	private CcTextItem nombre_reporte;
	
	CcTextItem proceso;
	CcAnho anho;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcModalidadSeleccion modalidad;
	private ListGridSH  adminGrid;
	
	public ReInformeEPModalidad() {
		super(InformeEPModalidadDS.getInstance());
		inicializar();
	}
	
	/**
	 * Relies on generarFilterItems having already built nombre_reporte, anho, responsable and
	 * abogado; a null item here would throw.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		// Repeats the default because titulo may have been null when the item was created.
		nombre_reporte.setDefaultValue(titulo);
		// The year must be filled in before filtering; the other filters are optional.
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
		// Takes the responsable field name of EstudiosPreviosDS, so its value is filtered under
		// that name.
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		abogado = new CcAbogado();
		// Only the label is changed; the item's name stays as CcAbogado sets it.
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
		return InformeEPModalidadDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH();
		adminGrid.setTituloGrilla("Modalidades y Procesos");
		adminGrid.getListGrid().setDataSource(InformeEPModalidadDS.getInstance());
		adminGrid.getListGrid().setFields(InformeEPModalidadDS.getInstance().getFieldsLabel());
		// Rows are grouped into one section per distinct completo_modalidad value.
		adminGrid.getListGrid().setGroupByField(InformeEPModalidadDS.Fields.completo_modalidad.toString());
		// Above 4000 records SmartGWT does not group, and rows are listed flat.
		adminGrid.getListGrid().setGroupByMaxRecords(4000);
		adminGrid.getListGrid().setShowRowNumbers(false);
		return adminGrid;
	}
}

/*
 * Sets up the guarantees report screen, filtering by year, process, guarantee, modalidad, abogado,
 * responsable, area and a creation-date range, with PDF and Excel export. The constructor hands
 * InfGarantiaEPDS to FiltroGeneralTR. inicializar then hides the generic buttons and the
 * nombre_reporte item. generarFilterItems creates every item, including the two date items that
 * filterFechas returns, so both methods depend on generarFilterItems having run first.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfGarantiaEPDS;
import net.oblabex.contratacion.client.ds.transaction.GarantiaEPDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcGarantia;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class InfGarantiasTR extends FiltroGeneralTR {

	private String titulo = "Informe de Garantías";
	private CcTextItem nombre_reporte;
	private ListGridSH adminGrid;

	CcTextItem proceso;
	CcAnho anho;
	CcGarantia garantia;
	CcModalidadSeleccion modalidad;
	CcAbogado abogado;
	CcArea area;
	
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	
	public InfGarantiasTR() {
		// The grid reads InfGarantiaEPDS, while the process field name and the export report name
		// come from GarantiaEPDS.
		super(InfGarantiaEPDS.getInstance());

		inicializar();
	}

	private void inicializar() {

		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFiltrarButton().setVisible(true);
		getPdfButton().setVisible(true);
		getExcelButton().setVisible(true);
		getPdfButton().enable();
		getExcelButton().enable();
		nombre_reporte.setVisible(false);
		nombre_reporte.setDefaultValue(titulo);

		setTitulo(titulo);

	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {

	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		// If this runs during the superclass constructor, titulo is still null; inicializar sets
		// the default again once the field holds the title.
		nombre_reporte.setDefaultValue(titulo);

		proceso = new CcTextItem(GarantiaEPDS.Fields.no_proceso.toString(), "No. Proceso");
		anho = new CcAnho();
		garantia = new CcGarantia();
		modalidad = new CcModalidadSeleccion();
		abogado = new CcAbogado();
		area = new CcArea();
		
		// The two date items bound the creation date: fecha_ini is the lower bound and fecha_fin
		// the upper one.
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin",  "Fecha Creación Hasta", false, true);
		
		CcMaeTer responsable = new CcMaeTer();
		responsable.setTitle("Responsable");
		
		FormItem[] items = { nombre_reporte, anho, proceso, garantia, modalidad, abogado, responsable, area, fecha_ini, fecha_fin };

		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returns the same instances placed in the form, so they must be built first; before
		// generarFilterItems runs, both entries are null.
		FormItem[] fechas = { fecha_ini, fecha_fin }; 
		return fechas;
	}

	@Override
	protected String defineServicioJasper() {
		return GarantiaEPDS.getInstance().JASPER_NAME;
	}

}

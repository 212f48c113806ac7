/*
 * Shows a general contracts report screen over InfGenContratoDS. It filters by a required date
 * range plus contract number, contractor, contract type, agreement type, area and supervisor. The
 * filter items are created in generarFilterItems and then adjusted in inicializar, which
 * dereferences them, so they must already exist when the constructor reaches it. Filtering runs
 * the base filter and then shows the results layout.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfGenContratoDS;
import net.oblabex.contratacion.client.ds.report.InformeContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class InfGenContratoTR extends FiltroGeneralTR {
	
	private String titulo="Informe General de Contratos";
	
	private CcTextItem nombre_reporte;
	
	CcTextItem no_contrato;
	CcContratista contratista;
	CcTipoContrato tipcon;
	CcTipoConvenio tipconv;
	CcArea area;
	CcMaeTer supervisor;
	CcDateItem fecha_ini;
	CcDateItem fecha_fin;
	
	private ListGridSH adminGrid;

	public InfGenContratoTR() {
		super(InfGenContratoDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		
		setTitulo(titulo);
		setDrag(true);
		
		// All four extra buttons are hidden, so this screen offers only the base class actions.
		getButton1().setVisible(false);
	    getButton2().setVisible(false);
	    getButton3().setVisible(false);
	    getButton4().setVisible(false);
	    
	    // The report name item stays hidden and only carries the title. Its default is set again
	    // because titulo is still null when generarFilterItems runs from the superclass
	    // constructor.
	    nombre_reporte.setVisible(false);
	    contratista.setColSpan(4);
	    contratista.setOnClickClear(true);
		nombre_reporte.setDefaultValue(titulo);
		
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Switches to the results layout once the base filtering has run.
		showResultadosLayout(null);
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		no_contrato = new CcTextItem(InformeContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		contratista = new CcContratista();
		tipcon = new CcTipoContrato();
		tipconv = new CcTipoConvenio();
		area = new CcArea();

		supervisor = new CcMaeTer();
		supervisor.setTitle("Supervisor");
		supervisor.setName("id_supervisor");
		
		
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Inicial", true);
		// Both ends of the date range are marked required.
		fecha_ini.setRequired(true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Fin", false);
		fecha_fin.setRequired(true);
		
		
		FormItem[] array = { fecha_ini, fecha_fin, nombre_reporte, no_contrato, contratista, tipcon, tipconv, area, supervisor };


		return array;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		// Returns the same two date items used in the filter form, marking them as the screen's
		// date range.
		FormItem [] array = {fecha_ini,fecha_fin};
		return array;
	}
	
	@Override
	protected String defineServicioJasper() {
		return InfGenContratoDS.getInstance().JASPER_NAME;
	}
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}

}

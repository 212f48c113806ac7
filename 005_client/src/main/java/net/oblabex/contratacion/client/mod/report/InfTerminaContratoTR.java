/*
 * Sets up the filter form for the contract termination report on the InfTerminaContratoDS source.
 * Its filters are contract number, contractor, contract and agreement types, area, supervisor and
 * a termination date range. None of the four extra buttons is shown, so filtering and the base
 * export actions are the only actions, and each filter run shows the results layout.
 * generarFilterItems must run before inicializar, because inicializar adjusts the items it
 * creates.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfTerminaContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

/**
 * Esta clase maneja el formulario de filtro para la funcionalidad
 * de Informe de Terminación de Contratos.
 */
public class InfTerminaContratoTR extends FiltroGeneralTR{

	private String titulo="Informe Terminación de Contratos";
	private CcTextItem nombre_reporte;
	CcTextItem no_contrato;

	CcContratista contratista ;
	CcTipoContrato tipcon;
	CcTipoConvenio tipconv;
	CcArea area;
	CcMaeTer supervisor;
	CcDateItem fecha_ini,fecha_fin;
	private ListGridSH adminGrid;

	public InfTerminaContratoTR() {
		super(InfTerminaContratoDS.getInstance());
		inicializar();
	}

	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		contratista.setColSpan(4);
		contratista.setOnClickClear(true);
		nombre_reporte.setDefaultValue(titulo);
	}

	@Override
	public void eventoFiltrarTransaction(){
		super.eventoFiltrarTransaction();
		// The results layout is shown after the superclass filter runs, so the grid comes into
		// view on every search.
		showResultadosLayout(null);
	}


	/**
	 * No button here depends on the selected row, so selection changes need no handling.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		no_contrato = new CcTextItem(InfTerminaContratoDS.Fields.no_contrato.toString(),
				"No. Contrato");
		contratista = new CcContratista();
		tipcon = new CcTipoContrato();
		tipconv = new CcTipoConvenio();
		area=new CcArea();
		supervisor = new CcMaeTer();
		supervisor.setTitle("Supervisor");
		// Renamed so the chosen supervisor is sent under the id_supervisor key instead of the
		// item's default name.
		supervisor.setName("id_supervisor");
		fecha_ini = new CcDateItem("fecha_ini","Fecha Terminación Desde", true);
		fecha_fin = new CcDateItem("fecha_fin","Fecha Terminación Hasta", false);

		// The date range comes first in the form; filterFechas returns the same two items so that
		// they are handled as dates.
		FormItem [] formItems = {fecha_ini,fecha_fin,nombre_reporte,no_contrato,contratista,
				tipcon,tipconv,area,supervisor};
		return formItems;
	}

	@Override
	protected FormItem[] filterFechas() {
		FormItem [] formItems = {fecha_ini,fecha_fin};
		return formItems;
	}

	@Override
	protected String defineServicioJasper() {
		return InfTerminaContratoDS.getInstance().JASPER_NAME;
	}

}

/*
 * Provides a report filter screen over InfModifSuperContDS for supervisor changes on contracts. It
 * takes a required start and end date plus optional contract number, contractor, contract type,
 * agreement type, area and supervisor filters. The results layout starts hidden and is shown after
 * each filter run. A hidden nombre_reporte item carries the screen title as its default value.
 * inicializar configures items that generarFilterItems creates, so those items must exist first.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfModifSuperContDS;
import net.oblabex.contratacion.client.ds.report.InformeContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class InfModifSuperContTR extends FiltroGeneralTR {

	private String titulo = "Informe de la Modificación de Supervisores";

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

	public InfModifSuperContTR() {
		super(InfModifSuperContDS.getInstance(), true);

		inicializar();
	}

	private void inicializar() {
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

		hideResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();

		showResultadosLayout(null);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		this.nombre_reporte = new CcTextItem("nombre_reporte",
				"nombre_reporte");
		this.nombre_reporte.setDefaultValue(titulo);
		this.no_contrato = new CcTextItem(
				InformeContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		this.contratista = new CcContratista();
		this.tipcon = new CcTipoContrato();
		this.tipconv = new CcTipoConvenio();
		this.area = new CcArea();
		this.supervisor = new CcMaeTer();
		this.supervisor.setTitle("Supervisor");
		// The item is renamed so the supervisor value is sent as id_supervisor rather than under
		// the item's default name.
		this.supervisor.setName("id_supervisor");
		this.fecha_ini = new CcDateItem("fecha_ini", "Fecha Inicial", true);
		this.fecha_ini.setRequired(true);
		this.fecha_fin = new CcDateItem("fecha_fin", "Fecha Fin", false);
		this.fecha_fin.setRequired(true);

		final FormItem[] array = { fecha_ini, fecha_fin,
				nombre_reporte, this.no_contrato, this.contratista, this.tipcon,
				this.tipconv, this.area, this.supervisor };

		return array;

	}

	@Override
	protected FormItem[] filterFechas() {
		// Returns the same two date instances that sit in the filter array, so the range is read
		// from the visible items.
		final FormItem[] array = { this.fecha_ini, this.fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		// The report name comes from the datasource rather than from this screen.
		return InfModifSuperContDS.getInstance().JASPER_NAME.toString();
	}

   
}

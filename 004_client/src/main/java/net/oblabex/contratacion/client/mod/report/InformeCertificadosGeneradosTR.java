/*
 * Provides a report filter screen over InformeCertificadosGeneradosDS for generated certificates.
 * It takes a required start and end date plus optional contract number, contractor, supervisor and
 * reviewer filters. The results stay hidden until a filter run shows them. A hidden nombre_reporte
 * item carries the title, and the report name comes from the datasource. inicializar configures
 * items that generarFilterItems creates, so those items must exist first.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InformeCertificadosGeneradosDS;
import net.oblabex.contratacion.client.ds.report.InformeContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class InformeCertificadosGeneradosTR extends FiltroGeneralTR {

	private String titulo = "Informe Certificados Generados";

	private CcTextItem nombre_reporte;
	CcDateItem fecha_ini;
	CcDateItem fecha_fin;
	CcTextItem no_contrato;
	CcContratista contratista;
	CcMaeTer supervisor;
	CcMaeTer tercero_reviso;

	public InformeCertificadosGeneradosTR() {
		super(InformeCertificadosGeneradosDS.getInstance(), true);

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
		nombre_reporte.setDefaultValue(titulo);

		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();

		showResultadosLayout(null);
	}
	
	 @Override 
	 protected void  cambiaSelectedRecord (ListGridRecord listGridRecord)
	{
	 }

	@Override
	protected FormItem[] generarFilterItems() {
		this.nombre_reporte = new CcTextItem("nombre_reporte",
				"nombre_reporte");
		this.nombre_reporte.setDefaultValue(titulo);
		this.fecha_ini = new CcDateItem("fecha_ini", "Fecha Inicial", true);
		this.fecha_ini.setRequired(true);
		this.fecha_fin = new CcDateItem("fecha_fin", "Fecha Fin", false);
		this.fecha_fin.setRequired(true);
		this.no_contrato = new CcTextItem(
				InformeContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		this.contratista = new CcContratista();
		this.supervisor = new CcMaeTer();
		this.supervisor.setTitle("Supervisor");
		this.supervisor.setName("id_supervisor");
		this.tercero_reviso = new CcMaeTer();
		// The reviewer is sent as id_reviso, which keeps it apart from the supervisor, built from
		// the same CcMaeTer type and sent as id_supervisor.
		this.tercero_reviso.setName("id_reviso");
		this.tercero_reviso.setTitle("Tercero Revisó");

		final FormItem[] array = { nombre_reporte, this.fecha_ini,
				this.fecha_fin, this.no_contrato, this.contratista,
				this.supervisor, this.tercero_reviso };

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returns the same date instances as the filter array, so the range is read from the items
		// the user fills in.
		final FormItem[] array = { this.fecha_ini, this.fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeCertificadosGeneradosDS.getInstance().JASPER_NAME.toString();
	}

}

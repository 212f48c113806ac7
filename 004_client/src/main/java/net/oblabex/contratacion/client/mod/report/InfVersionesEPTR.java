/*
 * Provides a traceability report over previous studies. A filter that requires a year lists
 * studies in a grid; button 1 opens the draft PDF and button 2 the definitive PDF of the selected
 * study in a new browser window. Button 2 starts disabled and is re-evaluated on each selection by
 * two chained asynchronous fetches, approval and then signature, and it is enabled only when both
 * return rows. Because those replies can arrive after the user has moved on, each callback first
 * checks esSeleccionActual.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfVersionesEPDS;
import net.oblabex.contratacion.client.ds.transaction.ApruebaEPDS;
import net.oblabex.contratacion.client.ds.transaction.FirmaEPDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class InfVersionesEPTR extends FiltroGeneralTR {

	private final String titulo = "Informe Trazabilidad de Procesos";

	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcAbogado abogado;
	private CcArea area;
	private CcModalidadSeleccion modalidad;
	private CcTextItem no_proceso;
	private CcMaeTer responsable;
	private CcMaeTer supervisor;
	private ListGridSH adminGrid;

	public InfVersionesEPTR() {
		super(InfVersionesEPDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton2().setVisible(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		anho.setColSpan(4);
		anho.setRequired(true);

		abogado.setOnClickClear(true);
		responsable.setOnClickClear(true);
		supervisor.setOnClickClear(true);

		getButton1().setTitle("Borrador Estudios Previos");
		getButton1().setWidth(170);
		getButton1().setIcon("./buttons/pdf.png");

		getButton2().setTitle("Definitivo Estudios Previos");
		getButton2().setWidth(170);
		getButton2().setIcon("./buttons/pdf.png");
		// The button stays disabled until cambiaSelectedRecord has confirmed the selected study
		// through both lookups.
		getButton2().setDisabled(true);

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
		this.anho = new CcAnho();
		this.abogado = new CcAbogado();
		this.area = new CcArea();
		this.modalidad = new CcModalidadSeleccion();
		this.no_proceso = new CcTextItem(
				"no_proceso",
				"No Proceso");
		this.responsable = new CcMaeTer();
		this.responsable.setTitle("Responsable");
		this.responsable.setName("responsable");
		this.supervisor = new CcMaeTer();
		this.supervisor.setTitle("Supervisor");
		this.supervisor.setName("id_supervisor");

		final FormItem[] array = { this.nombre_reporte, this.anho,
				this.abogado, this.area,
				this.modalidad, this.no_proceso, this.responsable,
				this.supervisor };

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return (InfVersionesEPDS.getInstance().JASPER_NAME);
	}

	@Override
	protected ListGridSH defineAdminGrid() {

		adminGrid = super.defineAdminGrid();
		adminGrid.setTituloGrilla("Estudios Previos");

		return adminGrid;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

		// Any selection change, including clearing the selection, hides the edit layout.
		hideEditLayout(null);

		if (listGridRecord == null) {
			getButton2().disable();
		} else {
			final String parametro = listGridRecord
					.getAttributeAsString("id_estudios_previos");
			// The button is disabled before the lookups start, so a previous row's enabled state
			// never carries over while the fetches are pending.
			getButton2().disable();
			Criteria c = new Criteria();

			c.addCriteria("id_estudios_previos", parametro);

			// El definitivo solo se habilita si el estudio esta aprobado y firmado
			ApruebaEPDS.getInstance().fetchData(c, new DSCallback() {
				public void execute(DSResponse response, Object rawData,
						DSRequest request) {

					// This guard drops stale replies. If row A is selected and then row B before
					// A's approval reply arrives, that reply finds B selected and returns without
					// touching the button.
					if (!esSeleccionActual(parametro))
						return;

					// With no approval rows, the signature lookup is never made.
					if (response.getData().length == 0) {
						getButton2().disable();
					} else {

						Criteria cri = new Criteria();

						cri.addCriteria("id_estudios_previos", parametro);

						FirmaEPDS.getInstance().fetchData(cri, new DSCallback() {
							public void execute(DSResponse response,
									Object rawData, DSRequest request) {

								// The guard is repeated because the selection can change between
								// the approval fetch and the signature fetch.
								if (!esSeleccionActual(parametro))
									return;

								if (response.getData().length == 0) {
									getButton2().disable();
								} else {
									getButton2().enable();
								}
							}
						});

					}

				}
			});

		}

	}

	/**
	 * Returns false when nothing is selected or the id is null; otherwise it compares the id with
	 * the selected row's id_estudios_previos as a string.
	 */
	private boolean esSeleccionActual(String id) {
		Record actual = getSelectedRecord();
		return actual != null && id != null
				&& id.equals(actual.getAttributeAsString("id_estudios_previos"));
	}

	@Override
	protected void eventoBoton2() {

		// There is no null check here; the button is enabled only from the signature callback for
		// the current selection, and clearing the selection disables it.
		Record record = getSelectedRecord();
		String url = AppPropertiesHolder.getInstance()
				.getPropiedadAplicacion("serviceHtml_url").getValue()
				+ "co_pdf_ep/pdf";

		// Without an id, the URL is the bare pdf endpoint with no query string.
		if (record.getAttribute(InfVersionesEPDS.Fields.id_estudios_previos
				.toString()) != null)
			url = url
					+ "?id_estudios_previos="
					+ record.getAttribute(InfVersionesEPDS.Fields.id_estudios_previos
							.toString());

		HTMLPane htmlPane = new HTMLPane();

		htmlPane.setWidth(802);
		htmlPane.setHeight(450);

		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);

		Window.open(url, "", "");

	}
	

	@Override
	protected void eventoBoton1() {

		Record record = getSelectedRecord();
		String url = AppPropertiesHolder.getInstance()
				.getPropiedadAplicacion("serviceHtml_url").getValue()
				+ "co_pdf_ep/pdf_borrador";

		// With no selection or no id, the draft endpoint is opened without parameters.
		if (record != null && record.getAttribute(InfVersionesEPDS.Fields.id_estudios_previos
				.toString()) != null)
			url = url
					+ "?id_estudios_previos="
					+ record.getAttribute(InfVersionesEPDS.Fields.id_estudios_previos
							.toString());

		HTMLPane htmlPane = new HTMLPane();

		htmlPane.setWidth(802);
		htmlPane.setHeight(450);

		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);

		Window.open(url, "", "");

	}
	
	

}

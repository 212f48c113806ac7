/*
 * Sets up the document-review report screen over InfDocumentoEPDS, with filters and a grid whose
 * per-row button opens a row's attachment. The constructor passes the data source to
 * FiltroGeneralTR, inicializar hides the generic buttons and nombre_reporte, and
 * generarFilterItems builds the filter items, including the date pair returned by filterFechas.
 * defineAdminGrid builds the grid. In each row, the click handler joins the current filter form
 * values and the row's adjunto into a file/list.json URL and opens it in a new window.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfDocumentoEPDS;
import net.oblabex.contratacion.client.ds.transaction.DocumentoEPDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoDocumento;

public class InfRevisionDocumentosTR extends FiltroGeneralTR {

	private String titulo = "Informe Revisión de Documentos";
	private CcTextItem nombre_reporte;
	private ListGridSH adminGrid;

	CcModalidadSeleccion modalidad;
	CcTextItem proceso;
	CcTipoDocumento tipdoc;
	CcAnho anho;
	CcAbogado abogado;
	CcArea area;
	
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	
	public InfRevisionDocumentosTR() {
		super(InfDocumentoEPDS.getInstance());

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
		
		modalidad = new CcModalidadSeleccion();
		tipdoc = new CcTipoDocumento();
		proceso = new CcTextItem(DocumentoEPDS.Fields.no_proceso.toString(), "No. Proceso");
		anho = new CcAnho();
		abogado = new CcAbogado();
		area = new CcArea();
		// Widened to span four columns of the filter form.
		area.setColSpan(4);
		
		CcMaeTer responsable = new CcMaeTer();
		responsable.setTitle("Responsable");
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin",  "Fecha Creación Hasta", false, true);
		
		FormItem[] items = { nombre_reporte, anho, modalidad, tipdoc, proceso, abogado, responsable, area, fecha_ini, fecha_fin };

		
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Also read by the attachment click handler, so the date range in the download URL comes
		// from these same items.
		FormItem[] fechas = { fecha_ini, fecha_fin }; 
		
		return fechas;
	}

	@Override
	protected String defineServicioJasper() {
		return DocumentoEPDS.getInstance().JASPER_NAME;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {

		};
		// Pages of 500 rows are fetched at a time.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Documentos");

		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Adjunto");
		// Each row's Jasper button is repurposed to fetch the attached file instead of a report;
		// the format argument is not used.
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {
			@Override
			public void jasperRecordConfiguration(ImgButton jasper, ConsultaGenerica.FormatJasper format,
					final Record record) {
				final Record finalRecord = record;

				jasper.addClickHandler(new ClickHandler() {
					public void onClick(ClickEvent event) {

						String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url")
								.getValue() + "file/list.json"
								+ ServicesPropertiesHandler.getInstance().getAdicionalesSF();

						// Criteria are read on each click, so they reflect the filter form as it
						// is now, not as it was when the grid was last filtered.
						Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(),
								filterFechas());
						// Each criterion is appended as an encoded key=value pair, for example an
						// attribute proceso with value A/B becomes &proceso=A%2FB.
						for (String s : cri.getAttributes()) {
							url += "&" + URL.encodeQueryString(s) + "=" + URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
						}

						// String.valueOf turns a missing adjunto into the text null, so such a row
						// requests file_name=null.
						url += "&funcionalidad=documentos&file_name="
								+ URL.encodeQueryString(String.valueOf(finalRecord.getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString())));

						// Opens the URL in a new browser window, with no name and no window
						// features.
						Window.open(url, "", "");
					}
				});
			}
		});

		return adminGrid;
	}
}

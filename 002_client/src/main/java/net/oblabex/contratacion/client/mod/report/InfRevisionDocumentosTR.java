/*
 * Report screen that filters the document report, lists matches in a grid and produces two kinds
 * of output. Each row's attachment button opens a file-listing URL that combines the current
 * filter dates with that row's adjunto name. The Consolidado button fetches every document sharing
 * the selected row's id_estudios_previos and requests one PDF that merges their attachments.
 * generarFilterItems assigns the form item fields, and inicializar reads nombre_reporte right
 * after super(...). That item is assigned only in generarFilterItems, so the base constructor must
 * already have called it. Selection changes drive whether Consolidado is enabled.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.SC;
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

	/**
	 * Serves as the screen title and as the default value of the hidden nombre_reporte item.
	 */
	private String titulo = "Informe Revisión de Documentos";
	private CcTextItem nombre_reporte;
	private ListGridSH adminGrid;
	CcModalidadSeleccion modalidad;
	CcTextItem proceso;
	CcTextItem id_estudios_previos;
	CcTipoDocumento tipdoc;
	CcAnho anho;
	CcAbogado abogado;
	CcArea area;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	/**
	 * Holds the row passed to cambiaSelectedRecord; the consolidation code reads
	 * getSelectedRecord() instead.
	 */
	private ListGridRecord record;
	

	public InfRevisionDocumentosTR() {
		super(InfDocumentoEPDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		
		getButton1().setVisible(true);
		getButton1().setTitle("Consolidado");
		getButton1().setIcon("./buttons/pdf.png");
		getButton1().setWidth(150);
		// Consolidado starts disabled and is enabled only by cambiaSelectedRecord.
		getButton1().disable();
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFiltrarButton().setVisible(true);
		getPdfButton().setVisible(true);
		getExcelButton().setVisible(true);
		getPdfButton().enable();
		getExcelButton().enable();
		
		// Kept hidden but still in the filter form, so the report name travels with the other
		// filter values.
		nombre_reporte.setVisible(false);
		nombre_reporte.setDefaultValue(titulo);
		setTitulo(titulo);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	}
	
	//consolidado
	protected void eventoBoton1() {
		// The fetch in eventoBotonConsolidado is asynchronous, so the filter re-runs right away
		// without waiting for the consolidation callback.
		eventoBotonConsolidado();
		eventoFiltrarTransaction();
	}

	/**
	 * Consolidado is enabled only for a non-null row that has an id_estudios_previos value; a null
	 * row or a missing id disables it.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if(listGridRecord == null){
			getButton1().disable();
		}
		else{
			if(record.getAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString()) != null){
				getButton1().enable();
			}
			else{
				getButton1().disable();
			}
		}
	}
	
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		modalidad = new CcModalidadSeleccion();
		tipdoc = new CcTipoDocumento();

		// The key name comes from DocumentoEPDS.Fields.no_proceso, not from this report's enum.
		proceso = new CcTextItem(DocumentoEPDS.Fields.no_proceso.toString(),"No. Proceso");
		proceso.setWidth(150);
		proceso.setTextAlign(Alignment.CENTER);
		proceso.setOnClickClear(true);
		anho = new CcAnho();
		abogado = new CcAbogado();
		area = new CcArea();
		
		id_estudios_previos = new CcTextItem(DocumentoEPDS.Fields.id_estudios_previos.toString(),"No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		
		// Local only, so its value is reachable afterwards only through the filter form.
		CcMaeTer responsable = new CcMaeTer();
		responsable.setTitle("Responsable");		
		
		fecha_ini = new CcDateItem("fecha_ini","Fecha Creación Desde",true,true);
		fecha_fin = new CcDateItem("fecha_fin","Fecha Creación Hasta",false,true);

		// All eleven items make up the filter form, including the hidden nombre_reporte and the
		// local responsable.
		FormItem[] array = { nombre_reporte, anho, modalidad, tipdoc, area, abogado, responsable,
				proceso, id_estudios_previos,
				fecha_ini, fecha_fin };
		return array;
	}

	/**
	 * Limits date-to-criteria mapping to the two creation date items when building attachment
	 * URLs.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	protected String defineServicioJasper() {
		// The report service name is taken from DocumentoEPDS rather than from InfDocumentoEPDS.
		return DocumentoEPDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH(){
			// Rows without an adjunto value return false, so only rows carrying an attachment name
			// count as PDF-ready.
			public boolean validarEstadoPDF(ListGridRecord record){
				if(record.getAttribute("adjunto") != null){
					return true;
				}
				return false;
			}
		};
		// Fetches up to 500 rows per page.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Documentos");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Adjunto");
		adminGrid.setJasperConfiguration( new JasperRecordComponent() {

			public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
				// Copies the row into a final local so the anonymous click handler can capture it.
				final Record finalRecord = record;
				button.addClickHandler(new ClickHandler() {

					public void onClick(ClickEvent event) {

						// The URL starts as service_url + "file/list.json" plus the extra service
						// parameters. Each criteria attribute is then appended as &name=encoded
						// value, followed by &funcionalidad=documentos&file_name=<adjunto>. For
						// example, one date criterion fecha_ini gives
						// ...&fecha_ini=<value>&funcionalidad=documentos&file_name=<name>.
						String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()+"file/list.json"
								+ ServicesPropertiesHandler.getInstance().getAdicionalesSF();
								
								// Dates are read from the filter form at click time, so edits made
								// after filtering change the URL.
								Criteria cri = ServicesPropertiesHandler.getInstance()
										.mapDateToCriteria(getFilterForm(),filterFechas());
								for (String s : cri.getAttributes()) {				
									url += "&"+s+"="+URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
								}
								url += "&funcionalidad=documentos&file_name="+URL.encodeQueryString(String.valueOf(finalRecord.getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString())));
						Window.open(url, "", "");
					}
				});

			}
		});
		return adminGrid;
	}
	
	private void eventoBotonConsolidado(){
		// The consolidation scope is the selected row's id_estudios_previos. Consolidado is
		// enabled only when that value is non-null.
		Criteria criteria = new Criteria();
		criteria.setAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString(),
				getSelectedRecord().getAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString()));
		InfDocumentoEPDS.getInstance().fetchData(criteria, new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {				
				Record[] record = response.getData();
				String whereArrayAdjuntos = "";
				String texto = "@";
				if(record.length > 0){
					// The record passed to the report carries the selected row's id, number and
					// id_modalidad_sel, plus the joined attachment list.
					Record recordInfo = new Record();
					recordInfo.setAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString(),getSelectedRecord()
							.getAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString()));
					recordInfo.setAttribute(InfDocumentoEPDS.Fields.no_estudios_previos.toString(),getSelectedRecord()
							.getAttribute(InfDocumentoEPDS.Fields.no_estudios_previos.toString()));
					recordInfo.setAttribute(InfDocumentoEPDS.Fields.id_modalidad_sel.toString(),getSelectedRecord()
							.getAttribute(InfDocumentoEPDS.Fields.id_modalidad_sel.toString()));
					
					for (Record item: record) {
						if(item.getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString())!=null){
							whereArrayAdjuntos += item.getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString())
								+ texto;
						}
						
					}
					// A result with no attachments leaves the string empty (length 0) and shows
					// the no-files message. One name such as "x.pdf@" has length 6 and passes.
					if(whereArrayAdjuntos.length()>3){
						recordInfo.setAttribute("whereArrayAdjuntos", whereArrayAdjuntos);
						// Requests the consolidado_documentos_adjuntos report in PDF format.
						jasperService(ConsultaGenerica.FormatJasper.PDF, "consolidado_documentos_adjuntos", recordInfo);
					}
					else{
						SC.say("No hay archivos para descargar.");
					}
				}
				else{
					// Reached when the fetch returns no rows for that id_estudios_previos.
					SC.say("No hay registros para descargar.");
				}
			}
		});
	}

}

/*
 * Builds the filter screen for the document review report. The filter form feeds a grid of
 * documents, and each row's attachment button opens the file listing service with the current
 * filters and that row's file name. Selecting a row that carries an estudio previo id enables the
 * Consolidado button. That button fetches every document for the id, joins their attachment names
 * and asks the Jasper service for one merged PDF, then filters again. The superclass constructor
 * receives the InfDocumentoEPDS source, and inicializar then works on form items that
 * generarFilterItems must already have created.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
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

/**
 * Esta clase maneja la transaccion de "Informe de Revision de Documentos"
 */
public class InfRevisionDocumentosTR extends FiltroGeneralTR{

	/**
	 * Used both as the screen title and as the default of the hidden nombre_reporte item, so the
	 * report request carries the same name the user sees.
	 */
	private String titulo="Informe Revisión de Documentos";
	private CcTextItem nombre_reporte;
	private ListGridSH adminGrid;
	CcModalidadSeleccion modalidad ;
	CcTextItem proceso;
	CcTextItem id_estudios_previos;
	CcTipoDocumento tipdoc;
	CcAnho anho;
	CcAbogado abogado;
	CcArea area;
	private CcDateItem fecha_ini,fecha_fin;
	/**
	 * Last row passed to cambiaSelectedRecord; it is null when nothing is selected.
	 */
	private ListGridRecord record;

	public InfRevisionDocumentosTR() {
		super(InfDocumentoEPDS.getInstance());
		inicializar();
	}

	/**
	 * Consolidado starts disabled and only cambiaSelectedRecord enables it; nombre_reporte,
	 * created in generarFilterItems, must already exist when this runs or the calls on it fail.
	 */
	private void inicializar(){
		getButton1().setVisible(true);
		getButton1().setTitle("Consolidado");
		getButton1().setIcon("./buttons/pdf.png");
		getButton1().disable();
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
	public void eventoFiltrarTransaction(){
		super.eventoFiltrarTransaction();
	}

	@Override
	protected void eventoBoton1() {
		// The consolidated request is sent first and the grid is then filtered again; the PDF
		// itself is requested later, in the fetch callback, so the refilter does not wait for it.
		eventoBotonConsolidado();
		eventoFiltrarTransaction();
	}



	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if(listGridRecord == null ){
			getButton1().disable();
		}else{
			// A row without id_estudios_previos cannot be consolidated, because
			// eventoBotonConsolidado filters on that id; for such rows, and when nothing is
			// selected, the button stays disabled.
			if(record.getAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString())!= null ){
				getButton1().enable();
			}else{
				getButton1().disable();
			}
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		modalidad=new CcModalidadSeleccion();
		tipdoc = new CcTipoDocumento();
		proceso = new CcTextItem(DocumentoEPDS.Fields.no_proceso.toString(),"No. Proceso");
		anho=new CcAnho();
		abogado=new CcAbogado();
		area=new CcArea();
		id_estudios_previos=new CcTextItem(DocumentoEPDS.Fields.id_estudios_previos.toString(),"No. Estudio Previo");
		CcMaeTer responsable=new CcMaeTer();
		responsable.setTitle("Responsable");
		fecha_ini = new CcDateItem("fecha_ini","Fecha Creación Desde", true,true);
		fecha_fin = new CcDateItem("fecha_fin","Fecha Creación Hasta", false,true);

		// This order is the order of the items in the filter form; nombre_reporte comes first but
		// is hidden.
		FormItem [] formItems = {nombre_reporte,anho,modalidad,tipdoc,proceso,abogado,responsable, area,id_estudios_previos,fecha_ini,fecha_fin};
		return formItems;
	}

	@Override
	protected FormItem[] filterFechas() {
		// These two items are the date range handed to mapDateToCriteria in the attachment click
		// handler.
		FormItem [] formItems = {fecha_ini,fecha_fin};
		return formItems;
	}

	@Override
	protected String defineServicioJasper() {
		return DocumentoEPDS.getInstance().JASPER_NAME;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH(){};
		// Rows are fetched 500 at a time.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Documentos");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Adjunto");
		adminGrid.setJasperConfiguration(new JasperRecordComponent(){
			@Override
			public void jasperRecordConfiguration(ImgButton imgButton,ConsultaGenerica.FormatJasper formatJasper, Record record) {
				// Each row button keeps its own record, so a click sends that row's attachment
				// even if the grid selection has changed since.
				final Record finalRecord = record;
				imgButton.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()
								+ "file/list.json"+
								ServicesPropertiesHandler.getInstance().getAdicionalesSF();

						// Send the filter parameters to the server through URL
						Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(
								InfRevisionDocumentosTR.this.getFilterForm(),
								InfRevisionDocumentosTR.this.filterFechas());
						// Criteria names and values are URL encoded before being concatenated.
						// Example: anho=2020 gives
						// "...&anho=2020&funcionalidad=documentos&file_name=a.pdf".
						for(String s: cri.getAttributes()){
							url+="&"+URL.encodeQueryString(s)+"="+URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
						}
						// The fixed funcionalidad value and the row's adjunto name are appended
						// after all the filter pairs.
						url+="&funcionalidad=documentos";
						url+="&file_name="+ URL.encodeQueryString(String.valueOf(finalRecord.getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString())));
						com.google.gwt.user.client.Window.open(url,
								"", "");
					}
				});
			}
		});
		return adminGrid;
	}

	private void eventoBotonConsolidado(){
		Criteria criteria = new Criteria();
		// Only the selected row's estudio previo id is used as criteria, so every document of that
		// study is fetched, not just the visible row.
		criteria.setAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString(),getSelectedRecord().getAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString()));

		InfDocumentoEPDS.getInstance().fetchData(criteria, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {

				Record [] record = response.getData();
				String whereArrayAdjuntos="";
				String texto="@";
				// An empty result shows a message, and no PDF is requested.
				if (record.length > 0){
					Record recordInfo=new Record();
					// The header fields are read from getSelectedRecord when the response arrives,
					// not when the request was sent.
					recordInfo.setAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString(),
							getSelectedRecord().getAttribute(InfDocumentoEPDS.Fields.id_estudios_previos.toString()));
					recordInfo.setAttribute(InfDocumentoEPDS.Fields.no_estudios_previos.toString(),
							getSelectedRecord().getAttribute(InfDocumentoEPDS.Fields.no_estudios_previos.toString()));
					recordInfo.setAttribute(InfDocumentoEPDS.Fields.id_modalidad_sel.toString(),
							getSelectedRecord().getAttribute(InfDocumentoEPDS.Fields.id_modalidad_sel.toString()));

					// Adjuntos separados por "@"
					for (Record record2:record){
						if (record2.getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString()) != null){
							whereArrayAdjuntos+=record2.getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString()) +texto;
						}
					}
					recordInfo.setAttribute("whereArrayAdjuntos",whereArrayAdjuntos);
					// The merged PDF comes from the Jasper report consolidado_documentos_adjuntos,
					// built from recordInfo; if no row had an attachment, whereArrayAdjuntos is
					// empty but the request is still sent.
					jasperService(ConsultaGenerica.FormatJasper.PDF, "consolidado_documentos_adjuntos", recordInfo);
				}else {
					SC.say("No hay registros para descargar.");
				}

			}
		});


	}
}

/*
 * Sets up the contract report on the InformeContratoDS source, filtered by a required year,
 * contract number, contractor, contract and agreement types and the acceptance letter flag.
 * Button1 exports a summarized Excel through the inf_res_contrato report. The grid shows an
 * Adjunto button on each row, and it opens the file listing service for that contract's attachment
 * with the current filter values added to the URL. The report has no date filters, so filterFechas
 * returns null.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InformeContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

/**
 * Esta clase maneja el formulario de filtro para la funcionalidad
 * de Informe de Contratos.
 */
public class ReInformeContrato extends FiltroGeneralTR{

	private String titulo="Informe de Contratos";
	private CcTextItem nombre_reporte;
	CcTextItem contrato;
	CcAnho anho ;
	CcContratista contratista ;
	CcTipoContrato tipcon;
	CcTipoConvenio tipconv;
	BooleanItem carta_aceptacion;
	private ListGridSH adminGrid;

	public ReInformeContrato() {
		super(InformeContratoDS.getInstance());
		inicializar();
	}

	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
        getButton4().setVisible(false);
        // Button1 serves as the summarized Excel export, and the other three buttons stay hidden.
        getButton1().setTitle("Excel Resumido");
        getButton1().setIcon("./buttons/xls.png");
        getButton1().setWidth("200");

		nombre_reporte.setVisible(false);
		// The year is required, so every search carries an anho value.
		anho.setRequired(true);
		anho.setColSpan(4);
		contratista.setOnClickClear(true);

		nombre_reporte.setDefaultValue(titulo);
	}

	@Override
	public void eventoFiltrarTransaction(){
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}


	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		contrato = new CcTextItem(InformeContratoDS.Fields.no_contrato.toString()
				,"No. Contrato");
		anho=new CcAnho();
		contratista = new CcContratista();
		tipcon = new CcTipoContrato();
		tipconv = new CcTipoConvenio();
		// Its name matches the carta_aceptacion field, so the checkbox value is sent as that
		// filter.
		carta_aceptacion = new BooleanItem(InformeContratoDS.Fields.carta_aceptacion.toString()
				,"Carta de Aceptacion");

		FormItem [] formItems = {nombre_reporte,anho,contrato,
				contratista,tipcon,tipconv,carta_aceptacion};
		return formItems;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeContratoDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void eventoBoton1() {
		// The summarized export uses its own report name in XLS format and passes no extra record.
		buttonFormat(ConsultaGenerica.FormatJasper.XLS,"inf_res_contrato", null);
	}
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	@Override
	protected ListGridSH defineAdminGrid() {

		adminGrid = new ListGridSH(){};
		// Rows are fetched 500 per page; the grid's EXCEL action is hidden, and only the Adjunto
		// column of Jasper buttons is shown.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Documentos");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Adjunto");
		adminGrid.setJasperConfiguration(new JasperRecordComponent(){
			@Override
			public void jasperRecordConfiguration(ImgButton imgButton,ConsultaGenerica.FormatJasper formatJasper, Record record) {
				// Captured so each button opens the attachment of the row it was built for.
				final Record finalRecord = record;
				imgButton.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()
								+ "file/list.json"+
								ServicesPropertiesHandler.getInstance().getAdicionalesSF();

						// Send the filter parameters to the server through URL
						Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(
								ReInformeContrato.this.getFilterForm(),
								ReInformeContrato.this.filterFechas());
						// Filter values are encoded before they go into the URL.
						for(String s: cri.getAttributes()){
							// For example, anho=2021 appends "&anho=2021"; the attribute name is
							// used as it stands.
							url+="&"+s+"="+URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
						}
						// The fixed funcionalidad=contratos value and the row's adjunto_contrato
						// file name are appended after all the filter pairs.
						url+="&funcionalidad=contratos";
						url+="&file_name="+
								URL.encodeQueryString(String.valueOf(finalRecord.getAttributeAsString(InformeContratoDS.Fields.adjunto_contrato.toString())));
						com.google.gwt.user.client.Window.open(url,
								"", "");
					}
				});
			}
		});
		return adminGrid;
	}

}

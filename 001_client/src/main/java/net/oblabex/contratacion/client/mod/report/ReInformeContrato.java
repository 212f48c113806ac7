/*
 * Builds the contract report screen over InformeContratoDS. Its filter form offers a required
 * year, contract number, contractor, contract type, agreement type and an acceptance-letter flag.
 * Regular exports use the Jasper report the data source names, while button 1 exports a summarized
 * Excel report from a separate report. A "Documentos" grid gives each row a button that opens the
 * contract's attached file. Filtering runs the inherited filter and then shows the results layout,
 * and selecting a row does nothing.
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

public class ReInformeContrato extends FiltroGeneralTR {
	/**
	 * Assigned only after the super constructor returns, like any field initializer.
	 */
	private String titulo = "Informe de Contratos";	
	
	/**
	 * Left without an initializer so the item created during super construction survives.
	 */
	private CcTextItem nombre_reporte;
	
	CcTextItem contrato;
	CcAnho anho;
	CcContratista contratista;
	CcTipoContrato tipcon;
	CcTipoConvenio tipconv;
	
	BooleanItem carta_aceptacion;
	private ListGridSH  adminGrid;
	
	public ReInformeContrato() {
		super(InformeContratoDS.getInstance());
		inicializar();
	}
	
	/**
	 * Depends on generarFilterItems having already created nombre_reporte, anho and contratista;
	 * each is assigned only there, and a null would throw here.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		// Button 1 is the only generic button shown; eventoBoton1 gives it the summarized Excel
		// export.
		getButton1().setTitle("Excel Resumido");
		getButton1().setIcon("./buttons/xls.png");
		getButton1().setWidth("250");
		
		nombre_reporte.setVisible(false);
		// The year is the one filter that must be filled in; the others are optional.
		anho.setRequired(true);
		contratista.setColSpan(4);
		contratista.setOnClickClear(true);
		// Repeats the default set in generarFilterItems, because titulo may still have been null
		// when that method ran.
		nombre_reporte.setDefaultValue(titulo);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		// The inherited filter runs first, and the results layout is shown after it.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		contrato = new CcTextItem (InformeContratoDS.Fields.no_contrato.toString(),"No. Contrato");
		anho = new CcAnho();
		contratista = new CcContratista();
		tipcon = new CcTipoContrato();
		tipconv = new CcTipoConvenio();
		// A boolean item, so this filter carries a true or false value rather than free text.
		carta_aceptacion = new BooleanItem(InformeContratoDS.Fields.carta_aceptacion.toString(), "Carta de Aceptacion");
		
		// Item order here is the order handed to the superclass for the filter form, with the
		// hidden title item first.
		FormItem[] itemsFiltro = new FormItem[]{
				nombre_reporte,
				anho,
				contrato,
				contratista,
				tipcon,
				tipconv,
				carta_aceptacion
		};
		return itemsFiltro;
	}


	@Override
	protected FormItem[] filterFechas() {
		// No date items; the row button passes this null straight to mapDateToCriteria.
		return null;
	}
	
	
	@Override
	protected String defineServicioJasper() {
		return InformeContratoDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void eventoBoton1() {
		
		// Asks for XLS output of the report inf_res_contrato, which is not the one
		// defineServicioJasper names, so the summary and the regular exports come from different
		// reports.
		buttonFormat(ConsultaGenerica.FormatJasper.XLS, "inf_res_contrato", null);
		
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {};
		// Rows are requested 500 at a time.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Documentos");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);		
		adminGrid.setTituloColJasper("Adjunto");
		
		adminGrid.setJasperConfiguration( new JasperRecordComponent() {
			@Override
			public void jasperRecordConfiguration(ImgButton imgButton, ConsultaGenerica.FormatJasper format, Record record) {
				// Final copy so the click handler can reach the row's attributes.
				final Record finalRecord = record;
				imgButton.addClickHandler(new ClickHandler() {  
                    @Override  
                    public void onClick(ClickEvent event) {  
                    	// Built at click time from the current filter values. The criteria are
                    	// appended encoded as "&name=value" pairs.
                    	String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
                    	Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
                    	for(String s: cri.getAttributes()){
                    		// For example, criteria anho=7 and no_contrato=A/1 add
                    		// "&anho=7&no_contrato=A%2F1".
                    		url = url + "&" + s  + "=" +  URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));                    		
                    	}
                    	// Uses the adjunto_contrato attribute and funcionalidad=contratos, where
                    	// the steps screen uses adjunto and pasos. An absent attachment is sent as
                    	// the text "null".
                    	url = url + "&funcionalidad=contratos&file_name=" + URL.encodeQueryString(String.valueOf(finalRecord.getAttributeAsString(InformeContratoDS.Fields.adjunto_contrato.toString())));
                    	Window.open(url, "","");
                    }  
                });  
			}
		});
		return adminGrid;
	}
}

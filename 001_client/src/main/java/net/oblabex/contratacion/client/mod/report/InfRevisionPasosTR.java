/*
 * Builds a report screen over the PasoEPDS data source. It has a filter form of year, selection
 * modality and process number, and PDF and Excel export through the Jasper report that PasoEPDS
 * names. Results appear in a grid fetched in 500-row pages, where each row's button opens that
 * row's attached file. The four generic buttons are hidden and the filter button stays visible.
 * The hidden nombre_reporte item carries the report title in the filter form, and selecting a row
 * has no effect.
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
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.PasoEPDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class InfRevisionPasosTR extends FiltroGeneralTR {
	/**
	 * As a field initializer, this is assigned only after the super constructor returns, so any
	 * code run from that constructor sees null here.
	 */
	private String titulo = "Informe Revisión de Pasos";
	
	
	/**
	 * Has no initializer, so an item built while the super constructor runs is not reset
	 * afterwards.
	 */
	private CcTextItem nombre_reporte;
	private ListGridSH  adminGrid;
	CcModalidadSeleccion modalidad;
	CcTextItem proceso;
	CcAnho anho;
	
	public InfRevisionPasosTR() {
		super(PasoEPDS.getInstance());
		inicializar();
	}
	
	/**
	 * Runs after the super constructor and uses nombre_reporte, which only generarFilterItems
	 * assigns, so that method must already have been called or this throws a NullPointerException.
	 */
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
		// Sets the default again now that titulo holds the real text, in case generarFilterItems
		// ran before the field initializer and passed null.
		nombre_reporte.setDefaultValue(titulo);
		setTitulo(titulo);
	}
	
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		
		
	}
	
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);		
		modalidad = new CcModalidadSeleccion();
		proceso = new CcTextItem(PasoEPDS.Fields.no_proceso.toString(),"No. Proceso");
		anho = new CcAnho();
		// The array order is the order in which the items are handed to the superclass for the
		// filter form.
		FormItem[] itemsFiltro = new FormItem[]{
				nombre_reporte,
				anho,
				modalidad,
				proceso
		};
		return itemsFiltro;
	}


	@Override
	protected FormItem[] filterFechas() {
		// No date items, so the date-to-criteria mapping in the row button receives null as its
		// date list.
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		return PasoEPDS.getInstance().JASPER_NAME;
	}
	

	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {};
		// Rows are requested from the data source 500 at a time.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Pasos");
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);		
		adminGrid.setTituloColJasper("Adjunto");
		
		adminGrid.setJasperConfiguration( new JasperRecordComponent() {
			@Override
			public void jasperRecordConfiguration(ImgButton imgButton, ConsultaGenerica.FormatJasper format, Record record) {
				// Copied into a final local so the anonymous click handler can read the row it was
				// configured for.
				final Record finalRecord = record;
				imgButton.addClickHandler(new ClickHandler() {  
                    @Override  
                    public void onClick(ClickEvent event) {  
                    	// The URL is rebuilt on every click, so the criteria reflect the filter
                    	// form's values at click time, not when the button was configured. Each
                    	// criterion is appended as "&name=value", with the value encoded.
                    	String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
                    	Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
                    	for(String s: cri.getAttributes()){
                    		url = url + "&" + s  + "=" +  URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));                    		
                    	}
                    	// The file name comes from the row's adjunto attribute and is encoded, so
                    	// "acta/1.pdf" is sent as "acta%2F1.pdf". If the attribute is absent,
                    	// String.valueOf yields the text "null", which is sent as is.
                    	url = url + "&funcionalidad=pasos&file_name=" + URL.encodeQueryString(String.valueOf(finalRecord.getAttributeAsString(PasoEPDS.Fields.adjunto.toString())));
                    	Window.open(url, "","");
                    }  
                });  
			}
		});
		return adminGrid;
	}
}

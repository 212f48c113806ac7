/*
 * Query screen for PAA lines. The filter form holds a required year, an area, a read-only
 * dependency code copied from the chosen area, and a PAA line picker limited by the year and the
 * dependency. Filtering shows a two-level grid: LineasPaaDS lines are the parent level, and
 * LineasPaaDetalleDS rows open beneath each line, linked by year, dependency, PAA code and the
 * filter attributes. Button 2 is relabelled "Excel" and opens an export URL built from the same
 * filter values in a new browser window. The constructor's handler setup dereferences area, so the
 * filter items must already exist when the constructor body runs.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.contratacion.client.ds.parametricas.AreaDS;
import net.oblabex.contratacion.client.ds.parametricas.LineasPaaDS;
import net.oblabex.contratacion.client.ds.parametricas.LineasPaaDetalleDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcLineasPaa;

public class InfLineasPaaTR extends ConsultaTR {
	
	private String titulo = "Consulta de Lineas Paa Sigestion";
	
	// Items
	private CcAnho id_anhos;
	/**
	 * This field and the other item fields have no initializer. A value assigned to them during
	 * the superclass constructor is therefore not reset when this class's fields are initialized.
	 */
	private CcArea area;
	private CcTextItem codigo_dependencia;
	private CcLineasPaa codigo_paa;
	
	
	public InfLineasPaaTR(){
		inicializar();
	}
	
	
	private void inicializar(){
		this.setTitulo(this.titulo);
		this.setDrag(true);
		
		getButton1().setVisible(false);
		getButton2().setVisible(true);	
		getButton2().setTitle("Excel");
		getButton2().setWidth(100);
		getButton2().setDisabled(false);
		getButton2().setIcon("./buttons/xls.png");
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFiltrarButton().setVisible(true);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		

		// The dependency code is cleared first, so an area with no selected record leaves it empty
		// rather than showing the previous area's code.
		area.addChangedHandler(new ChangedHandler() {		
			@Override
			public void onChanged(ChangedEvent event) {
				codigo_dependencia.clearValue();
				if(area.getSelectedRecord() != null){
					codigo_dependencia.setValue(area.getSelectedRecord().getAttribute(AreaDS.Fields.area_sisgestion.toString()));
				}				
			}
		});
		
		
		// Clicking the area empties both items, so each new selection starts without a stale
		// dependency code.
		area.addClickHandler(new ClickHandler() {	
			@Override
			public void onClick(ClickEvent event) {
				area.clearValue();
				codigo_dependencia.clearValue();		
			}
		});
		
	}
	
	@Override
	public void eventoFiltrarTransaction(){
		super.eventoFiltrarTransaction();
		// Modificar el panel para visualizar los resultados.
		super.showResultadosLayout(null);
	}
	
	
	protected FormItem[] generarFilterItems(){
		
		id_anhos = new CcAnho();		
		id_anhos.setRequired(true);
		id_anhos.setColSpan(4);
		
		
		area = new CcArea();	
		area.addAttributeFilter("_filtroNull" , " NOT NULL ");
		
		// The item name equals LineasPaaDS.Fields.idsisgestiondependencia, so its value lands in
		// the filter criteria under the same key used to link parent and detail rows.
		codigo_dependencia = new CcTextItem("idsisgestiondependencia","Código Dependencia Sigestión");
		codigo_dependencia.setRequired(false) ;
		codigo_dependencia.setOnClickClear(true);
		codigo_dependencia.setKeyPressFilter("[0-9]");
		// Being disabled, the item takes its value only from the area ChangedHandler. The
		// digits-only key filter and the click-clear apply only if the item is later enabled.
		codigo_dependencia.setDisabled(true);
		codigo_dependencia.setWidth(150);
		codigo_dependencia.setTextAlign(Alignment.CENTER);
		
		codigo_paa = new CcLineasPaa();
		codigo_paa.setRequired(false);
		codigo_paa.setColSpan(2);
		codigo_paa.setOnClickClear(true);
		// The PAA line options are narrowed by the current values of the year and the dependency
		// code.
		codigo_paa.addItemFiltro(id_anhos);
		codigo_paa.addItemFiltro(codigo_dependencia);
		
		FormItem[] array = { id_anhos,area,codigo_dependencia,codigo_paa};
		
		return array;	
			
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}


	@Override
	protected String defineServicioJasper() {		
		return null;
	}

	
	/**
	 * A selected record takes priority: its year is always copied, while its dependency and PAA
	 * code are copied only when not null. Without a selected record, the form's filter criteria
	 * are used unchanged.
	 */
	public Canvas visualizarComponent() {
		Criteria cri;
		if (this.getRecordItem() != null) {
			cri = new Criteria();
			cri.setAttribute(LineasPaaDS.Fields.id_anhos.toString(), this.getRecordItem().getAttribute(LineasPaaDS.Fields.id_anhos.toString()));
			if(this.getRecordItem().getAttribute(LineasPaaDS.Fields.idsisgestiondependencia.toString()) != null)
				cri.setAttribute(LineasPaaDS.Fields.idsisgestiondependencia.toString(), this.getRecordItem().getAttribute(LineasPaaDS.Fields.idsisgestiondependencia.toString()));
			if(this.getRecordItem().getAttribute(LineasPaaDS.Fields.codigopaa.toString()) != null)
				cri.setAttribute(LineasPaaDS.Fields.codigopaa.toString(), this.getRecordItem().getAttribute(LineasPaaDS.Fields.codigopaa.toString()));
		}
		else
			cri = this.getCriteriaFilter();
		
		DetailHolder hijo = new DetailHolder(
				LineasPaaDetalleDS.getInstance().getConsultaDS(), LineasPaaDetalleDS
						.getInstance(), 
						LineasPaaDetalleDS.getInstance().defineListGridFields());
		hijo.setCriteria(cri);
		hijo.setAutoExpand(false);		

		// Child rows are linked by the three key names plus every attribute name in the filter
		// criteria, and duplicates are kept. For example, filter attributes {id_anhos,
		// idsisgestiondependencia} give [id_anhos, idsisgestiondependencia, codigopaa, id_anhos,
		// idsisgestiondependencia].
		Collection<String> list = new ArrayList<String>();
		list.add(LineasPaaDS.Fields.id_anhos.toString());
		list.add(LineasPaaDS.Fields.idsisgestiondependencia.toString());
		list.add(LineasPaaDS.Fields.codigopaa.toString());
		for (int i = 0; i < this.getCriteriaFilter().getAttributes().length; i++) {
			list.add(this.getCriteriaFilter().getAttributes()[i]);	
		}
		
		DetailHolder padre = new DetailHolder(
				LineasPaaDS.getInstance(), null, LineasPaaDS.getInstance()
						.defineListGridFields());
		padre.setCriteria(this.getCriteriaFilter());
		padre.setChild(list, hijo);
		padre.setAutoExpand(false);
		return padre;
	}
	
    protected void eventoBoton2() {    	
    	  
    	// Validation requires the year, so a valid form always has id_anhos for the first
    	// parameter, which starts the query string with "?".
    	if (getFilterForm().validate()) {
    		String url =  AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() 
    				+ "inf_lineas_paa" +"/excel";
    		
    		// Later parameters start with "&". For example, year 5, dependency 120 and no PAA code
    		// give base + "inf_lineas_paa/excel?id_anhos=5&idsisgestiondependencia=120".
    		if(id_anhos.getValue() != null)
    			url += "?id_anhos=" + id_anhos.getValue();
    		if(codigo_dependencia.getValue() != null)		
    			url += "&idsisgestiondependencia=" + codigo_dependencia.getValue();
    		if(codigo_paa.getValue() != null)
    			url += "&codigopaa=" + codigo_paa.getValue();
    		
    	    // The pane is given the same URL, but the file itself is fetched by the Window.open
    	    // call below.
    	    HTMLPane htmlPane = new HTMLPane();  
    	    htmlPane.setWidth(802);  
    	    htmlPane.setHeight(450);  
    	    htmlPane.setCanDragReposition(true);  
    	    htmlPane.setCanDragResize(true);  
    	    htmlPane.setContentsType(ContentsType.PAGE);  
    	    htmlPane.setContentsURL(url);
    	    Window.open(url, "", "" );
    	}
    	
	}
}

/*
 * Shows a contract legalisation report screen over InfLegalizacionContratoDS. It filters by a date
 * range, contract number, contractor, contract type, agreement type and supervisor. Its items are
 * created in generarFilterItems and adjusted in inicializar. The admin grid is replaced by a
 * ListGrid subclass that appends a jasperService column to whatever fields are set and draws an
 * Anular icon in that column.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfLegalizacionContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class InfLegalizacionContratoTR extends FiltroGeneralTR {

	private String titulo = "Informe Legalización de Contratos";
	private CcTextItem nombre_reporte;

	CcTextItem no_contrato;
	CcContratista contratista;
	CcTipoContrato tipcon;
	CcTipoConvenio tipconv;
	CcMaeTer supervisor;
	CcDateItem fecha_ini;
	CcDateItem fecha_fin;
	
	private ListGridSH adminGrid;

	public InfLegalizacionContratoTR() {
		super(InfLegalizacionContratoDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		// The report name item stays hidden and carries only the title. Its default is set again
		// because titulo is still null while generarFilterItems runs from the superclass
		// constructor.
		nombre_reporte.setVisible(false);
		contratista.setColSpan(4);
		contratista.setOnClickClear(true);
		nombre_reporte.setDefaultValue(titulo);

	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		no_contrato = new CcTextItem(InfLegalizacionContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		contratista = new CcContratista();
		tipcon = new CcTipoContrato();
		tipconv = new CcTipoConvenio();
		
		supervisor = new CcMaeTer();
		supervisor.setTitle("Supervisor");
		supervisor.setName("id_supervisor");

		// Neither date item is marked required on this screen.
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Inicial", true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Fin", false);

		FormItem[] array = { fecha_ini, fecha_fin, nombre_reporte, no_contrato, contratista, tipcon, tipconv, supervisor };

		return array;
	}

	protected FormItem[] filterFechas() {
		// Marks the two date items as the screen's date range.
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	protected String defineServicioJasper() {
		return InfLegalizacionContratoDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH()
	    {
			// The first call builds a ListGrid with the overrides below; later calls reuse it.
			private ListGrid listGrid;
			public ListGrid getListGrid()
			{
				if (listGrid != null) return listGrid;
				listGrid = new ListGrid()
		    	{
					
		    		protected Canvas createRecordComponent (ListGridRecord record, Integer colNum)
		    		{
		    			final ListGridRecord finalRecord=record;
		    	        
		    				
		    			// Only the jasperService column gets a component. Every other column
		    			// returns null, so its cell shows the plain value.
		    			String fieldName = this.getFieldName(colNum);
		    			if(fieldName.equalsIgnoreCase("jasperService")){
		    				final ImgButton anular = new ImgButton();
		    				anular.setShowDown(false);
		    				anular.setShowRollOver(false);
		    				anular.setLayoutAlign(Alignment.CENTER);
		    				anular.setSrc("buttons/cancel.png");
		    				anular.setPrompt("Anular");
		    				anular.setHeight(16);
		    				anular.setWidth(16);
		    				anular.disable();
		    				
		    				
		    				anular.addClickHandler(new ClickHandler(){
		    					public void onClick(ClickEvent event){
		    					}
		    				});
		    				return anular;
		    			} else {return null;}
		    			
		    	    }
		    		
		    		@Override
		    		public void setFields(ListGridField... fields) {
		    			// Copies the given fields and appends a centred jasperService column
		    			// titled TEST, 70 wide, so every setFields call ends with that column. For
		    			// example, five fields become six, and null gives only the extra column.
		    			Collection<ListGridField> campos = new ArrayList<ListGridField>();
		    			if(fields != null){
			    			for(ListGridField lf: fields){
			    				campos.add(lf);
			    			}
		    			}
		    			ListGridField f = new ListGridField("jasperService", "TEST", 70);
		    			f.setAlign(Alignment.CENTER);
		    			campos.add(f);
		    			super.setFields(campos.toArray(new ListGridField[0]));
		    		}
		    		
		    		protected Canvas getExpansionComponent(ListGridRecord record)
		    	    {
		    	        // Keeps the default expansion component and only adds a 23-pixel margin.
		    	        Canvas canvas = super.getExpansionComponent(record);   
		    	        canvas.setMargin(23);
		    	        return canvas;  
		    	    }
		    	};
		    	return listGrid;
			}
	    };
	    // This first getListGrid call builds the custom grid, so the setFields call below appends
	    // the jasperService column after the data source's labelled fields.
	    adminGrid.getListGrid().setDataSource(InfLegalizacionContratoDS.getInstance());
	    adminGrid.getListGrid().setFields(InfLegalizacionContratoDS.getInstance().getFieldsLabel());
		return adminGrid; 
	}
	
}

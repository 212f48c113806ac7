/*
 * Lists contracts from ContratoDS with supervisor, contract type, agreement type and contract
 * number filters, and generates a liquidation-act document for the chosen contract. Selecting a
 * row fires an asynchronous fetch for that contract with fixed status values. The single visible
 * button is enabled when the fetch returns any row. The button opens a page built from the
 * serviceHtml_url property, the acta_liquida/actaLiquida path and the contract's id_contrato and
 * id_anhos values.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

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
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class CabeceraActaLiquidacionTR extends FiltroGeneralTR{

	/**
	 * Latest selection. The callback checks it so that a reply belonging to an older selection
	 * cannot change the button.
	 */
	private ListGridRecord record;
	CcMaeTer supervisor;
	CcTipoContrato tipocon;
	CcTipoConvenio tipoconv;
	CcTextItem no_contrato;
	
	public CabeceraActaLiquidacionTR() {
		super(ContratoDS.getInstance());
		
		init();
	}
	
	private void init(){
		
		setTitulo("Acta de Liquidación");
		getButton1().setTitle("Generar Acta");
		getButton1().setWidth(180);
		// Disabled until a fetch shows the selected contract qualifies.
		getButton1().setDisabled(true);
		
		getButton1().setIcon("./icon/add.png");
		// Buttons two to four are hidden, leaving one action on the screen.
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH lg = super.defineAdminGrid();
		lg.setTituloGrilla("Contratos");
		return lg;
	}
	
	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		// Assigned first, so even a null selection invalidates fetches that are still in flight.
		record = listGridRecord;
		if (listGridRecord==null){
			getButton1().disable();
			return;
		}
		
		// only closed (inactive) and liquidated contracts can produce a liquidation act
		Criteria c = new Criteria();
		c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
		c.addCriteria("estado", "1");
		c.addCriteria("activo", "0");
		c.addCriteria("liquidado", "1");
		ContratoDS.getInstance().fetchData(c, new DSCallback() {
			
			@Override
			public void execute(final DSResponse response, Object rawData, DSRequest request) {
				// The final parameter is captured per call. If it no longer matches the field, the
				// user picked another row meanwhile, and this reply is discarded.
				if (listGridRecord!=record){
					return;
				}
				
				System.out.println(response.getData().length);
				
				// Zero rows means the contract failed at least one of the four criteria.
				if (response.getData().length==0){
					getButton1().disable();
				}else{
					getButton1().enable();
				}
				
			}
		});
		
	}
	
	@Override
	protected void eventoBoton1() {
		// Uses the grid's current selection; this local variable shadows the record field.
		Record record = getSelectedRecord();
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"acta_liquida"+"/"+"actaLiquida";
		
		// The query string is added only when id_contrato is present. Example: with base B,
		// id_contrato 7 and id_anhos 2, the result is B +
		// acta_liquida/actaLiquida?id_contrato=7&id_anhos=2.
		if (record.getAttribute(ContratoDS.Fields.id_contrato.toString())!=null){
			url+="?id_contrato="+ record.getAttribute(ContratoDS.Fields.id_contrato.toString());
			url+="&id_anhos="+record.getAttribute(ContratoDS.Fields.id_anhos.toString());
		}
		
		HTMLPane htmlPane = new HTMLPane();
        htmlPane.setWidth(802);
        htmlPane.setHeight(450);
        htmlPane.setCanDragReposition(true);
        htmlPane.setCanDragResize(true); 
        htmlPane.setContentsType(ContentsType.PAGE);  
        htmlPane.setContentsURL(url);     
       
        
       // The document is shown in a separate browser window opened on the URL.
       Window.open(url, "", "");
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		supervisor = new CcMaeTer();
		// The supervisor selector is given the field name id_supervisor and a visible title. The
		// type selectors rely on their own classes for these.
		supervisor.setName("id_supervisor");
		supervisor.setTitle("Supervisor");
		
		tipocon = new CcTipoContrato();
		
		tipoconv = new CcTipoConvenio();
		
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		
		return new FormItem[]{supervisor, tipocon, tipoconv, no_contrato};
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}

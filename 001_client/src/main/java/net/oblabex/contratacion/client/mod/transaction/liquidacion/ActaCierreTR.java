/*
 * Lists contracts from ContratoDS in a filterable grid and opens a closing-act document for the
 * selected contract. Each change of selection sends a fetch for that contract with four fixed
 * criteria. The only visible button is enabled when that fetch returns at least one row. Pressing
 * it builds a URL from the serviceHtml_url application property and the contract and year ids,
 * then opens it in a new browser window. The record field is shared by the selection handler and
 * its asynchronous callback, so a late reply for an earlier selection is ignored.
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

public class ActaCierreTR extends FiltroGeneralTR{

	/**
	 * Row selected most recently. It is rewritten on every selection change, and the fetch
	 * callback compares against it to detect replies that arrive after the user has moved on.
	 */
	private ListGridRecord record;
	CcMaeTer supervisor;
	CcTipoContrato tipocon;
	CcTipoConvenio tipoconv;
	CcTextItem no_contrato;
	
	
	
	public ActaCierreTR() {
		super(ContratoDS.getInstance());
		init();
	}
	
	private void init(){
		
		setTitulo("Acta de Cierre");
		getButton1().setTitle("Descargar Acta de Cierre");
		getButton1().setWidth(180);
		// Starts disabled, so nothing can be downloaded until a fetch has confirmed the selected
		// contract.
		getButton1().setDisabled(true);
		
		getButton1().setIcon("./icon/add.png");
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
		// Stored before the null check, so clearing the selection also makes any pending callback
		// stale.
		record = listGridRecord;
		if (listGridRecord==null){
			getButton1().disable();
			return;
		}
		
		// only closed (inactive) and liquidated contracts can produce a closing act
		Criteria c = new Criteria();
		c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
		c.addCriteria("estado", "1");
		c.addCriteria("activo", "0");
		c.addCriteria("liquidado", "1");
		// The fetch is asynchronous, and the button keeps its previous state until the reply
		// arrives.
		ContratoDS.getInstance().fetchData(c, new DSCallback() {
			
			@Override
			public void execute(final DSResponse response, Object rawData, DSRequest request) {
				// Drops the reply if another row was selected, or the selection was cleared, after
				// this fetch was sent. Without this, a slow reply could enable the button for the
				// wrong contract.
				if (listGridRecord!=record){
					return;
				}
				System.out.println(response.getData().length);
				
				// An empty result means the contract does not meet all four criteria, so the
				// button is disabled.
				if (response.getData().length==0){
					getButton1().disable();
				}else{
					getButton1().enable();
				}
				
				
			}
		});
		
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		supervisor = new CcMaeTer();
		// Only the supervisor selector gets an explicit field name and title here. The other two
		// selectors keep whatever their own classes set.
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

	@Override
	protected void eventoBoton1() {
		// Reads the grid's current selection rather than the record field; this local name hides
		// the field inside the method.
		Record record = getSelectedRecord();
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"acta_cierre"+"/"+"actaCierre";
		
		// Without a contract id, the URL is opened with no query string. Example: base B,
		// id_contrato 12 and id_anhos 3 give B + acta_cierre/actaCierre?id_contrato=12&id_anhos=3.
		// A null id_anhos is concatenated as the text null.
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
       
        
       // Opens the built URL in a new browser window, with an empty name and no feature string.
       Window.open(url, "", "");
	}

}

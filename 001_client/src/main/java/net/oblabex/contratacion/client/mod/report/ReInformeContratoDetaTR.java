/*
 * Lets the user pick a contract from a grid filtered by contract number and open its detailed HTML
 * report in a new browser window. Selecting a row starts a ContratoDS fetch for that contract with
 * estado 1. The "Generar Informe" button is enabled only when that fetch returns rows, and
 * clearing the selection disables it. The record field remembers the latest selection, so late
 * answers for an earlier row are dropped.
 */
package net.oblabex.contratacion.client.mod.report;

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

public class ReInformeContratoDetaTR extends FiltroGeneralTR {
	
	/**
	 * Latest row passed to cambiaSelectedRecord; fetch callbacks compare against it by identity to
	 * discard stale answers.
	 */
	private ListGridRecord record;
	CcTextItem no_contrato;
		
	public ReInformeContratoDetaTR() {
		super(ContratoDS.getInstance());
		init();
	}

	private void init() {
		this.setTitulo("Informe Detallado de Contratos");
		getButton1().setTitle("Generar Informe");
		getButton1().setWidth(180);
		// Starts disabled; only a successful check of a selected contract enables it.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {

		ListGridSH adminGrid = super.defineAdminGrid();
		adminGrid.setTituloGrilla("Contratos");
		return adminGrid;
	}
	
	@Override
	protected void cambiaSelectedRecord(final ListGridRecord record) {
		this.record = record;
		if(record == null) {
			getButton1().disable();
			return;
		}
		
		Criteria c = new Criteria();
		c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
		c.addCriteria("estado","1");
		
		// Disabled before the fetch so the button can't act on the new row while its answer is
		// pending.
		getButton1().disable();
		ContratoDS.getInstance().fetchData(c, new DSCallback() {
			
			@Override
			public void execute(DSResponse dsResponse, Object data,
					DSRequest request) {
				
				// If another row was selected, or the selection was cleared, before this answer
				// arrived, this.record no longer matches and the result is ignored.
				if (record != ReInformeContratoDetaTR.this.record) {
					return;
				}
				System.out.println(dsResponse.getData().length);
				// Zero rows means no contract with this id has estado 1, so the report stays
				// unavailable.
				if (dsResponse.getData().length == 0) {
					getButton1().disable();
				} else {
					getButton1().enable();
				}
			}
		});

	}
	
	@Override
	protected void eventoBoton1() {
		// The button is enabled only after a selected row's check returned rows, so a selected
		// record is expected here.
		Record record = getSelectedRecord();

		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()
				+ "inf_contrato" +
				"/informeContrato";
		
		// The query is added only when the row has an id_contrato; id_contrato 15 with id_anhos 3
		// gives ".../inf_contrato/informeContrato?id_contrato=15&id_anhos=3". Without it, the bare
		// address is opened.
		if(record.getAttribute(ContratoDS.Fields.id_contrato.toString()) != null) {
			url += "?id_contrato="+record.getAttribute(ContratoDS.Fields.id_contrato.toString());
			
			url += "&id_anhos="+record.getAttribute(ContratoDS.Fields.id_anhos.toString());
		}
	
		
		HTMLPane htmlPane = new HTMLPane();
		htmlPane.setWidth(802);
		htmlPane.setHeight(450);
		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);
		Window.open(url, "", "");
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		
		final FormItem[] filters = new FormItem[]{
		no_contrato
				};
		return filters;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		// No Jasper report name is given for this screen.
		return null;
	}
}

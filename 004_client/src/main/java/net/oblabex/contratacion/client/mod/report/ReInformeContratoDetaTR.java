/*
 * Builds the detailed contract report screen: a filter form over ContratoDS and a grid of
 * contracts. When a row is selected, an asynchronous fetch checks whether that contract has estado
 * 1, and button 1 is enabled only if such a row exists. Button 1 then opens an HTML report URL for
 * the selected contract in a new browser window.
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
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InformeContratoDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class ReInformeContratoDetaTR extends FiltroGeneralTR {
	private String titulo = "Informe Detallado de Contratos";

	private CcTextItem nombre_reporte;

	/**
	 * The latest selection; callbacks compare against it to discard responses for older
	 * selections.
	 */
	private ListGridRecord record;

	CcTextItem no_contrato;
	CcAnho anho;
	CcContratista contratista;
	CcTipoContrato tipcon;
	CcTipoConvenio tipconv;
	BooleanItem carta_aceptacion;

	public ReInformeContratoDetaTR() {
		super(ContratoDS.getInstance(), true);
		init();

	}

	private void init() {
		setTitulo(titulo);
		setDrag(true);

		getButton1().setTitle("Generar Informe");
		getButton1().setWidth(180);
		// Stays disabled until a selected contract passes the estado check.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		// titulo is assigned only after the superclass constructor returns, so the default is
		// applied again here in case an earlier call set it to null.
		nombre_reporte.setDefaultValue(titulo);
		nombre_reporte.setVisible(false);
		
		anho.setColSpan(4);
		
		contratista.setOnClickClear(true);

	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Contratos");
		return grid;
	}

	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		// Stored before the null check, so a pending callback for an earlier row sees a mismatch
		// even when the selection is cleared.
		this.record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}

		Criteria c = new Criteria();
		c.addCriteria("id_contrato", record
				.getAttributeAsString("id_contrato"));
		// Button 1 is enabled only if a contract with this id and estado "1" exists. The check is
		// asynchronous, so the button stays disabled until the response arrives.
		c.addCriteria("estado", "1");

		getButton1().disable();
		ContratoDS.getInstance().fetchData(c, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				// If the user picks row B before row A's response arrives, A's response is ignored
				// and cannot enable the button for B.
				if (record != listGridRecord)
					return;
				System.out.println(response.getData().length);
				// An empty result means no active contract, so the button stays disabled.
				if (response.getData().length == 0)
					getButton1().disable();
				else
					getButton1().enable();
			}
		});
		

	}

	@Override
	protected void eventoBoton1() {

		// Assumes a row is selected, which holds while button 1 is enabled through
		// cambiaSelectedRecord.
		final Record record = getSelectedRecord();
		// Example: with id_contrato 12 and id_anhos 3, the URL becomes serviceHtml_url +
		// inf_contrato/informeContrato?id_contrato=12&id_anhos=3. Without an id, no parameters are
		// added.
		String url = AppPropertiesHolder
				.getInstance()
				.getPropiedadAplicacion("serviceHtml_url")
				.getValue()+
				"inf_contrato/informeContrato";

		if (record.getAttribute(ContratoDS.Fields.id_contrato.toString()) != null) {
			url += "?id_contrato="
					+ record.getAttribute(ContratoDS.Fields.id_contrato.toString());
			url += "&id_anhos=" + record.getAttribute(ContratoDS.Fields.id_anhos.toString());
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

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(),
				"No. Contrato");
		contratista = new CcContratista();
		tipcon = new CcTipoContrato();
		tipconv = new CcTipoConvenio();
		carta_aceptacion = new BooleanItem(
				InformeContratoDS.Fields.carta_aceptacion.toString(),
				"Carta de Aceptacion");

		FormItem[] array = { 
				nombre_reporte,
				anho, 
				no_contrato, 
				contratista, 
				tipcon, 
				tipconv,
				carta_aceptacion 
				};

		return array;

	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// No Jasper service is configured for this screen.
		return null;
	}

}

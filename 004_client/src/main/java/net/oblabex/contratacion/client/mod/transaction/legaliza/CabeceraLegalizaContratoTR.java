/*
 * Shows a filterable grid of contracts from ContratoConsultaDS and, for the selected contract,
 * opens one of four child legalization transactions. Selecting a row stores it and asks ContratoDS
 * whether that contract is active, in state 1 and not liquidated. The answer decides which of the
 * four buttons are enabled. Each button handler passes the stored record to its child with the
 * INICIALIZAR action. The children must be registered through addTransaction in init before any
 * button can invoke them.
 */
package net.oblabex.contratacion.client.mod.transaction.legaliza;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoConsultaDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

/**
 * Legalización de Contratos
 * 
 */
public class CabeceraLegalizaContratoTR extends FiltroGeneralTR {

	private static String titulo = "Legalización de Contrato";
	private CcTextItem nombre_reporte;
	/**
	 * Selected grid row, shared by the fetch callback and the four button handlers; it is null
	 * when nothing is selected.
	 */
	private ListGridRecord record;
	private CcAnho anho;
	private CcMaeTer supervisor;
	private CcTipoContrato tipocon;
	private CcTipoConvenio tipoconv;
	private CcTextItem no_contrato;
	
	private DetalleLegalizaContratoTR ceDetalleLega;
	private VigenciaAmparoTR vigenciaAmparo;
	private DetalleApruebaPolizaTR apruebaPoliza;
	private DetalleContratoArlTR contratoArl;
	

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	public CabeceraLegalizaContratoTR() {
		super(ContratoConsultaDS.getInstance(), true);
		init();
	}

	/**
	 * Registers the child transactions and sets up the buttons. All buttons start disabled and
	 * only cambiaSelectedRecord enables them.
	 */
	private void init() {

		// Inicialización de TR Hijos
		
		ceDetalleLega = new DetalleLegalizaContratoTR();
		addTransaction(ceDetalleLega);
	
		vigenciaAmparo = new VigenciaAmparoTR();
		addTransaction(vigenciaAmparo);
		
		apruebaPoliza = new DetalleApruebaPolizaTR();
		addTransaction(apruebaPoliza);
		
		contratoArl = new DetalleContratoArlTR();
		addTransaction(contratoArl);

		setTitulo(titulo);
		setDrag(true);

		getButton1().setTitle("Registrar Legalización");
		getButton1().setWidth(150);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");

		getButton2().setVisible(true);
		getButton2().setTitle("Registrar Amparos");
		getButton2().setWidth(160);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/add.png");

		getButton1().setTitle("Registrar RPS");
		
		getButton3().setTitle("Reg. Ejecución Contrato");
		getButton3().setWidth(180);
		getButton3().setDisabled(true);
		getButton3().setIcon("./icon/add.png");

		getButton4().setTitle("Registrar ARL");
		getButton4().setWidth(150);
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/add.png");

	
		
		// nombre_reporte and anho are assigned only in generarFilterItems, so this step needs that
		// method to have run before init; otherwise these calls throw a NullPointerException.
		nombre_reporte.setVisible(false);
		anho.setColSpan(4);
	}

	@Override
	public void eventoFiltrarTransaction() {

		super.eventoFiltrarTransaction();
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();

		grid.setTituloGrilla("Contratos");
		return grid;
	}
	
	/**
	 * Stores the selection first so the callback can tell when a newer row has been chosen.
	 * Clearing the selection disables all four buttons at once.
	 */
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		record = listGridRecord;
		
		if (listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			return;
		}
		
	
		
		
		// Matches only the selected contract with estado 1, activo 1 and liquidado 0. An empty
		// result therefore means the contract does not meet all of these conditions.
		Criteria c = new Criteria();
		c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
		c.addCriteria("estado", "1");
		c.addCriteria("activo", "1");
		c.addCriteria("liquidado", "0");

		// The fetch is asynchronous, so the buttons keep their previous state until the response
		// arrives; if the selection changes meanwhile, the response is ignored.
		ContratoDS.getInstance().fetchData(c, new DSCallback() {

			
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (record != listGridRecord) {
					return;
				}

				// When no contract qualifies, only Registrar Amparos (button 2) stays available.
				if(response.getData().length == 0){
					getButton1().disable();
					getButton2().enable();
					getButton3().disable();
					getButton4().disable();
				} else {
					getButton1().enable();
					getButton2().enable();
					// The aplica_arl attribute of the grid row, not of the fetched data, decides
					// whether button 4 (ARL) is enabled here.
					if(listGridRecord.getAttributeAsBoolean("aplica_arl")){
						getButton4().enable();
					} else {
						getButton4().disable();
					}
					
				// The entidad_cliente application property must parse as an integer, or parseInt
				// throws. When it is 1, buttons 3 and 4 are both enabled, overriding the
				// aplica_arl choice above; any other value enables only button 3.
				int aplica_emp =	Integer.parseInt(AppPropertiesHolder.getInstance()
					.getPropiedadAplicacion("entidad_cliente").getValue());
					
					if(aplica_emp == 1){
						getButton3().enable();
						getButton4().enable();
						
						console("Habilito boton 4 ARL");
					}else
					
						getButton3().enable();
				}
			}
		});
	}
	
	/**
	 * Buttons 1 to 4 open the detail, amparo, poliza approval and ARL children in that order. Each
	 * handler passes the record captured at selection time.
	 */
	protected void eventoBoton1() {
		
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleLega);
		
	}
	
	protected void eventoBoton2() {

		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(vigenciaAmparo);

	}
	
	protected void eventoBoton3() {

		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(apruebaPoliza);
	}
	
	protected void eventoBoton4() {

		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(contratoArl);
	}



	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");
		anho.setOnClickClear(true);


		supervisor = new CcMaeTer();
		supervisor.setName("id_supervisor");
		supervisor.setTitle("Supervisor");
		
		tipocon = new CcTipoContrato();

		// filtros
		
		tipoconv = new CcTipoConvenio();
		
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		no_contrato.setWidth(150);
		// Lets the user type digits only.
		no_contrato.setKeyPressFilter("[0-9]");

		CcTextItem no_contrato_null = new CcTextItem("no_contrato_null", "no_contrato_null");
		no_contrato_null.setWidth(150);
		no_contrato_null.setValue("NOt NULL");
		no_contrato_null.setVisible(false);

		FormItem[] array = { nombre_reporte, anho, no_contrato, tipoconv, supervisor, tipocon, no_contrato_null };

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {

		return null;
	}
	
	/**
	 * JSNI bridge that writes a debug message to the browser console.
	 */
	public static native void console(String text)
	/*-{
		console.debug(text);
	}-*/;

}

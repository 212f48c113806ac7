/*
 * Filter screen over contracts (ContratoDS) that opens two child screens, the legalization editor
 * and VigenciaAmparoTR, both registered as transactions in init. Selecting a row stores it and
 * asks the server whether that contract has estado 1, is active and is not liquidated.
 * Legalization (button 1) is enabled only when it is, while amparos (button 2) is enabled for any
 * selected contract. Each button hands the stored record, with INICIALIZAR, to its child.
 */
package net.oblabex.contratacion.client.mod.transaction.legaliza;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class CabeceraLegalizaContratoTR extends FiltroGeneralTR{
	private static String  titulo = "Legalización de Contrato";
	/**
	 * The filter items below are created in generarFilterItems. init dereferences nombre_reporte
	 * and anho, so the filter items must already exist when init runs after the superclass
	 * constructor.
	 */
	private CcTextItem nombre_reporte;
	/**
	 * Last row selected in the grid, passed to whichever child screen a button opens.
	 */
	private ListGridRecord record;
	private CcAnho anho;
	private CcMaeTer supervisor;
	private CcTipoContrato tipocon;
	private CcTipoConvenio tipoconv;
	private CcTextItem no_contrato;
	private DetalleLegalizaContratoTR ceDetalleLega;
	private VigenciaAmparoTR vigenciaAmparo;

	public CabeceraLegalizaContratoTR() {
		super(ContratoDS.getInstance());
		init();
	}	
	private void init() {
		ceDetalleLega = new DetalleLegalizaContratoTR();
		addTransaction(ceDetalleLega);
		vigenciaAmparo = new VigenciaAmparoTR();
		addTransaction(vigenciaAmparo);
		setTitulo(titulo);		
		setDrag(true);

		getButton1().setTitle("Registrar Legalización");
		getButton1().setWidth(180);
		// Both action buttons start disabled until a row is selected.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(true);
		getButton2().setTitle("Registrar Amparos");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/add.png");
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		anho.setColSpan(4);
	}
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	}	
	@Override
	protected ListGridSH defineAdminGrid(){
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Contratos");	
		return grid;
	}
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		// Clearing the selection disables both buttons.
		if(listGridRecord==null){
			getButton1().disable();
			getButton2().disable();
		}
		else{
			// Matches only the selected contract when it has estado 1, activo 1 and liquidado 0.
			Criteria c=  new Criteria();
			c.addCriteria("id_contrato", record.getAttributeAsString("id_contrato"));
			c.addCriteria("estado", "1");
			c.addCriteria("activo", "1");
			c.addCriteria("liquidado", "0");
			
			ContratoDS.getInstance().fetchData(c,  new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {	
					// An empty result means the contract fails one of the conditions, so
					// legalization stays off while amparos remain allowed.
					if(response.getData().length==0){
						getButton1().disable();
						getButton2().enable();
					}else {
						getButton1().enable();
						getButton2().enable();
					}					
				}
			});
		}	
	}
	@Override
	protected void eventoBoton1() {
		// Uses the stored selection; the button is enabled only after a row was chosen.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleLega);
	}
	@Override
	protected void eventoBoton2(){
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(vigenciaAmparo);		
	}
	@Override
	protected FormItem[] generarFilterItems(){
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");			
		// Hidden item sent with the filter, defaulting to the screen title.
		nombre_reporte.setDefaultValue(titulo);
				
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		anho.setOnClickClear(true);

		supervisor= new CcMaeTer();
		supervisor.setName("id_supervisor");		
		supervisor.setTitle("Supervisor");
		
		tipocon=new CcTipoContrato();
		
		tipoconv=new CcTipoConvenio();

		no_contrato= new CcTextItem(ContratoDS.Fields.no_contrato.toString(),"No. Contrato");
		no_contrato.setWidth(150);
		// The key filter admits only digits.
		no_contrato.setKeyPressFilter("[0-9]");
		
		// Hidden filter item carrying a fixed value.
		CcTextItem no_contrato_null = new CcTextItem("no_contrato_null","no_contrato_null");
		no_contrato_null.setWidth(150);
		no_contrato_null.setValue("NOt NULL");
		no_contrato_null.setVisible(false);
		
		
		FormItem[] array = {nombre_reporte,anho,no_contrato,tipoconv,supervisor,tipocon, no_contrato_null};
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
}

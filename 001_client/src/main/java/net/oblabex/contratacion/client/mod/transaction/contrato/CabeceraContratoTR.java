/*
 * Lists selection processes in a filterable grid and opens the contract detail editor for the
 * chosen one. The filter form offers process type, selection modality, a date range, responsible
 * party, lawyer, process number and version, and changing the type reloads the modality list.
 * Selecting a row stores it in record and enables the details button, which hands that record and
 * the INICIALIZAR action to the registered child before invoking it. generarFilterItems must run
 * before filterFechas, because it creates the two date items that filterFechas returns.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraContratoTR extends FiltroGeneralTR{
	
	/**
	 * Created in generarFilterItems and returned again by filterFechas, so both are null until the
	 * filter items have been generated.
	 */
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	
	/**
	 * Last row passed to cambiaSelectedRecord, possibly null; eventoBoton1 passes it on to the
	 * child editor.
	 */
	private ListGridRecord record;
	
	/**
	 * Child editor, registered with addTransaction in init so that eventoBoton1 can invoke it.
	 */
	CeDetalleContratoTR ceDetalleContrato;
	
	public CabeceraContratoTR(){
		super(SeleccionEPDS.getInstance());
		init();
	}
	
	/**
	 * The details button starts disabled and only cambiaSelectedRecord enables it; buttons 2 to 4
	 * are hidden because this screen only navigates to the child.
	 */
	private void init(){
		ceDetalleContrato = new CeDetalleContratoTR();
		addTransaction(ceDetalleContrato);
		setTitulo("Contratos");
		getButton1().setTitle("Detalle Contratos");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Procesos de Seleccion");
		return grid;
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Stored even when null, but the button is then disabled, so a null record is not handed
		// on through it.
		record =listGridRecord;
		if (listGridRecord== null){
			getButton1().disable();
			return;
		}
		getButton1().enable();
		
	}
	
	@Override
	protected void eventoBoton1() {
		// Record and action are set before invocarHijo so they are in place when the child starts.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleContrato);
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		final CcModalidadSeleccion consultamodalidad = new CcModalidadSeleccion();
		consultamodalidad.setColSpan(4);
		fecha_ini = new CcDateItem("fecha_ini","Fecha Desde",true,true);
		fecha_fin = new CcDateItem("fecha_fin","Fecha Hasta",false,true);
		CcMaeTer responsable= new CcMaeTer();
		CcAbogado abogado= new CcAbogado();
		CcTextItem noProceso = new CcTextItem("no_proceso","No Proceso");
		noProceso.setOnClickClear(true);
		CcTextItem noVersion = new CcTextItem("version","Versión");
		noVersion.setOnClickClear(true);
		final CcTipoProceso tippro = new CcTipoProceso();
		tippro.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Reload the selection modalities for the chosen process type
				consultamodalidad.addAttributeFilter("id_tipo_proceso",
						tippro.getValueAsString());
				consultamodalidad.fetchData();
			}
		});
		// fecha_ini and fecha_fin appear here and are also returned by filterFechas as the date
		// pair.
		FormItem[] array = {tippro,consultamodalidad,
				fecha_ini,fecha_fin,responsable,abogado,noProceso,noVersion};
		return array;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = {fecha_ini,fecha_fin};
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		// No report service is defined for this screen.
		return null;
	}

}

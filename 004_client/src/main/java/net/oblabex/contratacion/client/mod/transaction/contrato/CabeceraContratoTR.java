/*
 * Searches selection processes (SeleccionEPDS). Filters cover process type, modality, a date
 * range, third party, lawyer, process number, version, contract number and contractor. Selecting a
 * grid row enables "Detalle Contratos", which hands that row to the child CeDetalleContratoTR with
 * the INICIALIZAR action. Changing the process type narrows the modality list to that type.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.smartgwt.client.types.Alignment;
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
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraContratoTR extends FiltroGeneralTR {

	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcTextItem  no_contrato;
	private CcContratista contratista;
	private ListGridRecord record;
	/**
	 * Created once in init and registered as a child, then reused on every invocation.
	 */
	CeDetalleContratoTR ceDetalleContrato;
	
	public CabeceraContratoTR() {
		super(SeleccionEPDS.getInstance(), false);
		init();
	}
	
	private void init() {
		
		ceDetalleContrato = new CeDetalleContratoTR();
		this.addTransaction(ceDetalleContrato);
	
		this.setTitulo("Contratos");
		
		this.getButton1().setTitle("Detalle Contratos");
		this.getButton1().setWidth(180);
		this.getButton1().setDisabled(true);
		this.getButton1().setIcon("./icon/add.png");
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
	}

	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH adminGrid = super.defineAdminGrid();
		adminGrid.setTituloGrilla("Procesos de Selección");
		return adminGrid;
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// The selection is kept for eventoBoton1. Button 1 starts disabled and is enabled only
		// while a row is selected.
		this.record=listGridRecord;
		if(listGridRecord==null){
			this.getButton1().disable();
			return;
		}
		this.getButton1().setDisabled(false);
		
	}
	@Override
	protected void eventoBoton1() {
		// Record and action are stored on this screen before the child is invoked, so they are in
		// place when the child runs.
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		super.invocarHijo(ceDetalleContrato);
		
	}
	@Override
	protected FormItem[] generarFilterItems() {
		
		CcModalidadSeleccion consultamodalidad = new CcModalidadSeleccion();
		
		consultamodalidad.setColSpan(4);
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde",true,true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta",false,true);
		CcMaeTer consultamaeter = new CcMaeTer();
		CcAbogado consultaabogado = new CcAbogado();
		
		CcTextItem no_proceso = new CcTextItem("no_proceso","No Proceso");
			no_proceso.setOnClickClear(true);
		CcTextItem version = new CcTextItem("version","Versión");
			version.setOnClickClear(true);
		
		
		final CcTipoProceso tippro = new CcTipoProceso();
		// Each change adds an id_tipo_proceso filter with the newly chosen type and refetches the
		// modality options.
		tippro.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				consultamodalidad.addAttributeFilter("id_tipo_proceso", tippro.getValueAsString());
				consultamodalidad.fetchData();
			}
		});
		
		no_contrato =  new CcTextItem(SeleccionEPDS.Fields.no_contrato.toString(), "No. Contrato");
		no_contrato.setOnClickClear(true);
		// Only digit keystrokes are accepted in the contract-number box.
		no_contrato.setKeyPressFilter("[0-9]");
		no_contrato.setTextAlign(Alignment.RIGHT);
		
		contratista = new CcContratista();
		contratista.setOnClickClear(true);
		
		// The array order is the order the items are handed to the filter form.
		FormItem[] campos = {tippro,consultamodalidad,fecha_ini,
				 fecha_fin,consultamaeter,consultaabogado,
				 no_proceso,version,no_contrato,contratista};
		return campos;
	}
	@Override
	protected FormItem[] filterFechas() {
		// Returns the same date items created in generarFilterItems. If this runs before them, the
		// array holds nulls.
		FormItem[] campos = {fecha_ini,fecha_fin};
		return campos;
	}
	@Override
	protected String defineServicioJasper() {
		return null;
	}

}

/*
 * Builds the master screen for contracts. Its grid lists selection-process records from
 * SeleccionEPDS, and one child transaction, CeDetalleContratoTR, is registered for them. Selecting
 * a row stores that row and enables the first button. Pressing the button passes the stored row to
 * the item with the INICIALIZAR action and opens the child. The two date items are kept in fields
 * so that filterFechas returns the same instances that generarFilterItems built, which means
 * filterFechas gives nulls until the filter items exist.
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

/**
 * TR Para Manejar datos Contrato
 * o Hereda los datos generales de un filtro general SH
 *
 */
public class CabeceraContratoTR extends FiltroGeneralTR {

	/**
	 * Created in generarFilterItems and returned again by filterFechas; null until the filter
	 * items are built.
	 */
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcTextItem no_contrato;
	private CcContratista contratista;

	/**
	 * Last row passed to cambiaSelectedRecord, or null when nothing is selected, which is exactly
	 * when the first button is disabled.
	 */
	private ListGridRecord record;
	CeDetalleContratoTR ceDetalleContrato;

	public CabeceraContratoTR() {
		//Datasource que maneja el Master
		super(SeleccionEPDS.getInstance());
		init();
	}

	private void init() {
		// The child is created and registered once, so every press of the first button reopens
		// this same instance rather than a new one.
		this.ceDetalleContrato = new CeDetalleContratoTR();
		addTransaction(this.ceDetalleContrato);
		this.setTitulo("Contratos");
		//Propiedades del boton uno para anadir un detalle contrato
		this.getButton1().setTitle("Detalle Contratos");
		this.getButton1().setWidth(180);
		// Starts disabled because no row is selected yet; cambiaSelectedRecord switches it on and
		// off.
		this.getButton1().setDisabled(true);
		this.getButton1().setIcon("./icon/add.png");
		//inabilitando botones que no se necesitan.
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Procesos de Selecci\u00f3n");
		return grid;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		// Stored even when null, so eventoBoton1 never acts on a row that is no longer selected.
		this.record = record;
		if (record == null) {
			this.getButton1().disable();
			return;
		}
		this.getButton1().setDisabled(false);

	}

	@Override
	protected void eventoBoton1() {
		// The row and the INICIALIZAR action are set before invocarHijo, so both are in place when
		// control passes to the child.
		setRecordItem(this.record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(this.ceDetalleContrato);
	}

	@Override
	protected FormItem[] generarFilterItems() {

		// definiendo componentes de la busqueda.
		final CcModalidadSeleccion consultamodalidad = new CcModalidadSeleccion();
		consultamodalidad.setColSpan(4);
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde",
				true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta",
				false, true);
		CcMaeTer responsable = new CcMaeTer();
		CcAbogado abogado = new CcAbogado();

		CcTextItem no_proceso = new CcTextItem("no_proceso", "No Proceso");
		no_proceso.setOnClickClear(true);
		CcTextItem noVersion = new CcTextItem("version", "Versi\u00f3n");
		noVersion.setOnClickClear(true);

		final CcTipoProceso tippro = new CcTipoProceso();

		// Changing the process type refetches the modality lookup filtered by the chosen type's
		// id; for example, picking type 3 adds id_tipo_proceso=3 before fetchData runs.
		tippro.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				consultamodalidad.addAttributeFilter("id_tipo_proceso",
						tippro.getValueAsString());
				consultamodalidad.fetchData();
			}
		});

		no_contrato = new CcTextItem(
				SeleccionEPDS.Fields.no_contrato.toString(), "No. Contrato");
		no_contrato.setOnClickClear(true);
		// Only digit keystrokes are accepted, and the text is right-aligned like a number.
		no_contrato.setKeyPressFilter("[0-9]");
		no_contrato.setTextAlign(Alignment.RIGHT);

		contratista = new CcContratista();
		contratista.setOnClickClear(true);

		// array de componentes.
		FormItem[] array = { tippro, consultamodalidad, fecha_ini, fecha_fin,
				responsable, abogado, no_proceso, noVersion, no_contrato, contratista };
		return array;
	}
	
	/**
	 * Returns the two date items built by generarFilterItems; if called before that method, both
	 * entries are null.
	 */
	protected FormItem[] filterFechas(){
		FormItem[] array = {fecha_ini,fecha_fin};
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		// No report service is defined for this screen.
		return null;
	}

}

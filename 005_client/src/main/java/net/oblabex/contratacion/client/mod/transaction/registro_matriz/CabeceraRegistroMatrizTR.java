/*
 * Screen for the contract matrix: a filter form (required year, digits-only contract number,
 * agreement type, supervisor, contract type) over a contract grid fed by ContratoDS, with three
 * actions. Selecting a row queries ContratoDS again for that contract being in state 1, active and
 * not liquidated, and only a match enables the register button. That button passes the record with
 * INICIALIZAR to the RegistroMatrizTR child. The second button asks for confirmation, then sends
 * the filter values to GenerarInformeMatrizDS while a one-second timer polls a progress entry
 * stored under the shared key "generar". The third exports the XLS report inf_registro_matriz.
 */
package net.oblabex.contratacion.client.mod.transaction.registro_matriz;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.contratacion.client.ds.MemCacheHandlerDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.GenerarInformeMatrizDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

public class CabeceraRegistroMatrizTR extends FiltroGeneralTR{
	// ====================== DECLARACION =====================================
	private static final String titulo = "Registro Matriz";
	private CcTextItem nombre_reporte;
	/**
	 * Last selected grid row, shared by the selection handler, its asynchronous callback and
	 * eventoBoton1.
	 */
	private ListGridRecord record;
	
	private CcAnho anho;
	private CcMaeTer supervisor;
	private CcTipoContrato tipocon;
	private CcTipoConvenio tipoconv;
	private CcTextItem no_contrato;
	
	/**
	 * Child editor, registered with addTransaction in init and opened by eventoBoton1.
	 */
	RegistroMatrizTR RegistroMatrizTR;
	/**
	 * Latest progress text read by the polling timer; it is a field because the anonymous callback
	 * assigns it.
	 */
	private String valor =""; 
	/**
	 * Polling timer, kept as a field so the callback inside its own run can cancel it.
	 */
	private Timer t;

	public CabeceraRegistroMatrizTR() {
		super(ContratoDS.getInstance());
		init();
	}

	/**
	 * Metodo que sirve de inicializador los atributos 
	 * propios de esta clase
	 */
	private void init() {
		// Iniciando los item propio de esta clase
		RegistroMatrizTR = new RegistroMatrizTR();
		
		// Registered here so that eventoBoton1 can later open it with invocarHijo.
		addTransaction(RegistroMatrizTR);
		
		// Estilos del formulario
		setTitulo(titulo);
		setDrag(true);

		// atributos generales de los botones
		getButton1().setTitle("Registrar Datos");
		getButton1().setWidth(160);
		// Stays disabled until a selected contract passes the state check in cambiaSelectedRecord.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		
		getButton2().setVisible(true);
		getButton2().setTitle("Generar Inf. Matriz");
		getButton2().setWidth(160);
		getButton2().setIcon("./icon/start.png");
		
		getButton3().setVisible(true);
		getButton3().setTitle("Informe de Matriz de Contratos");
		getButton3().setIcon("./buttons/xls.png");
		getButton3().setWidth(210);
		
		getButton4().setVisible(false);
		
		// atributos generales de los item
		nombre_reporte.setVisible(false);
		
		anho.setColSpan(4);
		anho.setRequired(true);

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
	
	
	// ============================= LOGICA AUXILIAR =============================================
	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord)
	{
		// Stored before the fetch so the callback can tell whether the selection is still the
		// same.
		record = listGridRecord;
		if (listGridRecord == null){
			getButton1().disable();
		}else{ 
			// The selected contract is queried again with extra conditions; an empty result means
			// it is not in state 1, active and unliquidated, and registration stays off.
			Criteria c = new Criteria();
			c.addCriteria("id_contrato",record.getAttributeAsString("id_contrato"));
			c.addCriteria("estado", "1");  // estado
			c.addCriteria("activo", "1"); // activos
			c.addCriteria("liquidado", "0"); // no liquidados
					
			ContratoDS.getInstance().fetchData(c, new DSCallback() {

				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					// Drops a reply that arrives after the selection has moved to another row or
					// to null, so an older response cannot toggle the button for the wrong
					// contract.
					if (record != listGridRecord)
						return;
					if(response.getData().length == 0)
						getButton1().disable();
					else
						getButton1().enable();
				}
			});
		}
	}
	
	// =========================== LOGICA DE NEGOCIO ==========================================
	@Override
	protected void eventoBoton1() {
		// Hands the current row and INICIALIZAR to the child, whose actualizarEstadoItem prefills
		// its form from them.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		
		invocarHijo(RegistroMatrizTR);
	}

	@Override
	protected void eventoBoton2() {
			SC.ask("¿Desea iniciar el proceso de generar la matriz de contratos", new BooleanCallback() {
			public void execute(Boolean value) {
				// Si el usuario clic en si entonces ..
				if (value) {
					// Grilla auxiliar para consultar el progreso
					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());

					// Criteria para obtener el estado
					Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key","generar");
					
					// Criteria con los valores del filtro
					Criteria cri = new Criteria();

					// Uses the current filter values and adds the same progress key the poller
					// reads, which ties the poll to this generation request.
					cri = getFilterForm().getValuesAsCriteria();
					cri.addCriteria("progress_key","generar");

					// Solicitar al servidor genera el informe
					final WinModalProgressBar progreso = new WinModalProgressBar();
					progreso.progressBarInit("Generación Matriz","Espere un momento por favor",100,true,false);
					
					int i = 0;
					// Each tick reads the first record's "resultado", parses it as an integer and
					// moves the bar; for example "45" shows "generar: 45" at 45, and "100" or more
					// cancels the timer and shows success. Text that is not an integer makes
					// Integer.parseInt throw.
					t = new Timer() {
						public void run() {
							// The cache is cleared each tick so the fetch goes back to the data
							// source instead of reusing the previous progress row.
							fantasma.invalidateCache();
							fantasma.fetchData(cri2, new DSCallback() {
								public void execute(DSResponse response,Object rawData, DSRequest request) {
									if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
										ListGridRecord[] arr = fantasma.getRecords();
										
										if (arr != null && arr.length > 0) {
											Record temp = arr[0];
											
											if(temp.getAttribute("resultado") != null){
												valor = temp.getAttributeAsString("resultado");
												progreso.progressBarIncremento("generar: "+ valor ,Integer.parseInt(valor));
												if(Integer.parseInt(valor) >= 100){
													t.cancel();
													AlertMessagePanel.getInstance().successfulMessage("Generación exitosa.");
												}
											}
										}
									}
								}
							});
						}
					};
					
					// Polling starts before the generation request, so progress shows while the
					// request is running.
					t.scheduleRepeating(1000);
					
					// The response is passed to WinModalError, and the success message appears
					// only on STATUS_SUCCESS. This callback does not stop the timer.
					GenerarInformeMatrizDS.getInstance().fetchData(cri,new DSCallback() {
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							WinModalError.mostrarMensaje(response, rawData,request);
							if (response.getStatus() != DSResponse.STATUS_SUCCESS)
								return;
							AlertMessagePanel.getInstance().successfulMessage("Genero exitosamente!");
						}
					});
				}
			}
				
			});
	}

	@Override
	protected void eventoBoton3(){
		// Exports the inf_registro_matriz report as XLS.
		buttonFormat(ConsultaGenerica.FormatJasper.XLS,"inf_registro_matriz",null);
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		/** Creaccion de los items para el filtro */
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		anho.setOnClickClear(true);
		
		supervisor = new CcMaeTer();
		supervisor.setName("id_supervisor");
		supervisor.setTitle("Supervisor");
		tipocon = new CcTipoContrato();
		
		tipoconv = new CcTipoConvenio();
		
		// The key-press filter allows only digits in the contract number.
		no_contrato = new CcTextItem(ContratoDS.Fields.no_contrato.toString(), "No. Contrato");
		no_contrato.setWidth(150);
		no_contrato.setKeyPressFilter("[0-9]");
		
		// nombre_reporte is in the form but hidden in init, and it carries the screen title as its
		// default value.
		FormItem[] array = {nombre_reporte,anho,no_contrato,tipoconv,supervisor,tipocon};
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

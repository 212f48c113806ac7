/*
 * Assigns guarantees from a catalog grid A (GarantiaDS) to the current previous-studies record,
 * whose guarantees are listed in grid B (GarantiaEPDS). actualizarEstadoItem, run when the parent
 * opens this screen with a record, builds the header and stores criteriaB keyed on
 * id_estudios_previos. Every later reload of grid B, in eventoFiltrarTransaction and eventoBoton3,
 * reuses that criteria, so it must run first. eventoAsignar rejects a guarantee already in grid B,
 * asks in a modal for percentage and validity, saves the merged record and reloads grid B. Button
 * 4 returns to the parent.
 */
package net.oblabex.contratacion.client.mod.transaction.garantias;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.TransferirTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.contratacion.client.ds.parametricas.GarantiaDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.GarantiaEPDS;

public class CeDetalleGarantiasTR extends TransferirTR{
	public HTMLTable table;
	private Canvas tabCanvas;
	/**
	 * Filter on id_estudios_previos, set only in actualizarEstadoItem and null before it runs.
	 */
	private Criteria criteriaB;
	private Criteria criteriaA;
	/**
	 * Both items are rebuilt each time the modal body is created and are read back in
	 * eventoAceptar of that same modal.
	 */
	private CcTextItem porcentaje;
	private TextAreaItem valor;
	public CeDetalleGarantiasTR(){
		init();
	}
	private void init(){
			setTitulo("Registro de Garantias");
			getListGridA().setDataSource(GarantiaDS.getInstance());
			getListGridA().setFields(GarantiaDS.getInstance().defineListGridFields());
			// Grid B shows only the modality, percentage and value columns of GarantiaEPDS.
			String[] m = {GarantiaEPDS.Fields.modalidad.toString(),GarantiaEPDS.Fields.porcentaje.toString(),GarantiaEPDS.Fields.valor.toString()};
			
			getListGridB().setDataSource(GarantiaEPDS.getInstance());
			getListGridB().setFields(GarantiaEPDS.getInstance().getDefineListGridFields(m));	
			
			// The screen opens on the result grids with the edit layout hidden. Most toolbar
			// buttons are hidden, leaving Volver (button 4) to go back.
			showResultadosLayout(null);
			hideEditLayout(null);
			
			getExcelButton().setVisible(false);
			getJasperButton().setVisible(false);
			getPdfButton().setVisible(false);
			getButton2().setVisible(false);
			getButton3().setVisible(false);
			getButton3().setTitle("Filtrar");
			getButton4().setTitle("Volver");
			getButton1().setVisible(false);
	}
	@Override
	protected ListGridSH defineAdminGridA() {
		ListGridSH grillaA = super.defineAdminGridA();
		grillaA.setAutoFetchData(true);
		return grillaA;
	}
	@Override
	protected ListGridSH defineAdminGridB() {
		ListGridSH grillaB = super.defineAdminGridB();
		grillaB.setAutoFetchData(true);
		return grillaB;
	}
	public void maximizar() {
		showHeadLayout(null);
	}
	@Override
	public void eventoFiltrarTransaction() {
		showResultadosLayout(null);
		
		getListGridA().invalidateCache();
		getListGridA().fetchData(getCriteriaFilter());
		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);		
	}
	@Override
	protected void eventoAsignar() {
		final WinModal win = new WinModal();
		
		// With no catalog row selected nothing happens and no window opens.
		if(getListGridA().getSelectedRecord()!=null){
			// Built here but filled only when the modal is accepted, so a cancelled modal saves
			// nothing.
			final ListGridRecord record= new ListGridRecord();
			ListGridRecord recordA = getListGridA().getSelectedRecord();			
			// Compares id_garantia case-insensitively with every row currently loaded in grid B. A
			// match warns and stops, while rows lacking the id on either side are skipped.
			for(final ListGridRecord aux: getListGridB().getRecords()){
				if(aux.getAttributeAsString(GarantiaDS.Fields.id_garantia.toString())!=null && recordA.getAttributeAsString(GarantiaDS.Fields.id_garantia.toString())!=null){
					if(aux.getAttributeAsString(GarantiaDS.Fields.id_garantia.toString()).equalsIgnoreCase(recordA.getAttributeAsString(GarantiaDS.Fields.id_garantia.toString()))){
						AlertMessagePanel.getInstance().warningMessage("Garantia Ya Registrada");
						return;
					}
				}
			}
			WinModalAcciones acc = new WinModalAcciones() {
				DynamicForm dyn;
				
				@Override
				public String defineTituloWinModal() {	
					return "Garantias por Proceso";
				}
				@Override
				public Canvas defineCuerpoWinModal() {
					porcentaje = new CcTextItem(GarantiaEPDS.Fields.porcentaje.toString(), "Porcentaje");
					
					valor = new TextAreaItem(GarantiaEPDS.Fields.valor.toString(), "Vigencia");
					valor.setColSpan(4);
									    
				    porcentaje.setRequired(true);
				    valor.setRequired(true);
				    
					porcentaje.setLength(50);
					porcentaje.setWidth(50);
					porcentaje.setValidators(new Validator[]{new IsFloatValidator()});
		            porcentaje.setTextAlign(Alignment.RIGHT);
		            
		            valor.setWidth(250);
					valor.setWidth(150);
					porcentaje.setValidators(new Validator[]{new IsFloatValidator()});
		            porcentaje.setTextAlign(Alignment.RIGHT);
				    
				    dyn = new DynamicForm();
				    dyn.setNumCols(4);
				    dyn.setFields(porcentaje,valor);	
				    return dyn;
				}
				@Override
				public void eventoAceptar(WinModal winModal) {
					// Percentage and validity are required and percentage must parse as a float;
					// failed validation leaves the window open.
					if(dyn.validate()){
						// Copies every attribute of the selected catalog row first, then sets
						// study id, percentage and validity, so the entered values replace any
						// same-named catalog attributes.
						for(String r:getListGridA().getSelectedRecord().getAttributes()){
							record.setAttribute(r, getListGridA().getSelectedRecord().getAttribute(r));
						}
						record.setAttribute(GarantiaEPDS.Fields.id_estudios_previos.toString(), getRecordItem().getAttribute("id_estudios_previos"));
						record.setAttribute(GarantiaEPDS.Fields.porcentaje.toString(),porcentaje.getValueAsString());
						record.setAttribute(GarantiaEPDS.Fields.valor.toString(),valor.getValue());
						// The callback reloads grid B through eventoBoton3 when the server
						// answers; the window is destroyed straight after the call, without
						// waiting.
						getListGridB().addData(record,new DSCallback() {
							
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								eventoBoton3();
								}
						});
						
						win.getWindow().destroy();
					}												
				}
				@Override
				public void eventoCancelar() {
					win.getWindow().destroy();
				}
				@Override
				public boolean permiteCancelar() { return true; }
				@Override
				public void postDraw() {}
				
			};
			win.setWinModalAcciones(acc);
			win.setWidth(500);
			win.setHeight(250);
			win.setEspacioTop("5%");
			win.iniciarWinModal();
		}	
	}
	@Override
	protected FormItem[] generarFilterItems() {
		return null;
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
	protected void eventoBoton4() {
		invocarPadre();
	}
	@Override
	protected void eventoBoton3() {
		showResultadosLayout(null);
		getListGridA().invalidateCache();		
		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);
	}
	@Override
	public void actualizarEstadoItem() {
		// Needs both a parent and a record; the action item is not checked.
		if(getPadre()!=null && getRecordItem() !=null){
			LinkedHashMap<String, String> map= new LinkedHashMap<String, String>();
			// Each entry pairs a header label with an EstudiosPreviosDS field name.
			map.put("Proceso No.", EstudiosPreviosDS.Fields.no_proceso.toString());
			map.put("Año.", EstudiosPreviosDS.Fields.id_anhos.toString());
			map.put("Modalidad", EstudiosPreviosDS.Fields.descripcion_modal.toString());
			createHtmlHead(map,1);				
			// Grid B keeps this criteria for every later fetch made in this class.
			criteriaB = new Criteria("id_estudios_previos", getRecordItem().getAttribute("id_estudios_previos"));
			getListGridB().setCriteria(criteriaB);
			getListGridA().fetchData();
			getListGridA().invalidateCache();
			getListGridB().invalidateCache();
			getListGridB().fetchData();	
			eventoBoton3();
		}	
	}	
}

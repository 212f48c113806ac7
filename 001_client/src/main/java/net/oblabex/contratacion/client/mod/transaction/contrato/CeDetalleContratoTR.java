/*
 * Edits the contracts of one selection process, opened as a child with the INICIALIZAR action and
 * the process record. On start it builds an info header, presets and hides the process id, fetches
 * the previous study to prefill object and term defaults, sets the hidden process filter and
 * filters the grid. Row selection enables edit, close and annul according to the estado, activo
 * and liquidado flags. Close toggles activo and annul records a date and reason with estado false,
 * both through ContratoDS updates. Texts stored HTML-escaped are unescaped before they reach the
 * form.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.InfEstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;

public class CeDetalleContratoTR extends CompoundEditorTR{

	private ListGridRecord record;
	
	/**
	 * Hidden filter item holding the selected process id; actualizarEstadoItem fills it so that
	 * filtering carries this id.
	 */
	CcTextItem idSel;
	/**
	 * Recreated each time the annul dialog body is built and read back in its accept handler.
	 */
	private DateItem fecha_anu;
	private TextAreaItem motivo_anu;
	
	public CeDetalleContratoTR() {
		super(ContratoDS.getInstance());
		init();
	}
	
	/**
	 * Also re-run after each update, which disables close and annul again until a row selection
	 * enables them.
	 */
	private void init(){
		setTitulo("Detalle de Contratos");
		setVisibleVolverButton(true);
		getButton2().setTitle("Editar");
		getButton3().setVisible(true);
		getButton4().setVisible(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		getButton3().setTitle("Cerrar");
		getButton3().setIcon("./icon/cancel.png");
		getButton3().setDisabled(true);
		getButton4().setTitle("Anular");
		getButton4().setIcon("./buttons/cancel.png");
		getButton4().setDisabled(true);
	}
	
	@Override
	protected void eventoCancelar() {
		super.eventoCancelar();
		// Results are shown again because new and edit hide them while the form is open.
		showResultadosLayout(null);
	}
	
	@Override
	protected void eventoBoton2() {
		super.eventoBoton2();
		Record record = getSelectedRecord();
		// Undo the HTML escaping of the stored texts before editing
		editForm.getField(ContratoDS.Fields.objeto.toString()).setValue(record.getAttributeAsString(ContratoDS.Fields.objeto.toString())
				.replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\""));
		// The same four replacements apply here, e.g. "a &lt; b" becomes "a < b".
		editForm.getField(ContratoDS.Fields.plazo.toString()).setValue(record.getAttributeAsString(ContratoDS.Fields.plazo.toString())
				.replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\""));
		hideResultadosLayout(null);
	}
	
	@Override
	protected void eventoBoton1() {
		super.eventoBoton1();
		// A new contract also hides the results while the form is open.
		hideResultadosLayout(null);
	}
	
	public void actualizarEstadoItem(){
		// Does nothing unless a parent exists and the action is INICIALIZAR; with no record item
		// only the filtering at the end runs.
		if (getPadre() != null&&
				getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			if (getRecordItem() != null){
				// LinkedHashMap keeps insertion order, so the header labels appear in this order,
				// each mapped to the field it shows.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Proceso No.", InfEstudiosPreviosDS.Fields.proceso.toString());
				map.put("Modalidad", InfEstudiosPreviosDS.Fields.completo_modalidad.toString());
				map.put("Fecha Inicio:", SeleccionEPDS.Fields.fecha_inicio.toString());
				createHtmlHead(map, 1);
				// The new contract defaults to the selected process id and the field is hidden so
				// the user does not enter it.
				editForm.getField(ContratoDS.Fields.id_seleccion_ep.toString()).setDefaultValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
				editForm.getField(ContratoDS.Fields.id_seleccion_ep.toString()).setVisible(false);
				Criteria c = new Criteria();
				c.addCriteria("id_estudios_previos", getRecordItem().getAttribute(SeleccionEPDS.Fields.id_estudios_previos.toString()));
				// The fetch is asynchronous, so these defaults may arrive after idSel is set and
				// the filter has run.
				InfEstudiosPreviosDS.getInstance().fetchData(c, new DSCallback() {
					
					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						// Default object and term come from the previous studies
						if (response.getData().length != 0){
							// Only the first previous-study record supplies the defaults.
							Record[] record = response.getData();
							editForm.getField(ContratoDS.Fields.objeto.toString()).setDefaultValue(record[0].getAttributeAsString("objeto")
									.replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\""));
							editForm.getField(ContratoDS.Fields.plazo.toString()).setDefaultValue(record[0].getAttributeAsString("plazo")
									.replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\""));
						}
					}
				});
				idSel.setValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
			}
			// Runs even without a record item, using whatever idSel holds.
			eventoFiltrarTransaction();
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		idSel = new CcTextItem(SeleccionEPDS.Fields.id_seleccion_ep.toString(),"Proceso de Selección");
		idSel.setVisible(false);
		FormItem[] array = {idSel};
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
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Any selection change closes an open edit form.
		hideEditLayout(null);
		if (listGridRecord == null){
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			return;
		}
		// estado false disables all three buttons; estado and activo true enable all three; estado
		// true with activo false enables only annul when not liquidado, e.g. a closed, unsettled
		// contract can still be annulled.
		if (getSelectedRecord().getAttributeAsBoolean(ContratoDS.Fields.estado.toString())){
			if (getSelectedRecord().getAttributeAsBoolean(ContratoDS.Fields.activo.toString())){
				getButton2().enable();
				getButton3().enable();
				getButton4().enable();
			}else{
				if (getSelectedRecord().getAttributeAsBoolean(ContratoDS.Fields.liquidado.toString())){
					getButton2().disable();
					getButton3().disable();
					getButton4().disable();
				}else{
					getButton2().disable();
					getButton3().disable();
					getButton4().enable();
				}
			}
		}else{
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
		}
	}
	
	@Override
	protected void eventoBoton4() {
		Record record = getSelectedRecord();
		// Annulment asks for a date and a reason in a modal window before updating the contract.
		final WinModal win = new WinModal();
		WinModalAcciones acc = new WinModalAcciones() {
			DynamicForm dyn ;
			@Override
			public void postDraw() {
				
			}
			
			@Override
			public String defineTituloWinModal() {
				return "Datos para el Cálculo";
			}
			
			@Override
			public Canvas defineCuerpoWinModal() {
				fecha_anu = new DateItem(ContratoDS.Fields.fecha_anu.toString(), ContratoDS.Fields.fecha_anu.toString());
				fecha_anu.setColSpan(4);
				fecha_anu.setRequired(true);
				fecha_anu.setTitle("Fecha de Anulación");
				motivo_anu = new TextAreaItem(ContratoDS.Fields.motivo_anu.toString(), ContratoDS.Fields.motivo_anu.toString());
				motivo_anu.setRequired(true);
				motivo_anu.setTitle("Motivo Anulacion");
				motivo_anu.setWidth(250);
				dyn = new DynamicForm();
				dyn.setNumCols(1);
				dyn.setFields(fecha_anu,motivo_anu);
				return dyn;
			}
			
			@Override
			public void eventoAceptar(WinModal winModal) {
				// Only when both required fields are valid: estado becomes false, the date is
				// formatted through DateToolSH, and the window closes right after sending the
				// update without waiting for the reply.
				if (dyn.validate()){
					record.setAttribute("estado", Boolean.FALSE);
					record.setAttribute(ContratoDS.Fields.fecha_anu.toString(), DateToolSH.formatDate(fecha_anu.getValueAsDate()));
					record.setAttribute(ContratoDS.Fields.motivo_anu.toString(), motivo_anu.getValue());
					ContratoDS.getInstance().updateData(record, new DSCallback() {
						
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							// After the server answers, the grid is refreshed and init resets the
							// buttons.
							eventoFiltrarTransaction();
							init();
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
			public boolean permiteCancelar() {
				return true;
			}
		};
		win.setWinModalAcciones(acc);
		win.setWidth(500);
		win.setHeight(250);
		win.setEspacioTop("5%");
		win.iniciarWinModal();
	}
	
	@Override
	protected void eventoBoton3() {
	Record record = getSelectedRecord();
	// Flag sent with the update alongside the toggled activo value.
	record.setAttribute("cerrar_contrato", "true");
	// Toggle the active state of the contract
	if (record.getAttributeAsBoolean(ContratoDS.Fields.activo.toString())){
		record.setAttribute("activo", Boolean.FALSE);
	}else{
		record.setAttribute("activo", Boolean.TRUE);
	}
	// For example, a record with activo true is saved with activo false.
	ContratoDS.getInstance().updateData(record, new DSCallback() {
		
		@Override
		public void execute(DSResponse response, Object rawData, DSRequest request) {
			// The message is shown first, and a failed update skips the refresh in this callback.
			WinModalError.mostrarMensaje(response, rawData, request);
			if (response.getStatus()!=DSResponse.STATUS_SUCCESS) return;
			eventoFiltrarTransaction();
			init();
		}
	});
	// Refresh and button reset also run at once, before the update response arrives.
	eventoFiltrarTransaction();
	init();
	}
	
}

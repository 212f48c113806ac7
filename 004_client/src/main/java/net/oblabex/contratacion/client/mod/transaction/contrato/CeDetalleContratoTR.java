/*
 * Client screen for a list of contracts and their detail: editing them, closing or annulling them,
 * and opening their PDF documents. init sets up the button bar and a pre-save check.
 * cambiaSelectedRecord enables or disables the buttons from the selected row's estado, activo,
 * liquidado and id_contrato values. When the screen opens as a child with the INICIALIZAR action,
 * actualizarEstadoItem copies the parent selection record into form defaults and the hidden
 * filter, then filters. Several branches depend on the integer in the "entidad_cliente"
 * application property, which is parsed afresh on each use.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.StaticTextItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.PostSecuencia;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.transaction.CamposEstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.InfEstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;
import net.oblabex.contratacion.client.mod.cc.CcCategoria;
import net.oblabex.contratacion.client.mod.cc.CcPlantilla;
import net.oblabex.contratacion.client.mod.transaction.CoPlanPagosContDetalleTR;

public class CeDetalleContratoTR extends CompoundEditorTR {
	
    /**
     * Last row passed to cambiaSelectedRecord (null when nothing is selected); eventoBoton5 reads
     * the contract id from it.
     */
    private ListGridRecord record;
	CcTextItem valor;
	/**
	 * Hidden filter item created in generarFilterItems; actualizarEstadoItem sets it to the
	 * parent's id_seleccion_ep so the following filter call narrows the grid to that selection
	 * process.
	 */
	CcTextItem idSel;
	private DateItem fecha_anu;
	private TextAreaItem motivo_anu;
	private StaticTextItem generar_adjunto;	
	/**
	 * Registration of the icon handler on generar_adjunto, kept so the previous handler can be
	 * removed before a new one is added.
	 */
	private HandlerRegistration generar_adjunto_handler;
	private CcTextItem version;	
	private ListGridSH adminGrid;	
	/**
	 * Values sent to the template PDF service; generar_adjunto replaces them with the form values
	 * or the selected row on each call.
	 */
	private Record record_pdf = new Record();
	private IButton Button7;
	private CoPlanPagosContDetalleTR coPlanPagosContDetalleTR;
	/**
	 * Guard that lets init build and add Button7 only once, although init also runs again after
	 * each update in eventoBoton3 and eventoBoton4.
	 */
	private Boolean bandera_boton7 = false;

	public CeDetalleContratoTR() {
		super(ContratoDS.getInstance(), true);
		init();
	}

	/**
	 * Runs from the constructor and again after updates. It sets titles, icons and widths, leaves
	 * buttons 3 to 6 disabled until a row is selected, hides the filter form and installs the
	 * pre-save check.
	 */
	private void init(){
		
		setTitulo("Detalle de Contratos");
		setVisibleVolverButton(true);
		getButton2().setTitle("Editar");
		getButton3().setVisible(true);
		getButton4().setVisible(true);
		getButton5().setVisible(true);
	    	    		
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		
		getButton3().setTitle("Cerrar");
		getButton3().setIcon("./icon/cancel.png");
		getButton3().setDisabled(true);
		getButton3().setWidth(100);
		
		getButton4().setTitle("Anular");
		getButton4().setIcon("./buttons/cancel.png");
		getButton4().setDisabled(true);
		getButton4().setWidth(100);
		
		getButton5().setTitle("Designación Supervisor");
		getButton5().setIcon("./buttons/pdf.png");
		getButton5().setDisabled(true);
		getButton5().setWidth(200);
				
		
		getButton6().setTitle("Contrato");
		getButton6().setVisible(true);
		getButton6().setIcon("./buttons/pdf.png");
		getButton6().setDisabled(true);
				
		// On later runs the flag is already true, so no second "Plan de Pagos" button is added to
		// the filter button layout.
		if(getBandera_boton7() == false){
			Button7 = new IButton();
			Button7.setTitle("Plan de Pagos");
			Button7.setWidth(200);
			Button7.setIcon("./icon/add.png");
			Button7.disable();
			Button7.setVisible(true);
			Button7.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					eventoBotonSiete();
				}
			});
			getFilterButtonLayout().addMember(Button7);
			setBandera_boton7(true);
		}
		
		// Pre-save check: at least one of the four type flags (convenio, contrato,
		// carta_aceptacion, orden_compra) must be true.
		PostSecuencia accionesPreGuardado = new PostSecuencia() {
			@Override
			public void accionesPostSecuencia() {
				BooleanItem convenio = (BooleanItem) editForm.getField(ContratoDS.Fields.convenio.toString());
				BooleanItem contrato = (BooleanItem) editForm.getField(ContratoDS.Fields.contrato.toString());
				BooleanItem carta_aceptacion = (BooleanItem) editForm.getField(ContratoDS.Fields.carta_aceptacion.toString());
				BooleanItem orden_compra = (BooleanItem) editForm.getField(ContratoDS.Fields.orden_compra.toString());
				// Only the else branch does anything: with all four flags false, it clears
				// id_contratista and warns the user.
				if ((convenio.getValueAsBoolean() || contrato.getValueAsBoolean() || carta_aceptacion.getValueAsBoolean() || orden_compra.getValueAsBoolean())) {
				}
				else {
					editForm.getField(ContratoDS.Fields.id_contratista.toString()).clearValue();
					SC.warn("Es necesario seleccionar un tipo para el registro de contrato.");
				}
			}
		};
		// Registered again on each init run, replacing the same check.
		setAccionesPreGuardado(accionesPreGuardado);
	}
	
	/**
	 * Returns the attribute as a string, or "" when it is absent, so the replace chains in
	 * eventoBoton2 never run on null.
	 */
	private String texto(Record r, String campo){
		String valor = r.getAttributeAsString(campo);
		return valor != null ? valor : "";
	}
	
	/**
	 * eventoBoton1 and eventoBoton2 hide the results layout, so cancelling an edit shows it again.
	 */
	@Override
	protected void eventoCancelar(){
		super.eventoCancelar();
		showResultadosLayout(null);		
	}
	
	/**
	 * Builds a new payment plan child on each click and registers it. The action and record item
	 * are set to INICIALIZAR and the selected contract before the child is invoked.
	 */
	private void eventoBotonSiete() {
		coPlanPagosContDetalleTR = new CoPlanPagosContDetalleTR();
		addTransaction(coPlanPagosContDetalleTR);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		this.setRecordItem(getSelectedRecord());	
		this.invocarHijo(coPlanPagosContDetalleTR);
	}
	
	/**
	 * Edit action. It locks no_contrato, hides the category item and filters it by the parent's
	 * id_anhos when there is a parent record, then runs the base edit. After that it overwrites
	 * several text fields with decoded copies of the selected row.
	 */
	@Override
	protected void eventoBoton2(){		
		editForm.getField(ContratoDS.Fields.no_contrato.toString()).setDisabled(true);
		if(getRecordItem() != null){
			// The filter uses the parent record's id_anhos, so the categories offered match the
			// year of the selection process.
			CcCategoria categoria = (CcCategoria)editForm.getField(ContratoDS.Fields.id_categoria.toString());
			categoria.addAttributeFilter("id_anhos", getRecordItem().getAttribute(SeleccionEPDS.Fields.id_anhos.toString()));
			categoria.setVisible(false);
		}
		super.eventoBoton2();
		Record record=getSelectedRecord();
		// Turns the HTML entities stored in the record back into plain characters before editing.
		// For example, "a &lt;b&gt; &quot;c&quot;" becomes "a <b> "c"". "&amp;" itself is left as
		// is.
		editForm.getField(ContratoDS.Fields.objeto.toString()).setValue(texto(record, ContratoDS.Fields.objeto.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\""));
		editForm.getField(ContratoDS.Fields.plazo.toString()).setValue(texto(record, ContratoDS.Fields.plazo.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\""));
		// A non-numeric entidad_cliente makes Integer.parseInt throw NumberFormatException here.
		// When the value is 2, objeto and plazo are read-only.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		if(aplica_emp == 2) {
			editForm.getField(ContratoDS.Fields.objeto.toString()).setDisabled(true);
			editForm.getField(ContratoDS.Fields.plazo.toString()).setDisabled(true);
		}
		// Each nested variant of "&amp;…nbsp;" starts with the string's only '&', so it matches
		// just that exact nesting depth and the order among them does not change the result. For
		// example, "a&amp;nbsp;b" becomes "a  b" and "&amp;amp;amp;quot;" becomes ",".
		editForm.getField(ContratoDS.Fields.consideraciones.toString()).setValue(texto(record, ContratoDS.Fields.consideraciones.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\"").replace("&amp;amp;amp;quot;", ",").replace("&amp;amp;amp;nbsp;", "  ").replace("&amp;nbsp;", "  ").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("&amp;amp;nbsp;", "  ").replace("&amp;amp;amp;amp;amp;nbsp;", "  "));
		editForm.getField(ContratoDS.Fields.perfeccionamiento_ejec.toString()).setValue(texto(record, ContratoDS.Fields.perfeccionamiento_ejec.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\"").replace("&amp;amp;amp;quot;", ",").replace("&amp;amp;amp;nbsp;", "  ").replace("&amp;nbsp;", "  ").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("&amp;amp;nbsp;", "  ").replace("&amp;amp;amp;amp;amp;nbsp;", "  "));
		editForm.getField(ContratoDS.Fields.obliga_gen_contratista.toString()).setValue(texto(record, ContratoDS.Fields.obliga_gen_contratista.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\"").replace("&amp;amp;amp;quot;", ",").replace("&amp;amp;amp;nbsp;", "  ").replace("&amp;nbsp;", "  ").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("&amp;amp;nbsp;", "  ").replace("&amp;amp;amp;amp;amp;nbsp;", "  "));
		editForm.getField(ContratoDS.Fields.valor_texto.toString()).setValue(texto(record, ContratoDS.Fields.valor_texto.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\"").replace("&amp;amp;amp;quot;", ",").replace("&amp;amp;amp;nbsp;", "  ").replace("&amp;nbsp;", "  ").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("&amp;amp;nbsp;", "  ").replace("&amp;amp;amp;amp;amp;nbsp;", "  "));
		editForm.getField(ContratoDS.Fields.supervisor.toString()).setValue(texto(record, ContratoDS.Fields.supervisor.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\"").replace("&amp;amp;amp;quot;", ",").replace("&amp;amp;amp;nbsp;", "  ").replace("&amp;nbsp;", "  ").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("&amp;amp;nbsp;", "  ").replace("&amp;amp;amp;amp;amp;nbsp;", "  "));
		
		// The attachment icon only works for entidad 2 or 7 and is hidden for every other value.
		// Mode 2 passes the selected row's stored values to the template.
		int entidad = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		generar_adjunto = (StaticTextItem) editForm.getField(ContratoDS.Fields.generar_adjunto.toString());
		if(entidad != 2 && entidad != 7){
			generar_adjunto.hide();
		}
		else {
			// Removing the earlier registration keeps repeated edits from stacking handlers, which
			// would otherwise open one template window per handler on a single click.
			if (generar_adjunto_handler != null)
				generar_adjunto_handler.removeHandler();
			generar_adjunto_handler = generar_adjunto.addIconClickHandler(new IconClickHandler() {
				public void onIconClick(IconClickEvent event) {
					if(editForm.validate()){
						generar_adjunto(2);
					}
				}
			});
		}
		
		hideResultadosLayout(null);
	}
	
	/**
	 * First button handler. It prepares the form the same way as the edit action but without
	 * decoding stored text, and it wires the attachment icon in mode 1 so the template gets the
	 * form's current, unsaved values.
	 */
	@Override
	protected void eventoBoton1(){
		// no_contrato starts hidden and enabled. It becomes visible again only in the entidad 2 or
		// 7 branch below.
		editForm.getField(ContratoDS.Fields.no_contrato.toString()).setVisible(false);
		editForm.getField(ContratoDS.Fields.no_contrato.toString()).setDisabled(false);
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		if(aplica_emp == 2) {
			editForm.getField(ContratoDS.Fields.objeto.toString()).setDisabled(true);
			editForm.getField(ContratoDS.Fields.plazo.toString()).setDisabled(true);
		}
		if(getRecordItem() != null){
			CcCategoria categoria = (CcCategoria)editForm.getField(ContratoDS.Fields.id_categoria.toString());
			categoria.addAttributeFilter("id_anhos", getRecordItem().getAttribute(SeleccionEPDS.Fields.id_anhos.toString()));
			categoria.setVisible(false);
		}
		
		super.eventoBoton1();
		int entidad = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		generar_adjunto = (StaticTextItem) editForm.getField(ContratoDS.Fields.generar_adjunto.toString());
		if(entidad != 2 && entidad != 7){
			generar_adjunto.hide();
		}
		else {
			if (generar_adjunto_handler != null)
				generar_adjunto_handler.removeHandler();
			generar_adjunto_handler = generar_adjunto.addIconClickHandler(new IconClickHandler() {
				public void onIconClick(IconClickEvent event) {
					if(editForm.validate()){
						generar_adjunto(1);
					}
				}
			});
			editForm.getField(ContratoDS.Fields.no_contrato.toString()).setVisible(true);
		}
		// Seeds the value field from the parent record item. Unlike the category step above, this
		// line runs without a null check on getRecordItem().
		valor = (CcTextItem)editForm.getItem(ContratoDS.Fields.valor.toString());
		valor.setDefaultValue(getRecordItem().getAttributeAsString(ContratoDS.Fields.valor.toString()));
		hideResultadosLayout(null);
	}


	//Plasma el detalle del estudio previo sobre el registro a guardar
	@Override
	public void actualizarEstadoItem() {
		// Acts only when this screen has a parent and the parent asked for INICIALIZAR. The filter
		// call at the end runs even when the record item is null.
		if(this.getPadre()!= null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			if (getRecordItem() != null) {
				final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();			
								
				// Keys are the header labels. The first two values are InfEstudiosPreviosDS field
				// names, while "Fecha Inicio" holds the date already formatted from the parent
				// record. createHtmlHead receives the map with mode 1.
				map.put("Proceso No.", InfEstudiosPreviosDS.Fields.proceso.toString());
				map.put("Modalidad", InfEstudiosPreviosDS.Fields.completo_modalidad.toString());
				final Date temp =getRecordItem().getAttributeAsDate(SeleccionEPDS.Fields.fecha_inicio.toString());
				
				map.put("Fecha Inicio", DateToolSH.formatDate(temp));
	            
				createHtmlHead(map,1);
				editForm.getField(ContratoDS.Fields.id_seleccion_ep.toString()).setDefaultValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
				editForm.getField(ContratoDS.Fields.id_seleccion_ep.toString()).setVisible(false);
				
				valor = (CcTextItem)editForm.getItem(ContratoDS.Fields.valor.toString());
				valor.setDefaultValue(getRecordItem().getAttributeAsString(ContratoDS.Fields.valor.toString()));
				// idSel exists only after generarFilterItems has run, so this method depends on
				// the filter items being built first.
				idSel.setValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
				
				CcCategoria categoria = (CcCategoria)editForm.getField(ContratoDS.Fields.id_categoria.toString());
				categoria.addAttributeFilter("id_anhos", getRecordItem().getAttribute(SeleccionEPDS.Fields.id_anhos.toString()));
				categoria.setVisible(false);
				
				Criteria c = new Criteria();
				
				c.addCriteria("id_estudios_previos", getRecordItem().getAttribute(SeleccionEPDS.Fields.id_estudios_previos.toString()));
				// Asynchronous fetch: objeto and plazo defaults are set only when the response
				// arrives, after this method has returned. An empty result leaves them unchanged.
				// Only the first returned row is used.
				InfEstudiosPreviosDS.getInstance().fetchData(c, new DSCallback() {
					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						if (response.getData().length == 0){
						}
					else 
						{
							Record[] record = response.getData();
							editForm.getField(ContratoDS.Fields.objeto.toString()).setDefaultValue(record[0].getAttributeAsString("objeto").replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\""));
							editForm.getField(ContratoDS.Fields.plazo.toString()).setDefaultValue(record[0].getAttributeAsString("plazo").replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\""));
						}				
					}
				});
			
				int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
				// For entidad 8, codes are matched case-insensitively by substring: a codigo of
				// "ValorTotal" becomes "valortotal", which contains "valor", so its valor goes to
				// valor_texto. When several rows match, the last one wins. When none matches, the
				// default stays empty.
				if(aplica_emp == 8 && getRecordItem().getAttribute(SeleccionEPDS.Fields.id_estudios_previos.toString()) != null){
				    Criteria cri = new Criteria();
					cri.addCriteria("id_estudios_previos", getRecordItem().getAttribute(SeleccionEPDS.Fields.id_estudios_previos.toString()));
					CamposEstudiosPreviosDS.getInstance().fetchData(cri, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							if (response.getData().length > 0){
								Record[] record = response.getData();
								String val_txt ="";
								String val_sup = "";
								for(Record r : record){
									String codigo = r.getAttributeAsString(CamposEstudiosPreviosDS.Fields.codigo.toString());
									if(codigo.toLowerCase().contains("valor")) val_txt = r.getAttributeAsString(CamposEstudiosPreviosDS.Fields.valor.toString());
									if(codigo.toLowerCase().contains("superv")) val_sup = r.getAttributeAsString(CamposEstudiosPreviosDS.Fields.valor.toString());
								}
								editForm.getField(ContratoDS.Fields.supervisor.toString()).setDefaultValue(val_sup.replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\""));
								editForm.getField(ContratoDS.Fields.valor_texto.toString()).setDefaultValue(val_txt.replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\""));
							}				
						}
					});					
				}
				
				// Same pattern for entidad 1 or 2, filling plazo from codes containing "plazoe"
				// and objeto from codes containing "objeto". These defaults are also set by the
				// InfEstudiosPreviosDS callback above.
				if((aplica_emp == 1 || aplica_emp == 2) && getRecordItem().getAttribute(SeleccionEPDS.Fields.id_estudios_previos.toString()) != null){
				    Criteria cri = new Criteria();
					cri.addCriteria("id_estudios_previos", getRecordItem().getAttribute(SeleccionEPDS.Fields.id_estudios_previos.toString()));
					CamposEstudiosPreviosDS.getInstance().fetchData(cri, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							if (response.getData().length > 0){
								Record[] record = response.getData();
								String val_plazo ="";
								String val_objeto = "";
								for(Record r : record){
									String codigo = r.getAttributeAsString(CamposEstudiosPreviosDS.Fields.codigo.toString());
									if(codigo.toLowerCase().contains("plazoe")) val_plazo = r.getAttributeAsString(CamposEstudiosPreviosDS.Fields.valor.toString());
									if(codigo.toLowerCase().contains("objeto")) val_objeto = r.getAttributeAsString(CamposEstudiosPreviosDS.Fields.valor.toString());
								}
								editForm.getField(ContratoDS.Fields.plazo.toString()).setDefaultValue(val_plazo.replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\""));
								editForm.getField(ContratoDS.Fields.objeto.toString()).setDefaultValue(val_objeto.replace("&lt;", "<").replace("&gt;", ">").replace("&#039;","'").replace("&quot;", "\""));
							}				
						}
					});					
				}
			}
			// Runs synchronously, before any of the fetch callbacks above have delivered their
			// defaults.
			this.eventoFiltrarTransaction();
		}
	}
		
	/**
	 * Only filter item is the hidden selection-process id, so the grid can be filtered by the
	 * parent but the user cannot edit the filter.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		idSel = new CcTextItem(SeleccionEPDS.Fields.id_seleccion_ep.toString(), "Proceso de Selección");
		idSel.setVisible(false);
		
		final FormItem[] array = {idSel};
		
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
	
	/**
	 * Every selection change closes the edit layout and stores the row. Buttons 2 to 4 follow the
	 * contract state, and buttons 5 to 7 need a saved contract id. Button7 is checked for null
	 * because it is created only in init.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		hideEditLayout(null);
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
			getButton6().disable();
			if (Button7 != null)
				Button7.disable();
		} else {
			// estado true and activo true enables Editar, Cerrar and Anular. estado true, activo
			// false and not liquidado enables only Anular. Liquidado, or estado false, disables
			// all three.
			if (getSelectedRecord().getAttributeAsBoolean(ContratoDS.Fields.estado.toString())){
				if (getSelectedRecord().getAttributeAsBoolean(ContratoDS.Fields.activo.toString())) {
					getButton2().enable();
					getButton3().enable();
					getButton4().enable();
				}
				else {
					if (getSelectedRecord().getAttributeAsBoolean(ContratoDS.Fields.liquidado.toString())) {
						getButton2().disable();
						getButton3().disable();
						getButton4().disable();
					}
					else {
						getButton2().disable();
						getButton3().disable();
						getButton4().enable();
					}
				}
			}
			else  {
				getButton2().disable();
				getButton3().disable();
				getButton4().disable();
			}
			
			// A row without id_contrato cannot produce the supervisor designation, contract PDF or
			// payment plan, so those buttons stay disabled.
			if (getSelectedRecord().getAttributeAsString(ContratoDS.Fields.id_contrato.toString()) != null) {
				getButton5().enable();
				getButton6().enable();
				if (Button7 != null)
					Button7.enable();
			}
			else {
				getButton5().disable();
				getButton6().disable();
				if (Button7 != null)
					Button7.disable();
			}
		}
	}
	
	/**
	 * Supervisor designation document. Entidad 8 or 9 requests a Jasper PDF with only id_contrato
	 * as parameter. Entidad 1 opens the HTML service, so with base S and id 12 the URL is S +
	 * "test/pdfds?id_contrato=12". Any other value only shows a message.
	 */
	@Override
	protected void eventoBoton5() {	
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		if(aplica_emp == 8 || aplica_emp == 9) {
			Record rec = new Record();
			rec.setAttribute("id_contrato", record.getAttribute(ContratoDS.Fields.id_contrato.toString()));
			jasperService(ConsultaGenerica.FormatJasper.PDF,"formato_desig_super", rec);
		}
		else if(aplica_emp == 1){
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue();
			url += "test" + "/pdfds";
			url += "?id_contrato=" + record.getAttribute(ContratoDS.Fields.id_contrato.toString());
			HTMLPane htmlPane = new HTMLPane();
			htmlPane.setWidth(802);
			htmlPane.setHeight(450);
			htmlPane.setCanDragReposition(true);
			htmlPane.setCanDragResize(true);
			htmlPane.setContentsType(ContentsType.PAGE);
			htmlPane.setContentsURL(url);			
			Window.open(url, "", "");
		}
		else {
			SC.say("Entidad No autorizada..");
		}
	}
	
	/**
	 * Annulment dialog. Both the date and the reason are required. On accept, the row is marked
	 * estado false with the formatted date and reason and is sent as an update.
	 */
	@Override
	protected void eventoBoton4() {	
		final Record record = this.getSelectedRecord();
		final WinModal win = new WinModal();
		WinModalAcciones acc = new WinModalAcciones() {
			DynamicForm dyn;			
			@Override
			public void postDraw() {
			}
			@Override
			public String defineTituloWinModal() {				
				return "Datos para el Cálculo";
			}			
			@Override
			public Canvas defineCuerpoWinModal() {			
				// The items are fields of this class, so each opening of the dialog replaces them.
				// eventoAceptar reads the values through these fields.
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
				dyn.setFields(new FormItem[] { fecha_anu, motivo_anu});
				return dyn;
			}			
			@Override
			public void eventoAceptar(WinModal winModal) {
				// Validation failure keeps the window open. On success the window is destroyed
				// right after the update request is sent, without waiting for its response. The
				// refresh and init run in the callback.
				if (dyn.validate()){
					record.setAttribute("estado", false);
					record.setAttribute(ContratoDS.Fields.fecha_anu.toString(), DateToolSH.formatDate(fecha_anu.getValueAsDate()));
					record.setAttribute(ContratoDS.Fields.motivo_anu.toString(), motivo_anu.getValue());
					ContratoDS.getInstance().updateData(record, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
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
	
	/**
	 * Opens the contract PDF from serviceHtml_url + "co_pdf_contrato/pdf". The id_contrato query
	 * is appended only when the row has one, and the console messages mark entry and exit.
	 */
	protected void eventoBoton6() {
		console("Presiono boton 6");
		Record record = getSelectedRecord();
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue();
		url += "co_pdf_contrato" + "/pdf";
		if (record.getAttribute(ContratoDS.Fields.id_contrato.toString()) != null) {
			url += "?id_contrato="
					+ record.getAttribute(ContratoDS.Fields.id_contrato.toString());
		}

		HTMLPane htmlPane = new HTMLPane();
		htmlPane.setWidth(802);
		htmlPane.setHeight(450);
		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);

		// Window.open shows the document in a new browser window with an empty name and no
		// features.
		Window.open(url, "", "");
		console("Fin boton 6");
	}

	/**
	 * Close action. It flags the row with cerrar_contrato "true", flips activo (true becomes
	 * false, anything else becomes true) and sends the update.
	 */
	@Override
	protected void eventoBoton3() {
		console("Presiono boton 3");
		Record record = getSelectedRecord();
		record.setAttribute("cerrar_contrato", "true");
		if (record.getAttributeAsBoolean(ContratoDS.Fields.activo.toString())) 
			record.setAttribute("activo", false);
		else
			record.setAttribute("activo", true);

		// The callback shows any error through WinModalError. It refreshes and reruns init only on
		// STATUS_SUCCESS.
		ContratoDS.getInstance().updateData(record, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS)
					return;
				
				eventoFiltrarTransaction();
				init();
				
			}
		});

		// These run at once, before the update response arrives, so on success the grid is
		// filtered and init runs twice.
		this.eventoFiltrarTransaction();
		init();
	}
	
	
	
	/**
	 * Opens a dialog to pick a contract template, then opens the template service PDF filled with
	 * record_pdf's attributes. Mode 1 uses the edit form's current values; any other mode uses the
	 * selected grid row.
	 */
	public void generar_adjunto(int modo){
		final WinModal win = new WinModal();		
		if(modo == 1)
			record_pdf = this.editForm.getValuesAsRecord();
		else
			record_pdf = this.getSelectedRecord();
		final CcPlantilla plantilla = new CcPlantilla();
		WinModalAcciones acc = new WinModalAcciones() {
			DynamicForm dyn;			
			@Override
			public void postDraw() {
			}
			@Override
			public String defineTituloWinModal() {				
				return "Generar adjunto por plantilla de contrato";
			}
			
			@Override
			public Canvas defineCuerpoWinModal() {
				plantilla.setRequired(true);
				version = new CcTextItem("version", "Versión");
				version.setVisible(false);
				// When a template is picked, its version attribute is copied into the hidden
				// version item. If no record is selected, version is left as it was.
				plantilla.addChangedHandler(new ChangedHandler() {
					@Override
					public void onChanged(ChangedEvent event) {
						if(plantilla.getSelectedRecord() != null) 
							version.setValue(plantilla.getSelectedRecord().getAttribute("version"));
					}
				});
				dyn = new DynamicForm();
				dyn.setNumCols(1);
				dyn.setFields(new FormItem[] { plantilla, version});
				return dyn;		
			}
			
			@Override
			public void eventoAceptar(WinModal winModal) {			
				if (dyn.validate()) {
					String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue();
					url += "co_plantilla_contrato" + "/pdf";
	                url += "?id_plantilla_contrato=" + plantilla.getValueAsString();
	                // Every attribute of record_pdf becomes a query pair with an encoded value and
	                // an unencoded name. For example, id_contrato 5 adds "&id_contrato=5". A null
	                // attribute becomes the text "null" through String.valueOf.
	                for(String s : record_pdf.getAttributes()){
	                	url += "&" + s + "=" + URL.encodeQueryString(String.valueOf(record_pdf.getAttribute(s)));
	                }
	                HTMLPane htmlPane = new HTMLPane();
	    			htmlPane.setWidth(802);
	    			htmlPane.setHeight(450);
	    			htmlPane.setCanDragReposition(true);
	    			htmlPane.setCanDragResize(true);
	    			htmlPane.setContentsType(ContentsType.PAGE);
	    			htmlPane.setContentsURL(url);
	    			Window.open(url, "", "");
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
	

	/**
	 * Grid of contracts. It loads rows in pages of 500, hides the Excel export and Jasper button
	 * column, and titles the Jasper column "Descargar".
	 */
	@Override
	protected ListGridSH defineAdminGrid() {	
		Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());		
		adminGrid = new ListGridSH(){
			// A row counts as having a PDF only when its adjunto_contrato attribute is non-null.
			public boolean validarEstadoPDF(ListGridRecord record){				
				if(record.getAttribute("adjunto_contrato") != null){
					return true;
				}
					else{
						return false;
					}
			}
		};
		adminGrid.getListGrid().setDataPageSize(500);		
		adminGrid.setTituloGrilla("Contratos");
		adminGrid.setVisibleColJasperButtons(false);

	
		adminGrid.setVisibleEXCEL(false);
	
		adminGrid.setTituloColJasper("Descargar");

		return adminGrid;
	}	
	
	/**
	 * JSNI method that writes the message to the browser's JavaScript console.
	 */
	public native static void console(String mensaje) /*-{
	    console.log(mensaje);
	}-*/;

	/**
	 * Read by init to decide whether Button7 still has to be created.
	 */
	public Boolean getBandera_boton7() {
		return bandera_boton7;
	}

	public void setBandera_boton7(Boolean bandera_boton7) {
		this.bandera_boton7 = bandera_boton7;
	}
}

/*
 * Runs the contract detail screen of a selection process: a grid of contracts filtered by the
 * parent process, an edit form, and buttons to edit, close, annul, print the supervisor
 * designation and download the PDF. CompoundEditorTR calls the overridden hooks;
 * cambiaSelectedRecord enables buttons from the row's estado, activo, liquidado and id_contrato
 * values, and each eventoBotonN acts on the selected record. Text read from records is
 * HTML-unescaped before it reaches the form, and several paths build service addresses from
 * application properties and open them in a new browser window. After updates,
 * eventoFiltrarTransaction reloads the grid and init puts the buttons back in their starting
 * state.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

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
import com.smartgwt.client.widgets.form.DynamicForm;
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

public class CeDetalleContratoTR extends CompoundEditorTR{
	
	/**
	 * Last row passed to cambiaSelectedRecord, null when nothing is selected; eventoBoton5 reads
	 * id_contrato from it.
	 */
	private ListGridRecord record;
	/**
	 * Hidden filter item holding the parent id_seleccion_ep, set in actualizarEstadoItem so the
	 * grid fetch is limited to that process.
	 */
	CcTextItem idSel;
	/**
	 * Annulment inputs, created anew each time the annul window body is built.
	 */
	private DateItem fecha_anu;
	private TextAreaItem motivo_anu;
	/**
	 * Icon field of the edit form that opens the template attachment window; hidden unless
	 * entidad_cliente is 2 or 7.
	 */
	private StaticTextItem generar_adjunto;
	/**
	 * Hidden item that mirrors the version attribute of the template chosen in generar_adjunto.
	 */
	private CcTextItem version;
	private ListGridSH adminGrid;
	
	/**
	 * Record whose attributes become query parameters of the template PDF address; each
	 * generar_adjunto call overwrites it.
	 */
	private Record record_pdf = new Record();
	
	public CeDetalleContratoTR(){
		super(ContratoDS.getInstance());
		init();
	}
	
	/**
	 * A record with no plazo attribute yields "", so the plazo field gets empty text rather than
	 * null.
	 */
	private String texto(Record r, String campo){
		String valor = r.getAttributeAsString(campo);
		return valor != null ? valor : "";
	}
	
	/**
	 * Sets titles, icons and widths, hides the filter form and its button, and leaves buttons 3 to
	 * 6 disabled until cambiaSelectedRecord enables them. Called from the constructor and again
	 * after each contract update, so it also serves as a reset.
	 */
	void init(){
		
		setTitulo("Detalle de Contratos");
		setVisibleVolverButton(true);
		getButton2().setTitle("Editar");
		getButton3().setVisible(true);
		getButton4().setVisible(true);
		getButton5().setVisible(true);
		
		// The only filter item is the hidden idSel, so the form has nothing to show.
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
		
		getButton6().setTitle("Descarga");
		getButton6().setVisible(true);
		getButton6().setIcon("./buttons/pdf.png");
		getButton6().setDisabled(true);

	}
	
	@Override
	protected void eventoCancelar(){
		super.eventoCancelar();
		showResultadosLayout(null);
	}
	
	@Override
	protected void eventoBoton2(){
		
		// With a parent selection record, the category list is narrowed to that record's id_anhos
		// and the category field is hidden, before the base class opens the form.
		if(getRecordItem() != null){
			CcCategoria categoria = (CcCategoria) editForm.getField(ContratoDS.Fields.id_categoria.toString());
			categoria.addAttributeFilter("id_anhos", getRecordItem().getAttribute(SeleccionEPDS.Fields.id_anhos.toString()));
			categoria.setVisible(false);
		}
		
		
		super.eventoBoton2();
		// Empty text fields are read as empty text, so replace can be called on them directly.
		Record record = getSelectedRecord();
		
		// The four entities become characters again, for example "a &lt;b&gt; &quot;c&quot;"
		// becomes a <b> "c"; &amp; itself is left as it is.
		editForm.getField(ContratoDS.Fields.objeto.toString()).setValue(texto(record, ContratoDS.Fields.objeto.toString()).replace("&lt;", "<")
				.replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\""));
		editForm.getField(ContratoDS.Fields.plazo.toString()).setValue(texto(record, ContratoDS.Fields.plazo.toString()).replace("&lt;", "<")
				.replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\""));
		// For rich-text fields each escaped nbsp form is matched whole, and none is a substring of
		// another, so their order does not change the result. For example "&amp;amp;nbsp;" becomes
		// two spaces and the triple-escaped quote becomes a comma. The margin style text is
		// removed.
		editForm.getField(ContratoDS.Fields.consideraciones.toString()).setValue(texto(record, ContratoDS.Fields.consideraciones.toString()).replace("&lt;", "<")
				.replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\"")
				.replace("&amp;amp;amp;quot;", ",")
				.replace("&amp;amp;amp;nbsp;", "  ") 
				.replace("&amp;nbsp;", "  ")	
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("&amp;amp;nbsp;", "  ")
				.replace("&amp;amp;amp;amp;amp;nbsp;", "  "));
		editForm.getField(ContratoDS.Fields.perfeccionamiento_ejec.toString()).setValue(texto(record, ContratoDS.Fields.perfeccionamiento_ejec.toString()).replace("&lt;", "<")
				.replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\"")
				.replace("&amp;amp;amp;quot;", ",")
				.replace("&amp;amp;amp;nbsp;", "  ") 
				.replace("&amp;nbsp;", "  ")	
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("&amp;amp;nbsp;", "  ")
				.replace("&amp;amp;amp;amp;amp;nbsp;", "  "));
		editForm.getField(ContratoDS.Fields.obliga_gen_contratista.toString()).setValue(texto(record, ContratoDS.Fields.obliga_gen_contratista.toString()).replace("&lt;", "<")
				.replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\"")
				.replace("&amp;amp;amp;quot;", ",")
				.replace("&amp;amp;amp;nbsp;", "  ") 
				.replace("&amp;nbsp;", "  ")	
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("&amp;amp;nbsp;", "  ")
				.replace("&amp;amp;amp;amp;amp;nbsp;", "  "));
		
		
		editForm.getField(ContratoDS.Fields.valor_texto.toString()).setValue(texto(record, ContratoDS.Fields.valor_texto.toString()).replace("&lt;", "<")
				.replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\"")
				.replace("&amp;amp;amp;quot;", ",")
				.replace("&amp;amp;amp;nbsp;", "  ") 
				.replace("&amp;nbsp;", "  ")	
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("&amp;amp;nbsp;", "  ")
				.replace("&amp;amp;amp;amp;amp;nbsp;", "  "));
		editForm.getField(ContratoDS.Fields.supervisor.toString()).setValue(texto(record, ContratoDS.Fields.supervisor.toString()).replace("&lt;", "<")
				.replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\"")
				.replace("&amp;amp;amp;quot;", ",")
				.replace("&amp;amp;amp;nbsp;", "  ") 
				.replace("&amp;nbsp;", "  ")	
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("&amp;amp;nbsp;", "  ")
				.replace("&amp;amp;amp;amp;amp;nbsp;", "  "));
		
		// entidad_cliente must hold an integer, otherwise parseInt throws NumberFormatException
		// and the rest of this setup does not run.
		int entidad = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());

		generar_adjunto = (StaticTextItem)editForm.getField(ContratoDS.Fields.generar_adjunto.toString());
		// Only entidad_cliente 2 or 7 keeps the attachment icon; a click needs a valid form, and
		// generar_adjunto(2) then builds the document from the grid record rather than the form
		// values.
		if(entidad != 2 && entidad != 7)
			generar_adjunto.hide();
		else{
			generar_adjunto.addIconClickHandler(new IconClickHandler() {  
				public void onIconClick(IconClickEvent event) {  
					if(editForm.validate()){
						generar_adjunto(2);
					}
	           }  
	       });
			
			
		}
		
		// Leaves only the editor visible while editing.
		hideResultadosLayout(null);
		
	}

	
	
	@Override
	protected void eventoBoton1(){
		// Same category narrowing as in eventoBoton2.
		if(getRecordItem() != null){
			CcCategoria categoria = (CcCategoria) editForm.getField(ContratoDS.Fields.id_categoria.toString());
			categoria.addAttributeFilter("id_anhos", getRecordItem().getAttribute(SeleccionEPDS.Fields.id_anhos.toString()));
			categoria.setVisible(false);
		}
		
		super.eventoBoton1();
		int entidad = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());

		generar_adjunto = (StaticTextItem)editForm.getField(ContratoDS.Fields.generar_adjunto.toString());
		// Same entity rule as in eventoBoton2, but generar_adjunto(1) reads the current form
		// values, so edits typed in the form reach the document.
		if(entidad != 2 && entidad != 7)
			generar_adjunto.hide();
		else{
			generar_adjunto.addIconClickHandler(new IconClickHandler() {  
				public void onIconClick(IconClickEvent event) {  
					if(editForm.validate()){
						generar_adjunto(1);
					}
	           }  
	       });
		}
		hideResultadosLayout(null);
		
	}

	/**
	 * Prepares the screen for a parent selection process, only when there is a parent and the item
	 * action is INICIALIZAR. It builds the header, ties the hidden id_seleccion_ep field and the
	 * idSel filter to the parent, loads defaults from the linked previous study, and finally
	 * reloads the grid.
	 */
	public void actualizarEstadoItem() {

		if(getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			if(getRecordItem() != null){
				// Keys are header labels; the first two values are field names of
				// InfEstudiosPreviosDS and the third is an already formatted date.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Proceso No.", InfEstudiosPreviosDS.Fields.proceso.toString());
				map.put("Modalidad", InfEstudiosPreviosDS.Fields.completo_modalidad.toString());
				Date temp = getRecordItem().getAttributeAsDate(SeleccionEPDS.Fields.fecha_inicio.toString());
				map.put("Fecha Inicio", DateToolSH.formatDate(temp));
				createHtmlHead(map, 1);
				// Contracts default to the parent's selection id, and the field is hidden because
				// that value is fixed.
				editForm.getField(ContratoDS.Fields.id_seleccion_ep.toString())
					.setDefaultValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
				editForm.getField(ContratoDS.Fields.id_seleccion_ep.toString()).setVisible(false);
				// Setting idSel is what limits the eventoFiltrarTransaction fetch below to this
				// process.
				idSel.setValue(getRecordItem().getAttribute(SeleccionEPDS.Fields.id_seleccion_ep.toString()));
				
				CcCategoria categoria = (CcCategoria) editForm.getField(ContratoDS.Fields.id_categoria.toString());
				categoria.addAttributeFilter("id_anhos", getRecordItem().getAttribute(SeleccionEPDS.Fields.id_anhos.toString()));
				categoria.setVisible(false);
				
				
				Criteria c = new Criteria();
				c.addCriteria("id_estudios_previos", getRecordItem().getAttribute(SeleccionEPDS.Fields.id_estudios_previos.toString()));
				// The fetch is asynchronous, so these defaults arrive after
				// eventoFiltrarTransaction has been issued. Only the first returned record is
				// used; an empty response leaves the defaults unset.
				InfEstudiosPreviosDS.getInstance().
				fetchData(c, new DSCallback(){
					public void execute(DSResponse response, Object rawData,
							DSRequest request) {
						if(response.getData().length != 0){
							Record[] record = response.getData();
							editForm.getField(ContratoDS.Fields.objeto.toString()).setDefaultValue(record[0].getAttributeAsString("objeto").replace("&lt;", "<")
									.replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\""));
							
							editForm.getField(ContratoDS.Fields.plazo.toString()).setDefaultValue(record[0].getAttributeAsString("plazo").replace("&lt;", "<")
									.replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\""));
							
							// Unlike objeto and plazo, valor is written with setValue rather than
							// as a default.
							editForm.getField(ContratoDS.Fields.valor.toString()).setValue(record[0].getAttribute("valor"));
							
						}
						
					}});	
				
				int aplica_emp  = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
				// The supervisor and value text defaults are looked up only for entidad_cliente 8
				// and only when the parent names a previous study.
				if(aplica_emp == 8 && getRecordItem().getAttribute(SeleccionEPDS.Fields.id_estudios_previos.toString()) != null){
				
					Criteria cri = new Criteria();
					cri.addCriteria("id_estudios_previos", getRecordItem().getAttribute(SeleccionEPDS.Fields.id_estudios_previos.toString()));
					
					CamposEstudiosPreviosDS.getInstance().fetchData(cri, new DSCallback() {
						
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
														
							if(response.getData().length > 0) {
									
								Record[] record = response.getData();
								String val_txt = "";
								String val_sup = "";
								
								
								// Matching is by substring of codigo: a later matching row
								// overwrites an earlier one, and a codigo containing both valor
								// and superv fills both. With no match both stay empty.
								for(Record r : record){

										String codigo = r.getAttributeAsString(CamposEstudiosPreviosDS.Fields.codigo.toString());
										if(codigo.contains("valor"))
											val_txt = r.getAttributeAsString(CamposEstudiosPreviosDS.Fields.valor.toString());
										
										if(codigo.contains("superv"))
											val_sup = r.getAttributeAsString(CamposEstudiosPreviosDS.Fields.valor.toString());
										
									}
								
								editForm.getField(ContratoDS.Fields.supervisor.toString()).setDefaultValue(val_sup.replace("&lt;", "<")
										.replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\""));
								editForm.getField(ContratoDS.Fields.valor_texto.toString()).setDefaultValue(val_txt.replace("&lt;", "<")
										.replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\""));	
							
							
							}
							
						}
					});
					
					
				}
			}
			
			// Runs whenever there is a parent in INICIALIZAR, even when there is no record item.
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// The filter form holds only this hidden item, so the grid is filtered by process id
		// alone.
		idSel = new CcTextItem(SeleccionEPDS.Fields.id_seleccion_ep.toString(), "Proceso de Selección");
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

	/**
	 * Hides the editor and sets the buttons for the new row. With estado true: activo true enables
	 * Editar, Cerrar and Anular; activo false with liquidado true enables none; activo false with
	 * liquidado false enables only Anular. With estado false all three are off. Buttons 5 and 6
	 * depend on id_contrato alone, so a row without it offers no report or download.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {		
		hideEditLayout(null);
		record = listGridRecord;		

		if(listGridRecord == null){
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();			
			getButton5().disable();
			getButton6().disable();			
		}else{
			if(getSelectedRecord().getAttributeAsBoolean(ContratoDS.Fields.estado.toString())){
				if(getSelectedRecord().getAttributeAsBoolean(ContratoDS.Fields.activo.toString())){
					getButton2().enable();
					getButton3().enable();
					getButton4().enable();
				}else{
					if(getSelectedRecord().getAttributeAsBoolean(ContratoDS.Fields.liquidado.toString())){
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
			
			
			if(getSelectedRecord().getAttributeAsString(ContratoDS.Fields.id_contrato.toString())!=null){
				getButton5().enable();	
				getButton6().enable();			
			}else{
				getButton5().disable();
				getButton6().disable();
			}
				
			
		}
	}
	
	@Override
	protected void eventoBoton5() {
		int aplica_emp  = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		if(aplica_emp != 8 && aplica_emp != 9){
			SC.say("Entidad No autorizada..");
		}else{
			Record rec = new Record();
			rec.setAttribute("id_contrato", record.getAttribute(ContratoDS.Fields.id_contrato.toString()));
			jasperService(ConsultaGenerica.FormatJasper.PDF, "formato_desig_super", rec);
		}
	}
	
	@Override
	protected void eventoBoton4() {

		final Record record = getSelectedRecord();

		WinModal win = new WinModal();
		
		WinModalAcciones acc = new WinModalAcciones() {
			
			DynamicForm dyn;
			
			@Override
			public String defineTituloWinModal() {
				return "Datos para el Cálculo";
			}
			
			@Override
			public Canvas defineCuerpoWinModal() {

				fecha_anu = new DateItem(ContratoDS.Fields.fecha_anu.toString(),
						ContratoDS.Fields.fecha_anu.toString());
				fecha_anu.setColSpan(4);
				fecha_anu.setRequired(true);
				fecha_anu.setTitle("Fecha de Anulación");
				
				motivo_anu = new TextAreaItem(ContratoDS.Fields.motivo_anu.toString(),ContratoDS.Fields.motivo_anu.toString());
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
				
				if(dyn.validate()){
					
					record.setAttribute("estado", Boolean.FALSE);
					// The date is stored as formatted text, not as a Date.
					record.setAttribute(ContratoDS.Fields.fecha_anu.toString(), DateToolSH.formatDate(fecha_anu.getValueAsDate()));
					record.setAttribute(ContratoDS.Fields.motivo_anu.toString(), motivo_anu.getValue());
					ContratoDS.getInstance().updateData(record, new DSCallback() {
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
			public void postDraw() {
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
	protected void eventoBoton6() {
		
		Record record = getSelectedRecord();		
			
		String url = "";
		url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"co_pdf_contrato";
		url= url+"/pdf";
		
		
		if(record.getAttribute(ContratoDS.Fields.id_contrato.toString()) != null)
			url = url+"?id_contrato="+ record.getAttribute(ContratoDS.Fields.id_contrato.toString());
		
		
		
		HTMLPane htmlPane = new HTMLPane();  
		htmlPane.setWidth(802);  
		htmlPane.setHeight(450);  
		htmlPane.setCanDragReposition(true);  
		htmlPane.setCanDragResize(true);  
		htmlPane.setContentsType(ContentsType.PAGE);  
		htmlPane.setContentsURL(url);  		
		com.google.gwt.user.client.Window.open(url, "", "");  
	}
	
	@Override
	protected void eventoBoton3() {

		Record record = getSelectedRecord();
		record.setAttribute("cerrar_contrato", "true");
		if(record.getAttributeAsBoolean(ContratoDS.Fields.activo.toString()))
			record.setAttribute("activo", Boolean.FALSE);
		else
			record.setAttribute("activo", Boolean.TRUE);
			
			// This call runs after either branch of the toggle; the extra indentation does not
			// place it inside the else. The callback shows the server message, and only on success
			// reloads the grid and calls init.
			ContratoDS.getInstance().updateData(record, new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					
					WinModalError.mostrarMensaje(response, rawData, request);
					
					if(response.getStatus() != DSResponse.STATUS_SUCCESS)
							return;
					eventoFiltrarTransaction();
					init();
				}
			});
		// These run right after the request is sent, without waiting for its response.
		eventoFiltrarTransaction();
		init();
	}
	
	/**
	 * Metodo para generar los adjuntos de los contratos.
	 * Con i == 1 toma los valores del formulario de edicion; si no, el registro seleccionado.
	 */
	public void generar_adjunto(int i) {
		WinModal win = new WinModal();
		// The 2 passed from eventoBoton2 lands in the else branch, so that document reflects the
		// grid record, not the form being edited.
		if (i == 1) {
			record_pdf = editForm.getValuesAsRecord();

		} else {
			record_pdf = getSelectedRecord();
		}
		// The template chooser is created once per call and shared with the window body, whose
		// onChanged handler copies the chosen template's version into the hidden version item.
		final CcPlantilla plantilla = new CcPlantilla();
		WinModalAcciones acc = new WinModalAcciones() {

			DynamicForm dyn;

			@Override
			public String defineTituloWinModal() {
				return "Generar adjunto por plantilla de contrato";
			}

			@Override
			public Canvas defineCuerpoWinModal() {

				plantilla.setRequired(true);
				version = new CcTextItem("version", "Versión");
				version.setVisible(false);
				plantilla.addChangedHandler(new ChangedHandler() {

					@Override
					public void onChanged(ChangedEvent event) {
						if (plantilla.getSelectedRecord() != null) {
							version.setValue(plantilla.getSelectedRecord().getAttribute("version"));
						}
					}
				});

				dyn = new DynamicForm();
				dyn.setNumCols(1);
				dyn.setFields(plantilla, version);

				return dyn;
			}

			@Override
			public void eventoAceptar(WinModal winModal) {
				if (dyn.validate()) {
					String url = "";
					url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()
							+ "co_plantilla_contrato";
					url = url + "/pdf";

					// Builds base + co_plantilla_contrato/pdf?id_plantilla_contrato=T followed by
					// every attribute of record_pdf. Values are URL-encoded and names are not, so
					// with objeto "a b" the query gains &objeto=a+b. A null value is concatenated
					// as the text null.
					url = url + "?id_plantilla_contrato=" + plantilla.getValueAsString();
					for (String s : record_pdf.getAttributes()) {
						String valor = record_pdf.getAttribute(s);
						url = url + "&" + s + "=" + (valor != null ? URL.encodeQueryString(valor) : valor);
					}

					HTMLPane htmlPane = new HTMLPane();
					htmlPane.setWidth(802);
					htmlPane.setHeight(450);
					htmlPane.setCanDragReposition(true);
					htmlPane.setCanDragResize(true);
					htmlPane.setContentsType(ContentsType.PAGE);
					htmlPane.setContentsURL(url);
					com.google.gwt.user.client.Window.open(url, "", "");

					// The modal closes only after the document window has been opened, and only
					// when validation passed.
					win.getWindow().destroy();

				}

			}

			@Override
			public void eventoCancelar() {
				win.getWindow().destroy();
			}

			@Override
			public void postDraw() {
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
	protected ListGridSH defineAdminGrid() {
		
		
		Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		adminGrid = new ListGridSH() {
			
			@Override
			public boolean validarEstadoPDF(ListGridRecord record) {
				
				if(record.getAttribute("adjunto_contrato") != null){
					
					return true;
				}
				
				return false;
			}
		};
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Contratos");
		adminGrid.setVisibleColJasperButtons(false);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Descargar");
		
		
		return adminGrid;

	}
	
}

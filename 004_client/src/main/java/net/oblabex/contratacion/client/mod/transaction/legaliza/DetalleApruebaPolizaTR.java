/*
 * A SmartGWT compound editor for recording the insurance policy approval of one contract, opened
 * from a parent screen whose selected contract is the record item. On initialization it builds a
 * header from the contract and presets the hidden contract id in the edit form and in the hidden
 * filter item, then filters the grid to that contract. The new and edit buttons decide whether the
 * start, RP and ARL date fields are shown or editable. They decide this from the contract's start
 * rule and the "entidad_cliente" application property, and they hand start-date work to the
 * ApruebaPolizaDS singleton. Each grid row shows two PDF buttons that open a file service URL in a
 * new window.
 */
package net.oblabex.contratacion.client.mod.transaction.legaliza;

import com.google.gwt.http.client.URL;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ApruebaPolizaDS;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.LegalizaContratoDS;

public class DetalleApruebaPolizaTR extends CompoundEditorTR {

	/**
	 * Hidden filter item that carries the contract id; actualizarEstadoItem writes to it, so it
	 * relies on generarFilterItems having already built it.
	 */
	CcTextItem idCon;
	private ListGridRecord record;
	
	private Timer t;
	
	public DetalleApruebaPolizaTR() {
		super(ApruebaPolizaDS.getInstance(), true);
		inicializar();
	}


	private void inicializar() {
		setVisibleVolverButton(true);
		
		// Button 2 is relabelled as the edit action overridden by eventoBoton2, and button 4 is
		// hidden. The filter form and filter button are hidden because filtering is driven only by
		// the hidden contract id.
		getButton2().setTitle("Editar");
		getButton3().setVisible(true);
		getButton4().setVisible(false);		
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		
		setTitulo("Registrar Poliza");
	}

	
	@Override
	public void actualizarEstadoItem() {
		// Acts only when a parent exists and the action is INICIALIZAR; in any other state nothing
		// happens, not even the grid refresh.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			
			if (getRecordItem() != null) {
				
				// The client-entity flag decides whether the RP/ARL dating path applies (value 1);
				// a non-integer property value makes parseInt throw NumberFormatException.
				int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
				
				NumberFormat fmt = NumberFormat.getDecimalFormat();
				// The value is preformatted for the header, e.g. 1500000 becomes "$1,500,000"
				// under a locale that groups with commas.
				String valor="$"+fmt.format(getRecordItem().getAttributeAsDouble("valor"));
				
				// Insertion order fixes the order of the header labels. Every entry except "Valor"
				// maps a label to a contract field name, while "Valor" carries the already
				// formatted amount.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("No. Contrato",ContratoDS.Fields.no_contrato.toString());
				map.put("Vigencia",ContratoDS.Fields.id_anhos.toString());
				map.put("Valor",valor);
				map.put("Contratista",ContratoDS.Fields.completo_contra.toString());
				map.put("Supervisor",ContratoDS.Fields.completo_supervisor.toString());
				
				createHtmlHead(map, 1);
				
				// The hidden default ties every new policy row to the current contract.
				editForm.getField(ApruebaPolizaDS.Fields.id_contrato.toString())
				.setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));		
				editForm.getField(ApruebaPolizaDS.Fields.id_contrato.toString()).setVisible(false);					
				
				
				// The termination and liquidation date fields appear only when the contract has
				// the matching flag set.
				if(getRecordItem().getAttributeAsBoolean(ContratoDS.Fields.terminacion.toString())){
					editForm.getField(ApruebaPolizaDS.Fields.fecha_terminacion.toString()).setVisible(true);		
					
				} else {
					editForm.getField(ApruebaPolizaDS.Fields.fecha_terminacion.toString()).setVisible(false);
				}
				
				
				if(getRecordItem().getAttributeAsBoolean(ContratoDS.Fields.liquidacion.toString())){
					editForm.getField(ApruebaPolizaDS.Fields.fecha_liquidacion.toString()).setVisible(true);		
					
				} else {
					editForm.getField(ApruebaPolizaDS.Fields.fecha_liquidacion.toString()).setVisible(false);
				}
				
				
				// A contract that starts from the start-of-work record always shows the start
				// date; otherwise the field is shown only for the client entity (flag 1).
				if (getRecordItem().getAttribute(ContratoDS.Fields.ini_contra.toString()).equals("FECHA ACTA DE INICIO")) {

					editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).show();

				} else {
					if (aplica_emp == 1 ) {
						editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).show();
					} else {
						editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).hide();
					}
				}
				
				
				// For the client entity, when both the RP date and the ARL coverage are present,
				// the start date is locked and recalculated; when either is missing, RP and ARL
				// are hidden and the start date is left editable.
				if (aplica_emp == 1 ) {

					if (getRecordItem().getAttributeAsDate("fecha_rp") != null && getRecordItem().getAttribute("fecha_cobertura_arl") != null) {
						
						// Disabled because the start date is derived from the RP and ARL dates
						// rather than typed.
						editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).disable();
						editForm.getField(ApruebaPolizaDS.Fields.fecha_rp.toString()).show();
						editForm.getField(ApruebaPolizaDS.Fields.fecha_arl.toString()).show();
						
						console("Record");
						console(getRecordItem());
						
						console("Fecha Rp");
						console(getRecordItem().getAttributeAsDate("fecha_rp"));
						console("Fecha Cobertura Arl");
						console(getRecordItem().getAttribute("fecha_cobertura_arl"));
						
						// ARL coverage arrives as a string and is converted with
						// DateToolSH.invertFormat, while fecha_rp is already read as a Date.
						Date fecha_cobertura_arl = DateToolSH.invertFormat(getRecordItem().getAttribute("fecha_cobertura_arl"));
						console(fecha_cobertura_arl);
						
						editForm.getField(ApruebaPolizaDS.Fields.fecha_rp.toString())
						.setDefaultValue(getRecordItem().getAttributeAsDate("fecha_rp"));
						editForm.getField(ApruebaPolizaDS.Fields.fecha_arl.toString())
						.setDefaultValue(fecha_cobertura_arl);
						
						// The RP and ARL defaults are set first so that the datasource calculation
						// runs after they are in place.
						calcularFechaInicio();
						changeFechaInicio();
						

					} else {
						editForm.getField(ApruebaPolizaDS.Fields.fecha_rp.toString()).hide();
						editForm.getField(ApruebaPolizaDS.Fields.fecha_arl.toString()).hide();
						editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).enable();
						
						console("Record.");
						console(getRecordItem());
						
						console("Fecha Rp.");
						console(getRecordItem().getAttributeAsDate("fecha_rp"));
						console("Fecha Cobertura Arl.");
						console(getRecordItem().getAttribute("fecha_cobertura_arl"));
						
						// Whichever of the two dates exists is still preloaded, even though its
						// field is hidden.
						if(getRecordItem().getAttributeAsDate("fecha_rp") != null) {
						editForm.getField(ApruebaPolizaDS.Fields.fecha_rp.toString())
						.setDefaultValue(getRecordItem().getAttributeAsDate("fecha_rp"));
						}
						
						if(getRecordItem().getAttribute("fecha_cobertura_arl") != null) {
							Date fecha_cobertura_arl = DateToolSH.invertFormat(getRecordItem().getAttribute("fecha_cobertura_arl"));
						editForm.getField(ApruebaPolizaDS.Fields.fecha_arl.toString())
						.setDefaultValue(fecha_cobertura_arl);
						}
					}
				} else {
					// Outside the client entity, the RP and ARL fields stay hidden whatever the
					// record holds.
					editForm.getField(ApruebaPolizaDS.Fields.fecha_rp.toString()).hide();
					editForm.getField(ApruebaPolizaDS.Fields.fecha_arl.toString()).hide();
				}
				
			
				// Setting the hidden filter value makes the following filter return only this
				// contract's policy rows.
				idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
			}
			// Runs even without a record item, in which case idCon keeps whatever value it already
			// had.
			eventoFiltrarTransaction();
		}
	}

	
	protected FormItem[] generarFilterItems() {
		idCon = new CcTextItem(LegalizaContratoDS.Fields.id_contrato.toString(), "Contrato");
		idCon.setVisible(false);

		FormItem[] array = {idCon};
		return array;
	}
	
	
	/**
	 * Returning null means there are no date filter items; the attachment buttons pass this value
	 * to mapDateToCriteria.
	 */
	protected FormItem[] filterFechas() {
		return null;
	}

	
	protected String defineServicioJasper() {
		return null;
	}
	
	
	@Override
	protected void eventoBoton1() {
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		
		ListGrid listgrid=getListGrid();
		// At most one policy row per contract: the new form opens only while the grid is empty,
		// otherwise a message is shown.
		if(listgrid.getRecords().length==0){
			super.eventoBoton1();
			
			// Uses the same show/hide rules as initialization, except that for the client entity
			// RP and ARL are always shown here and a missing value triggers a warning.
			if (getRecordItem().getAttribute(ContratoDS.Fields.ini_contra.toString()).equals("FECHA ACTA DE INICIO")) {

				editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).show();
				editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).enable();
				
				editForm.getField(ApruebaPolizaDS.Fields.fecha_rp.toString()).hide();
				editForm.getField(ApruebaPolizaDS.Fields.fecha_arl.toString()).hide();

			} else {
				if (aplica_emp == 1 ) {
					
					editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).show();
					editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).disable();
					
					editForm.getField(ApruebaPolizaDS.Fields.fecha_rp.toString()).show();
					editForm.getField(ApruebaPolizaDS.Fields.fecha_arl.toString()).show();
					
					if (getRecordItem().getAttributeAsDate("fecha_rp") == null || getRecordItem().getAttribute("fecha_cobertura_arl") == null) {
						// A warning only; the new form stays open.
						SC.say("Verificar registro de RP y/o ARL registrada.");
					}
					
				} else {
					editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).hide();
					editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).enable();
					
					editForm.getField(ApruebaPolizaDS.Fields.fecha_rp.toString()).hide();
					editForm.getField(ApruebaPolizaDS.Fields.fecha_arl.toString()).hide();
				}
			}
			// The attachment fields are cleared so a new entry does not carry over files from a
			// previous one.
			editForm.getField(ApruebaPolizaDS.Fields.adjunto_poliza.toString()).clearValue();
			editForm.getField(ApruebaPolizaDS.Fields.adjunto_contrato.toString()).clearValue();
			
		}else{
			SC.say("Solo se permite un registro.");
		}
		
		
		// Runs whether or not the new form was opened, so field visibility is reapplied even after
		// the one-record refusal.
		if(getRecordItem() != null) {
			
			if(getRecordItem().getAttributeAsBoolean(ContratoDS.Fields.terminacion.toString())){
				editForm.getField(ApruebaPolizaDS.Fields.fecha_terminacion.toString()).setVisible(true);		
				
			} else {
				editForm.getField(ApruebaPolizaDS.Fields.fecha_terminacion.toString()).setVisible(false);
			}
			
			
			if(getRecordItem().getAttributeAsBoolean(ContratoDS.Fields.liquidacion.toString())){
				editForm.getField(ApruebaPolizaDS.Fields.fecha_liquidacion.toString()).setVisible(true);		
				
			} else {
				editForm.getField(ApruebaPolizaDS.Fields.fecha_liquidacion.toString()).setVisible(false);
			}
		}
		

		// The new-record path both calculates and reacts to the start date; the edit path only
		// reacts.
		if (aplica_emp == 1 ) {
			calcularFechaInicio();
			changeFechaInicio();
		}

	}
	
	@Override
	protected void eventoBoton2(){
		// Same field rules as eventoBoton1, but applied after the superclass opens the selected
		// row for editing, with no one-record check.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		
		super.eventoBoton2();
		
		if (getRecordItem().getAttribute(ContratoDS.Fields.ini_contra.toString()).equals("FECHA ACTA DE INICIO")) {

			editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).show();
			editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).enable();
			editForm.getField(ApruebaPolizaDS.Fields.fecha_rp.toString()).hide();
			editForm.getField(ApruebaPolizaDS.Fields.fecha_arl.toString()).hide();
			
		} else {
			if (aplica_emp == 1 ) {
				
				editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).show();
				editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).disable();
				
				editForm.getField(ApruebaPolizaDS.Fields.fecha_rp.toString()).show();
				editForm.getField(ApruebaPolizaDS.Fields.fecha_arl.toString()).show();
				
				if (getRecordItem().getAttributeAsDate("fecha_rp") == null || getRecordItem().getAttribute("fecha_cobertura_arl") == null) {
					SC.say("Verificar registro de RP y/o ARL registrada.");
				}
				
			} else {
				editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).hide();
				editForm.getField(ApruebaPolizaDS.Fields.fecha_inicio.toString()).enable();
				
				editForm.getField(ApruebaPolizaDS.Fields.fecha_rp.toString()).hide();
				editForm.getField(ApruebaPolizaDS.Fields.fecha_arl.toString()).hide();
			}
		}
		
		
		if(getRecordItem() != null) {
			
			if(getRecordItem().getAttributeAsBoolean(ContratoDS.Fields.terminacion.toString())){
				editForm.getField(ApruebaPolizaDS.Fields.fecha_terminacion.toString()).setVisible(true);		
				
			} else {
				editForm.getField(ApruebaPolizaDS.Fields.fecha_terminacion.toString()).setVisible(false);
			}
			
			
			if(getRecordItem().getAttributeAsBoolean(ContratoDS.Fields.liquidacion.toString())){
				editForm.getField(ApruebaPolizaDS.Fields.fecha_liquidacion.toString()).setVisible(true);		
				
			} else {
				editForm.getField(ApruebaPolizaDS.Fields.fecha_liquidacion.toString()).setVisible(false);
			}
		}
		

		// Only changeFechaInicio runs here, unlike the initialization and new-record paths, which
		// also call calcularFechaInicio.
		if (aplica_emp == 1 ) {
			changeFechaInicio();
		}
		
	}
	
	
	private ListGridSH adminGrid;
	/**
	 * The grid embeds a component only in the "adjuntos" column: two 16-pixel PDF buttons for the
	 * contract and policy attachments, each enabled only when its attachment attribute is
	 * non-null.
	 */
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {
		};

		adminGrid.setRecordComponent(new RecordComponent() {

			@Override
			public Canvas recordComponentConfiguration(String fieldName, ListGridRecord record) {
				// A final copy so that the anonymous click handlers can read the row.
				final Record finalRecord = record;
				if (fieldName.equalsIgnoreCase(ApruebaPolizaDS.Fields.adjuntos.toString())) {
					HLayout jasperCanvas = new HLayout(3);
					jasperCanvas.setHeight(16);
					jasperCanvas.setAlign(Alignment.CENTER);

					ImgButton pdf = new ImgButton();
					pdf.setShowDown(false);
					pdf.setShowRollOver(false);
					pdf.setLayoutAlign(Alignment.CENTER);
					pdf.setSrc("./buttons/pdf.png");
					pdf.setPrompt("Adjunto Contrato");
					pdf.setHeight(16);
					pdf.setWidth(16);
					if (finalRecord.getAttribute("adjunto_contrato") != null) {
						pdf.setDisabled(false);
					} else {
						pdf.setDisabled(true);
					}
					pdf.addClickHandler(new ClickHandler() {
						public void onClick(final ClickEvent event) {
							// The URL is service_url plus "file/list.json" plus the extra
							// parameters, then one encoded "&key=value" for each filter criterion,
							// e.g. id_contrato 12 adds "&id_contrato=12".
							String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
							Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
							for (String s : cri.getAttributes()) {
								url += "&" + s + "=" + URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
							}
							// funcionalidad selects the contract attachment store;
							// encodeQueryString turns a name such as "a b.pdf" into "a+b.pdf".
							url += "&funcionalidad=contrato&file_name=" + URL.encodeQueryString(finalRecord.getAttributeAsString("adjunto_contrato"));

							Window.open(url, "", "");
						}
					});

					ImgButton pdf1 = new ImgButton();
					pdf1.setShowDown(false);
					pdf1.setShowRollOver(false);
					pdf1.setLayoutAlign(Alignment.CENTER);
					pdf1.setSrc(("./buttons/pdf.png").toString());
					pdf1.setPrompt("Adjunto Poliza");
					pdf1.setHeight(16);
					pdf1.setWidth(16);
					pdf1.setDisabled(true);
					pdf1.addClickHandler(new ClickHandler() {
						public void onClick(final ClickEvent event) {
							String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
							Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
							for (String s : cri.getAttributes()) {
								url += "&" + s + "=" + URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));
							}
							// Same URL scheme as the contract button, but with the policy
							// attachment store and file name.
							url += "&funcionalidad=adjunto_poliza&file_name=" + URL.encodeQueryString(finalRecord.getAttributeAsString("adjunto_poliza"));

							Window.open(url, "", "");
						}
					});
					if (finalRecord.getAttribute("adjunto_poliza") != null) {
						pdf1.setDisabled(false);
					} else {
						pdf1.setDisabled(true);
					}

					jasperCanvas.addMember(pdf);
					jasperCanvas.addMember(pdf1);

					return jasperCanvas;

				} else {
					// Returning null leaves every other column without an embedded component.
					return null;
				}
			}

		});

		return adminGrid;
	}

	/**
	 * JSNI overloads that write their argument to the browser console; actualizarEstadoItem uses
	 * them to log the record and its dates.
	 */
	public static native void console(String text)
	/*-{
	console.log(text);
	}-*/;

	public static native void console(FormItem[] items)
	/*-{
	console.log(items);
	}-*/;

	public static native void console(Record record)
	/*-{
	console.log(record);
	}-*/;

	public static native void console(Date date)
	/*-{
	console.log(date);
	}-*/;
	
	
	/**
	 * Thin wrappers, so the start-date logic lives in the ApruebaPolizaDS singleton rather than in
	 * this screen.
	 */
	public void calcularFechaInicio() {
		ApruebaPolizaDS.getInstance().calcularFechaInicio();
	}
	
	public void changeFechaInicio() {
		ApruebaPolizaDS.getInstance().changeFechaInicio();
	}
	
	
}

/*
 * Lists estudios previos records through the EstudiosPreviosDS data source and changes them
 * through the editor's inherited buttons. Selecting a row enables or disables each action from the
 * record's estado and activo flags. Most actions either open a modal dialog or write flags
 * directly onto the selected record, then send updateData. Each successful update re-runs the
 * filter and calls init, which returns the buttons to their starting state. Button 1 opens a child
 * CDP transaction for the selected row, and button 2 uses the inherited edit form with some fields
 * hidden and the description unescaped.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.ModEstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;
import net.oblabex.contratacion.client.mod.transaction.CrearEstudioTR;

/**
 * Bound to the EstudiosPreviosDS singleton. Buttons 1 to 6 of the base editor are given new titles
 * and meanings here: CDPs, edit, close, annul, open and change responsible.
 */
public class ModificaEstudiosPreviosTR extends CompoundEditorTR {

	CrearEstudioTR crearEstudio;
	private ListGridRecord record;
	/**
	 * These two are rebuilt each time the annulment dialog body is created and are read back when
	 * that dialog is accepted. fecha_aper and motivo_aper do the same for the opening dialog.
	 */
	private DateItem fecha_anu;
	private DateItem fecha_aper;
	/**
	 * Created in generarFilterItems and kept so filterFechas can hand back the same instances.
	 * They are null until that method has run.
	 */
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private TextAreaItem motivo_anu;
	private TextAreaItem motivo_aper;
	/**
	 * Replaced with a fresh child transaction on every press of button 1.
	 */
	CeDetalleRegistroCDP detalleActualizaCDP;
	private CcTextItem id_estudios_previos;
	CcAnho anho;
	/**
	 * Reassigned each time the responsible dialog is built, so eventoAceptar always reads the
	 * pickers of the dialog that is currently open.
	 */
	private CcMaeTer responsable_original;
	private CcMaeTer responsable_nuevo;
	
	/**
	 * init runs only after the base constructor has bound the data source.
	 */
	public ModificaEstudiosPreviosTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}
	
	/**
	 * Sets titles, icons, widths and the starting enabled state of the buttons. It is called again
	 * after every successful update, which disables buttons 3, 4 and 5 until cambiaSelectedRecord
	 * runs for the next selection.
	 */
	final void init(){
		 getButton2().setVisible(true);

		 getButton1().setVisible(true);
		 getButton1().setTitle("Asociacion CDPs");
		 getButton1().setIcon("./icon/edit.png");
		 getButton1().setWidth(250);
		 
		 setTitulo("Modificación de Estudios Previos y CDPs");
		 
		 getButton3().setVisible(true);
		 getButton3().setTitle("Cerrar");
		 getButton3().setIcon("./icon/cancel.png");
		 getButton3().setDisabled(true);
		 
		 getButton4().setVisible(true);
		 getButton4().setTitle("Anular");
		 getButton4().setIcon("./buttons/cancel.png");
		 getButton4().setDisabled(true);
		 
		 getButton5().setVisible(true);
		 getButton5().setTitle("Abrir");
		 getButton5().setIcon("./icon/add.png");
		 getButton5().setDisabled(true);
		
		 
		 getButton6().setTitle("Actualizar Responsable");
		 getButton6().setIcon("./icon/add.png");
		 getButton6().setDisabled(false);
		 getButton6().setWidth(220);
	
		 // solo ciertos usuarios pueden actualizar el responsable
		 if (AppPropertiesHolder.getInstance().getProperty("username").equals("usuario_admin") 
				 || AppPropertiesHolder.getInstance().getProperty("username").equals("10000001") ){
			 // Only the two exact username values checked above see this button. Every other user
			 // has it hidden, although it stays enabled.
			 getButton6().setVisible(true);
		 }
		 else {
			 getButton6().setVisible(false);
		 }  
	 
	}
		
	@Override
	protected void eventoBoton6(){
		// This dialog does not use the grid selection. The record it sends holds only the two
		// responsible values, plus estado and activo set to true, and carries no identifier of a
		// selected row.
		final WinModal win = new WinModal();
		WinModalAcciones acc = new WinModalAcciones() {
			DynamicForm dyn;

			@Override
			public String defineTituloWinModal() {
				return "Actualizar Responsable";
			}

			@Override
			public Canvas defineCuerpoWinModal() {

				responsable_original = new CcMaeTer();
				responsable_original.setName("responsable_original");
				responsable_original.setTitle("Responsable Original");
				responsable_original.setOnClickClear(true);
				// Both pickers use the same estado_ter filter, so the original and the new
				// responsible are chosen from the same list.
				responsable_original.addAttributeFilter("estado_ter", "1");
				responsable_original.setRequired(true);
				
				responsable_nuevo = new CcMaeTer();
				responsable_nuevo.setName("responsable_nuevo");
				responsable_nuevo.setTitle("Responsable Nuevo");
				responsable_nuevo.setOnClickClear(true);
				responsable_nuevo.setRequired(true);
				responsable_nuevo.addAttributeFilter("estado_ter", "1");
				  
				
				dyn = new DynamicForm();
				dyn.setNumCols(1);
				dyn.setFields(responsable_original,responsable_nuevo);
				return dyn;

			}

			@Override
			public void eventoAceptar(WinModal winModal) {
				// Both pickers are required, so nothing is sent unless both hold a value.
				if (dyn.validate()) {
					Record record = new Record();
					record.setAttribute("estado", true);
					record.setAttribute("activo", true);
					// The keys come from setName, so the request uses the attributes
					// responsable_original and responsable_nuevo.
					record.setAttribute(responsable_original.getName(), responsable_original.getValue());
					record.setAttribute(responsable_nuevo.getName(), responsable_nuevo.getValue());
					
					// The update goes to ModEstudiosPreviosDS rather than to the data source this
					// editor lists.
					ModEstudiosPreviosDS.getInstance().updateData(record,
							new DSCallback() {
								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									WinModalError.mostrarMensaje(response,
											rawData, request);
									if (response.getStatus() != RPCResponse.STATUS_SUCCESS)
										return;
									AlertMessagePanel.getInstance()
											.successfulMessage("Actualizado");
									eventoFiltrarTransaction();
									init();
								}
							});
					// The window closes as soon as the request is sent. Any server error appears
					// later through WinModalError in the callback, after the dialog is gone.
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

			@Override
			public void postDraw() {

			}

		};
		win.setWinModalAcciones(acc);
		win.setWidth(500);
		win.setHeight(250);
		win.setEspacioTop("5%");
		win.iniciarWinModal();
	}
	
	/**
	 * Opens a record that is not annulled but inactive, which is the only case where button 5 is
	 * enabled. abrir_version and activo are written onto the selected record when the dialog is
	 * accepted.
	 */
	protected void eventoBoton5(){
	 
		// Captured when the button is pressed, so a later change of selection does not affect
		// which record object this dialog writes to on accept.
		final Record record = getSelectedRecord();
		final WinModal win = new WinModal();
	 
		WinModalAcciones acc=new WinModalAcciones(){
			 DynamicForm dyn;
			 
			@Override
			public String defineTituloWinModal() {
				return "Datos para la Apertura";
			}
 
			@Override
			public Canvas defineCuerpoWinModal() {

				//inicializamos componentes del formulario
				fecha_aper = new DateItem("fecha_aper");
				fecha_aper.setColSpan(4);
				 fecha_aper.setRequired(true);
				fecha_aper.setTitle("Fecha de Apertura");
				motivo_aper = new TextAreaItem("motivo_aper");
				 motivo_aper.setRequired(true);
				motivo_aper.setTitle("Motivo Apertura");
				motivo_aper.setWidth(250);
				
				//creamos el form y agregamos componentes
				dyn = new DynamicForm();
				dyn.setNumCols(1);
				dyn.setFields(fecha_aper,motivo_aper);

				//regresamos el formulario
				return dyn;
			 
				}
			  
			@Override
			public void eventoAceptar(WinModal winModal) {
				if(dyn.validate()){
					// abrir_version is sent as the string "true", while activo is sent as a
					// boolean.
					record.setAttribute("abrir_version", "true");
					record.setAttribute("activo", true);
				    // fecha_aper is required, so validate has already rejected an empty date
				    // before it is formatted here.
				    record.setAttribute("fecha_aper", DateToolSH.formatDate(fecha_aper.getValueAsDate()));
					record.setAttribute("motivo_aper", motivo_aper.getValue());
					EstudiosPreviosDS.getInstance().updateData(record,new DSCallback(){
						@Override
						public void execute(DSResponse response, Object rawData,
								DSRequest request) {
							WinModalError.mostrarMensaje(response, rawData, request);
							if(response.getStatus()!=RPCResponse.STATUS_SUCCESS) return;
							eventoFiltrarTransaction();
							init();
							AlertMessagePanel.getInstance().successfulMessage("Abierto.");
						}
				    });
				    // The window closes without waiting for the server response.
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

			@Override
			public void postDraw() {
				}
		};
		win.setWinModalAcciones(acc);
		win.setWidth(500);
		win.setHeight(250);
		win.setEspacioTop("5%");
		win.iniciarWinModal();
	}
	
	 
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Closes the edit layout on every selection change, so an open edit panel never stays on
		// screen for a row other than the selected one.
		this.hideEditLayout(null);
		// With no selection, buttons 2 to 5 are disabled and the early return leaves button 6
		// unchanged.
		if (listGridRecord == null) {
			getButton4().disable();
			getButton3().disable();
			getButton2().disable();
			getButton5().disable();
			return;
			} 
			else if (getSelectedRecord().getAttributeAsBoolean(EstudiosPreviosDS.Fields.estado.toString())) {
				
				if(getSelectedRecord().getAttributeAsBoolean(EstudiosPreviosDS.Fields.activo.toString())) {
					getButton3().enable();
					getButton4().enable();
					getButton2().enable();
					getButton5().disable();
					}
				else
				{
					getButton4().enable();
					getButton3().disable();
					getButton2().disable();
					getButton5().enable();
					}
			} 
			else {
				getButton4().disable();
				getButton3().disable();
				getButton2().disable();
				getButton5().disable();
			}
	// Reached for any non-null selection, whatever its flags.
	getButton6().enable();
	}
	
	/**
	 * A new CeDetalleRegistroCDP is registered on each press. The INICIALIZAR action and the
	 * selected record are set before invocarHijo. Button 1 is never disabled in this class, so it
	 * can run with no row selected.
	 */
	protected void eventoBoton1(){
		detalleActualizaCDP = new CeDetalleRegistroCDP();
		addTransaction(detalleActualizaCDP);
		setAccionItem(ConstanteItem.INICIALIZAR);
		setRecordItem(getSelectedRecord());
		invocarHijo(detalleActualizaCDP);
	}
		
	protected void eventoBoton3(){
		  Record record = getSelectedRecord();

		//capturamos la acción de activar o desactivar el registro seleccionado
		// si la transacción esta activa
		if (record.getAttributeAsBoolean(EstudiosPreviosDS.Fields.activo.toString())) {
			//desactivamos
			record.setAttribute( "activo", false);
			} 
			else {
				// de lo contrario activamos
				record.setAttribute( "activo", true);
			}

	//	asignamos para que haga el cierre
     record.setAttribute("cierra_version", "true");
     // No dialog is shown first. Button 3 is enabled only when estado and activo are both true, so
     // the flip above normally sends activo false together with cierra_version "true".
     EstudiosPreviosDS.getInstance().updateData(record,	new DSCallback() {
	@Override
	public void execute(DSResponse response, Object rawData, DSRequest request) {
	//	método para mostrar error o OK
	 	WinModalError.mostrarMensaje(response, rawData, request);
	//		si la transacción concluyo correctamente
		  if(response.getStatus()!=RPCResponse.STATUS_SUCCESS) return;
	//			recargamos la información
		   eventoFiltrarTransaction();
		   // Re-disables buttons 3 to 5 until the user picks a row from the refreshed list.
		   init();
		   AlertMessagePanel.getInstance().successfulMessage("Cerrado.");
		  
	}
	});
	}
		
		/**
	 * Genera el método que lanza el evento para anular el estudio previo
	 */
	protected void eventoBoton4(){
		// estado false marks the annulment. It is set on the selected record itself when the
		// dialog is accepted.
		final Record record =  getSelectedRecord();
		// The record is captured at press time, as in the opening dialog, and written to only when
		// the dialog is accepted.
		final WinModal win=new WinModal();
		
		WinModalAcciones acc=new WinModalAcciones(){
			 //definimos la variable para la implemenatcion del Formulario
			 DynamicForm dyn;
			 
			@Override
			public String defineTituloWinModal() {
				return "Datos para la Anulación";
			}
			 
			@Override
			public Canvas defineCuerpoWinModal() {

				//inicializamos componentes del formulario
				fecha_anu = new DateItem(EstudiosPreviosDS.Fields.fecha_anu.toString(),
						EstudiosPreviosDS.Fields.fecha_anu.toString());
				fecha_anu.setColSpan(4);
				fecha_anu.setRequired(true);
				fecha_anu.setTitle("Fecha de Anulación");
				motivo_anu = new TextAreaItem(EstudiosPreviosDS.Fields.motivo_anu.toString(),
						EstudiosPreviosDS.Fields.motivo_anu.toString());
				motivo_anu.setRequired(true);
				motivo_anu.setTitle("Motivo Anulacion");
				motivo_anu.setWidth(250);
				
				//creamos el form y agregamos componentes
				dyn = new DynamicForm();
				dyn.setNumCols(1);
				dyn.setFields(fecha_anu,motivo_anu);

				//regresamos el formulario
				return dyn;

			}

		 	@Override
			public void eventoAceptar(WinModal winModal) {
				if(dyn.validate()){
					// Once this record is reloaded with estado false, cambiaSelectedRecord
					// disables buttons 2 to 5 for it, so the open action cannot be used on an
					// annulled row.
					record.setAttribute("estado", false);
					// The keys use the EstudiosPreviosDS field names, so the date and reason land
					// in the same attributes the data source defines.
					record.setAttribute(EstudiosPreviosDS.Fields.fecha_anu.toString(), DateToolSH.formatDate(fecha_anu.getValueAsDate()));
					record.setAttribute(EstudiosPreviosDS.Fields.motivo_anu.toString(), motivo_anu.getValue());
					EstudiosPreviosDS.getInstance().updateData(record,new DSCallback(){
					@Override
					public void execute(DSResponse response, Object rawData,
							DSRequest request) {
						//método para mostrar error o OK
						WinModalError.mostrarMensaje(response, rawData, request);
						if(response.getStatus()!=RPCResponse.STATUS_SUCCESS) return;
						eventoFiltrarTransaction();
						init();
						AlertMessagePanel.getInstance().successfulMessage("Anulado.");
							}
					});
					// The window is destroyed right after the request is sent, without waiting for
					// the callback.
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

			@Override
			public void postDraw() {

			}
			 
		};
		win.setWinModalAcciones(acc);
		win.setWidth(500);
		win.setHeight(250);
		win.setEspacioTop("5%");
		win.iniciarWinModal();
	}//Fin Boton 4
	

	@Override
	protected void eventoBoton2(){
		// The base edit runs first. Hiding fields and overwriting descripcion are applied to
		// editForm only after it returns.
		super.eventoBoton2();
		// responsable and id_abogado stay hidden in this edit. The responsible can change only
		// through button 6.
		editForm.getField(EstudiosPreviosDS.Fields.responsable.toString()).hide();
		editForm.getField(EstudiosPreviosDS.Fields.id_abogado.toString()).hide();
		// Undoes HTML entity escaping in the stored description before it goes into the editor.
		// The replacements run in order, so with &amp; first, "&amp;lt;p&amp;gt;" becomes
		// "&lt;p&gt;" and then "<p>".
		editForm.getItem(EstudiosPreviosDS.Fields.descripcion.toString()).setValue(
				getSelectedRecord().getAttributeAsString("descripcion")
				.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;",">")
				.replace("&#039;","'").replace("&quot;", "\"")
				.replace("&amp;amp;amp;quot;", ",")
				.replace("&amp;amp;amp;nbsp;", "  ")
				.replace("&amp;nbsp;", "  ")
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
				.replace("&amp;amp;nbsp;", "  ")
				.replace("&amp;amp;amp;amp;amp;nbsp;", "  ")
				);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// anho is kept as a field, while the other filter items live only in the returned array.
		anho = new CcAnho();
		CcModalidadSeleccion consultamodalidad = new CcModalidadSeleccion();
		consultamodalidad.setColSpan(2);
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Inicial Novedad", true,true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Final Novedad", false, true);
		
		// Links the start and end date items so their range is validated together.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);

		CcMaeTer responsable = new CcMaeTer();
		responsable.setTitle("Responsable");
		CcAbogado abogado = new CcAbogado();
		CcTextItem noProceso= new CcTextItem("no_proceso", "No. Proceso");
		noProceso.setOnClickClear(true);
		CcTextItem noVersion= new CcTextItem("version", "Versión");
		noVersion.setOnClickClear(true);
		CcTipoProceso tippro = new CcTipoProceso();
		tippro.setColSpan(2);
		// Filters on the id_estudios_previos field name defined by the data source.
		id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);

		// The items are returned in this order to the base editor.
		FormItem items[] = { anho,  tippro, consultamodalidad,fecha_ini, fecha_fin, 
				responsable,
				abogado,
				noProceso,
				noVersion,
				id_estudios_previos
		};
		return items;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		// Returns the same items created in generarFilterItems, so it depends on that method
		// having run first.
		FormItem formItem[] = {fecha_ini, fecha_fin};
		return formItem;
	}

	@Override
	protected String defineServicioJasper() {
		// No report service is given for this screen.
		return null;
	}

}

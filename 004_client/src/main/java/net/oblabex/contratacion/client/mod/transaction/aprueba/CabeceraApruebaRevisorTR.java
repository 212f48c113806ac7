/*
 * A SmartGWT screen that lists estudios previos for the revisor approval step and lets the user
 * approve a row, reject it, or open its draft PDF. The filter items from generarFilterItems feed
 * the admin grid built in defineAdminGrid. Selecting a row stores it in the record field and
 * enables the three action buttons. Approval opens a modal form whose values are posted through
 * ApruebaRevisorDS, and the list is re-filtered on success. Rejection hands the stored record to
 * the DetalleRechazaRevisorTR child transaction, and the draft button opens a PDF URL built from
 * the selected row's id.
 */
package net.oblabex.contratacion.client.mod.transaction.aprueba;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.PasswordItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.transaction.ApruebaRevisorDS;
import net.oblabex.contratacion.client.ds.transaction.DocumentoEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcFirmaElec;
import net.oblabex.contratacion.client.mod.cc.CcFirmaRp;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraApruebaRevisorTR extends FiltroGeneralTR{

	
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	
	//ITEM DEL ADMIN
	DetalleApruebaRevisorTR detalleApruebaRevisorTR;
	/**
	 * Child transaction opened by button 2; it receives the selected record and an INICIALIZAR
	 * action before being invoked.
	 */
	DetalleRechazaRevisorTR detalleRechazaRevisorTR;
	/**
	 * Last row passed to cambiaSelectedRecord, or null when nothing is selected; read by the
	 * approval modal body and by button 2.
	 */
	private ListGridRecord record;

	CcTipoProceso tippro;
	/**
	 * Filter items assigned in generarFilterItems each time the filter form is generated.
	 */
	CcAnho id_anho;
	CcTextItem id_estudios_previos;
	private ListGridSH adminGrid;
	
	
	
	public CabeceraApruebaRevisorTR() {
		// The screen is bound to EstudiosPreviosDS, the same data source whose field names define
		// the grid columns and filter items.
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	/**
	 * Registers both child transactions, then sets up the buttons. Buttons 1 to 3 start disabled
	 * and stay that way until cambiaSelectedRecord receives a non-null row, so no action can run
	 * without a selection.
	 */
	private void init() {
		detalleApruebaRevisorTR = new DetalleApruebaRevisorTR();
		addTransaction(detalleApruebaRevisorTR);

		detalleRechazaRevisorTR = new DetalleRechazaRevisorTR();
		addTransaction(detalleRechazaRevisorTR);

		setTitulo("Flujo de Aprobación de Estudios Previos Revisores");
		
		getButton1().setTitle("Aprobar");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		
		
		getButton2().setTitle("Rechazar");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/add.png");
		getButton2().setVisible(true);
		
		getButton3().setVisible(true);
		getButton3().setTitle("Borrador Estudios Previos");
		getButton3().setWidth(170);
		getButton3().setDisabled(true);
		getButton3().setIcon("./buttons/pdf.png");

				
		//Ocultamos los botones que no necesitamos
		getButton4().setVisible(false);

		
	}
	
	
	
	/* *******************************************************
	 * CREACION DEL ADMIN
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
    	// i advances once per name, so each field's position in this list is its column index
    	// below. Index 5 is estado_general, 6 is est_a and 7 is est_na. The array size of 20
    	// matches the twenty names written exactly.
    	int i=0;
    	
    	
    	String[] listFields = new String[20];
    	listFields[i++] = EstudiosPreviosDS.Fields.no_estudios_previos.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.modalidad.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.descripcion_modal.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.descripcion.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.id_anhos.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.estado_general.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.est_a.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.est_na.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.no_proceso.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.descripcion_area.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.valor.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.fecha_creacion.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_resp.toString();
       	listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_abogado.toString();
       	listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_sup.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.estado.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.activo.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.version.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.fecha_version.toString();
    	listFields[i++] = EstudiosPreviosDS.Fields.usuario_version.toString();
    	

    	
    	
    	// The formatting code below reaches columns by fixed position, so inserting or reordering
    	// a name above shifts which column gets which formatter.
    	ListGridField fields[] = EstudiosPreviosDS.getInstance().getDefineListGridFields(listFields);
    	
    	// estado_general is hidden but still gets a formatter, which only shows if the column is
    	// unhidden.
    	fields[5].setHidden(true);
    	
    	fields[5].setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				// Maps the estado_general code, compared case-insensitively as text: "1" VoBo, "2"
				// Aprobado, "0" Rechazado, "3" Pendiente, "4" Autorizado, and any other value an
				// empty cell. For example, a row with estado_general "2" displays Aprobado.
				if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("1")) {
					return "VoBo";
				}
				else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("2")) {
					return "Aprobado";
				}
				else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("0")) {
					return "Rechazado";
				}
				else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("3")) {
					return "Pendiente";
				}
				else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("4")) {
					return "Autorizado";
				}
				else {
					return "";
				}
			}
		});
    	// The entidad_cliente application property must parse as an integer, or parseInt throws.
    	// Only the value 2 shows the approval and rejection columns; any other value keeps them
    	// hidden and labels rejections "No Aprobado" instead of "Rechazado".
    	int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
    	if(aplica_emp==2){
	    	fields[6].setAlign(Alignment.CENTER);
	    	fields[6].setHidden(false);
	    	fields[6].setCellFormatter(new CellFormatter() {
	
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {
					// Only est_a equal to 3 yields text. The fecha_a date is appended when
					// present, so a row with est_a 3 and no fecha_a shows "Aprobado - ". Any other
					// est_a shows an empty cell.
					if (record
							.getAttributeAsInt(EstudiosPreviosDS.Fields.est_a.toString()).intValue() == 3) {
						String fecha_a = "";
						if(record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString())!=null){
							fecha_a = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString());
						}
						return "Aprobado - "+fecha_a;
					} else {
						return "";
					}
				}
			});
	    	fields[7].setAlign(Alignment.CENTER);
	    	fields[7].setHidden(false);
	    	fields[7].setCellFormatter(new CellFormatter() {
	
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {
					// Only est_na equal to 1 yields text, with fecha_na appended when present; any
					// other value leaves the cell empty.
					if (record
							.getAttributeAsInt(EstudiosPreviosDS.Fields.est_na.toString()).intValue() == 1) {
						String fecha_na = "";
						if(record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString())!=null){
							fecha_na = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString());
						}
						return "Rechazado - "+fecha_na;
					} else {
						return "";
					}
				}
			});
    	}else{
    		// Same formatters as the branch above, but the columns start hidden.
    		fields[6].setAlign(Alignment.CENTER);
	    	fields[6].setHidden(true);
	    	fields[6].setCellFormatter(new CellFormatter() {
	
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {
					if (record
							.getAttributeAsInt(EstudiosPreviosDS.Fields.est_a.toString()).intValue() == 3) {
						String fecha_a = "";
						if(record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString())!=null){
							fecha_a = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString());
						}
						return "Aprobado - "+fecha_a;
					} else {
						return "";
					}
				}
			});
	    	fields[7].setAlign(Alignment.CENTER);
	    	fields[7].setHidden(true);
	    	fields[7].setCellFormatter(new CellFormatter() {
	
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {
					if (record
							.getAttributeAsInt(EstudiosPreviosDS.Fields.est_na.toString()).intValue() == 1) {
						String fecha_na = "";
						if(record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString())!=null){
							fecha_na = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString());
						}
						return "No Aprobado - "+fecha_na;
					} else {
						return "";
					}
				}
			});
    	}

    	adminGrid = new ListGridSH() {


    	};
    	
    	// No fetch happens when the grid is drawn; rows arrive only when a fetch is issued
    	// explicitly, such as through the filter.
    	adminGrid.setAutoFetchData(false);
    	
    	adminGrid.setAdminFields(fields);
    	
    	// Rows are requested from the data source in pages of 100.
    	adminGrid.getListGrid().setDataPageSize(100);	
    	
    	adminGrid.setTituloGrilla("Estudios Previos");
		
		return adminGrid;


	}



	/**
	 * Supplies no date filter items for this screen.
	 */
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	
	/**
	 * Called with the newly selected row, or null when the selection is cleared. The row is stored
	 * first so the button handlers read the current selection, then the three action buttons are
	 * enabled or disabled together.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		
		if(listGridRecord == null){
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();


		}else{

			getButton1().enable();
			getButton2().enable();
			getButton3().enable();

		}
		
	}



	/**
	 * Builds the filter form. The hidden estado, activo and aplica_revisiones items all default to
	 * "1", so every query carries those three values unless they are changed in code.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		

		id_anho = new CcAnho();
		
		// responsable, abogado, no_proceso and modalidad here are locals with the same names as
		// the class fields; only id_anho, tippro and id_estudios_previos are stored on the
		// instance.
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");
		
		
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion(); 
		
		CcTextItem estado = new CcTextItem(EstudiosPreviosDS.Fields.estado.toString(),"Activo");
		estado.setDefaultValue("1");

		
		CcTextItem activo = new CcTextItem(EstudiosPreviosDS.Fields.activo.toString(),"Abierto");
		activo.setDefaultValue("1");
		
		estado.setVisible(false);
		activo.setVisible(false);
		
		CcTextItem aplica_revisiones = new CcTextItem(EstudiosPreviosDS.Fields.aplica_revisiones.toString(),"Aplica Revisiones");
		aplica_revisiones.setDefaultValue("1");
		aplica_revisiones.setVisible(false);
		
		tippro = new CcTipoProceso(); 
		// Named after the DocumentoEPDS id_estudios_previos field, so it filters on that attribute
		// name.
		id_estudios_previos = new CcTextItem(DocumentoEPDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo" );
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		
		// The order of this array is the order in which the items appear in the filter form.
		return new FormItem[]{id_anho,tippro,responsable,abogado,no_proceso, modalidad, estado, activo, id_estudios_previos, aplica_revisiones};

	}



	/**
	 * Supplies no Jasper service name for this screen.
	 */
	@Override
	protected String defineServicioJasper() {
		return null;
	}
	
	/**
	 * Each click builds a new modal window with its own form. The body reads the record field,
	 * which button 1 being enabled guarantees is non-null.
	 */
	@Override
	protected void eventoBoton1() {
		final WinModal win = new WinModal();
		WinModalAcciones acc  = new WinModalAcciones() {
			
			// Created in defineCuerpoWinModal and read in eventoAceptar, so the body must be built
			// before accept runs.
			DynamicForm dyn;
			
			private CanvasItem linea1;
			private CanvasItem linea2;
			private CcFirmaElec firmante;
			private PasswordItem cert_password;
			private CcTextItem cert_usuario;	
			private CcFirmaRp firma_rp;
			private CcDateItem fecha_aprueba;
			private CcTextItem no_proceso;
			private CcTextItem id_anhos;
			private CcTextItem modalidad;
			private CcTextItem no_estudios_previos;
			private CcTextItem id_estudios_previos;
			private CcTextItem observacion;
			private CcTextItem estado;
			
			
			@Override
			public void postDraw() {
				return;
			}

			@Override
			public boolean permiteCancelar() {
				return true;
			}

			@Override
			public void eventoCancelar() {
				// Cancel discards the window without sending anything.
				win.getWindow().destroy();	
			}

			@Override
			public void eventoAceptar(WinModal winModal) {
				
				//AQUI LLAMA EL SERVER.SERVICE DEL DATASOURCE
				if (dyn.validate()){
					Record rec = new Record();
					rec.setAttribute("fecha",fecha_aprueba.getValueAsStringOblaBex());
					rec.setAttribute("estado",estado.getValue());
					rec.setAttribute("observacion",observacion.getValueAsString());
					rec.setAttribute("id_estudios_previos",id_estudios_previos.getValueAsString());
					ApruebaRevisorDS.getInstance().addData(rec, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							// The response is always passed to WinModalError first. A non-success
							// status stops here; on success a message is shown and the list is
							// re-filtered so the approved row's new state is reloaded.
							WinModalError.mostrarMensaje(response, rawData, request);
							if(response.getStatus() != RPCResponse.STATUS_SUCCESS) return;
							AlertMessagePanel.getInstance().successfulMessage("Aprobación Exitosa.");
							eventoFiltrarTransaction();	
						}
					});
					
					// The window closes right after the request is issued, without waiting for the
					// callback; the callback still runs afterwards and refreshes the outer screen.
					win.getWindow().destroy();	
				
				}
			}

			@Override	
			public String defineTituloWinModal() {
				return "Aprobación";
				
			}

			@Override
			public DynamicForm defineCuerpoWinModal() {	
				
				linea1 = new LineItem("linea1","Estudio Previo").getLine();
				linea1.setVisible(true);
				
				// Disabled date item whose string value is sent as the approval date and also
				// embedded in the observation text below.
				fecha_aprueba = new CcDateItem("fecha", "Fecha Aprobación:", false);
				fecha_aprueba.setDisabled(true);
				String no_proceso_text = record.getAttributeAsString("no_proceso");
				String id_anhos_text = record.getAttributeAsString("id_anhos");
				String modalidad_text = record.getAttributeAsString("descripcion_modal");
				String no_es_text = record.getAttributeAsString("no_estudios_previos");
				String id_es_text = record.getAttributeAsString("id_estudios_previos");
				// Built once when the body is created, as "APROBADO " followed by the date string,
				// and sent unchanged because the item is hidden and disabled.
				String observacion_text = "APROBADO "+fecha_aprueba.getValueAsStringOblaBex();

				
				no_proceso = new CcTextItem("no_proceso","No. Proceso");
				no_proceso.setValue(no_proceso_text);
				no_proceso.setDisabled(true);
				
				id_anhos = new CcTextItem("id_anhos","Vigencia");
				id_anhos.setValue(id_anhos_text);
				id_anhos.setDisabled(true);
				
				modalidad = new CcTextItem("descripcion_modal","Modalidad");
				modalidad.setValue(modalidad_text);
				modalidad.setDisabled(true);
				
				no_estudios_previos = new CcTextItem("no_estudios_previos","No. Estudios Previos");
				no_estudios_previos.setValue(no_es_text);
				no_estudios_previos.setDisabled(true);
				
				// Hidden but kept in the form, so its value, copied from the selected row, reaches
				// the request as the key of the study being approved.
				id_estudios_previos = new CcTextItem("id_estudios_previos","Id. Estudios Previos");
				id_estudios_previos.setValue(id_es_text);
				id_estudios_previos.setDisabled(true);
				id_estudios_previos.setVisible(false);
				
				
				observacion = new CcTextItem("observacion","Observación");
				observacion.setValue(observacion_text);
				observacion.setVisible(false);
				observacion.setDisabled(true);
				
				estado = new CcTextItem("estado","Estado");
				estado.setWidth(150);
				estado.setLength(20);
				// Fixed hidden value 1 sent as estado with every approval from this form.
				estado.setValue(1);
				estado.setVisible(false);
							
				//Data de Usuario
				linea2 = new LineItem("linea2","Formulario para Aprobación").getLine();
				linea2.setVisible(true);
				
				//BUSCADOR DE AUTORIZADOR DE PROPUESTA ELECTRONICAS
				firmante = new CcFirmaElec();
				firmante.setName("id_firma");
				firmante.setTitle("Usuario Firma");
				// Adds an estado = 1 attribute filter to the signer lookup; firma_rp below gets
				// the same filter.
				firmante.addAttributeFilter("estado", "1");
				
				firma_rp = new CcFirmaRp();
				firma_rp.setName("firma_rp");
				firma_rp.setTitle("Cargo Firma");
				firma_rp.addAttributeFilter("estado", "1");					
				
				cert_usuario = new CcTextItem("cert_usuario", "Usuario");

				cert_password = new PasswordItem(); 
				cert_password.setName("cert_password");
				cert_password.setTitle("Contraseña");

				// Four columns. The array order sets the layout, with the read-only study data
				// under linea1 and the signer and credential inputs under linea2.
				dyn = new DynamicForm();
				dyn.setNumCols(4);
				dyn.setFields(new FormItem[]{linea1, id_estudios_previos,no_estudios_previos,id_anhos,no_proceso,modalidad,fecha_aprueba,observacion,estado,
						linea2,firmante,firma_rp,cert_usuario,cert_password});
				
				return dyn;
			}
		};
		// The actions must be set before iniciarWinModal, since the window builds its title and
		// body from them.
		win.setWinModalAcciones(acc);
		win.setWidth(900);
		win.setHeight(300);
		win.setEspacioTop("5%");
		win.setEspacioBottom("5%");
		win.iniciarWinModal();
		win.setVerBotones(true);
		win.verBotonCerrar(true);

		
		
		
		
	}
	

	

	
	
	/**
	 * Passes the row stored by cambiaSelectedRecord and the INICIALIZAR action, then opens the
	 * rejection child.
	 */
	@Override
	protected void eventoBoton2() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleRechazaRevisorTR);
	
	}
	
	@Override
	protected void eventoBoton3() {
		// Reads the selection through getSelectedRecord rather than the record field; the local
		// variable shadows that field inside this method.
		Record record = getSelectedRecord();
		
		// The base comes from the serviceHtml_url property with the draft endpoint path appended
		// directly, so the property value must end where that path can follow.
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+ "co_pdf_ep/pdf_borrador";

		// The id query parameter is added only when the row has an id_estudios_previos value;
		// otherwise the bare endpoint URL is opened.
		if (record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()) != null) {
			 url = url + "?id_estudios_previos=" +
			 record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString());


		}
		
		HTMLPane htmlPane = new HTMLPane();
		htmlPane.setWidth(802);
		htmlPane.setHeight(450);
		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);
		
		// Opens the draft URL through the browser's window.open.
		Window.open(url, "", "");

	}

	
	/**
	 * Delegates to the superclass; the approval callback calls it to reload the grid after a
	 * successful save.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		
		super.eventoFiltrarTransaction();
	}
	
}

/*
 * Lists previous studies from EstudiosPreviosDS and moves each one through the "objetos iguales"
 * certificate states: pending, VoBo, approved, rejected and closed. generarFilterItems builds the
 * filter form, including a multi-select of states backed by an in-memory DataSource. Its change
 * handler copies the chosen ids into the hidden item null_estado_general, which carries the state
 * list for the search. defineAdminGrid builds the grid. cambiaSelectedRecord stores the chosen row
 * and enables the buttons allowed in its state. Button 1 hands that row to the child detail
 * transaction. The other buttons write a new state code, and sometimes a date, into the selected
 * record and save it with updateData.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordClickEvent;
import com.smartgwt.client.widgets.grid.events.RecordClickHandler;

import java.util.Arrays;
import java.util.Date;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.CampoEstudioPrevioDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

/**
 * Certificado Objeto Igual, Consulta de los Estudios Previos mediante filtros
 * 
 */

@SuppressWarnings("rawtypes") 
public class CertificadoObjetosIgualesTR extends FiltroGeneralTR {
	/**
	 * Row last passed to cambiaSelectedRecord; eventoBoton1 hands it to the child transaction, and
	 * it becomes null when the selection is cleared.
	 */
	private ListGridRecord record;
	// titulo
	private String titulo = "Certificado Objetos Iguales";
	// Item
	private CcTextItem contratista;
	private CcMaeTer supervisor;
	private CcMaeTer responsable;
	private CcTextItem id_estudio_previo;
	private CcAnho id_anho;
	private ListGridSH adminGrid;
	private SelectItem selection;
	/**
	 * Client-only DataSource created in generarFilterItems that supplies the id/nombre options of
	 * selection.
	 */
	private DataSource ds;

	
	/**
	 * Each id is one of the codes stored in estado_objeto_iguales, the same strings that
	 * cambiaSelectedRecord and the grid formatter compare against.
	 */
	protected enum Estados{
		PENDIENTE("0","Pendiente"),
		VOBO("1","VoBo"),
		APROBADO("2","Aprobado"),
		RECHAZADO("3","Rechazado"),
		CERRADO("4","Cerrado");
		
		private String id;
		private String nombre;

		private Estados(String id, String nombre) {
			this.id = id;
			this.nombre = nombre;
		}

		public String getNombre() {
			return nombre;
		}

		public String getid() {
			return id;
		}
		
	}
	
	/**
	 * State ids offered by the selector and used as the all-states filter value.
	 */
	private String[] estados;	
	
	// auxiliar
	private CcTextItem null_estado_general;
	// hidden
	private CcTextItem version;
	// transaccion hija
	DetalleCertificadoObjetosIgualesTR detalleCertificadoObjetosIgualesTR;

	/**
	 * constructor
	 */
	public CertificadoObjetosIgualesTR() {
		// The superclass receives the DataSource that the filter search queries and that the grid
		// shows.
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	/**
	 * iniciacion de los componentes en la transaccion
	 */
	private void init() {
		// transaccion hija
		detalleCertificadoObjetosIgualesTR = new DetalleCertificadoObjetosIgualesTR();
		// Registers the child so invocarHijo can open it from eventoBoton1.
		addTransaction(detalleCertificadoObjetosIgualesTR);
		// titulo
		setTitulo(titulo);
		// boton
		getButton1().setTitle("Registrar Certificado");
		getButton1().setWidth(180);

		// Buttons 1 to 4 start disabled; cambiaSelectedRecord enables them once a row is selected.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");

		getButton2().setTitle("VoBo");
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/start.png");

		getButton3().setTitle("APROBAR");
		getButton3().setDisabled(true);
		getButton3().setIcon("./icon/start.png");

		getButton4().setTitle("RECHAZAR");
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/run.png");

		getButton5().setTitle("Cerrar");
		getButton5().setWidth(180);
		getButton5().setIcon("./icon/cancel.png");

		getButton5().setVisible(true);
		getFiltrarButton().setVisible(true);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		// estados
		null_estado_general.setValue("0");
		selection.setValue("0");
		selection.setOptionDataSource(ds);
		selection.setValueField("id");
		selection.setDisplayField("nombre");

		// busqueda automatica
		eventoFiltrarTransaction();
	}

	/**
	 * Habilitar & Deshabilitar botones de acuerdo al estado
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
		
		// Stored before the null check, so a cleared selection also clears the row later used by
		// eventoBoton1.
		record = listGridRecord;
		// With no row selected, all five buttons are disabled, Cerrar included.
		if (listGridRecord == null) {
		
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
	
			return;
		}

		// ESTADO PENDIENTE
		if (record.getAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equals("0")) {
			getButton1().enable();
			getButton2().enable();
			getButton3().disable();
			getButton4().disable();
			getButton5().enable();
		}
		// ESTADO VOBO
		if (record.getAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equals("1")) {
			getButton1().enable();
			getButton2().disable();
			getButton3().enable();
			getButton4().enable();
			getButton5().enable();
		}

		// APROBADO
		if (record.getAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equals("2")) {
			getButton1().enable();
			getButton2().enable();
			getButton3().disable();
			getButton4().enable();
			getButton5().enable();
		}
		// RECHAZADO
		if (record.getAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equals("3")) {
			getButton1().disable();
			getButton2().enable();
			getButton3().disable();
			getButton4().disable();
			getButton5().enable();
		}
		// CERRADO
		if (record.getAttribute(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString()).equals("4")) {
			getButton1().enable();
			getButton2().enable();
			getButton3().enable();
			getButton4().enable();
			getButton5().disable();
		}
	}

	/**
	 * Generar items
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected FormItem[] generarFilterItems() {
		// responsable
		responsable = new CcMaeTer();
		responsable.setTitle("Responsable");
		// The item name is the criteria key sent with the search.
		responsable.setName("id_mae_ter");
		responsable.setOnClickClear(true);
		// supervisor
		supervisor = new CcMaeTer();
		supervisor.setTitle("Supervisor");
		supervisor.setName(EstudiosPreviosDS.Fields.id_supervisor.toString());
		supervisor.setOnClickClear(true);
		// estudio previo
		id_estudio_previo = new CcTextItem(
				EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				"Número Estudio Previo");
		id_estudio_previo.setOnClickClear(true);
		// Only digit keys are accepted while typing the study number.
		id_estudio_previo.setKeyPressFilter("[0-9]");
		// ocultos
		version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(),
				"Version");
		// Hidden item whose value 0 goes with the criteria.
		version.setDefaultValue(0);
		version.setVisible(false);

		// contratista
		contratista = new CcTextItem(
				EstudiosPreviosDS.Fields.descripcion.toString(),
				"Contratista");
		contratista.setOnClickClear(true);
		// vigencia
		id_anho = new CcAnho();
		// The year must be filled before filtering.
		id_anho.setRequired(true);
		id_anho.setOnClickClear(true);
		// estado general
		null_estado_general = new CcTextItem("id_estado_objeto_iguales",
				"null_estado_general");
		null_estado_general.setVisible(false);

		// select items
		estados = new String[] {"0", "1", "2", "3", "4"};

		
		
		// Joins the ids into a list. Arrays.toString gives "[0, 1, 2, 3, 4]", and stripping the
		// brackets leaves "0, 1, 2, 3, 4".
		null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));

		// Builds an in-memory DataSource with an integer primary key "id" and a text "nombre"
		// field.
		ds=new DataSource();
		DataSourceIntegerField pkField = new DataSourceIntegerField("id");     
        pkField.setPrimaryKey(true);       
        DataSourceTextField labelField = new DataSourceTextField("nombre");        
        ds.setFields(pkField, labelField);   
        
        // Being client-only, addData stores each record locally, without a server call.
        ds.setClientOnly(true);
        
        // Adds one option for each Estados constant whose id is in estados. With the current list,
        // that is all five.
        for(Estados est:Estados.values()){
        	
        	if(Arrays.asList(estados).contains(est.getid())){
        		 Record rec = new Record();
                 rec.setAttribute("id", est.getid());
                 rec.setAttribute("nombre",est.getNombre());
                 ds.addData(rec);	
        	}
        }

		selection = new SelectItem("select_estado_general",
				"Estado Objetos Iguales");
		// Multiple selection shown as a pick list; getValueAsString returns the selected ids
		// together.
		selection.setMultiple(true);
		selection.setMultipleAppearance(MultipleAppearance.PICKLIST);
		selection.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Replaces the hidden state list with whatever the user picked.
				null_estado_general.clearValue();
				null_estado_general.setValue(selection.getValueAsString());
				// sin seleccion se filtra por todos los estados
				if ("".equals(null_estado_general.getValueAsString())){
					null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));
					
				}
			}
		});

		// llenado de estado items
		FormItem[] array = new FormItem[] { id_anho, responsable, supervisor,
				id_estudio_previo, contratista, selection, null_estado_general,
				version };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// No date-range items are added to the filter.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// No report service is defined for this screen.
		return null;
	}

	/**
	 * Adminitracion de campos de la grilla dentro del listgrid
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		// grilla
		int i = 0;
		// Eleven column names in display order. Index 9 is estado_objeto_iguales, which is
		// formatted below.
		String[] listFields = new String[11];
		listFields[i++] = EstudiosPreviosDS.Fields.no_estudios_previos
				.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_modal.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.id_anhos.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.no_proceso.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_area.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.valor.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.fecha_creacion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_resp.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.estado_objeto_iguales
				.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_sup.toString();

		// Listfield columnas
		ListGridField[] fields = new ListGridField[11];
		// The array is replaced by the fields the DataSource builds for these names.
		fields = EstudiosPreviosDS.getInstance().getDefineListGridFields(
				listFields);
		// nuevo campo
		// BORRADOR EP PDF
		final ListGridField f = new ListGridField("Borrador Ep",
				"Borrador Ep", 120);
		f.setAlign(Alignment.CENTER);
		f.setIcon("./buttons/pdf.png");
		f.setCellIcon("./buttons/pdf.png");
		// Ignores the cell value, so every row shows the same download label.
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				String value1 = "<strong>Descarga Aqui!</strong>";
				return value1;
			}
		});
		f.addRecordClickHandler(new RecordClickHandler() {
			public void onRecordClick(RecordClickEvent event) {
				// accion
				Record record = event.getRecord();
				// Builds the draft PDF address from the configured serviceHtml_url property plus
				// "co_pdf_ep/pdf_borrador". A row with id 42 appends "?id_estudios_previos=42"; a
				// row without an id gets no query.
				String url = AppPropertiesHolder.getInstance()
						.getPropiedadAplicacion("serviceHtml_url").getValue()
						+ "co_pdf_ep" + "/pdf_borrador";
				if (record
						.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos
								.toString()) != null) {
					url = url
							+ "?id_estudios_previos="
							+ record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos
									.toString());
				}

				HTMLPane htmlPane = new HTMLPane();
				htmlPane.setWidth(802);
				htmlPane.setHeight(450);
				htmlPane.setCanDragReposition(true);
				htmlPane.setCanDragResize(true);
				htmlPane.setContentsType(ContentsType.PAGE);
				htmlPane.setContentsURL(url);

				// Opens the address in a new browser window.
				Window.open(url, "", "");
			}
		});
		// nuevo campo
		fields[11] = f;
		// Visible las columnas
		fields[9].setHidden(false);
		// categorias descriptivas en grilla estado Certificado Objetos Iguales
		fields[9].setCellFormatter(new CellFormatter() {
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				// Turns the state code into its Estados name, for example "2" into "Aprobado"; any
				// other code shows as an empty cell.
				if (record.getAttributeAsString(
						EstudiosPreviosDS.Fields.estado_objeto_iguales
								.toString()).equalsIgnoreCase("1")) {
					return "VoBo";
				}else if (record.getAttributeAsString(
						EstudiosPreviosDS.Fields.estado_objeto_iguales
								.toString()).equalsIgnoreCase("2")) {
					return "Aprobado";
				}else if (record.getAttributeAsString(
						EstudiosPreviosDS.Fields.estado_objeto_iguales
								.toString()).equalsIgnoreCase("3")) {
					return "Rechazado";
				}else if (record.getAttributeAsString(
						EstudiosPreviosDS.Fields.estado_objeto_iguales
								.toString()).equalsIgnoreCase("4")) {
					return "Cerrado";
				}else if (record.getAttributeAsString(
						EstudiosPreviosDS.Fields.estado_objeto_iguales
								.toString()).equalsIgnoreCase("0")) {
					return "Pendiente";
				} else {
					return "";
				}
			}
		});

		adminGrid = new ListGridSH() {
		};
		// Rows load only through the filter search, not when the grid is drawn.
		adminGrid.setAutoFetchData(false);
		adminGrid.setAdminFields(fields);
		// max registros
		adminGrid.getListGrid().setDataPageSize(100);
		// Nombre Grilla
		adminGrid.setTituloGrilla("Estudios Previos");

		return adminGrid;
	}

	/**
	 * Eventos de los botones
	 */

	@Override
	protected void eventoBoton1() {
		// The record and the INICIALIZAR action must be set before the child is invoked, so that
		// it opens with this row.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleCertificadoObjetosIgualesTR);
	}

	@Override
	protected void eventoBoton4() {
		// Reject: edits the selected record in place, setting state "3", the rejection date and
		// bandera_editar "2", then saves it.
		Record rec = getSelectedRecord();
		// id del estudio_previo
		rec.setAttribute(
				EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				getSelectedRecord().getAttribute(
						EstudiosPreviosDS.Fields.id_estudios_previos
								.toString()));
		// id el campo
		rec.setAttribute(
				EstudiosPreviosDS.Fields.estado_objeto_iguales.toString(), "3");
		rec.setAttribute(
				EstudiosPreviosDS.Fields.fec_est_obj_igu_rec.toString(), new Date());
		// Bandera para Certificado Objetos iguales
		rec.setAttribute("bandera_editar", "2");
		EstudiosPreviosDS.getInstance().updateData(rec);
	}

	@Override
	protected void eventoBoton5() {
		// Requires a selected row that has a previous-study id.
		if (getSelectedRecord() != null && getSelectedRecord().getAttributeAsString(
				CampoEstudioPrevioDS.Fields.id_estudios_previos.toString())!=null) {
			
			final Record record = new Record();
			// id ep
			record.setAttribute(
					"id_estudios_previos",
					getSelectedRecord().getAttributeAsString(
							CampoEstudioPrevioDS.Fields.id_estudios_previos
									.toString()));
			// bandera para correo
			record.setAttribute("bandera_correo", "1");
			//Criteria contar registros EP campos
			final Criteria c = new Criteria();
			c.setAttribute("id_estudios_previos", getSelectedRecord().getAttribute(
					CampoEstudioPrevioDS.Fields.id_estudios_previos.toString()));
			// First counts the fields registered for this study; the study can be closed only if
			// it has at least one.
			CampoEstudioPrevioDS.getInstance().fetchData(c, new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData,
						DSRequest request) {
					
					Record[] rec = response.getData();
					if(rec.length>0){
						// Saves a record carrying the study id and bandera_correo "1", and reports
						// "Correo Enviado" when the response returns data.
						CampoEstudioPrevioDS.getInstance().updateData(record, new DSCallback() {
							
							@Override
							public void execute(DSResponse response, Object rawData,
									DSRequest request) {
								Record[] rec = response.getData();
								if(rec.length>0){
									SC.say("Correo Enviado");
								}
							}
						});
						
						// The close update (state "4") is sent straight after the mail update,
						// without waiting for its callback.
						Record r = getSelectedRecord();
						// id ep
						r.setAttribute(
								EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
								getSelectedRecord().getAttribute(
										EstudiosPreviosDS.Fields.id_estudios_previos
												.toString()));
						// id estado
						r.setAttribute(
								EstudiosPreviosDS.Fields.estado_objeto_iguales
										.toString(), "4");
						EstudiosPreviosDS.getInstance().updateData(r);
						
					}else{
						SC.say("Para Cerrarlo debe poseer al menos un campo");
					}
				}
			});
					
		} else {
			SC.say("Debe seleccionar un Estudio Previo");
		}
	}

	@Override
	protected void eventoBoton3() {
		// Approve: sets state "2" and the approval date, flags bandera_editar "2" and saves the
		// selected record.
		Record rec = getSelectedRecord();
		// id estudio_previo
		rec.setAttribute(
				EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				getSelectedRecord().getAttribute(
						EstudiosPreviosDS.Fields.id_estudios_previos
								.toString()));
		// id estado
		rec.setAttribute(
				EstudiosPreviosDS.Fields.estado_objeto_iguales.toString(), "2");
		rec.setAttribute(
				EstudiosPreviosDS.Fields.fec_est_obj_igu_apr.toString(), new Date());
		// Bandera para Certificado Objetos iguales
		rec.setAttribute("bandera_editar", "2");
		EstudiosPreviosDS.getInstance().updateData(rec);
	}

	@Override
	protected void eventoBoton2() {
		// VoBo: sets state "1" and the VoBo date, flags bandera_editar "2" and saves the selected
		// record.
		Record rec = getSelectedRecord();
		rec.setAttribute(
				EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
				getSelectedRecord().getAttribute(
						EstudiosPreviosDS.Fields.id_estudios_previos
								.toString()));
		rec.setAttribute(
				EstudiosPreviosDS.Fields.estado_objeto_iguales.toString(), "1");
		rec.setAttribute(
				EstudiosPreviosDS.Fields.fec_est_obj_igu_vob.toString(), new Date());
		// Bandera para Certificado Objetos iguales
		rec.setAttribute("bandera_editar", "2");
		EstudiosPreviosDS.getInstance().updateData(rec);
	}

	@Override
	public void eventoFiltrarTransaction() {
		// Only delegates to the superclass search.
		super.eventoFiltrarTransaction();
	}

}

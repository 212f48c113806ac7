/*
 * Drives a screen that lists prior-study records and moves each one through an approval state code
 * kept in the estado_general field: 0 Rechazado, 1 VoBo, 2 Aprobado, 3 Pendiente, and 4, which the
 * grid shows as Autorizado. Selecting a grid row calls cambiaSelectedRecord, which enables only
 * the buttons allowed for that row's state. Buttons 2, 3 and 4 write a new state with the user and
 * a timestamp, then re-run the filter so the grid shows the change. Button 1 opens the stored
 * document for approved rows and generates a PDF report for all others. A hidden form item passes
 * the comma-joined state codes picked in a multi-select into the filter criteria.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Arrays;
import java.util.Date;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.report.InfDocumentoEPDS;
import net.oblabex.contratacion.client.ds.transaction.CampoEstudioPrevioDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.CabeceraAprobacionMasivaCITR;

/**
 * Screen class built on the generic filter-and-grid transaction base, bound to the
 * EstudiosPreviosDS data source through the super call.
 */
public class CertificadoInsuficienciaPersonalTR extends FiltroGeneralTR{
	/**
	 * Last row passed to cambiaSelectedRecord; it is null when nothing is selected.
	 */
	private ListGridRecord record;
	private String titulo = "Generar Certificado de Insuficiencia de Personal";
	private CcTextItem contratista;
	private CcMaeTer supervisor;
	private CcMaeTer responsable;
	private CcAnho id_anho;
	private CcTextItem id_estudio_previo;
	private ListGridSH adminGrid;
	private SelectItem selection;
	private DataSource ds;
	/**
	 * Maps each state code to its label for the state picker; code "4" has no constant here, so it
	 * is never offered as a choice in the picker.
	 */
	protected static enum Estados {
		VOBO("1", "VoBo"), 
		APROBADO("2", "Aprobado"), 
		RECHAZADO("0", "Rechazado"),
		PENDIENTE("3", "Pendiente");
		
		private String id;
		private String nombre;
		
		Estados(String id, String nombre) {
			this.id = id;
			this.nombre = nombre;
		}	
		public String getNombre(){
			return nombre;
		}
		public String getid(){
			return id;
		}
	}
	/**
	 * All state codes the filter may send; init fills it, and the picker's change handler reuses
	 * it when the selection is emptied.
	 */
	private String [] estados = {};
	/**
	 * Hidden form item named estado_general that carries the joined state codes into the filter
	 * criteria; the visible picker uses a different name, so only this item's value reaches the
	 * query under estado_general.
	 */
	private CcTextItem null_estado_general;
	/**
	 * Child transaction registered in init and opened by button 5.
	 */
	CabeceraAprobacionMasivaCITR cabeceraAprobacionMasivaCITR;

	
	public CertificadoInsuficienciaPersonalTR() {
		super(EstudiosPreviosDS.getInstance());		
		init();
	}

	private void init(){

		// The child must be registered with addTransaction before eventoBoton5 can open it with
		// invocarHijo.
		cabeceraAprobacionMasivaCITR = new CabeceraAprobacionMasivaCITR();
		addTransaction(cabeceraAprobacionMasivaCITR);
	
		setTitulo(titulo);		
		// Every action button except button 5 starts disabled and is enabled only by
		// cambiaSelectedRecord once a row is selected.
		getButton1().setTitle("Generar Certificado");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./buttons/pdf.png");
		
		getButton2().setTitle("VoBo");
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/start.png");
		
		getButton3().setTitle("APROBAR");
		getButton3().setDisabled(true);
		getButton3().setIcon("./icon/start.png");
		
		getButton4().setTitle("RECHAZAR");
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/run.png");
		
		getButton5().setTitle("Aprobación Masiva");
		getButton5().setWidth(180);
		getButton5().setIcon("./icon/start.png");
		getButton5().setVisible(true);
		
		
		getFiltrarButton().setVisible(true);
		getPdfButton().setVisible(true);
		getExcelButton().setVisible(true);
		
		//DS PARA SELECT ESTADOS
		ds =  new DataSource();
		// Builds a client-only data source with an integer key "id" and a label "nombre", which
		// backs the state picker's options.
		DataSourceIntegerField pkField = new DataSourceIntegerField("id");
        pkField.setPrimaryKey(true);
        DataSourceTextField labelField = new DataSourceTextField("nombre");
        ds.setFields(pkField, labelField);
        ds.setClientOnly(true);
		//SELECT ESTADOS
        
        estados = new String [] {"0", "1", "2", "3", "4" };
        // Arrays.toString gives "[0, 1, 2, 3, 4]", and stripping the brackets leaves "0, 1, 2, 3,
        // 4", which is the value meaning every state.
        null_estado_general.setValue(Arrays.toString(estados).replace("[","").replace("]",""));
		// Adds one option per enum constant whose code is in estados; with the codes 0 to 4 this
		// gives four options, because "4" matches no constant.
		for (Estados est : Estados.values()) {
			if(Arrays.asList(estados).contains(est.getid())){
				Record rec = new Record();
				rec.setAttribute("id",est.getid());
				rec.setAttribute("nombre", est.getNombre());
				ds.addData(rec);
			}
		}
		// Overrides the all-states value just set, so the first filter run returns only VoBo rows,
		// which matches the picker's default below.
		null_estado_general.setValue("1");
		// Only slot 0 holds a value, so the picker starts with VoBo selected.
		String[] defecto= new String[20];
		defecto[0] = "1";
		selection.setValues(defecto);
		selection.setOptionDataSource(ds);
        selection.setValueField("id");
        selection.setDisplayField("nombre");
		// The grid does not fetch by itself (setAutoFetchData is false), so this call loads the
		// first page of rows.
		eventoFiltrarTransaction();
	}
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			if(listGridRecord == null){
				getButton1().disable();
				getButton2().disable();
				getButton3().disable();
				getButton4().disable();	
				return;		
			}
			//Estado Rechazado
			if (record.getAttribute(EstudiosPreviosDS.Fields.estado_general.toString()).equals("0")){			
				getButton1().enable();//Generar Certificado
				getButton2().enable();//VOBO
				getButton3().disable();//APROBAR
				getButton4().disable();//RECHAZAR
			}
			//Estado VoBo
			if (record.getAttribute(EstudiosPreviosDS.Fields.estado_general.toString()).equals("1")){
				getButton1().enable();//Generar Certificado
				getButton2().disable();//VOBO
				getButton3().enable();//APROBAR
				getButton4().enable();//RECHAZAR
			}

			//Estado Aprobado
			if (record.getAttribute(EstudiosPreviosDS.Fields.estado_general.toString()).equals("2")){
				getButton1().enable();//Generar Certificado
				getButton2().disable();//VOBO
				getButton3().disable();//APROBAR
				getButton4().enable();//RECHAZAR
			}
			
			//Estado Pendiente
			if (record.getAttribute(EstudiosPreviosDS.Fields.estado_general.toString()).equals("3")){
				getButton1().disable();//Generar Certificado
				getButton2().enable();//VOBO
				getButton3().disable();//APROBAR
				getButton4().disable();//RECHAZAR
			}
	}
	@Override
	protected FormItem[] generarFilterItems() {		
		responsable = new CcMaeTer();
		responsable.setTitle("Responsable");
		responsable.setName("id_mae_ter");
		responsable.setOnClickClear(true);
		supervisor = new CcMaeTer();
		supervisor.setTitle("Supervisor");
		supervisor.setName(EstudiosPreviosDS.Fields.id_supervisor.toString());
		supervisor.setOnClickClear(true);
		id_estudio_previo = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "Número Estudio Previo");
		id_estudio_previo.setOnClickClear(true);	
		id_estudio_previo.setKeyPressFilter("[0-9]");
		contratista = new CcTextItem(EstudiosPreviosDS.Fields.descripcion.toString(), "Contratista");
		contratista.setOnClickClear(true);
		id_anho = new CcAnho();
		id_anho.setRequired(true);
		id_anho.setOnClickClear(true);	
		
		//Llenando consulta
		null_estado_general = new CcTextItem("estado_general","null_estado_general");
		null_estado_general.setVisible(false);
		selection = new SelectItem("select_estado_general","Estado");
		selection.setMultiple(true);
		selection.setMultipleAppearance(MultipleAppearance.PICKLIST);
		// Copies the picker's string value into the hidden item on each change; an empty selection
		// falls back to "0, 1, 2, 3, 4", so clearing the picker searches every state instead of
		// none.
		selection.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				null_estado_general.clearValue();
				null_estado_general.setValue(selection.getValueAsString());
				if("".equals(null_estado_general.getValueAsString())) {
					null_estado_general.setValue(Arrays.toString(estados).replace("[","").replace("]",""));
				}
			}
		});
		FormItem[] array =
			{id_anho, responsable, supervisor, id_estudio_previo, contratista, selection,
					null_estado_general//null query estado
					};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return "inf_estudios_previos_dos";
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		int i=0;
		// The order of these eleven names sets the column order, and the code below relies on
		// estado_general being at index 3.
		String[] listFields = new String[11];
		listFields[i++]=EstudiosPreviosDS.Fields.no_estudios_previos.toString();
		listFields[i++]=EstudiosPreviosDS.Fields.descripcion_modal.toString();
		listFields[i++]=EstudiosPreviosDS.Fields.descripcion.toString();
		listFields[i++]=EstudiosPreviosDS.Fields.estado_general.toString();
		listFields[i++]=EstudiosPreviosDS.Fields.id_anhos.toString();
		listFields[i++]=EstudiosPreviosDS.Fields.no_proceso.toString();
		listFields[i++]=EstudiosPreviosDS.Fields.descripcion_area.toString();
		listFields[i++]=EstudiosPreviosDS.Fields.valor.toString();
		listFields[i++]=EstudiosPreviosDS.Fields.fecha_creacion.toString();
		listFields[i++]=EstudiosPreviosDS.Fields.razon_soc_resp.toString();
		listFields[i++]=EstudiosPreviosDS.Fields.razon_soc_sup.toString();
		ListGridField[] fields = EstudiosPreviosDS.getInstance().getDefineListGridFields(listFields);
		fields[3].setHidden(false);
		// Shows the state label in place of the raw code, for example "2" becomes "Aprobado"; a
		// code outside 0 to 4 renders as an empty cell.
		fields[3].setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("1"))
					return "VoBo";
				if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("2"))
					return "Aprobado";
				if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("0"))
					return "Rechazado";
				if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("3"))
					return "Pendiente";
				if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("4"))
					return "Autorizado";
				return "";
			}
		});
		adminGrid = new ListGridSH() {
		};
		adminGrid.setAutoFetchData(false);
		adminGrid.setAdminFields(fields);
		// Rows are loaded in pages of 100.
		adminGrid.getListGrid().setDataPageSize(100);
		adminGrid.setTituloGrilla("Estudios Previos");
		return adminGrid;
	}
		
	@Override
	protected void eventoBoton1() {
		// A row without a study id only gets a prompt asking the user to select a study.
		if(getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString()) != null)
		{
			if (getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("2"))//aprobado
			{
				Criteria cri = new Criteria();
				cri.addCriteria("id_estudios_previos", getSelectedRecord().getAttributeAsString(CampoEstudioPrevioDS.Fields.id_estudios_previos.toString()));
				// Restricts the document fetch to the listed document-modality ids for this study.
				cri.addCriteria("id_docum_modalidad", "318,316");
				
				InfDocumentoEPDS.getInstance().fetchData(cri, new DSCallback() {
					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						 Record[] rec = response.getData();
						 // When the fetch returns no rows, nothing is opened and no message is
						 // shown.
						 if (rec.length > 0) {
							 
								String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() 
										+ "file/list.json"
										   + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
								// Every criterion from the filter form is appended as a
								// URL-encoded query pair, so the file service receives the same
								// filters as the grid.
								Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(),
										filterFechas());

								for (String s : cri.getAttributes()) {

									url += "&" + URL.encodeQueryString(s) + "=" + URL.encodeQueryString(String.valueOf(cri.getAttribute(s)));

								}
								// Only the first returned document's attachment name is requested,
								// even if several rows came back.
								url += "&funcionalidad=documentos" 
												+ "&file_name="+ URL.encodeQueryString(String.valueOf(rec[0].getAttributeAsString(InfDocumentoEPDS.Fields.adjunto.toString())));

								Window.open(url, "", "");
							}
					}
				});
				
				
			}else {
				// Non-approved rows get a PDF generated from the gen_cer_ins_per report, keyed
				// only by the study id.
				Record record = new Record();
				record.setAttribute("id_estudios_previos", getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
				jasperService(ConsultaGenerica.FormatJasper.PDF, "gen_cer_ins_per", record);	
			}
		}
		else
		{
			SC.say("Debe seleccionar el estudio previo");
		}
	}
	
	@Override
	protected void eventoBoton4() {
		String id_username = AppPropertiesHolder.getInstance().getProperty("id_username");
		// The selected record itself receives the new values and is sent whole in the update.
		// Button 4 rejects a row by setting state 0 and recording the rejecting user and date.
		Record rec = getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_general.toString(), "0");
		rec.setAttribute("usuario_rechazado_cip", id_username);
		rec.setAttribute("fecha_rechazado_cip", new Date());
		// bandera_editar "1" is sent with every state change from buttons 2, 3 and 4.
		rec.setAttribute("bandera_editar", "1");
		EstudiosPreviosDS.getInstance().updateData(rec, 
			new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					WinModalError.mostrarMensaje(response, rawData, request);
					// On failure, the error is shown by the call above and the grid is not
					// refreshed; on success, the filter is re-run so the row shows its new state
					// and buttons.
					if (response.getStatus()!=DSResponse.STATUS_SUCCESS) return;
					AlertMessagePanel.getInstance().successfulMessage("Rechazar.");
					eventoFiltrarTransaction();
			}
		});
	}

	@Override
	protected void eventoBoton3() {
		
		String id_username = AppPropertiesHolder.getInstance().getProperty("id_username");
		Record rec = getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		// Approval sets state 2 and stores its date in the data source's fecha_aprobado field,
		// while the approving user goes in usuario_aprobado_cip.
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_general.toString(), "2");
		rec.setAttribute(EstudiosPreviosDS.Fields.fecha_aprobado.toString(), new Date());
		rec.setAttribute("usuario_aprobado_cip", id_username);
		rec.setAttribute("bandera_editar", "1");
		EstudiosPreviosDS.getInstance().updateData(rec, 
			new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					WinModalError.mostrarMensaje(response, rawData, request);
					if (response.getStatus()!=DSResponse.STATUS_SUCCESS) return;
					AlertMessagePanel.getInstance().successfulMessage("Aprobado.");
					eventoFiltrarTransaction();
			}
		});

	}
	
	@Override
	protected void eventoBoton2() {
		String id_username = AppPropertiesHolder.getInstance().getProperty("id_username");
		Record rec = getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		// VoBo sets state 1, which cambiaSelectedRecord allows only from Rechazado or Pendiente.
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_general.toString(), "1");
		rec.setAttribute("usuario_vobo_cip", id_username);
		rec.setAttribute("fecha_vobo_cip", new Date());
		rec.setAttribute("bandera_editar", "1");
		EstudiosPreviosDS.getInstance().updateData(rec, 
			new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					WinModalError.mostrarMensaje(response, rawData, request);
					if (response.getStatus()!=DSResponse.STATUS_SUCCESS) return;
					AlertMessagePanel.getInstance().successfulMessage("VoBo.");
					eventoFiltrarTransaction();
			}
		});
	
	}
	
	@Override
	protected void eventoBoton5() {//Aprobacion Masiva
		// No row is passed to the child, and the INICIALIZAR action is set before invocarHijo, so
		// the mass-approval header opens in its initial state.
		setRecordItem(null);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(cabeceraAprobacionMasivaCITR);
	}
	
	@Override
	public void eventoFiltrarTransaction() {	
		super.eventoFiltrarTransaction();
	}

}

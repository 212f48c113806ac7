/*
 * Runs the screen that lists estudios previos records from EstudiosPreviosDS. It configures the
 * inherited buttons 1 to 5, builds Button6 to Button11, and supplies the filter items and the
 * admin grid. The entidad_cliente property, parsed as an int, selects the variant: with value 2
 * the VoBo button and the multi-select state filter are shown, otherwise both are hidden. Every
 * selection change goes through cambiaSelectedRecord, which sets the button states and, for active
 * rows, waits on fetches from ApruebaEPDS and FirmaEPDS before enabling Button6. The state buttons
 * write a state code into the selected record and send updateData.
 */
package net.oblabex.contratacion.client.mod.transaction;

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
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Arrays;
import java.util.Date;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ApruebaEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS.Fields;
import net.oblabex.contratacion.client.ds.transaction.FirmaEPDS;
import net.oblabex.contratacion.client.ds.transaction.GeneraVersionDS;
import net.oblabex.contratacion.client.ds.transaction.SendMailDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.DetalleEstudiosPreviosTR;

public class EstudiosPreviosTR extends CompoundEditorTR {


	/**
	 * Child transaction registered with addTransaction in the constructor, before init runs.
	 */
	CrearEstudioTR crearEstudio;
	/**
	 * Last row passed to cambiaSelectedRecord; the button logic itself reads getSelectedRecord
	 * instead.
	 */
	private ListGridRecord record;

	private DateItem fecha_anu;
	/**
	 * fecha_ini and fecha_fin are created in generarFilterItems and returned again by
	 * filterFechas.
	 */
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private TextAreaItem motivo_anu;

	/**
	 * Replaced by a new DetalleEstudiosPreviosTR on every Button2 click.
	 */
	private GenericTransaction detallesEstudiosPrevios;

	/**
	 * The data source goes to the superclass first, then crearEstudio is registered, then init
	 * configures the buttons. init calls methods on selection, ds and null_estado_general, so
	 * generarFilterItems must already have set them when init runs.
	 */
	public EstudiosPreviosTR() {
		super(EstudiosPreviosDS.getInstance());
		crearEstudio = new CrearEstudioTR();
		this.addTransaction(crearEstudio);
		init();

	}

	private void init() {
		this.setTitulo("Registro de Estudios Previos");
		this.getButton1().setTitle("Nuevo Estudios Previos");
		this.getButton1().setWidth(170);
		this.getButton1().setIcon("./icon/add.png");

		// Button1 starts enabled, while Buttons 2 and 5 start disabled; only cambiaSelectedRecord
		// enables them once a suitable row is selected.
		this.getButton1().setDisabled(false);

		this.getButton2().setTitle("Detalles Estudios Previos");
		this.getButton2().setWidth(180);
		this.getButton2().setIcon("./icon/edit.png");
		this.getButton2().setVisible(true);
		this.getButton2().setDisabled(true);
		
		this.getButton3().setVisible(true);
		this.getButton3().setTitle("Borrador Estudios Previos");
		this.getButton3().setWidth(170);
		this.getButton3().setIcon("./buttons/pdf.png");
		
		this.getButton4().setVisible(false);
	
		this.getButton5().setDisabled(true);
		this.getButton5().setVisible(true);
		this.getButton5().setTitle("Generar Nueva Versión");
		this.getButton5().setWidth(170);
		this.getButton5().setIcon("./icon/run.png");
		

		// Button6 is created here rather than inherited. Its field has no private modifier, so
		// classes in this package can enable or disable it.
		Button6 = new IButton();
		Button6.setTitle("Generar PDF");
		Button6.setWidth(170);
		Button6.setIcon("./buttons/pdf.png");
		Button6.setDisabled(true);
		Button6.setVisible(true);
		Button6.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				eventoBoton6();

			}

		});
		// addMember appends, so the extra buttons appear in the order they are created.
		this.getFilterButtonLayout().addMember(Button6);

		// Integer.parseInt throws NumberFormatException unless the property holds a number. The
		// same property is parsed again in eventoBoton1, cambiaSelectedRecord and defineAdminGrid.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());		
		// With value 2, Button7 (VoBo) is visible, Button8 is titled Autorizado and the state
		// selector stays visible. Any other value hides Button7 and the selector and titles
		// Button8 Aprobado. Buttons 8 to 11 start disabled and hidden in both branches.
		if (aplica_emp == 2) {
			Button7 = new IButton();
			Button7.setTitle("VoBo");
			Button7.setWidth(170);
			Button7.setIcon("./icon/start.png");
			Button7.setDisabled(true);
			Button7.setVisible(true);
			Button7.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					eventoBotonVoBo();

				}
			});
			this.getFilterButtonLayout().addMember(Button7);

			Button8 = new IButton();
			Button8.setTitle("Autorizado");
			Button8.setWidth(170);
			Button8.setIcon("./icon/start.png");
			Button8.setDisabled(true);
			Button8.setVisible(false);
			Button8.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					eventoBotonAprobado();

				}

			});
			this.getFilterButtonLayout().addMember(Button8);

			Button9 = new IButton();
			Button9.setTitle("Rechazado");
			Button9.setWidth(170);
			Button9.setIcon("./icon/run.png");
			Button9.setDisabled(true);
			Button9.setVisible(false);
			Button9.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					eventoBotonRechazar();

				}

			});
			this.getFilterButtonLayout().addMember(Button9);
			Button10 = new IButton();
			Button10.setTitle("Pendiente");
			Button10.setWidth(170);
			Button10.setIcon("./icon/run.png");
			Button10.setDisabled(true);
			Button10.setVisible(false);
			Button10.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					eventoBotonPendiente();

				}

			});
			this.getFilterButtonLayout().addMember(Button10);
			Button11 = new IButton();
			Button11.setTitle("Autorizado");
			Button11.setWidth(170);
			Button11.setIcon("./icon/start.png");
			Button11.setDisabled(true);
			Button11.setVisible(false);
			Button11.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					eventoBotonAutorizar();

				}

			});
			this.getFilterButtonLayout().addMember(Button11);
			// Narrows the hidden state filter from the full list 0, 1, 2, 3 set in
			// generarFilterItems to 0 alone, and preselects 0 in the selector so the two agree.
			null_estado_general.setValue("0");
			selection.setValue("0");
			// The selector's options come from the client-only ds built in generarFilterItems,
			// which stores id and shows nombre.
			selection.setOptionDataSource(ds);
			selection.setValueField("id");
			selection.setDisplayField("nombre");
		} else {
			Button7 = new IButton();
			Button7.setTitle("VoBo");
			Button7.setWidth(170);
			Button7.setIcon("./icon/start.png");
			Button7.setDisabled(true);
			Button7.setVisible(false);
			Button7.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					eventoBotonVoBo();

				}
			});
			this.getFilterButtonLayout().addMember(Button7);

			Button8 = new IButton();
			Button8.setTitle("Aprobado");
			Button8.setWidth(170);
			Button8.setIcon("./icon/start.png");
			Button8.setDisabled(true);
			Button8.setVisible(false);
			Button8.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					eventoBotonAprobado();

				}

			});
			this.getFilterButtonLayout().addMember(Button8);

			Button9 = new IButton();
			Button9.setTitle("Rechazado");
			Button9.setWidth(170);
			Button9.setIcon("./icon/run.png");
			Button9.setDisabled(true);
			Button9.setVisible(false);
			Button9.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					eventoBotonRechazar();

				}

			});
			this.getFilterButtonLayout().addMember(Button9);
			Button10 = new IButton();
			Button10.setTitle("Pendiente");
			Button10.setWidth(170);
			Button10.setIcon("./icon/run.png");
			Button10.setDisabled(true);
			Button10.setVisible(false);
			Button10.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					eventoBotonPendiente();

				}

			});
			this.getFilterButtonLayout().addMember(Button10);
			Button11 = new IButton();
			Button11.setTitle("Autorizado");
			Button11.setWidth(170);
			Button11.setIcon("./icon/start.png");
			Button11.setDisabled(true);
			Button11.setVisible(false);
			Button11.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					eventoBotonAutorizar();

				}

			});
			this.getFilterButtonLayout().addMember(Button11);
			// With the selector hidden, null_estado_general keeps the full list from
			// generarFilterItems, so the filter covers all four states.
			selection.setVisible(false);
		}
		
	}

	/**
	 * Creates a new version of the selected row. It copies the row's attributes into a new record,
	 * sets versionamiento and the next version number, and sends the record with
	 * GeneraVersionDS.addData. descripcion must be non-null for the replace chain to run. The
	 * replacements run in sequence, so "&amp;lt;b&amp;gt;" first becomes "&lt;b&gt;" and then
	 * "<b>".
	 */
	protected void eventoBoton5() {
		Record record = this.getSelectedRecord();
		Record clon = new Record();
		clon.setAttribute("id_estudios_previos", record.getAttribute(Fields.id_estudios_previos.toString()));
		clon.setAttribute("no_proceso", record.getAttribute(Fields.no_proceso.toString()));
		clon.setAttribute("responsable", record.getAttribute(Fields.responsable.toString()));
		clon.setAttribute("id_abogado", record.getAttribute(Fields.id_abogado.toString()));
		clon.setAttribute("fecha_creacion", record.getAttributeAsDate(Fields.fecha_creacion.toString()));
		clon.setAttribute("id_modalidad_sel", record.getAttribute(Fields.id_modalidad_sel.toString()));
		clon.setAttribute("estado", record.getAttribute(Fields.estado.toString()));
		clon.setAttribute("activo", record.getAttribute(Fields.activo.toString()));
		clon.setAttribute("fecha_anu", record.getAttributeAsDate(Fields.fecha_anu.toString()));
		clon.setAttribute("motivo_anu", record.getAttribute(Fields.motivo_anu.toString()));
		clon.setAttribute("id_cen_op", record.getAttribute(Fields.id_cen_op.toString()));
		clon.setAttribute("id_anhos", record.getAttribute(Fields.id_anhos.toString()));
		clon.setAttribute("id_area", record.getAttribute(Fields.id_area.toString()));
		clon.setAttribute("valor", record.getAttribute(Fields.valor.toString()));
		clon.setAttribute("id_supervisor", record.getAttribute(Fields.id_supervisor.toString()));
		// Deshace el escape HTML de la descripción antes de copiarla a la nueva versión
		clon.setAttribute("descripcion", record.getAttribute(Fields.descripcion.toString())
				.replace("&amp;", "&")
				.replace("&lt;", "<")
				.replace("&gt;", ">")
				.replace("&#039;", "\'")
				.replace("&quot;", "\"")
				.replace("&amp;amp;amp;quot;", ",")
				.replace("&amp;amp;amp;nbsp;",	"  ")
				.replace("&amp;nbsp;",	"  ")
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;",	"")
				.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;",	"")
				.replace("&amp;amp;nbsp;",	"  ")
				.replace("&amp;amp;amp;amp;amp;nbsp;",	"  "));
         

		clon.setAttribute("versionamiento", "true");
		
		// version must be a numeric string; parseInt throws on null or on text.
		int nuevaversion =Integer.parseInt(record.getAttribute(Fields.version.toString()));
		
		// Only when the current version is 0 is a SendMailDS fetch issued for this id. It has no
		// callback and is sent before the counter is raised, without waiting for its result.
		if(nuevaversion==0){
			Criteria cri=new Criteria();
			cri.addCriteria("id_estudios_previos", record.getAttribute(Fields.id_estudios_previos.toString()));
			SendMailDS.getInstance().fetchData(cri);
		}
		
		// Example: version "0" sends the mail fetch and yields "1"; version "3" yields "4" with no
		// mail fetch.
		nuevaversion ++;
		
		clon.setAttribute("version", nuevaversion+"");
			
		GeneraVersionDS.getInstance().addData(clon, new DSCallback() {
				
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					// On success the grid is filtered again so the new version shows. On failure
					// the mensaje of the first returned record is displayed, so the response must
					// hold at least one record.
					if(response.getStatus()==DSResponse.STATUS_SUCCESS){
						eventoFiltrarTransaction();
					}
					
					else{
						Record[] record= response.getData();
						SC.say(record[0].getAttributeAsString("mensaje"));
					}
					
					
				}
			} );
				
		


	}

	/**
	 * Runs the inherited new-record action, then, for entidad_cliente 2 only, sets the data
	 * source's responsable to the id_username property.
	 */
	@Override
	protected void eventoBoton1() {
		super.eventoBoton1();
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());		
		if (aplica_emp==2)
		{
			String valor =AppPropertiesHolder.getInstance().getProperty("id_username");
			EstudiosPreviosDS.getInstance().setResponsable(valor);
		}

	}

	/**
	 * Each click builds and registers a new detail transaction. The action and the selected record
	 * are set before invocarHijo, so the child starts from INICIALIZAR with that row.
	 */
	@Override
	protected void eventoBoton2() {
		detallesEstudiosPrevios = new DetalleEstudiosPreviosTR();
		addTransaction(detallesEstudiosPrevios);
		setAccionItem(ConstanteItem.INICIALIZAR);
		setRecordItem(this.getSelectedRecord());
		invocarHijo(detallesEstudiosPrevios);

	}

	/**
	 * Opens the final PDF for the selected row. The URL is the serviceHtml_url property followed
	 * by co_pdf_ep/pdf, plus ?id_estudios_previos=<id> when the row has an id; id 15 gives
	 * <base>co_pdf_ep/pdf?id_estudios_previos=15. Button6 is disabled when no row is selected, so
	 * record is expected to be non-null.
	 */
	protected void eventoBoton6() {
		Record record = this.getSelectedRecord();

		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "co_pdf_ep" 
				+ "/pdf";

		if (record.getAttribute(Fields.id_estudios_previos.toString()) != null) {
			url += "?id_estudios_previos=" + record.getAttribute(Fields.id_estudios_previos.toString());
		}

		HTMLPane htmlPane = new HTMLPane();
		htmlPane.setWidth(802);
		htmlPane.setHeight(450);
		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);

		// Window.open with an empty name and empty features loads the URL in a new browser window
		// or tab.
		Window.open(url, "", "");
	}
	
	/**
	 * Works like eventoBoton6 but requests the draft path pdf_borrador. Button3 is enabled for any
	 * selected row, whatever its estado.
	 */
	protected void eventoBoton3() {
		Record record = this.getSelectedRecord();

		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "co_pdf_ep" 
				+ "/pdf_borrador";

		if (record.getAttribute(Fields.id_estudios_previos.toString()) != null) {
			url += "?id_estudios_previos=" + record.getAttribute(Fields.id_estudios_previos.toString());
		}

		HTMLPane htmlPane = new HTMLPane();
		htmlPane.setWidth(802);
		htmlPane.setHeight(450);
		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(ContentsType.PAGE);
		htmlPane.setContentsURL(url);

		Window.open(url, "", "");
	}
	
	/**
	 * Button states per row. With no row, 2, 3, 5, 6 and 7 are disabled. If
	 * estado is false, only 3 is enabled. If estado is true and activo is false, 3 and 6 are
	 * enabled. If both are true, 2, 3 and 5 are enabled and 6 waits for the fetches. estado and
	 * activo must be present, or unboxing throws.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Any open edit area is hidden on each selection change, before the buttons are reset.
		hideEditLayout(null);
		record = listGridRecord;

		

		// With no row, Buttons 8 to 11 keep whatever state they had.
		if (listGridRecord == null) {
			this.getButton2().disable();
			this.getButton3().disable();
			this.getButton5().disable();
			Button6.disable();
			Button7.disable();
		}

		else {

			if (this.getSelectedRecord().getAttributeAsBoolean(Fields.estado.toString())) {

				// Button7 follows estado alone: it is enabled whenever estado is true and disabled
				// when estado is false.
				Button7.enable();

				if (this.getSelectedRecord().getAttributeAsBoolean(Fields.activo.toString())) {
					// Buttons 2, 3 and 5 are enabled at once; the approval callback may disable
					// Button2 again.
					this.getButton2().enable();
					this.getButton3().enable();
					this.getButton5().enable();
					
					Criteria c = new Criteria();
					c.addCriteria("id_estudios_previos", this.getSelectedRecord().getAttributeAsString(Fields.id_estudios_previos.toString()));
					// Two chained requests decide Button6: approvals first, then signatures. Until
					// they answer, Button6 keeps its previous state. The callbacks read
					// getSelectedRecord when each response arrives, so they act on whatever row is
					// selected at that moment.
					ApruebaEPDS.getInstance().fetchData(c,
							new DSCallback() {

								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									
									// With no approval records, Button6 is disabled and Button2
									// stays enabled from above, with no signature fetch and no
									// user check.
									if (response.getData().length==0)
									{
										Button6.disable();
									}else {
										Criteria cri=new Criteria();
				
										
										cri.addCriteria("id_estudios_previos", getSelectedRecord().getAttributeAsString(Fields.id_estudios_previos.toString()));

										// Button6 is enabled only when both the approval fetch and
										// the signature fetch return at least one record.
										FirmaEPDS.getInstance().fetchData(cri,
												new DSCallback() {

													@Override
													public void execute(DSResponse response, Object rawData,
															DSRequest request) {
														
														if (response.getData().length==0)
														{
															Button6.disable();
														}else {
														
												
															Button6.enable();
														}
														
													}
												}
										);
										
										// Runs right after the signature fetch is sent, without
										// waiting for it, and decides Button2 by comparing the row
										// with the current user.
										int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());		
										String id_username =AppPropertiesHolder.getInstance().getProperty("id_username").toString();		
										String nitocc =AppPropertiesHolder.getInstance().getProperty("nitocc").toString();		
										
										// For entidad_cliente 2, 3 or 8, Button2 stays enabled if
										// nitocc matches num_doc_abogado or num_doc_resp, or if
										// id_username matches id_soporte, all compared ignoring
										// case; other values skip the num_doc_resp check. Example:
										// with value 3 and nitocc equal only to num_doc_resp,
										// Button2 is enabled; with value 1 it is disabled. Each
										// compared attribute that is reached must be non-null.
										if(aplica_emp==2 || aplica_emp==3|| aplica_emp==8) {
											
											if (!getSelectedRecord().getAttributeAsString(Fields.num_doc_abogado.toString()).equalsIgnoreCase(nitocc)
													&&
												!getSelectedRecord().getAttributeAsString(Fields.id_soporte.toString()).equalsIgnoreCase(id_username)
												&& 
												!getSelectedRecord().getAttributeAsString(Fields.num_doc_resp.toString()).equalsIgnoreCase(nitocc)	
												)
											{
												getButton2().disable();
											}else {
												getButton2().enable();
											}
											
										}
										else {
											if (!getSelectedRecord().getAttributeAsString(Fields.num_doc_abogado.toString()).equalsIgnoreCase(nitocc)
													&&
												!getSelectedRecord().getAttributeAsString(Fields.id_soporte.toString()).equalsIgnoreCase(id_username)	
												)
											{
												getButton2().disable();
											}else {
												getButton2().enable();
											}
										}
									}
									
									
									
			
								}
							});
					
				} else {
					// With estado true but activo false, Button6 is enabled at once with no fetch,
					// and Button7 stays enabled.
					this.getButton2().disable();
					this.getButton5().disable();
					this.getButton3().enable();
					Button6.enable();
				}

			} else {
				// With estado false, Button3 is the only one of Buttons 2, 3, 5, 6 and 7 left
				// enabled.
				this.getButton2().disable();
				this.getButton5().disable();
				this.getButton3().enable();
				Button6.disable();
				Button7.disable();
			}
		}
	}

	/**
	 * Builds the filter items. As side effects it sets the fields fecha_ini, fecha_fin,
	 * null_estado_general, estados, ds and selection, which init and filterFechas rely on.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		
		CcModalidadSeleccion consultamodalidad = new CcModalidadSeleccion();
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Hasta", false, true);
		CcMaeTer responsable = new CcMaeTer();
		responsable.setTitle("Responsable");
		CcAbogado abogado = new CcAbogado();
		CcTextItem noProceso = new CcTextItem("no_proceso", "No Proceso");
		noProceso.setOnClickClear(true);
		
		CcTextItem noVersion = new CcTextItem("version", "Versión");
		noVersion.setOnClickClear(true);
		// Only digit keys are accepted in the version field.
		noVersion.setKeyPressFilter("[0-9]");
		noVersion.setTextAlign(Alignment.CENTER);
		noVersion.setWidth(100);

		CcTipoProceso tippro = new CcTipoProceso();
		
		// Clicking the process-type item clears the chosen modalidad.
		tippro.addClickHandler(new com.smartgwt.client.widgets.form.fields.events.ClickHandler() {

			@Override
			public void onClick(com.smartgwt.client.widgets.form.fields.events.ClickEvent event) {
				consultamodalidad.clearValue();
				
			}
		});

		// Changing the process type clears modalidad, filters its options on id_tipo_proceso with
		// the new value, and fetches them again, so only modalidades of that type are offered.
		tippro.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				consultamodalidad.clearValue();
				consultamodalidad.addAttributeFilter("id_tipo_proceso", tippro.getValueAsString());
				consultamodalidad.fetchData();
				
			}
		});
		
		// Campo oculto con la lista de estados separada por comas que se envía como filtro
		null_estado_general = new CcTextItem("id_estado_ep_general", "null_estado_general");
		null_estado_general.setVisible(false);
		// The four state ids; they seed both the default filter value and the selector's options.
		estados=new String[] {"0","1","2","3"};
		
		// Arrays.toString gives "[0, 1, 2, 3]"; removing the brackets leaves "0, 1, 2, 3", with a
		// space after each comma.
		null_estado_general.setValue(Arrays.toString(estados).replace("[","").replace("]", ""));
		
		
		
		ds = new DataSource();  

		DataSourceIntegerField pkField =
		        new DataSourceIntegerField("id");
		        pkField.setPrimaryKey(true);
		  
		DataSourceTextField labelField = new DataSourceTextField("nombre");  

		ds.setFields(pkField, labelField);  

		// Client-only, so the options live in the browser and the addData calls below make no
		// server request.
		ds.setClientOnly(true); 
		
		// Adds one option for each Estados constant whose id is in estados. With all four ids
		// listed, every constant is added, in declaration order.
		for (Estados est : Estados.values()) {
			
			if (Arrays.asList(estados).contains(est.getid())) {
				Record rec  =new Record();
				rec.setAttribute("id", est.getid());
				rec.setAttribute("nombre", est.getNombre());
				ds.addData(rec);
			}
			
	   }
		

		selection = new SelectItem("select_estado_general", "Estado EP General");
		// Several values may be chosen, shown as a pick list.
		selection.setMultiple(true);
		selection.setMultipleAppearance(MultipleAppearance.PICKLIST);

		selection.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				// Copies the selector's value string into the hidden field. If that gives an empty
				// string, the full list is restored, so clearing every choice filters on all four
				// states again.
				null_estado_general.clearValue();
				null_estado_general.setValue(selection.getValueAsString()
						);
				if ("".equals(null_estado_general.getValueAsString())) {
					null_estado_general.setValue(Arrays.toString(estados).replace("[","").replace("]", ""));
				}
				}
		});
		
		
		
		FormItem[] array = { tippro, consultamodalidad, fecha_ini, fecha_fin, responsable, abogado, noProceso, noVersion, selection, null_estado_general};

		return array;
	}
	
	/**
	 * Returns the two date items created by generarFilterItems; both are null if it has not run.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	/**
	 * Lists 18 field names, matching the array size, so adding a column means enlarging the array.
	 * Index 5 is treated as the estado_ep_general column. It is shown only for entidad_cliente 2,
	 * and its formatter maps 0, 1, 2 and 3 to Pendiente, VoBo, Autorizado and Rechazado, and any
	 * other value to an empty string.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		int i=0;
		String [] listFields = new String[18];
		listFields[i++]=Fields.no_estudios_previos.toString();
		listFields[i++]=Fields.modalidad.toString();
		listFields[i++]=Fields.descripcion_modal.toString();
		listFields[i++]=Fields.descripcion.toString();
		listFields[i++]=Fields.id_anhos.toString();
		listFields[i++]=Fields.estado_ep_general.toString();
		listFields[i++]=Fields.no_proceso.toString();
		listFields[i++]=Fields.descripcion_area.toString();
		listFields[i++]=Fields.valor.toString();
		listFields[i++]=Fields.fecha_creacion.toString();
		listFields[i++]=Fields.razon_soc_resp.toString();
		listFields[i++]=Fields.razon_soc_abogado.toString();
		listFields[i++]=Fields.razon_soc_sup.toString();
		listFields[i++]=Fields.estado.toString();
		listFields[i++]=Fields.activo.toString();
		listFields[i++]=Fields.version.toString();
		listFields[i++]=Fields.fecha_version.toString();
		listFields[i++]=Fields.usuario_version.toString();
		ListGridField[] fields = EstudiosPreviosDS.getInstance().getDefineListGridFields(listFields);
		
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());		
		if (aplica_emp==2)
		{
			fields[5].setHidden(false);
		}else {
			fields[5].setHidden(true);
		}
		
		fields[5].setCellFormatter(new CellFormatter() {

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// estado_ep_general must be present, since equalsIgnoreCase is called on it; the
				// label for 1 carries a trailing space.
				if (record.getAttributeAsString(Fields.estado_ep_general.toString()).equalsIgnoreCase("1")) {
					return "VoBo ";
				} else if (record.getAttributeAsString(Fields.estado_ep_general.toString()).equalsIgnoreCase("2")) {
					return "Autorizado";
				} else if (record.getAttributeAsString(Fields.estado_ep_general.toString()).equalsIgnoreCase("3")) {
					return "Rechazado";
				} else if (record.getAttributeAsString(Fields.estado_ep_general.toString()).equalsIgnoreCase("0")) {
					return "Pendiente";
				} else {
					return "";
				}
			}
		});
		adminGrid = new ListGridSH() {

		};
		// No automatic fetch, so rows load only when a fetch is requested explicitly.
		adminGrid.setAutoFetchData(false);
		adminGrid.setAdminFields(fields);
		// Records are requested in pages of 100.
		adminGrid.getListGrid().setDataPageSize(100);
		adminGrid.setTituloGrilla("Estudios Previos");

		return adminGrid;
	}

	private CcTextItem null_estado_general;
	/**
	 * Unlike Buttons 7 to 11 it has no private modifier, so other classes in the package can reach
	 * it.
	 */
	IButton Button6;
	private IButton Button7;
	private IButton Button8;
	private IButton Button9;
	private IButton Button10;
	private IButton Button11;

	private ListGridSH adminGrid;

	private SelectItem selection;

	/**
	 * Client-only source behind the selector's options, built in generarFilterItems.
	 */
	private DataSource ds;

	/**
	 * Null until generarFilterItems sets the four state ids.
	 */
	private String[] estados;

	/**
	 * The ids match the estado_ep_general codes that the grid formatter shows and the state
	 * buttons write: Pendiente 0, VoBo 1, Autorizado 2 (eventoBotonAprobado), Rechazado 3.
	 */
	protected enum Estados {

		PENDIENTE("0", "Pendiente"),

		VOBO("1", "VoBo"),

		AUTORIZADO("2", "Autorizado"),

		RECHAZADO("3", "Rechazado");

		private String id;

		private String nombre;

		Estados(String id, String nombre) {
			this.id = id;
			this.nombre = nombre;
		}

		public String getNombre() {
			return this.nombre;
		}

		public String getid() {
			return this.id;
		}
	}

	/**
	 * Button9's action. It sets estado_ep_general to 3 (Rechazado) and bandera_editar to 3 on the
	 * selected record and sends updateData without a callback, so no result is handled and the
	 * grid is not refiltered here.
	 */
	protected void eventoBotonRechazar() {
		Record rec = this.getSelectedRecord();
		rec.setAttribute(Fields.id_estudios_previos.toString(), this.getSelectedRecord().getAttribute(Fields.id_estudios_previos.toString()));
		rec.setAttribute(Fields.estado_ep_general.toString(), "3");
		rec.setAttribute("bandera_editar", "3");

		EstudiosPreviosDS.getInstance().updateData(rec);
	}

	/**
	 * Button8's action: writes code 2, plus fecha_aprobado set to the client's current time.
	 */
	protected void eventoBotonAprobado() {
		Record rec = this.getSelectedRecord();
		rec.setAttribute(Fields.id_estudios_previos.toString(), this.getSelectedRecord().getAttribute(Fields.id_estudios_previos.toString()));
		rec.setAttribute(Fields.estado_ep_general.toString(), "2");
		rec.setAttribute(Fields.fecha_aprobado.toString(),new Date());		
		rec.setAttribute("bandera_editar", "3");

		EstudiosPreviosDS.getInstance().updateData(rec);
	}

	/**
	 * Button7's action: writes code 1, plus fec_est_ep_gen_vob set to the client's current time.
	 */
	protected void eventoBotonVoBo() {
		Record rec = this.getSelectedRecord();
		rec.setAttribute(Fields.id_estudios_previos.toString(), this.getSelectedRecord().getAttribute(Fields.id_estudios_previos.toString()));
		rec.setAttribute(Fields.estado_ep_general.toString(), "1");
		rec.setAttribute(Fields.fec_est_ep_gen_vob.toString(),new Date());		
		rec.setAttribute("bandera_editar", "3");

		EstudiosPreviosDS.getInstance().updateData(rec);
	}

	/**
	 * Button10's action: writes code 0 with no date.
	 */
	protected void eventoBotonPendiente() {
		Record rec = this.getSelectedRecord();
		rec.setAttribute(Fields.id_estudios_previos.toString(), this.getSelectedRecord().getAttribute(Fields.id_estudios_previos.toString()));
		rec.setAttribute(Fields.estado_ep_general.toString(), "0");
		rec.setAttribute("bandera_editar", "3");

		EstudiosPreviosDS.getInstance().updateData(rec);
	}

	/**
	 * Button11's action writes 4 into estado_general, a different field from the estado_ep_general
	 * codes that the other state buttons set.
	 */
	protected void eventoBotonAutorizar() {
		Record rec = this.getSelectedRecord();
		rec.setAttribute(Fields.id_estudios_previos.toString(), this.getSelectedRecord().getAttribute(Fields.id_estudios_previos.toString()));
		rec.setAttribute(Fields.estado_general.toString(), "4");
		rec.setAttribute("bandera_editar", "3");

		EstudiosPreviosDS.getInstance().updateData(rec);
	}

	/**
	 * Also called from eventoBoton5 after a successful version generation to reload rows; it only
	 * delegates to the superclass.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	}

}

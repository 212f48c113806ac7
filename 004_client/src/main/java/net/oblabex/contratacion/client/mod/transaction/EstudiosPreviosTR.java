/*
 * Lists the prior studies (estudios previos) of a contracting process, filters them, and runs
 * actions on the selected row. Filter items are built in generarFilterItems and the grid in
 * defineAdminGrid. cambiaSelectedRecord enables buttons from the row's flags and from two
 * asynchronous server lookups. Button handlers open a child transaction, open a PDF in a new
 * browser window, create a new version, or write a review-state code through updateData and then
 * refilter. The numeric application property entidad_cliente is read in several places, and the
 * value 2 turns on the VoBo button, the state column and the state picker.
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
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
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

import net.oblabex.client.util.PostSecuencia;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.transaction.ApruebaEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.FirmaEPDS;
import net.oblabex.contratacion.client.ds.transaction.GeneraVersionDS;
import net.oblabex.contratacion.client.ds.transaction.SeleccionEPDS;
import net.oblabex.contratacion.client.ds.transaction.SendMailDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.DetalleEstudiosPreviosTR;
import net.oblabex.contratacion.client.mod.transaction.estudiosprevios.DetalleGarantiasTR;

public class EstudiosPreviosTR extends CompoundEditorTR {
	/**
	 * Child transaction registered with the parent in the constructor.
	 */
	CrearEstudioTR crearEstudio;
	/**
	 * Last row passed to cambiaSelectedRecord, and null when the selection was cleared.
	 * eventoBoton12 hands this value, not getSelectedRecord, to the guarantees child.
	 */
	private ListGridRecord record;
	private CcAnho id_anhos;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private DateItem fecha_anu;
	private TextAreaItem motivo_anu;
	/**
	 * Replaced on every click of button 2, so each detail view starts from a new child instance.
	 */
	private GenericTransaction detallesEstudiosPrevios;
	/**
	 * Version parsed from the selected row when a new version is requested. The selection callback
	 * increments it and writes it into the copy, so version "2" is sent as "3". Because it is a
	 * field, a second request started before the first callback runs overwrites it.
	 */
	private int nuevaversion;
	private PostSecuencia accionesPostCRUD;
	/**
	 * Created once in the constructor and reused by every click of button 12.
	 */
	DetalleGarantiasTR detalleGarantiasTR;
	/**
	 * Multi-select picker of states fed from ds. Its changes are copied into null_estado_general.
	 */
	private SelectItem selection;
	/**
	 * Client-only data source with one id/nombre record per state listed in estados. It serves as
	 * the picker's option list.
	 */
	private DataSource ds;

	/**
	 * Review states of a study, each pairing the code stored in estado_ep_general with a display
	 * name. The state buttons write these same codes, "0" to "3", and the grid formatter maps them
	 * back to names.
	 */
	protected enum Estados {

		PENDIENTE("0", "Pendiente"), VOBO("1", "VoBo"), AUTORIZADO("2", "Autorizado"), RECHAZADO("3", "Rechazado");

		private String id;
		private String nombre;

		Estados(String id, String nombre) {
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
	 * The state ids the filter accepts. The array is null until generarFilterItems fills it.
	 */
	private String[] estados;
	/**
	 * Hidden filter item whose value is the comma-separated list of accepted state codes, for
	 * example "0, 1, 2, 3" when nothing is picked.
	 */
	private CcTextItem null_estado_general;
	private CcTextItem id_estudios_previos;

	/**
	 * Opens the final PDF. cambiaSelectedRecord enables it for an inactive study, or for an active
	 * one only after both the approval lookup and the signature lookup return rows.
	 */
	private IButton Button6;

	/**
	 * VoBo button. It is visible only when entidad_cliente is 2, and enabled only for a row whose
	 * estado is true and whose estado_ep_general is "0".
	 */
	private IButton Button7;

	/**
	 * Buttons 8 to 11 call eventoBotonAprobado, eventoBotonRechazar, eventoBotonPendiente and
	 * eventoBotonAutorizar, in that order.
	 */
	private IButton Button8;

	private IButton Button9;

	private IButton Button10;

	private IButton Button11;

	/**
	 * Opens the guarantees child for the row stored in record.
	 */
	private IButton Button12;
	private ListGridSH adminGrid;

	/**
	 * Builds the screen on the prior-studies data source and registers the creation and guarantees
	 * children with the parent. It then lays out the buttons in init.
	 */
	public EstudiosPreviosTR() {
		super(EstudiosPreviosDS.getInstance());
		crearEstudio= new CrearEstudioTR();
		addTransaction(crearEstudio);
		detalleGarantiasTR= new DetalleGarantiasTR();
		addTransaction(detalleGarantiasTR);
		init();

	}

	/**
	 * entidad_cliente is read with Integer.parseInt, so a non-numeric value throws
	 * NumberFormatException here and the buttons are never laid out.
	 */
	private void init() {
		int aplica_emp= Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente")
			.getValue());

		setTitulo("Registro de Estudios Previos");
		getFiltrarButton().setWidth(100);

		getPdfButton().setVisible(false);

		getExcelButton().setVisible(true);
		getExcelButton().setDisabled(false);
		getExcelButton().setWidth(70);

		getButton1().setTitle("Nuevo Estudios Previos");
		getButton1().setWidth(170);
		getButton1().setIcon("./icon/add.png");

		getButton2().setTitle("Detalles Estudios Previos");
		getButton2().setWidth(180);
		getButton2().setIcon("./icon/edit.png");
		getButton2().setVisible(true);
		// Buttons 2 and 5 start disabled. cambiaSelectedRecord enables them once an active row is
		// selected.
		getButton2().setDisabled(true);

		getButton3().setVisible(true);
		getButton3().setTitle("Borrador EP");
		getButton3().setWidth(120);
		getButton3().setIcon("./buttons/pdf.png");

		getButton4().setVisible(false);

		getButton5().setDisabled(true);
		getButton5().setVisible(true);
		getButton5().setTitle("Generar Nueva Versión");
		getButton5().setWidth(170);
		getButton5().setIcon("./icon/run.png");

		// Buttons 6 to 12 are appended to the filter button layout in creation order, so their
		// on-screen order follows these statements.
		Button6= new IButton();
		Button6.setTitle("Generar PDF");
		Button6.setWidth(110);
		Button6.setIcon("./buttons/pdf.png");
		Button6.setDisabled(true);
		Button6.setVisible(true);
		Button6.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				eventoBoton6();
			}

		});
		getFilterButtonLayout().addMember(Button6);
		// With entidad_cliente 2 the VoBo button is shown and the state picker is wired up. Any
		// other value creates the same buttons hidden and hides the picker. Button 8 is titled
		// "Autorizado" here and "Aprobado" in the other branch, but both call eventoBotonAprobado.
		if (aplica_emp == 2) {
			Button7= new IButton();
			Button7.setTitle("VoBo");
			Button7.setWidth(80);
			Button7.setIcon("./icon/start.png");
			Button7.setDisabled(true);
			Button7.setVisible(true);
			Button7.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
					eventoBotonVoBo();
				}

			});
			getFilterButtonLayout().addMember(Button7);

			Button8= new IButton();
			Button8.setTitle("Autorizado");
			Button8.setWidth(120);
			Button8.setIcon("./icon/start.png");
			Button8.setDisabled(true);
			Button8.setVisible(false);
			Button8.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
					eventoBotonAprobado();
				}

			});
			getFilterButtonLayout().addMember(Button8);

			Button9= new IButton();
			Button9.setTitle("Rechazado");
			Button9.setWidth(170);
			Button9.setIcon("./icon/run.png");
			Button9.setDisabled(true);
			Button9.setVisible(false);
			Button9.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
					eventoBotonRechazar();
				}

			});
			getFilterButtonLayout().addMember(Button9);

			Button10= new IButton();
			Button10.setTitle("Pendiente");
			Button10.setWidth(120);
			Button10.setIcon("./icon/run.png");
			Button10.setDisabled(true);
			Button10.setVisible(false);
			Button10.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
					eventoBotonPendiente();
				}

			});
			getFilterButtonLayout().addMember(Button10);

			Button11= new IButton();
			Button11.setTitle("Autorizado");
			Button11.setWidth(120);
			Button11.setIcon("./icon/start.png");
			Button11.setDisabled(true);
			Button11.setVisible(false);
			Button11.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
					eventoBotonAutorizar();
				}

			});
			getFilterButtonLayout().addMember(Button11);

			// null_estado_general, selection and ds are assigned only in generarFilterItems, so
			// that method must already have run when init reaches this branch. The filter then
			// starts with state "0" alone instead of all four codes, and the picker shows the
			// client-only state list.
			null_estado_general.setValue("0");
			selection.setValue("0");
			selection.setOptionDataSource(ds);
			selection.setValueField("id");
			selection.setDisplayField("nombre");
		}

		else {
			Button7= new IButton();
			Button7.setTitle("VoBo");
			Button7.setWidth(80);
			Button7.setIcon("./icon/start.png");
			Button7.setDisabled(true);
			Button7.setVisible(false);
			Button7.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
					eventoBotonVoBo();
				}

			});
			getFilterButtonLayout().addMember(Button7);

			Button8= new IButton();
			Button8.setTitle("Aprobado");
			Button8.setWidth(120);
			Button8.setIcon("./icon/start.png");
			Button8.setDisabled(true);
			Button8.setVisible(false);
			Button8.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
					eventoBotonAprobado();
				}

			});
			getFilterButtonLayout().addMember(Button8);

			Button9= new IButton();
			Button9.setTitle("Rechazado");
			Button9.setWidth(120);
			Button9.setIcon("./icon/run.png");
			Button9.setDisabled(true);
			Button9.setVisible(false);
			Button9.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
					eventoBotonRechazar();
				}

			});
			getFilterButtonLayout().addMember(Button9);

			Button10= new IButton();
			Button10.setTitle("Pendiente");
			Button10.setWidth(170);
			Button10.setIcon("./icon/run.png");
			Button10.setDisabled(true);
			Button10.setVisible(false);
			Button10.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
					eventoBotonPendiente();
				}

			});
			getFilterButtonLayout().addMember(Button10);

			Button11= new IButton();
			Button11.setTitle("Autorizado");
			Button11.setWidth(120);
			Button11.setIcon("./icon/start.png");
			Button11.setDisabled(true);
			Button11.setVisible(false);
			Button11.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
					eventoBotonAutorizar();
				}

			});
			getFilterButtonLayout().addMember(Button11);
			// The picker is hidden, and null_estado_general keeps the all-states default set in
			// generarFilterItems.
			selection.setVisible(false);

		}
		// Starts disabled. cambiaSelectedRecord enables it for any selected row.
		Button12= new IButton();
		Button12.setVisible(true);
		Button12.setTitle("Ver Garantías");
		Button12.setWidth(120);
		Button12.setIcon("./icon/view.png");
		Button12.setDisabled(true);
		Button12.setVisible(true);
		Button12.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				eventoBoton12();
			}

		});
		getFilterButtonLayout().addMember(Button12);
	}

	/**
	 * VERSIONAMIENTO DEL ESTUDIO PREVIO
	 */
	protected void eventoBoton5() {
		// Creates a new version of the selected study. A modal asks for a required observation.
		// The accept handler then copies the row into a new record and sends it to
		// GeneraVersionDS, but only when SeleccionEPDS finds no selection record for the study.
		WinModal win= new WinModal();
		WinModalAcciones acc= new WinModalAcciones() {
			DynamicForm dyn;

			private TextAreaItem observaciones;

			public void postDraw() {
			}

			public boolean permiteCancelar() {
				return true;
			}

			public void eventoCancelar() {
				win.getWindow().destroy();
			}

			public void eventoAceptar(WinModal winModal) {

				// Nothing is sent unless the required observation is filled in. If validation
				// fails, the modal stays open because destroy is only reached inside this branch.
				if (dyn.validate()) {
					Record record= EstudiosPreviosTR.this.getSelectedRecord();
					// Only the attributes listed below are copied, by name, into a new record. A
					// field added to the study must also be copied here to reach the new version.
					final Record clon= new Record();
					clon.setAttribute("id_estudios_previos",
						record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
					clon.setAttribute("no_proceso",
						record.getAttribute(EstudiosPreviosDS.Fields.no_proceso.toString()));

					clon.setAttribute("responsable",
						record.getAttribute(EstudiosPreviosDS.Fields.responsable.toString()));
					clon.setAttribute("id_abogado",
						record.getAttribute(EstudiosPreviosDS.Fields.id_abogado.toString()));
					clon.setAttribute("fecha_creacion", record
						.getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_creacion.toString()));
					clon.setAttribute("id_modalidad_sel",
						record.getAttribute(EstudiosPreviosDS.Fields.id_modalidad_sel.toString()));
					clon.setAttribute("estado", record.getAttribute(EstudiosPreviosDS.Fields.estado.toString()));
					clon.setAttribute("estado_general",
						record.getAttribute(EstudiosPreviosDS.Fields.estado_general.toString()));
					clon.setAttribute("estado_ep_general", record.getAttribute(EstudiosPreviosDS.Fields.estado_ep_general
						.toString()));
					clon.setAttribute("activo", record.getAttribute(EstudiosPreviosDS.Fields.activo.toString()));
					clon.setAttribute("fecha_anu", record.getAttributeAsDate(EstudiosPreviosDS.Fields.fecha_anu
						.toString()));
					clon.setAttribute("motivo_anu",
						record.getAttribute(EstudiosPreviosDS.Fields.motivo_anu.toString()));
					clon.setAttribute("id_cen_op", record.getAttribute(EstudiosPreviosDS.Fields.id_cen_op.toString()));
					clon.setAttribute("id_anhos", record.getAttribute(EstudiosPreviosDS.Fields.id_anhos.toString()));
					clon.setAttribute("id_area", record.getAttribute(EstudiosPreviosDS.Fields.id_area.toString()));
					clon.setAttribute("valor", record.getAttribute(EstudiosPreviosDS.Fields.valor.toString()));
					clon.setAttribute("id_supervisor",
						record.getAttribute(EstudiosPreviosDS.Fields.id_supervisor.toString()));
					// The entity replacements run in order, and "&amp;" is turned into "&" first.
					// So "a &amp;lt; b" becomes "a &lt; b" and then "a < b". Moving the "&amp;"
					// step later changes the result for doubly escaped text. The description
					// attribute must be present, because replace is called on it directly.
					clon.setAttribute(
						"descripcion",
						record.getAttribute(EstudiosPreviosDS.Fields.descripcion.toString()).replace("&amp;", "&")
							.replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'")
							.replace("&quot;", "\"").replace("&amp;amp;amp;quot;", ",")
							.replace("&amp;amp;amp;nbsp;", "  ").replace("&amp;nbsp;", "  ")
							.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "")
							.replace("margin: 0cm -18.8pt 0.0001pt -21.3pt;", "").replace("&amp;amp;nbsp;", "  ")
							.replace("&amp;amp;amp;amp;amp;nbsp;", "  "));

					// The versionamiento flag and the observation travel with the copy to
					// GeneraVersionDS. The observation is stored under its item name.
					clon.setAttribute("versionamiento", "true");
					if (observaciones.getValueAsString() != null)
						clon.setAttribute(observaciones.getName(), observaciones.getValueAsString());

					// parseInt on the version attribute throws if the row lacks a numeric version.
					nuevaversion= Integer.parseInt(record.getAttribute(EstudiosPreviosDS.Fields.version.toString()));
					Criteria cri= new Criteria();
					cri.addCriteria("id_estudios_previos",
						record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));

					// The version may only advance while no selection record exists for this
					// study. The lookup is asynchronous, and everything after it runs in the
					// callback.
					SeleccionEPDS.getInstance().fetchData(cri, new DSCallback() {

						public void execute(DSResponse response, Object rawData, DSRequest request) {
							if (response.getData().length == 0) {

								// Only versioning from version 0 triggers the SendMailDS fetch,
								// which uses the same study-id criteria. Version "0" sends the
								// mail request and the copy goes out as "1". Version "4" sends no
								// mail and the copy goes out as "5".
								if (nuevaversion == 0)
									SendMailDS.getInstance().fetchData(cri);
								nuevaversion= nuevaversion + 1;
								clon.setAttribute("version", nuevaversion + "");
								GeneraVersionDS.getInstance().addData(clon, new DSCallback() {

									public void execute(DSResponse response, Object rawData, DSRequest request) {
										if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
											eventoFiltrarTransaction();
										}
										else {
											// On failure, the first returned record is expected to
											// carry a "mensaje" attribute, which is shown in a
											// dialog.
											Record[] record= response.getData();
											SC.say(record[0].getAttributeAsString("mensaje"));
										}
									}
								});

							}
							else
								SC.say("No es posible generar nueva version ya que el estudio previo ya cuenta con registro de seleccion");

						}
					});
					// The modal closes as soon as the lookup is issued, before any response
					// arrives. Outcomes are reported by dialogs or by the refreshed grid.
					win.getWindow().destroy();
				}

			}

			public String defineTituloWinModal() {
				return "Generar Nueva Versión";
			}

			// dyn and observaciones are assigned only here, and eventoAceptar reads both. The body
			// must therefore be built before accept runs.
			public Canvas defineCuerpoWinModal() {

				observaciones= new TextAreaItem("observacion_version", "Observaciones");
				observaciones.setLength(4000);
				observaciones.setWidth(600);
				observaciones.setColSpan(4);
				observaciones.setRequired(true);
				dyn= new DynamicForm();
				dyn.setNumCols(4);
				dyn.setFields(observaciones);

				return dyn;
			}
		};

		win.setWinModalAcciones(acc);
		win.setWidth(800);
		win.setHeight(350);
		win.setEspacioTop("5%");
		win.iniciarWinModal();
	}

	/**
	 * Runs the parent's new-record handling first. For entidad_cliente 2 it then presets the
	 * responsable on the shared data source instance to the user's id_username property.
	 */
	@Override
	protected void eventoBoton1() {

		super.eventoBoton1();
		int aplica_emp= Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente")
			.getValue());
		if (aplica_emp == 2) {
			String valor= AppPropertiesHolder.getInstance().getProperty("id_username");
			EstudiosPreviosDS.getInstance().setResponsable(valor);
		}

	}

	/**
	 * Creates and registers a new detail child on each click. It sets the action and the selected
	 * row before invocarHijo, so the child starts with both.
	 */
	@Override
	protected void eventoBoton2() {
		detallesEstudiosPrevios= new DetalleEstudiosPreviosTR();
		addTransaction(detallesEstudiosPrevios);

		setAccionItem(ConstanteItem.INICIALIZAR);
		setRecordItem(getSelectedRecord());
		invocarHijo(detallesEstudiosPrevios);

	}

	/**
	 * GENERA EL PDF DEL ESTUDIO PREVIO
	 */

	protected void eventoBoton6() {

		// A row must be selected. serviceHtml_url must end with a separator, because the path is
		// appended directly: a base B gives B + "co_pdf_ep/pdf?id_estudios_previos=15". With no
		// study id the URL has no query string. The result opens in a new browser window.
		Record record= getSelectedRecord();
		String url= AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()
			+ "co_pdf_ep/pdf";
		if (record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()) != null)
			url= url + "?id_estudios_previos="
				+ record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString());
		com.smartgwt.client.widgets.HTMLPane htmlPane= new com.smartgwt.client.widgets.HTMLPane();
		htmlPane.setWidth(802);

		htmlPane.setHeight(450);
		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(com.smartgwt.client.types.ContentsType.PAGE);
		htmlPane.setContentsURL(url);

		Window.open(url, "", "");
	}

	/**
	 * Same flow as eventoBoton6, but for the draft endpoint "co_pdf_ep/pdf_borrador".
	 */
	protected void eventoBoton3() {

		Record record= getSelectedRecord();
		String url= AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()
			+ "co_pdf_ep/pdf_borrador";
		if (record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()) != null)
			url= url + "?id_estudios_previos="
				+ record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString());
		com.smartgwt.client.widgets.HTMLPane htmlPane= new com.smartgwt.client.widgets.HTMLPane();
		htmlPane.setWidth(802);

		htmlPane.setHeight(450);
		htmlPane.setCanDragReposition(true);
		htmlPane.setCanDragResize(true);
		htmlPane.setContentsType(com.smartgwt.client.types.ContentsType.PAGE);
		htmlPane.setContentsURL(url);

		Window.open(url, "", "");
	}

	/**
	 * Button states depend on the selected row. With no row, buttons 2, 3, 5, 6 and 7 are disabled
	 * and the rest keep their last state. If estado is false, only 3 and 12 are enabled. If estado
	 * is true but activo is false, 3, 6 and 12 are enabled. If both are true, 2, 3, 5 and 12 are
	 * enabled, and then buttons 6 and 2 are set again asynchronously.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// The edit layout is closed first. The row is then stored in record for eventoBoton12,
		// including null when nothing is selected.
		hideEditLayout(null);
		record= listGridRecord;
		if (listGridRecord == null) {
			getButton2().disable();
			getButton3().disable();
			getButton5().disable();
			Button6.disable();
			Button7.disable();
		}
		else {

			// estado_ep_general must be present, because equals is called on it. Only "0" enables
			// VoBo.
			if (getSelectedRecord().getAttributeAsBoolean(EstudiosPreviosDS.Fields.estado.toString())) {
				if (getSelectedRecord().getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
					.equals("0"))
					Button7.enable();
				else
					Button7.disable();
				if (getSelectedRecord().getAttributeAsBoolean(EstudiosPreviosDS.Fields.activo.toString())) {
					getButton2().enable();
					getButton3().enable();
					getButton5().enable();
					Button12.enable();

					Criteria c= new Criteria();
					c.addCriteria("id_estudios_previos", getSelectedRecord()
						.getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
					// The signature lookup runs only when ApruebaEPDS returns rows. With no rows,
					// button 6 is disabled and button 2 keeps the enabled state set just above.
					// With approval rows but no signature rows, button 6 ends up disabled as well.
					ApruebaEPDS.getInstance().fetchData(c, new DSCallback() {

						public void execute(DSResponse response, Object rawData, DSRequest request) {
							if (response.getData().length == 0)
								Button6.disable();
							else {
								Criteria cri= new Criteria();
								// These callbacks call getSelectedRecord when the response
								// arrives. They act on whichever row is selected at that moment,
								// which may differ from the row that started the lookups.
								cri.addCriteria("id_estudios_previos", getSelectedRecord()
									.getAttributeAsString(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
								FirmaEPDS.getInstance().fetchData(cri, new DSCallback() {

									public void execute(DSResponse response, Object rawData, DSRequest request) {
										if (response.getData().length == 0)
											Button6.disable();
										else
											Button6.enable();
									}

								});
								// Button 2 is then kept only for the study's lawyer or support
								// user, and for entidad_cliente 2, 3 or 8 also its responsible
								// person. num_doc_abogado and num_doc_resp are compared with the
								// user's nitocc property, and id_soporte with id_username,
								// ignoring case. Each compared attribute must be present. For
								// example, a user whose nitocc equals only num_doc_resp keeps
								// button 2 with entidad_cliente 3 but loses it with 1.
								int aplica_emp= Integer.parseInt(AppPropertiesHolder.getInstance()
									.getPropiedadAplicacion("entidad_cliente").getValue());
								String id_username= AppPropertiesHolder.getInstance().getProperty("id_username")
									.toString();
								String nitocc= AppPropertiesHolder.getInstance().getProperty("nitocc").toString();

								if (aplica_emp == 2 || aplica_emp == 3 || aplica_emp == 8) {

									if (getSelectedRecord().getAttributeAsString(
										EstudiosPreviosDS.Fields.num_doc_abogado.toString()).equalsIgnoreCase(nitocc)
										|| getSelectedRecord()
											.getAttributeAsString(EstudiosPreviosDS.Fields.id_soporte.toString())
											.equalsIgnoreCase(id_username)
										|| getSelectedRecord().getAttributeAsString(
											EstudiosPreviosDS.Fields.num_doc_resp.toString()).equalsIgnoreCase(nitocc))
										getButton2().enable();
									else
										getButton2().disable();
								}

								else if (getSelectedRecord()
									.getAttributeAsString(EstudiosPreviosDS.Fields.num_doc_abogado.toString())
									.equalsIgnoreCase(nitocc)
									|| getSelectedRecord()
										.getAttributeAsString(EstudiosPreviosDS.Fields.id_soporte.toString())
										.equalsIgnoreCase(id_username))
									getButton2().enable();
								else
									getButton2().disable();

							}

						}
					});

				}
				else {

					// Inactive study: editing and versioning are blocked, while the draft, the
					// final PDF and the guarantees stay available.
					getButton2().disable();
					getButton5().disable();
					getButton3().enable();
					Button6.enable();
					Button12.enable();

				}
			}
			else {
				getButton2().disable();
				getButton5().disable();
				getButton3().enable();
				Button6.disable();
				Button7.disable();
				Button12.enable();
			}

		}
	}

	/**
	 * Builds the filter items and the state option list. It also assigns the fields that init
	 * reads for entidad_cliente 2.
	 */
	protected FormItem[] generarFilterItems() {
		id_anhos= new CcAnho();
		id_anhos.setTitle("Vigencia");
		id_anhos.setRequired(true);
		id_anhos.setKeyPressFilter("[]");
		id_anhos.setColSpan(4);

		final CcModalidadSeleccion consultamodalidad= new CcModalidadSeleccion();

		fecha_ini= new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
		fecha_fin= new CcDateItem("fecha_fin", "Fecha Creación Hasta", false, true);
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		// Changing the year keeps each date's month and day and swaps in the new year. It builds
		// "year-month-day" from DateToolSH.getMonth and getDay and passes the string through
		// invertFormat.
		id_anhos.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {
				String year= id_anhos.getValueAsString();
				fecha_ini.setValue(DateToolSH.invertFormat(year + "-"
					+ DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-"
					+ DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year + "-"
					+ DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-"
					+ DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});
		fecha_ini.updateFirstDay();
		// If the start date becomes later than the end date, a confirm dialog appears. Its
		// callback sets the start to the end date whatever the answer, since the Boolean is
		// ignored. The end-date handler below mirrors this when the end falls before the start.
		// Both checks are skipped when either date is empty.
		fecha_ini.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {
				if (fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate() != null
					&& fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(),
						"Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {

							public void execute(Boolean value) {
								fecha_ini.setValue(fecha_fin.getValueAsDate());
								fecha_ini.focusInItem();
							}
						});
				}
			}
		});
		fecha_fin.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {
				if (fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate() != null
					&& fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(),
						"La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(),
						new BooleanCallback() {

							public void execute(Boolean value) {
								fecha_fin.setValue(fecha_ini.getValueAsDate());
								fecha_fin.focusInItem();
							}
						});
				}

			}

		});

		final CcMaeTer responsable= new CcMaeTer();
		responsable.setTitle("Responsable");

		CcAbogado abogado= new CcAbogado();

		final CcTextItem noProceso= new CcTextItem("no_proceso", "No Proceso");
		noProceso.setOnClickClear(true);

		final CcTextItem noVersion= new CcTextItem("version", "Versión");
		noVersion.setOnClickClear(true);
		noVersion.setKeyPressFilter("[0-9]");
		noVersion.setTextAlign(Alignment.CENTER);
		noVersion.setWidth(100);

		final CcTipoProceso tippro= new CcTipoProceso();
		// A click clears the modality. A change clears it, filters the modality list by the chosen
		// process type and refetches it, so a modality from the previous type does not linger.
		tippro.addClickHandler(new com.smartgwt.client.widgets.form.fields.events.ClickHandler() {

			public void onClick(com.smartgwt.client.widgets.form.fields.events.ClickEvent event) {
				consultamodalidad.clearValue();

			}
		});
		tippro.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {
				consultamodalidad.clearValue();
				consultamodalidad.addAttributeFilter("id_tipo_proceso", tippro.getValueAsString());
				consultamodalidad.fetchData();
			}
		});

		// Hidden filter item carrying the selected states as a comma-separated list
		null_estado_general= new CcTextItem("id_estado_ep_general", "null_estado_general");
		null_estado_general.setVisible(false);

		// Arrays.toString gives "[0, 1, 2, 3]". Stripping the brackets leaves "0, 1, 2, 3", the
		// all-states default.
		estados= new String[] {"0", "1", "2", "3"};
		null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));
		ds= new DataSource();
		DataSourceIntegerField pkField= new DataSourceIntegerField("id");
		pkField.setPrimaryKey(true);

		DataSourceTextField labelField= new DataSourceTextField("nombre");

		ds.setFields(new DataSourceField[] {pkField, labelField});
		ds.setClientOnly(true);
		// Only states whose id appears in estados become options. Shrinking estados removes states
		// from the picker as well as from the default.
		for (Estados est : Estados.values()) {

			if (Arrays.asList(estados).contains(est.getid())) {

				Record rec= new Record();
				rec.setAttribute("id", est.getid());
				rec.setAttribute("nombre", est.getNombre());
				ds.addData(rec);
			}
		}

		selection= new SelectItem("select_estado_general", "Estado EP General");
		selection.setMultiple(true);
		selection.setMultipleAppearance(MultipleAppearance.PICKLIST);

		// The picker's value string replaces the hidden item's value. An empty string, from
		// clearing the picker, restores the all-states list, so a cleared picker filters by every
		// state.
		selection.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {

				null_estado_general.clearValue();
				null_estado_general.setValue(selection.getValueAsString());
				if ("".equals(null_estado_general.getValueAsString()))
					null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));

			}
		});

		id_estudios_previos= new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),
			"No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		FormItem[] array= {id_anhos, tippro, consultamodalidad, fecha_ini, fecha_fin, responsable, abogado, noProceso,
			noVersion, selection, null_estado_general, id_estudios_previos};
		return array;
	}

	/**
	 * Returns the two date items created in generarFilterItems. Before that method runs, both
	 * entries are null.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array= {fecha_ini, fecha_fin};
		return array;
	}

	/**
	 * Report service name this screen gives to the parent class.
	 */
	@Override
	protected String defineServicioJasper() {
		return "inf_reg_estudio_previo";
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		// The array holds exactly 19 names, one per assignment below. Adding a column needs a
		// larger array, or the extra assignment throws ArrayIndexOutOfBoundsException.
		int i= 0;
		String[] listFields= new String[19];
		listFields[i++]= EstudiosPreviosDS.Fields.no_estudios_previos.toString();
		listFields[i++]= EstudiosPreviosDS.Fields.modalidad.toString();
		listFields[i++]= EstudiosPreviosDS.Fields.descripcion_modal.toString();
		listFields[i++]= EstudiosPreviosDS.Fields.descripcion.toString();
		listFields[i++]= EstudiosPreviosDS.Fields.id_anhos.toString();
		listFields[i++]= EstudiosPreviosDS.Fields.estado_ep_general.toString();// estado_ep_general
		listFields[i++]= EstudiosPreviosDS.Fields.no_proceso.toString();// no_proceso
		listFields[i++]= EstudiosPreviosDS.Fields.descripcion_area.toString();// area
		listFields[i++]= EstudiosPreviosDS.Fields.valor.toString();// valor
		listFields[i++]= EstudiosPreviosDS.Fields.fecha_creacion.toString();// fecha_creacion
		listFields[i++]= EstudiosPreviosDS.Fields.razon_soc_resp.toString();// responsable
		listFields[i++]= EstudiosPreviosDS.Fields.razon_soc_abogado.toString();// abogado
		listFields[i++]= EstudiosPreviosDS.Fields.razon_soc_sup.toString(); // supervisor
		listFields[i++]= EstudiosPreviosDS.Fields.estado.toString();// estado
		listFields[i++]= EstudiosPreviosDS.Fields.activo.toString();// activo
		listFields[i++]= EstudiosPreviosDS.Fields.version.toString();// version
		listFields[i++]= EstudiosPreviosDS.Fields.fecha_version.toString();// fecha_version
		listFields[i++]= EstudiosPreviosDS.Fields.usuario_version.toString();// usuario_version
		listFields[i++]= EstudiosPreviosDS.Fields.fuente_financiamiento_proy.toString();
		// fields[5] is taken to be estado_ep_general, the sixth name in listFields. The returned
		// fields must keep the requested order, and inserting a name before it shifts the index.
		ListGridField[] fields= EstudiosPreviosDS.getInstance().getDefineListGridFields(listFields);
		int aplica_emp= Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente")
			.getValue());
		// The state column is visible only when entidad_cliente is 2.
		if (aplica_emp == 2)
			fields[5].setHidden(false);
		else
			fields[5].setHidden(true);

		fields[5].setCellFormatter(new CellFormatter() {

			// Maps the row's estado_ep_general code, not the cell value, to the names used by
			// Estados, so "2" shows "Autorizado". Any other code shows an empty cell. The
			// attribute must be present, because equalsIgnoreCase is called on it.
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

				if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
					.equalsIgnoreCase("1"))
					return "VoBo ";
				else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
					.equalsIgnoreCase("2"))
					return "Autorizado";
				else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
					.equalsIgnoreCase("3"))
					return "Rechazado";
				else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
					.equalsIgnoreCase("0"))
					return "Pendiente";
				else
					return "";

			}
		});

		adminGrid= new ListGridSH() {
		};
		// The grid does not fetch on its own, so its rows come from explicit filter fetches. Pages
		// hold 100 rows.
		adminGrid.setAutoFetchData(false);
		adminGrid.setAdminFields(fields);

		adminGrid.getListGrid().setDataPageSize(100);

		adminGrid.setTituloGrilla("Estudios Previos");

		return adminGrid;
	}

	/**
	 * Sets estado_ep_general to "3" (RECHAZADO) and bandera_editar to "3" on the selected record,
	 * then sends it with updateData. A failure opens the error window. Success shows a message and
	 * refilters, so the grid shows the new state.
	 */
	protected void eventoBotonRechazar() {
		Record rec= getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(
			EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString(), "3");
		rec.setAttribute("bandera_editar", "3");
		EstudiosPreviosDS.getInstance().updateData(rec, new DSCallback() {

			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					WinModalError.mostrarMensaje(response, rawData, request);
				}
				else {
					AlertMessagePanel.getInstance().successfulMessage("Rechazado Exitoso");
					eventoFiltrarTransaction();
				}

			}
		});
	}

	/**
	 * Same update flow with code "2" (AUTORIZADO). fecha_aprobado is stamped with the client's
	 * current time.
	 */
	protected void eventoBotonAprobado() {
		Record rec= getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(
			EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString(), "2");
		rec.setAttribute(EstudiosPreviosDS.Fields.fecha_aprobado.toString(), new Date());
		rec.setAttribute("bandera_editar", "3");
		EstudiosPreviosDS.getInstance().updateData(rec, new DSCallback() {

			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					WinModalError.mostrarMensaje(response, rawData, request);
				}
				else {
					AlertMessagePanel.getInstance().successfulMessage("Aprobado Exitoso");
					eventoFiltrarTransaction();
				}

			}
		});
	}

	/**
	 * Same update flow with code "1" (VOBO). fec_est_ep_gen_vob is stamped with the client's
	 * current time, and autorizo is sent as 0.
	 */
	protected void eventoBotonVoBo() {
		final Record rec= getSelectedRecord();

		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(
			EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString(), "1");
		rec.setAttribute(EstudiosPreviosDS.Fields.fec_est_ep_gen_vob.toString(), new Date());
		rec.setAttribute("bandera_editar", "3");
		rec.setAttribute("autorizo", 0);

		EstudiosPreviosDS.getInstance().updateData(rec, new DSCallback() {

			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					WinModalError.mostrarMensaje(response, rawData, request);
				}
				else {
					AlertMessagePanel.getInstance().successfulMessage("VoBo Exitoso");
					eventoFiltrarTransaction();
				}

			}
		});
	}

	/**
	 * Same update flow with code "0" (PENDIENTE), which returns the study to the first state.
	 */
	protected void eventoBotonPendiente() {
		Record rec= getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(
			EstudiosPreviosDS.Fields.id_estudios_previos.toString()));
		rec.setAttribute(EstudiosPreviosDS.Fields.estado_ep_general.toString(), "0");
		rec.setAttribute("bandera_editar", "3");
		EstudiosPreviosDS.getInstance().updateData(rec, new DSCallback() {

			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					WinModalError.mostrarMensaje(response, rawData, request);
				}
				else {
					AlertMessagePanel.getInstance().successfulMessage("Pendiente Exitoso");
					eventoFiltrarTransaction();
				}

			}
		});

	}

	/**
	 * Unlike the other state handlers, this writes "4" to estado_general rather than
	 * estado_ep_general, so the review-state code is left as it was. The value 4 has no entry in
	 * Estados.
	 */
	protected void eventoBotonAutorizar() {
		Record rec= getSelectedRecord();
		rec.setAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), getSelectedRecord().getAttribute(
			EstudiosPreviosDS.Fields.id_estudios_previos.toString()));

		rec.setAttribute(EstudiosPreviosDS.Fields.estado_general.toString(), "4");

		rec.setAttribute("bandera_editar", "3");
		EstudiosPreviosDS.getInstance().updateData(rec, new DSCallback() {

			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					WinModalError.mostrarMensaje(response, rawData, request);
				}
				else {
					AlertMessagePanel.getInstance().successfulMessage("Autorizado Exitoso");
					eventoFiltrarTransaction();
				}

			}
		});
	}

	/**
	 * Delegates to the parent. The state handlers and the versioning callback call it to reload
	 * the grid after a successful save.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();

	}

	/**
	 * Uses the row stored by cambiaSelectedRecord and the child created in the constructor. The
	 * record and the action are set before invocarHijo.
	 */
	protected void eventoBoton12() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleGarantiasTR);

	}

}

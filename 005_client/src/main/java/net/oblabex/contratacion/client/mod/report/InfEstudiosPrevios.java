/*
 * Builds a filter screen over EstudiosPreviosDS with the base class's filter, PDF and Excel
 * actions plus two extra buttons. The filter items are created in generarFilterItems, which must
 * already have run when inicializar dereferences them; the fields then hold the user's choices.
 * Button 1 turns those choices into a parameter record for a summarised XLS Jasper report. Button
 * 2 opens a modal listing the stored versions of the selected record, and each row has a button
 * that opens that version's draft PDF in the browser.
 */
package net.oblabex.contratacion.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.types.DragDataAction;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.SortDirection;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.contratacion.client.ds.report.VersionesEpDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class InfEstudiosPrevios extends FiltroGeneralTR {

	/**
	 * Used both as the screen title and as the default value of the hidden nombre_reporte item.
	 */
	private String titulo = "Informe de Estudios Previos";

	private CcTextItem nombre_reporte;
	
	private ListGridSH adminGrid;
	
	/**
	 * Filter items created by generarFilterItems and read by eventoBoton1 for their current
	 * values.
	 */
	CcAnho anho;
	CcAbogado abogado;
	CcArea area;
	CcModalidadSeleccion modalidad;
	CcTextItem no_proceso;
	CcMaeTer responsable;
	CcMaeTer supervisor;
	
	public InfEstudiosPrevios() {
		super(EstudiosPreviosDS.getInstance());
		// inicializar dereferences the filter items, which are only assigned in
		// generarFilterItems, so that method must have been called inside the superclass
		// constructor.
		inicializar();
	}

	private void inicializar() {
		// Buttons 3 and 4 stay hidden; button 2 is hidden here and shown again below once it is
		// set up as the versions button.
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFiltrarButton().setVisible(true);
		getPdfButton().setVisible(true);
		getExcelButton().setVisible(true);
		getPdfButton().enable();
		getExcelButton().enable();
		
		abogado.setOnClickClear(true);
		
		getButton2().setTitle("Ver Versiones");
		getButton2().setWidth(150);
		getButton2().setIcon("./icon/view.png");
		getButton2().setVisible(true);
		getButton2().enable();
		
		getButton1().setTitle("Excel Resumido");
		getButton1().setWidth(150);
		getButton1().setIcon("./buttons/xls.png");
		getButton1().setVisible(true);
		getButton1().enable();
		
		
		responsable.setOnClickClear(true);
		supervisor.setOnClickClear(true);

		// The report name item stays hidden and only carries the title as its value. Its default
		// is set again here because generarFilterItems runs from the superclass constructor,
		// before this class's field initialiser has assigned titulo, so titulo was still null
		// there.
		nombre_reporte.setVisible(false);
		nombre_reporte.setDefaultValue(titulo);

		setTitulo(titulo);
	}
	
	/**
	 * No per-selection work is needed; eventoBoton2 reads the selection itself through
	 * getSelectedRecord.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);		
		
		anho = new CcAnho();
		abogado = new CcAbogado();
		area = new CcArea();
		modalidad = new CcModalidadSeleccion();
		no_proceso = new CcTextItem("no_proceso","No Proceso");
		responsable = new CcMaeTer();
		responsable.setTitle("Responsable");
		// Both people lookups are CcMaeTer items; their distinct names id_mae_ter and
		// id_supervisor keep their values apart and match the keys eventoBoton1 sends.
		responsable.setName("id_mae_ter");

		supervisor = new CcMaeTer();
		supervisor.setTitle("Supervisor");
		supervisor.setName("id_supervisor");
		
		FormItem[] array = { nombre_reporte, anho, abogado, area, modalidad, no_proceso, responsable, supervisor };

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Null, since this screen has no date-range items.
		return null;
	}
	

	@Override
	protected String defineServicioJasper() {
		return EstudiosPreviosDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void eventoBoton3() {
		
	}
	
	@Override
	protected void eventoBoton1() {
		// The year is always copied, even when empty. Every other item is added only when it has a
		// value, so an empty item leaves its key out rather than sending null.
		Record rec = new Record();
		
		rec.setAttribute("id_anhos", anho.getValueAsString());
		
		if(abogado.getValueAsString()!=null){
			rec.setAttribute("id_abogado", abogado.getValueAsString());
		}
		if(area.getValueAsString()!=null){
			rec.setAttribute("id_area", area.getValueAsString());
		}
		if(modalidad.getValueAsString()!=null){
			// The modality is sent as an Integer, so a value that is not numeric makes
			// Integer.valueOf throw NumberFormatException.
			rec.setAttribute("id_modalidad_sel", Integer.valueOf(modalidad.getValueAsString()));
		}
		if(no_proceso.getValueAsString()!=null){
			rec.setAttribute("no_proceso", no_proceso.getValueAsString());
		}
		if(responsable.getValueAsString()!=null){
			rec.setAttribute("id_mae_ter", responsable.getValueAsString());
		}
		if(supervisor.getValueAsString()!=null){
			rec.setAttribute("id_supervisor", supervisor.getValueAsString());
		}
		
		// Runs the report named inf_estudios_previos_resum in XLS format. It does not use the
		// service name returned by defineServicioJasper.
		jasperService(ConsultaGenerica.FormatJasper.XLS, "inf_estudios_previos_resum" , rec);
	}
	
	@Override
	protected void eventoBoton2() {
		// With no selected row there is no study to list versions for, so the button does nothing.
		final Record record = getSelectedRecord();
		if (record == null) {
			return;
		}

		final WinModal win = new WinModal();

		// Callbacks for the modal: accept and cancel both just destroy the window, and
		// defineCuerpoWinModal supplies the grid shown inside it.
		WinModalAcciones acc = new WinModalAcciones() {
			ListGridSH versionesList;

			@Override
			public void postDraw() {

			}

			@Override
			public boolean permiteCancelar() {
				return true;
			}

			@Override
			public void eventoCancelar() {
				win.getWindow().destroy();
			}

			@Override
			public void eventoAceptar(WinModal winModal) {
				win.getWindow().destroy();
			}

			@Override
			public String defineTituloWinModal() {
				return "Versiones Estudio Previo";
			}

			@Override
			public Canvas defineCuerpoWinModal() {
				// Columnas de la grilla de versiones
				format = new CellFormat();
				ListGridField fields[];
				int i = 0;
				// The array holds seven columns and i advances after each one, so adding a column
				// means raising this size too.
				fields = new ListGridField[7];

				fields[i] = new ListGridField("version", "Version", 60);
				fields[i].setAlign(Alignment.CENTER);
				i++;

				fields[i] = new ListGridField("id_estudios_previos", "Id EP", 50);
				i++;

				fields[i] = new ListGridField("fecha_version", "Fecha Versión", 95);
				fields[i].setAlign(Alignment.CENTER);
				fields[i].setType(ListGridFieldType.DATE);
				i++;
				
				
				fields[i] = new ListGridField("nombre_tercero_ver", "Responsable", 120);
				fields[i].setAlign(Alignment.LEFT);
				i++;

				fields[i] = new ListGridField("modalidad", "Modalidad");
				fields[i].setAlign(Alignment.CENTER);
				i++;

				fields[i] = new ListGridField("valor", "Valor Total", 115);
				fields[i].setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
				fields[i].setAlign(Alignment.RIGHT);
				i++;

				fields[i] = new ListGridField("estado", "Estado", 65);
				fields[i].setType(ListGridFieldType.BOOLEAN);
				i++;

				Criteria criteria = new Criteria();

				// Only versions of the selected study are fetched; for example, a selected row
				// with id_estudios_previos 42 gives the criteria id_estudios_previos=42.
				criteria.setAttribute("id_estudios_previos", record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()));

				versionesList = new ListGridSH();
				versionesList.setVisibleColJasperButtons(true);
				versionesList.setVisibleEXCEL(false);
				versionesList.setTituloColJasper("Reporte");

				// Gives each row's report button a click handler that opens that row's draft PDF.
				versionesList.setJasperConfiguration(new JasperRecordComponent() {

					@Override
					public void jasperRecordConfiguration(final ImgButton button, ConsultaGenerica.FormatJasper format,
							final Record record) {
						final Record finalRecord = record;
						button.addClickHandler(new ClickHandler() {
							public void onClick(ClickEvent event) {
								// The new record carries only the row's id, and that id is then
								// turned into the query string.
								Record record = new Record();
								record.setAttribute("id_estudios_previos",
										finalRecord.getAttribute("id_estudios_previos"));
								String whereClause = "";
								
								String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url")
										.getValue() + "co_pdf_ep" + "/pdf_borrador";
								// With an id of 42, the URL becomes the serviceHtml_url property
								// followed by co_pdf_ep/pdf_borrador?id_estudios_previos=42;
								// without an id, no query string is added.
								if (record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString()) != null) {
									whereClause = "id_estudios_previos="
											+ record.getAttribute(EstudiosPreviosDS.Fields.id_estudios_previos.toString());
									url = url + "?" + whereClause;
								}
								HTMLPane htmlPane = new HTMLPane();
								htmlPane.setWidth(802);
								htmlPane.setHeight(450);
								htmlPane.setCanDragReposition(true);
								htmlPane.setCanDragResize(true);

								// Set the contents with a URL
								htmlPane.setContentsType(ContentsType.PAGE);
								htmlPane.setContentsURL(url);
								Window.open(url, "", "");
							}
						});
					}

				});

				versionesList.getListGrid().setDataSource(VersionesEpDS.getInstance());
				versionesList.getListGrid().setHeight("200");
				versionesList.getListGrid().setWidth("800");
				versionesList.getListGrid().setTop("20");
				versionesList.getListGrid().setFields(fields);
				// Automatic fetching is off, so the grid loads only through the explicit fetchData
				// call with the study criteria.
				versionesList.getListGrid().setAutoFetchData(false);
				versionesList.getListGrid().setCanDrag(true);
				versionesList.getListGrid().setDragDataAction(DragDataAction.COPY);
				versionesList.getListGrid().fetchData(criteria);

				versionesList.getListGrid().setShowAllRecords(true);
				versionesList.getListGrid().setBodyOverflow(Overflow.VISIBLE);
				versionesList.getListGrid().setOverflow(Overflow.VISIBLE);

				versionesList.getListGrid().setSortDirection(SortDirection.DESCENDING);
				versionesList.getListGrid().setSortField(2);
				// This sort call comes after the default sort settings and orders the rows by
				// version, ascending.
				versionesList.getListGrid().sort("version", SortDirection.ASCENDING);

				return versionesList.getListGrid();
			}
		};

		win.setWinModalAcciones(acc);
		win.setWidth(850);
		win.setHeight(300);
		win.setEspacioTop("5%");
		win.setEspacioBottom("5%");
		win.iniciarWinModal();
		win.setVerBotones(false);
		win.verBotonCerrar(true);
	}
	
}

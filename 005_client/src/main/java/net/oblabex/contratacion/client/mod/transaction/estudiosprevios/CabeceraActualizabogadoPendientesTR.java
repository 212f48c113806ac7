/*
 * Lists prior studies that have no lawyer assigned and lets the user assign one lawyer to many of
 * them at once. Hidden filter items keep the list to active, open studies without a lawyer, and
 * the grid uses checkbox selection. The first button opens a modal form. On accept, it sends one
 * ActualizaAbogadoDS add per selected row and counts the responses in a shared counter. When the
 * last response arrives it filters again and returns to the parent, whose own list
 * eventoVolverTransaction then filters again.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.SelectionAppearance;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.contratacion.client.ds.transaction.ActualizaAbogadoDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosAbogadoDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraActualizabogadoPendientesTR extends FiltroGeneralTR {
	private ListGridRecord record;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	CcTipoProceso tippro;
	CcTextItem version;
	CcTextItem identifica;
	CcTextItem id_abogado_null;
	ListGridSH detalleList;

	public CabeceraActualizabogadoPendientesTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Estudios Previos pendientes de Abogado");
		getButton1().setTitle("Asignar Masiva de Abogados");
		getButton1().setWidth(200);
		getButton1().setDisabled(false);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		setVisibleVolverButton(true);
		// Needs fecha_ini to exist already, so generarFilterItems must have run before init.
		fecha_ini.updateYearFirstDay();
	}

	/**
	 * Left empty: changing the selected record triggers nothing here, and the selection is only
	 * read when the first button is pressed.
	 */
	protected void cambiaSelectedRecord(ListGridRecord record) {
	}

	protected FormItem[] generarFilterItems() {

		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true,
				true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Hasta", false,
				true);
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);

		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		// Only digits can be typed into the process number.
		no_proceso.setKeyPressFilter("[0-9]");
		no_proceso.setTextAlign(Alignment.CENTER);
		no_proceso.setWidth(150);
		
		BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue(true);
		
		BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue(true);
		
		// Both booleans are hidden and default to true, so these filter values are set without the
		// user seeing or changing them.
		estado.setVisible(false);
		activo.setVisible(false);

		version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(), "Versión");
		version.setKeyPressFilter("[0-9]");
		version.setTextAlign(Alignment.CENTER);
		version.setWidth(100);
		version.setOnClickClear(true);

		tippro = new CcTipoProceso();
		modalidad = new CcModalidadSeleccion();
		modalidad.addItemFiltro(tippro);
		// Clicking the process type clears both it and the modality, so a modality chosen for an
		// earlier type is not kept.
		tippro.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				tippro.clearValue();
				modalidad.clearValue();
			}
		});

		identifica = new CcTextItem(EstudiosPreviosDS.Fields.descripcion.toString(), "Identificación del objeto o Contratista");
		identifica.setWidth(300);
		identifica.setOnClickClear(true);
		
		// Filtro oculto: solo estudios sin abogado asignado
		id_abogado_null = new CcTextItem("id_abogado_null","id_abogado_null");
		// The value is the text NULL, not a Java null, so the hidden item always holds a value.
		id_abogado_null.setValue("NULL");
		id_abogado_null.setVisible(false);
		

		FormItem[] array = { fecha_ini, fecha_fin, tippro, modalidad, responsable, abogado, no_proceso, version, estado, activo, identifica, id_abogado_null };
		return array;
	}

	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		detalleList = new ListGridSH() {
		};
		detalleList.setTituloGrilla("Estudios Previos");
		// Columns come from EstudiosPreviosAbogadoDS, while the screen's data source is
		// EstudiosPreviosDS.
		detalleList.setAdminFields(EstudiosPreviosAbogadoDS.getInstance().getFieldsLabel());
		detalleList.getListGrid().setDataPageSize(500);
		detalleList.setAutoFetchData(true);
		detalleList.getListGrid().setShowAllRecords(true);
		// Simple selection with checkboxes lets each click toggle one row without clearing the
		// others. eventoBoton1 reads this selection.
		detalleList.getListGrid().setSelectionType(SelectionStyle.SIMPLE);
		detalleList.getListGrid().setSelectionAppearance(SelectionAppearance.CHECKBOX);
		
		return detalleList;
	}

	protected void eventoBoton1() {
		final WinModal win = new WinModal();
		WinModalAcciones acc = new WinModalAcciones() {
			DynamicForm dyn;
			CcAbogado abogado_nuevo;
			CcDateItem fecha_modificacion;
			TextAreaItem motivo_actualiza;

			public void postDraw() {
			}

			public boolean permiteCancelar() {
				return true;
			}

			public void eventoCancelar() {
				// Cancel only destroys the window and sends nothing.
				win.getWindow().destroy();
			}

			public void eventoAceptar(WinModal winModal) {

				// Validation covers the three required items, so no request goes out without a
				// lawyer, a date and a reason.
				if (dyn.validate()) {
					ListGrid list = detalleList.getListGrid();
					if (list.getSelection().length > 0) {						
						// A one-element array lets every callback decrement the same counter from
						// inside the anonymous class. With 3 selected rows it goes 3, 2, 1, 0, and
						// only the response that brings it to 0 filters and returns, whatever
						// order the responses arrive in.
						final int[] pendientes = { list.getSelection().length };
						for (ListGridRecord item : list.getSelection()) {
							Record recact = new Record();
							// Only the study id changes per row. The new lawyer, date and reason
							// are the same for every record sent.
							recact.setAttribute(ActualizaAbogadoDS.Fields.id_estudios_previos.toString(), item.getAttributeAsString(ActualizaAbogadoDS.Fields.id_estudios_previos.toString()));
							recact.setAttribute(ActualizaAbogadoDS.Fields.id_abogado_nuevo.toString(), abogado_nuevo.getValueAsString());
							recact.setAttribute(ActualizaAbogadoDS.Fields.fecha_modificacion.toString(), fecha_modificacion.getValueAsStringOblaBex());
							recact.setAttribute(ActualizaAbogadoDS.Fields.motivo_actualiza.toString(), motivo_actualiza.getValueAsString());
							ActualizaAbogadoDS.getInstance().addData(recact, new DSCallback() {
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									pendientes[0]--;
									if (pendientes[0] == 0) {
										eventoFiltrarTransaction();
										eventoVolverTransaction();
									}
								}
							});
						}
						// The window closes right after the requests are sent. The list is
						// filtered again once every response has arrived.
						win.getWindow().destroy();
					} else {
						// With no row selected, the window stays open and nothing is sent.
						SC.say("Debe seleccionar al menos un registro.");
					}
				}
			}

			public String defineTituloWinModal() {
				return "Asignar abogado";

			}

			public Canvas defineCuerpoWinModal() {

				abogado_nuevo = new CcAbogado();
				abogado_nuevo.setTitle("Asignar Abogado");
				abogado_nuevo.setName("id_abogado_nuevo");				
				abogado_nuevo.setRequired(true);

				fecha_modificacion = new CcDateItem(
						ActualizaAbogadoDS.Fields.fecha_modificacion.toString(),
						"Fecha Modificacion", false);
				fecha_modificacion.setColSpan(2);
				fecha_modificacion.setDisabled(true);
				// The date is required but disabled, so the user cannot edit it.
				fecha_modificacion.setRequired(true);

				motivo_actualiza = new TextAreaItem(
						ActualizaAbogadoDS.Fields.motivo_actualiza.toString(),
						"Motivo Actualizacion");
				
					
				motivo_actualiza.setWidth(300);
				motivo_actualiza.setHeight(150);
				
				motivo_actualiza.setRequired(true);

				dyn = new DynamicForm();
				dyn.setNumCols(4);
				dyn.setIsGroup(true);
				dyn.setGroupTitle("Filtro");
				dyn.setWidth("80%");
				dyn.setWrapItemTitles(false);
				dyn.setFields(new FormItem[] {
						abogado_nuevo, fecha_modificacion, motivo_actualiza });
				return dyn;

			}
		};

		win.setWinModalAcciones(acc);
		

		win.setWidth(500);
		win.setHeight(300);
		win.setEspacioTop("5%");
		win.setEspacioBottom("5%");

		win.iniciarWinModal();
		win.setVerBotones(true);
		win.verBotonCerrar(true);

	}
	@Override
	public void eventoVolverTransaction() {
		super.eventoVolverTransaction();
		// After the base return, the parent is filtered again so its list reflects the
		// assignments. This needs a parent to be set.
		getPadre().eventoFiltrarTransaction();
	}
}

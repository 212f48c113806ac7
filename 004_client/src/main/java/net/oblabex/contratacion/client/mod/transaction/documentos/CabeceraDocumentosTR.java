/*
 * Lists Estudios Previos records filtered by vigencia, creation-date range and process attributes,
 * and opens a document-detail editor for the chosen record. It is built on FiltroGeneralTR with
 * the EstudiosPreviosDS data source. init builds the child CeDetalleDocumentos and registers it
 * with addTransaction. Selecting a row enables Registrar Documentos, and eventoBoton1 passes that
 * row as the record item and invokes the child with INICIALIZAR. generarFilterItems builds the
 * filter form and wires change handlers that keep both dates inside the chosen year and in order,
 * and filterFechas hands those two dates to the base class.
 */
package net.oblabex.contratacion.client.mod.transaction.documentos;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.DocumentoEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraDocumentosTR extends FiltroGeneralTR{

	
	
	/**
	 * Of these package fields, only tippro and id_estudios_previos are assigned.
	 * generarFilterItems builds modalidad, responsable, abogado and no_proceso as locals of the
	 * same names, so these fields stay null.
	 */
	CcTipoProceso tippro;
	CcModalidadSeleccion modalidad;
	CcMaeTer responsable;
	CcAbogado abogado;
	
	CcTextItem no_proceso;
	CcTextItem id_estudios_previos;
	
	private CcAnho id_anhos;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	
	/**
	 * Row last reported by cambiaSelectedRecord; eventoBoton1 passes it on as the record item.
	 */
	private ListGridRecord record;
		
	CeDetalleDocumentos ceDetalleDocumentos;

	
	public CabeceraDocumentosTR(){
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init() {
		// Created once and registered here, so every press of the button opens this same instance.
		ceDetalleDocumentos = new CeDetalleDocumentos();
		addTransaction(ceDetalleDocumentos);
		setTitulo("Revisión de Documentos");

		getButton1().setTitle("Registrar Documentos");
		getButton1().setWidth(180);
		// Stays disabled until cambiaSelectedRecord sees a non-null row, so the button can't be
		// pressed without a selection.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH lgsh = super.defineAdminGrid();
		lgsh.setTituloGrilla("Estudios Previos");
		return lgsh;
	}
	
    protected void cambiaSelectedRecord(ListGridRecord recordItem) {
        record = recordItem;
        if (recordItem == null)
        	getButton1().disable();
        else
        	getButton1().enable();
    }

    protected void eventoBoton1() {
    	// Sets the selected row as the record item and the INICIALIZAR action on this screen
    	// before invocarHijo opens the child.
    	setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		this.invocarHijo(ceDetalleDocumentos);
    }
    
	@Override
	protected FormItem[] generarFilterItems() {
		id_anhos = new CcAnho();
		id_anhos.setTitle("Vigencia");
		// Required, like both dates, because the date handlers below build every date from this
		// year's value.
		id_anhos.setRequired(true);
		id_anhos.setKeyPressFilter("[]");
		id_anhos.setColSpan(4);
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Hasta", false, true);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);

		// Changing the year moves both dates to the same month/day of the new year
		id_anhos.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// Example: with dates of 15 March and 30 June and the year changed to 2024, both
				// become those days of 2024. Each is built as year-month-day text and passed
				// through invertFormat.
				String year = id_anhos.getValueAsString();
				fecha_ini.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});

		fecha_ini.updateFirstDay();
		
		fecha_ini.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// A picked date is rebuilt with the selected vigencia, so a date from another year
				// is pulled into it. For example, 10 May 2023 with vigencia 2024 becomes 10 May
				// 2024.
				fecha_ini.setValue(DateToolSH.invertFormat(id_anhos.getValueAsString() + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
				// Compares only when both dates are set; a start date after the end date shows a
				// confirm dialog.
				if (fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(),
							"Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
								public void execute(Boolean value) {
									// The answer is not read: either button resets the start to
									// the end date and puts focus back on the start field.
									fecha_ini.setValue(fecha_fin.getValueAsDate());
									fecha_ini.focusInItem();
								}
							});
				}
			}
		});
		fecha_fin.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				fecha_fin.setValue(DateToolSH.invertFormat(id_anhos.getValueAsString() + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
				// Mirrors the start-date check: an end date before the start is reset to the start
				// date after the dialog closes, whatever the answer.
				if (fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(
							fecha_fin.getTitle(),
							"La fecha no puede ser menor a "
									+ fecha_ini.getValueAsStringOblaBex(),
							new BooleanCallback() {
								public void execute(Boolean value) {
									fecha_fin.setValue(fecha_ini.getValueAsDate());
									fecha_fin.focusInItem();
								}
							});
				}
			}
		});
		tippro = new CcTipoProceso();
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName("id_mae_ter");
		responsable.setTitle("Responsable");
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");
		CcTextItem noVersion = new CcTextItem("version", "Versión");
		noVersion.setOnClickClear(true);
		noVersion.setKeyPressFilter("[0-9]");
		noVersion.setTextAlign(Alignment.CENTER);
		noVersion.setWidth(100);
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		no_proceso.setWidth(150);
		no_proceso.setTextAlign(Alignment.CENTER);
		no_proceso.setOnClickClear(true);
		id_estudios_previos = new CcTextItem(DocumentoEPDS.Fields.id_estudios_previos.toString(),
				"No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		
		// Hidden and defaulting to true, as is the item titled Abierto below, so the estado and
		// activo items sit in the filter form with value true and can't be edited by the user.
		BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		activo.setDefaultValue(true);
		activo.setVisible(false);
		
		BooleanItem abierto = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		abierto.setDefaultValue(true);
		abierto.setVisible(false);
		return new FormItem[] { id_anhos, tippro, modalidad, fecha_ini, fecha_fin,
				responsable, abogado, no_proceso, noVersion, id_estudios_previos, activo, abierto };
	}
	
	/**
	 * Hands the two date items to the base class; both are created in generarFilterItems, which
	 * must have run first or this array holds nulls.
	 */
	protected FormItem[] filterFechas() {
		return new FormItem[] { fecha_ini, fecha_fin };
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}

/*
 * Filters previous-study records by year, date range and other fields, lists them in the admin
 * grid, and opens a detail transaction for the selected row. The constructor binds the data
 * source, and init then registers the detail transaction and leaves only the first button visible,
 * disabled until a row is selected. Selecting a row stores it in a field that the first button's
 * handler hands to the child with an initialize action. The filter form keeps the year and both
 * dates consistent.
 */
package net.oblabex.contratacion.client.mod.transaction.aportes;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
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
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraAporteExternoTR extends FiltroGeneralTR{

	/**
	 * Holds the currently selected grid row, or null when nothing is selected; eventoBoton1 passes
	 * it to the detail transaction.
	 */
	private ListGridRecord record;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	DetalleAporteExternoTR detalleAporteTR;

	CcTipoProceso tippro;
	private CcAnho id_anhos;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcTextItem id_estudios_previos;
	
	public CabeceraAporteExternoTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}
	
	/**
	 * Runs after the superclass constructor, so the detail transaction is registered through
	 * addTransaction before invocarHijo can open it.
	 */
	private void init(){
		detalleAporteTR = new DetalleAporteExternoTR();
		addTransaction(detalleAporteTR);
		setTitulo("Registro de Aportes Externos");
		getButton1().setTitle("Registrar Aporte");
		getButton1().setWidth(180);
		// Starts disabled and is enabled only by cambiaSelectedRecord once a non-null record
		// arrives.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Estudios Previos");
		return grid;
	}

	/**
	 * Ties the button state to the stored record, so the button can be pressed only while a record
	 * is held.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		if(listGridRecord != null) {
			getButton1().enable();
		} else {
			getButton1().disable();
		}
	}
	
	protected void eventoBoton1() {
		// The record and the INICIALIZAR action are set before invocarHijo, so the child has both
		// when it opens.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleAporteTR);
	}

	protected FormItem[] generarFilterItems() {
		id_anhos = new CcAnho();
		id_anhos.setTitle("Vigencia");
		id_anhos.setRequired(true);
		id_anhos.setKeyPressFilter("[]");
		id_anhos.setColSpan(4);
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Creaci\u00f3n Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Creaci\u00f3n Hasta" , false, true);
		// Links the two date items as a range before the change handlers below are added.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		
		// Moves both range dates to the selected year, keeping month and day
		id_anhos.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Rebuilds each date as year-month-day from the chosen year plus that date's own
				// month and day, then converts the string with invertFormat; a year value of 2024
				// and a start date on day 15 of month 3 give 2024, 3 and 15 joined by dashes.
				String year = id_anhos.getValueAsString();
				fecha_ini.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});
		
		fecha_ini.updateFirstDay();
		fecha_ini.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// With a start on day 10 and an end on day 5 of the same month, compareTo is
				// positive and the dialog opens; nothing happens while either date is empty.
				if(fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate())>0) {
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a "+fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							// The callback ignores the dialog answer, so either choice resets the
							// start date to the end date.
							fecha_ini.setValue(fecha_fin.getValueAsDate());
							fecha_ini.focusInItem();
						}
					});
				}
			}
		});
		fecha_fin.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				if(fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate())<0) {
					SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a "+fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							// Mirrors the start-date handler: either answer sets the end date
							// equal to the start date.
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
						}
					});
				}
			}
		});
		
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado que Acompa\u00f1a");
		
		CcTextItem noVersion = new CcTextItem("version", "Versi\u00f3n");
		noVersion.setOnClickClear(true);
		noVersion.setKeyPressFilter("[0-9]");
		noVersion.setTextAlign(Alignment.CENTER);
		noVersion.setWidth(100);
		
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		// Both items are hidden and default to "1", so the filter carries that value without user
		// input.
		CcTextItem estado = new CcTextItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue("1");
		CcTextItem activo = new CcTextItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue("1");
		
		estado.setVisible(false);
		activo.setVisible(false);
		tippro = new CcTipoProceso();
		
		id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		
		// The order of this array sets the order of the fields on the filter form.
		FormItem[] array = { id_anhos, tippro, modalidad, fecha_ini, fecha_fin, responsable, abogado, no_proceso, noVersion, estado, activo, id_estudios_previos };
		return array;
	}
	
	/**
	 * Returns the date items built in generarFilterItems, so both entries are null until that
	 * method has run.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	protected String defineServicioJasper() {
		return null;
	}

}

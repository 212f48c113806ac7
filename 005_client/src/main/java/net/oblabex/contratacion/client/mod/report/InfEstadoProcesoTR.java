/*
 * Builds the filter form for the process status report, in which year, start date and end date are
 * required and linked to each other. condicionesItems adds change handlers that keep both dates in
 * the chosen year and keep the start date from falling after the end date. inicializar configures
 * the items made by generarFilterItems and must run after it. The admin grid is renamed, and the
 * Jasper report name comes from the InfEstadoProcesoDS singleton.
 */
package net.oblabex.contratacion.client.mod.report;

import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.report.InfEstadoProcesoDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class InfEstadoProcesoTR extends FiltroGeneralTR{

	private String titulo="Informe Estado de Proceso";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcAbogado abogado;
	private CcArea area;
	private CcModalidadSeleccion modalidad;
	private CcTextItem no_proceso;
	private CcMaeTer responsable;
	private CcMaeTer supervisor;
	private SelectItem estado_proceso;
	private ListGridSH adminGrid;
	
	public InfEstadoProcesoTR (){
		super(InfEstadoProcesoDS.getInstance());
		inicializar();
	}
	
	/**
	 * Each item used here, and the handlers added by condicionesItems, come from
	 * generarFilterItems, so the items must exist before this runs.
	 */
	private void inicializar(){
		this.setTitulo(titulo);
		this.setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		// titulo gets its value only after super(...) returns, so repeating the default ensures
		// the hidden item holds the title.
		nombre_reporte.setDefaultValue(titulo);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		anho.setColSpan(4);
		// The year is required because both change handlers build each date's year from this
		// item's value.
		anho.setRequired(true);
		abogado.setOnClickClear(true);
		estado_proceso.setAllowEmptyValue(true);
		responsable.setOnClickClear(true);
		supervisor.setOnClickClear(true);
		condicionesItems();
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho = new CcAnho();
		fecha_ini = new CcDateItem("fecha_ini","Fecha Inicial EP",true,true);
		fecha_fin = new CcDateItem("fecha_fin","Fecha Final EP",false,true);
		// Called only after both date items exist, since it takes the pair together.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		abogado = new CcAbogado();
		area = new CcArea();
		modalidad = new CcModalidadSeleccion();
		no_proceso = new CcTextItem("no_proceso","No Proceso");
		responsable = new CcMaeTer();
		responsable.setTitle("Responsable");
		responsable.setName("responsable");
		supervisor = new CcMaeTer();
		supervisor.setTitle("Supervisor");
		supervisor.setName("id_supervisor");
		
		estado_proceso = new SelectItem();
		estado_proceso.setName("estado_proceso");
		estado_proceso.setTitle("Estado Proceso");
		// Insertion order keeps codes 1 to 9 listed in that order, with the keys sent as values
		// and the texts shown.
		LinkedHashMap <String,String>valueMap = new LinkedHashMap<String,String>();
		valueMap.put("1", "Contrato Legalizado");
		valueMap.put("2", "Con Contrato");
		valueMap.put("3", "Proceso de Seleccion");
		valueMap.put("4", "Cerrado");
		valueMap.put("5", "Aprobado por Comite");
		valueMap.put("6", "Aprobado por Abogado");
		valueMap.put("7", "Con Reparto");
		valueMap.put("8", "Pendiente de Reparto");
		valueMap.put("9", "Version Inicial");
		estado_proceso.setValueMap(valueMap);
				
		FormItem [] formItemsArray = {nombre_reporte,anho,fecha_ini,fecha_fin,abogado,area,modalidad,no_proceso,responsable,supervisor,estado_proceso};
		return formItemsArray;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		FormItem[] formItemsArray = {fecha_ini,fecha_fin};
		return formItemsArray;
	}
	
	@Override
	protected String defineServicioJasper() {
		return InfEstadoProcesoDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		// Keeps the grid built by the superclass and only changes its title, then stores it in
		// adminGrid.
		adminGrid = super.defineAdminGrid();
		adminGrid.setTituloGrilla("Estudios Previos");
		return adminGrid;
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}
	
	private void condicionesItems(){		
				
		// When the year changes, each date keeps its month and day, read through DateToolSH, while
		// the year is replaced with the new one. A year-month-day string is built and passed
		// through DateToolSH.invertFormat before it is set back.
		anho.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				String year = anho.getValueAsString();
				fecha_ini.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});
		
		fecha_ini.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Forces the chosen year onto the new start date before the comparison, so the
				// check below uses the adjusted date.
				fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString()  + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
				// The null checks skip the check while either date is empty. compareTo > 0 treats
				// only a strictly later start as wrong, so equal dates are accepted.
				if (fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a "+ fecha_fin.getValueAsStringOblaBex(),
							new BooleanCallback() {
								@Override
								public void execute(Boolean value) {
									// The Boolean from the dialog is ignored, so the start date is
									// set to the end date whichever button is pressed, and focus
									// then returns to it.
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
				// Like the start handler, it rewrites the end date with the selected year before
				// comparing.
				fecha_fin.setValue(DateToolSH.invertFormat(anho.getValueAsString()  + "-"  + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));
				// The reverse check: it acts only when the end date is strictly earlier than the
				// start date and both are set.
				if (fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a "+ fecha_ini.getValueAsStringOblaBex(), 
							new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							// Also ignores the dialog answer: the end date takes the start date's
							// value and gets focus again.
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
						}
					});
				}
			}
		});
	}
}

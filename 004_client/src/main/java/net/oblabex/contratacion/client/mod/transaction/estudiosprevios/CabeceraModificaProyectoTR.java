/*
 * Builds a filter screen over the estudios previos data source whose one active button hands the
 * selected row to a project-registration detail transaction. The detail transaction is created and
 * registered once at construction. The grid selection stores the row and enables or disables the
 * button, and the button passes that row to the child with the INICIALIZAR action. In the filter
 * form, a year selector is coupled with a start date and an end date: changing the year moves both
 * dates into that year, and each date is pulled back whenever it crosses the other.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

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
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraModificaProyectoTR extends FiltroGeneralTR {
	/**
	 * Last row reported by the grid selection; eventoBoton1 sends it to the detail transaction.
	 */
	private ListGridRecord record;	
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;	
	CcModalidadSeleccion modalidad;
	DetalleModificaProyectoTR detalleModificaTR;
	CcTipoProceso tippro;	
	CcTextItem version;
	/**
	 * Held as fields because the change handlers created in generarFilterItems read them after
	 * that method has returned.
	 */
	private CcAnho id_anhos;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcTextItem id_estudios_previos;

	public CabeceraModificaProyectoTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}

	private void init(){
		
		// Created and registered once here, so every click of button 1 reuses the same detail
		// instance.
		detalleModificaTR = new DetalleModificaProyectoTR();
		this.addTransaction(detalleModificaTR);	
		setTitulo("Registro de Proyecto");
		getButton1().setTitle("Registrar Proyecto");
		getButton1().setWidth(180);
		// Starts disabled because no row is selected yet; cambiaSelectedRecord turns it on.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");		
		// Only button 1 is used by this screen.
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

	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		// A null row means the selection was cleared, so the button is turned off and cannot send
		// an empty record.
		if (listGridRecord==null){
			getButton1().disable();
		}else{
			getButton1().enable();				
		}
	}

	protected void eventoBoton1() {
		// The record and the INICIALIZAR action are stored before invocarHijo, so both are already
		// in place when the child takes over.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleModificaTR);
	}
	
	protected FormItem[] generarFilterItems() {
		id_anhos = new CcAnho();
		id_anhos.setTitle("Vigencia");
		id_anhos.setRequired(true);
		id_anhos.setKeyPressFilter("[]");
		id_anhos.setColSpan(4); 

		fecha_ini = new CcDateItem("fecha_ini", "Fecha Inicial Novedad",true,true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Final Novedad",false,true);
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		
		id_anhos.addChangedHandler(new ChangedHandler() {
			
			public void onChanged(ChangedEvent event) {
				String year =  id_anhos.getValueAsString();
				// Keeps each date's month and day and replaces only its year, building a
				// year-month-day string that goes through invertFormat before it is set; for year
				// Y and a date in month M on day D, the string is Y-M-D.
				fecha_ini.setValue(DateToolSH.invertFormat(year+"-"+(DateToolSH.getMonth(fecha_ini.getValueAsDate()))+"-"+(DateToolSH.getDay(fecha_ini.getValueAsDate()))));
				fecha_fin.setValue(DateToolSH.invertFormat(year+"-"+(DateToolSH.getMonth(fecha_fin.getValueAsDate()))+"-"+(DateToolSH.getDay(fecha_fin.getValueAsDate()))));				
			}
		});

		fecha_ini.updateFirstDay();
		// If the start date is after the end date, the dialog's answer is ignored and the start
		// date is always reset to the end date. The check runs only when both dates hold values.
		fecha_ini.addChangedHandler(new ChangedHandler() {
			
			public void onChanged(ChangedEvent event) {
				if (fecha_ini.getValueAsDate()!=null && fecha_fin.getValueAsDate()!=null && fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate())>0){					
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a "+ fecha_fin.getValueAsStringOblaBex(),new BooleanCallback() {						
						public void execute(Boolean value) {
							fecha_ini.setValue(fecha_fin.getValueAsDate());
							fecha_ini.focusInItem();
						}
					});
				}				
			}
		});		
		
		// Mirror of the start-date check: when the end date falls before the start date, the end
		// date is reset to the start date whatever the dialog answer is, and only when both dates
		// hold values.
		fecha_fin.addChangedHandler(new ChangedHandler() {
			
			public void onChanged(ChangedEvent event) {
				if (fecha_fin.getValueAsDate()!=null && fecha_ini.getValueAsDate()!=null && fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate())<0){					
					SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a "+ fecha_ini.getValueAsStringOblaBex(),new BooleanCallback() {						
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
						}
					});
				}				
			}
		});		

		// These locals are the items placed in the returned array; the fields with the same names
		// are not assigned by this method.
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString()); 
		responsable.setTitle("Responsable");
		
		CcAbogado abogado = new CcAbogado();
		abogado.setTitle("Abogado");
		
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "No. Proceso");		
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		
		// estado and activo are hidden but still part of the returned items, each with a default
		// value of true.
		BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
		estado.setDefaultValue(true);
		
		BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
		activo.setDefaultValue(true);
		
		estado.setVisible(false);
		activo.setVisible(false);
		
		version = new CcTextItem(EstudiosPreviosDS.Fields.version.toString(), "Versión");
		tippro = new CcTipoProceso();
		
		id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),"No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		
		
		FormItem[] array = {
				id_anhos,
				tippro,
				modalidad, fecha_ini, fecha_fin, responsable, abogado,no_proceso, estado,activo,version, id_estudios_previos
		};
		return array;
	}

	protected FormItem[] filterFechas() {
		// Only the two date items are reported as date filters.
		FormItem[] array={fecha_ini,fecha_fin};
		return array;
	}

	protected String defineServicioJasper() {
		// No report service is defined for this screen.
		return null;
	}
}

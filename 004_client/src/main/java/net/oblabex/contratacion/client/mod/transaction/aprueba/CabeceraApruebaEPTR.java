/*
 * Lists estudios previos from EstudiosPreviosDS, filtered by vigencia, creation-date range and
 * other fields, and lets the user approve the selected one. Selecting a row starts asynchronous
 * lookups in ApruebaEPDS and, depending on the entidad_cliente property, ApruebaComiteDS, and
 * their replies decide whether Aprobar is enabled. Pressing Aprobar passes the stored record to
 * the DetalleApruebaTR child with INICIALIZAR. The record field is the state shared by selection,
 * lookup callbacks and the button event.
 */
package net.oblabex.contratacion.client.mod.transaction.aprueba;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ApruebaComiteDS;
import net.oblabex.contratacion.client.ds.transaction.ApruebaEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraApruebaEPTR extends FiltroGeneralTR{
	/**
	 * Latest selected row, overwritten on every selection. eventoBoton1 reads it, and the
	 * callbacks compare against it to spot replies for an older selection.
	 */
	private ListGridRecord record;
	private CcAnho id_anhos;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	/**
	 * Child transaction, registered in init and opened by eventoBoton1.
	 */
	DetalleApruebaTR detalleAprueba;
	CcTipoProceso tippro;
	CcTextItem id_estudios_previos;

	public CabeceraApruebaEPTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}
	/**
	 * Runs once from the constructor. The child is registered here so eventoBoton1 can open it.
	 * Buttons 2 to 4 are hidden, leaving Aprobar as the only action.
	 */
	private void init(){
		detalleAprueba=new DetalleApruebaTR();
		addTransaction(detalleAprueba);
		setTitulo("Aprobación de Estudios Previos");
		getButton1().setTitle("Aprobar");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid=super.defineAdminGrid();
		grid.setTituloGrilla("Estudios Previos");
		return grid;
	}
	/**
	 * Stores the selection for eventoBoton1 and enables Aprobar only when the study has no
	 * approval yet. When entidad_cliente is not 1, committee approval must also exist. The button
	 * stays disabled until the fetch for the current selection returns. parseInt throws if the
	 * property is not an integer.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord){
		this.record=listGridRecord;
		// A cleared selection disables Aprobar and starts no lookup.
		if(listGridRecord==null){
			getButton1().disable();
			return;
		}
		// Disabling before the lookup keeps an enabled state left by the previous row from
		// carrying over to this one.
		getButton1().setDisabled(true);
		Criteria c=new Criteria();
		c.addCriteria("id_estudios_previos", record.getAttributeAsString("id_estudios_previos"));
		int aplica_emp=Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		if(aplica_emp==1){
			//Validamos si este ya esta aprobado
			ApruebaEPDS.getInstance().fetchData(c, new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					// Each callback keeps the row it was started for. If the user has selected
					// another row since, this reply is ignored, so it cannot enable Aprobar for
					// the wrong row.
					if(record!=listGridRecord) return;
					if(response.getData().length==0){
						getButton1().setDisabled(false);
					}else{
						getButton1().setDisabled(true);
					}
				}
			});
		}else{
			//Validamos si ya esta aprobado por el comité
			ApruebaComiteDS.getInstance().fetchData(c, new DSCallback() {
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					if(record!=listGridRecord) return;
					if(response.getData().length==0){
						// No committee approval yet, so the study cannot be approved here and the
						// second lookup is skipped.
						getButton1().setDisabled(true);					
					}else{
						//Validamos si este ya esta aprobado
						ApruebaEPDS.getInstance().fetchData(c, new DSCallback() {
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								if(record!=listGridRecord) return;
								if(response.getData().length==0){
									getButton1().setDisabled(false);
								}else{
									getButton1().setDisabled(true);
								}
							}
						});
					}
				}
			});
		}
	}
	/**
	 * Hands the remembered row and the INICIALIZAR action to the detail child before opening it.
	 */
	protected void eventoBoton1(){
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleAprueba);
	}
	protected FormItem[] generarFilterItems() {
		id_anhos=new CcAnho();
		id_anhos.setTitle("Vigencia");
		id_anhos.setRequired(true);
		// An empty character class matches no key, so nothing can be typed and the year is only
		// picked.
		id_anhos.setKeyPressFilter("[]");
		id_anhos.setColSpan(4);
		fecha_ini=new CcDateItem("fecha_ini","Fecha Creación Desde",true,true);
		fecha_fin=new CcDateItem("fecha_fin", "Fecha Creación Hasta",false,true);
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		
		// Keeps both dates in the chosen year while preserving their month and day. For example,
		// picking 2024 with a start of 15 March 2023 builds 2024-3-15-style text, which
		// invertFormat turns into the item's format.
		id_anhos.addChangedHandler(new ChangedHandler(){
			public void onChanged(ChangedEvent event) {
				String year=id_anhos.getValueAsString();
				fecha_ini.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+DateToolSH.getDay(fecha_ini.getValueAsDate())));
				fecha_fin.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+DateToolSH.getDay(fecha_fin.getValueAsDate())));
			}
		});
		fecha_ini.updateFirstDay();
		
		fecha_ini.addChangedHandler(new ChangedHandler(){

			public void onChanged(ChangedEvent event) {
				// Runs only when both dates are set and the start is after the end. The confirm
				// callback ignores the answer and always copies the end date into the start.
				if(fecha_ini.getValueAsDate()!=null && fecha_fin.getValueAsDate()!=null && fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate())>0){
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a "+fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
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
				
				// Mirror of the start-date check: an end date before the start is replaced by the
				// start date whichever button is pressed.
				if(fecha_fin.getValueAsDate()!=null && fecha_ini.getValueAsDate()!=null && fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate())<0){
					SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a "+fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
						}
					});
				}
				
			}
		});
		CcMaeTer responsable=new CcMaeTer();
		responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
		responsable.setTitle("Responsable");
		CcAbogado abogado=new CcAbogado();
		abogado.setTitle("Abogado que Acompaña");
		CcTextItem noVersion=new CcTextItem("version","Versión");
		noVersion.setOnClickClear(true);
		noVersion.setKeyPressFilter("[0-9]");
		noVersion.setTextAlign(Alignment.CENTER);
		noVersion.setWidth(100);
		CcTextItem no_proceso=new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(),"Proceso No.");
		CcModalidadSeleccion modalidad=new CcModalidadSeleccion();
		// estado and activo are hidden and carry a default of "1", so the user never edits these
		// two filter values.
		CcTextItem estado=new CcTextItem(EstudiosPreviosDS.Fields.estado.toString(),"Activo");
		estado.setDefaultValue("1");
		CcTextItem activo=new CcTextItem(EstudiosPreviosDS.Fields.activo.toString(),"Abierto");
		activo.setDefaultValue("1");
		estado.setVisible(false);
		activo.setVisible(false);
		
		tippro=new CcTipoProceso();
		
		// Lets the user filter by study number directly; setOnClickClear empties the item when it
		// is clicked.
		id_estudios_previos=new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		FormItem[] array={id_anhos,tippro,modalidad,fecha_ini,fecha_fin,responsable,abogado,no_proceso,noVersion,estado,activo,id_estudios_previos};
		return array;
	}
	/**
	 * Returns the same date items built in generarFilterItems, so both entries are null if this is
	 * called first.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] array={fecha_ini,fecha_fin};	
		return array;
	}
	/**
	 * Returning null names no Jasper report service for this screen.
	 */
	protected String defineServicioJasper() {
		return null;
	}

}

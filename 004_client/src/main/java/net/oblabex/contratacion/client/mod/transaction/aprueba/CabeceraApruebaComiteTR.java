/*
 * Builds the committee-approval screen: a filterable grid of prior-study records on the
 * EstudiosPreviosDS data source, plus three buttons that open the approve, not-approved and
 * pending detail transactions. Selecting a row runs three separate fetches, one each against the
 * approve, not-approved and pending data sources. A button is enabled only when its fetch finds no
 * existing row for that study. The "entidad_cliente" application property decides whether the
 * not-approved button and the approval-status columns are visible. The selected row is kept in a
 * field, and the button handlers pass it to the chosen child with an INICIALIZAR action.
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
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.contratacion.client.ds.transaction.ApruebaComiteDS;
import net.oblabex.contratacion.client.ds.transaction.DocumentoEPDS;
import net.oblabex.contratacion.client.ds.transaction.EstudiosPreviosDS;
import net.oblabex.contratacion.client.ds.transaction.NoApruebaComiteDS;
import net.oblabex.contratacion.client.ds.transaction.PendienteComiteDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcAnho;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class CabeceraApruebaComiteTR extends FiltroGeneralTR{
	/**
	 * Row currently selected in the grid, or null. cambiaSelectedRecord sets it, the fetch
	 * callbacks compare against it to drop stale replies, and the three button handlers pass it to
	 * the children.
	 */
	private ListGridRecord record;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	
	/**
	 * Child transactions created once in init; the button handlers open them through invocarHijo.
	 */
	DetalleApruebaComiteTR detalleAprueba;
	
	DetalleNoApruebaComiteTR detalleNoApruebaComiteTR;
	DetallePendienteComiteTR detallePendienteComiteTR;
	CcTipoProceso tippro;
	
	/**
	 * The year item and the two date items are assigned in generarFilterItems, so they are null
	 * until the filter form has been built.
	 */
	private CcAnho id_anhos;	//vigencia
	private CcDateItem fecha_ini;	// fecha inicio
	private CcDateItem fecha_fin;	// fecha fin
	
	CcTextItem id_estudios_previos; 
	private ListGridSH adminGrid;
	
	/**
	 * The data source goes to the superclass before init runs, so the grid and filter it builds
	 * are tied to the prior-studies source.
	 */
	public CabeceraApruebaComiteTR() {
		super(EstudiosPreviosDS.getInstance());
		init();
	}
	
	/**
	 * Registers the three children before any button can open them, then sets up the buttons. All
	 * three start disabled until a row selection enables them.
	 */
	private void init() {
		detalleAprueba = new DetalleApruebaComiteTR();
		addTransaction(detalleAprueba);
		
		detalleNoApruebaComiteTR = new DetalleNoApruebaComiteTR();
		addTransaction(detalleNoApruebaComiteTR);
		
		detallePendienteComiteTR = new DetallePendienteComiteTR();
		addTransaction(detallePendienteComiteTR);
	
		setTitulo("Aprobación de Comite");
		
		getButton1().setTitle("Aprobar");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		
		
		// "No Aprobado" solo se muestra para la entidad cliente 2
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
        
		// Both branches set the same title, width, icon and disabled state. Only setVisible
		// differs, so a non-2 entity never sees the not-approved button.
		if(aplica_emp==2){
		
			getButton2().setTitle("No Aprobado");
			getButton2().setWidth(180);
			getButton2().setDisabled(true);
			getButton2().setIcon("./icon/add.png");
			getButton2().setVisible(true);
			
		} else {
			
			getButton2().setTitle("No Aprobado");
			getButton2().setWidth(180);
			getButton2().setDisabled(true);
			getButton2().setIcon("./icon/add.png");
			getButton2().setVisible(false);
			
		}
		
		
		
		getButton3().setTitle("Pendiente");
		getButton3().setWidth(180);
		getButton3().setDisabled(true);
		getButton3().setIcon("./icon/add.png");
		// The pending button is hidden for every entity, though cambiaSelectedRecord still enables
		// or disables it.
		getButton3().setVisible(false);
		
		
		// The fourth button is not used on this screen.
		getButton4().setVisible(false);
		
	}
	
	@Override
	protected ListGridSH defineAdminGrid(){
		// The array holds exactly twenty slots, and exactly twenty names are filled in. Adding a
		// name without enlarging the array throws ArrayIndexOutOfBoundsException.
		int i=0;
		String[] listFields = new String[20];
		
		listFields[i++] = EstudiosPreviosDS.Fields.no_estudios_previos.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.modalidad.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_modal.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.id_anhos.toString();
		
		listFields[i++] = EstudiosPreviosDS.Fields.estado_general.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.est_a.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.est_na.toString();	
		
		listFields[i++] = EstudiosPreviosDS.Fields.no_proceso.toString();
		
		
		listFields[i++] = EstudiosPreviosDS.Fields.descripcion_area.toString();	
		listFields[i++] = EstudiosPreviosDS.Fields.valor.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.fecha_creacion.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_resp.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_abogado.toString();
		
		listFields[i++] = EstudiosPreviosDS.Fields.razon_soc_sup.toString();
		
		listFields[i++] = EstudiosPreviosDS.Fields.estado.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.activo.toString();
		listFields[i++] = EstudiosPreviosDS.Fields.version.toString();
		listFields[i++] =	EstudiosPreviosDS.Fields.fecha_version.toString();
		listFields[i++] =	EstudiosPreviosDS.Fields.usuario_version.toString();
		
		// fields[5], fields[6] and fields[7] below are meant to be estado_general, est_a and
		// est_na, the sixth to eighth names in listFields. That holds only if the returned array
		// keeps listFields order, so inserting or reordering names above shifts which column gets
		// each formatter.
		ListGridField[] fields = EstudiosPreviosDS.getInstance().getDefineListGridFields(listFields);
		fields[5].setHidden(true);
		// Maps the general-state code to a label: "1" is VoBo, "2" Aprobado, "0" Rechazado, "3"
		// Pendiente and "4" Autorizado, and any other code shows empty. The column itself is
		// hidden.
		fields[5].setCellFormatter(new CellFormatter(){

				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {
					
					if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("1"))
						return "VoBo";
					else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("2")) 
						return "Aprobado";
					else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("0"))
						return "Rechazado";
					else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("3"))
						return "Pendiente";
					else if(record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString()).equalsIgnoreCase("4"))
						return "Autorizado";
					else 
						return "";
			}
		
		
		});
		
		
		// Las columnas de aprobado / no aprobado solo se muestran para la entidad cliente 2
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());

		
	   // The two branches install identical formatters and differ only in setHidden. Entity 2 sees
	   // the approved and not-approved columns, and every other entity gets them hidden.
	   if(aplica_emp==2){
		
		fields[6].setAlign(Alignment.CENTER);
		fields[6].setHidden(false);
		fields[6].setCellFormatter(new CellFormatter(){
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				// Calling equals on Integer.valueOf(3) keeps a missing est_a, read as null, from
				// failing; it just falls through to an empty cell. For est_a 3 with fecha_a
				// missing, the cell reads "Aprobado - " with nothing after the dash.
				if(Integer.valueOf(3).equals(record.getAttributeAsInt(EstudiosPreviosDS.Fields.est_a.toString()))){
					
					String fecha_a = "";
					if(record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString()) !=null){
						fecha_a = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString());
					}
					return "Aprobado - "+fecha_a; 
		
				}
				
				return "";
			}
			
			
		});
		fields[7].setAlign(Alignment.CENTER);
		fields[7].setHidden(false);
		fields[7].setCellFormatter(new CellFormatter(){
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				// The not-approved column shows a label only when est_na is exactly 1, appending
				// fecha_na or nothing.
				if(Integer.valueOf(1).equals(record.getAttributeAsInt(EstudiosPreviosDS.Fields.est_na.toString()))){
					
					String fecha_na = "";
					if(record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString()) !=null){
						fecha_na = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString());
					}
					return "No Aprobado - "+fecha_na; 
		
				}
				
				return "";
			}
			
			
		});
		
		
	   }else{
		    fields[6].setAlign(Alignment.CENTER);
			fields[6].setHidden(true);
			fields[6].setCellFormatter(new CellFormatter(){
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {
					if(Integer.valueOf(3).equals(record.getAttributeAsInt(EstudiosPreviosDS.Fields.est_a.toString()))){
						
						String fecha_a = "";
						if(record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString()) !=null){
							fecha_a = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_a.toString());
						}
						return "Aprobado - "+fecha_a; 
			
					}
					
					return "";
				}
				
				
			});
			fields[7].setAlign(Alignment.CENTER);
			fields[7].setHidden(true);
			fields[7].setCellFormatter(new CellFormatter(){
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {
					if(Integer.valueOf(1).equals(record.getAttributeAsInt(EstudiosPreviosDS.Fields.est_na.toString()))){
						
						String fecha_na = "";
						if(record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString()) !=null){
							fecha_na = record.getAttributeAsString(EstudiosPreviosDS.Fields.fecha_na.toString());
						}
						return "No Aprobado - "+fecha_na; 
			
					}
					
					return "";
				}
				
				
			});
	   }
		
				
		 adminGrid = new ListGridSH() {
			 
		 };
		
		// No automatic fetch: rows load only when the filter is run. Each request asks for pages
		// of 100 rows.
		adminGrid.setAutoFetchData(false);
		adminGrid.setAdminFields(fields);
		adminGrid.getListGrid().setDataPageSize(100);
		adminGrid.setTituloGrilla("Estudios Previos");
		return adminGrid;
	}
	
	/**
	 * Called with the newly selected row, or null when the selection is cleared. A null row
	 * disables all three buttons at once. Otherwise the buttons keep their previous state until
	 * each asynchronous reply arrives.
	 */
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		record = listGridRecord;
		
		if(listGridRecord == null){
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
		} else {
			
			Criteria c = new Criteria();
			// All three fetches share this one criteria object, keyed by the selected study's id.
			c.addCriteria("id_estudios_previos", record.getAttributeAsString("id_estudios_previos"));
			
			
			ApruebaComiteDS.getInstance().fetchData(c, new DSCallback(){

				public void execute(DSResponse response, Object rawData,
						DSRequest request) {
					// If the user picked another row before this reply arrived, record no longer
					// equals the captured row. The reply is then ignored, so it cannot set a
					// button for the wrong study.
					if(listGridRecord != record){
						return;
					}
					// An empty result means no approval exists yet, so approving is allowed. One
					// or more rows keep the button disabled and block a second approval.
					if(response.getData().length == 0){
						getButton1().setDisabled(false);
					} else {
						getButton1().setDisabled(true);
						
					}
				}
			});
			
			// Same rule for the not-approved button: it is enabled only when no not-approved row
			// exists for the study.
			NoApruebaComiteDS.getInstance().fetchData(c, new DSCallback(){

				public void execute(DSResponse response, Object rawData,
						DSRequest request) {
					if(listGridRecord != record){
						return;
					}
					if(response.getData().length == 0){
						getButton2().setDisabled(false);
					} else {
						getButton2().setDisabled(true);
						
					}
				}
			});
			
			
			// Same rule for the pending button, which init keeps hidden.
			PendienteComiteDS.getInstance().fetchData(c, new DSCallback(){

				public void execute(DSResponse response, Object rawData,
						DSRequest request) {
					if(listGridRecord != record){
						return;
					}
					if(response.getData().length == 0){
						getButton3().setDisabled(false);
					} else {
						getButton3().setDisabled(true);
						
					}
				}
			});
			
			
		}
		
	}
	
	/**
	 * Hands the selected row to the approve child with INICIALIZAR. The enabled state set in
	 * cambiaSelectedRecord is the only check that a row exists and no approval is recorded yet.
	 */
	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleAprueba);
		
	}
	
	/**
	 * Opens the pending child for the selected row in the same way.
	 */
	protected void eventoBoton3() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detallePendienteComiteTR);
		
	}
	
	/**
	 * Opens the not-approved child for the selected row in the same way.
	 */
	protected void eventoBoton2() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleNoApruebaComiteTR);
		
	}
	
	@Override
	protected FormItem[]  generarFilterItems(){

		// VIGENCIA
 		id_anhos = new CcAnho();
 		id_anhos.setTitle("Vigencia");
 		id_anhos.setRequired(true);
 		// The filter "[]" is an empty character class, which matches no single character, so typed
 		// keys are rejected and the year can only be picked.
 		id_anhos.setKeyPressFilter("[]");
 		id_anhos.setColSpan(4);

 		//FECHA INICIO
 		fecha_ini = new CcDateItem("fecha_ini","Fecha Creación Desde", true, true);
 		//FECHA FIN
 		fecha_fin = new CcDateItem("fecha_fin","Fecha Creación Hasta", false, true);
 		// Links the two date items as a range through DateToolSH; the change handlers below add
 		// their own ordering checks on top.
 		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);

 		fecha_ini.setRequired(true);
 		fecha_fin.setRequired(true);

 		id_anhos.addChangedHandler(new ChangedHandler()
 		{
 			public void onChanged(ChangedEvent event)
 			{
 				// When the year changes, both dates keep their month and day and take the new
 				// year. The "year-month-day" string is passed through invertFormat before being
 				// set back on each item.
 				String year = id_anhos.getValueAsString();


 				fecha_ini.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_ini.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));
 				fecha_fin.setValue(DateToolSH.invertFormat(year + "-" + DateToolSH.getMonth(fecha_fin.getValueAsDate()) + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));	

 			}
 		});

 		fecha_ini.updateFirstDay();
 		fecha_ini.addChangedHandler(new ChangedHandler()
 		{
 			public void onChanged(ChangedEvent event)
 			{
 				// Acts only when both dates are present and the start is after the end. The
 				// confirm callback ignores the user's answer, so either choice moves the start to
 				// the end date and refocuses it.
 				if(  fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0 )
 				{
 					SC.confirm(fecha_ini.getTitle(),
 							"Fecha no puede ser mayor a "+fecha_fin.getValueAsStringOblaBex(),
 							new BooleanCallback()
 					{
 						public void execute(Boolean value)
 						{
 							fecha_ini.setValue(fecha_fin.getValueAsDate());
 							fecha_ini.focusInItem();
 						}
 					});	
 				}
 			}
 		});



 		fecha_fin.addChangedHandler(new ChangedHandler()
 		{
 			public void onChanged(ChangedEvent event)
 			{
 				// This mirrors the start-date check: an end before the start is replaced by the
 				// start date whatever the dialog answer.
 				if(  fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0 )
 				{
 					SC.confirm(fecha_fin.getTitle(),
 							"La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex() ,
 							new BooleanCallback()
 					{
 						public void execute(Boolean value)
 						{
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
		abogado.setTitle("Abogado que Acompaña");
		
		CcTextItem noVersion = new CcTextItem("version", "Versión");
		noVersion.setOnClickClear(true);
		noVersion.setKeyPressFilter("[0-9]");
		noVersion.setTextAlign(Alignment.CENTER);
		noVersion.setWidth(100);
		
		CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(), "Proceso No.");
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		
			// Estado and activo are hidden and default to "1". They are still returned as filter
			// items, so their values come with the form without the user being able to change
			// them.
			CcTextItem estado = new CcTextItem(EstudiosPreviosDS.Fields.estado.toString(), "Activo");
			estado.setDefaultValue("1");
			CcTextItem activo = new CcTextItem(EstudiosPreviosDS.Fields.activo.toString(), "Abierto");
			activo.setDefaultValue("1");
			
			estado.setVisible(false);
			activo.setVisible(false);
		
		tippro = new CcTipoProceso();
		
		id_estudios_previos = new CcTextItem(DocumentoEPDS.Fields.id_estudios_previos.toString(), "No. Estudio Previo");
		id_estudios_previos.setWidth(150);
		id_estudios_previos.setTextAlign(Alignment.CENTER);
		id_estudios_previos.setOnClickClear(true);
		
 		// The returned order is the order the filter items are handed to the superclass. Id_anhos,
 		// fecha_ini and fecha_fin are required.
 		return new FormItem[]{	id_anhos,tippro,modalidad,fecha_ini,fecha_fin,responsable, abogado,no_proceso, noVersion,estado,activo,id_estudios_previos};
 		
	}
	
	/**
	 * Returns the same date instances built in generarFilterItems, so both entries are null if
	 * this is called first.
	 */
	protected FormItem[]  filterFechas(){
 		return new FormItem[]{  fecha_ini, fecha_fin};
	}
	
	
	
	/**
	 * Returning null means this screen names no Jasper report service.
	 */
	protected String defineServicioJasper() {
		return null;
	}
	
	@Override
	public void eventoFiltrarTransaction(){
		super.eventoFiltrarTransaction();
	}
}

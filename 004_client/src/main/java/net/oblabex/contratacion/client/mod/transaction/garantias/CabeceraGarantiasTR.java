package net.oblabex.contratacion.client.mod.transaction.garantias;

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

/**
 * Filter and list screen over EstudiosPreviosDS. Picking a row enables button 1, which opens
 * CeDetalleGarantiasTR for that row.
 */
public class CabeceraGarantiasTR extends FiltroGeneralTR {
	
	public CabeceraGarantiasTR(){
		super(EstudiosPreviosDS.getInstance());
		init();
	}
	
	/**
	 * Declaro variables globales de todos los Items a ser utilizados 
	 */
	private ListGridRecord record;
	private CcAnho id_anhos;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcTextItem id_estudios_previos;
	CcMaeTer responsable;
	CcAbogado abogado;
	CcTextItem no_proceso;
	CcModalidadSeleccion modalidad;
	CeDetalleGarantiasTR ceDetalleGarantias;
	CcTipoProceso tippro;
	

	/**
	 * Cargo y configuro los items a ser mostrados
	 */
	private void init() {


		// The child is created and registered here because eventoBoton1 hands it to invocarHijo
		// and needs it to be non-null.
		ceDetalleGarantias = new CeDetalleGarantiasTR();
	    addTransaction(ceDetalleGarantias);

		
		// Nombre de la Ventana o Tittulo		
		setTitulo("Registro de Garantias");
		//Cabecera de la grilla.
		// la cabecera de la grilla la definimos en la funcion defineAdminGrid.

		//Titulo que va a mostrar el boton 1
		getButton1().setTitle("Registrar Garantias");

		//Ancho del boton 1
		getButton1().setWidth(180);

		//Desabilitar el boton 1
		getButton1().setDisabled(true);

		//Icono del boton 1
		getButton1().setIcon("./icon/add.png");

		//Cambiar la propiedad "setVisible" a false para no mostrar el boton
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}
	
	/**
	 * Cargar los campos en la lista (tabla)
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		//Cambiar el titulo de la lista
		grid.setTituloGrilla("Estudios Previos");
		return grid;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// The row is kept for eventoBoton1. Deselecting (null) disables button 1, so the child
		// never opens without a record.
		record = listGridRecord;
		if (listGridRecord == null)
			getButton1().disable();
		else
			getButton1().enable();
	}




	@Override
	protected void eventoBoton1() {

		// Record and action are set before invocarHijo so they are in place when the child is
		// shown.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleGarantias);
						
	}
	
	
	@Override
	protected FormItem[] generarFilterItems() {
		/**
		"CC" controles de cliente
		
		CcAnho Año
	*/ 
	id_anhos=new CcAnho();
	id_anhos.setTitle("Vigencia");
	id_anhos.setRequired(true);
	// The empty character class matches no key, so the year cannot be typed and can only be picked
	// from the control.
	id_anhos.setKeyPressFilter("[]"); 
	id_anhos.setColSpan(4);
	
	
	//Creamos los controles con su titulo
	fecha_ini = new CcDateItem("fecha_ini", "Fecha Creación Desde", true, true);
	fecha_fin = new CcDateItem("fecha_fin", "Fecha Creación Hasta", false, true);
	
	//Validamos el rango entre los dos campos
	DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
	
	fecha_ini.setRequired(true);
	fecha_fin.setRequired(true);
	
	//Evento de cambio de año
	id_anhos.addChangedHandler(new ChangedHandler() {
		public void onChanged(ChangedEvent event) {
			// Both dates keep their month and day and take the new year. For example, an end of 31
			// December 2023 becomes 31 December 2024 when 2024 is picked.
			String year = id_anhos.getValueAsString();

			//Utilizar este formato para todos las fechas: inverFormat(ano-mes-dia)
			
			fecha_ini.setValue(DateToolSH.invertFormat(year+"-"+
			DateToolSH.getMonth(fecha_ini.getValueAsDate())+"-"+
			DateToolSH.getDay(fecha_ini.getValueAsDate())));
			fecha_fin.setValue(DateToolSH.invertFormat(year+"-"+
			DateToolSH.getMonth(fecha_fin.getValueAsDate())+"-"+
			DateToolSH.getDay(fecha_fin.getValueAsDate())));
		}
	});

	fecha_ini.updateFirstDay();
	
	//Evento de cambio de fecha de inicio
	fecha_ini.addChangedHandler(new ChangedHandler() {
		public void onChanged(ChangedEvent event) {
			// The check runs only when both dates hold values. Whatever
			// button the user presses in the dialog, the start is reset to the end date.
			if (fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate() != null
					&& fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
				SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
						public void execute(Boolean value) {
							fecha_ini.setValue(fecha_fin.getValueAsDate());
							fecha_ini.focusInItem();
		                 }
		         });
			}
		}
	});

	//Evento de cambio de fecha final		
	fecha_fin.addChangedHandler(new ChangedHandler() {
		public void onChanged(ChangedEvent event) {
			// An end earlier than the start is reset to the start date, whatever the answer.
			if (fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate() != null
					&& fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
				SC.confirm(fecha_fin.getTitle(), "La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
								}
								});
				}
			}
		});

	//Responsable
	 CcMaeTer responsable = new  CcMaeTer();
	 // Here the responsable value goes into the filter under the responsable field name of
	 // EstudiosPreviosDS.
	 responsable.setName(EstudiosPreviosDS.Fields.responsable.toString());
	 responsable.setTitle("Responsable");

		//Abogado
	 CcAbogado abogado = new CcAbogado();
	 abogado.setTitle("Abogado que Acompaña");

		//Proceso No.
	 CcTextItem no_proceso = new CcTextItem(EstudiosPreviosDS.Fields.no_proceso.toString(),"Proceso No.");
	 
		//Modalidad
	 CcModalidadSeleccion modalidad = new CcModalidadSeleccion();	 
	
	 CcTextItem noVersion = new CcTextItem("version", "Versión");
	 noVersion.setOnClickClear(true);
	 // Only digits can be typed into the version.
	 noVersion.setKeyPressFilter("[0-9]");
	 noVersion.setTextAlign(Alignment.CENTER);
	 noVersion.setWidth(100);

	 BooleanItem estado = new BooleanItem(EstudiosPreviosDS.Fields.estado.toString(),"Activo");
	 estado.setDefaultValue(true);
	 BooleanItem activo = new BooleanItem(EstudiosPreviosDS.Fields.activo.toString(),"Abierto");
	 activo.setDefaultValue(true);
	 // Hidden with a default of true, so the user cannot change them, but they remain among the
	 // filter items.
	 estado.setVisible(false);
	 activo.setVisible(false);
	 
 	 /**
 	  * Tipo de Proceso
 	  */
	 tippro = new CcTipoProceso();
	 /**
	  * No. de Estudio Previo
	  */
	   id_estudios_previos = new CcTextItem(EstudiosPreviosDS.Fields.id_estudios_previos.toString(),"No. Estudio Previo");
	   id_estudios_previos.setWidth(150);
	   id_estudios_previos.setTextAlign(Alignment.CENTER);
	   id_estudios_previos.setOnClickClear(true);		 

	  //Retornamos los campos creados
		FormItem[] array = {id_anhos,tippro,modalidad,fecha_ini,fecha_fin,
			responsable,abogado,no_proceso,noVersion,estado,activo,id_estudios_previos};
		return array;
}
	
	@Override
	protected FormItem[] filterFechas() {
		//Controlar aqui las fechas
		FormItem[] array = {fecha_ini,fecha_fin};
		return array;
	}
	
	@Override
	protected String defineServicioJasper() {
		// This screen defines no Jasper report service.
		return null;
	}

}

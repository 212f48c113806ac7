/*
 * Defines the SmartGWT data source for the stages of a selection process. It declares the stored
 * fields and the grid columns, and it builds a form whose stage-dependent inputs appear only after
 * a stage is chosen. defineReplaceFieldItem creates the items and keeps six of them in fields.
 * When the stage picker changes, its handler fetches that stage's rules from EtapaModalidadDS and
 * passes them to validarCampos, which shows or hides each item and sets whether it is required.
 * validarCampos therefore depends on defineReplaceFieldItem having run first.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.ds.parametricas.EtapaModalidadDS;
import net.oblabex.contratacion.client.mod.cc.CcEtapaModSel;

public class SeleccionEtapaDS extends BaseDataSource {

	/**
	 * These items are shared between building the form and toggling it. They stay null until
	 * defineReplaceFieldItem assigns them, and each later call replaces them, so validarCampos
	 * acts on the set built most recently.
	 */
	private CcDateItem fecha;
	private CcDateItem fecha_desde;
	private CcDateItem fecha_hasta;
	private CcTextItem numero;
	private CcTextItem num_oferentes;
	private CcTextItem num_adjudicatarios;
	
	
	/**
	 * Each constant's name, through toString(), is the field name. The list holds more than the
	 * declared data-source fields: descripcion_etapa feeds a grid column, and the aplica_* names
	 * match the literal strings that validarCampos reads. Renaming a constant or one of those
	 * strings breaks the match.
	 */
	public enum Fields{
		id_seleccion_etapa,
		id_seleccion_ep,
		id_etapa_modalidad,
		fecha,
		numero,
		num_oferentes,
		num_adjudicatarios,
		fecha_desde,
		fecha_hasta,
		observaciones,
		adjunto,
		fecha_inicio,
		estado,
		no_proceso,
		id_anhos,
		fecha_creacion,
		id_modalidad_sel,
		id_etapa,
		descripcion_etapa,
		aplica_tiempo,
		aplica_numero,
		aplica_desde_hasta,
		aplica_oferentes,
		aplica_adjudicatario,
		descripcion_modalidad
		
	}

	//Instancia Singleton
	public static SeleccionEtapaDS instance;
	
	/**
	 * Instancia Singleton
	 * @return instance del SeleccionEtapaDS
	 */
	public static SeleccionEtapaDS getInstance(){
		// The first call creates the instance with both the module and report name set to
		// co_seleccion_etapa; later calls return that same object.
		if(instance == null){			
			instance = new SeleccionEtapaDS(TypeDS.CRUD,"co_seleccion_etapa","co_seleccion_etapa");
		}
		return instance;
	}
	
	/**
	 * Constructor
	 * @param typeDS - tipo de DataSource
	 * @param mod_name - nombre del modulo
	 * @param jasper_name - nombre del reporte
	 */
	public SeleccionEtapaDS(TypeDS typeDS,String mod_name, String jasper_name){
		super(typeDS,mod_name,jasper_name);
	}
	
	/**
	 * Declares the stored columns. Apart from the key, adjunto is the only field not marked
	 * required here, while the form switches the required flag of the stage-dependent items on and
	 * off.
	 */
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
				
		//id_seleccion_etapa
		DataSourceField f = new DataSourceField(Fields.id_seleccion_etapa.toString(),FieldType.INTEGER, "Id Seleccion Etapa");
		// The primary key is what SmartGWT uses to identify the record on update and remove.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		//id_seleccion_ep
		f = new DataSourceField(Fields.id_seleccion_ep.toString(),FieldType.INTEGER, "Proceso de Selección");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//id_etapa_modalidad
		f = new DataSourceField(Fields.id_etapa_modalidad.toString(),FieldType.INTEGER, "Id Etapa Modalidad");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//fecha
		f = new DataSourceField(Fields.fecha.toString(),FieldType.DATE, "Fecha");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//numero
		f = new DataSourceField(Fields.numero.toString(),FieldType.INTEGER, "Número");
		f.setRequired(true);
		fieldsDS.add(f);		
		
		//num_oferentes
		f = new DataSourceField(Fields.num_oferentes.toString(),FieldType.INTEGER, "Número de Oferentes");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//num_adjudicatarios
		f = new DataSourceField(Fields.num_adjudicatarios.toString(),FieldType.INTEGER, "Número de Adjudicatarios");
		f.setRequired(true);
		fieldsDS.add(f);
	
		//fecha_desde
		f = new DataSourceField(Fields.fecha_desde.toString(),FieldType.DATE, "Fecha Desde");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//fecha_hasta
		f = new DataSourceField(Fields.fecha_hasta.toString(),FieldType.DATE, "Fecha Hasta");
		f.setRequired(true);
		fieldsDS.add(f);		
		
		//observaciones
		f = new DataSourceField(Fields.observaciones.toString(),FieldType.TEXT, "Observaciones",250);
		f.setRequired(true);
		fieldsDS.add(f);
		
		//adjunto
		f = new DataSourceField(Fields.adjunto.toString(),FieldType.TEXT, "Adjunto");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}


	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();		
		new CellFormat();
			
		// The id column is declared hidden, so it is not shown by default.
		ListGridField f = new ListGridField(Fields.id_seleccion_etapa.toString(), "Seleccion de Etapa" ,250);
		f.setHidden(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// descripcion_etapa is not a declared data-source field, so this column shows only what
		// the fetched records carry under that name.
		f = new ListGridField(Fields.descripcion_etapa.toString(), "Etapa" ,250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha.toString(), "Fecha", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.numero.toString(), "Número", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.num_oferentes.toString(), "Numero Oferentes", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.num_adjudicatarios.toString(), "Número Adjudicatarios", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_desde.toString(),"Fecha Desde",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_hasta.toString(),"Fecha Hasta",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		
		f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
	
		return fields.toArray(new ListGridField[fields.size()]);
	}
	
	

	@Override
	public FormItem[] defineReplaceFieldItem() {
				
		fecha = new CcDateItem(Fields.fecha.toString(), "Fecha", true);
		fecha_desde = new CcDateItem(Fields.fecha_desde.toString(), "Fecha Desde", true);
		fecha_hasta = new CcDateItem(Fields.fecha_hasta.toString(), "Fecha Hasta", true);
		numero = new CcTextItem(Fields.numero.toString(), "Numero");
		num_oferentes = new CcTextItem(Fields.num_oferentes.toString(), "Numero de Oferentes");
		num_adjudicatarios = new CcTextItem(Fields.num_adjudicatarios.toString(), "Numero de Adjudicatarios");
		
		// The six stage-dependent items start hidden. A new form shows only the stage, the
		// attachment and the observations until a stage's rules arrive.
		fecha.setVisible(false);
		fecha_desde.setVisible(false);
		fecha_hasta.setVisible(false);
		numero.setVisible(false);
		num_oferentes.setVisible(false);
		num_adjudicatarios.setVisible(false);
		
		TextAreaItem observaciones = new TextAreaItem(Fields.observaciones.toString(),"Observaciones");
		observaciones.setColSpan(4);
		observaciones.setWidth(400);
		observaciones.setHeight(100);
		
		CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(),"Adjunto");
		nombreArchivo.setColSpan(4);
		// The attachment name box is handed to the upload action, which runs inside a modal
		// window; the window opens only when the box's icon is clicked.
		WinModalFileUpload archivo = new WinModalFileUpload("etapas_sel", nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		// Multi-load is enabled on the upload action before that action is attached to the window.
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		nombreArchivo.setIcons(new FormItemIcon());
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();				
			}
		});
		nombreArchivo.setRequired(false);
	
		// Declared final so the anonymous change handler can read the selected value.
		final CcEtapaModSel etapa = new CcEtapaModSel();
		etapa.setColSpan(4);
		// Al cambiar la etapa se consultan sus reglas para mostrar u ocultar los campos
		etapa.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
								
				Criteria c = new Criteria();
				// The selected stage value is sent as a string criterion on id_etapa_modalidad.
				c.addCriteria("id_etapa_modalidad", etapa.getValueAsString());
				
				EtapaModalidadDS.getInstance().fetchData(c, new DSCallback() {
					
					@Override
					public void execute(DSResponse response, java.lang.Object rawData,
							DSRequest request) {
															
						// An empty result skips validarCampos, which leaves every item exactly as
						// the previous stage set it.
						if(response.getData().length != 0){
							Record[] record = response.getData();						
							validarCampos(record);
														
						}
						
					}
				});
								
			}
		});

		// Array order is the form order: stage, attachment, the six hidden items, then
		// observations.
		FormItem[] array = {etapa,nombreArchivo,fecha,fecha_desde,fecha_hasta,numero,num_oferentes,num_adjudicatarios,observaciones};
		return array;
	}
	
	/**
	 * Only the first record is read. For each aplica_* flag, true shows the item and makes it
	 * required; false hides it and drops the requirement. For example, if aplica_numero is true
	 * and the other flags are false, numero ends up the only visible, required item among the six.
	 * The caller must pass a non-empty array.
	 */
	public void validarCampos(Record[] record){
		
		if(record[0].getAttributeAsBoolean("aplica_tiempo")){
			fecha.show();
			fecha.setRequired(true);
		}else{
			fecha.hide();
			fecha.setRequired(false);
		}
		
		if(record[0].getAttributeAsBoolean("aplica_numero")){
			numero.show();
			numero.setRequired(true);
		}else{
			numero.hide();
			numero.setRequired(false);
		}
		
		// This single flag governs both range dates together.
		if(record[0].getAttributeAsBoolean("aplica_desde_hasta")){
			fecha_desde.show();
			fecha_hasta.show();
			fecha_desde.setRequired(true);
			fecha_hasta.setRequired(true);
		}else{
			fecha_desde.hide();
			fecha_hasta.hide();
			fecha_desde.setRequired(false);
			fecha_hasta.setRequired(false);
		}
		
		if(record[0].getAttributeAsBoolean("aplica_oferentes")){
			num_oferentes.show();
			num_oferentes.setRequired(true);
		}else{
			num_oferentes.hide();
			num_oferentes.setRequired(false);
		}
		
		if(record[0].getAttributeAsBoolean("aplica_adjudicatario")){
			num_adjudicatarios.show();
			num_adjudicatarios.setRequired(true);
		}else{
			num_adjudicatarios.hide();
			num_adjudicatarios.setRequired(false);
		}
		
	}

		
}

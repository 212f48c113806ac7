/*
 * Defines the data source for external contributions recorded against a previous-studies record.
 * It provides a shared CRUD instance, ten stored fields, a six-column grid and a form. When the
 * contribution-type picker changes, it triggers an asynchronous fetch on TipoAporteDS. The fetch
 * callback hands the returned records to validarCampos, which shows or hides the approval number
 * item and switches whether it is required. That item is kept in the numero_doc field, so it is
 * shared by defineReplaceFieldItem and validarCampos, and the form items must exist before the
 * type changes. Attachments are uploaded through a modal window opened from the attachment item's
 * icon.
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
import net.oblabex.contratacion.client.ds.parametricas.TipoAporteDS;
import net.oblabex.contratacion.client.mod.cc.CcTipoAporte;

public class AporteExternoDS extends BaseDataSource{
	
	/**
	 * Constants from no_proceso onward are not declared as data source fields, and tipo_aporte is
	 * the only one of them shown in the grid.
	 */
	public enum Fields {
		id_aporte_externo, id_estudios_previos, id_tipo_aporte, 
		valor, fecha, observaciones, num_doc_aportante, nombre_razon_aportante,
		adjunto, //numero documento
		numero_doc,
		//propios de la consulta
		no_proceso, id_anhos, fecha_creacion, descripcion_modalidad, tipo_aporte;
	}
	/**
	 * Creates the CRUD instance on the first call and returns that same object on every later
	 * call.
	 */
	public static AporteExternoDS getInstance(){
		if(AporteExternoDS.instance == null){
			AporteExternoDS.instance = new AporteExternoDS(BaseDataSource.TypeDS.CRUD, "co_aporte_externo", "co_aporte_externo");
		}
		return AporteExternoDS.instance;
	}
	public static AporteExternoDS instance = null;
	/**
	 * Holds the approval number item from the latest defineReplaceFieldItem call. It is null until
	 * that method runs, and each new call replaces it.
	 */
	private CcTextItem numero_doc;
	public AporteExternoDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_aporte_externo.toString(), FieldType.INTEGER, "Id Aporte Externo");
		f.setPrimaryKey(true);		
		f.setHidden(true);
		fieldsDS.add(f);		

		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_aporte.toString(), FieldType.INTEGER, "Id Tipo Aporte");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc_aportante.toString(), FieldType.TEXT, "Nit o C.C Aportante");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre_razon_aportante.toString(), FieldType.TEXT, "Nombre o Razón Social Aportante");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// valor is stored as INTEGER but edited through a text item that only accepts digits.
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones");
		f.setRequired(true);
		fieldsDS.add(f);		
		
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto");		
		fieldsDS.add(f);		
		
		// This field is not required at data source level. Instead, whether its form item is
		// required is toggled in validarCampos.
		f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "Numero de Aprobaci\u00f3n");		
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();
		
		// Shows the tipo_aporte query column instead of the stored id_tipo_aporte.
		ListGridField f = new ListGridField(Fields.tipo_aporte.toString(), "Tipo de Aporte");		
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc_aportante.toString(), "Nit o C.C Aportante");
		f.setAlign(Alignment.LEFT);
	
		fields.add(f);		
		
		f = new ListGridField(Fields.nombre_razon_aportante.toString(), "Nombre o Razón Social Aportante");		
		f.setAlign(Alignment.LEFT);
		fields.add(f);
				
		f = new ListGridField(Fields.fecha.toString(), "Fecha");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor");
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTipoAporte tipapo = new CcTipoAporte();
		TextAreaItem observaciones = new TextAreaItem(Fields.observaciones.toString());
		CcDateItem fecha_aprueba = new CcDateItem(Fields.fecha.toString(), "Fecha", false);
		TextAreaItem nombre_razon_aportante = new TextAreaItem(Fields.nombre_razon_aportante.toString());	
		CcTextItem num_doc_aportante= new CcTextItem(Fields.num_doc_aportante.toString(), "Nit o C.C Aportante");
		CcTextItem valor= new CcTextItem(Fields.valor.toString(), "Valor");	
		// Assigned to the field rather than a local variable, so that validarCampos can reach this
		// exact item later.
		numero_doc= new CcTextItem(Fields.numero_doc.toString(), "Numero de Aprobaci\u00f3n");
		numero_doc.setWidth(150);
		numero_doc.setLength(20);
        // The filter lets only digit keystrokes through, and setLength caps input at 20
        // characters; num_doc_aportante and valor below get the same limits.
        numero_doc.setKeyPressFilter("[0-9]");
        // Starts hidden and appears only after a fetched type record reports that a document is
        // needed.
        numero_doc.setVisible(false);
		
		num_doc_aportante.setWidth(150);
		num_doc_aportante.setLength(20);
        num_doc_aportante.setKeyPressFilter("[0-9]");
        
		observaciones.setWidth(350);
		observaciones.setColSpan(4);
		
		nombre_razon_aportante.setWidth(350);
		nombre_razon_aportante.setHeight(50);
		nombre_razon_aportante.setColSpan(4);
		
		valor.setWidth(150);
		valor.setLength(20);
        valor.setKeyPressFilter("[0-9]");
        valor.setMoney(true);
        
		// al cambiar el tipo de aporte se consulta si exige numero de aprobacion
		tipapo.addChangedHandler(new ChangedHandler(){

			@Override
			public void onChanged(ChangedEvent event) {
				// For example, selecting the type with id 3 sends a fetch whose criteria hold
				// id_tipo_aporte = "3".
				Criteria c = new Criteria();
				c.addCriteria("id_tipo_aporte", tipapo.getValueAsString());
				// The fetch is asynchronous, so numero_doc changes only when this callback runs,
				// not at the moment of selection.
				TipoAporteDS.getInstance().fetchData(c, new DSCallback(){

					@Override
					public void execute(DSResponse response, Object rawData,
							DSRequest request) {
						// An empty response leaves numero_doc as it was, so the last show or hide
						// stays in effect.
						if(response.getData().length != 0){
							Record[] record = response.getData();
							validarCampos(record);
						}
					}});
				
			}});
        
		final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjuntar Archivo");
		nombreArchivo.setColSpan(4);		

		// The upload action is given the attachment text item, so the window and that item work on
		// the same adjunto value.
		WinModalFileUpload archivo = new WinModalFileUpload("minutas", nombreArchivo);		

		// el icono del campo abre la ventana de carga de archivos
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);		
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		nombreArchivo.setIcons(new FormItemIcon());
		// Clicking the icon starts the prepared modal window, and winModal is final so the handler
		// can capture it.
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		nombreArchivo.setRequired(false);
		
		// The items are returned in this order; numero_doc comes last and stays hidden until
		// validarCampos shows it.
		FormItem[] array = { num_doc_aportante, nombre_razon_aportante, tipapo,
				observaciones, fecha_aprueba, valor, nombreArchivo, numero_doc};
		return array;
	}
	/**
	 * Reads only record[0]. If its documento attribute is true, numero_doc is shown and made
	 * required; otherwise it is hidden and made optional. It needs a non-empty array, which the
	 * callback ensures, and an earlier defineReplaceFieldItem call so that numero_doc is set.
	 */
	public void validarCampos(Record[] record) {
		if(record[0].getAttributeAsBoolean("documento") == true){
			numero_doc.show();
			numero_doc.setRequired(true);
		}
		else{
			numero_doc.hide();
			numero_doc.setRequired(false);
		}
	}
}

/*
 * Builds the client-side description of the records of module co_modificacion_contrato in three
 * overrides of BaseDataSource: the typed, validated data source fields, the list grid columns and
 * the edit form items. getInstance creates one shared CRUD instance on its first call and returns
 * it after that. In the form, the attachment text item is handed to a file-upload action held by a
 * modal window, and the item's icon opens that window.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextItem;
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

public class ModificacionContratoTR extends BaseDataSource {

	/**
	 * getInstance fills this field lazily. Because the field is public and not final, outside code
	 * can also assign it, and getInstance then returns whatever non-null value it holds.
	 */
	public static ModificacionContratoTR instance;
	
	/**
	 * Each name becomes a field key through toString(). Only the first four become data source
	 * fields. no_modificacion and fecha_solicitud are used only as grid columns, and the remaining
	 * names are not referenced by the methods below.
	 */
	public enum Fields {
		id_modificacion_contrato,		
		id_solicitud_modificacion,
		fecha_aprobacion_poliza,
		adjunto,
		
		//Datos para el replace
		//Campos de relacion que sirven para cargar el formulario
		id_contrato,no_solicitud,
		fecha_solicitud,no_modificacion,
	
		//Datos de contratos
		no_contrato,id_anhos,proceso,
		fecha_inicio,fecha_terminacion,
		valor_contrato,completo_contra,completo_supervisor		

	}
	
	/**
	 * The first call builds a CRUD source that passes co_modificacion_contrato as both mod_name
	 * and jasper_name. Every later call returns that same object.
	 */
	public static ModificacionContratoTR getInstance() {
		if (instance == null) {
			instance = new ModificacionContratoTR(BaseDataSource.TypeDS.CRUD, "co_modificacion_contrato","co_modificacion_contrato");
		}
		return instance;
	}
	
	public ModificacionContratoTR(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);	
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// The integer primary key is hidden, so records carry it but it does not show as a visible
		// field.
		f= new DataSourceField(Fields.id_modificacion_contrato.toString(),FieldType.INTEGER,"Id Modificación Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.id_solicitud_modificacion.toString(),FieldType.INTEGER,"Id Solicitud Modificacion");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_aprobacion_poliza.toString(),FieldType.DATE,"Fecha Aprobación Poliza");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The attachment field is optional text with length 500. Unlike the two fields above, it
		// has no setRequired call.
		f = new DataSourceField(Fields.adjunto.toString(),FieldType.TEXT,"Adjunto", 500);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		// The grid shows three columns in this order. Two are fixed at width 250, and Fecha
		// Solicitud keeps the default width.
		f = new ListGridField(Fields.no_modificacion.toString(),"Número Modificación",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_solicitud.toString(),"Fecha Solicitud");
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		
		f = new ListGridField(Fields.fecha_aprobacion_poliza.toString(),"Fecha Aprobación Póliza",250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);		
		
		return fields.toArray(new ListGridField[0]);
	}
	
	 @Override
	    public FormItem[] defineReplaceFieldItem() {
	 	    // The trailing false is passed straight to CcDateItem, and that class defines its
	 	    // meaning.
	 	    CcDateItem fecha_aprobacion_poliza = new CcDateItem(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobación Póliza", false);
	        final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
	        nombreArchivo.setColSpan(4);
	        // The upload action receives the attachment item, cast to TextItem, plus the label
	        // modificaciones. The locals are final so the anonymous click handler below can
	        // capture winModal.
	        final WinModalFileUpload archivo = new WinModalFileUpload("modificaciones",(TextItem) nombreArchivo);
	        final WinModal winModal = new WinModal(); 
	        winModal.setHeight(250);
	        archivo.setMultiCarga(true);
	        winModal.setWinModalAcciones(archivo);
	        // An empty FormItemIcon gives the item an icon. Clicking it runs iniciarWinModal on
	        // the window that was given the upload action above.
	        nombreArchivo.setIcons(new FormItemIcon());
	        nombreArchivo.addIconClickHandler(new IconClickHandler() {                  
	            public void onIconClick(IconClickEvent event) {
	                 winModal.iniciarWinModal();
	            }
	        });
	        nombreArchivo.setRequired(false);
	 	    // The form shows the approval date first and then the attachment, following array
	 	    // order.
	 	    FormItem[] array = { fecha_aprobacion_poliza , nombreArchivo};
	        return array;
	    }
}

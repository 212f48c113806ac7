/*
 * Builds the client-side description of the records of module co_prorroga_contrato: four typed
 * data source fields, a four-column list grid and two edit form items. getInstance creates one
 * CRUD instance on its first call and reuses it. The attachment text item is given to a
 * file-upload action held by a modal window, and clicking the item's icon opens that window.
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

public class ProrrogaContratoDS extends BaseDataSource {

	/**
	 * getInstance fills this shared instance on demand. As a public, non-final field it can also
	 * be reassigned from outside, which changes what getInstance returns.
	 */
	public static ProrrogaContratoDS instance;
	
	/**
	 * Only the first four names become data source fields. no_prorroga, fecha_solicitud and
	 * dias_prorroga are used only as grid columns, and the other names are not referenced here.
	 */
	public enum Fields {
		id_prorroga_contrato,		
		id_solicitud_prorroga,
		fecha_aprobacion_poliza,
		adjunto,
		
		//Datos para el replace
		//Campos de relacion que sirven para cargar el formulario
		id_contrato,
		no_solicitud,
		fecha_solicitud,
		no_prorroga,
		dias_prorroga,
		
		//Datos de contratos
		no_contrato,
		id_anhos,
		completo_proceso,
		fecha_inicio,fecha_terminacion,
		valor_contrato,completo_contra,completo_supervisor		

	}
	
	/**
	 * The first call builds a CRUD source with co_prorroga_contrato for both the module and the
	 * report name. Every later call returns that object.
	 */
	public static ProrrogaContratoDS getInstance() {
		if (instance == null) {
			instance = new ProrrogaContratoDS(BaseDataSource.TypeDS.CRUD, "co_prorroga_contrato","co_prorroga_contrato");
		}
		return instance;
	}
	
	public ProrrogaContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);	
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// The integer primary key is hidden from display but kept in each record.
		f= new DataSourceField(Fields.id_prorroga_contrato.toString(),FieldType.INTEGER,"Id Prorroga Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.id_solicitud_prorroga.toString(),FieldType.INTEGER,"Id Solucitud Prorroga");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The approval date is required. The attachment below is optional text with length 500
		// because it has no setRequired call.
		f = new DataSourceField(Fields.fecha_aprobacion_poliza.toString(),FieldType.DATE,"Fecha Aprobación Poliza");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.adjunto.toString(),FieldType.TEXT,"Adjunto", 500);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		// The grid has four columns, each 250 wide, in this order. Number and request date are
		// centered, while days and approval date are left-aligned.
		f = new ListGridField(Fields.no_prorroga.toString(),"Número Prorroga",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_solicitud.toString(),"Fecha Solicitud",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.dias_prorroga.toString(),"Días Prorroga",250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_aprobacion_poliza.toString(),"Fecha Aprobación Póliza",250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);		
		
		return fields.toArray(new ListGridField[0]);
	}
	
  @Override
    public FormItem[] defineReplaceFieldItem() {
 	    // The false flag is passed unchanged to CcDateItem, which defines what it controls.
 	    CcDateItem fecha_aprobacion_poliza = new CcDateItem(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobación Póliza", false);
        final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
        nombreArchivo.setColSpan(4);
        // The upload action receives the attachment item cast to TextItem, together with the label
        // prorroga. final lets the anonymous handler below use winModal.
        final WinModalFileUpload archivo = new WinModalFileUpload("prorroga",(TextItem) nombreArchivo);
        final WinModal winModal = new WinModal(); 
        winModal.setHeight(250);
        archivo.setMultiCarga(true);
        winModal.setWinModalAcciones(archivo);
        // An empty FormItemIcon adds an icon to the item. Its click handler calls iniciarWinModal
        // on the window configured with the upload action.
        nombreArchivo.setIcons(new FormItemIcon());
        nombreArchivo.addIconClickHandler(new IconClickHandler() {                  
            public void onIconClick(IconClickEvent event) {
                 winModal.iniciarWinModal();
            }
        });
        nombreArchivo.setRequired(false);
 	    // The form shows the approval date and then the attachment, in array order.
 	    FormItem[] array = { fecha_aprobacion_poliza , nombreArchivo};
        return array;
    }

}

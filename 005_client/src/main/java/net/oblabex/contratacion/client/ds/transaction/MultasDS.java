/*
 * Builds the client-side description of the records of module co_multas: the typed, required data
 * source fields, three grid columns and four edit form items. getInstance creates one shared CRUD
 * instance on its first call and reuses it after that. In the form, the resolution number and the
 * amount are text items that accept only digit keystrokes. The attachment item is passed to a
 * file-upload action inside a modal window, and the item's icon opens that window.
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

public class MultasDS extends BaseDataSource {

	/**
	 * getInstance fills this shared instance on first use. Since the field is public, assigning it
	 * elsewhere changes what getInstance returns.
	 */
	public static MultasDS instance;
	
	/**
	 * Only id_multas through cuantia become data source fields. The names after cuantia are not
	 * referenced by any method in this class.
	 */
	public enum Fields {
		id_multas,		
		id_solicitud_multa,
		no_resolucion,
		fecha,
		adjunto,
		cuantia,
		//Datos para el replace
		//Campos de relacion que sirven para cargar el formulario
		no_solicitud,
		fecha_solicitud,
		justificacion,
		id_contrato,
	
		//Datos de contratos
		no_contrato,id_anhos,
		completo_proceso,
		fecha_inicio,fecha_terminacion,
		valor_contrato,completo_contra,completo_super		

	}
	
	/**
	 * The first call creates a CRUD source that uses co_multas as both module and report name.
	 * Later calls return the same object.
	 */
	public static MultasDS getInstance() {
		if (instance == null) {
			instance = new MultasDS(BaseDataSource.TypeDS.CRUD, "co_multas","co_multas");
		}
		return instance;
	}
	
	public MultasDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);	
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// The hidden integer primary key identifies each record but is not displayed.
		f= new DataSourceField(Fields.id_multas.toString(),FieldType.INTEGER,"Id Multas");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.id_solicitud_multa.toString(),FieldType.INTEGER,"Id Solicitud Multa");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// This field is stored as INTEGER, while the form edits it with a digits-only text item. A
		// typed entry such as 2045 therefore arrives as a string of digits.
		f = new DataSourceField(Fields.no_resolucion.toString(),FieldType.INTEGER,"No. Resolución");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.fecha.toString(),FieldType.DATE,"Fecha Resolucion");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The amount is a required integer. The grid shows it through a money formatter, and the
		// form marks its item with setMoney(true).
		f= new DataSourceField(Fields.cuantia.toString(),FieldType.INTEGER,"Cuantía");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The data source requires this text field of length 100. That rule is set separately from
		// the form item's own setRequired(false) below.
		f= new DataSourceField(Fields.adjunto.toString(),FieldType.TEXT,"Adjunto",100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;		
		
		// The grid has three columns in this order: resolution number and date, each centered at
		// width 150, then the amount.
		f = new ListGridField(Fields.no_resolucion.toString(),"Resolución No.",150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha.toString(),"Fecha Resolución.",150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.cuantia.toString(),"Cuantía");
		// The formatter is built from the MONEY and TOKEN_STRONG flags of CellFormat, and the
		// column is right-aligned.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	 @Override
	    public FormItem[] defineReplaceFieldItem() {
	 	    // The resolution number item is 150 wide and takes at most 20 characters. The [0-9]
	 	    // key filter rejects any keystroke that is not a digit.
	 	    CcTextItem no_resolucion = new CcTextItem(Fields.no_resolucion.toString(),"Resolucion No.");
	 	    no_resolucion.setWidth(150);
	 	    no_resolucion.setLength(20);
	 	    no_resolucion.setKeyPressFilter("[0-9]");
	 	    CcDateItem fecha = new CcDateItem(Fields.fecha.toString(), "Fecha de Resolución", false);
	        final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
	        nombreArchivo.setColSpan(4);
	        // The upload action gets the attachment item as a TextItem plus the label multas. It
	        // is final so the click handler below can reach winModal.
	        final WinModalFileUpload archivo = new WinModalFileUpload("multas",(TextItem) nombreArchivo);
	        final WinModal winModal = new WinModal(); 
	        winModal.setHeight(250);
	        archivo.setMultiCarga(true);
	        winModal.setWinModalAcciones(archivo);
	        // The bare icon is the click target that opens the modal upload window.
	        nombreArchivo.setIcons(new FormItemIcon());
	        nombreArchivo.addIconClickHandler(new IconClickHandler() {                  
	            public void onIconClick(IconClickEvent event) {
	                 winModal.iniciarWinModal();
	            }
	        });
	        nombreArchivo.setRequired(false);
	        
	        // The amount item uses the same width, length and digit filter as the resolution
	        // number, plus setMoney(true).
	        CcTextItem cuantia = new CcTextItem(Fields.cuantia.toString(),"Cuantia");
	        cuantia.setWidth(150);
	        cuantia.setLength(20);
	        cuantia.setKeyPressFilter("[0-9]");
	        cuantia.setMoney(true);
	 	    // In the form, the amount comes first, followed by resolution number, date and
	 	    // attachment, in array order.
	 	    FormItem[] array = {cuantia, no_resolucion,fecha,nombreArchivo};
	        return array;
	    }
	    
}

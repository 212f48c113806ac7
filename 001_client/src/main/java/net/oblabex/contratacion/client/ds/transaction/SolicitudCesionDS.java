/*
 * Defines a SmartGWT data source for assignment requests: the field schema, the list grid columns
 * and the form items for editing. getInstance lazily creates one shared instance with the CRUD
 * type and co_solicitud_cesion as both the module and report name. Each define method returns a
 * new array per call. Every field, column and item is keyed by a Fields constant name, so the
 * three line up only while those names match the record columns.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class SolicitudCesionDS extends BaseDataSource {

    /**
     * Constant names, given by the default enum toString, are the keys used below. no_contrato is
     * only a grid column and has no DataSourceField here.
     */
    public static enum Fields { 
      id_solicitud_cesion, id_contrato, fecha_solicitud, no_cesion, num_doc_cesionario,
      nombre_cesionario, justificacion,
      no_solicitud, no_contrato, id_anhos, proceso, valor_contrato, completo_contra, completo_supervisor
    }
    
    /**
     * Null until the first getInstance call.
     */
    public static SolicitudCesionDS instance;
    
    public static SolicitudCesionDS getInstance() {
        // Only the first call constructs; every later call returns this same object.
        if (instance == null) {
            instance = new SolicitudCesionDS(TypeDS.CRUD, "co_solicitud_cesion", "co_solicitud_cesion");
        }
        return instance;
    }

    public SolicitudCesionDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        
      // The primary key identifies the record for updates and removals, and it stays hidden from
      // default views.
      f = new DataSourceField(Fields.id_solicitud_cesion.toString(), FieldType.INTEGER, "Id Solicitud Cesion");
      f.setPrimaryKey(true);
      f.setHidden(true);
      fieldsDS.add(f);
       
      f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      f = new DataSourceField(Fields.no_cesion.toString(), FieldType.INTEGER, "Número Cesión");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      f = new DataSourceField(Fields.fecha_solicitud.toString(), FieldType.DATE, "Fecha Solicitud");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      // Typed INTEGER, so the document number must be all digits; the form item's key filter
      // enforces the same at typing time.
      f = new DataSourceField(Fields.num_doc_cesionario.toString(), FieldType.INTEGER, "Nit o C.C Cesionario");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      f = new DataSourceField(Fields.nombre_cesionario.toString(), FieldType.TEXT, "Nombre o Razón Social Cesionario");
      f.setRequired(true);
      fieldsDS.add(f);
        
      // Hidden and not required; it has no form item and is read from the fetched record for the
      // grid.
      f = new DataSourceField(Fields.no_solicitud.toString(), FieldType.INTEGER, "No Solicitud");
      f.setHidden(true);
      fieldsDS.add(f);
 
      
      
      f = new DataSourceField(Fields.justificacion.toString(), FieldType.TEXT, "Justificación");
      f.setRequired(true);
      fieldsDS.add(f);
        

        
        // Schema order follows the order of the add calls above.
        return fieldsDS.toArray(new DataSourceField[]{});
    }
    
    
    
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();        
        ListGridField f;
        // Built but never passed to any column in this method.
        CellFormat format = new CellFormat();

    // The first three columns are 250 pixels wide and centred; the date and document columns below
    // use 150.
    f = new ListGridField(Fields.no_solicitud.toString() , "Número Solicitud",250);
    f.setAlign(Alignment.CENTER);
           fields.add(f);
           
    f = new ListGridField(Fields.no_contrato.toString() , "Número Contrato",250);
    f.setAlign(Alignment.CENTER);
           fields.add(f);
    
    f = new ListGridField(Fields.no_cesion.toString() , "Número Cesion",250);
    f.setAlign(Alignment.CENTER);
           fields.add(f);
        
    f = new ListGridField(Fields.fecha_solicitud.toString() , "Fecha Solicitud", 150);    
    f.setAlign(Alignment.CENTER);
           fields.add(f);
           
    f = new ListGridField(Fields.num_doc_cesionario.toString() , "Nit o C.C Cesionario", 150);    
           
    f.setAlign(Alignment.CENTER);
           fields.add(f);

    // No width is given, so this column takes the grid's default sizing.
    f = new ListGridField(Fields.nombre_cesionario.toString() , "Nombre o Razón Social Cesionario"); 
           
   f.setAlign(Alignment.CENTER);
           fields.add(f);
           
	     
	    return fields.toArray(new ListGridField[]{});
	        }
	
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// All items below are keyed by Fields names, which matches them to the schema fields
		// above.
		CcDateItem fecha_solicitud = new CcDateItem(SolicitudCesionDS.Fields.fecha_solicitud.toString(), "Fecha Solicitud", false);

		CcTextItem no_cesion = new CcTextItem(
				SolicitudCesionDS.Fields.no_cesion.toString(), "Número Cesión");
		no_cesion.setWidth(150);
		no_cesion.setLength(20);
		// Only digit keystrokes pass, so the number cannot take signs or separators.
		no_cesion.setKeyPressFilter("[0-9]");

	    // The item spans four form columns, and width "*" fills the remaining row width.
	    final RichTextItem justificacion = new RichTextItem(
	    		SolicitudCesionDS.Fields.justificacion.toString(), "Justificación");
	    justificacion.setShowTitle(true);
	    justificacion.setWidth("*");
	    justificacion.setColSpan(4);
	    justificacion.setHeight(200);
	    justificacion.setTextBoxStyle("richTextItemCelda");
	    justificacion.setCellStyle("richTextItemCelda");
	    // No control groups are set here, so the editor keeps the RichTextItem default toolbar.
	    justificacion.setTop(10);
	   
	   
	    // The split, fully qualified reference resolves to this class's own Fields enum.
	    CcTextItem num_doc_cesionario = new CcTextItem(
	            net.oblabex.contratacion.client.ds.transaction.
	            SolicitudCesionDS.Fields.num_doc_cesionario.toString(), "Nit o C.C Cesionario");
		num_doc_cesionario.setWidth(150);
		num_doc_cesionario.setLength(20);
		// Digit-only keys match the INTEGER type declared for this field in the schema.
		num_doc_cesionario.setKeyPressFilter("[0-9]");
	    
	    // No width, length or key filter is set, so any keystrokes are accepted for the name.
	    CcTextItem nombre_cesionario = new CcTextItem(
	    		net.oblabex.contratacion.client.ds.transaction.
	            SolicitudCesionDS.Fields.nombre_cesionario.toString(), "Nombre o Razón Social Cesionario");
	    
	    // Array order is item order; the name comes before the document number here, while the
	    // grid shows the document number first.
	    FormItem[] array = {fecha_solicitud, no_cesion, justificacion, nombre_cesionario, num_doc_cesionario} ;

		return array;
	}
	
	
	
}

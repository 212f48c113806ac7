/*
 * Defines a SmartGWT data source for modification requests: the field schema, the list grid
 * columns and the form items for editing. It is the smallest of these request sources, with no
 * value, CDP or assignee fields. getInstance lazily creates one shared instance with the CRUD type
 * and co_solicitud_modificacion as both the module and report name. Each define method builds a
 * new array per call, keyed by Fields constant names.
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

public class SolicitudModificacionDS extends BaseDataSource {

    /**
     * Constant names from the default enum toString are the keys below. no_contrato is only a grid
     * column and has no DataSourceField.
     */
    public static enum Fields { 
      id_solicitud_modificacion, id_contrato, fecha_solicitud, no_modificacion, justificacion,
      no_solicitud, no_contrato, id_anhos, proceso, valor_contrato, completo_contra, completo_supervisor
    }
    
    /**
     * Null until the first getInstance call.
     */
    public static SolicitudModificacionDS instance;
    
    public static SolicitudModificacionDS getInstance() {
        // Only the first call constructs, and every later call returns the same object.
        if (instance == null) {
            instance = new SolicitudModificacionDS(TypeDS.CRUD, "co_solicitud_modificacion", "co_solicitud_modificacion");
        }
        return instance;
    }

    public SolicitudModificacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        
      // The primary key identifies the record for updates and removals, and it is hidden from
      // default views.
      f = new DataSourceField(Fields.id_solicitud_modificacion.toString(), FieldType.INTEGER, "Id Solicitud Modificacion");
      f.setPrimaryKey(true);
      f.setHidden(true);
      fieldsDS.add(f);
       
      f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      // Marked required, so validation rejects a record with no modification number.
      f = new DataSourceField(Fields.no_modificacion.toString(), FieldType.INTEGER, "Número Modificación");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      f = new DataSourceField(Fields.fecha_solicitud.toString(), FieldType.DATE, "Fecha Solicitud");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      // Hidden and not required; it has no form item and arrives with the fetched record.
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
        // Built but not passed to any column, since this grid has no money column.
        CellFormat format = new CellFormat();
   
    f = new ListGridField(Fields.no_solicitud.toString() , "Número Solicitud",250);
    f.setAlign(Alignment.CENTER);
           fields.add(f);
           
    f = new ListGridField(Fields.no_contrato.toString() , "Número Contrato",250);
    f.setAlign(Alignment.CENTER);
           fields.add(f);
        
      // Unlike the other three columns, this one has no fixed width, so the grid's default sizing
      // applies.
      f = new ListGridField(Fields.no_modificacion.toString(), "Número Modificación");
      f.setAlign(Alignment.CENTER);
      fields.add(f);
           
    f = new ListGridField(Fields.fecha_solicitud.toString() , "Fecha Solicitud",250);
        
           
           
   f.setAlign(Alignment.CENTER);
           fields.add(f);

	       
	    // Column order: request, contract, modification number, date.
	    return fields.toArray(new ListGridField[]{});
	        }
	
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		CcDateItem fecha_solicitud = new CcDateItem(SolicitudModificacionDS.Fields.fecha_solicitud.toString(), "Fecha Solicitud", false);

		CcTextItem no_modificacion = new CcTextItem(
				SolicitudModificacionDS.Fields.no_modificacion.toString(), "Número Modificación");
		no_modificacion.setWidth(150);
		no_modificacion.setLength(20);
		// Only digit keystrokes pass, so the number cannot take signs or separators.
		no_modificacion.setKeyPressFilter("[0-9]");

	    // The item spans four form columns, and width "*" fills the rest of the row.
	    final RichTextItem justificacion = new RichTextItem(
	    		SolicitudModificacionDS.Fields.justificacion.toString(), "Justificación");
	    justificacion.setShowTitle(true);
	    justificacion.setWidth("*");
	    justificacion.setColSpan(4);
	    justificacion.setHeight(200);
	    justificacion.setTextBoxStyle("richTextItemCelda");
	    justificacion.setCellStyle("richTextItemCelda");
	    // No control groups are set, so the editor keeps the RichTextItem default toolbar.
	    justificacion.setTop(10);
	    
	    // Array order is item order: date, modification number, justification.
	    FormItem[] array = {fecha_solicitud, no_modificacion, justificacion} ;

		return array;
	}
	
	
	
}

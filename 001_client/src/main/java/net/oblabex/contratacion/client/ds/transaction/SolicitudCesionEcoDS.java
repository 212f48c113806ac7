/*
 * Defines a SmartGWT data source for economic assignment requests: the field schema, the list grid
 * columns and the form items for editing. It matches the plain assignment source and adds a
 * required integer value, shown as money in the grid and typed as digits in the form. getInstance
 * lazily creates one shared instance with the CRUD type and co_solicitud_cesion_eco as both the
 * module and report name. Every field, column and item is keyed by a Fields constant name, so the
 * three stay aligned only while those names match the record columns.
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

public class SolicitudCesionEcoDS extends BaseDataSource {

    /**
     * The default enum toString gives each constant's name, and that name is the key below.
     * no_contrato appears only as a grid column and gets no DataSourceField.
     */
    public static enum Fields { 
      id_solicitud_cesion_eco, id_contrato, fecha_solicitud, no_cesion_eco, valor, num_doc_cesionario,
      nombre_cesionario, justificacion,
      no_solicitud, no_contrato, id_anhos, proceso, valor_contrato, completo_contra, completo_supervisor
    }
    
    /**
     * Null until the first getInstance call.
     */
    public static SolicitudCesionEcoDS instance;
    
    public static SolicitudCesionEcoDS getInstance() {
        // Only the first call constructs, so later calls share this instance and its names.
        if (instance == null) {
            instance = new SolicitudCesionEcoDS(TypeDS.CRUD, "co_solicitud_cesion_eco", "co_solicitud_cesion_eco");
        }
        return instance;
    }

    public SolicitudCesionEcoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        
      // The primary key identifies the record for updates and removals, and hidden keeps it out of
      // default views.
      f = new DataSourceField(Fields.id_solicitud_cesion_eco.toString(), FieldType.INTEGER, "Id Solicitud Cesion Eco");
      f.setPrimaryKey(true);
      f.setHidden(true);
      fieldsDS.add(f);
       
      f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      // The key is no_cesion_eco, while the label and the form item's local variable reuse the
      // plain assignment wording.
      f = new DataSourceField(Fields.no_cesion_eco.toString(), FieldType.INTEGER, "Número Cesión");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      f = new DataSourceField(Fields.fecha_solicitud.toString(), FieldType.DATE, "Fecha Solicitud");
      f.setRequired(true);
      fieldsDS.add(f);
        
      // Typed INTEGER and required, so the value must be a whole number before a save passes
      // validation.
      f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor");
      f.setRequired(true);
      fieldsDS.add(f);
      
      // Typed INTEGER, so the document number holds digits only, matching the form's digit-only
      // key filter.
      f = new DataSourceField(Fields.num_doc_cesionario.toString(), FieldType.INTEGER, "Nit o C.C Cesionario");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      f = new DataSourceField(Fields.nombre_cesionario.toString(), FieldType.TEXT, "Nombre o Razón Social Cesionario");
      f.setRequired(true);
      fieldsDS.add(f);
        
      // Hidden and not required; it has no form item and its value arrives with the fetched
      // record.
      f = new DataSourceField(Fields.no_solicitud.toString(), FieldType.INTEGER, "No Solicitud");
      f.setHidden(true);
      fieldsDS.add(f);
 
      
      
      f = new DataSourceField(Fields.justificacion.toString(), FieldType.TEXT, "Justificación");
      f.setRequired(true);
      fieldsDS.add(f);
        

        
        // Passing an empty array lets toArray allocate a correctly sized result.
        return fieldsDS.toArray(new DataSourceField[]{});
    }
    
    
    
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();        
        ListGridField f;
        // Used only by the value column's money formatter.
        CellFormat format = new CellFormat();

    // The first three columns are 250 pixels wide; the date and document columns use 150.
    f = new ListGridField(Fields.no_solicitud.toString() , "Número Solicitud",250);
    f.setAlign(Alignment.CENTER);
           fields.add(f);
           
    f = new ListGridField(Fields.no_contrato.toString() , "Número Contrato",250);
    f.setAlign(Alignment.CENTER);
           fields.add(f);
    
    f = new ListGridField(Fields.no_cesion_eco.toString() , "Número Cesion",250);
    f.setAlign(Alignment.CENTER);
           fields.add(f);
        
    f = new ListGridField(Fields.fecha_solicitud.toString() , "Fecha Solicitud", 150);    
    f.setAlign(Alignment.CENTER);
           fields.add(f);
           
    // The formatter combines CellFormat's MONEY and TOKEN_STRONG formats, and right alignment
    // lines amounts up by their last digit.
    f = new ListGridField(Fields.valor.toString() , "Valor Cesion");
    f.setCellFormatter(format.buildCellFormatter(
    	CellFormat.Format.MONEY,
    	CellFormat.Format.TOKEN_STRONG));
    f.setAlign(Alignment.RIGHT);
           fields.add(f);
    
    f = new ListGridField(Fields.num_doc_cesionario.toString() , "Nit o C.C Cesionario", 150);    
           
    f.setAlign(Alignment.CENTER);
           fields.add(f);

    // No width is given, so this column uses the grid's default sizing.
    f = new ListGridField(Fields.nombre_cesionario.toString() , "Nombre o Razón Social Cesionario"); 
           
   f.setAlign(Alignment.CENTER);
           fields.add(f);
           
	     
	    return fields.toArray(new ListGridField[]{});
	        }
	
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		CcDateItem fecha_solicitud = new CcDateItem(SolicitudCesionEcoDS.Fields.fecha_solicitud.toString(), "Fecha Solicitud", false);

		// The local name is no_cesion, but the item binds to no_cesion_eco through the enum name.
		CcTextItem no_cesion = new CcTextItem(
				SolicitudCesionEcoDS.Fields.no_cesion_eco.toString(), "Número Cesión");
		no_cesion.setWidth(150);
		no_cesion.setLength(20);
		// Only digit keystrokes pass, so the number cannot take signs or separators.
		no_cesion.setKeyPressFilter("[0-9]");

	    // The item spans four form columns, and width "*" fills the rest of the row.
	    final RichTextItem justificacion = new RichTextItem(
	    		SolicitudCesionEcoDS.Fields.justificacion.toString(), "Justificación");
	    justificacion.setShowTitle(true);
	    justificacion.setWidth("*");
	    justificacion.setColSpan(4);
	    justificacion.setHeight(200);
	    justificacion.setTextBoxStyle("richTextItemCelda");
	    justificacion.setCellStyle("richTextItemCelda");
	    // No control groups are set, so the editor keeps the RichTextItem default toolbar.
	    justificacion.setTop(10);
	   
	   
	    CcTextItem num_doc_cesionario = new CcTextItem(
	    		net.oblabex.contratacion.client.ds.transaction.
	            SolicitudCesionEcoDS.Fields.num_doc_cesionario.toString(), "Nit o C.C Cesionario");
		num_doc_cesionario.setWidth(150);
		num_doc_cesionario.setLength(20);
		num_doc_cesionario.setKeyPressFilter("[0-9]");
	    
	    // No width, length or key filter is set, so the name accepts any keystrokes.
	    CcTextItem nombre_cesionario = new CcTextItem(
	    		net.oblabex.contratacion.client.ds.transaction.
	            SolicitudCesionEcoDS.Fields.nombre_cesionario.toString(), "Nombre o Razón Social Cesionario");
	    
	   
	    // The split, qualified reference resolves to this class's Fields.valor.
	    CcTextItem valor = new CcTextItem(
	            net.oblabex.contratacion.client.ds.transaction.                
	            SolicitudCesionEcoDS.Fields.valor.toString(), "Valor");
	    valor.setWidth(150);
	    valor.setLength(20);
	    // Digits only, so the value cannot be typed with a sign, decimal mark or separator.
	    valor.setKeyPressFilter("[0-9]");
	    // setMoney is CcTextItem's own switch, used here as it is for the addition value.
	    valor.setMoney(true);
	    
	    // Array order is item order, with the value last, after the name and document number.
	    FormItem[] array = {fecha_solicitud, no_cesion, justificacion, nombre_cesionario, num_doc_cesionario, valor} ;

		return array;
	}
	
	
	
}

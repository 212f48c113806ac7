/*
 * Defines a SmartGWT data source for addition requests: the field schema, the list grid columns
 * and the form items used to edit a record. getInstance creates one shared instance on first use,
 * with the CRUD type and co_solicitud_adicion as both the module and report name. Each define
 * method builds a new array on every call. Fields, columns and items are keyed by Fields constant
 * names, so schema, grid and form line up only while those names match the record columns.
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
import net.oblabex.contratacion.client.mod.cc.CcCDP;

public class SolicitudAdicionDS extends BaseDataSource {

    /**
     * Each constant's name, returned by the default enum toString, is the key for a field, column
     * or item, so renaming a constant changes that key. Some constants, such as no_contrato and
     * completo_cdp, appear only as grid columns and get no DataSourceField below.
     */
    public static enum Fields { 
      id_solicitud_adicion, id_contrato, fecha_solicitud, no_adicion, id_cdp, justificacion,
      no_solicitud, valor, no_contrato, id_anhos, proceso, valor_contrato, completo_contra, completo_supervisor,
      cdp, fecha_cdp, valor_cdp, vigencia_cdp, completo_cdp
    }
    
    /**
     * Stays null until the first getInstance call fills it.
     */
    public static SolicitudAdicionDS instance;
    
    public static SolicitudAdicionDS getInstance() {
        // Only the first call constructs, so both names are fixed then and later calls return the
        // same object.
        if (instance == null) {
            instance = new SolicitudAdicionDS(TypeDS.CRUD, "co_solicitud_adicion", "co_solicitud_adicion");
        }
        return instance;
    }

    /**
     * The constructor is public, so instances other than the shared one can be built with other
     * names.
     */
    public SolicitudAdicionDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        // Fields go into a list in this order and are copied to an array at the end, so this order
        // is the schema's order.
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        
      f = new DataSourceField(Fields.id_solicitud_adicion.toString(), FieldType.INTEGER, "Id Solicitud Adición");
      // The primary key identifies the record for updates and removals, and hidden keeps this
      // internal id out of default views.
      f.setPrimaryKey(true);
      f.setHidden(true);
      fieldsDS.add(f);
       
      f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
      // Marked required, so validation rejects a record without it.
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      f = new DataSourceField(Fields.no_adicion.toString(), FieldType.INTEGER, "Número Adición");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      f = new DataSourceField(Fields.fecha_solicitud.toString(), FieldType.DATE, "Fecha Solicitud");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      f = new DataSourceField(Fields.id_cdp.toString(), FieldType.INTEGER, "Cdp");
      f.setRequired(true);
      fieldsDS.add(f);
        
        
      // Typed INTEGER, so the amount is held as a whole number; its form item accepts only digits.
      f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor");
      f.setRequired(true);
      fieldsDS.add(f);
        
      // Hidden and not required; it shows in the grid but has no form item, so its value comes
      // with the fetched record.
      f = new DataSourceField(Fields.no_solicitud.toString(), FieldType.INTEGER, "No Solicitud");
      f.setHidden(true);
      fieldsDS.add(f);
      
      
      
      // Holds the markup produced by the RichTextItem in the form.
      f = new DataSourceField(Fields.justificacion.toString(), FieldType.TEXT, "Justificación");
      f.setRequired(true);
      fieldsDS.add(f);
        

        
        // Passing an empty array lets toArray allocate a correctly sized DataSourceField array.
        return fieldsDS.toArray(new DataSourceField[]{});
    }
    
    
    
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();        
        ListGridField f;
        // Used only for the money formatter of the value column.
        CellFormat format = new CellFormat();
   
    f = new ListGridField(Fields.no_solicitud.toString() , "Número Solicitud",250);
    f.setAlign(Alignment.CENTER);
           fields.add(f);
           
    f = new ListGridField(Fields.no_contrato.toString() , "Número Contrato",250);
    f.setAlign(Alignment.CENTER);
           fields.add(f);
        
      f = new ListGridField(Fields.no_adicion.toString(), "Número Adición",250);
      f.setAlign(Alignment.CENTER);
      fields.add(f);
           
    f = new ListGridField(Fields.fecha_solicitud.toString() , "Fecha Solicitud",250);
        
           
           
   f.setAlign(Alignment.CENTER);
           fields.add(f);

    // No width is given, so the grid's default sizing applies. completo_cdp has no
    // DataSourceField, so the cell shows whatever the fetched record carries.
    f = new ListGridField(Fields.completo_cdp.toString() , "CDP");
   f.setAlign(Alignment.CENTER);
           fields.add(f);
           
    f = new ListGridField(Fields.valor.toString() , "Valor Adición");
    // The formatter combines CellFormat's MONEY and TOKEN_STRONG formats, and right alignment
    // lines amounts up by their last digit.
    f.setCellFormatter(format.buildCellFormatter(
    	CellFormat.Format.MONEY,
    	CellFormat.Format.TOKEN_STRONG));
    f.setAlign(Alignment.RIGHT);
           fields.add(f);
	      
	       
	       
	    return fields.toArray(new ListGridField[]{});
	        }

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		CcDateItem fecha_adicion = new CcDateItem(net.oblabex.contratacion.client.ds.transaction.SolicitudAdicionDS.Fields.fecha_solicitud.toString(), "Fecha Solicitud", false);

		CcTextItem no_adicion = new CcTextItem(
				net.oblabex.contratacion.client.ds.transaction.SolicitudAdicionDS.Fields.no_adicion.toString(), "Número Adición");
		no_adicion.setWidth(150);
		no_adicion.setLength(20);
		// Only digit keystrokes pass the filter, so signs, separators and letters cannot be typed.
		no_adicion.setKeyPressFilter("[0-9]");

	    // The item spans four form columns, and width "*" lets it take the remaining width.
	    final RichTextItem justificacion = new RichTextItem(
	    	net.oblabex.contratacion.client.ds.transaction.SolicitudAdicionDS.Fields.justificacion.toString(), "Justificación");
	    justificacion.setShowTitle(true);
	    justificacion.setWidth("*");
	    justificacion.setColSpan(4);
	    justificacion.setHeight(200);
	    justificacion.setTextBoxStyle("richTextItemCelda");
	    justificacion.setCellStyle("richTextItemCelda");
	    justificacion.setTop(10);
	    justificacion.setTooltip("Registre la Justificación");
	    // Limits the editor toolbar to these five control groups.
	    justificacion.setControlGroups("fontControls", "formatControls", "styleControls",
	    		"colorControls", "insertControls");
	   
	   
	    CcCDP cdp = new CcCDP();
        // This literal matches Fields.id_cdp; renaming that constant would not update it, and the
        // item would no longer bind to the field.
        cdp.setName("id_cdp");
        
        CcTextItem valor_adicion = new CcTextItem(
                SolicitudAdicionDS.Fields.valor.toString(), "Valor");
		valor_adicion.setWidth(150);
		valor_adicion.setLength(20);
		valor_adicion.setKeyPressFilter("[0-9]");
		valor_adicion.setMoney(true);
	    
	    // Array order is item order: date, addition number, CDP, justification, value.
	    FormItem[] array = {fecha_adicion, no_adicion, cdp, justificacion, valor_adicion} ;

		return array;
	}
	
	
	
}

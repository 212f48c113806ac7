/*
 * Describes a CRUD data source, registered under the module and report name
 * "co_aprueba_revision_ep", for approval records tied to an estudios_previos id. It is reached
 * through one lazily created shared instance. Three definition methods build its parts from the
 * Fields constants: the server fields (a hidden integer key, two required values, observations and
 * estado), a two-column grid, and three form items. The grid and the form each show only some of
 * the declared fields.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ApruebaRevisorDS extends BaseDataSource {

	/**
	 * Each constant's name, via toString(), is the attribute key used by every field, column and
	 * form item below, so renaming a constant changes the attribute they all read and write.
	 */
	public enum Fields {
		
		id,id_estudios_previos,fecha,observacion,estado,id_mae_ter;
		
	}
	
	/**
	 * Builds the instance with the CRUD type on the first call and returns that same object on
	 * every later call, whatever state it is in.
	 */
	public static ApruebaRevisorDS getInstance() {
		if (instance == null) {
			instance = new ApruebaRevisorDS(TypeDS.CRUD, "co_aprueba_revision_ep", "co_aprueba_revision_ep");
		}
		return instance;
	}
	
	public ApruebaRevisorDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
       
        DataSourceField f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "Id Aprueba Comite");
        // The key is hidden, so it identifies records without appearing as a visible field.
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);


        f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha Aprueba");
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.observacion.toString(), FieldType.TEXT, "Observaciones");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.estado.toString(), FieldType.INTEGER, "No. Comite");
        fieldsDS.add(f);
        

        return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat cellFormat = new CellFormat();
        
        ListGridField f;
        
        // Only fecha (left-aligned) and observacion (centred) become grid columns; the id, estado
        // and the study reference are never shown in the list.
        f = new ListGridField(Fields.fecha.toString(), "Fecha");
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
        f = new ListGridField(Fields.observacion.toString(), "Observaciones");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
        TextAreaItem observaciones = new TextAreaItem(Fields.observacion.toString());

        // Array order gives the form's item order: the text area, then the date, then estado. The
        // text area spans four columns at 350 pixels wide.
        CcDateItem fecha_aprueba = new CcDateItem(Fields.fecha.toString(),"Fecha Aprueba",false);
        CcTextItem estado = new CcTextItem(Fields.estado.toString(),"Estado");

        observaciones.setWidth(350);
        observaciones.setColSpan(4);

        
        FormItem[] array = { observaciones, fecha_aprueba, estado }; 
        return array;
    }
	/**
	 * Public and writable, so setting it to null makes the next getInstance call build a fresh
	 * instance.
	 */
	public static ApruebaRevisorDS instance;
}

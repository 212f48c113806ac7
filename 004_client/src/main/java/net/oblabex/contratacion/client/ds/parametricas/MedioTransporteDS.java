/*
 * Describes the medio_transporte catalogue of a CRUD module: a hidden integer key and one required
 * 250-character description. The grid lists only the description, left aligned, and the form edits
 * it through a single text area. getInstance lazily creates one shared instance, using
 * "medio_transporte" as both module and report name.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class MedioTransporteDS extends BaseDataSource{
	 /**
	  * Shared instance, null until getInstance first runs.
	  */
	 public static MedioTransporteDS instance;

	    public enum Fields {
	        /**
	         * Constant names, via toString(), are the field names used below.
	         */
	        id_medio_transporte, descripcion;
	    }

	    public static MedioTransporteDS getInstance() {
	        if (instance == null) {
	            // Built on the first call only; every later call returns the same object.
	            instance = new MedioTransporteDS(TypeDS.CRUD, "medio_transporte", "medio_transporte");
	        }
	        return instance;
	    }

	    public MedioTransporteDS(TypeDS typeDS, String mod_name, String jasper_name) {
	        super(typeDS, mod_name, jasper_name);
	    }

	    @Override
	    public DataSourceField[] defineDataSourceFields() {
	        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
	        DataSourceField f;

	        // Primary key kept hidden; neither the grid nor the form shows it.
	        f = new DataSourceField(Fields.id_medio_transporte.toString(), FieldType.INTEGER, "id_medio_transporte");
	        f.setPrimaryKey(true);
	        f.setHidden(true);
	        fieldsDS.add(f);

	        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
	        f.setRequired(true);
	        fieldsDS.add(f);
	        
	       

	        return fieldsDS.toArray(new DataSourceField[]{});
	    }

	    @Override
	    public ListGridField[] defineListGridFields() {
	        Collection<ListGridField> fields = new ArrayList<ListGridField>();
	        ListGridField f;
	        CellFormat cf = new CellFormat();

	        f = new ListGridField(Fields.descripcion.toString(), "Descripción");
	        f.setAlign(Alignment.LEFT);
	        fields.add(f);

	        return fields.toArray(new ListGridField[]{});
	    }

	    @Override
	    public FormItem[] defineReplaceFieldItem() {
	        
	        final TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
	        // The 250 length matches the data source field declared above.
	        desc.setLength(250);
	        desc.setColSpan(4);
	        desc.setHeight(40);
	        desc.setWidth("100%");


	        // The returned array's order is the form's item order, and descripcion is the only
	        // item.
	        FormItem[] array = { desc};
	        return array;
	    }

}

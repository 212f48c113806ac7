/*
 * Describes the records of module co_pendiente_comite for the client: five typed data source
 * fields, a two-column grid and three form items. getInstance creates one CRUD instance on its
 * first call and hands back the same one afterwards. Enum names beyond those five fields are not
 * used by these methods.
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

public class PendienteComiteDS extends BaseDataSource {
	
	/**
	 * This is the lazily created shared instance. Because it is public, code elsewhere can
	 * overwrite the value that getInstance returns.
	 */
	public static PendienteComiteDS instance;
	
	public enum Fields {
		id_pendiente_comite,
		//Datos para el replace
		//Campos de relacion que sirven para cargar el formulario
		id_estudios_previos,
		fecha_aprueba,
		observaciones,
		no_proceso,
		id_anhos,
		fecha_creacion,
		descripcion_modalidad,
		no_comite
	}
	
	/**
	 * The first call builds the source with co_pendiente_comite as both module name and report
	 * name. Each later call reuses it.
	 */
	public static PendienteComiteDS getInstance() {
		if (instance == null) {
			instance = new PendienteComiteDS(BaseDataSource.TypeDS.CRUD,"co_pendiente_comite","co_pendiente_comite");
		}
		return instance;
	}
	
	public PendienteComiteDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);	
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// The integer primary key is marked hidden, so it stays out of the displayed fields.
		f= new DataSourceField(Fields.id_pendiente_comite.toString(),FieldType.INTEGER,"Id Pendiente Comite");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.id_estudios_previos.toString(),FieldType.INTEGER,"Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.fecha_aprueba.toString(),FieldType.DATE,"Fecha Aprueba");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The observations text and the committee number carry no required flag. The key,
		// id_estudios_previos and fecha_aprueba are the ones marked required.
		f= new DataSourceField(Fields.observaciones.toString(),FieldType.TEXT,"Observaciones");		
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.no_comite.toString(),FieldType.INTEGER,"No. Comite");		
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
				
		// The grid has two columns at default width: the date, left-aligned, and the observations,
		// centered.
		f= new ListGridField(Fields.fecha_aprueba.toString(), "Fecha");
		f.setAlign(Alignment.LEFT);
		fields.add(f);	

		f= new ListGridField(Fields.observaciones.toString(), "Observaciones");
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		
		return fields.toArray(new ListGridField[0]);
	}
	
    @Override	
    public FormItem[] defineReplaceFieldItem() {
    	// The text area has only a name, with no title argument. The width of 350 and span of 4
    	// set below let it cover four form columns.
    	TextAreaItem observaciones = new TextAreaItem(Fields.observaciones.toString());
    	CcDateItem fecha_aprueba = new CcDateItem(Fields.fecha_aprueba.toString(), "Fecha Aprueba", false);
    	// The committee number is stored as INTEGER but edited in a text item without a key
    	// filter.
    	CcTextItem no_comite = new CcTextItem(Fields.no_comite.toString(),"No. Comite");
    	observaciones.setWidth(350);
    	observaciones.setColSpan(4);
 	    // Array order gives the form layout: observations, then date, then committee number.
 	    FormItem[] array = {observaciones,fecha_aprueba,no_comite};
        return array;
    }

}

/*
 * Describes the reviewer sign-off record for the SmartGWT client. Its schema has a hidden integer
 * key, a required parent id and date, an optional text observation and an optional integer estado.
 * It also defines a two-column grid of date and observations and three form editors. The shared
 * instance is created lazily as a CRUD data source named co_vobo_revision_ep for both of its name
 * arguments.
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

public class VoBoRevisorDS extends BaseDataSource {
	
	public enum Fields {
		id,id_estudios_previos,fecha,observacion,estado,id_mae_ter;
	}
	
	/**
	 * Set on the first getInstance() call and reused by every later call.
	 */
	public static VoBoRevisorDS instance;
	
	public static VoBoRevisorDS getInstance() {
		if (instance == null) {
			instance = new VoBoRevisorDS(TypeDS.CRUD, "co_vobo_revision_ep", "co_vobo_revision_ep");
		}
		return instance;
	}
	
	public VoBoRevisorDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	/**
	 * Only id_estudios_previos and fecha are marked required, so observacion and estado may be
	 * left empty when saving.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "Id Aprueba Comite");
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
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		CellFormat format = new CellFormat();
		
		// The grid shows only fecha and observacion; the other fields stay in the record without a
		// column.
		ListGridField f = new ListGridField(Fields.fecha.toString(), "Fecha");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.observacion.toString(), "Observaciones");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Builds the three editors in the order observations, date, estado; each one binds to its
	 * record field by enum name.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
	    TextAreaItem observaciones = new TextAreaItem(Fields.observacion.toString());
	    CcDateItem fecha_aprueba = new CcDateItem(Fields.fecha.toString(),"Fecha Aprueba",false);
	    CcTextItem estado = new CcTextItem(Fields.estado.toString(),"Estado");
	    
	    	// The observation area is 350 pixels wide and spans four form columns, so longer text
	    	// has room beside the narrower editors.
	    	observaciones.setWidth(350);
			observaciones.setColSpan(4);
			
	    FormItem[] array = {observaciones, fecha_aprueba, estado};
	    return array;
	}
	
}

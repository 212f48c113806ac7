/*
 * Shows the alarm administration records as a read-only query grid. The Fields enum names every
 * column the grid reads. The schema declares only the integer key id_administra_alarma and
 * id_alarma. The grid lists, in order, the alarm type, the alarm description, the recipient role,
 * the copy e-mail address, the number of days before expiry and the repeat interval in days. No
 * form items are supplied.
 */
package net.oblabex.contratacion.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InfAdministraAlarmaDS extends BaseDataSource {

	/** The instance. */
	private static InfAdministraAlarmaDS instance;
	
	public static enum Fields {
		id_administra_alarma, id_alarma, id_rol, correo_electronico, dias_por_vencer, dias_repeticion, id_tipo_alarma, 
		descripcion_alarma, numero, descripcion_rol, tipo_alarma
	}
		
	public static InfAdministraAlarmaDS getInstance(){
		if(instance==null){
			// Built once, on the first call, in QUERY mode, with "inf_administra_alarma" as both
			// the module name and the report name.
			instance = new InfAdministraAlarmaDS(TypeDS.QUERY, "inf_administra_alarma", "inf_administra_alarma");
		}
		return instance;
	}
	
	public InfAdministraAlarmaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The key is required and is not hidden, unlike the catalog keys, which are hidden.
		DataSourceField f = new DataSourceField(Fields.id_administra_alarma.toString(), FieldType.INTEGER, "Id Administra Alarma");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_alarma.toString(), FieldType.INTEGER, "Id Alarma");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		
		// The third argument is a fixed width in pixels. Here it is 100 for the type column, then
		// 400, 300 and 100 for the later columns.
		f = new ListGridField(Fields.tipo_alarma.toString(), "Tipo", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_alarma.toString(), "Descripción", 400);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_rol.toString(), "Rol Destinatario", 300);
		fields.add(f);
		
		// This is the only column with no width, so it takes the grid's default sizing. It is
		// centered like the day-count columns.
		f = new ListGridField(Fields.correo_electronico.toString(), "C.Copia Correo Electronico");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The day counts and the type are centered, while the descriptions stay left-aligned.
		f = new ListGridField(Fields.dias_por_vencer.toString(), "Numero de Días", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.dias_repeticion.toString(), "Días Repeticion", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The method returns null, so callers get no replacement editors and must handle a null
		// array.
		return null;
	}

}

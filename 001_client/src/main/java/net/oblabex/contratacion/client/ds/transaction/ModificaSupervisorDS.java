/*
 * Records a change of supervisor for a set of previous studies through a SmartGWT CRUD data
 * source. getInstance lazily builds one shared instance, defineDataSourceFields declares the
 * stored ids, date and reason, defineListGridFields shows descriptive columns, and
 * defineReplaceFieldItem returns the four items a user fills in. The two supervisor items are the
 * same CcMaeTer type, told apart only by the names and titles set on them.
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
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class ModificaSupervisorDS extends BaseDataSource {
	
	/**
	 * Creates the instance once, with co_modifica_supervisor as both module and report name, then
	 * keeps returning it.
	 */
	public static ModificaSupervisorDS getInstance() {
		if (ModificaSupervisorDS.instance == null) {
			ModificaSupervisorDS.instance = new ModificaSupervisorDS(TypeDS.CRUD,
					"co_modifica_supervisor", "co_modifica_supervisor");
		}
		
		return ModificaSupervisorDS.instance;
	}
	
	public static ModificaSupervisorDS instance;
	
	public ModificaSupervisorDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f;
		f = new DataSourceField(Fields.id_modifica_supervisor.toString(),
				FieldType.INTEGER, "Id Modifica Supervisor");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Required, but no form item is named after it, so the form alone never supplies the
		// previous-studies id.
		f = new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_supervisor_ini.toString(),
				FieldType.INTEGER, "Supervisor Anterior");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_supervisor_new.toString(),
				FieldType.INTEGER, "Supervisor Nuevo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_modificacion.toString(), FieldType.DATE,
				"Fecha Modificación");
		f.setRequired(true);
		fieldsDS.add(f);

		// Optional and absent from the form items; no required flag is set on it.
		f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "Id Creador");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.motivo_actualiza.toString(), FieldType.TEXT, "Motivo Actualización");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();
		
		ListGridField f;
		
		// proceso, supervisor_anterior and supervisor_nuevo are grid columns only, not declared
		// data source fields, so they show whatever the fetched records hold under those names
		// while the stored supervisor ids stay out of the grid.
		f = new ListGridField(ModificaSupervisorDS.Fields.proceso.toString(),
				"Proceso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(ModificaSupervisorDS.Fields.supervisor_anterior.toString(),
				"Supervisor Anterior");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(ModificaSupervisorDS.Fields.supervisor_nuevo.toString(),
				"Supervisor Nuevo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(ModificaSupervisorDS.Fields.fecha_modificacion.toString(),
				"Fecha Modificación");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// setName points each CcMaeTer at its own supervisor id field, so the previous and new
		// supervisor selections are stored in separate fields.
		CcMaeTer supervisor_ant = new CcMaeTer();
		supervisor_ant.setTitle("Supervisor Anterior");
		supervisor_ant.setName(Fields.id_supervisor_ini.toString());
		
		CcMaeTer supervisor_nuevo = new CcMaeTer();
		supervisor_nuevo.setTitle("Supervisor Nuevo");
		supervisor_nuevo.setName(Fields.id_supervisor_new.toString());
		
		CcDateItem fecha_modificacion = new CcDateItem(
				ModificaSupervisorDS.Fields.fecha_modificacion.toString(), "Fecha Modificacion", false);

		// TextAreaItem gives multi-line input for the required reason text.
		TextAreaItem motivo_actualiza = new TextAreaItem(
				ModificaSupervisorDS.Fields.motivo_actualiza.toString(), "Motivo Actualizacion");
		
		FormItem[] array = { supervisor_ant, supervisor_nuevo, fecha_modificacion, motivo_actualiza };
		
		return array;
	}
	
	/**
	 * usuario and modalidad are not used in this class; as with the others, each constant's name
	 * is the field name.
	 */
	public enum Fields {
		id_modifica_supervisor, id_estudios_previos, id_supervisor_ini, id_supervisor_new,
		fecha_modificacion, id_mae_ter, motivo_actualiza, supervisor_anterior,
		supervisor_nuevo, usuario, proceso, modalidad;
	};
}

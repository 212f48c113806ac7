/*
 * Data source for the co_modifica_super_cont service, recording a change of supervisor on a
 * contract. getInstance lazily builds one shared CRUD instance that uses the service name as its
 * report name. The schema requires the contract, the previous and new supervisors, the
 * modification date and the reason, and leaves id_mae_ter optional. The grid shows process, both
 * supervisor names and the date. The form supplies two CcMaeTer pickers, a date item and a
 * free-text reason area.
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

public class ModificaSupervisorContDS extends BaseDataSource {

	/**
	 * Some constants, such as supervisor_anterior, supervisor_nuevo and proceso, have no schema
	 * field here and are used in this class only as grid column names.
	 */
	public enum Fields {
		id_modifica_super_cont,
		id_contrato,
		id_supervisor_ini,
		id_supervisor_new,
		fecha_modificacion,
		id_mae_ter,
		motivo_actualiza,
		supervisor_anterior,
		supervisor_nuevo,
		usuario,
		proceso,
		modalidad,
		no_contrato,
		fecha_contrato,
		id_anhos,
		id_seleccion_ep,
		supervisor
	}
	
	public static ModificaSupervisorContDS instance;
	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static ModificaSupervisorContDS getInstance() {
        if (instance == null) {
            instance = new ModificaSupervisorContDS(BaseDataSource.TypeDS.CRUD,"co_modifica_super_cont", "co_modifica_super_cont");
        }
        return instance;
	}
	
	public ModificaSupervisorContDS(TypeDS type_ds, String nameService, String jasperReport) {
		super(type_ds, nameService, jasperReport);
	}
	
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f	= new DataSourceField (Fields.id_modifica_super_cont.toString(), FieldType.INTEGER, "id_modifica_super_cont");
		f.setPrimaryKey (true);
		f.setHidden (true);
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.id_contrato.toString(), FieldType.INTEGER, "id_contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		// Both supervisor ids are required integers. Their form items are the CcMaeTer pickers
		// built in defineReplaceFieldItem under these same names.
		f	= new DataSourceField (Fields.id_supervisor_ini.toString(), FieldType.INTEGER, "Supervisor Anterior");
		f.setRequired(true);
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.id_supervisor_new.toString(), FieldType.INTEGER, "Supervisor Nuevo");
		f.setRequired(true);
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.fecha_modificacion.toString(), FieldType.DATE, "Fecha Modificación");
		f.setRequired(true);
		fieldsDS.add(f);
		// Apart from the key, id_mae_ter is the only schema field not marked required, and no form
		// item here sets it.
		f	= new DataSourceField (Fields.id_mae_ter.toString(), FieldType.INTEGER, "Id Creador");
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.motivo_actualiza.toString(), FieldType.TEXT, "Motivo Actualización");
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
		
	}
	
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		// The supervisor columns show the supervisor_anterior and supervisor_nuevo names rather
		// than the id fields, and neither name is declared in the schema above.
		f	= new ListGridField (Fields.proceso.toString(), "Proceso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f	= new ListGridField (Fields.supervisor_anterior.toString(), "Supervisor Anterior");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f	= new ListGridField (Fields.supervisor_nuevo.toString(), "Supervisor Nuevo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f	= new ListGridField (Fields.fecha_modificacion.toString(), "Fecha Modificación");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}

	
	public FormItem[] defineReplaceFieldItem() {

		// Each picker is named after its schema field, so its value binds to id_supervisor_ini or
		// id_supervisor_new. The titles tell the two pickers apart.
		final CcMaeTer supervisor_ant= new CcMaeTer();
		supervisor_ant.setTitle("Supervisor Anterior");
		supervisor_ant.setName (Fields.id_supervisor_ini.toString());
		
		final CcMaeTer supervisor_nuevo = new CcMaeTer();	
		supervisor_nuevo.setTitle("Supervisor Nuevo");
		supervisor_nuevo.setName (Fields.id_supervisor_new.toString());
		
		final CcDateItem fecha_modificacion = new CcDateItem(Fields.fecha_modificacion.toString(), "Fecha Modificacion", false);
		// A free-text area for the reason, which the schema marks as required.
		final TextAreaItem motivo_actualiza = new TextAreaItem(Fields.motivo_actualiza.toString(), "Motivo Actualizacion");
		FormItem[] array = { supervisor_ant, supervisor_nuevo, fecha_modificacion, motivo_actualiza};
		return array;
	}
}

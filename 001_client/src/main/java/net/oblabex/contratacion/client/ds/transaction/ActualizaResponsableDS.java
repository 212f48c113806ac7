/*
 * Sets up the CRUD data source co_actualiza_respon, which records a change from id_responsable_ant
 * to id_responsable_nuevo on an id_estudios_previos record, with the date, creator id and reason.
 * getInstance creates one instance on the first call and returns it afterwards. The grid shows
 * proceso, the two responsable names and the date. The replacement form items use CcMaeTer pickers
 * for both ids, a date item and a multi-line reason, whose names must match the declared fields.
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

public class ActualizaResponsableDS extends BaseDataSource {
	/**
	 * The field is public and non-final, so the cached instance can be read or reassigned from
	 * outside the class.
	 */
	public static ActualizaResponsableDS instance = null;

	public enum Fields {
		/**
		 * Constant names serve through toString() as record keys; proceso, responsable_anterior
		 * and responsable_nuevo appear only as grid columns.
		 */
		id_actualiza_respon, id_estudios_previos, id_responsable_ant, id_responsable_nuevo, fecha_modificacion, id_mae_ter , motivo_actualiza, responsable_anterior, responsable_nuevo, usuario
		, proceso, modalidad
	}

	public static ActualizaResponsableDS getInstance() {
		if (instance == null) {
			// The same string is passed as module and report name; once set, the instance is
			// returned on every later call.
			instance = new ActualizaResponsableDS(TypeDS.CRUD, "co_actualiza_respon", "co_actualiza_respon");
		}
		return instance;
	}

	public ActualizaResponsableDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// Id
		f = new DataSourceField(Fields.id_actualiza_respon.toString(), FieldType.INTEGER, "Id Actualiza Responsable");
		// The primary key is hidden and not marked required.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// x ints
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		// Every record must reference the id_estudios_previos it changes.
		f.setRequired(true);
		fieldsDS.add(f);

		// ints 
		
		f = new DataSourceField(Fields.id_responsable_ant.toString(), FieldType.INTEGER, "Responsable Anterior");
		// Here both the previous and the new responsable ids are required, as are the date and the
		// reason.
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_responsable_nuevo.toString(), FieldType.INTEGER, "Responsable Nuevo");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_modificacion.toString(), FieldType.DATE, "Fecha Modificación");
		f.setRequired(true);
		fieldsDS.add(f);

		// id_mae_ter, titled Id Creador, is optional and has no form item in
		// defineReplaceFieldItem.
		f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "Id Creador");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.motivo_actualiza.toString(), FieldType.TEXT, "Motivo Actualización");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat cellFormat = new CellFormat();

		ListGridField f;

		// These centered columns read proceso and the two responsable names from each record by
		// name, since none is a declared data source field.
		f = new ListGridField(Fields.proceso.toString(), "Proceso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.responsable_anterior.toString(), "Responsable Anterior");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.responsable_nuevo.toString(), "Responsable Nuevo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// fecha_modificacion is the only grid column backed by a declared DATE field.
		f = new ListGridField(Fields.fecha_modificacion.toString(), "Fecha Modificación");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcMaeTer responsable_ant = new CcMaeTer();
		responsable_ant.setTitle("Responsable Anterior");
		// The literals id_responsable_ant and id_responsable_nuevo must equal the enum constant
		// names so the picked values go to the declared integer fields; renaming a constant leaves
		// these strings stale.
		responsable_ant.setName("id_responsable_ant");
		
		CcMaeTer responsable_nuevo = new CcMaeTer();
		responsable_nuevo.setTitle("Responsable Nuevo");
		responsable_nuevo.setName("id_responsable_nuevo");
		
		// The date item's name is taken from the enum, so it follows any rename.
		CcDateItem fecha_modificacion = new CcDateItem(Fields.fecha_modificacion.toString(), "Fecha Modificacion", false);
		// motivo_actualiza gets a TextAreaItem for multi-line text.
		TextAreaItem motivo_actualiza = new TextAreaItem(Fields.motivo_actualiza.toString(), "Motivo Actualizacion");

		// Items are returned as previous responsable, new responsable, date, then reason.
		FormItem[] array = { responsable_ant, responsable_nuevo, fecha_modificacion, motivo_actualiza };
		return array;
	}
}

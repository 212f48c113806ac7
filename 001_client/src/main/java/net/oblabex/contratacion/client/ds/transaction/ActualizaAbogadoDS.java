/*
 * Sets up the CRUD data source co_actualiza_abogado, which records a change from id_abogado_ant to
 * id_abogado_nuevo on an id_estudios_previos record, along with the change date, the creator id
 * and the reason. getInstance lazily creates one instance and caches it in a public static field.
 * The grid shows proceso, both abogado names and the date. The replacement form items give the two
 * ids CcAbogado pickers, plus a date item and a multi-line reason.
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
import net.oblabex.contratacion.client.mod.cc.CcAbogado;

public class ActualizaAbogadoDS extends BaseDataSource {
	/**
	 * This field is public and non-final, so other code can read or replace the cached instance
	 * directly.
	 */
	public static ActualizaAbogadoDS instance = null;

	public enum Fields {
		/**
		 * Each constant name becomes a record field key through toString(); only some have
		 * declared data source fields below.
		 */
		id_actualiza_abogado, id_estudios_previos, id_abogado_ant, id_abogado_nuevo, fecha_modificacion, id_mae_ter , motivo_actualiza, abogado_anterior, abogado_nuevo, usuario
		, proceso, modalidad
	}

	public static ActualizaAbogadoDS getInstance() {
		if (instance == null) {
			// The first call creates the instance with the same string as module and report name;
			// later calls return it unchanged.
			instance = new ActualizaAbogadoDS(TypeDS.CRUD, "co_actualiza_abogado", "co_actualiza_abogado");
		}
		return instance;
	}

	public ActualizaAbogadoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// Id
		f = new DataSourceField(Fields.id_actualiza_abogado.toString(), FieldType.INTEGER, "Id Actualiza Abogado");
		// The key is hidden from generated views and is not marked required.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// x ints
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		// Every record must name the id_estudios_previos it belongs to.
		f.setRequired(true);
		fieldsDS.add(f);

		// ints 
		
		f = new DataSourceField(Fields.id_abogado_ant.toString(), FieldType.INTEGER, "Abogado Anterior");
		// id_abogado_ant is not marked required, unlike id_abogado_nuevo, fecha_modificacion and
		// motivo_actualiza.
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_abogado_nuevo.toString(), FieldType.INTEGER, "Abogado Nuevo");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_modificacion.toString(), FieldType.DATE, "Fecha Modificación");
		f.setRequired(true);
		fieldsDS.add(f);

		// id_mae_ter, titled Id Creador, has no form item in defineReplaceFieldItem.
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

		// proceso, abogado_anterior and abogado_nuevo are not declared data source fields; the
		// grid reads them from each record by name, and all four columns are centered.
		f = new ListGridField(Fields.proceso.toString(), "Proceso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.abogado_anterior.toString(), "Abogado Anterior");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.abogado_nuevo.toString(), "Abogado Nuevo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_modificacion.toString(), "Fecha Modificación");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcAbogado abogado_ant = new CcAbogado();
		abogado_ant.setTitle("Abogado Anterior");
		// The literal names must stay equal to the enum names id_abogado_ant and id_abogado_nuevo
		// so the picked ids fill the declared fields; renaming a constant does not update these
		// strings.
		abogado_ant.setName("id_abogado_ant");
		
		CcAbogado abogado_nuevo = new CcAbogado();
		abogado_nuevo.setTitle("Abogado Nuevo");
		abogado_nuevo.setName("id_abogado_nuevo");
		
		// The date item's name comes from the enum, so it always matches the declared DATE field.
		CcDateItem fecha_modificacion = new CcDateItem(Fields.fecha_modificacion.toString(), "Fecha Modificacion", false);
		// A TextAreaItem gives motivo_actualiza a multi-line input.
		TextAreaItem motivo_actualiza = new TextAreaItem(Fields.motivo_actualiza.toString(), "Motivo Actualizacion");

		// The order sets the item order: both pickers first, then the date and the reason.
		FormItem[] array = { abogado_ant, abogado_nuevo, fecha_modificacion, motivo_actualiza };
		return array;
	}
}

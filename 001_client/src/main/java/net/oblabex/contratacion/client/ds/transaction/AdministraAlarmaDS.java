/*
 * Defines alarm-administration records: which alarm is sent to which role, an optional copy e-mail
 * address and two day counts. getInstance lazily creates one shared instance with type CRUD and
 * the name administra_alarma, and returns it on every later call. Each define method builds a new
 * array on each call from the Fields enum names, and none depends on another.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcAlarma;
import net.oblabex.contratacion.client.mod.cc.CcRol;

public class AdministraAlarmaDS extends BaseDataSource {

	/**
	 * Only the first six names are declared as data source fields. descripcion_alarma and
	 * descripcion_rol appear only as grid columns, and id_tipo_alarma and numero are not
	 * referenced in this class.
	 */
	public enum Fields {
		id_administra_alarma, id_alarma, id_rol, correo_electronico, dias_por_vencer,dias_repeticion,id_tipo_alarma,descripcion_alarma,numero, descripcion_rol
	};

	public static AdministraAlarmaDS instance;

	public static AdministraAlarmaDS getInstance() {
		if (instance == null) {
			instance = new AdministraAlarmaDS(TypeDS.CRUD, "administra_alarma", "administra_alarma");
		}
		return instance;
	}

	public AdministraAlarmaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_administra_alarma.toString(), FieldType.INTEGER,
				"Id Administra Alarma");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The alarm and the role are the only required non-key values. The e-mail and both day
		// counts may be left empty.
		f = new DataSourceField(Fields.id_alarma.toString(), FieldType.INTEGER, "Id Alarma");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_rol.toString(), FieldType.INTEGER, "Id rol");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.correo_electronico.toString(), FieldType.TEXT, "Correo Electronico");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.dias_por_vencer.toString(), FieldType.INTEGER, "Numero de Días");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.dias_repeticion.toString(), FieldType.INTEGER, "Días Repeticion");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		@SuppressWarnings("unused")
		CellFormat format = new CellFormat();

		// The grid shows descriptive names instead of ids, so rows need descripcion_alarma and
		// descripcion_rol attributes, which are not declared as fields above.
		ListGridField f = new ListGridField(AdministraAlarmaDS.Fields.descripcion_alarma.toString(), "Alarma",500);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(AdministraAlarmaDS.Fields.descripcion_rol.toString(), "Rol Destinatario");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(AdministraAlarmaDS.Fields.correo_electronico.toString(), "C.Copia Correo Electronico");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(AdministraAlarmaDS.Fields.dias_por_vencer.toString(), "Numero de Días");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(AdministraAlarmaDS.Fields.dias_repeticion.toString(), "Días Repeticion");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcRol rol = new CcRol();
		CcAlarma alarma = new CcAlarma();

		CcTextItem correo_electronico = new CcTextItem(AdministraAlarmaDS.Fields.correo_electronico.toString(),
				"C.Copia Correo Electronico");
		CcTextItem dias_por_vencer = new CcTextItem(AdministraAlarmaDS.Fields.dias_por_vencer.toString(),
				"Numero de Días");
		CcTextItem dias_repeticion = new CcTextItem(AdministraAlarmaDS.Fields.dias_repeticion.toString(),
				"Días Repeticion");

		dias_por_vencer.setWidth(50);
		dias_repeticion.setWidth(50);
		// Keystrokes that do not match [0-9] are rejected, so typing 1, a, 5 leaves 15, and a
		// minus sign or decimal point cannot be typed.
		dias_por_vencer.setKeyPressFilter("[0-9]");
		dias_repeticion.setKeyPressFilter("[0-9]");

		correo_electronico.setWidth(250);

		FormItem[] array = { rol,alarma, correo_electronico, dias_por_vencer, dias_repeticion };

		return array;
	}

}

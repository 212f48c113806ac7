/*
 * Defines the apoyo_supervisor records for the shared data source base as one lazily created
 * instance. The stored fields are a hidden integer key, a required third-party link, required
 * cargo and correo text fields and a boolean state. The grid shows document, name, cargo, correo
 * and state. The form offers only cargo, estado and correo, and each text item is capped at the
 * same 200 characters declared for its field. The enum members id_tipo_doc, estado_ter and
 * completo are not used by any definition in this class.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ApoyoSupervisorDS extends BaseDataSource {
	private static ApoyoSupervisorDS instance;

	public enum Fields {
		id_apoyo_supervisor, id_mae_ter, cargo, correo, estado, id_tipo_doc, num_doc, razon_soc, estado_ter, completo
	}

	/**
	 * The first call builds the instance with CRUD access and apoyo_supervisor as both module and
	 * report name; every later call returns it unchanged.
	 */
	public static ApoyoSupervisorDS getInstance() {
		if (instance == null) {
			instance = new ApoyoSupervisorDS(TypeDS.CRUD, "apoyo_supervisor", "apoyo_supervisor");
		}

		return instance;
	}

	public ApoyoSupervisorDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_apoyo_supervisor.toString(), FieldType.INTEGER,
				"id_apoyo_supervisor");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "id_mae_ter");
		f.setRequired(true);
		fieldsDS.add(f);

		// cargo and correo are declared with a length of 200, the same limit their form items set,
		// so form input and field definition agree.
		f = new DataSourceField(Fields.cargo.toString(), FieldType.TEXT, "cargo", 200);
		f.setRequired(true);
		fieldsDS.add(f);

		// The state field has length 1 and, unlike cargo and correo, is not marked required.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "estado", 1);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.correo.toString(), FieldType.TEXT, "correo", 200);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		new CellFormat();

		// Fixed widths are document 100, cargo 350, correo 300 and state 100; the name column has
		// no width, and document is the only right-aligned column.
		ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.razon_soc.toString(), "Nombre");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.cargo.toString(), "Cargo", 350);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.correo.toString(), "Correo", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// Both text items are 300 wide and have clear on click set.
		CcTextItem cargo = new CcTextItem(Fields.cargo.toString(), "Cargo");
		cargo.setLength(200);
		cargo.setWidth(300);
		cargo.setOnClickClear(true);
		
		// New records default to checked.
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);
		
		CcTextItem correo = new CcTextItem(Fields.correo.toString(), "Correo");
		correo.setLength(200);
		correo.setWidth(300);
		correo.setOnClickClear(true);

		FormItem[] array = { cargo, estado, correo };

		return array;
	}
}

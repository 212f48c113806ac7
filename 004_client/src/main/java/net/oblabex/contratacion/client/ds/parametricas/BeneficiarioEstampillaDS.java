/*
 * Defines the beneficiario_estampilla records for the shared data source base as one lazily
 * created instance. The stored fields are a hidden integer key, a required third-party link and a
 * boolean state, while the grid lists document, name and state. The edit form pairs a third-party
 * picker titled Beneficiario with a state checkbox, both 300 wide. The enum members id_tipo_doc,
 * estado_ter and completo are not used by any definition in this class.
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

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;

public class BeneficiarioEstampillaDS extends BaseDataSource {
	private static BeneficiarioEstampillaDS instance;

	public enum Fields {
		id, id_mae_ter, estado, id_tipo_doc, num_doc, razon_soc, estado_ter,completo
	}

	/**
	 * The first call passes null as the report name, while the other data sources here reuse their
	 * module name; later calls return the same instance.
	 */
	public static BeneficiarioEstampillaDS getInstance() {
		if (instance == null) {
			instance = new BeneficiarioEstampillaDS(TypeDS.CRUD, "beneficiario_estampilla", null);
		}

		return instance;
	}

	public BeneficiarioEstampillaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The key field is named plain id, not id_ plus the table name as in the other data
		// sources here.
		DataSourceField f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "id_mae_ter");
		f.setRequired(true);
		fieldsDS.add(f);

		// State is declared with length 1 and without the required flag.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "estado", 1);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		new CellFormat();

		// Document is right-aligned at width 100, name is left-aligned with no fixed width, and
		// state is centered at width 100.
		ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.razon_soc.toString(), "Nombre");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// New records start with the checkbox ticked.
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);
		estado.setWidth(300);

		// Unlike the AbogadoDS form, this picker gets no estado_ter filter; it has clear on click
		// set and a Beneficiario title.
		CcMaeTer id_mae_ter = new CcMaeTer();
		id_mae_ter.setOnClickClear(true);
		id_mae_ter.setTitle("Beneficiario");
		id_mae_ter.setWidth(300);
		
		FormItem[] array = { id_mae_ter, estado };

		return array;
	}

}

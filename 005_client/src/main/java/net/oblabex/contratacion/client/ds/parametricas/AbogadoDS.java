/*
 * Describes lawyer records of the "co_abogado" module for BaseDataSource: the stored fields, the
 * grid columns and the edit form items. The store declares id_abogado as a hidden primary key,
 * plus the required id_mae_ter and estado. The grid instead shows num_doc_abogado and
 * razon_soc_abogado, which are read from fetched records rather than from declared fields. The
 * form edits the third party with a CcMaeTer picker and the status with a checkbox.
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

public class AbogadoDS extends BaseDataSource {

	/**
	 * Shared instance, created on the first getInstance call with CRUD type and "co_abogado" as
	 * both module and report name.
	 */
	public static AbogadoDS instance;

	public static AbogadoDS getInstance() {
		if (instance == null) {
			instance = new AbogadoDS(TypeDS.CRUD, "co_abogado", "co_abogado");
		}

		return instance;
	}

	public AbogadoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<>();

		DataSourceField f = new DataSourceField(Fields.id_abogado.toString(), FieldType.INTEGER, "Id Abogado");
		// The key is hidden from generated views but identifies the record in updates and deletes.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "Tercero");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<>();

		CellFormat cellFormat = new CellFormat();

		ListGridField f = new ListGridField(Fields.num_doc_abogado.toString(), "Documento");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.razon_soc_abogado.toString(), "Nombre");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		// Defaults to checked, so a new lawyer starts active unless the user clears it.
		estado.setDefaultValue(true);

		CcMaeTer id_mae_ter = new CcMaeTer();

		return new FormItem[] { id_mae_ter, estado };
	}

	/**
	 * Each constant's toString is used as the field name, so renaming a constant changes the name
	 * sent to and read from the server.
	 */
	public enum Fields {
		id_abogado, id_mae_ter, estado, num_doc_abogado, razon_soc_abogado, completo_abogado
	};

}

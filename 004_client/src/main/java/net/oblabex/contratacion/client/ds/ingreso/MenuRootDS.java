/*
 * Defines the root menu-entry record for module menu_root: a hidden integer id_menu key, the
 * titulo and comando texts and an integer orden, with no parent field. getInstance creates one
 * query-type instance on its first call and returns it after that. The grid columns are titulo and
 * comando only, and there are no replacement form items.
 */
package net.oblabex.contratacion.client.ds.ingreso;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Data source of the root entries of the main menu, with one shared instance through getInstance.
 */
public class MenuRootDS extends BaseDataSource {
	public static MenuRootDS instance;

	public enum Fields {
		id_menu, titulo, comando, orden
	}

	public static MenuRootDS getInstance() {
		if (instance == null) {
			instance = new MenuRootDS(TypeDS.QUERY, "menu_root", null);
		}
		return instance;
	}

	public MenuRootDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_menu.toString(), FieldType.INTEGER, "Id Menu");
		f.setPrimaryKey(true);
		// Marked hidden so bound components leave the id out by default while it still keys each
		// record.
		f.setHidden(true);
		fieldsDS.add(f);

		fieldsDS.add(new DataSourceField(Fields.titulo.toString(), FieldType.TEXT, "Titulo"));
		fieldsDS.add(new DataSourceField(Fields.comando.toString(), FieldType.TEXT, "Comando"));
		// orden is held as an integer, so ordering by it is numeric rather than textual (10 comes
		// after 9, not before 2).
		fieldsDS.add(new DataSourceField(Fields.orden.toString(), FieldType.INTEGER, "Orden"));
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField[] fields = { new ListGridField(Fields.titulo.toString(), "Titulo"),
				new ListGridField(Fields.comando.toString(), "Comando") };
		return fields;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return new FormItem[0];
	}
}

/*
 * Defines categories for module "categoria", with "categoria" also as the report name. Each record
 * has a hidden integer key, a required vigencia text of up to 20 characters, a required
 * description of up to 250 characters and a required integer salary. The grid lists vigencia
 * centered, description left and salary as right-aligned money. The edit form uses a CcAnho year
 * picker, a four-column description area and a money text item.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcAnho;

public class CategoriaDS extends BaseDataSource {

	/**
	 * Shared instance, created on the first getInstance call with CRUD type.
	 */
	public static CategoriaDS instance;

	public static CategoriaDS getInstance() {
		if (instance == null) {
			instance = new CategoriaDS(TypeDS.CRUD, "categoria", "categoria");
		}

		return instance;
	}

	public CategoriaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<>();

		// Hidden primary key that identifies the category in updates and deletes.
		DataSourceField f = new DataSourceField(Fields.id_categoria.toString(), FieldType.INTEGER, "Id Categoria");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Stored as text of at most 20 characters, although the form fills it from the CcAnho
		// picker.
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.TEXT, "Vigencia", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 250);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.sueldo.toString(), FieldType.INTEGER, "Sueldo");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<>();

		CellFormat cellFormat = new CellFormat();

		ListGridField f = new ListGridField(Fields.id_anhos.toString(), "Vigencia");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.sueldo.toString(), "Sueldo");
		// The MONEY formatter only changes how the integer salary is displayed in grid cells.
		f.setCellFormatter(cellFormat.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcAnho anho = new CcAnho();

		TextAreaItem desc = new TextAreaItem(Fields.descripcion.toString(), "Descripción");
		// The limit of 250 matches the declared description length.
		desc.setLength(250);
		desc.setColSpan(4);
		desc.setHeight(40);
		desc.setWidth("100%");

		CcTextItem sueldo = new CcTextItem(Fields.sueldo.toString(), "Sueldo");
		// Money mode on the text item, for the integer sueldo field.
		sueldo.setMoney(true);

		return new FormItem[] { anho, desc, sueldo };
	}

	/**
	 * Each constant's toString is the field name used in requests and responses, so renaming one
	 * changes the server contract.
	 */
	public enum Fields {
		id_categoria, id_anhos, descripcion, sueldo
	};

}

/*
 * Describes approval records for prior studies as a SmartGWT data source. The Fields enum names
 * the record attributes, and three overrides build the data-source field definitions, the grid
 * columns and the edit form items from those names. getInstance creates one shared instance on
 * first call, passing "co_aprueba_ep" as both the module name and the jasper name.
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

public class ApruebaEPDS extends BaseDataSource {
	public static ApruebaEPDS instance;

	/**
	 * Each constant's toString() is its exact identifier. Every field, column and form item below
	 * uses that string as its attribute name, so renaming a constant changes the attribute read
	 * from and written to records.
	 */
	public enum Fields {
		id_aprueba_ep, id_estudios_previos, fecha_aprueba, observaciones, no_proceso, id_anhos, fecha_creacion, descripcion_modalidad, no_comite;
	}

	/**
	 * Creates the shared instance lazily on the first call and returns the same object afterwards.
	 * Because instance is public and not final, any code that assigns it changes what later calls
	 * return.
	 */
	public static ApruebaEPDS getInstance() {

		if (instance == null) {
			instance = new ApruebaEPDS(TypeDS.CRUD, "co_aprueba_ep", "co_aprueba_ep");
		}
		return instance;
	}

	public ApruebaEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_aprueba_ep.toString(), FieldType.INTEGER, "Id Aprueba EP");
		// The primary key is hidden, so components bound to these definitions do not display it by
		// default.
		f.setPrimaryKey(true);
		f.setHidden(true);

		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_aprueba.toString(), FieldType.DATE, "Fecha Aprueba");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones");
		f.setRequired(true);

		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();

		ListGridField f = new ListGridField(Fields.fecha_aprueba.toString(), "Fecha");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		TextAreaItem observaciones = new TextAreaItem(Fields.observaciones.toString());
		CcDateItem fecha_aprueba = new CcDateItem(Fields.fecha_aprueba.toString(), "Fecha Aprueba", false);

		// A width of 350 and a span of four form columns make the text area stretch across the
		// form instead of filling a single cell.
		observaciones.setWidth(350);

		observaciones.setColSpan(4);

		final FormItem[] array = { observaciones, fecha_aprueba };
		return array;
	}
}

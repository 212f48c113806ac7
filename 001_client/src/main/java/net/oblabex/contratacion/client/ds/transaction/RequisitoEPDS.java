/*
 * Describes the data source for requirements attached to a previous-studies record, stored under
 * "co_requisito_ep". getInstance builds one shared instance on first use. A stored record holds
 * the hidden key plus the required previous-studies id and requirement id. The grid shows the
 * requirement description left aligned and its state centered. Neither of those two columns is
 * declared as a data source field.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcRequisito;

public class RequisitoEPDS extends BaseDataSource {
	
	public static RequisitoEPDS instance;

	public enum Fields {
		id_requisito_ep, id_estudios_previos, id_requisito, no_proceso, descripcion, estado
	}

	/**
	 * The first call creates the instance with "co_requisito_ep" as both the module name and the
	 * report name, and later calls return it unchanged.
	 */
	public static RequisitoEPDS getInstance() {
		if (instance == null) {
			instance = new RequisitoEPDS(TypeDS.CRUD, "co_requisito_ep",
					"co_requisito_ep");
		}
		return instance;
	}

	public RequisitoEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_requisito_ep.toString(),
				FieldType.INTEGER, "Id Requisito EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_requisito.toString(), FieldType.INTEGER,
				"Id Requisito");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		ListGridField f = new ListGridField(Fields.descripcion.toString(),
				"Requisito");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);

		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The requirement picker is returned without any name or title set in this method, unlike
		// the pickers in the other data sources here. Its field name and title are therefore
		// whatever CcRequisito sets itself.
		final CcRequisito requisito = new CcRequisito();
		return new FormItem[] { requisito };
	}
	
}

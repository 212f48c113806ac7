/*
 * Defines, for the SmartGWT client, how pending contract obligations are stored, listed and
 * edited, as a BaseDataSource subclass. defineDataSourceFields declares a hidden key and three
 * required fields: the contract id, the obligation text and the due date. defineListGridFields
 * shows the obligation and its date. defineReplaceFieldItem supplies a text item and a date item
 * for those same two values. getInstance shares one object built with TypeDS.CRUD and
 * "co_obliga_pendiente" for both name arguments.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ObligacionesPendientesDS extends BaseDataSource {
	/**
	 * The first four names are declared as data source fields. The rest are not declared in this
	 * class.
	 */
	public enum Fields {
		id_obliga_pendiente, id_contrato, obligacion, fecha_cumplimiento, // Campos de la tabla base obligaciones pendientes
		
		no_contrato, id_anhos, proceso, fecha_inicio, fecha_terminacion, valor_contrato, completo_contra, completo_supervisor // campos de las diferentes querys
	}

	public static ObligacionesPendientesDS instance = null;

	/**
	 * Creates the single shared object on the first call only, then keeps returning it.
	 */
	public static ObligacionesPendientesDS getInstance() {
		if (ObligacionesPendientesDS.instance == null)
			ObligacionesPendientesDS.instance = new ObligacionesPendientesDS(TypeDS.CRUD, "co_obliga_pendiente",
					"co_obliga_pendiente");
		return ObligacionesPendientesDS.instance;
	}

	public ObligacionesPendientesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The hidden integer primary key identifies each obligation.
		DataSourceField f = new DataSourceField(Fields.id_obliga_pendiente.toString(), FieldType.INTEGER, "Id Obliga");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		// The obligation text is required and limited to 500 characters.
		f = new DataSourceField(Fields.obligacion.toString(), FieldType.TEXT, "Obligacion", 500);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_cumplimiento.toString(), FieldType.DATE, "Fecha Cumplimiento", 500);
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[] {});

	}

	@Override
	public ListGridField[] defineListGridFields() {
		// The two columns are centred and each is 250 pixels wide.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		ListGridField f = new ListGridField(Fields.obligacion.toString(), "Obligacion", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_cumplimiento.toString(), "Fecha Cumplimiento",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// id_contrato is required at the data source level but has no form item here. Only the
		// obligation and its date are edited.
		final CcDateItem fecha_cumplimiento = new CcDateItem(Fields.fecha_cumplimiento.toString(), "Fecha", false);
		
		final CcTextItem obligacion = new CcTextItem(Fields.obligacion.toString(), "Obligacion");

		
		
		// The obligation text comes before the date in the form.
		return new FormItem[] { obligacion, fecha_cumplimiento} ;
	}
}

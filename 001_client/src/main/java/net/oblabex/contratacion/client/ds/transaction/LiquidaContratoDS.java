/*
 * Describes contract liquidation requests for a SmartGWT CRUD data source: one lazily built shared
 * instance, four declared fields (a hidden key plus a contract id, request number and request
 * date, all three required), two grid columns and two edit form items. Every name comes from the
 * Fields enum, so data source, grid and form meet on the same strings.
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

public class LiquidaContratoDS extends BaseDataSource {


	/**
	 * Builds the instance only on the first call, passing co_liquida_contrato as both module and
	 * report name.
	 */
	public static LiquidaContratoDS getInstance() {
		if (LiquidaContratoDS.instance == null) {
			LiquidaContratoDS.instance = new LiquidaContratoDS(TypeDS.CRUD,
					"co_liquida_contrato", "co_liquida_contrato");
		}

		return LiquidaContratoDS.instance;
	}

	public static LiquidaContratoDS instance;

	public LiquidaContratoDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;
		f = new DataSourceField(Fields.id_liquida_contrato.toString(),
				FieldType.INTEGER, "Id Liquida Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Required, yet defineReplaceFieldItem offers no item for it, so the form alone never
		// supplies the contract id.
		f = new DataSourceField(Fields.id_contrato.toString(),
				FieldType.INTEGER, "Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.no_solicitud.toString(),
				FieldType.INTEGER, "Solicitud No.");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_solicitud.toString(),
				FieldType.DATE, "Fecha Solicitud");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();
		
		ListGridField f;

		f = new ListGridField(
				LiquidaContratoDS.Fields.no_solicitud
				.toString(), "Solicitud No.",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(
				LiquidaContratoDS.Fields.fecha_solicitud.toString(),
				"Fecha de la Solicitud",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		CcDateItem fecha_solicitud = new CcDateItem(
				LiquidaContratoDS.Fields.fecha_solicitud.toString(),
				"Fecha de la Solicitud", false);
		
		// Text item for an INTEGER field: the key press filter lets only digit keystrokes through
		// and setLength caps input at 20 characters.
		final CcTextItem no_solicitud = new CcTextItem(
				LiquidaContratoDS.Fields.no_solicitud
						.toString(), "Valor CDP");
		no_solicitud.setWidth(150);
		no_solicitud.setLength(20);
		no_solicitud.setKeyPressFilter("[0-9]");

		
		FormItem[] array = { no_solicitud, fecha_solicitud };

		return array;
	}

	/**
	 * Only the first four constants are declared as data source fields; the remaining ones are not
	 * used in this class.
	 */
	public enum Fields {
		id_liquida_contrato, id_contrato, fecha_solicitud, no_solicitud,
		no_contrato, id_anhos, completo_proceso, 
		fecha_inicio, fecha_terminacion, valor_contrato, completo_contra,completo_super
	};
}

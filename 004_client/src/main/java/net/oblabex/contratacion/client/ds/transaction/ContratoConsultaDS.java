/*
 * Reads contracts through module co_contrato_consulta while borrowing the record fields and grid
 * columns from ContratoDS, so any change to the ContratoDS definitions also changes this data
 * source. getInstance creates one query-type instance on its first call.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Query view of the contracts (co_contrato_consulta), with the fields and columns of ContratoDS,
 * listed by CabeceraLegalizaContratoTR.
 */
public class ContratoConsultaDS extends BaseDataSource {
	public static ContratoConsultaDS instance;

	public static ContratoConsultaDS getInstance() {
		if (instance == null) {
			instance = new ContratoConsultaDS(TypeDS.QUERY, "co_contrato_consulta", null);
		}
		return instance;
	}

	public ContratoConsultaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		// No field is defined here; the layout is whatever the ContratoDS instance returns at the
		// time of the call.
		return ContratoDS.getInstance().defineDataSourceFields();
	}

	@Override
	public ListGridField[] defineListGridFields() {
		return ContratoDS.getInstance().defineListGridFields();
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return new FormItem[0];
	}
}

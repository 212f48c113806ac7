/*
 * Describes a report on contract additions: which record fields the data source declares and which
 * columns a list grid shows. One shared instance is built on first request with TypeDS.QUERY and
 * two identical name strings, which go to the BaseDataSource constructor. The three define methods
 * return the declared fields, the grid columns and the replacement form items. Every field and
 * column key comes from a Fields constant name, so declared fields and displayed columns are
 * linked only by matching those names.
 */
package net.oblabex.contratacion.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeAdicionContraDS extends BaseDataSource {

	/**
	 * Cache for the instance that getInstance returns; it stays null until the first call.
	 */
	private static InformeAdicionContraDS instance;

	public static InformeAdicionContraDS getInstance() {

		// The null check makes the first caller build the instance, and every later call returns
		// that same object. The public constructor can still create separate instances that bypass
		// this cache.
		if (instance == null)
			instance = new InformeAdicionContraDS(TypeDS.QUERY,
					"inf_adicion_contra", "inf_adicion_contra");

		return instance;
	}

	public InformeAdicionContraDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Constant names double as keys: with no toString override,
	 * Fields.id_adicion_contrato.toString() yields exactly "id_adicion_contrato". Renaming a
	 * constant therefore renames the key it produces.
	 */
	public enum Fields {
		id_adicion_contrato, id_contrato, no_adicion, fecha_adicion, id_cdp, adjunto, observaciones, id_sel_oferente, id_tipo_contrato, id_supervisor, id_anhos, no_contrato, completo_contra, completo_super, objeto, fecha_inicio, fecha_terminacion, tipo_contrato, cdp, valor_cdp,
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_adicion_contrato.toString(),
				FieldType.INTEGER, "Id Adición Contrato");
		// id_adicion_contrato is the only key field here, and because it is required it must be
		// present on each record.
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_contrato.toString(),
				FieldType.INTEGER, "Id Contrato");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.no_adicion.toString(), FieldType.INTEGER,
				"No Adición");		
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_adicion.toString(), FieldType.DATE,
				"Fecha Adición");		
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_contrato.toString(),
				FieldType.INTEGER, "Tipo de Contrato");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_cdp.toString(),
				FieldType.INTEGER, "Id CDP");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.adjunto.toString(),
				FieldType.INTEGER, "Adjunto");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.observaciones.toString(),
				FieldType.TEXT, "Observaciones");
		fieldsDS.add(f);
		
		// ArrayList keeps insertion order, so the array lists the eight fields in the order they
		// were added. The zero-length argument only fixes the array's element type.
		return fieldsDS.toArray(new DataSourceField[0]);

	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// One CellFormat is created on each call; only the Valor CDP column uses it.
		CellFormat format = new CellFormat();

		// -- Vigencia
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// -- No. Contrato
		f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// -- Contratista
		f = new ListGridField(Fields.completo_contra.toString(), "Contratista", 300);
		fields.add(f);

		// -- Supervisor
		f = new ListGridField(Fields.completo_super.toString(), "Supervisor", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// -- Tipo de contrato
		f = new ListGridField(Fields.tipo_contrato.toString(), "Tipo de Contrato", 300);
		fields.add(f);
								
		// -- No adición
		f = new ListGridField(Fields.no_adicion.toString(), "No Adición", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		
		// -- Fecha adición
		f = new ListGridField(Fields.fecha_adicion.toString(), "Fecha Adición", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		

		// -- CDP
		f = new ListGridField(Fields.cdp.toString(), "CDP", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		

		// -- valor cdp
		f = new ListGridField(Fields.valor_cdp.toString(), "Valor CDP");
		f.setCellFormatter(format
				.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);		

		// -- Observaciones 
		f = new ListGridField(Fields.observaciones.toString(), "Observaciones",
				300);
		fields.add(f);		

		// Columns keep the order they were added: ten in all, from Vigencia first to Observaciones
		// last.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null instead of an array, so this data source supplies no replacement form
		// items.
		return null;
	}

}

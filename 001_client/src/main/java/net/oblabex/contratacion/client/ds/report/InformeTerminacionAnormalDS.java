/*
 * Describes the query-type data source inf_termina_contrato for contract terminations. It types
 * the termination record's own fields: contract id, two dates, attachment and observations. The
 * grid adds columns for vigencia, contract number, contratista, supervisor and contract type,
 * which it reads from each record by name without declared data source fields. getInstance lazily
 * creates and caches one instance, and the class supplies no replacement form items.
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

public class InformeTerminacionAnormalDS extends BaseDataSource {
	private static InformeTerminacionAnormalDS instance = null;

	/**
	 * Each constant name is used through toString() as a record field key; the second line holds
	 * values the grid shows without a matching declared data source field.
	 */
	public enum Fields {
		id_termina_contrato, id_contrato, fecha_terminacion_mutuo, fecha_unilateral, adjunto, observaciones, id_sel_oferente, id_tipo_contrato, id_supervisor, id_anhos, no_contrato, completo_contra, completo_super,
		objeto, fecha_inicio, fecha_terminacion, tipo_contrato
	}

	public static InformeTerminacionAnormalDS getInstance() {
		// The first call builds the shared instance with the same string as module and report
		// name; every later call returns that object.
		if (instance == null) {
			instance = new InformeTerminacionAnormalDS(TypeDS.QUERY, "inf_termina_contrato", "inf_termina_contrato");
		}
		return instance;
	}

	public InformeTerminacionAnormalDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// Id
		f = new DataSourceField(Fields.id_termina_contrato.toString(), FieldType.INTEGER, "Id Terminación Contrato");
		// id_termina_contrato is the only primary key and is required on every record.
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		// x ints
		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		fieldsDS.add(f);

		// The two termination dates are separate optional DATE fields, one for mutual agreement
		// and one for unilateral termination.
		f = new DataSourceField(Fields.fecha_terminacion_mutuo.toString(), FieldType.DATE, "Fecha Terminacion Mutuo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_unilateral.toString(), FieldType.DATE, "Fecha Unilateral");
		fieldsDS.add(f);

		// adjunto is typed INTEGER here, unlike the TEXT observaciones field below.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.INTEGER, "Adjunto");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat cellFormat = new CellFormat();

		ListGridField f;

		// The list order sets the column order: id_anhos under the title Vigencia, the contract
		// number, then the people, the type, both dates and observaciones.
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.completo_contra.toString(), "Contratista", 300);
		fields.add(f);

		f = new ListGridField(Fields.completo_super.toString(), "Supervisor", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.tipo_contrato.toString(), "Tipo de Contrato", 300);
		fields.add(f);

		// Both date columns are centered and given fixed widths of 80 and 100 pixels.
		f = new ListGridField(Fields.fecha_terminacion_mutuo.toString(), "Fecha Terminacion Mutuo Acuerdo", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_unilateral.toString(), "Fecha Terminación Unilateral", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// Observaciones has no width and so takes the grid's default sizing.
		f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// No replacement form items; null is returned instead of an array.
		return null;
	}
}

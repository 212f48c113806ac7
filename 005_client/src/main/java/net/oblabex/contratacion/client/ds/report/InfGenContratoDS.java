/*
 * Defines a query data source over "inf_gen_contrato" for a general contract report grid.
 * getInstance lazily creates one shared instance. Contract number and vigencia are the typed
 * fields, with the contract number as the required primary key. The first five grid columns are
 * frozen, so they stay in view while the remaining contract, contractor, supervisor, date, area,
 * lawyer and value columns scroll horizontally.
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

public class InfGenContratoDS extends BaseDataSource {

	private static InfGenContratoDS instance;

	/**
	 * Each constant's name is the attribute key a column reads from the records.
	 */
	public static enum Fields {
		no_contrato, id_anhos, fecha_contrato, tipo_contrato, doc_contra, nom_contra, completo_supervisor, fecha_inicio, fecha_terminacion, area, abogado, valor, no_proceso, proceso_ep, clase_contrato, tipo_contrato_convenio
	}

	/**
	 * The first call builds the instance with TypeDS.QUERY and the same name for module and
	 * report, and later calls return it unchanged.
	 */
	public static InfGenContratoDS getInstance() {
		if (InfGenContratoDS.instance == null) {
			InfGenContratoDS.instance = new InfGenContratoDS(TypeDS.QUERY, "inf_gen_contrato", "inf_gen_contrato");
		}
		return InfGenContratoDS.instance;
	}

	public InfGenContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// The required primary key no_contrato identifies each contract row.
		f = new DataSourceField(Fields.no_contrato.toString(), FieldType.INTEGER, "No Contrato");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		// Vigencia is typed as an integer and is optional.
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();

		final CellFormat format = new CellFormat();
		ListGridField f;

		// setFrozen pins this column, and the next four, to the left, so number, vigencia, date,
		// process and class stay visible while scrolling.
		f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 90);
		f.setAlign(Alignment.CENTER);
		f.setFrozen(true);
		fields.add(f);

		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 80);
		f.setAlign(Alignment.CENTER);
		f.setFrozen(true);
		fields.add(f);

		f = new ListGridField(Fields.fecha_contrato.toString(), "Fecha contrato", 90);
		f.setAlign(Alignment.CENTER);
		f.setFrozen(true);
		fields.add(f);

		f = new ListGridField(Fields.proceso_ep.toString(), "Proceso", 90);
		f.setAlign(Alignment.CENTER);
		f.setFrozen(true);
		fields.add(f);

		f = new ListGridField(Fields.clase_contrato.toString(), "Clase Contrato", 200);
		f.setFrozen(true);
		fields.add(f);

		// From here on the columns are not frozen and scroll normally.
		f = new ListGridField(Fields.tipo_contrato_convenio.toString(), "Tipo Contrato/Convenio", 200);
		fields.add(f);

		// The contractor document is right-aligned, unlike the centered documents in the other
		// reports.
		f = new ListGridField(Fields.doc_contra.toString(), "Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.nom_contra.toString(), "Contratista", 300);
		fields.add(f);

		f = new ListGridField(Fields.completo_supervisor.toString(), "Supervisor", 230);
		fields.add(f);

		f = new ListGridField(Fields.fecha_inicio.toString(), "Fecha Inicio", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Terminación", 110);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.area.toString(), "Area", 250);
		fields.add(f);

		f = new ListGridField(Fields.abogado.toString(), "Abogado", 270);
		fields.add(f);

		// Value cells use CellFormat's MONEY format and are right-aligned.
		f = new ListGridField(Fields.valor.toString(), "Valor", 120);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are supplied.
		return null;

	}

}

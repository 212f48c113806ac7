/*
 * Defines a query data source over "inf_estado_contrato" for a contract state report grid.
 * getInstance lazily creates one shared instance. Contract number and vigencia are the only typed
 * fields, with the number as the required primary key. The grid lists contract, contractor,
 * supervisor, dates, area, lawyer, value and legalization state, each bound by its enum name.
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

public class InfEstadoContratoDS extends BaseDataSource {

	private static InfEstadoContratoDS instance;

	/**
	 * Each constant's name is the attribute key read from the records for its column.
	 */
	public static enum Fields {
		no_contrato, id_anhos, fecha_contrato, tipo, doc_contra, nom_contra, completo_supervisor, fecha_inicio, fecha_terminacion, area, abogado, valor, descripcion_legaliza

	}

	/**
	 * The first call creates the instance with TypeDS.QUERY and the same name for the module and
	 * the report, and later calls reuse it.
	 */
	public static InfEstadoContratoDS getInstance() {
		if (InfEstadoContratoDS.instance == null) {
			InfEstadoContratoDS.instance = new InfEstadoContratoDS(TypeDS.QUERY, "inf_estado_contrato", "inf_estado_contrato");
		}
		return InfEstadoContratoDS.instance;
	}

	public InfEstadoContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// As the required primary key, no_contrato is what identifies each contract row in this
		// source.
		f = new DataSourceField(Fields.no_contrato.toString(), FieldType.INTEGER, "No Contrato");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		// id_anhos is typed as an integer but is not required, so a record may lack it.
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();

		final CellFormat format = new CellFormat();
		ListGridField f;

		// Columns follow add order, and the third argument is the width in pixels.
		f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.tipo.toString(), "Tipo Contrato", 300);
		fields.add(f);

		f = new ListGridField(Fields.doc_contra.toString(), "Documento", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.nom_contra.toString(), "Contratista", 300);
		fields.add(f);

		// Supervisor gets 80 pixels, much narrower than the other name columns at 300.
		f = new ListGridField(Fields.completo_supervisor.toString(), "Supervisor", 80);
		fields.add(f);

		f = new ListGridField(Fields.fecha_inicio.toString(), "Fecha Inicio", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Terminación", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.area.toString(), "Area", 300);
		fields.add(f);

		f = new ListGridField(Fields.abogado.toString(), "Abogado", 300);
		fields.add(f);

		// With no width given, the value column uses the grid's default size, and its cells are
		// formatted with MONEY.
		f = new ListGridField(Fields.valor.toString(), "Valor");
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// The legalization state description is the last column.
		f = new ListGridField(Fields.descripcion_legaliza.toString(), "Estado Legalización", 300);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are supplied.
		return null;

	}

}

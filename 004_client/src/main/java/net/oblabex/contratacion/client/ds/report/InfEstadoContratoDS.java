/*
 * Declares a query-type SmartGWT data source for a report, with the same string as module and
 * report name. Only two fields are declared, keyed on no_contrato, while defineListGridFields lays
 * out thirteen columns that read record attributes of the same names. getInstance creates one
 * shared instance on first call.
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

	/**
	 * Null until getInstance creates the object that all later calls return.
	 */
	private static InfEstadoContratoDS instance = null;

	/**
	 * Constant names become field and column names through toString(); fecha_contrato is listed
	 * but used by neither method.
	 */
	public enum Fields {
		no_contrato, id_anhos, fecha_contrato, tipo, doc_contra, nom_contra,
		completo_supervisor, fecha_inicio, fecha_terminacion, area, abogado,
		valor, descripcion_legaliza, contrato_rvc
	}

	/**
	 * Builds the instance only once; every later call returns that same object.
	 */
	public static InfEstadoContratoDS getInstance() {
		if (instance == null) {
			instance = new InfEstadoContratoDS(TypeDS.QUERY,
					"inf_estado_contrato", "inf_estado_contrato");
		}
		return instance;
	}

	public InfEstadoContratoDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * no_contrato is the required primary key, so records with the same number are treated as one
	 * record; id_anhos is declared but left optional.
	 */
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(
				InfEstadoContratoDS.Fields.no_contrato.toString(),
				FieldType.INTEGER, "No Contrato");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(InfEstadoContratoDS.Fields.id_anhos.toString(),
				FieldType.INTEGER, "Vigencia");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {

		// Thirteen columns in insertion order. Those without setAlign, such as tipo and
		// nom_contra, keep the grid's default alignment.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		ListGridField f = new ListGridField(Fields.no_contrato.toString(),
				"No. Contrato", 100);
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

		f = new ListGridField(Fields.completo_supervisor.toString(),
				"Supervisor", 80);
		fields.add(f);

		f = new ListGridField(Fields.fecha_inicio.toString(), "Fecha Inicio",
				100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_terminacion.toString(),
				"Fecha Terminación", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.area.toString(), "Area", 300);
		fields.add(f);

		f = new ListGridField(Fields.abogado.toString(), "Abogado", 300);
		fields.add(f);

		// valor has no width, so the grid sizes it, and it uses MONEY alone, without the
		// TOKEN_STRONG format the other reports add.
		f = new ListGridField(Fields.valor.toString(), "Valor");
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_legaliza.toString(),
				"Estado Legalización", 300);
		fields.add(f);

		f = new ListGridField(Fields.contrato_rvc.toString(), "Contrato RVC",
				300);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null instead of an empty array, so callers must check before iterating.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}

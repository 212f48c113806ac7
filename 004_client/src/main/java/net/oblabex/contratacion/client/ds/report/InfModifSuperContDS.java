/*
 * Declares a query-type SmartGWT data source and its grid layout for a report, with the same
 * module and report name. The data source declares only no_contrato as the required key plus an
 * optional id_anhos. The grid shows fourteen columns, the first five frozen. getInstance builds
 * one shared instance on first call.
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

public class InfModifSuperContDS extends BaseDataSource {

	/**
	 * Null until the first getInstance call; afterwards every call returns this object.
	 */
	private static InfModifSuperContDS instance = null;

	/**
	 * Names double as column names through toString(); tipo_contrato and no_proceso appear in no
	 * column or field here.
	 */
	public enum Fields {
		no_contrato, id_anhos, fecha_contrato, tipo_contrato, doc_contra, nom_contra,
		completo_supervisor, fecha_inicio, fecha_terminacion, area, abogado,
		valor, no_proceso, proceso_ep, clase_contrato, tipo_contrato_convenio
	}

	/**
	 * Creates the instance only when none exists yet.
	 */
	public static InfModifSuperContDS getInstance() {
		if (instance == null) {
			instance = new InfModifSuperContDS(TypeDS.QUERY,
					"inf_modif_super_cont", "inf_modif_super_cont");
		}
		return instance;
	}

	public InfModifSuperContDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Marks no_contrato as required primary key, so records sharing a number are treated as one;
	 * id_anhos stays optional.
	 */
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(
				InfModifSuperContDS.Fields.no_contrato.toString(),
				FieldType.INTEGER, "No Contrato");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(InfModifSuperContDS.Fields.id_anhos.toString(),
				FieldType.INTEGER, "Vigencia");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {

		// Columns show in insertion order; widths are pixels and sum to 2,010 across all fourteen.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		// This column and the next four are frozen, so they stay at the left while the other nine
		// scroll horizontally.
		ListGridField f = new ListGridField(Fields.no_contrato.toString(),
				"No. Contrato", 90);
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
		
		// First unfrozen column; every column added from here on scrolls.
		f = new ListGridField(Fields.tipo_contrato_convenio.toString(), "Tipo Contrato/Convenio", 200);
		fields.add(f);

		// The document number is right-aligned, unlike the centred text in the other reports.
		f = new ListGridField(Fields.doc_contra.toString(), "Documento",100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.nom_contra.toString(), "Contratista", 300);
		fields.add(f);

		f = new ListGridField(Fields.completo_supervisor.toString(),
				"Supervisor", 230);
		fields.add(f);

		f = new ListGridField(Fields.fecha_inicio.toString(), "Fecha Inicio",
				90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_terminacion.toString(),
				"Fecha Terminación", 110);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.area.toString(), "Area", 250);
		fields.add(f);

		f = new ListGridField(Fields.abogado.toString(), "Abogado", 270);
		fields.add(f);

		// valor is right-aligned and formatted with CellFormat's MONEY format only.
		f = new ListGridField(Fields.valor.toString(), "Valor", 120);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null, not an empty array; a caller must check for null.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}

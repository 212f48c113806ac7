/*
 * Defines a query data source over "inf_ejecucion_ep" that lists the execution of each process for
 * a report grid. getInstance lazily creates one shared instance with TypeDS.QUERY. Only
 * id_estudios_previos is declared as a typed field, and it serves as the required primary key.
 * Every grid column is bound by name to attributes of the returned records. The columns run from
 * process data through CDP and approval dates to the contract, policy, RP and state columns.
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

public class InfEjecucionProcesoDS extends BaseDataSource {

	private static InfEjecucionProcesoDS instance;

	/**
	 * Constant names are the record attribute keys. The first line holds process fields, the
	 * second holds approval fields and the third holds contract fields, and the grid draws columns
	 * from all three.
	 */
	public static enum Fields {
		id_estudios_previos, id_anhos, id_modalidad_sel, id_area, valor, id_abogado, responsable, no_proceso, estado, activo, id_supervisor, fecha_cierre, modalidad, proceso, version, fecha_creacion, nombre_responsable, abogado, supervisor, area, descripcion, desc_estado, estado_proceso,
		cdps, aprueba_abogado, aprueba_comite,
		no_contrato, completo_contra, valor_contrato, fecha_inicio, fecha_terminacion, fecha_aprueba_poliza, rp, fecha_rp
	}

	/**
	 * Builds the instance on the first call and returns the same object on every later call.
	 */
	public static InfEjecucionProcesoDS getInstance() {
		if (InfEjecucionProcesoDS.instance == null) {
			InfEjecucionProcesoDS.instance = new InfEjecucionProcesoDS(TypeDS.QUERY, "inf_ejecucion_ep", "inf_ejecucion_ep");
		}
		return InfEjecucionProcesoDS.instance;
	}

	public InfEjecucionProcesoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// Being both required and the primary key, id_estudios_previos identifies each row of this
		// source.
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();

		final CellFormat format = new CellFormat();

		ListGridField f;

		// Columns appear in the order they are added, so Vigencia (id_anhos, 100 pixels, centered)
		// is the leftmost.
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.modalidad.toString(), "Modalidad", 350);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// Columns without setAlign keep the grid's default alignment.
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 100);
		fields.add(f);

		f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha Creación", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.nombre_responsable.toString(), "Responsable", 250);
		fields.add(f);

		f = new ListGridField(Fields.abogado.toString(), "Abogado", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.supervisor.toString(), "Supervisor", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.area.toString(), "Area", 250);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripcion Objeto", 250);
		fields.add(f);

		// Both money columns, valor and valor_contrato, use the same CellFormat instance with only
		// the MONEY format, right-aligned so that amounts line up.
		f = new ListGridField(Fields.valor.toString(), "Valor Proceso", 150);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.cdps.toString(), "CDP", 250);
		fields.add(f);

		// The aprueba_abogado and aprueba_comite values have date titles but get no field type or
		// formatter here, so they are shown as the records supply them.
		f = new ListGridField(Fields.aprueba_abogado.toString(), "Fecha Aprobacion Abogado", 250);
		fields.add(f);

		f = new ListGridField(Fields.aprueba_comite.toString(), "Fecha Aprobación Comité", 250);
		fields.add(f);

		f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 250);
		fields.add(f);

		f = new ListGridField(Fields.completo_contra.toString(), "Contratista", 250);
		fields.add(f);

		f = new ListGridField(Fields.valor_contrato.toString(), "Valor Contrato", 150);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_inicio.toString(), "Fecha Inicio", 250);
		fields.add(f);

		f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Terminación", 250);
		fields.add(f);

		f = new ListGridField(Fields.fecha_aprueba_poliza.toString(), "Fecha Aprobación Póliza", 250);
		fields.add(f);

		f = new ListGridField(Fields.rp.toString(), "RP", 250);
		fields.add(f);

		f = new ListGridField(Fields.fecha_rp.toString(), "Fecha RP", 250);
		fields.add(f);

		// The state description is the last column. It shows desc_estado, while estado and
		// estado_proceso get no column.
		f = new ListGridField(Fields.desc_estado.toString(), "Estado del Proceso", 150);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are defined.
		return null;
	}

}

/*
 * Defines a query data source over "inf_estado_ep" for a report on the state of each process.
 * getInstance lazily creates one shared instance. id_estudios_previos is the only typed field and
 * is the required primary key. The grid columns are bound by name to the returned records, from
 * vigencia and modality through people, area, description and value to the state description.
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

public class InfEstadoProcesoDS extends BaseDataSource {

	private static InfEstadoProcesoDS instance;

	/**
	 * Constant names are the record keys read by the grid, and several of them, such as the ids,
	 * get no column.
	 */
	public static enum Fields {
		id_estudios_previos, id_anhos, id_modalidad_sel, id_area, valor, id_abogado, responsable, no_proceso, estado, activo, id_supervisor, fecha_cierre, modalidad, proceso, version, fecha_creacion, nombre_responsable, abogado, supervisor, area, descripcion, desc_estado, estado_proceso
	}

	/**
	 * Creates the instance with TypeDS.QUERY on the first call and returns the same one afterward.
	 */
	public static InfEstadoProcesoDS getInstance() {
		if (InfEstadoProcesoDS.instance == null) {
			InfEstadoProcesoDS.instance = new InfEstadoProcesoDS(TypeDS.QUERY, "inf_estado_ep", "inf_estado_ep");
		}
		return InfEstadoProcesoDS.instance;
	}

	public InfEstadoProcesoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// Normal DataSource Fields
		DataSourceField f;

		// Required and primary key, so each row is identified by its id_estudios_previos.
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
		// Vigencia comes first at 60 pixels, and the remaining columns follow in add order.
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.modalidad.toString(), "Modalidad", 350);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.proceso.toString(), "Proceso", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha Creación", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// Responsable, area and description set no alignment, so they keep the grid default.
		f = new ListGridField(Fields.nombre_responsable.toString(), "Responsable", 250);
		fields.add(f);

		f = new ListGridField(Fields.abogado.toString(), "Abogado", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.supervisor.toString(), "Supervisor", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.area.toString(), "Area", 250);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripcion Objeto", 250);
		fields.add(f);

		// Value cells are formatted with CellFormat's MONEY format and right-aligned.
		f = new ListGridField(Fields.valor.toString(), "Valor", 120);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// The state column shows desc_estado, and estado and estado_proceso get no column.
		f = new ListGridField(Fields.desc_estado.toString(), "Estado del Proceso", 150);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are defined here.
		return null;
	}

}

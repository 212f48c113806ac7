/*
 * Describes the data source for selection processes started from a previous-studies record, stored
 * under "co_seleccion_ep". The stored record declares only four fields: the hidden key, the
 * previous-studies id, the start date and the active flag, with the last three required. The grid
 * shows nine columns. Most of them are descriptive values, such as area, modality, lawyer,
 * supervisor and total value, that exist only as names in Fields. No replacement form items are
 * provided.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class SeleccionEPDS extends BaseDataSource{

	public static SeleccionEPDS instance;

	public enum Fields {
		id_seleccion_ep, id_estudios_previos, fecha_inicio, estado, id_anhos , id_modalidad_sel ,id_abogado, responsable , no_proceso, version , estado_actual, fecha_creacion,
		proceso, completo_modalidad , nombre_responsable, abogado, area, id_area, valor, id_supervisor, supervisor
	}

	/**
	 * The first call creates the shared instance with "co_seleccion_ep" as both the module name
	 * and the report name, and later calls return it.
	 */
	public static SeleccionEPDS getInstance() {
		if (instance == null) {
			instance = new SeleccionEPDS(TypeDS.CRUD,
					"co_seleccion_ep", "co_seleccion_ep");
		}
		return instance;
	}

	public SeleccionEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(
				Fields.id_seleccion_ep.toString(), FieldType.INTEGER,
				"Id Selección EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//Fecha en la que inicia el proceso de seleccion
		f = new DataSourceField(Fields.fecha_inicio.toString(), FieldType.DATE, "Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Stored as BOOLEAN and labelled "Activo", so it is a yes/no flag rather than a named
		// state.
		f = new DataSourceField(Fields.estado.toString(),FieldType.BOOLEAN, "Activo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		// The first six columns get fixed widths: 250 each for area, modality, lawyer and
		// supervisor, 200 for process and 100 for creation date, 1300 pixels in all. The last
		// three columns set no width.
		ListGridField f = new ListGridField(Fields.area.toString(), "Area", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.completo_modalidad.toString(), "Modalidad", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.abogado.toString(), "Abogado", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.supervisor.toString(), "Supervisor", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha Creacion", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor Total");
		// The total value uses the same combined MONEY and TOKEN_STRONG formatter as the CDP
		// amount and is right aligned so the figures line up.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] {CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
			
		f = new ListGridField(Fields.fecha_inicio.toString(),
				"Fecha Inicio Selección");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(),"Activo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);

	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an empty array, so callers must handle null.
		return null;
	}
}

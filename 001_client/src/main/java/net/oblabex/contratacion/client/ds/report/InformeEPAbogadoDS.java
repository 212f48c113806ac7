/*
 * Describes a report on previous studies grouped by lawyer: the key fields the data source
 * declares and the grid columns shown. One instance is created lazily on the first getInstance
 * call, with TypeDS.QUERY and two identical name strings. Apart from the key, the declared fields
 * are integer ids with empty titles. The grid shows name and description keys such as
 * razon_soc_abogado and completo_modalidad, and all keys are Fields constant names.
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

public class InformeEPAbogadoDS extends BaseDataSource {

	private static InformeEPAbogadoDS instance;

	public static InformeEPAbogadoDS getInstance() {

		// Only the first call builds the instance; later calls return the cached one.
		if (instance == null)
			instance = new InformeEPAbogadoDS(TypeDS.QUERY,
					"inf_ep_abogado", "inf_ep_abogado");

		return instance;
	}

	public InformeEPAbogadoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Each constant's name is its key string, for example Fields.estado_actual.toString() gives
	 * "estado_actual".
	 */
	public enum Fields {
		
		//Campos estadistica estudios previos
		id_estudios_previos, id_anhos, id_modalidad_sel, id_abogado, responsable, no_proceso, version, estado_actual, activo, fecha_creacion,
		
		//Descripcion modalidad
		descripcion_modalidad,		
		
		// Prefijo modalidad y descripción proceso
		prefijo_modalidad, descripcion_proceso, 
		
		//Razon social abogado
		num_doc_abogado, razon_soc_abogado, 
		
		//Razon social responsable
		num_doc_responsable, razon_soc_responsable,

		//Proceso de modalidad
		proceso, completo_modalidad
		;
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
		// id_estudios_previos is the record key and must be present on every record.
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_anhos.toString(),
				FieldType.INTEGER, "");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER,
				"");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_abogado.toString(),
				FieldType.INTEGER, "");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.responsable.toString(),
				FieldType.INTEGER, "");
		fieldsDS.add(f);

		// Five fields are returned: the key plus four ids.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();

		// -- Abogado
		f = new ListGridField(Fields.razon_soc_abogado.toString(), "Abogado", 300);
		fields.add(f);
		
		// -- Proceso
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 100);		
		fields.add(f);
		
		//-- Modalidad
		f = new ListGridField(Fields.completo_modalidad.toString(), "Modalidad", 300);		
		fields.add(f);
		
		//-- Fecha de creación
		f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha de Creación", 120);		
		fields.add(f);
		
		//-- Responsable
		f = new ListGridField(Fields.razon_soc_responsable.toString(), "Responsable", 300);
		fields.add(f);

		//-- Estado actual
		f = new ListGridField(Fields.estado_actual.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// Six columns are returned in add order, with Abogado first.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so there are no replacement form items.
		return null;
	}

}

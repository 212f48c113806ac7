/*
 * Defines, for the SmartGWT client, how the steps of a prior-studies process are stored and
 * listed, as a BaseDataSource subclass. defineDataSourceFields declares a hidden key, four
 * required fields (two ids and the start and end dates), and optional observations and attachment.
 * defineListGridFields mixes query-provided columns with stored dates and a hidden attachment
 * column. defineReplaceFieldItem returns null, so this data source supplies no replacement form
 * items. getInstance shares one object built with TypeDS.CRUD and "co_paso_ep" for both name
 * arguments.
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

public class PasoEPDS extends BaseDataSource {
	
	/**
	 * Constant names become field names through toString. descripcion and estado sit in the first
	 * group, but neither is declared as a data source field below.
	 */
	public enum Fields {
		id_paso_ep, id_estudios_previos, id_paso_modalidad, fecha_inicio, fecha_fin, observaciones, descripcion, adjunto, estado, // Campos de la tabla base Paso EP
		
		id_modalidad_sel, descripcion_modalidad, no_proceso, fecha_creacion // campos de las diferentes querys
	}
	
	public static PasoEPDS instance = null;
	
	/**
	 * Builds the shared object the first time and returns that same object later.
	 */
	public static PasoEPDS getInstance() {
		if (PasoEPDS.instance == null )
			PasoEPDS.instance = new PasoEPDS(TypeDS.CRUD, "co_paso_ep", "co_paso_ep");
		
		return PasoEPDS.instance;
	}

	public PasoEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// The hidden integer primary key of a step.
		DataSourceField f = new DataSourceField(Fields.id_paso_ep.toString(), FieldType.INTEGER, "Id Paso EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_paso_modalidad.toString(), FieldType.INTEGER, "Id Paso Modalidad");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_inicio.toString(), FieldType.DATE, "Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "Fecha Final");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Observations are optional and limited to 500 characters. The attachment below is
		// optional and has no length argument.
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 500);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		// The process, modality and step description columns use names that are not declared as
		// data source fields in this class.
		ListGridField f = new ListGridField(Fields.no_proceso.toString(), "Proceso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_modalidad.toString(), "Modalidad");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Paso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// Both date columns are 100 pixels wide and centred.
		f = new ListGridField(Fields.fecha_inicio.toString(), "Fecha Inicio", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Fin", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The attachment stays in the column list but is hidden from view.
		f = new ListGridField(Fields.adjunto.toString(), "Adjunto");
		f.setAlign(Alignment.CENTER);
		f.setHidden(true);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, not an empty array.
		return null;
	}

}

/*
 * Describes the query-type data source inf_etapa_sel for stage review entries. It sets up the
 * record fields, the grid columns and the form items. getInstance builds one shared instance on
 * the first call and returns it on every later call. Only three typed data source fields are
 * declared. The grid shows further columns that it reads from each record by name.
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

public class InformeRevisionEtapaDS extends BaseDataSource {
	private static InformeRevisionEtapaDS instance = null;

	/**
	 * Each constant's name, through the enum's default toString(), is the key under which a
	 * field's value sits in a record, so renaming a constant changes the key the data must use.
	 */
	public enum Fields {
		id_seleccion_etapa, id_seleccion_ep, id_etapa_modalidad, fecha, numero, num_oferentes, num_adjudicatarios, fecha_desde, fecha_hasta, observaciones, adjunto,
		proceso, modalidad, abogado, nombre_responsable, id_anhos, descripcion_etapa
	}

	public static InformeRevisionEtapaDS getInstance() {
		// The instance is created lazily, and the same string is passed as both module name and
		// report name; later calls skip this branch and reuse the cached object.
		if (instance == null) {
			instance = new InformeRevisionEtapaDS(TypeDS.QUERY, "inf_etapa_sel", "inf_etapa_sel");
		}
		return instance;
	}

	public InformeRevisionEtapaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// Id
		f = new DataSourceField(Fields.id_seleccion_etapa.toString(), FieldType.INTEGER, "Id Selección Etapa");
		// id_seleccion_etapa is the only primary key and is required, so each record must carry
		// it.
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		// x ints
		f = new DataSourceField(Fields.id_seleccion_ep.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_etapa_modalidad.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat cellFormat = new CellFormat();

		ListGridField f;

		// Columns such as descripcion_etapa, proceso and abogado are not among the declared data
		// source fields; the grid reads their values from each record's attribute of the same
		// name. Numbers are widths in pixels.
		f = new ListGridField(Fields.descripcion_etapa.toString(), "Etapa", 120);
		fields.add(f);

		f = new ListGridField(Fields.proceso.toString(), "Proceso", 100);
		fields.add(f);

		f = new ListGridField(Fields.modalidad.toString(), "Modalidad", 300);
		fields.add(f);

		f = new ListGridField(Fields.abogado.toString(), "Abogado", 300);
		fields.add(f);

		f = new ListGridField(Fields.numero.toString(), "Número", 300);
		fields.add(f);

		f = new ListGridField(Fields.fecha.toString(), "Fecha");
		// The date columns are centered and get no explicit width, so the grid applies its default
		// sizing.
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_desde.toString(), "Fecha Desde");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_hasta.toString(), "Fecha Hasta");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.observaciones.toString(), "Observaciones", 120);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// No replacement form items are supplied; the result is null, not an empty array.
		return null;
	}
}

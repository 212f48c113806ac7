/*
 * Describes a detailed contract report: the record fields the data source declares and the columns
 * its list grid shows. getInstance builds one shared instance on first use. The two name strings
 * passed to BaseDataSource differ here ("inf_contrato_deta" and "inf_contra_deta"), so code
 * elsewhere cannot treat them as equal. The declared fields carry ids for the contract type,
 * supervisor and contractor. The grid shows the matching description and name keys instead, and
 * all of them come from Fields constants.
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

public class InformeContratoDetalladoDS extends BaseDataSource {

	private static InformeContratoDetalladoDS instance;

	public static InformeContratoDetalladoDS getInstance() {

		// On the first call the instance is created and cached; every later call returns that
		// cached object.
		if (instance == null)
			instance = new InformeContratoDetalladoDS(TypeDS.QUERY,
					"inf_contrato_deta", "inf_contra_deta");

		return instance;
	}

	public InformeContratoDetalladoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Constant names are the literal keys, for example Fields.no_rp.toString() returns "no_rp".
	 * Renaming a constant changes the key in both the data source fields and the grid columns.
	 */
	public enum Fields {
		id_contrato, id_anhos, no_contrato, fecha_inicio, fecha_terminacion, valor, id_tipo_contrato, id_supervisor, id_sel_oferente,
		
		//Proceso modalidad
		proceso, 
		
		//Datos contratista
		num_doc_contra, razon_soc_contra, 
		
		//Datos supervisor
		num_doc_supervisor, razon_soc_supervisor, 
		
		//Descripción Tipo Contrato
		descripcion_tipo_contrato, 
		
		//Datos registro presupuestal
		no_rp, fecha_rp, valor_rp, 
		
		//Adjunto contrato
		adjunto_contrato
		;
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_contrato.toString(),
				FieldType.INTEGER, "Id Contrato");
		// The record key field is id_contrato, and it is marked required.
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_anhos.toString(),
				FieldType.INTEGER, "Vigencia");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_inicio.toString(),
				FieldType.DATE, "Fecha Inicio");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_terminacion.toString(),
				FieldType.DATE, "Fecha Terminación");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_contrato.toString(),
				FieldType.INTEGER, "Tipo de Contrato");
		fieldsDS.add(f);
		
		// id_supervisor is titled "Supervisor", while the grid's Supervisor column reads
		// razon_soc_supervisor. The two keys are different.
		f = new DataSourceField(Fields.id_supervisor.toString(),
				FieldType.INTEGER, "Supervisor");
		fieldsDS.add(f);
		
		// id_sel_oferente carries the title "Contratista", but the grid's Contratista column is
		// keyed on razon_soc_contra.
		f = new DataSourceField(Fields.id_sel_oferente.toString(),
				FieldType.INTEGER, "Contratista");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor.toString(),
				FieldType.INTEGER, "Valor");
		fieldsDS.add(f);

		// Eight fields are returned in the order they were added.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// Made on each call; the Valor column's formatter is its only use.
		CellFormat format = new CellFormat();

		// -- Vigencia
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// -- No. Contrato
		f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// -- Tipo contrato
		f = new ListGridField(Fields.descripcion_tipo_contrato.toString(), "Tipo Contrato", 300);
		fields.add(f);
		
		// -- Proceso
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// -- Contratista
		f = new ListGridField(Fields.razon_soc_contra.toString(), "Contratista", 300);
		fields.add(f);

		// --RP
		f = new ListGridField(Fields.no_rp.toString(), "RP", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// -- Fecha Inicio
		f = new ListGridField(Fields.fecha_inicio.toString(), "Fecha Inicio", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// -- Fecha terminacion
		f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Terminación", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// -- Supervisor
		f = new ListGridField(Fields.razon_soc_supervisor.toString(), "Supervisor", 300);
		fields.add(f);

		// -- Valor
		f = new ListGridField(Fields.valor.toString(), "Valor");
		f.setCellFormatter(format
				.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);		

		// Ten columns result, Vigencia first and Valor last, in add order.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are supplied.
		return null;
	}

}

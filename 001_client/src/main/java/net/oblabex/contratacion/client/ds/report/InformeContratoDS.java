/*
 * Describes a contract report: which record fields its data source declares and which columns its
 * list grid shows. A single shared instance is created on the first getInstance call, passing
 * TypeDS.QUERY and two equal name strings to BaseDataSource. Field and column keys are Fields
 * constant names. The grid shows readable values such as contractor and supervisor names, process
 * and RP, and only some of those are declared as data source fields. Column order follows the
 * order of the add calls.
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

public class InformeContratoDS extends BaseDataSource {

	/**
	 * Holds the lazily created shared instance, which stays null until getInstance first runs.
	 */
	private static InformeContratoDS instance;

	public static InformeContratoDS getInstance() {

		// Only the first call constructs the object; every later call returns the cached one.
		if (instance == null)
			instance = new InformeContratoDS(TypeDS.QUERY, "inf_contrato",
					"inf_contrato");

		return instance;
	}

	public InformeContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Each constant's name is the exact key string used below, for example
	 * Fields.fecha_rp.toString() gives "fecha_rp". Changing a name changes the key the grid and
	 * data source look for.
	 */
	public enum Fields {
		// Campos tabla contrato
		id_contrato, convenio, contrato, no_contrato, id_anhos, id_seleccion_ep, id_tipo_contrato, id_contratista, plazo, valor, estado, activo,

		// Campo Liquidado
		liquidado,

		// Adjunto contratos
		adjunto_contrato,

		// Objeto del contrato
		objeto, 

		// Fecha de anulación
		fecha_anu, 		

		// Ordenador del gasto, tipo de convenio y anticipo
		id_ordenador_gasto, id_tipo_convenio, valor_anticipo, 

		// Motivo de anulación y porcentaje de anticipo
		motivo_anu, porcentaje_anticipo, 

		// Fecha Inicio Contrato
		id_inicio_contrato,

		// Terminación del contrato
		terminacion,		

		// Dias de plazo
		dias_plazo,

		// Meses de plazo
		meses_plazo,

		// Años de plazo
		anhos_plazo,

		// Liquidación del  Contrato
		liquidacion, 
		meses_liquida, 

		// Carta de Aceptación
		carta_aceptacion, 

		// Descripción Tipo Contrato
		tipo, 
		/**
		 * modalidad and proceso are grouped under the type description; of the three, only tipo
		 * and proceso are used as grid columns in this class.
		 */
		modalidad, 
		proceso,

		// Razon social contratista
		completo_contra,

		// Tipo de contrato
		tipo_contrato,

		// Supervisor
		completo_supervisor,

		// Ordenador del gasto
		completo_ordenador,

		// Tipo Convenio
		tipo_convenio,

		// Estudios previos
		id_estudios_previos,

		// InicioContrato,
		ini_contra,

		// aplica_liquidacion
		aplica_liquidacion,

		// Fechas del contrato
		fecha_inicio, fecha_terminacion, fecha_aprueba_poliza,

		// Campos Registro Presupuestal
		rp, fecha_rp
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_contrato.toString(),
				FieldType.INTEGER, "Id Contrato");
		// id_contrato is the record key and is required, so each record must carry it.
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_anhos.toString(),
				FieldType.INTEGER, "Vigencia");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tipo.toString(), FieldType.INTEGER,
				"Tipo");
		fieldsDS.add(f);

		// Supervisor and contractor are declared as TEXT because these keys hold the full names
		// the grid displays, not ids.
		f = new DataSourceField(Fields.completo_supervisor.toString(),
				FieldType.TEXT, "Supervisor");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.completo_contra.toString(),
				FieldType.TEXT, "Contratista");
		fieldsDS.add(f);

		// valor is declared as INTEGER, while its grid column renders it through the MONEY
		// formatter.
		f = new DataSourceField(Fields.valor.toString(),
				FieldType.INTEGER, "Valor");
		fieldsDS.add(f);

		// Six fields are returned, in insertion order.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// Created on each call and used only by the Valor column's formatter.
		CellFormat format = new CellFormat();

		// -- Vigencia
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// -- No. Contrato
		f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// -- Tipo
		f = new ListGridField(Fields.tipo.toString(), "Tipo", 300);
		fields.add(f);

		// -- Proceso
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// -- Contratista
		f = new ListGridField(Fields.completo_contra.toString(), "Contratista", 300);
		fields.add(f);

		// --RP
		f = new ListGridField(Fields.rp.toString(), "RP", 80);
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
		f = new ListGridField(Fields.completo_supervisor.toString(), "Supervisor", 300);
		fields.add(f);

		// -- Valor
		f = new ListGridField(Fields.valor.toString(), "Valor");
		f.setCellFormatter(format
				.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);		

		// Ten columns are returned, from Vigencia to Valor, in the order they were added.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// No replacement form items; the method returns null rather than an empty array.
		return null;
	}

}

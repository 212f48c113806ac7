/*
 * Describes a query-only contract report data source whose grid shows all attachments in one
 * adjunto column. getInstance lazily creates one shared instance with TypeDS.QUERY and
 * inf_contrato for both the module and report names. defineDataSourceFields declares a keyed,
 * typed subset of the Fields constants, defineListGridFields builds the visible columns from them,
 * and defineReplaceFieldItem returns no form items.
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
	 * Each constant's declared name, via toString(), is the field or column name used below. Only
	 * part of them are referenced in this class.
	 */
	public enum Fields {
		id_contrato,
		convenio,
		contrato,
		no_contrato,
		id_anhos,
		id_seleccion_ep,
		id_tipo_contrato,
		id_contratista,
		plazo,
		valor,
		estado,
		activo,
		liquidado,
		objeto,
		fecha_anu,
		id_ordenador_gasto,

		id_tipo_convenio,
		valor_anticipo,
		motivo_anu,
		porcentaje_anticipo,
		id_inicio_contrato,
		terminacion,
		dias_plazo,
		meses_plazo,
		anhos_plazo,
		liquidacion,
		meses_liquida,
		carta_aceptacion,

		tipo,
		modalidad,
		proceso,
		completo_contra,
		tipo_contrato,
		completo_supervisor,
		completo_ordenador,

		tipo_convenio,
		id_estudios_previos,
		ini_contra,

		aplica_liquidacion,
		fecha_inicio,
		fecha_terminacion,
		fecha_aprueba_poliza,
		rp,
		fecha_rp,
		
		adjunto_minuta,
		adjunto_contrato,
		adjunto_poliza,
		adjunto
		;
	}

	/**
	 * Created on the first getInstance call and then handed back unchanged on every later call.
	 */
	private static InformeContratoDS instance = null;
	static public InformeContratoDS getInstance(){
		if(instance == null) {
			instance = new InformeContratoDS(TypeDS.QUERY, "inf_contrato", "inf_contrato");
		}
		return instance;
	}

	/**
	 * Passes the data source type, module name and report name unchanged to BaseDataSource.
	 */
	public InformeContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// id_contrato is the sole primary key and the only field marked required.
		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Vigencia, Tipo and Valor are INTEGER fields and the two completo_ names are TEXT.
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.tipo.toString(), FieldType.INTEGER, "Tipo");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.completo_supervisor.toString(), FieldType.TEXT, "Supervisor");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.completo_contra.toString(), FieldType.TEXT, "Contratista");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[]{});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		ListGridField f;

		// Columns appear in the order added, and the third argument is the width. Tipo gets 230
		// here, and Contratista is the only column without a width.
		f = new ListGridField(Fields.id_anhos.toString(),"Vigencia",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.tipo.toString(), "Tipo", 230);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.completo_contra.toString(), "Contratista");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.rp.toString(), "RP", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_inicio.toString(), "Fecha Inicio", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Terminación", 110);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.completo_supervisor.toString(), "Supervisor", 230);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// The MONEY format comes from the CellFormat builder created at the start of the method.
		f = new ListGridField(Fields.valor.toString(), "Valor", 120);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// A single Adjuntos column, 120 wide, is bound to the adjunto constant; adjunto_minuta,
		// adjunto_contrato and adjunto_poliza get no columns here.
		f = new ListGridField(Fields.adjunto.toString(), "Adjuntos", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[]{});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}

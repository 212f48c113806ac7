/*
 * Declares a SmartGWT data source for contract records, with one shared instance that getInstance
 * creates on first use. defineDataSourceFields supplies the record fields and defineListGridFields
 * supplies the grid columns. Both take every field name from the Fields enum through toString, so
 * renaming a constant changes the attribute name they use. The grid layout depends on the integer
 * application property entidad_cliente, which is read on each defineListGridFields call: value 2
 * replaces the plain contract-number column with a composed one, and 8 or 9 add a hidden
 * supervisor-assignment column. defineReplaceFieldItem returns null.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.LeftPadder;
import net.oblabex.contratacion.client.mod.cc.CcBeneficiarioEstampilla;

public class ContratoLigeroDS extends BaseDataSource{
	
	/**
	 * Field names as used in records. Fields.x.toString() yields the constant's own name because
	 * toString is not overridden. The enum holds more constants than defineDataSourceFields
	 * declares, and some of the extra ones (tipo, proceso, completo_contra, completo_supervisor,
	 * fuente_financiamiento, asignacion_super) are read only by the grid code.
	 */
	public enum Fields {
		id_contrato,convenio,contrato,no_contrato,id_anhos,fecha_contrato,id_seleccion_ep,id_tipo_contrato,id_contratista,id_categoria,plazo,valor,adjunto_resolucion,estado,activo,
		liquidado,adjunto_contrato,objeto,fecha_anu,id_ordenador_gasto,id_tipo_convenio,valor_anticipo,motivo_anu,porcentaje_anticipo,id_inicio_contrato,terminacion,dias_plazo,
		meses_plazo,anhos_plazo, liquidacion, meses_liquida,carta_aceptacion,tipo,modalidad,proceso,completo_contra,tipo_contrato,
		completo_supervisor,completo_ordenador,tipo_convenio,id_estudios_previos,ini_contra,aplica_liquidacion,generar_adjunto,descargar,
		id_tipo_proceso,id_legaliza_contrato, id_rp, fecha_aprueba_poliza,fecha_inicio,fecha_terminacion,fecha_liquidacion, adjunto_poliza,
		adjunto_rp,rp,vigencia_rp,fecha_rp,valor_rp,completo_rp,num_doc,id_tipo_iden,dv,telefono,celular,direccion,email,representante_legal,
		ciudad,factor_rh,fecha_nacimiento,ciudad_nacimiento,valor_cdp, valor_ahorro, asignacion_super, consideraciones, perfeccionamiento_ejec, 
		obliga_gen_contratista, valor_texto, supervisor, fuente_financiamiento, fecha_secop, fecha_liquidacion_cont, valor_mensual,
		orden_compra, id_modalidad_sel, numero_pago, apoyo_supervisor,
		aplica_estampilla,select_estampilla,id_benef_estampilla,valor_primer_pago, id_supervisor
	}
	
	/**
	 * Holds the instance that getInstance builds on its first call while this is null. Every later
	 * call returns this same object.
	 */
	public static ContratoLigeroDS instance;
	private CcTextItem valor;
	CcBeneficiarioEstampilla beneficiario_estampilla;
	DateItem fecha_liquidacion_cont;
	DateItem fecha_secop;

	public static ContratoLigeroDS getInstance() {
		if (instance == null) {
			// Created with TypeDS.QUERY, the name co_contrato_ligero for its first string and
			// co_contrato for its second.
			instance = new ContratoLigeroDS(TypeDS.QUERY, "co_contrato_ligero", "co_contrato");
		}
		return instance;
	}

	public ContratoLigeroDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}	

	/**
	 * Builds a new list on each call, in a fixed order that sets the order of the returned array.
	 * Only id_contrato is marked primary key. Fields flagged required must have a value before a
	 * record is accepted, and fields flagged hidden are not shown by default.
	 */
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// The key is hidden, so it identifies records without appearing in default views.
		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.no_contrato.toString(), FieldType.INTEGER, "No. Contrato");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_contrato.toString(), FieldType.DATE, "Fecha Registro");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_seleccion_ep.toString(), FieldType.INTEGER, "Proceso de Selección");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_contratista.toString(), FieldType.INTEGER, "Contratista");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.convenio.toString(), FieldType.BOOLEAN, "Convenio");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.contrato.toString(), FieldType.BOOLEAN, "Contrato");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.carta_aceptacion.toString(), FieldType.BOOLEAN, "Comunicación de Aceptacion");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.orden_compra.toString(), FieldType.BOOLEAN, "Orden_de Compra");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER, "Tipo de Contrato");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_convenio.toString(), FieldType.INTEGER, "Tipo de Convenio");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_categoria.toString(), FieldType.INTEGER, "Categoria");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.consideraciones.toString(), FieldType.TEXT, "consideraciones");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.objeto.toString(), FieldType.TEXT, "Objeto de contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.plazo.toString(), FieldType.TEXT, "Plazo");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.perfeccionamiento_ejec.toString(), FieldType.TEXT, "perfeccionamiento_ejec");
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.obliga_gen_contratista.toString(), FieldType.TEXT, "obliga_gen_contratista");
		fieldsDS.add(f);	

		f = new DataSourceField(Fields.valor_texto.toString(), FieldType.TEXT, "valor_texto");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.supervisor.toString(), FieldType.TEXT, "supervisor");
		fieldsDS.add(f);
		
		//Valor
		f = new DataSourceField(Fields.valor.toString(), FieldType.FLOAT, "Valor del Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//Valor Mensual
		f = new DataSourceField(Fields.valor_mensual.toString(), FieldType.FLOAT, "Valor Mensual");
		f.setRequired(true);
		fieldsDS.add(f);

		//Numero Pago
		f = new DataSourceField(Fields.numero_pago.toString(), FieldType.INTEGER, "numero_pago");
		fieldsDS.add(f);
		
		//Valor Primer Pago
		f = new DataSourceField(Fields.valor_primer_pago.toString(), FieldType.FLOAT, "Valor Primer Pago");
		fieldsDS.add(f);
		
		//Porcentaje Anticipo
		f = new DataSourceField(Fields.porcentaje_anticipo.toString(), FieldType.INTEGER, "Porcentaje Anticipo", 250);
		fieldsDS.add(f);
		
		//Valor Anticipo
		f = new DataSourceField(Fields.valor_anticipo.toString(), FieldType.INTEGER, "Valor Anticipo", 250);
		fieldsDS.add(f);
		
		//Tipo de Inicio de Contrato
		f = new DataSourceField(Fields.id_inicio_contrato.toString(), FieldType.INTEGER, "Inicio Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//Ordenador del Gasto
		f = new DataSourceField(Fields.id_ordenador_gasto.toString(), FieldType.INTEGER, "Ordenador del Gasto");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//Plazo de Terminación en Dias
		f = new DataSourceField(Fields.dias_plazo.toString(), FieldType.INTEGER, "Dias Plazo Terminación", 250);
		f.setRequired(true);
		fieldsDS.add(f);
		
		//Apoyo Supervisor
		f = new DataSourceField(Fields.apoyo_supervisor.toString(), FieldType.INTEGER, "apoyo_supervisor");

		fieldsDS.add(f);
		
		//Plazo de Terminación en Meses
		f = new DataSourceField(Fields.meses_plazo.toString(), FieldType.INTEGER, "Meses Plazo Terminación", 250);
		f.setRequired(true);
		fieldsDS.add(f);
		
		//Fecha Secop
		f = new DataSourceField(Fields.fecha_secop.toString(), FieldType.DATE, "fecha_secop");
		fieldsDS.add(f);
		
		//Plazo de Terminación en Años
		f = new DataSourceField(Fields.anhos_plazo.toString(), FieldType.INTEGER, "Años Plazo Terminación", 250);
		f.setRequired(true);
		fieldsDS.add(f);
		
		//Fecha Cierta
		f = new DataSourceField(Fields.terminacion.toString(), FieldType.BOOLEAN, "Fecha Cierta ?");
		f.setRequired(true);
		fieldsDS.add(f);	
		
		//Adjunto Contrato - Minuta
		f = new DataSourceField(Fields.adjunto_contrato.toString(), FieldType.TEXT, "Adjunto Contrato", 250);
		fieldsDS.add(f);
		
		//Generar Minuta
		f = new DataSourceField(Fields.generar_adjunto.toString(), FieldType.TEXT, "Generar Minuta");
		fieldsDS.add(f);	
		
		//Adjunto Resolucion de Contratación
		f = new DataSourceField(Fields.adjunto_resolucion.toString(), FieldType.TEXT, "Adjunto Resolución", 250);
		fieldsDS.add(f);
		
		//Tiene Liquidación
		f = new DataSourceField(Fields.liquidacion.toString(), FieldType.BOOLEAN, "Tiene Liquidación");
		f.setRequired(true);
		fieldsDS.add(f);		
		
		//Aplica Liquidacion
		f = new DataSourceField(Fields.aplica_liquidacion.toString(), FieldType.TEXT, "Aplica Liquidación");
		f.setRequired(true);
		fieldsDS.add(f);	
		
		//Aplica Estampilla
		f = new DataSourceField(Fields.aplica_estampilla.toString(), FieldType.BOOLEAN, "Aplica Estampilla");
		fieldsDS.add(f);

		
		// select_estampilla is required even though aplica_estampilla, which has no required flag,
		// sits just before it.
		f = new DataSourceField(Fields.select_estampilla.toString(), FieldType.TEXT, "Select Estampilla");
		f.setRequired(true);
		fieldsDS.add(f);

		//Meses plazo Liquidacion
		f = new DataSourceField(Fields.meses_liquida.toString(), FieldType.INTEGER, "Meses Plazo Liquidacion", 250);
		fieldsDS.add(f);
		
		//Fecha de Anulación
		f = new DataSourceField(Fields.fecha_anu.toString(), FieldType.DATE, "Fecha Anulación");
		f.setHidden(true);
		fieldsDS.add(f);	
		
		//Motivo de Anulación
		f = new DataSourceField(Fields.motivo_anu.toString(), FieldType.TEXT, "Motivo Anulación", 500);
		f.setHidden(true);
		fieldsDS.add(f);
		
		//Estado
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Activo");
		f.setHidden(true);
		fieldsDS.add(f);
		
		//Abierto
		f = new DataSourceField(Fields.activo.toString(), FieldType.BOOLEAN, "Abierto");
		f.setHidden(true);
		fieldsDS.add(f);
		
		//Liquidado
		f = new DataSourceField(Fields.liquidado.toString(), FieldType.BOOLEAN, "Liquidado");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_aprueba_poliza.toString(), FieldType.DATE, "fecha_aprueba_poliza");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_inicio.toString(), FieldType.DATE, "fecha_inicio");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_terminacion.toString(), FieldType.DATE, "fecha_terminacion");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_liquidacion.toString(), FieldType.DATE, "fecha_liquidacion");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_rp.toString(), FieldType.DATE, "fecha_rp");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_liquidacion_cont.toString(), FieldType.DATE, "fecha_liquidacion_cont");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_benef_estampilla.toString(), FieldType.INTEGER, "id_benef_estampilla");
		fieldsDS.add(f);
		
		// A zero-length array argument makes toArray allocate an array of exactly the collection's
		// size.
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	/**
	 * Builds the grid columns on each call. The first column and the optional last one depend on
	 * entidad_cliente.
	 */
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		// parseInt throws NumberFormatException if the property text is not a whole number, so the
		// grid cannot be built in that case.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		
		if (aplica_emp == 2) {
			// The column name is the literal text "ANM-no_contrato-id_anhos". The formatter below
			// builds the shown text from the record's no_contrato, fuente_financiamiento and
			// id_anhos attributes.
			ListGridField f1 = new ListGridField("ANM-"+Fields.no_contrato.toString()+"-"+Fields.id_anhos.toString(), "No. Contrato", 100);
			f1.setAlign(Alignment.CENTER);

			f1.setCellFormatter(new CellFormatter() {
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					
					// no_contrato is passed through LeftPadder with width 3 and pad character "0"
					// before it is displayed.
					String numero = LeftPadder.leftPad(record.getAttributeAsString(Fields.no_contrato.toString()), 3, "0");
					
					// A padded value equal to the text "null" gives an empty cell instead of a
					// composed number.
					if (!numero.equals(null) && !numero.equals("null")) {
						// The prefix is "ANM" only when fuente_financiamiento is exactly "NACION".
						// Any other value, including a missing one, gives "SGR", so a record with
						// "NACION" and vigencia 2023 shows "ANM-" + padded number + "-2023".
						return ("NACION".equals(record.getAttributeAsString(Fields.fuente_financiamiento.toString()))?"ANM":"SGR") + 
							   "-" + numero + "-" + record.getAttributeAsString(Fields.id_anhos.toString());
					}
					else
						return "";
				}
			});
			
			fields.add(f1);
			
		}
		else{
			// For every entidad_cliente value other than 2, the raw no_contrato is shown in a
			// narrower 75-pixel column.
			f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 75);
			f.setAlign(Alignment.CENTER);
			fields.add(f);
		}
		
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.tipo.toString(), "Tipo Contrato", 150);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.proceso.toString(), "Proceso", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.completo_contra.toString(), "Contratista");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.completo_supervisor.toString(), "Supervisor");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.valor.toString(), "Valor", 120);
		// Valor is rendered by a formatter that CellFormat builds from the MONEY and TOKEN_STRONG
		// formats, and the column is right-aligned.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] {CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Activo", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.activo.toString(), "Abierto", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.liquidado.toString(), "Liquidado", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//EMPRESAS QUE TIENEN ASIGNACION DE SUPERVISOR
		if(aplica_emp == 8 || aplica_emp == 9)
		{
			// This column is added hidden, so it exists in the grid but is not displayed by
			// default.
			f = new ListGridField(Fields.asignacion_super.toString(), "Asignación Supervisor", 100);

			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			fields.add(f);
		}
		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Supplies no replacement form items. It returns null rather than an empty array.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}

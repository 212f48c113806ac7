/*
 * Defines the client-side SmartGWT data source for matrix registration records. It sets up three
 * things: the typed record fields, the grid columns, and a set of replacement form items with
 * their event wiring. getInstance lazily builds one shared instance. defineReplaceFieldItem
 * creates the form items and stores many of them in instance fields. Its handlers, hideFields and
 * showFields all read those fields, so they only work after that method has run on the same
 * instance. The handlers do four jobs: a process type of "2" hides the process-stage dates,
 * regimen_simplicado drives regimen_comun, the picked time is copied into hora, and no_radicado
 * must reach 14 characters. cargarNumeroDias asks DiasHabilesDS for day counts between two dates.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TimeItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.parametricas.DiasHabilesDS;
import net.oblabex.contratacion.client.ds.parametricas.EstadoProcesoDS;
import net.oblabex.contratacion.client.mod.cc.CcEstadoProceso;
import net.oblabex.contratacion.client.mod.cc.CcTipoIdentificacion;

public class RegistroMatrizDS extends BaseDataSource {
	/**
	 * These form items are assigned only inside defineReplaceFieldItem. Until it runs they are
	 * null, and so are the items that hideFields, showFields and the anonymous handlers
	 * dereference.
	 */
	private CcTextItem id_tipo_proceso;
	private CcTextItem no_radicado;
	private SelectItem estado_procesos;
	private CcTextItem no_const_secop;
	private CcTextItem hora;
	private TimeItem hora_sel;
	private CcTextItem digito_verificacion;
	private CcTipoIdentificacion tipo_id;
	private CcTextItem no_propuestas_allegadas;
	private CcTextItem valor_adjudicado;
	private CcTextItem valor_ahorro;
	private CcTextItem plazo_dias;

	/**
	 * Declared as FormItem because BuilSelectItem.buildSelectItemMap returns that type. The
	 * regimen_simplicado handler writes to regimen_comun through these fields.
	 */
	private FormItem amparos;
	private FormItem regimen_simplicado;
	private FormItem regimen_comun;
	private CcTextItem no_id;
	

	/**
	 * Nearly all of these date items are toggled as a group by hideFields and showFields. A new
	 * stage date must be added to both methods to follow the process-type switch.
	 */
	private CcDateItem fecha_radicacion;
	private CcDateItem fecha_posible_reg_presup;
	private CcDateItem fecha_proyecto_pliegos;
	private CcDateItem fecha_resol_apertura;
	private CcDateItem fecha_publi_pliegos_invitacion;
	private CcDateItem fecha_cierre;
	private CcDateItem fecha_inf_eval;
	private CcDateItem fecha_aud_subasta;
	private CcDateItem adjudicacion;
	private CcDateItem rp_fecha;
	private CcDateItem fecha_poliza;
	private CcDateItem fecha_aprob_poliza;
	private CcDateItem fecha_publi_secop;
	private CcDateItem fecha_nacimiento;
	private CcDateItem fecha_fin;
	private CcDateItem fecha_terminacion_ini;
	private CcDateItem fecha_audiencia_adjudica;	


	/**
	 * Each constant's toString() is the attribute name used by the data source field, the grid
	 * column and the form item. Renaming a constant therefore renames the record attribute
	 * everywhere it is referenced through the enum.
	 */
	public static enum Fields {
		id_registros_matriz, // Registro llave primaria de la tabla
		id_contrato, // Campo Relacion con el contrato
		no_radicado,
		fecha_radicacion, // Fecha
		presup_vigencia_futura, // entero
		estado_proceso, // Código externo del estado de proceso para que trabaje
		// el Select Item Dinámico
		obs_ult_publicacion, // Observación última publicación texto
		fecha_posible_reg_presup, // Fecha posible del registro presupuestal
		fecha_proyecto_pliegos, // fecha del proyecto pliego
		fecha_resol_apertura, // Fecha resolución de apertura
		fecha_publi_pliegos_inv, // Fecha de publicación pliegos invitación
		fecha_cierre, // Fecha de cierre
		hora_sel, // Hora Seleccionada
		hora,
		no_propuestas_allegadas,
		fecha_inf_eval, // Fecha informe de evaluación
		fecha_aud_subasta, // Fecha Audiencia de Subasta
		adjudicacion, // Fecha adjudicacion
		rp_fecha, // Fecha RP
		no_rp, // Numero RP
		fecha_poliza, // Fecha poliza
		fecha_aprob_poliza, // Fecha aprobación poliza
		fecha_publi_secop, // Fecha Publicacion SECOP
		no_const_secop, // Texto
		observaciones, // Texto
		valor_adjudicado, // Flotante
		valor_ahorro, // Flotante
		lugar_ejecucion, // texto
		public_secop, // texto
		
		
		regimen_simplicado,
		tipo_id,
		factor_rh,
		no_id,
		digito_verificacion,
		fecha_nacimiento, // Fecha
		direccion_residencia, // Texto
		ciudad_residencia,
		email, // Texto
		telefono, // Texto
		profesion, // Texto
		no_tarj_prof, // Texto
		fecha_fin, // Fecha
		plazo_dias, // Entero
		fecha_terminacion_ini, // Fecha
		amparos,
		compania_aseguradora,
		regimen_comun,
		fecha_audiencia_adjudica,
		novedades,
		id_tipo_proceso
		
	}

	/**
	 * GWT client code runs on one browser thread, so the unsynchronized null check in getInstance
	 * cannot race.
	 */
	public static RegistroMatrizDS instance = null;

	public static RegistroMatrizDS getInstance() {
		if (instance == null) {
			// The instance is created as a CRUD data source, and both names are handed to the
			// BaseDataSource constructor unchanged.
			instance = new RegistroMatrizDS(BaseDataSource.TypeDS.CRUD, "co_registros_matriz",
					"co_aprueba_comite");
		}
		return instance;
	}

	/**
	 * The constructor is public, so callers may build instances apart from the shared one returned
	 * by getInstance.
	 */
	public RegistroMatrizDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Fields are added in order and returned in that order as an array. Any field that is not
		// listed here is not declared on the data source.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The integer primary key is hidden; it identifies the record for CRUD operations but is
		// never shown.
		f = new DataSourceField(Fields.id_registros_matriz.toString(),
				FieldType.INTEGER, "Id Registro Matriz");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Marked required, so SmartGWT validation rejects a record without a contract id.
		f = new DataSourceField(Fields.id_contrato.toString(),
				FieldType.INTEGER, "id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);

		// Also required; on the form it is a digits-only text item with length 14, checked on
		// blur.
		f = new DataSourceField(Fields.no_radicado.toString(), FieldType.INTEGER,
				"No Radicado");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_radicacion.toString(),
				FieldType.DATE, "Fecha Radicación");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.presup_vigencia_futura.toString(),
				FieldType.INTEGER, "presup_vigencia_futura");
		fieldsDS.add(f);

		// Declared as text, while its form item is a multiple-selection SelectItem holding
		// id_estado_proceso values from EstadoProcesoDS.
		f = new DataSourceField(Fields.estado_proceso.toString(),
				FieldType.TEXT, "estado_proceso");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.obs_ult_publicacion.toString(),
				FieldType.TEXT, "obs_ult_publicacion");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_posible_reg_presup.toString(),
				FieldType.DATE, "fecha_posible_reg_presup");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_proyecto_pliegos.toString(),
				FieldType.DATE, "fecha_proyecto_pliegos");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_resol_apertura.toString(),
				FieldType.DATE, "fecha_resol_apertura");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_publi_pliegos_inv.toString(),
				FieldType.DATE, "fecha_publi_pliegos_invitacion");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_cierre.toString(), FieldType.DATE,
				"fecha_cierre");
		fieldsDS.add(f);

		// Both time fields are text. hora_sel holds the TimeItem value, and hora receives that
		// item's display text through the ChangedHandler in defineReplaceFieldItem.
		f = new DataSourceField(Fields.hora_sel.toString(), FieldType.TEXT, "hora_sel");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.hora.toString(), FieldType.TEXT, "Hora");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.no_propuestas_allegadas.toString(),
				FieldType.INTEGER, "no_propuestas_allegadas");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_inf_eval.toString(),
				FieldType.DATE, "fecha_inf_eval");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_aud_subasta.toString(),
				FieldType.DATE, "fecha_aud_subasta");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.adjudicacion.toString(), FieldType.DATE,
				"adjudicacion");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.rp_fecha.toString(), FieldType.DATE,
				"rp_fecha");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.no_rp.toString(), FieldType.INTEGER,
				"No RP");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_poliza.toString(), FieldType.DATE,
				"fecha_poliza");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_aprob_poliza.toString(),
				FieldType.DATE, "fecha_aprob_poliza");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_audiencia_adjudica.toString(),
				FieldType.DATE, "fecha_audiencia_adjudica");
		fieldsDS.add(f);
		
		
		
		f = new DataSourceField(Fields.no_const_secop.toString(),
				FieldType.TEXT, "no_const_secop");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT,
				"observaciones");
		fieldsDS.add(f);

		// The money amounts are FLOAT here, matching the IsFloatValidator on their form items and
		// the MONEY cell format in the grid.
		f = new DataSourceField(Fields.valor_adjudicado.toString(),
				FieldType.FLOAT, "valor_adjudicado");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor_ahorro.toString(), FieldType.FLOAT,
				"valor_ahorro");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.lugar_ejecucion.toString(),
				FieldType.TEXT, "lugar_ejecucion");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.public_secop.toString(), FieldType.TEXT,
				"public_secop");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_publi_secop.toString(),
				FieldType.DATE, "fecha_publi_secop");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.regimen_simplicado.toString(),
				FieldType.TEXT, "regimen_simplicado");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.regimen_comun.toString(),
				FieldType.TEXT, "regimen_comun");
		fieldsDS.add(f);
		
		// tipo_id is INTEGER, while no_id and digito_verificacion are TEXT even though their form
		// items accept only digits.
		f = new DataSourceField(Fields.tipo_id.toString(),
				FieldType.INTEGER, "tipo_id");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.factor_rh.toString(),
				FieldType.TEXT, "factor_rh");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.no_id.toString(),
				FieldType.TEXT, "no_id");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.digito_verificacion.toString(),
				FieldType.TEXT, "digito_verificacion");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_nacimiento.toString(),
				FieldType.DATE, "fecha_nacimiento");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.direccion_residencia.toString(),
				FieldType.TEXT, "direccion_residencia");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.ciudad_residencia.toString(),
				FieldType.TEXT, "ciudad_residencia");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.email.toString(), FieldType.TEXT,
				"email");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.telefono.toString(), FieldType.TEXT,
				"telefono");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.profesion.toString(), FieldType.TEXT,
				"profesion");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.no_tarj_prof.toString(), FieldType.TEXT,
				"no_tarj_prof");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE,
				"fecha_fin");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.plazo_dias.toString(),
				FieldType.INTEGER, "plazo_dias");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_terminacion_ini.toString(),
				FieldType.DATE, "fecha_terminacion_ini");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.amparos.toString(), FieldType.TEXT,
				"Amparos");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.compania_aseguradora.toString(),
				FieldType.TEXT, "compania_aseguradora");
		fieldsDS.add(f);
		
		// Declared as TEXT, so the form handler compares it as the string "2" rather than as a
		// number.
		f = new DataSourceField(Fields.id_tipo_proceso.toString(),
				FieldType.TEXT, "id_tipo_proceso");
		fieldsDS.add(f);
		

		// toArray with a zero-length array lets the collection allocate a correctly sized
		// DataSourceField array.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// The grid lists only a subset of the data source fields, in the order added here. A
		// single CellFormat instance builds the formatters for both money columns.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();

		// Hidden but frozen: the contract id stays part of the grid definition without taking
		// space. No. Radicado and Fecha Radicado are frozen as well, so they stay pinned while the
		// other columns scroll horizontally.
		f = new ListGridField(Fields.id_contrato.toString(), "No. Contrato",
				80);
		f.setAlign(Alignment.CENTER);
		f.setHidden(true);
		f.setFrozen(true);
		fields.add(f);

		f = new ListGridField(Fields.no_radicado.toString(), "No. Radicado", 100);
		f.setAlign(Alignment.CENTER);
		f.setFrozen(true);
		fields.add(f);

		f = new ListGridField(Fields.fecha_radicacion.toString(),
				"Fecha Radicado", 90);
		f.setAlign(Alignment.CENTER);
		f.setFrozen(true);
		fields.add(f);

		f = new ListGridField(Fields.presup_vigencia_futura.toString(),
				"Presup. Vigencia Futura", 90);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.obs_ult_publicacion.toString(),
				"Obs. Ult Publicación", 90);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_posible_reg_presup.toString(),
				"Fecha Posible Reg. Presup.", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_proyecto_pliegos.toString(),
				"Fecha Proyecto Pliegos", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_resol_apertura.toString(),
				"Fecha Resol Apertura", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_cierre.toString(),
				"Fecha Cierre", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.hora.toString(),
				"Hora", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.no_propuestas_allegadas.toString(),
				"No. Propuestas", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Number columns such as No. RP, No. Const. SECOP and the money values are right-aligned,
		// and dates are centered.
		f = new ListGridField(Fields.no_rp.toString(),
				"No. RP", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.rp_fecha.toString(),
				"Fecha RP", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_poliza.toString(),
				"Fecha Poliza", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.no_const_secop.toString(),
				"No. Const. SECOP", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.observaciones.toString(),
				"Observaciones", 190);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_adjudicado.toString(),
				"Valor Adjudicado", 90);
		// Uses the CellFormat MONEY and TOKEN_STRONG formats; valor_ahorro below gets an identical
		// formatter from the same CellFormat instance.
		f.setCellFormatter(format.buildCellFormatter(
				CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_ahorro.toString(),
				"Valor Ahorro", 90);
		f.setCellFormatter(format.buildCellFormatter(
				CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);				
		
		f = new ListGridField(Fields.regimen_simplicado.toString(),
				"Regimen Simplificado", 90);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.tipo_id.toString(),
				"Tipo de Identificación", 90);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.no_id.toString(),
				"No. ID", 90);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.digito_verificacion.toString(),
				"Digito de Verificación", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_nacimiento.toString(),
				"Fecha Nacimiento", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.profesion.toString(),
				"Profesión", 90);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.no_tarj_prof.toString(),
				"No. Tarjeta Profesional", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);	
		
		f = new ListGridField(Fields.fecha_terminacion_ini.toString(),
				"Fecha Terminación", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The column order in the returned array is the left-to-right order in the grid.
		return fields.toArray(new ListGridField[0]);
	}

	

	

	/**
	 * Builds every replacement form item, attaches the blur, click and change handlers, then
	 * returns all items in one array. Items kept in fields can be reached later by the handlers
	 * and by hideFields and showFields. Local items such as observaciones and
	 * presup_vigencia_futura can only be reached through the returned array.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Created first because its ChangedHandler, registered further down, switches between
		// hideFields and showFields. It is hidden from the user near the end of the method.
		id_tipo_proceso = new CcTextItem(Fields.id_tipo_proceso.toString(), "id_tipo_proceso");
		
		no_radicado = new CcTextItem(Fields.no_radicado.toString(),
				"No. Radicado");
		// The length of 14 pairs with the blur check below, and the key filter admits only digits.
		// For example, typing 12345 gives a 5-character value, which the blur handler rejects.
		no_radicado.setWidth(150);
		no_radicado.setLength(14);
		no_radicado.setKeyPressFilter("[0-9]");
		no_radicado.setTextAlign(Alignment.RIGHT);

		CcTextItem presup_vigencia_futura = new CcTextItem(
				Fields.presup_vigencia_futura.toString(),
				"Presup. Vigencia Futura");
		presup_vigencia_futura.setWidth(150);
		presup_vigencia_futura.setLength(20);
		presup_vigencia_futura.setKeyPressFilter("[0-9]");

		CcEstadoProceso estado_proceso = new CcEstadoProceso();
		estado_proceso.setName(Fields.estado_proceso.toString());
		
		// Multiple selection is shown as a pick list backed by EstadoProcesoDS's query data
		// source. The item stores id_estado_proceso values, shows descripcion and sorts options by
		// codigo.
		estado_procesos = new SelectItem(Fields.estado_proceso.toString(),
				"Estado del Proceso");
		estado_procesos.setMultiple(true);
		estado_procesos
				.setMultipleAppearance(MultipleAppearance.PICKLIST);
		ListGridField car = new ListGridField(
				EstadoProcesoDS.Fields.descripcion.toString());
		estado_procesos.setPickListFields(car);
		estado_procesos.setOptionDataSource(EstadoProcesoDS.getInstance().getConsultaDS());
		estado_procesos.setWidth(300);
		estado_procesos.setPickListWidth(350);
		estado_procesos
				.setValueField(EstadoProcesoDS.Fields.id_estado_proceso.toString());
		estado_procesos
				.setDisplayField(EstadoProcesoDS.Fields.descripcion.toString());
		estado_procesos.setSortField(EstadoProcesoDS.Fields.codigo
				.toString());
		
		//Limpiar el select item cuando se de click sobre el
		estado_procesos.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) 
			{
				estado_procesos.clearValue();
			}
		});

		
		// The default "SECOP 2" fills the item when no value comes from the record.
		no_const_secop = new CcTextItem(Fields.no_const_secop.toString(),"Número de Constancia SECOP");
		no_const_secop.setWidth(150);
		no_const_secop.setLength(14);
		no_const_secop.setDefaultValue("SECOP 2");
		
		// These text areas are named with literals equal to the Fields constants observaciones and
		// obs_ult_publicacion, which binds them to those data source fields.
		TextAreaItem observaciones = new TextAreaItem("observaciones",
				"Observaciones");
		observaciones.setLength(2000);
		observaciones.setColSpan(4);
		observaciones.setHeight(40);
		observaciones.setWidth(600);
		
		TextAreaItem obs_ult_publicacion = new TextAreaItem("obs_ult_publicacion",
				"Obs. Ult Publicación");
		obs_ult_publicacion.setLength(2000);
		obs_ult_publicacion.setColSpan(4);
		obs_ult_publicacion.setHeight(40);
		obs_ult_publicacion.setWidth(600);
		
		digito_verificacion = new CcTextItem(Fields.digito_verificacion.toString(),
				"Digito de Verificación");
		digito_verificacion.setWidth(150);
		digito_verificacion.setLength(20);
		digito_verificacion.setKeyPressFilter("[0-9]");
		digito_verificacion.setTextAlign(Alignment.RIGHT);
		
		// valueMap1 stores "1" or "0" behind the labels SI and NO; it backs regimen_comun.
		LinkedHashMap<String, String> valueMap1 = new LinkedHashMap<String, String>();
		valueMap1.put("1", "SI");
		valueMap1.put("0", "NO");
		
		// Here key and label are the same text, so public_secop stores the literal SI or NO.
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("SI","SI");
		valueMap.put("NO","NO");
		
		// Putting an existing key into a LinkedHashMap replaces the value but keeps the key's
		// original position, so valueMap1 still lists "1" before "0".
		valueMap1.put("0","NO");
		
		// valueMap4 backs regimen_simplicado: "1" is Simplificado and "0" is Común.
		LinkedHashMap<String, String> valueMap4 = new LinkedHashMap<String, String>();
		valueMap4.put("1","Simplificado");
		valueMap4.put("0","Común");
		
		FormItem public_secop = BuilSelectItem.buildSelectItemMap("public_secop", "Public. SECOP", valueMap, null);
		public_secop.setWidth(100);
		
		// The defaults "1" here and "0" on regimen_comun agree with the inverse rule in the
		// regimen_simplicado handler, so a new form starts consistent.
		regimen_simplicado = BuilSelectItem.buildSelectItemMap("regimen_simplicado", "Tipo Régimen", valueMap4, "1");
		regimen_simplicado.setWidth(100);
		
		regimen_comun = BuilSelectItem.buildSelectItemMap("regimen_comun", "Régimen Común", valueMap1, "0");
		regimen_comun.setWidth(100);
		
		// The name "tipo_id" equals Fields.tipo_id, binding this identification-type item to that
		// integer field.
		tipo_id = new CcTipoIdentificacion();
		tipo_id.setName("tipo_id");
		tipo_id.setWidth(200);
		
		CcTextItem direccion_residencia = new CcTextItem(
				Fields.direccion_residencia.toString(), "Dirección Residencia");
		direccion_residencia.setLength(500);
		direccion_residencia.setWidth(300);

		CcTextItem email = new CcTextItem(Fields.email.toString(), "Email");
		email.setLength(30);
		email.setWidth(300);

		CcTextItem telefono = new CcTextItem(Fields.telefono.toString(),
				"Telefono");
		telefono.setLength(20);
		telefono.setWidth(150);
		telefono.setKeyPressFilter("[0-9]");
		telefono.setTextAlign(Alignment.RIGHT);
		
		
		// The masked TimeItem is what the user edits; its display text is copied into hora, which
		// is the value listed in the grid.
		hora_sel = new TimeItem("hora_sel","Hora");
		hora_sel.setUseMask(true);
		
		hora = new CcTextItem(Fields.hora.toString(), "Hora");
		hora.setWidth(100);
		
		
		// hora is cleared before copying. Emptying hora_sel therefore empties hora instead of
		// leaving the previous time; otherwise hora receives exactly the text the TimeItem shows.
		hora_sel.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) 
			{
				hora.clearValue();
				
				if(hora_sel.getValue()!=null)
				{
					hora.setValue(hora_sel.getDisplayValue());
				}
			}
		});

		no_propuestas_allegadas = new CcTextItem(
				Fields.no_propuestas_allegadas.toString(),
				"No. Propuestas Allegadas");
		no_propuestas_allegadas.setLength(10);
		no_propuestas_allegadas.setWidth(100);
		no_propuestas_allegadas.setKeyPressFilter("[0-9]");
		no_propuestas_allegadas.setTextAlign(Alignment.RIGHT);

		// Money items accept digits, comma, period and minus as keystrokes, then IsFloatValidator
		// checks the whole value. Both start at 0 when no value is supplied.
		valor_adjudicado = new CcTextItem(Fields.valor_adjudicado.toString(),
				"Valor Adjudicado");
		valor_adjudicado.setTextAlign(Alignment.RIGHT);
		valor_adjudicado.setWidth(150);
		valor_adjudicado.setMoney(true);
		valor_adjudicado.setValidators(new IsFloatValidator());
		valor_adjudicado.setKeyPressFilter("[0-9,.-]");
		valor_adjudicado.setDefaultValue(0);
		
		valor_ahorro = new CcTextItem(Fields.valor_ahorro.toString(),
				"Valor Ahorro");
		valor_ahorro.setTextAlign(Alignment.RIGHT);
		valor_ahorro.setWidth(150);
		valor_ahorro.setMoney(true);
		valor_ahorro.setValidators(new IsFloatValidator());
		valor_ahorro.setKeyPressFilter("[0-9,.-]");
		valor_ahorro.setDefaultValue(0);
		
		plazo_dias = new CcTextItem(Fields.plazo_dias.toString(), "Plazo en Días");
		plazo_dias.setLength(10);
		plazo_dias.setWidth(100);
		plazo_dias.setKeyPressFilter("[0-9]");
		plazo_dias.setTextAlign(Alignment.RIGHT);

		
		// Every date item is built with the same false third argument to CcDateItem.
		fecha_radicacion = new CcDateItem(Fields.fecha_radicacion.toString(),
				"Fecha Radicación", false);

		fecha_posible_reg_presup = new CcDateItem(
				Fields.fecha_posible_reg_presup.toString(),
				"Fecha Posible Reg. Presup.", false);

		fecha_proyecto_pliegos = new CcDateItem(
				Fields.fecha_proyecto_pliegos.toString(),
				"Fecha Proyecto Pliegos", false);

		fecha_resol_apertura = new CcDateItem(
				Fields.fecha_resol_apertura.toString(),
				"Fecha Resol. Apertura", false);

		fecha_publi_pliegos_invitacion = new CcDateItem(
				Fields.fecha_publi_pliegos_inv.toString(),
				"Fecha Publi. Pliegos Inv.", false);
		
		fecha_cierre = new CcDateItem(
				Fields.fecha_cierre.toString(),
				"Fecha Cierre", false);

		fecha_inf_eval = new CcDateItem(Fields.fecha_inf_eval.toString(),
				"Fecha Informe Evaluación", false);

		fecha_aud_subasta = new CcDateItem(
				Fields.fecha_aud_subasta.toString(),
				"Fecha Audiencia de Subasta", false);

		adjudicacion = new CcDateItem(Fields.adjudicacion.toString(),
				"Adjudicación/Desierto", false);

		rp_fecha = new CcDateItem(Fields.rp_fecha.toString(), "Fecha RP",
				false);

		fecha_poliza = new CcDateItem(Fields.fecha_poliza.toString(),
				"Fecha Emisión Poliza", false);

		fecha_aprob_poliza = new CcDateItem(
				Fields.fecha_aprob_poliza.toString(),
				"Fecha Aprob. Poliza", false);

		fecha_publi_secop = new CcDateItem(Fields.fecha_publi_secop.toString(),
				"Fecha Publi. SECOP", false);

		fecha_nacimiento = new CcDateItem(Fields.fecha_nacimiento.toString(),
				"Fecha Nacimiento", false);

		fecha_fin = new CcDateItem(Fields.fecha_fin.toString(), "Fecha Fin",
				false);
		
		fecha_terminacion_ini = new CcDateItem(
				Fields.fecha_terminacion_ini.toString(),
				"Fecha Terminación Ini", false);		
		
		fecha_audiencia_adjudica = new CcDateItem(Fields.fecha_audiencia_adjudica.toString(),"Fecha Audiencia Adjudicación", false);
		
		// The first entry is an empty key and label, giving a blank choice. The other keys equal
		// their labels, so the stored amparos value is the full coverage text.
		LinkedHashMap<String,String> valueMap3 = new LinkedHashMap<String,String>();
		valueMap3.put("","");
		valueMap3.put("CUMPLIMIENTO","CUMPLIMIENTO");
		valueMap3.put("SERIEDAD DE LA OFERTA","SERIEDAD DE LA OFERTA");
		valueMap3.put("CALIDAD DEL SERVICIO","CALIDAD DEL SERVICIO");
		valueMap3.put("PAGO DE SALARIOS PRESTACIONES SOCIALES LEGALES","PAGO DE SALARIOS PRESTACIONES SOCIALES LEGALES");
		valueMap3.put("CALIDAD CORRECTO FUNCIONAMIENTO DE LOS BIENES SUMISTRADOS","CALIDAD CORRECTO FUNCIONAMIENTO DE LOS BIENES SUMISTRADOS");
		valueMap3.put("RESPONSABILIDAD EXTRACONTRACTUAL","RESPONSABILIDAD EXTRACONTRACTUAL");
		valueMap3.put("BUEN MANEJO CORRECTA INVERSIÓN DEL ANTICIPO","BUEN MANEJO CORRECTA INVERSIÓN DEL ANTICIPO");
		valueMap3.put("CONTRATO DE GARANTÍA BANCARIA","CONTRATO DE GARANTÍA BANCARIA");
		valueMap3.put("GARANTIA REAL","GARANTIA REAL");
		valueMap3.put("PAGO DE LA CLAUSULA PECUNIARIA","PAGO DE LA CLAUSULA PECUNIARIA");
		valueMap3.put("ESTABILIDAD CALIDAD DE LA OBRA","ESTABILIDAD CALIDAD DE LA OBRA");
		
		amparos = BuilSelectItem.buildSelectItemMap(Fields.amparos.toString(), "Amparos", valueMap3, null);
		amparos.setWidth(300);
		
		// On leaving no_radicado, any non-null value shorter than 14 characters is reported and
		// erased. Longer input is prevented by setLength(14).
		no_radicado.addBlurHandler(new BlurHandler() {
			
			@Override
			public void onBlur(BlurEvent event) 
			{
				// The null check comes first because getValueAsString is only read when a value
				// exists. For example, "20230000000001" has 14 characters and passes, while "123"
				// shows the message with (123) and is cleared.
				if(no_radicado.getValue() != null && no_radicado.getValueAsString().length() < 14)
				{
					SC.say("El No. Radicado debe ser de 14 Digitos ("+no_radicado.getValueAsString()+")");
					no_radicado.clearValue();
				}
			}
		});
		
		// A value of "2" hides the process-stage dates and related items. Any other value,
		// including null, shows them again.
		id_tipo_proceso.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) 
			{
				if(id_tipo_proceso.getValue()!=null && id_tipo_proceso.getValueAsString().equalsIgnoreCase("2")) 
				{
					hideFields();
				} 
				else 
				{
					showFields();
				}				
			}
		});
		
		regimen_simplicado.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// regimen_comun is kept as the inverse of regimen_simplicado: "1" (Simplificado)
				// gives "0", and anything else gives "1". The current value of regimen_comun
				// is set here.
				if(regimen_simplicado.getValue().toString().equals("1")) {
					regimen_comun.setValue("0");
				} else {
					regimen_comun.setValue("1");
				}
				
			}
		});
		
		// regimen_comun is disabled, so the regimen_simplicado handler is the path shown here that
		// changes it. setShowDisabled keeps it visibly greyed, and setRedrawOnChange redraws the
		// form when its value changes.
		regimen_comun.setDisabled(true);
		regimen_comun.setShowDisabled(true);
		regimen_comun.setRedrawOnChange(true);
		
		// The process type stays on the form as a hidden item, so its value still drives
		// hideFields and showFields.
		id_tipo_proceso.setVisible(false);
		
		// no_id is built after the handlers, and none of them reference it.
		no_id = new CcTextItem(Fields.no_id.toString(), "No. Identificación");
		no_id.setLength(20);
		no_id.setWidth(150);
		no_id.setKeyPressFilter("[0-9]");
		no_id.setTextAlign(Alignment.RIGHT);
		
		// The array order is the order in which the items are returned to the caller. Items
		// created above but left out of this array do not appear here.
		FormItem[] array = { id_tipo_proceso, no_radicado, estado_procesos, no_const_secop, no_propuestas_allegadas, hora_sel, hora, 
				obs_ult_publicacion, observaciones, valor_adjudicado, valor_ahorro, digito_verificacion, public_secop, 
				tipo_id, regimen_simplicado, regimen_comun, direccion_residencia, email, telefono, fecha_radicacion, 
				fecha_posible_reg_presup, fecha_proyecto_pliegos, fecha_resol_apertura, fecha_publi_pliegos_invitacion,
				fecha_cierre, fecha_inf_eval, fecha_aud_subasta, adjudicacion, rp_fecha, fecha_poliza, fecha_aprob_poliza, fecha_publi_secop, 
				fecha_nacimiento, fecha_fin, fecha_terminacion_ini, amparos, fecha_audiencia_adjudica, presup_vigencia_futura, plazo_dias, no_id };
		return array;
	}

	/**
	 * Applied when the process type is "2". Each stage date is switched to text-field mode with
	 * date enforcement off, its value set to null, and then hidden, so no stale date stays in
	 * those fields. hora_sel, hora and no_propuestas_allegadas are only hidden and keep their
	 * values.
	 */
	public void hideFields() {

		fecha_proyecto_pliegos.setUseTextField(true);
		fecha_proyecto_pliegos.setEnforceDate(false);
		fecha_proyecto_pliegos.setValue((String)null);
		fecha_proyecto_pliegos.hide();

		fecha_resol_apertura.setUseTextField(true);
		fecha_resol_apertura.setEnforceDate(false);
		fecha_resol_apertura.setValue((String)null);
		fecha_resol_apertura.hide();
		
		fecha_publi_pliegos_invitacion.setUseTextField(true);
		fecha_publi_pliegos_invitacion.setEnforceDate(false);
		fecha_publi_pliegos_invitacion.setValue((String)null);
		fecha_publi_pliegos_invitacion.hide();

		fecha_cierre.setUseTextField(true);
		fecha_cierre.setEnforceDate(false);
		fecha_cierre.setValue((String)null);
		fecha_cierre.hide();
		
		hora_sel.hide();
		hora.hide();
		
		no_propuestas_allegadas.hide();	
		
		fecha_inf_eval.setUseTextField(true);
		fecha_inf_eval.setEnforceDate(false);
		fecha_inf_eval.setValue((String)null);
		fecha_inf_eval.hide();
		
		fecha_aud_subasta.setUseTextField(true);
		fecha_aud_subasta.setEnforceDate(false);
		fecha_aud_subasta.setValue((String)null);
		fecha_aud_subasta.hide();
		
		adjudicacion.setUseTextField(true);
		adjudicacion.setEnforceDate(false);
		adjudicacion.setValue((String)null);
		adjudicacion.hide();
		
		fecha_audiencia_adjudica.setUseTextField(true);
		fecha_audiencia_adjudica.setEnforceDate(false);
		fecha_audiencia_adjudica.setValue((String)null);
		fecha_audiencia_adjudica.hide();
	}
	
	/**
	 * Reverses the display only: each date returns to picker mode and is shown. Enforcement and
	 * the values nulled by hideFields are not restored. Only hora_sel is shown; hora is hidden in
	 * both this method and hideFields.
	 */
	public void showFields() {
		fecha_proyecto_pliegos.setUseTextField(false);
		fecha_proyecto_pliegos.show();

		fecha_resol_apertura.setUseTextField(false);
		fecha_resol_apertura.show();
		
		fecha_publi_pliegos_invitacion.setUseTextField(false);
		fecha_publi_pliegos_invitacion.show();

		fecha_cierre.setUseTextField(false);
		fecha_cierre.show();
		
		hora_sel.show();
		hora.hide();
		
		no_propuestas_allegadas.show();
		
		fecha_inf_eval.setUseTextField(false);
		fecha_inf_eval.show();
		
		fecha_aud_subasta.setUseTextField(false);
		fecha_aud_subasta.show();
		
		adjudicacion.setUseTextField(false);
		adjudicacion.show();
		
		fecha_audiencia_adjudica.setUseTextField(false);
		fecha_audiencia_adjudica.show();
	}
	
	// Consulta los días y días hábiles entre las dos fechas
	protected void cargarNumeroDias(String fecha_ini, String fecha_fin) 
	{
		// Both dates are sent as the given strings under the criteria names fecha_ini and
		// fecha_fin, with no parsing or null check here.
		Criteria cri = new Criteria();
		cri.setAttribute("fecha_ini", fecha_ini);
		cri.setAttribute("fecha_fin", fecha_fin);
		
		DSCallback dsCallbackBusqueda = new DSCallback()
		{
			public void execute(DSResponse response, Object rawData, DSRequest request)
			{
				// The message window is invoked before the status check, so it sees every
				// response, successful or not; a failed status then ends the callback.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS)
				{
					return;
				}
	
				// Only the first record is read, through datos[0], so a successful response is
				// expected to carry at least one row with num_dias and num_dias_habiles.
				Record[] datos = response.getData();
				datos[0].getAttributeAsString("num_dias");
				datos[0].getAttributeAsString("num_dias_habiles");
				
			}
		};
		
		// fetchData is asynchronous. cargarNumeroDias returns before the callback runs, so nothing
		// after this call can rely on the fetched counts.
		DiasHabilesDS.getInstance().fetchData(cri, dsCallbackBusqueda);
		
	}
}

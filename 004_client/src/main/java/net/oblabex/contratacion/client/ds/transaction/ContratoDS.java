/*
 * Defines the client-side data source for contract records ("co_contrato") on top of
 * BaseDataSource: the field schema, the columns of the list grid, and the items of the edit form.
 * A single shared instance is created lazily by getInstance. The grid and form methods both read
 * the application property "entidad_cliente" as an integer and branch on it. Value 2 changes how
 * the contract number is shown and which form items appear; 8 and 9 add a hidden grid column; 8
 * also shows the rich-text items. The form method stores some items in instance fields and links
 * local items through handlers, so radio choices, checkboxes and the contract-type combo show,
 * hide, require or clear other items when the form redraws.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.form.fields.StaticTextItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.form.validator.RequiredIfFunction;
import com.smartgwt.client.widgets.form.validator.RequiredIfValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.LeftPadder;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.mod.cc.CcApoyoSupervisor;
import net.oblabex.contratacion.client.mod.cc.CcBeneficiarioEstampilla;
import net.oblabex.contratacion.client.mod.cc.CcCategoria;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcInicioContrato;
import net.oblabex.contratacion.client.mod.cc.CcOrdenadorGasto;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;
import net.oblabex.contratacion.client.mod.cc.CcTipoConvenio;

/**
 * Each define method builds new field or item objects on every call. Only valor,
 * beneficiario_estampilla, fecha_liquidacion_cont and fecha_secop are kept as fields, and every
 * defineReplaceFieldItem call overwrites them.
 */
public class ContratoDS extends BaseDataSource {

	// Instancia
	public static ContratoDS instance;

	/**
	 * Constants are used as attribute names through toString(), which for an enum returns the
	 * constant's name. Several of them, such as tipo, proceso, completo_contra and
	 * fuente_financiamiento, get no DataSourceField below. They are only read from records or used
	 * as grid column names.
	 */
	public enum Fields {
		id_contrato, convenio, contrato, no_contrato, id_anhos, fecha_contrato, id_seleccion_ep, id_tipo_contrato, id_contratista, id_categoria, plazo, valor, adjunto_resolucion, estado, activo, liquidado, adjunto_contrato, objeto, fecha_anu, id_ordenador_gasto, id_tipo_convenio, valor_anticipo, motivo_anu, porcentaje_anticipo,

		id_inicio_contrato, terminacion, dias_plazo, meses_plazo, anhos_plazo, liquidacion, meses_liquida, carta_aceptacion, tipo, modalidad, proceso, completo_contra, tipo_contrato, completo_supervisor, completo_ordenador, tipo_convenio, id_estudios_previos,

		ini_contra, aplica_liquidacion, generar_adjunto, descargar,

		id_tipo_proceso, id_legaliza_contrato, id_rp, fecha_aprueba_poliza, fecha_inicio, fecha_terminacion, fecha_liquidacion, adjunto_poliza, adjunto_rp, rp, vigencia_rp, fecha_rp, valor_rp, completo_rp, num_doc, id_tipo_iden, dv, telefono, celular, direccion, email, representante_legal, ciudad, factor_rh, fecha_nacimiento, ciudad_nacimiento, valor_cdp, valor_ahorro, asignacion_super, consideraciones, perfeccionamiento_ejec, obliga_gen_contratista, valor_texto, supervisor, fuente_financiamiento, fecha_secop, fecha_liquidacion_cont, valor_mensual, orden_compra, id_modalidad_sel, numero_pago, apoyo_supervisor, aplica_estampilla, select_estampilla,

		id_benef_estampilla, valor_primer_pago, id_supervisor

	}

	/**
	 * Read by the porcentaje_anticipo blur handler to compute the advance. It is replaced each
	 * time defineReplaceFieldItem runs.
	 */
	private CcTextItem valor;

	/**
	 * Shown, required and enabled only while the select_estampilla radio holds "Si". The changed
	 * handler and the show-if condition set in defineReplaceFieldItem control this.
	 */
	CcBeneficiarioEstampilla beneficiario_estampilla;

	/**
	 * The aplica_liquidacion radio controls this item: "Si" makes it required and enabled, and any
	 * other choice makes it optional and disabled. Its show-if keeps it hidden until "Si" is
	 * chosen.
	 */
	DateItem fecha_liquidacion_cont;

	DateItem fecha_secop;

	/**
	 * Passes the data-source type, module name and report name unchanged to BaseDataSource.
	 * getInstance passes "co_contrato" for both names.
	 */
	public ContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);

	}

	/**
	 * Creates the CRUD instance on the first call and returns that same object afterwards. The
	 * constructor is public and the instance field is public, so other instances can still be
	 * created or assigned.
	 */
	public static ContratoDS getInstance() {
		if (instance == null) {
			instance = new ContratoDS(TypeDS.CRUD, "co_contrato", "co_contrato");
		}
		return instance;
	}

	/**
	 * Builds the schema in insertion order in a list and returns it as an array. Fields marked
	 * required are enforced at schema level, even when the matching form item is hidden. Hidden
	 * fields stay in records but are not shown by default.
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The primary key is how the data source matches a record on update and remove.
		DataSourceField f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.no_contrato.toString(), FieldType.INTEGER, "No. Contrato");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia");
		f.setHidden(true);
		fieldsDS.add(f);

		// Required here, while the form creates its item disabled, so users cannot type this date
		// in that form.
		f = new DataSourceField(Fields.fecha_contrato.toString(), FieldType.DATE, "Fecha Registro");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_seleccion_ep.toString(), FieldType.INTEGER, "Proceso de Selección");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_contratista.toString(), FieldType.INTEGER, "Contratista");
		f.setRequired(true);
		fieldsDS.add(f);

		// These two flags are the inputs to the required-if validators and show-if conditions of
		// the convenio-type and contract-type combos.
		f = new DataSourceField(Fields.convenio.toString(), FieldType.BOOLEAN, "Convenio");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.contrato.toString(), FieldType.BOOLEAN, "Contrato");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.carta_aceptacion.toString(), FieldType.BOOLEAN, "Comunicación de Aceptacion");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.orden_compra.toString(), FieldType.BOOLEAN, "Orden_de Compra");
		fieldsDS.add(f);

		// Not required at schema level. The form makes it required only while the contrato
		// checkbox is ticked, through a RequiredIfValidator.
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

		// Declared FLOAT, but the form item's key filter admits only the digits 0-9, so only whole
		// amounts can be typed.
		f = new DataSourceField(Fields.valor.toString(), FieldType.FLOAT, "Valor del Contrato");
		f.setRequired(true);
		fieldsDS.add(f);

		// Required at schema level. Its form item sets no required flag of its own.
		f = new DataSourceField(Fields.valor_mensual.toString(), FieldType.FLOAT, "Valor Mensual");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.numero_pago.toString(), FieldType.INTEGER, "numero_pago");
		fieldsDS.add(f);
		
		// PARA PRODUCTOS
		f = new DataSourceField(Fields.valor_primer_pago.toString(), FieldType.FLOAT,
				"Valor Primer Pago");
		fieldsDS.add(f);		
		
		// The form computes valor_anticipo from this percentage and valor when this item loses
		// focus.
		f = new DataSourceField(Fields.porcentaje_anticipo.toString(), FieldType.INTEGER, "Porcentaje Anticipo", 250);
		fieldsDS.add(f);

		// Declared INTEGER. The blur handler writes a double, which has no fractional part because
		// it is produced by long division.
		f = new DataSourceField(Fields.valor_anticipo.toString(), FieldType.INTEGER, "Valor Anticipo", 250);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_inicio_contrato.toString(), FieldType.INTEGER, "Inicio Contrato");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_ordenador_gasto.toString(), FieldType.INTEGER, "Ordenador del Gasto");
		f.setRequired(true);
		fieldsDS.add(f);

		// The three plazo counts are all required here. The form hides their items when
		// entidad_cliente is neither 8 nor 2.
		f = new DataSourceField(Fields.dias_plazo.toString(), FieldType.INTEGER, "Dias Plazo Terminación", 250);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.apoyo_supervisor.toString(), FieldType.INTEGER, "apoyo_supervisor");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.meses_plazo.toString(), FieldType.INTEGER, "Meses Plazo Terminación", 250);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_secop.toString(), FieldType.DATE, "fecha_secop");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.anhos_plazo.toString(), FieldType.INTEGER, "Años Plazo Terminación", 250);
		f.setRequired(true);
		fieldsDS.add(f);

		// The form item defaults to false.
		f = new DataSourceField(Fields.terminacion.toString(), FieldType.BOOLEAN, "Fecha Cierta ?");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.adjunto_contrato.toString(), FieldType.TEXT, "Adjunto Contrato", 250);
		fieldsDS.add(f);

		// Represented in the form by a StaticTextItem with a download icon rather than an editable
		// input.
		f = new DataSourceField(Fields.generar_adjunto.toString(), FieldType.TEXT, "Generar Minuta");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.adjunto_resolucion.toString(), FieldType.TEXT, "Adjunto Resolución", 250);
		fieldsDS.add(f);
		
		// Not set by the user directly. The aplica_liquidacion radio's changed handler writes true
		// for "Si" and false otherwise into a hidden item.
		f = new DataSourceField(Fields.liquidacion.toString(), FieldType.BOOLEAN, "Tiene Liquidación");
		f.setRequired(true);
		fieldsDS.add(f);

		// Holds the radio text "Si" or "No". Being required means one of the two has to be chosen
		// before the record validates.
		f = new DataSourceField(Fields.aplica_liquidacion.toString(), FieldType.TEXT, "Aplica Liquidación");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Like liquidacion, this flag is written by a radio handler (select_estampilla) into a
		// hidden item.
		f = new DataSourceField(Fields.aplica_estampilla.toString(), FieldType.BOOLEAN, "Aplica Estampilla");
		fieldsDS.add(f);
		
		// Required here even though the form hides the select_estampilla radio for entity 8.
		f = new DataSourceField(Fields.select_estampilla.toString(), FieldType.TEXT, "Select Estampilla");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.meses_liquida.toString(), FieldType.INTEGER, "Meses Plazo Liquidacion", 250);
		fieldsDS.add(f);
		
		// The annulment date and reason are hidden in the schema, and the form builds no item for
		// them.
		f = new DataSourceField(Fields.fecha_anu.toString(), FieldType.DATE, "Fecha Anulación");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.motivo_anu.toString(), FieldType.TEXT, "Motivo Anulación", 500);
		f.setHidden(true);
		fieldsDS.add(f);
		
		

		// The titles do not follow the names: estado is titled "Activo" and activo is titled
		// "Abierto". The grid repeats the same pairing.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Activo");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.activo.toString(), FieldType.BOOLEAN, "Abierto");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.liquidado.toString(), FieldType.BOOLEAN, "Liquidado");
		f.setHidden(true);
		fieldsDS.add(f);

		// These dates are hidden in the schema and have no form item.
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

		f = new DataSourceField(Fields.fecha_nacimiento.toString(), FieldType.DATE, "fecha_nacimiento");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_liquidacion_cont.toString(), FieldType.DATE, "fecha_liquidacion_cont");
		fieldsDS.add(f);
		
		// The CcBeneficiarioEstampilla item is given this name so it binds to this field.
		f = new DataSourceField(Fields.id_benef_estampilla.toString(), FieldType.INTEGER, "id_benef_estampilla");
		fieldsDS.add(f);

		// A zero-length array argument makes toArray allocate an array of the right size.
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	/**
	 * Returns the grid columns in display order. entidad_cliente is parsed with Integer.parseInt
	 * on every call, so a non-numeric property value throws NumberFormatException before any
	 * column is built.
	 */
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());

		ListGridField f;
		if(aplica_emp==2){
			/**
			 * Cuando se requiere clasificar por fuentes de fianciacion
			 */
			ListGridField f1 = new ListGridField("ANM-" + Fields.no_contrato.toString()+"-"+Fields.id_anhos.toString(), "No. Contrato", 100);
			f1.setAlign(Alignment.CENTER);
			// The formatter ignores the cell value and builds the text from the record itself. It
			// calls LeftPadder with width 3 and "0" on no_contrato.
			f1.setCellFormatter(new CellFormatter() {
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					String numero = LeftPadder.leftPad(record.getAttributeAsString(Fields.no_contrato.toString()),3,"0");
					// A blank cell is returned when the padded number is the text "null".
					if (numero.equals(null) || numero.equals("null")) {
						return "";
					}
					// "NACION".equals(...) is false for any other source and for null, so those
					// records get "SGR". Example: fuente_financiamiento "NACION", padded number
					// "012" and id_anhos "5" produce "ANM-012-5".
					return ("NACION".equals(record.getAttributeAsString(Fields.fuente_financiamiento.toString()))?"ANM":"SGR")+"-"+numero+"-"+record.getAttributeAsString(Fields.id_anhos.toString());
				}				
			});
			fields.add(f1);
			
			
		}else{
			// All other entities show the raw no_contrato value with no prefix, padding or year.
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
		// CellFormat combines the two listed formats into one formatter for the raw amount.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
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
		
		// This column exists only for entities 8 and 9, and even there it is hidden by default.
		if (aplica_emp == 8 || aplica_emp == 9) {
			f = new ListGridField(Fields.asignacion_super.toString(), "Asignación Supervisor", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			fields.add(f);		
		}

		return fields.toArray(new ListGridField[0]);
	}

	
	/**
	 * Builds a new set of form items and links them through final locals and the instance fields.
	 * It then applies per-entity visibility and returns the items in layout order. entidad_cliente
	 * is parsed twice, into aplicap here and aplica_emp further down; both hold the same value.
	 */
	public FormItem[] defineReplaceFieldItem() {
		
		int aplicap = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());

		CcCategoria categoria;

		CcContratista contratista = new CcContratista();
		contratista.setColSpan(4);

		CcDateItem fecha_contrato = new CcDateItem(Fields.fecha_contrato.toString(), "Fecha de Contrato", false);
		// Disabled, so the value is shown but the user cannot edit it in this form.
		fecha_contrato.setDisabled(true);

		fecha_liquidacion_cont = new DateItem(Fields.fecha_liquidacion_cont.toString(), "Fecha Liquidación de Contrato");
		// Redraw-on-change makes the form re-run every show-if condition whenever this item's
		// value changes.
		fecha_liquidacion_cont.setRedrawOnChange(true);
		
		fecha_secop = new DateItem(Fields.fecha_secop.toString(), "Fecha secop o Tienda Virtual");
		fecha_secop.setRedrawOnChange(true);
		
		beneficiario_estampilla = new CcBeneficiarioEstampilla();
		beneficiario_estampilla.setName(Fields.id_benef_estampilla.toString());
		beneficiario_estampilla.setRedrawOnChange(true);
		
		// Defaults to false. The validator and show-if functions below unbox this value through a
		// Boolean cast, and redraw-on-change re-runs them on every toggle.
		final BooleanItem convenio = new BooleanItem(Fields.convenio.toString(), "Convenio");
		convenio.setDefaultValue(false);
		convenio.setRedrawOnChange(true);

		final BooleanItem contrato = new BooleanItem(Fields.contrato.toString(), "Contrato");
		contrato.setDefaultValue(false);
		contrato.setRedrawOnChange(true);

		BooleanItem carta_aceptacion = new BooleanItem(Fields.carta_aceptacion.toString(), "Comunicación de Aceptación");
		carta_aceptacion.setDefaultValue(false);
		carta_aceptacion.setRedrawOnChange(true);

		BooleanItem orden_compra = new BooleanItem(Fields.orden_compra.toString(), "Orden de Compra");
		orden_compra.setDefaultValue(false);
		orden_compra.setRedrawOnChange(true);

		// Despite its name, this validator is attached to tipconvenio and reads convenio.
		// ifValidator2 is attached to tipcontrato and reads contrato.
		RequiredIfValidator ifValidator = new RequiredIfValidator();
		ifValidator.setExpression(new RequiredIfFunction() {
			public boolean execute(FormItem formItem, Object value) {
				return (Boolean) convenio.getValue();
			}
		});

		RequiredIfValidator ifValidator2 = new RequiredIfValidator();
		ifValidator2.setExpression(new RequiredIfFunction() {
			public boolean execute(FormItem formItem, Object value) {
				return (Boolean) contrato.getValue();
			}
		});

		final CcTipoContrato tipcontrato = new CcTipoContrato();
		tipcontrato.setValidators(new Validator[] { ifValidator2 });
		// Hides the combo while contrato is unticked. It also clears the combo's value on each
		// such evaluation, so unticking contrato and redrawing discards any chosen type.
		tipcontrato.setShowIfCondition(new FormItemIfFunction() {
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				if (!(Boolean) contrato.getValue())  {
					item.clearValue();								
				}
				return (Boolean) contrato.getValue();
			}
		});

		// Redrawing on blur re-evaluates the item's own show-if and validators once the user
		// leaves it.
		tipcontrato.addBlurHandler(new BlurHandler() {
			
			@Override
			public void onBlur(BlurEvent event) {
				tipcontrato.redraw();
				
			}
		});

		// Assigned exactly once, so it is effectively final and can be used by the tipcontrato
		// changed handler below.
		categoria = new CcCategoria();

		/*
		 * Tipo de convenios para la contratación
		 */
		final CcTipoConvenio tipconvenio = new CcTipoConvenio();
		tipconvenio.setValidators(new Validator[] { ifValidator });
		// Mirrors the tipcontrato condition, but follows the convenio checkbox: the value is
		// cleared whenever convenio is unticked.
		tipconvenio.setShowIfCondition(new FormItemIfFunction() {
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				if (!(Boolean) convenio.getValue())  {
					item.clearValue();								
				}
				return (Boolean) convenio.getValue();
			}
		});

		tipconvenio.addBlurHandler(new BlurHandler() {
			
			@Override
			public void onBlur(BlurEvent event) {
				tipconvenio.redraw();
				
			}
		});

		// The key filter admits only 0-9, so a minus sign, comma or decimal point cannot be typed.
		// The length caps input at 20 characters.
		valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		valor.setLength(20);
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);
		
		CcTextItem valor_mensual = new CcTextItem(Fields.valor_mensual.toString(), "Valor Mensual");
		valor_mensual.setWidth(150);
		valor_mensual.setLength(20);
		valor_mensual.setKeyPressFilter("[0-9]");
		valor_mensual.setMoney(true);
		
		//PARA PRODUCTOS
		CcTextItem valor_primer_pago = new CcTextItem(Fields.valor_primer_pago.toString(), "Valor Primer Pago (Producto)");
		valor_primer_pago.setWidth(150);
		valor_primer_pago.setLength(20);
		valor_primer_pago.setKeyPressFilter("[0-9]");
		valor_primer_pago.setMoney(true);
		// Defaults to 0, so a new record starts with a zero first payment rather than an empty
		// one.
		valor_primer_pago.setDefaultValue(0);

		CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto_contrato.toString(), "Adjuntar Minuta");
		// The upload action is tied to nombreArchivo. The modal is built once here and reopened on
		// every icon click, with multi-file upload enabled.
		final WinModalFileUpload archivo = new WinModalFileUpload("minutas", nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		// The added icon is the only shown way to open the upload window. Its click handler calls
		// iniciarWinModal.
		nombreArchivo.setIcons(new FormItemIcon[] { new FormItemIcon() });
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		nombreArchivo.setRequired(false);

		CcTextItem nombreArchivo2 = new CcTextItem(Fields.adjunto_resolucion.toString(), "Adjuntar Resolucion");
		nombreArchivo2.setColSpan(4);
		// Created with the same "minutas" argument as the first upload, but bound to
		// nombreArchivo2 and its own modal.
		final WinModalFileUpload archivo2 = new WinModalFileUpload("minutas", nombreArchivo2);
		final WinModal winModal2 = new WinModal();
		winModal2.setHeight(250);
		archivo2.setMultiCarga(true);
		winModal2.setWinModalAcciones(archivo2);
		nombreArchivo2.setIcons(new FormItemIcon[] { new FormItemIcon() });
		nombreArchivo2.addIconClickHandler(new IconClickHandler() {
			public void onIconClick(IconClickEvent event) {
				winModal2.iniciarWinModal();
			}
		});
		nombreArchivo2.setRequired(false);

		// Each RichTextItem below uses the same full-width, four-column, 200-pixel layout and the
		// richTextItemCelda style. Only their visibility differs, set by the entity branch further
		// down.
		RichTextItem objeto = new RichTextItem(Fields.objeto.toString(), "Objeto");
		objeto.setShowTitle(true);
		objeto.setWidth("*");
		objeto.setColSpan(4);
		objeto.setHeight(200);
		objeto.setTextBoxStyle("richTextItemCelda");
		objeto.setCellStyle("richTextItemCelda");
		objeto.setTop(10);
		
		RichTextItem consideraciones = new RichTextItem(Fields.consideraciones.toString(), "Consideraciones");
		consideraciones.setShowTitle(true);
		consideraciones.setWidth("*");
		consideraciones.setColSpan(4);
		consideraciones.setHeight(200);
		consideraciones.setTextBoxStyle("richTextItemCelda");
		consideraciones.setCellStyle("richTextItemCelda");
		consideraciones.setTop(10);
		
		RichTextItem perfeccionamiento_ejec = new RichTextItem(Fields.perfeccionamiento_ejec.toString(), "Perfeccionamiento Y Ejecución");
		perfeccionamiento_ejec.setShowTitle(true);
		perfeccionamiento_ejec.setWidth("*");
		perfeccionamiento_ejec.setColSpan(4);
		perfeccionamiento_ejec.setHeight(200);
		perfeccionamiento_ejec.setTextBoxStyle("richTextItemCelda");
		perfeccionamiento_ejec.setCellStyle("richTextItemCelda");
		perfeccionamiento_ejec.setTop(10);
		
		
		RichTextItem obliga_gen_contratista = new RichTextItem(Fields.obliga_gen_contratista.toString(), "Obligaciones Generales del Contratista");
		obliga_gen_contratista.setShowTitle(true);
		obliga_gen_contratista.setWidth("*");
		obliga_gen_contratista.setColSpan(4);
		obliga_gen_contratista.setHeight(200);
		obliga_gen_contratista.setTextBoxStyle("richTextItemCelda");
		obliga_gen_contratista.setCellStyle("richTextItemCelda");
		obliga_gen_contratista.setTop(10);
		
		RichTextItem valor_texto = new RichTextItem(Fields.valor_texto.toString(), "Valor Texto");
		valor_texto.setShowTitle(true);
		valor_texto.setWidth("*");
		valor_texto.setColSpan(4);
		valor_texto.setHeight(200);
		valor_texto.setTextBoxStyle("richTextItemCelda");
		valor_texto.setCellStyle("richTextItemCelda");
		valor_texto.setTop(10);
		

		RichTextItem supervisor = new RichTextItem(Fields.supervisor.toString(), "Supervisor");
		supervisor.setShowTitle(true);
		supervisor.setWidth("*");
		supervisor.setColSpan(4);
		supervisor.setHeight(200);
		supervisor.setTextBoxStyle("richTextItemCelda");
		supervisor.setCellStyle("richTextItemCelda");
		supervisor.setTop(10);

		RichTextItem plazo = new RichTextItem(Fields.plazo.toString(), "Plazo");
		plazo.setShowTitle(true);
		plazo.setWidth("*");
		plazo.setColSpan(4);
		plazo.setHeight(200);
		plazo.setTextBoxStyle("richTextItemCelda");
		plazo.setCellStyle("richTextItemCelda");
		plazo.setTop(10);
		

		
		// Final because the porcentaje_anticipo blur handler writes the computed advance into it.
		final CcTextItem valor_anticipo = new CcTextItem(Fields.valor_anticipo.toString(), "Valor Anticipo");
		valor_anticipo.setWidth(150);
		valor_anticipo.setLength(20);
		valor_anticipo.setKeyPressFilter("[0-9]");
		valor_anticipo.setMoney(true);
		
		final CcTextItem porcentaje_anticipo = new CcTextItem(Fields.porcentaje_anticipo.toString(), "Porcentaje Anticipo");
		porcentaje_anticipo.setWidth(150);
		porcentaje_anticipo.setLength(20);
		porcentaje_anticipo.setKeyPressFilter("[0-9]");
		porcentaje_anticipo.setMoney(true);
				
		// Recomputes the advance on blur as porcentaje times valor over 100, in long arithmetic so
		// the fraction is dropped: 30 and 1000000 give 300000, 33 and 1001 give 330 (33033 / 100).
		// Nothing is computed while either item is empty; otherwise both must hold plain digit
		// strings for Long.parseLong.
		porcentaje_anticipo.addBlurHandler(new BlurHandler() {
			
			@Override
			public void onBlur(BlurEvent event) {
				String porStr = porcentaje_anticipo.getValueAsString(), valStr = valor.getValueAsString();
				if (porStr == null || porStr.isEmpty() || valStr == null || valStr.isEmpty()) {
					return;
				}
				// No upper bound is checked on the percentage. For example, 150 with valor 1000
				// gives an advance of 1500.
				long por = Long.parseLong(porStr);
				long val = Long.parseLong(valStr);
				
				long val_ant = (por*val)/100;
				
				valor_anticipo.setValue((double) val_ant);
				
			}
		});

		CcInicioContrato incontra = new CcInicioContrato();

		final BooleanItem terminacion = new BooleanItem(Fields.terminacion.toString(), "Fecha Terminacion Cierta");
		

		final CcTextItem dias_plazo = new CcTextItem(Fields.dias_plazo.toString(), "Dias Plazo");
		final CcTextItem meses_plazo = new CcTextItem(Fields.meses_plazo.toString(), "Meses Plazo");
		final CcTextItem anhos_plazo = new CcTextItem(Fields.anhos_plazo.toString(), "Años Plazo");

		dias_plazo.setWidth(50);
		meses_plazo.setWidth(50);
		anhos_plazo.setWidth(50);

		// Each of these three conditions returns true whatever the form state is. The only other
		// visibility settings on these items are the setVisible(false) calls in the entity branch
		// below.
		dias_plazo.setShowIfCondition(new FormItemIfFunction() {
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				return true;
			}

		});

		meses_plazo.setShowIfCondition(new FormItemIfFunction() {
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				return true;
			}

		});

		anhos_plazo.setShowIfCondition(new FormItemIfFunction() {
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				return true;
			}

		});		
		terminacion.setDefaultValue(false);
		terminacion.setRedrawOnChange(true);
		
		// Starts hidden. The aplica_liquidacion handler shows it and sets its default to "4" when
		// "Si" is chosen.
		final CcTextItem meses_liquida = new CcTextItem(Fields.meses_liquida.toString(), "Meses Liquidacion");
		meses_liquida.setWidth(50);
		meses_liquida.setVisible(false);
		
		// A hidden mirror of the radio below. The form returns it so the boolean liquidacion field
		// gets a value.
		final BooleanItem liquidacion = new BooleanItem(Fields.liquidacion.toString(), "Liquidacion");
		liquidacion.setVisible(false);
		
		// The literal name equals the Fields.aplica_liquidacion constant, so the radio binds to
		// that schema field.
		final RadioGroupItem aplica_liquidacion = new RadioGroupItem("aplica_liquidacion", "Requiere Liquidación?");		
		aplica_liquidacion.setValueMap("Si", "No");
		aplica_liquidacion.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				String valor_liquida = aplica_liquidacion.getValueAsString();
				// "Si" makes the liquidation date required and enabled, stores true in
				// liquidacion, and shows meses_liquida with default "4". Any other value reverses
				// all four steps and sets the default to an empty string.
				if(valor_liquida.equals("Si")) {					
					fecha_liquidacion_cont.setRequired(true);
					fecha_liquidacion_cont.setDisabled(false);
					liquidacion.setValue(Boolean.TRUE);
					meses_liquida.show();
					meses_liquida.setDefaultValue("4");
				}else{
					fecha_liquidacion_cont.setRequired(false);
					fecha_liquidacion_cont.setDisabled(true);
					liquidacion.setValue(Boolean.FALSE);
					meses_liquida.hide();
					meses_liquida.setDefaultValue("");
				}
				
			}
		});
		
		// A hidden boolean that the select_estampilla handler keeps in step with the radio.
		final BooleanItem aplica_estampilla = new BooleanItem(Fields.aplica_estampilla.toString(), "aplica_estampilla");
		aplica_estampilla.setVisible(false);
		
		final RadioGroupItem select_estampilla = new RadioGroupItem("select_estampilla", "Aplica Estampilla?");
	
		select_estampilla.setValueMap("Si", "No");
		select_estampilla.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				String valor_estam = select_estampilla.getValueAsString();
				// "Si" requires, enables and shows the beneficiary combo and stores true. Any
				// other value makes it optional, disables and hides it, and stores false.
				if(valor_estam.equals("Si")) {					
					beneficiario_estampilla.setRequired(true);
					beneficiario_estampilla.setDisabled(false);
					aplica_estampilla.setValue(Boolean.TRUE);
					beneficiario_estampilla.show();
				}else{
					beneficiario_estampilla.setRequired(false);
					beneficiario_estampilla.setDisabled(true);
					aplica_estampilla.setValue(Boolean.FALSE);
					beneficiario_estampilla.hide();
				}
				
			}
		});
		
		// The changed handler above sets required and disabled. This condition decides visibility
		// each time the form redraws.
		beneficiario_estampilla.setShowIfCondition(new FormItemIfFunction() {
			
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				String valor_estam = select_estampilla.getValueAsString();
				// sin selección todavía: se oculta
				if("Si".equals(valor_estam)) {
					return true;
				}else {
					return false;
				}

			}
		});
		
		// This condition pairs with the aplica_liquidacion handler in the same way as the
		// estampilla condition above.
		fecha_liquidacion_cont.setShowIfCondition(new FormItemIfFunction() {
			
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				String valor_liquida = aplica_liquidacion.getValueAsString();
				// sin selección todavía: se oculta
				if("Si".equals(valor_liquida)) {
					return true;
				}else {
					return false;
				}

			}
		});

		// Type id "1" shows categoria and every other id hides it; categoria stays optional in
		// both cases. The anticipo items are then shown or hidden from the selected option.
		tipcontrato.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				String id_tip_contra =  tipcontrato.getValueAsString();			
				 if(id_tip_contra.equals("1")){
						categoria.show();
						categoria.setRequired(false);
				}else{
					categoria.hide();
					categoria.setRequired(false);
				}
				 
				 // The flag is read from the combo's selected option record, not from the contract
				 // record being edited.
				 String aplica_anticipo=tipcontrato.getSelectedRecord().getAttributeAsString("aplica_anticipo");
				 
				 // Showing the anticipo items does not make them required. Hiding them also drops
				 // any required flag set earlier.
				 if(aplica_anticipo.equals("1")){
				    	porcentaje_anticipo.show();						
				    	valor_anticipo.show();
					}else {
						porcentaje_anticipo.hide();
						valor_anticipo.hide();
						porcentaje_anticipo.setRequired(false);
						valor_anticipo.setRequired(false);
					}
			}

		});


		CcOrdenadorGasto ordenador_gasto = new CcOrdenadorGasto();

		// Hidden and optional by default. The entity branch and the orden_compra handler below
		// change both settings.
		final CcTextItem no_contrato = new CcTextItem(Fields.no_contrato.toString(), "Nº contrato");
		no_contrato.setWidth(150);
		no_contrato.setLength(20);
		no_contrato.setVisible(false);
		no_contrato.setRequired(false);
		no_contrato.setKeyPressFilter("[0-9]");
		// Must stay effectively final: the no_contrato show-if and the orden_compra handler both
		// read it.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		
		// Entity 8: the number is shown and required, all five rich-text items are shown, and the
		// estampilla radio is hidden. Entity 2: the number is shown and required, only
		// consideraciones is shown, and the radio stays visible. Any other entity hides the
		// number, the rich-text items and the three plazo counts.
		if (aplica_emp == 8 ) {
			no_contrato.setVisible(true);
			no_contrato.setRequired(true);
			
			consideraciones.setVisible(true);
			perfeccionamiento_ejec.setVisible(true);
			obliga_gen_contratista.setVisible(true);
			valor_texto.setVisible(true);
			supervisor.setVisible(true);
			
			select_estampilla.setVisible(false);
			
		} else if(aplica_emp == 2) {
			no_contrato.setVisible(true);
			no_contrato.setRequired(true);
			consideraciones.setVisible(true);
			perfeccionamiento_ejec.setVisible(false);
			obliga_gen_contratista.setVisible(false);
			valor_texto.setVisible(false);
			supervisor.setVisible(false);
			
			select_estampilla.setVisible(true);
		}else{
			no_contrato.setVisible(false);
			no_contrato.setRequired(false);
			consideraciones.setVisible(false);
			perfeccionamiento_ejec.setVisible(false);
			obliga_gen_contratista.setVisible(false);
			valor_texto.setVisible(false);
			supervisor.setVisible(false);
			
			select_estampilla.setVisible(true);
			
			dias_plazo.setVisible(false);
			meses_plazo.setVisible(false);
			anhos_plazo.setVisible(false);			
		}

		
		// Entity 2 always passes this check. Other entities show the number only while
		// orden_compra is ticked. Example: entity 8 with orden_compra unticked gets false here
		// even though the branch above called setVisible(true).
		no_contrato.setShowIfCondition(new FormItemIfFunction() {
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				if (aplica_emp == 2) {
					return true;
				} else {
					if (orden_compra.getValueAsBoolean()) {
						return true;
					} else {
						return false;
					}
				}
			}
		});

		// Entity 2 is left alone. For the rest, the number is cleared in both directions and shown
		// and required only while the checkbox is ticked, so toggling the checkbox discards a
		// typed number.
		orden_compra.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				if (aplica_emp != 2) {
					if (orden_compra.getValueAsBoolean()) {
						no_contrato.clearValue();
						no_contrato.setVisible(true);
						no_contrato.setRequired(true);
					} else {
						no_contrato.clearValue();
						no_contrato.setVisible(false);
						no_contrato.setRequired(false);
					}
				}
			}
		});

		FormItemIcon icon = new FormItemIcon();
		// "[SKIN]" is resolved by SmartGWT to the current skin's image directory.
		icon.setSrc("[SKIN]/actions/download.png");

		StaticTextItem generar_adjunto = new StaticTextItem();
		// The literal name equals the Fields.generar_adjunto constant.
		generar_adjunto.setName("generar_adjunto");
		generar_adjunto.setTitle("Generar Minuta");
		generar_adjunto.setWrapTitle(false);

		generar_adjunto.setDefaultValue("");
		generar_adjunto.setIcons(new FormItemIcon[] { icon });
		
		// Required and always passes its show-if, so every entity must enter a payment count.
		CcTextItem numero_pago = new CcTextItem(Fields.numero_pago.toString(), "Número de Pagos");
		numero_pago.setWidth(150);
		numero_pago.setLength(20);
		numero_pago.setKeyPressFilter("[0-9]");
		numero_pago.setRequired(true);
		numero_pago.setShowIfCondition(new FormItemIfFunction() {
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				return true;
			}
		});
		
		CcApoyoSupervisor apoyo_supervisor = new CcApoyoSupervisor();
		apoyo_supervisor.setOnClickClear(true);
		apoyo_supervisor.setName(Fields.apoyo_supervisor.toString());
		apoyo_supervisor.setTitle("Apoyo Supervisor");
		apoyo_supervisor.setShowIfCondition(new FormItemIfFunction() {
			
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				return true;
			}
		});
				
		// Both branches make numero_pago and apoyo_supervisor visible. Only entity 2 also hides
		// the two upload items and the generar_adjunto link.
		if (aplicap == 2) {
			numero_pago.setVisible(true);
			apoyo_supervisor.setVisible(true);
			
			nombreArchivo2.setVisible(false);
			generar_adjunto.setVisible(false);
			nombreArchivo.setVisible(false);
			
		}else {
			numero_pago.setVisible(true);
			apoyo_supervisor.setVisible(true);
		}

		// Items appear in the form in this order. Every item built above is listed, including the
		// hidden liquidacion and aplica_estampilla items that the radio handlers write to.
		FormItem[] array = {

				fecha_contrato, 
				aplica_liquidacion, 
				contratista, 
				convenio,
				contrato,				 
				carta_aceptacion, 
				orden_compra,				
				tipcontrato, 
				tipconvenio, 
				plazo, 
				valor, 
				nombreArchivo,
				generar_adjunto, 
				nombreArchivo2, 
				objeto, 
				valor_anticipo, 
				porcentaje_anticipo, 
				ordenador_gasto,

				incontra, 
				terminacion, 
				dias_plazo, 
				meses_plazo, 
				anhos_plazo, 
				liquidacion,
				meses_liquida, 				
				categoria,
				no_contrato,
				consideraciones,
				perfeccionamiento_ejec,
				obliga_gen_contratista,
				valor_texto,
				supervisor, 
				fecha_liquidacion_cont, 
				fecha_secop,
				valor_mensual,
				numero_pago,
				apoyo_supervisor,
				aplica_estampilla,
				select_estampilla,
				beneficiario_estampilla,
				valor_primer_pago
						
		};

		return array;

	}
	
}

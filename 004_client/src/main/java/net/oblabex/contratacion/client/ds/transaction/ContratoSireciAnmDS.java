/*
 * Defines a SmartGWT client data source for contract records stored under the name
 * co_contrato_sireci_anm, shared through one lazily created instance. It declares three parallel
 * views of the same record: typed data source fields, a short set of grid columns and a full set
 * of form items. All three use the constant names of the Fields enum as their keys. In the form,
 * several select items redraw the form when they change, and the show-if callbacks of other items
 * read those selects through the instance fields to decide visibility. The selected identification
 * type decides which interventor items show and which are required.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.validator.FloatRangeValidator;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.contratacion.client.mod.cc.CcTipoContrato;

/**
 * Most of the data source is built by the three overrides below. Apart from the key names in
 * Fields, the only state they share is the form items that defineReplaceFieldItem stores in
 * instance fields.
 */
public class ContratoSireciAnmDS extends BaseDataSource {

    /**
     * Holds the shared instance. It is public and mutable, so getInstance builds a new one only
     * while this is null.
     */
    public static ContratoSireciAnmDS instance;

    /**
     * Each call of defineReplaceFieldItem assigns these fields. The show-if callbacks read sibling
     * items through them rather than through the form they receive, so they reach whichever items
     * were assigned last.
     */
    private CanvasItem linea1;
    private RichTextItem justificacion;
    private CcTextItem registrado_sireci;
    private CcTipoContrato otra_clase_contrato;
    private CcTextItem codigo_secop;
    private SelectItem origen_recursos;
    private CcTextItem nit_entidad_origen_recursos;
    private SelectItem dv_entidad_origen_recursos;
    private SelectItem tipo_garantias;
    private SelectItem tipo_seguimiento;
    private CcTextItem interventor_num_doc;
    private CcTextItem interventor_nit;
    private SelectItem interventor_dv;
    private CcTextItem interventor_nombre_completo;
    private CcTextItem interventor_doc_ext;
    private SelectItem pago_anticipado;
    private CcTextItem valor_pago_anticipado;
    private CcTextItem porc_avan_fis_progra;
    private CcTextItem porc_avan_fis_real;
    private CcTextItem porc_avan_pre_progra;
    private CcTextItem porc_avan_pre_real;
    private RichTextItem observaciones;
    private SelectItem just;
    private SelectItem ent_ori;
    
    /**
     * Bound to the interventor_tipo_ident key, which has no field of its own name. Its value
     * drives every interventor visibility rule.
     */
    private SelectItem tipo_documento;

    /**
     * Each constant's name, via toString, is the key of a data source field, form item or grid
     * column. Renaming a constant changes the key in every view that uses it. linea1 is a layout
     * heading in the form but is still declared as a TEXT field.
     */
    public enum Fields {
    	linea1,
        id_contrato_sireci_anm,
        id_contrato, no_contrato,
        just, justificacion, registrado_sireci, otra_clase_contrato, 
        codigo_secop, origen_recursos, ent_ori, nit_entidad_origen_recursos, dv_entidad_origen_recursos, tipo_garantias,
        tipo_seguimiento, interventor_tipo_ident,  interventor_num_doc, interventor_nit, interventor_dv,
        interventor_nombre_completo, interventor_doc_ext, pago_anticipado, valor_pago_anticipado, porc_avan_fis_progra,
        porc_avan_fis_real, porc_avan_pre_progra,porc_avan_pre_real,
        observaciones ;
    }

    /**
     * On the first call, builds the CRUD instance with the same string for the module name and the
     * report name. Later calls return that same object.
     */
    public static ContratoSireciAnmDS getInstance() {
        if (instance == null)
            instance = new ContratoSireciAnmDS(BaseDataSource.TypeDS.CRUD, "co_contrato_sireci_anm", "co_contrato_sireci_anm");

        return instance;
    }

    /**
     * Passes the CRUD mode, module name and report name unchanged to BaseDataSource.
     */
    public ContratoSireciAnmDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    /**
     * Builds the field list in declaration order and returns it as an array. Only the primary key,
     * id_contrato, no_contrato and tipo_seguimiento are required. Select codes and numeric
     * identifiers are INTEGER, free text is TEXT, and money and percentages are FLOAT.
     */
    @Override
    public DataSourceField[] defineDataSourceFields() {

        DataSourceField f;

        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

        // The primary key is hidden from default displays but still marked required.
        f = new DataSourceField(Fields.id_contrato_sireci_anm.toString(), FieldType.INTEGER, "Id Contrato Sireci ANM");
        f.setPrimaryKey(true);
        f.setHidden(true);
        f.setRequired(true);
        fieldsDS.add(f);

        // Both contract identifiers are required. Only no_contrato is shown in the grid, and
        // neither has a form item.
        f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id. Contrato");
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.no_contrato.toString(), FieldType.INTEGER, "No. Contrato");
        f.setRequired(true);
        fieldsDS.add(f);
        
        // The form's heading line needs a matching TEXT field to bind to.
        f = new DataSourceField(Fields.linea1.toString(), FieldType.TEXT, "linea1");
        fieldsDS.add(f);

        // Holds the SI/NO code of the just select, "1" or "2", as an integer. ent_ori below stores
        // its code the same way.
        f = new DataSourceField(Fields.just.toString(), FieldType.INTEGER, "just");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.justificacion.toString(), FieldType.TEXT, "Justificación");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.registrado_sireci.toString(), FieldType.TEXT, "Registrado Sireci");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.otra_clase_contrato.toString(), FieldType.TEXT, "Otra Clase Contrato");
        fieldsDS.add(f);

        // Declared INTEGER, which matches the IsIntegerValidator attached to the form item.
        f = new DataSourceField(Fields.codigo_secop.toString(), FieldType.INTEGER, "Codigo Secop");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.origen_recursos.toString(), FieldType.INTEGER, "Origen de Recursos");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.ent_ori.toString(), FieldType.INTEGER, "ent_ori");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.nit_entidad_origen_recursos.toString(), FieldType.INTEGER, "NIT Entidad Origen de Recursos");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.dv_entidad_origen_recursos.toString(), FieldType.INTEGER, "DV Entidad Origen de Recursos");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.tipo_garantias.toString(), FieldType.TEXT, "Tipo Garantias");
        fieldsDS.add(f);

        // Required here and also on the form item, which defaults to "1".
        f = new DataSourceField(Fields.tipo_seguimiento.toString(), FieldType.INTEGER, "Tipo Seguimiento");
        f.setRequired(true);
        fieldsDS.add(f);

        // This is the key that tipo_documento is bound to in the form.
        f = new DataSourceField(Fields.interventor_tipo_ident.toString(), FieldType.INTEGER, "Interventor Tipo Identificación");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.interventor_num_doc.toString(), FieldType.INTEGER, "Interventor Número Documento");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.interventor_nit.toString(), FieldType.INTEGER, "Interventor NIT");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.interventor_dv.toString(), FieldType.INTEGER, "Interventor DV");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.interventor_nombre_completo.toString(), FieldType.TEXT, "Interventor Nombre Completo");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.interventor_doc_ext.toString(), FieldType.INTEGER, "Interventor Documento de Extranjeria");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.pago_anticipado.toString(), FieldType.TEXT, "Pago Anticipado");
        fieldsDS.add(f);

        // The advance payment and all four percentages are FLOAT. Only the percentages are
        // range-checked in the form.
        f = new DataSourceField(Fields.valor_pago_anticipado.toString(), FieldType.FLOAT, "Valor Pago Anticipado");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.porc_avan_fis_progra.toString(), FieldType.FLOAT, "Porcentaje Fiscal Programado");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.porc_avan_fis_real.toString(), FieldType.FLOAT, "Porcentaje Fiscal Real");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.porc_avan_pre_progra.toString(), FieldType.FLOAT, "Porcentaje Presupuestal Programado");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.porc_avan_pre_real.toString(), FieldType.FLOAT, "Porcentaje Presupuestal Real");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones");
        fieldsDS.add(f);

        // A zero-length array lets toArray allocate an array of the right size.
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    /**
     * Only five of the record's fields appear as grid columns, in the order added. The payment
     * value is the only column with a custom cell formatter.
     */
    @Override
    public ListGridField[] defineListGridFields() {

        Collection<ListGridField> fields = new ArrayList<ListGridField>();

        ListGridField f;

        // Builds cell formatters from a list of CellFormat formats.
        CellFormat cellformat = new CellFormat();

        f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 120);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.justificacion.toString(), "Justificación", 200);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.otra_clase_contrato.toString(), "Clase Contrato", 160);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        // Combines the MONEY and TOKEN_STRONG formats into one formatter and aligns the column
        // right.
        f = new ListGridField(Fields.valor_pago_anticipado.toString(), "Valor Pago Anticipado", 160);
        f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);
        
        // No width is given, unlike the other columns.
        f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
        return fields.toArray(new ListGridField[0]);
    }
    

    /**
     * Creates every form item, wires the show-if rules, and returns the items in the order the
     * form lays them out. Callbacks read the select items from fields assigned earlier in this
     * method, so each select must exist before its dependents are evaluated.
     */
    @Override
    public FormItem[] defineReplaceFieldItem() {

    	// Makes a titled separator line that sits at the top of the form.
    	linea1 = new LineItem(Fields.linea1.toString(),"Sireci Contrato ANM").getLine();
    	linea1.setVisible(true);
    	

    	// This SI/NO map is shared by the just and ent_ori selects, and both default to "2" (NO).
    	LinkedHashMap<String, String>  valueMapp = new LinkedHashMap<String, String>();
	    valueMapp.put("1", "SI");
	    valueMapp.put("2", "NO");
	        
	    // Redrawing on change makes the form re-run justificacion's show-if each time this select
	    // changes.
	    just = BuilSelectItem.buildSelectItemMap(Fields.just.toString(), "Formulario con información desplegable", valueMapp,"2");
        just.setRedrawOnChange(true);
        just.setColSpan(4);
		    
        justificacion = new RichTextItem(Fields.justificacion.toString(),"Justificación");
        justificacion.setShowTitle(true);
        justificacion.setWidth("*");
        justificacion.setColSpan(4);
        justificacion.setHeight(200);
        justificacion.setTextBoxStyle("richTextItemCelda");
        justificacion.setCellStyle("richTextItemCelda");
        justificacion.setTop(10);
        justificacion.setRedrawOnChange(true);
        // justificacion shows only while just is "2". With the default "2" it is visible. Choosing
        // "1" hides it, and a null value also hides it.
        justificacion.setShowIfCondition(new FormItemIfFunction() {
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				
			 if ("1".equals(just.getValueAsString())) {
            	return false;
            }else if("2".equals(just.getValueAsString())){
            		return true;
            	}
			 return false;
		}
        		
		});
     
        registrado_sireci = new CcTextItem(Fields.registrado_sireci.toString(), "Registrado Anterior");
        registrado_sireci.setOnClickClear(true);
        registrado_sireci.setTextAlign(Alignment.LEFT);

        // The contract-class item has a no-argument constructor, so its name and title are set
        // afterwards. The name must match the otra_clase_contrato field key.
        otra_clase_contrato = new CcTipoContrato();
        otra_clase_contrato.setName(Fields.otra_clase_contrato.toString());
        otra_clase_contrato.setTitle("Otra Clase Contrato");
        otra_clase_contrato.setOnClickClear(true);
        otra_clase_contrato.setTextAlign(Alignment.LEFT);

        codigo_secop = new CcTextItem(Fields.codigo_secop.toString(), "Codigo Secop");
        codigo_secop.setOnClickClear(true);
        codigo_secop.setTextAlign(Alignment.LEFT);
        // The key filter lets digits, comma, period and minus be typed. The integer validator then
        // rejects values such as "1.5" when the form validates.
        codigo_secop.setKeyPressFilter("[0-9,.-]");
        codigo_secop.setValidators(new Validator[]{new IsIntegerValidator()});

        // Codes "0", "1" and "2", defaulting to "0". No show-if rule reads this select.
        LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
        valueMap.put("0", "Ninguno");
        valueMap.put("1", "CONTRATO");
        valueMap.put("2", "CONVENIO INTERACTIVO");
        origen_recursos = BuilSelectItem.buildSelectItemMap(Fields.origen_recursos.toString(), "Origen de Recursos", valueMap,"0");
        origen_recursos.setWidth(200);
        
       // Reuses the SI/NO map with default "2", so the NIT and DV items for the source entity stay
       // hidden until "1" is chosen.
       ent_ori = BuilSelectItem.buildSelectItemMap(Fields.ent_ori.toString(), "Recursos Provienen de Contrato o Convenio Interadministrativo", valueMapp,"2");
       ent_ori.setRedrawOnChange(true);
       ent_ori.setColSpan(4);
        
        nit_entidad_origen_recursos = new CcTextItem(Fields.nit_entidad_origen_recursos.toString(), "NIT Entidad Origen de Recursos");
        nit_entidad_origen_recursos.setOnClickClear(true);
        nit_entidad_origen_recursos.setTextAlign(Alignment.CENTER);
        nit_entidad_origen_recursos.setKeyPressFilter("[0-9,.-]");
        nit_entidad_origen_recursos.setValidators(new Validator[]{new IsIntegerValidator()});
        nit_entidad_origen_recursos.setRedrawOnChange(true);
        // Shows only when ent_ori is "1". The value "2", or no value, hides it.
        nit_entidad_origen_recursos.setShowIfCondition(new FormItemIfFunction() {
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
			 if ("1".equals(ent_ori.getValueAsString())) {
				return true;
			 }else if("2".equals(ent_ori.getValueAsString())){
        		return false;
        	}
        	return false;
			}	
        });


        // Check-digit codes "0" to "9". The same map backs both DV selects, each defaulting to
        // "0".
        LinkedHashMap<String, String> Map = new LinkedHashMap<String, String>();
        Map.put("0", "DV-> 0");
        Map.put("1", "DV-> 1");
        Map.put("2", "DV-> 2");
        Map.put("3", "DV-> 3");
        Map.put("4", "DV-> 4");
        Map.put("5", "DV-> 5");
        Map.put("6", "DV-> 6");
        Map.put("7", "DV-> 7");
        Map.put("8", "DV-> 8");
        Map.put("9", "DV-> 9");
        dv_entidad_origen_recursos = BuilSelectItem.buildSelectItemMap(Fields.dv_entidad_origen_recursos.toString(), "Digito Verificación de Entidad Origen", Map,"0");
        dv_entidad_origen_recursos.setWidth(200);
        dv_entidad_origen_recursos.setRedrawOnChange(true);
        // Same rule as the NIT item: visible only when ent_ori is "1", so NIT and check digit
        // appear and disappear together.
        dv_entidad_origen_recursos.setShowIfCondition(new FormItemIfFunction() {
			
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				
				 if ("1".equals(ent_ori.getValueAsString())) {
					return true;
				 }else if("2".equals(ent_ori.getValueAsString())){
	        		return false;
	        	}
	        	return false;
				
			}
		});

        // Guarantee type codes "1" to "6", defaulting to "1". The form redraws on change, but no
        // show-if rule shown reads this value.
        LinkedHashMap<String, String> valueM = new LinkedHashMap<String, String>();
        valueM.put("1", "Póliza");
        valueM.put("2", "Fiducia Mercantil en Garantía");
        valueM.put("3", "Garantías Bancarias a Primer Requerimiento");
        valueM.put("4", "Endoso en Garantía de Títulos Valores");
        valueM.put("5", "Depósito de Dinero en Garantía");
        valueM.put("6", "No Constituyó Garantías");
        tipo_garantias = BuilSelectItem.buildSelectItemMap(Fields.tipo_garantias.toString(), "Tipo de Garantía", valueM,"1");
        tipo_garantias.setWidth(200);
        tipo_garantias.setRedrawOnChange(true);
        
        // Follow-up type codes "1" to "4", defaulting to "1".
        LinkedHashMap<String, String> value = new LinkedHashMap<String, String>();
        value.put("1", "Supervisor");
        value.put("2", "Interventor");
        value.put("3", "Interventor y Supervisor");
        value.put("4", "No se Diligencia Información para este Formulario");
        
        tipo_seguimiento = BuilSelectItem.buildSelectItemMap(Fields.tipo_seguimiento.toString(), "Tipo Seguimiento", value,"1");
        tipo_seguimiento.setWidth(200);
        tipo_seguimiento.setRequired(true);
        tipo_seguimiento.setRedrawOnChange(true);
        
        
        // Identification types. "1" drives the NIT and DV items, "2" drives the document number,
        // and "1" or "2" drives the full name. "4" and "5", which share a label, make the foreign
        // document required.
        LinkedHashMap<String, String> val = new LinkedHashMap<String, String>();
        val.put("1", "NIT");
        val.put("2", "RUT - REGISTRO ÚNICO TRIBUTARIO");
        val.put("3", "CÉDULA DE CIUDADANIA");
        val.put("4", "CÉDULA DE EXTRANJERIA");
        val.put("5", "CÉDULA DE EXTRANJERIA");
        val.put("6", "NO SE TIENE ESTE TIPO DE SEGUIMIENTO EN EL CONTRATO");
 
        
        // The builder already uses the interventor_tipo_ident key, so setName repeats it. setTitle
        // replaces the builder's title with "Tipo Documento".
        tipo_documento = BuilSelectItem.buildSelectItemMap(Fields.interventor_tipo_ident.toString(), "Tipo Identificación", val,"1");
        tipo_documento.setName("interventor_tipo_ident");
        tipo_documento.setTitle("Tipo Documento");
        tipo_documento.setRedrawOnChange(true);
        
        // Visibility and required state are set by the show-if rule added further down.
        interventor_num_doc = new CcTextItem(Fields.interventor_num_doc.toString(), "Número Documento ");
        interventor_num_doc.setOnClickClear(true);
        interventor_num_doc.setTextAlign(Alignment.CENTER);
        interventor_num_doc.setKeyPressFilter("[0-9,.-]");
        interventor_num_doc.setValidators(new Validator[]{new IsIntegerValidator()});

        interventor_nit = new CcTextItem(Fields.interventor_nit.toString(), "NIT ");
        interventor_nit.setOnClickClear(true);
        interventor_nit.setTextAlign(Alignment.CENTER);
        interventor_nit.setKeyPressFilter("[0-9,.-]");
        interventor_nit.setValidators(new Validator[]{new IsIntegerValidator()});

        // Reuses the 0–9 check-digit map and is shown only for NIT identification.
        interventor_dv = BuilSelectItem.buildSelectItemMap(Fields.interventor_dv.toString(), "Digito Verificación ", Map,"0");
        interventor_dv.setWidth(200);

        interventor_nombre_completo = new CcTextItem(Fields.interventor_nombre_completo.toString(), "Nombre Completo");
        interventor_nombre_completo.setOnClickClear(true);
        interventor_nombre_completo.setTextAlign(Alignment.LEFT);

        interventor_doc_ext = new CcTextItem(Fields.interventor_doc_ext.toString(), "Documento Extranjeria");
        interventor_doc_ext.setOnClickClear(true);
        interventor_doc_ext.setTextAlign(Alignment.CENTER);
        interventor_doc_ext.setKeyPressFilter("[0-9,.-]");
        interventor_doc_ext.setValidators(new Validator[]{new IsIntegerValidator()});

        // Payment codes "1" to "3", defaulting to "1". No show-if rule depends on it, and
        // valor_pago_anticipado is always visible.
        LinkedHashMap<String, String> vae = new LinkedHashMap<String, String>();
        vae.put("1", "ANTICIPOS");
        vae.put("2", "PAGO ANTICIPADO");
        vae.put("3", "NO PACTADOS");
        pago_anticipado = BuilSelectItem.buildSelectItemMap(Fields.pago_anticipado.toString(), "Pago Anticipado ", vae,"1");
        pago_anticipado.setWidth(200);
        pago_anticipado.setTextAlign(Alignment.LEFT);

        // #PORCENTAJES
        FloatRangeValidator dsFloat = new FloatRangeValidator();
        // Range validator shared by the four percentage items. It accepts 0.0 to 100.0.
        // The advance-payment value does not get this validator.
        dsFloat.setMin(0.0F);
        dsFloat.setMax(100.0F);
        // The payment value defaults to 0 and is optional, and the key filter still lets '-' be
        // typed.
        valor_pago_anticipado = new CcTextItem(Fields.valor_pago_anticipado.toString(), "Valor de Pago Anticipado");
        valor_pago_anticipado.setTextAlign(Alignment.RIGHT);
        valor_pago_anticipado.setWidth(150);
        valor_pago_anticipado.setMoney(true);
        valor_pago_anticipado.setKeyPressFilter("[0-9,.-]");
        valor_pago_anticipado.setRequired(false);
        valor_pago_anticipado.setDefaultValue(Integer.valueOf(0));

        // The four percentage items share one validator instance, so changing its bounds changes
        // all four. With min 0.0 and max 100.0, 100 passes but 100.5 and -1 fail, even though the
        // key filter accepts '-'.
        porc_avan_fis_progra = new CcTextItem(Fields.porc_avan_fis_progra.toString(), "Porcentaje Avance Fisico Programado");
        porc_avan_fis_progra.setTextAlign(Alignment.RIGHT);
        porc_avan_fis_progra.setWidth(150);
        porc_avan_fis_progra.setMoney(true);
        porc_avan_fis_progra.setValidators(new Validator[]{dsFloat});
        porc_avan_fis_progra.setKeyPressFilter("[0-9,.-]");
        porc_avan_fis_progra.setRequired(false);
        porc_avan_fis_progra.setDefaultValue(Integer.valueOf(0));

        porc_avan_fis_real = new CcTextItem(Fields.porc_avan_fis_real.toString(), "Porcentaje Avance Fisico Real");
        porc_avan_fis_real.setTextAlign(Alignment.RIGHT);
        porc_avan_fis_real.setWidth(150);
        porc_avan_fis_real.setMoney(true);
        porc_avan_fis_real.setValidators(new Validator[]{dsFloat});
        porc_avan_fis_real.setKeyPressFilter("[0-9,.-]");
        porc_avan_fis_real.setRequired(false);
        porc_avan_fis_real.setDefaultValue(Integer.valueOf(0));

        porc_avan_pre_progra = new CcTextItem(Fields.porc_avan_pre_progra.toString(), "Porcentaje Avance Presupuestal Programado");
        porc_avan_pre_progra.setTextAlign(Alignment.RIGHT);
        porc_avan_pre_progra.setWidth(150);
        porc_avan_pre_progra.setMoney(true);
        porc_avan_pre_progra.setValidators(new Validator[]{dsFloat});
        porc_avan_pre_progra.setKeyPressFilter("[0-9,.-]");
        porc_avan_pre_progra.setRequired(false);
        porc_avan_pre_progra.setDefaultValue(Integer.valueOf(0));

        porc_avan_pre_real = new CcTextItem(Fields.porc_avan_pre_real.toString(), "Porcentaje Avance Presupuestal Real");
        porc_avan_pre_real.setTextAlign(Alignment.RIGHT);
        porc_avan_pre_real.setWidth(150);
        porc_avan_pre_real.setMoney(true);
        porc_avan_pre_real.setValidators(new Validator[]{dsFloat});
        porc_avan_pre_real.setKeyPressFilter("[0-9,.-]");
        porc_avan_pre_real.setRequired(false);
        porc_avan_pre_real.setDefaultValue(Integer.valueOf(0));

        // Unlike justificacion, the notes item has no show-if rule, so it is always shown.
        observaciones = new RichTextItem(Fields.observaciones.toString(),"Observaciónes");
        observaciones.setShowTitle(true);
        observaciones.setWidth("*");
        observaciones.setColSpan(4);
        observaciones.setHeight(200);
        observaciones.setTextBoxStyle("richTextItemCelda");
        observaciones.setCellStyle("richTextItemCelda");
        observaciones.setTop(10);
        
        // Always visible. Each time its show-if runs, the callback also marks it required.
        tipo_documento.setRedrawOnChange(true);
        tipo_documento.setShowIfCondition(new FormItemIfFunction() {
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				tipo_documento.setRequired(true);
				return true;
			}
		});
        
          interventor_num_doc.setRedrawOnChange(true);
          // The document number shows only for type "2" and is required only then. Being
          // non-required when hidden means a hidden empty item does not block validation; for
          // example, type "3" hides it and drops the requirement.
          interventor_num_doc.setShowIfCondition(new FormItemIfFunction() {
				
				@Override
				public boolean execute(FormItem item, Object value, DynamicForm form) {
					String a= tipo_documento.getValueAsString();
					if("2".equals(a)){
						interventor_num_doc.setRequired(true);
						return true;
					}else
					{
						interventor_num_doc.setRequired(false);
						return false;
					}
				}
			});
          
          interventor_nit.setRedrawOnChange(true);
          // The NIT shows and is required only for type "1". Switching to "2" hides it and clears
          // the requirement on the next redraw.
          interventor_nit.setShowIfCondition(new FormItemIfFunction() {
			
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				String a= tipo_documento.getValueAsString();
				if("1".equals(a)){
					interventor_nit.setRequired(true);
					return true;
				}else
				{
					interventor_nit.setRequired(false);
					return false;
				}
			}
		});
          
          interventor_dv.setRedrawOnChange(true);
          // Mirrors the NIT rule, so the NIT and its check digit always share visibility and
          // required state.
          interventor_dv.setShowIfCondition(new FormItemIfFunction() {
			
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				String a= tipo_documento.getValueAsString();
				if("1".equals(a)){
					interventor_dv.setRequired(true);
					return true;
				}else
				{
					interventor_dv.setRequired(false);
					return false;
				}
			}
		});
          interventor_nombre_completo.setRedrawOnChange(true);
          // The full name shows and is required for type "1" or "2". Types "3" to "6", or no
          // value, hide it and make it optional.
          interventor_nombre_completo.setShowIfCondition(new FormItemIfFunction() {
			
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				String a= tipo_documento.getValueAsString();
				if("1".equals(a)||"2".equals(a)){
					interventor_nombre_completo.setRequired(true);
					return true;				
                  }else
				{
					interventor_nombre_completo.setRequired(false);
					return false;
				}
			}
		});
   
          interventor_doc_ext.setRedrawOnChange(true);
          interventor_doc_ext.setShowIfCondition(new FormItemIfFunction() {
			
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				// Foreign ID document is always shown; it is required only for the foreign ID
				// types "4" and "5".
				String a= tipo_documento.getValueAsString();
				interventor_doc_ext.setRequired("4".equals(a) || "5".equals(a));
				return true;
			}
		});
          
    

        // Array order is the form's display order. tipo_documento sits where
        // interventor_tipo_ident falls in the field list. The id and contract-number fields have
        // no item here.
        FormItem [] array = {   linea1,   
        		                just,
    							justificacion,
    							registrado_sireci, 
    							otra_clase_contrato, 
    							codigo_secop, origen_recursos, 
    							ent_ori,
    							nit_entidad_origen_recursos,
    							dv_entidad_origen_recursos,
    							tipo_garantias,
    							tipo_seguimiento, tipo_documento, interventor_num_doc, interventor_nit,
    							interventor_dv, interventor_nombre_completo, interventor_doc_ext, pago_anticipado,
    							valor_pago_anticipado, porc_avan_fis_progra, porc_avan_fis_real, porc_avan_pre_progra,
    							porc_avan_pre_real, observaciones };

        return array;
    }
}

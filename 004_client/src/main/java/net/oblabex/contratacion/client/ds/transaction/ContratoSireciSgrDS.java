/*
 * Describes the "co_contrato_sireci_sgr" records to the client through three overrides: a typed
 * field schema, five grid columns and a set of form items. getInstance hands out one lazily built
 * CRUD instance. defineReplaceFieldItem stores its items in instance fields so that two show-if
 * callbacks can read the live value of the `just` and `otra_fuente` selects. Both selects redraw
 * on change, so `justificacion` and `otra_fuente_finan` appear or disappear as the user picks "1"
 * or "2".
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
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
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

public class ContratoSireciSgrDS extends BaseDataSource {
    /**
     * Shared instance, null until the first getInstance call; the field is public and mutable, so
     * any code can replace it.
     */
    public static ContratoSireciSgrDS instance;

    /**
     * Builds the instance on the first call, with module and report name both
     * "co_contrato_sireci_sgr", and returns that same object afterwards. The constructor is
     * public, so other instances can still be made apart from this one.
     */
    public static ContratoSireciSgrDS getInstance() {
        if (instance == null) {
            instance = new ContratoSireciSgrDS(TypeDS.CRUD, "co_contrato_sireci_sgr", "co_contrato_sireci_sgr");
        }
        return instance;
    }

    /**
     * Each constant's toString() is the field name used in the schema, the grid and the form
     * alike, so renaming a constant renames the field everywhere in this class.
     */
    public static enum Fields {
        linea1,
        id_contrato_sireci_sgr,
        id_contrato,
        no_contrato,
        just,
        justificacion,
        clase_contrato,
        otra_clase_contrato,
        pago_anticipado,
        valor_pago_anticipado,
        ejecucion_fis_contrato,
        observaciones,
        otra_fuente,
        otra_fuente_finan
    }

    public ContratoSireciSgrDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        // Builds one DataSourceField per enum constant; the list is converted to an array at the
        // end.
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        // The primary key is hidden so it is carried with each record but not shown as a column or
        // input.
        f = new DataSourceField(Fields.id_contrato_sireci_sgr.toString(), FieldType.INTEGER, "Id Contrato Sireci SGR");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id. Contrato");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.no_contrato.toString(), FieldType.INTEGER, "No. Contrato");
        fieldsDS.add(f);

        // linea1 gets a schema entry with the same name as the separator item built in
        // defineReplaceFieldItem.
        f = new DataSourceField(Fields.linea1.toString(), FieldType.TEXT, "linea1");
        fieldsDS.add(f);

        // just is stored as an integer while its select uses the string keys "1" and "2".
        f = new DataSourceField(Fields.just.toString(), FieldType.INTEGER, "just");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.justificacion.toString(), FieldType.TEXT, "Justificación");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.clase_contrato.toString(), FieldType.INTEGER, "Clase de Contrato");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.otra_clase_contrato.toString(), FieldType.TEXT, "Otra Clase de Contrato");
        fieldsDS.add(f);

        // Stored as text; the matching form select submits the string keys "1", "2" or "3".
        f = new DataSourceField(Fields.pago_anticipado.toString(), FieldType.TEXT, "Pago Anticipado");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.valor_pago_anticipado.toString(), FieldType.FLOAT, "Valor Pago Anticipado");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.ejecucion_fis_contrato.toString(), FieldType.FLOAT, "Ejecución Fisica de Contrato");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones");
        fieldsDS.add(f);

        // Both are integers; their selects submit string keys, "1"/"2" for otra_fuente and "1" to
        // "24" for otra_fuente_finan.
        f = new DataSourceField(Fields.otra_fuente.toString(), FieldType.INTEGER, "otra_fuente");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.otra_fuente_finan.toString(), FieldType.INTEGER, "otra_fuente_finan");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        // One CellFormat builds the formatters for both numeric columns.
        CellFormat cellformat = new CellFormat();
        ListGridField f;

        f = new ListGridField(Fields.no_contrato.toString(), "No. Contrato", 120);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.justificacion.toString(), "Justificación", 200);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.valor_pago_anticipado.toString(), "Valor Pago Anticipado", 160);
                // The cell is formatted with CellFormat's MONEY and TOKEN_STRONG formats, in that
                // order, and right-aligned like the next column.
                f.setCellFormatter(
                        cellformat.buildCellFormatter(
                                new CellFormat.Format[] {CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        // Uses the same two formats as the previous column.
        f = new ListGridField(Fields.ejecucion_fis_contrato.toString(), "Ejecución Fisica de Contrato", 160);
        f.setCellFormatter(
                        cellformat.buildCellFormatter(
                                new CellFormat.Format[] {CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        // No width is given here, unlike the other columns.
        f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    /**
     * Items built by defineReplaceFieldItem; they are null until that method runs. The callbacks
     * read `just` and `otra_fuente` through these fields when they are evaluated, so they see
     * whatever items the latest call stored.
     */
    private CanvasItem linea1;
    private RichTextItem justificacion;
    private CcTipoContrato clase_contrato;
    private CcTextItem otra_clase_contrato;
    private SelectItem pago_anticipado;
    private CcTextItem valor_pago_anticipado;
    private CcTextItem ejecucion_fis_contrato;
    private RichTextItem observaciones;
    private SelectItem just;
    private SelectItem otra_fuente;
    private SelectItem otra_fuente_finan;

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // linea1 is the CanvasItem taken from a LineItem titled "Sireci SGR" and is the first item
        // returned.
        linea1 = new LineItem(Fields.linea1.toString(), "Sireci SGR").getLine();
        linea1.setVisible(true);

        // Shared by `just` and `otra_fuente`. LinkedHashMap keeps the insertion order, so "SI" is
        // listed before "NO".
        LinkedHashMap<String, String> valueMapp = new LinkedHashMap<String, String>();
        valueMapp.put("1", "SI");
        valueMapp.put("2", "NO");

        // Defaults to "2", so `justificacion` is visible when the form first shows.
        just = BuilSelectItem.buildSelectItemMap(Fields.just.toString(), "Formulario con información desplegable", valueMapp, "2");
        // Redrawing on change re-runs the show-if of `justificacion`; without it a new choice
        // would not hide or show the text until some other redraw.
        just.setRedrawOnChange(true);
        just.setColSpan(4);

        justificacion = new RichTextItem(Fields.justificacion.toString(), "Justificación");
        justificacion.setShowTitle(true);
        justificacion.setWidth("*");
        justificacion.setColSpan(4);
        justificacion.setHeight(200);
        justificacion.setTextBoxStyle("richTextItemCelda");
        justificacion.setCellStyle("richTextItemCelda");
        justificacion.setTop(10);
        justificacion.setRedrawOnChange(true);
        // With `just` = "1" the item is hidden; with "2" it is shown; any other value, including
        // null (no selection), falls through to false and hides it.
        justificacion.setShowIfCondition(new FormItemIfFunction() {
            @Override
            public boolean execute(FormItem item, Object value, DynamicForm form) {
                if ("1".equals(just.getValueAsString())) {
                    return false;
                } else {
                    if ("2".equals(just.getValueAsString())) {
                        return true;
                    }
                }
                return false;
            }
        });

        // Its title is the same as the title of the next item.
        clase_contrato = new CcTipoContrato();
        clase_contrato.setName(Fields.clase_contrato.toString());
        clase_contrato.setTitle("Otra Clase Contrato");

        otra_clase_contrato = new CcTextItem(Fields.otra_clase_contrato.toString(), "Otra Clase Contrato");
        otra_clase_contrato.setOnClickClear(true);
        otra_clase_contrato.setTextAlign(Alignment.LEFT);
        // Hidden from the start; no code in this class makes it visible again.
        otra_clase_contrato.setVisible(false);

        // Keys "1" to "3" are what the select submits; the labels are only shown.
        LinkedHashMap<String, String> vae = new LinkedHashMap<String, String>();
        vae.put("1", "ANTICIPOS");
        vae.put("2", "PAGO ANTICIPADO");
        vae.put("3", "NO PACTADOS");

        // Preselects "1".
        pago_anticipado = BuilSelectItem.buildSelectItemMap(Fields.pago_anticipado.toString(), "Pago Anticipado ", vae, "1");
        pago_anticipado.setWidth(200);
        pago_anticipado.setTextAlign(Alignment.LEFT);

        valor_pago_anticipado = new CcTextItem(Fields.valor_pago_anticipado.toString(), "Valor de Pago Anticipado");
        valor_pago_anticipado.setTextAlign(Alignment.RIGHT);
        valor_pago_anticipado.setWidth(150);
        // Marked as money. The key filter lets through only digits, comma, period and minus, and
        // the value starts at 0 when the field is empty.
        valor_pago_anticipado.setMoney(true);
        valor_pago_anticipado.setKeyPressFilter("[0-9,.-]");
        valor_pago_anticipado.setRequired(false);
        valor_pago_anticipado.setDefaultValue(0);

        ejecucion_fis_contrato = new CcTextItem(Fields.ejecucion_fis_contrato.toString(), "Ejecución Fisica del Contrato");
        ejecucion_fis_contrato.setTextAlign(Alignment.RIGHT);
        ejecucion_fis_contrato.setWidth(150);
        // The integer validator runs on top of a key filter that still accepts "," and "."; for
        // example "12.5" can be typed but is rejected on validation.
        ejecucion_fis_contrato.setValidators(new IsIntegerValidator());
        ejecucion_fis_contrato.setKeyPressFilter("[0-9,.-]");
        ejecucion_fis_contrato.setRequired(false);
        ejecucion_fis_contrato.setDefaultValue(0);

        // Has no show-if condition, so unlike `justificacion` it is always shown.
        observaciones = new RichTextItem(Fields.observaciones.toString(), "Observaciónes");
        observaciones.setShowTitle(true);
        observaciones.setWidth("*");
        observaciones.setColSpan(4);
        observaciones.setHeight(200);
        observaciones.setTextBoxStyle("richTextItemCelda");
        observaciones.setCellStyle("richTextItemCelda");
        observaciones.setTop(10);

        // Reuses the SI/NO map and defaults to "2", so `otra_fuente_finan` starts hidden.
        otra_fuente = BuilSelectItem.buildSelectItemMap(Fields.otra_fuente.toString(), "Otras fuentes de Financiación", valueMapp, "2");
        otra_fuente.setRedrawOnChange(true);
        otra_fuente.setColSpan(4);

        // Keys run "1" to "24" with no key "15"; insertion order is the order of the dropdown.
        LinkedHashMap<String, String> vM = new LinkedHashMap<String, String>();
        vM.put("1", "Cofinanciación departamental");
        vM.put("2", "Cofinanciación nacional ");
        vM.put("3", "COLJUEGOS");
        vM.put("4", "Crédito interno y externo ");
        vM.put("5", "FOSYGA");
        vM.put("6", "Recursos propios ");
        vM.put("7", "Ingresos corrientes de libre destinación");
        vM.put("8", "Otros recursos de capital");
        vM.put("9", "SGP Recursos por crecimiento de la economía superior al 4%");
        vM.put("10", "SGP Agua pota. y Saneam. Básico - 11/12 vig. act. mas ult. doceava vig. ant");
        vM.put("11", "SGP Agua potable y Saneami Básico - Saldos no ejecutados vig. ant.");
        vM.put("12", "SGP Alimentación escolar");
        vM.put("13", "SGP Educación calidad - saldos no ejecutados vigencias anteriores");
        vM.put("14", "SGP Educación calidad doce doceavas vigencia actual");
        vM.put("16", "SGP Propósito general forzosa inversión cultura saldos no ejecutados");
        vM.put("17", "SGP Propósito general forzosa inversión cultura SGP");
        vM.put("18", "SGP Propósito general forzosa inversión deporte saldos no ejecutados");
        vM.put("19", "SGP Propósito general forzosa inversión deporte SGP");
        vM.put("20", "SGP Propósito general forzosa inversión libre inversión saldos");
        vM.put("21", "SGP Propósito general forzosa inversión libre inversión SGP");
        vM.put("22", "SGP Salud saldos no ejecutados vigencias anteriores");
        vM.put("23", "SGP Salud once doceavas vigencia actual más última doceava vigencia anterior ");
        vM.put("24", "Otras fuentes diferentes a las anteriores ");
        // Defaults to "1", which only matters once `otra_fuente` is "1" and the item is shown.
        otra_fuente_finan = BuilSelectItem.buildSelectItemMap(Fields.otra_fuente_finan.toString(), " Financiación,", vM, "1");
        otra_fuente_finan.setRedrawOnChange(true);
        otra_fuente_finan.setColSpan(4);
        otra_fuente_finan.setWidth(200);
        otra_fuente_finan.setTextAlign(Alignment.LEFT);
        // The opposite mapping to `justificacion`: `otra_fuente` = "1" shows the item, "2" hides
        // it, and any other value, null included, hides it.
        otra_fuente_finan.setShowIfCondition(new FormItemIfFunction() {
            @Override
            public boolean execute(FormItem item, Object value, DynamicForm form) {
                if ("1".equals(otra_fuente.getValueAsString())) {
                    return true;
                } else {
                    if ("2".equals(otra_fuente.getValueAsString())) {
                        return false;
                    }
                }
                return false;
            }
        });

        // The items are returned in this order, starting with the linea1 separator.
        FormItem[] array = { linea1, just, justificacion, clase_contrato, otra_clase_contrato, pago_anticipado, valor_pago_anticipado,
                ejecucion_fis_contrato, observaciones, otra_fuente, otra_fuente_finan };
        return array;
    }
}

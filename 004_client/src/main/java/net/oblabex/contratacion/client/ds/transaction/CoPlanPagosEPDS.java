/*
 * Defines a CRUD data source named "co_plan_pagos_ep" for payment-plan rows that each require an
 * id_estudios_previos value. It covers their stored fields, grid columns and form items. The valor
 * and porcentaje inputs recompute each other against valor_contrato_f, which a caller sets with
 * setVal before the user edits either one. Computed figures pass through fijarNumero and are
 * rounded to two decimals. Unlike the contract version, porcentaje does not redraw the form when
 * it changes.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.validator.FloatRangeValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CoPlanPagosEPDS extends BaseDataSource {
	/**
	 * Created by the first getInstance call; being public, it can also be read directly.
	 */
	public static CoPlanPagosEPDS instance;
	/**
	 * Contract value used as the base for both conversions. It must be non-null when a handler
	 * fires, because unboxing a null Float throws NullPointerException.
	 */
	public Float valor_contrato_f;
	/**
	 * Reassigned on every defineReplaceFieldItem call, so the handlers always update the most
	 * recently built pair.
	 */
	private CcTextItem valor, porcentaje;

	/**
	 * Each constant's toString() names the field or column it binds to.
	 */
	public static enum Fields {
		id, id_estudios_previos, numero, no_estudios_previos, no_proceso, valor, 
		porcentaje, observaciones;
	}

	public static CoPlanPagosEPDS getInstance() {
		if (instance == null) {
			instance = new CoPlanPagosEPDS(TypeDS.CRUD, "co_plan_pagos_ep", null);
		}
		return instance;
	}

	/**
	 * Constructor de la clase CoPlanPagosEPDS
	 * 
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public CoPlanPagosEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Every plan row must carry an id_estudios_previos value.
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Estudios Previos", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor.toString(), FieldType.FLOAT, "Valor", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT, "Porcentaje", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();

		// no_estudios_previos and numero appear only as grid columns; defineDataSourceFields
		// declares neither.
		f = new ListGridField(Fields.no_estudios_previos.toString(), "Nro. Estudios Previos", 160);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.numero.toString(), "Número", 140);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.valor.toString(), "Valor", 200);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
	    // The amount must be at least 1, and the percentage must be between 1 and 100.
	    FloatRangeValidator dsFloat = new FloatRangeValidator();
        dsFloat.setMin(1f);
        FloatRangeValidator dsFloatP = new FloatRangeValidator();
        dsFloatP.setMin(1f);
        dsFloatP.setMax(100f);
        
        valor = new CcTextItem(Fields.valor.toString(), "Valor");
        valor.setTextAlign(Alignment.RIGHT);
        valor.setWidth(180);
        valor.setLength(20);
        valor.setValidators(new Validator[] { dsFloat });
        // Only digits can be typed into valor, so a typed amount has no decimals.
        valor.setKeyPressFilter("[0-9]");
        valor.setMoney(true);
        valor.setRequired(true);
        // The default of 0 fails the minimum of 1, so an untouched amount keeps the form from
        // validating.
        valor.setDefaultValue(0);
        
        porcentaje = new CcTextItem(Fields.porcentaje.toString(), "Porcentaje");
        porcentaje.setTextAlign(Alignment.RIGHT);
        porcentaje.setWidth(180);
        porcentaje.setLength(5);
        porcentaje.setValidators(new Validator[] { dsFloatP });
        // Comma and minus pass this filter. The handler reads a comma as a decimal point and
        // ignores text that is not a number.
        porcentaje.setKeyPressFilter("[0-9,.-]");
        porcentaje.setRequired(true);
        // The percentage also starts at 0 and fails its validator until the user enters a figure.
        porcentaje.setDefaultValue(0);

        TextAreaItem observaciones = new TextAreaItem(Fields.observaciones.toString(), "Observaciones");
        observaciones.setLength(2000);
        observaciones.setColSpan(4);
        observaciones.setHeight(100);
        observaciones.setWidth(160);
        observaciones.setWidth("100%");
        // The form requires observaciones although its data-source field is optional.
        observaciones.setRequired(true);

        // Keep valor and porcentaje in sync relative to the contract value
        valor.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                String texto = valor.getValueAsString();
                // Empty text counts as 0. Example: valor 1000 with a contract of 3000 gives
                // 0.33333, then 33.333 percent, which fijarNumero rounds to 33.33.
                Float v = (texto == null || texto.length() == 0) ? 0f : Float.valueOf(texto);
                // With a contract of 0 the quotient is Infinity, or NaN when valor is 0 too; NaN
                // comes out of fijarNumero as 0.
                Float porc = (v / valor_contrato_f);
                porc = porc * 100f;
                porcentaje.clearValue();
                porcentaje.setValue(fijarNumero(porc, 2));
            }
        });
        
        porcentaje.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                String texto = porcentaje.getValueAsString();
                // A null percentage makes no change to valor.
                if (texto == null) {
                    return;
                }
                Float porc;
                try {
                    // A comma is read as the decimal point, and text that fails to parse, such as
                    // "-", leaves valor as it was. Example: "3,5" becomes 3.5, then 0.035, and a
                    // contract of 200000 gives a valor of 7000.0.
                    porc = Float.valueOf(texto.replace(',', '.'));
                } catch (NumberFormatException e) {
                    return;
                }
                porc = porc / 100f;
                Float valor_plan =  valor_contrato_f * porc;
                valor.clearValue();
                valor.setValue(fijarNumero(valor_plan, 2));
            }
        });

        FormItem[] array = { valor, porcentaje, observaciones };
        return array;
	}

	/**
	 * Returns whatever setVal last stored, or null before the first call.
	 */
	public Float getVal() {
		return valor_contrato_f;
	}

	/**
	 * Must run before the user edits valor or porcentaje. Handlers read the field at each change,
	 * so a new value applies from the next edit on.
	 */
	public void setVal(Float valor_contrato) {
		this.valor_contrato_f = valor_contrato;
	}
	
   /**
    * Scales by 10^digitos, applies Math.round and scales back. Example: 12.3456f with 2 digits
    * becomes 1234.56, then 1235, then 12.35. Halves round toward positive infinity, so -0.125f
    * becomes -12.5, then -12, then -0.12. The scaled value is rounded as a double, to a long, so
    * large amounts do not saturate.
    */
   public static float fijarNumero(float numero, int digitos) {
        float resultado = (float) (numero * Math.pow(10, digitos));
        resultado = (float) Math.round((double) resultado);
        // The scaled-back value is computed in double and cast to float, so a result such as 12.35
        // is held as the nearest float.
        resultado = (float) (resultado / Math.pow(10, digitos));
        return resultado;
    }

}

/*
 * Defines a CRUD data source named "co_plan_pagos_cont" for payment-plan rows linked to a
 * contract, with its stored fields, grid columns and form items. defineReplaceFieldItem builds the
 * valor and porcentaje inputs and wires them so that editing one recomputes the other. The
 * recomputation is measured against valor_contrato_f, which callers supply through setVal before
 * the user edits either input. fijarNumero rounds each computed figure to two decimals.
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

public class CoPlanPagosContDS extends BaseDataSource {
	/**
	 * Set on the first getInstance call. Because the field is public, callers can also read it
	 * directly.
	 */
	public static CoPlanPagosContDS instance;
	/**
	 * Assigned by defineReplaceFieldItem and read by the handlers it installs, so every handler
	 * acts on the items built by the most recent call.
	 */
	private CcTextItem valor, porcentaje;
	/**
	 * The contract value both handlers scale against. It must be non-null before either handler
	 * runs, because the arithmetic unboxes the Float and a null throws NullPointerException.
	 */
	public Float valor_contrato_f;

	public static enum Fields {
		id_plan_pagos_cont, id_contrato, numero, no_contrato, id_anhos, valor_contrato, valor,
		porcentaje, observaciones;
	}

	public static CoPlanPagosContDS getInstance() {
		if (instance == null) {
			instance = new CoPlanPagosContDS(TypeDS.CRUD, "co_plan_pagos_cont", null);
		}
		return instance;
	}

	/**
	 * Constructor de la clase CoPlanPagosContDS
	 * 
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public CoPlanPagosContDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_plan_pagos_cont.toString(), FieldType.INTEGER, "Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Estudios Previos", 20);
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

		f = new ListGridField(Fields.id_plan_pagos_cont.toString(), "Plan de Pagos", 180);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.numero.toString(), "Número.", 120);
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
		// valor must be at least 1, and porcentaje must lie between 1 and 100.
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
		// Only digits can be typed, so a user-entered valor is a whole amount.
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);
		valor.setRequired(true);
		// Both inputs start at 0, which the minimum of 1 rejects, so the user must enter a figure
		// before the form validates.
		valor.setDefaultValue(0);
		
		porcentaje = new CcTextItem(Fields.porcentaje.toString(), "Porcentaje");
		porcentaje.setTextAlign(Alignment.RIGHT);
		porcentaje.setWidth(180);
		// Five characters fit entries such as "12.50" or "100".
		porcentaje.setLength(5);
		porcentaje.setValidators(new Validator[] { dsFloatP });
		// Comma and minus pass this filter. The handler below reads a comma as a decimal point and
		// ignores text that is not a number.
		porcentaje.setKeyPressFilter("[0-9,.-]");
		porcentaje.setRequired(true);
		porcentaje.setDefaultValue(0);
		// Any change to porcentaje causes the form to redraw.
		porcentaje.setRedrawOnChange(true);

		// Keep valor and porcentaje in sync relative to the contract value
		valor.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                String texto = valor.getValueAsString();
                // Empty text counts as 0; otherwise the text must parse as a Float. Example: valor
                // 250000 against a contract of 1000000 gives 0.25, and times 100 that is 25.0
                // percent.
                Float v = (texto == null || texto.length() == 0) ? 0f : Float.valueOf(texto);
                // A contract value of 0 makes the quotient Infinity, or NaN when valor is also 0.
                // fijarNumero turns NaN into 0.
                Float porc = (v / valor_contrato_f);
                porc = porc * 100f;
                porcentaje.clearValue();
                porcentaje.setValue(fijarNumero(porc, 2));
            }
        });
		
		porcentaje.addChangedHandler(new ChangedHandler() {
		    public void onChanged(ChangedEvent event) {
		        String texto = porcentaje.getValueAsString();
		        // A null text leaves valor unchanged. So does text that fails to parse, such as
		        // "-" or "1,2,3".
		        if (texto == null) {
		            return;
		        }
		        Float porc;
		        try {
		            // A comma counts as the decimal point. Example: "12,5" becomes 12.5, then
		            // 0.125, and a contract of 1000000 yields a valor of 125000.0.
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


		TextAreaItem observaciones = new TextAreaItem(Fields.observaciones.toString(), "Observaciones");
		observaciones.setLength(2000);
		observaciones.setColSpan(4);
		observaciones.setHeight(100);
		observaciones.setWidth(160);
		observaciones.setWidth("100%");
		// The form requires observaciones even though its data-source field is not marked
		// required.
		observaciones.setRequired(true);

		FormItem[] array = { valor, porcentaje, observaciones };
		return array;
	}

	public Float getVal() {
		return valor_contrato_f;
	}

	/**
	 * Call this with the contract value before the user edits valor or porcentaje. The handlers
	 * read the field at each change, so a later call affects the next edit.
	 */
	public void setVal(Float valor_contrato) {
		this.valor_contrato_f = valor_contrato;
	}
	
	/**
	 * Rounds half up to digitos decimals by scaling. Example: 33.3333f with 2 digits becomes
	 * 3333.33, then 3333, then 33.33. The scaled value is rounded as a double, to a long, so large
	 * amounts do not saturate.
	 */
	public static float fijarNumero(float numero, int digitos) {
		float resultado = (float) (numero * Math.pow(10, digitos));
		resultado = (float) Math.round((double) resultado);
		// The division runs in double and the result is cast back to float, so 33.33 is stored as
		// the nearest float.
		resultado = (float) (resultado / Math.pow(10, digitos));
		return resultado;
	}

}

/*
 * Defines the SmartGWT data source for co_ejecucion_contrato rows linked to an id_contrato,
 * reached through one lazily created CRUD instance. It declares ten data source fields and lists
 * five grid columns. The form uses text items limited to digits, date items and two rich text
 * editors. Every name comes from the Fields enum, so a field, its column and its form item share
 * the same string.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class EjecucionContratoDS extends BaseDataSource {
	/**
	 * Shared instance; null until getInstance first creates it.
	 */
	public static EjecucionContratoDS instance;
	
	public enum Fields {
		id_ejecucion_contrato,
		id_contrato,
		num_factura,
		fecha_factura,
		valor,
		obligaciones,
		observaciones,
		no_pago,
		fecha_pago,
		amortizacion_anticipo,
		no_contrato,
		id_anhos,
		completo_proceso,
		fecha_inicio,
		fecha_terminacion,
		valor_contrato,
		completo_contra,
		completo_super;
	}
	

	public static EjecucionContratoDS getInstance() {
		if (instance == null)
			instance = new EjecucionContratoDS(BaseDataSource.TypeDS.CRUD, "co_ejecucion_contrato", "co_ejecucion_contrato");

		return instance;
	}
	
	public EjecucionContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// Hidden integer primary key; it identifies the row but is never listed as a column or
		// form item.
		DataSourceField f = new DataSourceField(Fields.id_ejecucion_contrato.toString(), FieldType.INTEGER, "Id Ejecución Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// no_pago is required but fecha_pago is not, so a record validates without a fecha_pago.
		f = new DataSourceField(Fields.no_pago.toString(), FieldType.INTEGER, "Pago No.");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_pago.toString(), FieldType.DATE, "Fecha pago");
		fieldsDS.add(f);
		
		// Stored as an integer. The matching form item accepts only digit keystrokes, which keeps
		// the typed value readable as a number.
		f = new DataSourceField(Fields.num_factura.toString(), FieldType.INTEGER, "Número Factura/Cuenta de Cobro");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_factura.toString(), FieldType.DATE, "Fecha Factura/Cuenta de Cobro");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// valor is an INTEGER field, so it holds no decimal part; the grid shows it through the
		// MONEY cell formatter instead of as a raw number.
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor Cancelar *");
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		// Apart from the key, amortizacion_anticipo and fecha_pago are the only fields not marked
		// required.
		f = new DataSourceField(Fields.amortizacion_anticipo.toString(), FieldType.INTEGER, "Amortización Anticipo");
		fieldsDS.add(f);
		
		// Both rich text fields allow up to 4000 characters. A rich text item stores HTML markup,
		// so tags count toward that length along with the visible text.
		f = new DataSourceField(Fields.obligaciones.toString(), FieldType.TEXT, "Obligaciones",4000);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones",4000);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();
		
		// The third argument is the column width in pixels: 150 for no_pago and fecha_pago, 250
		// for the two factura columns, and the default for valor.
		ListGridField f = new ListGridField(Fields.no_pago.toString(), "Pago No.",150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_pago.toString(), "Fecha Pago.",150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.num_factura.toString(), "Número Factura/Cuenta de Cobro",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_factura.toString(), "Fecha Factura/Cuenta de Cobro",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor a Cancelar");
		// The MONEY formatter from CellFormat changes only how the cell is displayed, not the
		// stored integer. Right alignment keeps the digits lined up.
		f.setCellFormatter(cf.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		final CcTextItem no_pago = new CcTextItem(Fields.no_pago.toString(), "Pago No.");
		no_pago.setWidth(150);
		no_pago.setLength(20);
		// The regular-expression key press filter lets only digit keystrokes through, so typing
		// "12a3" leaves "123".
		no_pago.setKeyPressFilter("[0-9]");
		
		final CcDateItem fecha_pago = new CcDateItem(Fields.fecha_pago.toString(), "Fecha de Pago",false);
		
		final CcDateItem fecha_factura = new CcDateItem(Fields.fecha_factura.toString(), "Fecha Factura/Cuenta de Cobro",false);
		
		// valor gets the money flag and the same 20-character length and digit filter as the other
		// numeric items.
		final CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		valor.setLength(20);
		valor.setMoney(true);
		valor.setKeyPressFilter("[0-9]");
		
		final CcTextItem num_factura = new CcTextItem(Fields.num_factura.toString(), "Número Factura/Cuenta de Cobro");
		num_factura.setWidth(150);
		num_factura.setLength(20);
		num_factura.setKeyPressFilter("[0-9]");
		
		// Both rich text items use width "*" to take the remaining horizontal space across four
		// columns. They have a fixed height of 200 pixels and use the same style name for the text
		// box and the cell.
		final RichTextItem observaciones = new RichTextItem(Fields.observaciones.toString(), "Observaciones");
		observaciones.setShowTitle(true);
		observaciones.setWidth("*");
		observaciones.setColSpan(4);
		observaciones.setHeight(200);
		observaciones.setTextBoxStyle("richTextItemCelda");
		observaciones.setCellStyle("richTextItemCelda");
		observaciones.setTop(10);
		
		final RichTextItem obligaciones = new RichTextItem(Fields.obligaciones.toString(), "Obligaciones");
		obligaciones.setShowTitle(true);
		obligaciones.setWidth("*");
		obligaciones.setColSpan(4);
		obligaciones.setHeight(200);
		obligaciones.setTextBoxStyle("richTextItemCelda");
		obligaciones.setCellStyle("richTextItemCelda");
		obligaciones.setTop(10);
		
		// Set up the same way as valor: 150 wide, 20 long, money flag, digits only.
		final CcTextItem amortizacion_anticipo = new CcTextItem(Fields.amortizacion_anticipo.toString(), "Amortización Anticipo");
		amortizacion_anticipo.setWidth(150);
		amortizacion_anticipo.setLength(20);
		amortizacion_anticipo.setMoney(true);
		amortizacion_anticipo.setKeyPressFilter("[0-9]");
		
		// This order puts amortizacion_anticipo first and the two rich text editors last, which
		// differs from the order of the data source fields.
		FormItem[] array = {amortizacion_anticipo, no_pago, fecha_pago, fecha_factura, valor, num_factura, obligaciones, observaciones };
		return array;
	}

}

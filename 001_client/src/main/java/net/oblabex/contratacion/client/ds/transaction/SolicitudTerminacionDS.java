/*
 * Describes a contract-termination request record for SmartGWT in three arrays: the data source
 * fields, the grid columns that list these records, and a set of form items. Every field, column
 * and item is named with a Fields constant, so a column or item binds to a data source field only
 * when the names match exactly. One shared instance is created lazily by getInstance, with
 * TypeDS.CRUD and the same string passed as both mod_name and jasper_name.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RichTextItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class SolicitudTerminacionDS extends BaseDataSource {
	/**
	 * Cached singleton; it is public and not final, so any code that assigns it changes what later
	 * getInstance calls return.
	 */
	public static SolicitudTerminacionDS instance = null;
	/**
	 * Constant names become field names through the default enum toString, so renaming a constant
	 * renames the field. Nine of these are declared as data source fields, no_contrato is used
	 * only as a grid column, and the rest are not used in this class.
	 */
	public enum Fields{
		id_solicitud_terminacion,
		id_contrato,
		fecha_solicitud,
		no_terminacion,
		unilateral,
		mutuo_acuerdo,
		justificacion,
		no_solicitud,
		fecha_terminacion,
		no_contrato,
		id_anhos,
		proceso,
		valor_contrato,
		completo_contra,
		completo_supervisor
	}
	
	public static SolicitudTerminacionDS getInstance(){
		// Built on the first call and reused on every call after that.
		if(instance ==null){
			instance = new SolicitudTerminacionDS(TypeDS.CRUD, "co_solicitud_terminacion", "co_solicitud_terminacion");
		}
		return instance;
	}
	
	
	
	public SolicitudTerminacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		// The returned array keeps this insertion order, which puts no_terminacion before
		// fecha_solicitud, unlike the enum order.
		Collection<DataSourceField> fieldsDS = new ArrayList<>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_solicitud_terminacion.toString(), FieldType.INTEGER, "Id Solicitud Terminación");
		// Primary key that identifies each record; hidden so data-bound grids and forms leave it
		// out by default.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.no_terminacion.toString(), FieldType.INTEGER, "Número Terminación");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_solicitud.toString(), FieldType.DATE, "Fecha Solicitud");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Each termination kind is its own boolean field, and nothing in this class links
		// unilateral to mutuo_acuerdo.
		f = new DataSourceField(Fields.unilateral.toString(), FieldType.BOOLEAN, "Terminación Unilateral");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.mutuo_acuerdo.toString(), FieldType.BOOLEAN, "Terminación Mutuo Acuerdo");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_terminacion.toString(), FieldType.DATE, "Fecha Terminación");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.no_solicitud.toString(), FieldType.INTEGER, "No Solicitud");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.justificacion.toString(), FieldType.TEXT, "Justificación");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// A target array sized to the collection lets toArray fill it in place instead of
		// allocating another one.
		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<>();
		ListGridField f;
		CellFormat cf = new CellFormat();
		
		// The third argument is the column width in pixels; every column here is centred.
		f = new ListGridField(Fields.no_solicitud.toString(), "Número Solicitud", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// no_contrato has no entry in defineDataSourceFields, but the column still binds to that
		// record attribute by name.
		f = new ListGridField(Fields.no_contrato.toString(), "Número Contrato",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.no_terminacion.toString(), "Número Terminación", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_solicitud.toString(), "Fecha Solicitud", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Terminación", 300);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.unilateral.toString(), "Terminación Unilateral", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.mutuo_acuerdo.toString(), "Terminación Mutuo Acuerdo", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[fields.size()]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Each item is named after a Fields constant, which links it to the data source field of
		// the same name.
		CcDateItem fecha_solicitud = new CcDateItem(Fields.fecha_solicitud.toString(), "Fecha Solicitud", false);
		
		// Edits no_terminacion. The [0-9] key-press filter lets only digits be typed, which keeps
		// input numeric for the integer field.
		CcTextItem no_prorroga = new CcTextItem(Fields.no_terminacion.toString(), "Número Terminacion");
		no_prorroga.setWidth(150);
		no_prorroga.setLength(20);
		no_prorroga.setKeyPressFilter("[0-9]");
		
		// Spans 4 form columns with width "*", so it takes the remaining width, and is 200 pixels
		// high; the box and its cell use the same style name.
		RichTextItem justificacion = new RichTextItem(Fields.justificacion.toString(), "Justificación");
		justificacion.setShowTitle(true);
		justificacion.setWidth("*");
		justificacion.setColSpan(4);
		justificacion.setHeight(200);
		justificacion.setTextBoxStyle("richTextItemCelda");
		justificacion.setCellStyle("richTextItemCelda");
		justificacion.setTop(10);
		
		BooleanItem unilateral = new BooleanItem(Fields.unilateral.toString(), "Terminación Unilateral");
		BooleanItem mutuo_acuerdo = new BooleanItem(Fields.mutuo_acuerdo.toString(), "Terminación Mutuo Acuerdo");
		
		CcDateItem fecha_terminacion = new CcDateItem(Fields.fecha_terminacion.toString(), "Fecha Terminación", false);
		
		// Items appear on the form in this order, with fecha_terminacion placed last, after
		// justificacion.
		FormItem[] array = new FormItem[] {
				fecha_solicitud,
				no_prorroga,
				unilateral,
				mutuo_acuerdo,
				justificacion,
				fecha_terminacion,
				};
		
		return array;
	}

}

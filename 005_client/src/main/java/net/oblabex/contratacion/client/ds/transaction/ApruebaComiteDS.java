/*
 * Defines the data source for committee approval of a previous-studies record. getInstance lazily
 * creates one shared CRUD instance. The source declares five stored fields keyed by
 * id_aprueba_comite, a grid showing the date and observations, and three form items, with no
 * attachment handling or change handlers.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ApruebaComiteDS extends BaseDataSource{
	
	/**
	 * Only the first four constants and no_comite become data source fields; the other query
	 * constants are never declared there.
	 */
	public enum Fields {
		id_aprueba_comite, id_estudios_previos, fecha_aprueba, observaciones,
		//propios de la consulta
		no_proceso, id_anhos, fecha_creacion, descripcion_modalidad,
		no_comite;
	}
	/**
	 * Creates the CRUD instance on the first call and returns that same object on every later
	 * call.
	 */
	public static ApruebaComiteDS getInstance(){
		if(ApruebaComiteDS.instance == null){
			ApruebaComiteDS.instance = new ApruebaComiteDS(BaseDataSource.TypeDS.CRUD, "co_aprueba_comite", "co_aprueba_comite");
		}
		return ApruebaComiteDS.instance;
	}
	public static ApruebaComiteDS instance = null;
	public ApruebaComiteDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_aprueba_comite.toString(), FieldType.INTEGER, "Id Aprueba Comite");
		f.setPrimaryKey(true);		
		f.setHidden(true);
		fieldsDS.add(f);		

		// Only id_estudios_previos and fecha_aprueba are required; observaciones and no_comite may
		// be left empty.
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_aprueba.toString(), FieldType.DATE, "Fecha Aprueba");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones");
		fieldsDS.add(f);
		
		// no_comite is stored as INTEGER but edited through a plain text item that has no digit
		// key filter.
		f = new DataSourceField(Fields.no_comite.toString(), FieldType.INTEGER, "No. Comite");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();
	
		// The grid lists only the approval date and observations, and does not show the committee
		// number.
		ListGridField f = new ListGridField(Fields.fecha_aprueba.toString(), "Fecha");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		TextAreaItem observaciones = new TextAreaItem(Fields.observaciones.toString());
		CcDateItem fecha_aprueba = new CcDateItem(Fields.fecha_aprueba.toString(), "Fecha Aprueba", false);
		CcTextItem no_comite =  new CcTextItem(Fields.no_comite.toString(), "No. Comite");		
			
		// A width of 350 with a column span of 4 lets the text area stretch across the form row.
		observaciones.setWidth(350);
		observaciones.setColSpan(4);		
			
		// The items are returned in this order: observations, approval date, then committee
		// number.
		FormItem[] array = { observaciones, fecha_aprueba, no_comite};
		return array;
	}
}

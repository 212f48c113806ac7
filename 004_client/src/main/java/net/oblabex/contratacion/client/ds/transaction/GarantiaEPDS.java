/*
 * Describes co_garantia_ep rows, each tied to a required id_estudios_previos and id_garantia,
 * through their stored fields, grid columns and three form items that replace the default editors.
 * getInstance creates one CRUD instance that uses co_garantia_ep as both module and report name,
 * and returns it on later calls. valor is a 500-character text field titled Vigencia in the data
 * source and grid but Valor in the form, where a text area edits it.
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

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.mod.cc.CcGarantia;

public class GarantiaEPDS extends BaseDataSource {
	/**
	 * Shared instance, null until the first getInstance call.
	 */
	public static GarantiaEPDS instance = null;

	public enum Fields {
		id_garantia_ep,
		id_estudios_previos,
		id_garantia,
		porcentaje,
		valor,
		no_proceso,
		id_anhos,
		descripcion_modalidad,
		modalidad,
		vigencia_amparo,
		unidad_medida};
		
	public static GarantiaEPDS getInstance() {
		if (instance == null) {
			instance = new GarantiaEPDS(TypeDS.CRUD, "co_garantia_ep", "co_garantia_ep");
		}
		return instance;
	}
	 
	public GarantiaEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS,mod_name, jasper_name);
	}	

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		f = new DataSourceField(Fields.id_garantia_ep.toString(),FieldType.INTEGER,"Id Garantia EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(),FieldType.INTEGER,"Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_garantia.toString(),FieldType.INTEGER,"Id Garantia");
		f.setRequired(true);
		fieldsDS.add(f);
				
		// porcentaje is a required FLOAT, so a decimal value such as 10.5 passes type validation.
		f = new DataSourceField(Fields.porcentaje.toString(),FieldType.FLOAT,"Porcentaje");
		f.setRequired(true);
		fieldsDS.add(f);
				
		f = new DataSourceField(Fields.valor.toString(),FieldType.TEXT,"Vigencia",500);
		f.setRequired(true);
		fieldsDS.add(f);
				
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat(); 
		ListGridField f;
		
		// no_proceso, id_anhos, modalidad, vigencia_amparo and unidad_medida have no
		// DataSourceField, so the grid shows what the fetched records carry under those names.
		f = new ListGridField(Fields.no_proceso.toString(), "No. Proceso",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Two columns share the title Vigencia: this one for id_anhos, and a later, wider one (300
		// pixels) for valor.
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.modalidad.toString(), "Modalidad");
		f.setAlign(Alignment.LEFT);
		fields.add(f);		
		
		f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.vigencia_amparo.toString(), "Vigencia Amparo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Vigencia",300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.unidad_medida.toString(), "Medida",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}		

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The CcGarantia item gets no name or title here, unlike the two items below, which are
		// named after their fields.
		CcGarantia garantia = new CcGarantia();
		CcTextItem porcentaje = new CcTextItem(Fields.porcentaje.toString(), "Porcentaje");
		// The text area is named valor, so it edits the same field that the grid titles Vigencia,
		// and it spans four form columns.
		TextAreaItem vigencia = new TextAreaItem(Fields.valor.toString(), "Valor");
		
		vigencia.setColSpan(4);
		
		FormItem[] array = {garantia,porcentaje,vigencia};			
			
		return array;
	}
}

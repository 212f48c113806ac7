/*
 * Describes a data source for guarantee rows tied to prior studies: a lazily created shared
 * instance, five stored fields, seven grid columns and three form items. The grid reads
 * no_proceso, id_anhos, modalidad, vigencia_amparo and unidad_medida, none of which is declared as
 * a stored field. Those columns show whatever the fetched records carry under those names. The
 * valor field is text of length 500 and is edited through a text area.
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

public class GarantiaEPDS extends BaseDataSource{
	
	/**
	 * Shared instance, created on the first getInstance call and returned unchanged on later calls
	 * while non-null.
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
		unidad_medida
		
	}
	
	public static GarantiaEPDS getInstance () {
		if (instance == null)
			instance = new GarantiaEPDS(TypeDS.CRUD,"co_garantia_ep","co_garantia_ep");
		return instance;
	}
	
	public GarantiaEPDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_garantia_ep.toString(), FieldType.INTEGER,"Id Garantia EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER,"Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_garantia.toString(), FieldType.INTEGER,"Id Garantia");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT,"Porcentaje");
		f.setRequired(true);
		fieldsDS.add(f);
		// valor is titled Vigencia here and in the grid but Valor in the form; the text area
		// writes to this same field because it uses the same name.
		f = new DataSourceField(Fields.valor.toString(), FieldType.TEXT, "Vigencia", 500);
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[]{});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		// Of these seven columns, only porcentaje and valor are declared above; the rest depend on
		// the record's own attributes.
		ListGridField f = new ListGridField(Fields.no_proceso.toString(), "No. Proceso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.modalidad.toString(), "Modalidad");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.vigencia_amparo.toString(), "Vigencia Amparo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		// Only valor (300) and unidad_medida (100) get an explicit width; the other columns set
		// none.
		f = new ListGridField(Fields.valor.toString(), "Vigencia", 300);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.unidad_medida.toString(), "Medida", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[]{});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// No name is set on the CcGarantia item here. id_estudios_previos is required but gets no
		// item in this array.
		CcGarantia garantia = new CcGarantia();		
		CcTextItem porcentaje = new CcTextItem(Fields.porcentaje.toString(), "Porcentaje");				
		TextAreaItem vigencia = new TextAreaItem(Fields.valor.toString(), "Valor");	
		// A span of 4 gives the text area a full row in a four-column form; porcentaje keeps its
		// default span.
		vigencia.setColSpan(4);
		
		return new FormItem[]{
				garantia,
				porcentaje,
				vigencia,				
        };
	}
	
}

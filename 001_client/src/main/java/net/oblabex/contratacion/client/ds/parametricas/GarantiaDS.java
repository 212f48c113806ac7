/*
 * Describes the client data source for guarantees, registered under "co_garantia". A shared
 * instance is created lazily and defines a hidden integer primary key and four required fields.
 * The grid has a single column. The form items cover the two long texts and a fixed select list
 * for the unit of measure. Keys come from Fields enum constant names.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;

public class GarantiaDS extends BaseDataSource {
	/** Singleton instance */
	public static GarantiaDS instance;

	public enum Fields {
		id_garantia, modalidad, vigencia_amparo, unidad_medida, estado, completo_garantia
	};

	/**
	 * Returns the singleton DataSource instance.
	 */
	public static GarantiaDS getInstance() {
		// The instance is built on the first call and reused afterwards; the module and report
		// names are both "co_garantia".
		if (instance == null) {
			instance = new GarantiaDS(TypeDS.CRUD, "co_garantia","co_garantia");
		}
		return instance;
	}

	/**
	 * Class Constructor.
	 */
	public GarantiaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name); 
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_garantia.toString(), FieldType.INTEGER,"Id Garantia");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// modalidad and vigencia_amparo each allow 250 characters, while unidad_medida is given no
		// length.
		f = new DataSourceField(Fields.modalidad.toString(), FieldType.TEXT,"Modalidad",250);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.vigencia_amparo.toString(), FieldType.TEXT,"Vigencia Amparo",250);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.unidad_medida.toString(), FieldType.TEXT,"Unidad Medida");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado");
		f.setRequired(true);
		// The default of false for estado is set as a raw attribute on the data source field; no
		// estado item is returned among the form items below.
		f.setAttribute("defaultValue", false);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>(); 
		CellFormat cf = new CellFormat();
		ListGridField f;
		
		// The grid shows only modalidad; the other fields appear only in the record or the form.
		f = new ListGridField(Fields.modalidad.toString(), "Modalidad");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});		
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// The item matches the 250-character length of its field, spans four columns and fills the
		// width at 40 pixels high; vigencia_amparo below repeats the length but sets no column
		// span.
		TextAreaItem modalidad = new TextAreaItem(Fields.modalidad.toString(), "Modalidad");
		modalidad.setLength(250);
		modalidad.setColSpan(4);
		modalidad.setHeight(40);
		modalidad.setWidth("100%");
		
		TextAreaItem vigencia_amparo = new TextAreaItem(Fields.vigencia_amparo.toString(), "Vigencia Amparo");
		vigencia_amparo.setLength(250);
		vigencia_amparo.setHeight(40);
		vigencia_amparo.setWidth("100%");
		
		// A LinkedHashMap keeps insertion order, so the map passed on holds meses, años, dias in
		// that sequence. Each key equals its label, so the stored value is the same text the user
		// picks.
		LinkedHashMap<String, String> valueMap=new LinkedHashMap<String, String>(); 
        valueMap.put("meses", "meses");		 
		valueMap.put("años", "años");
		valueMap.put("dias", "dias");
		
		// The last argument is passed as null. The required flag is set on this item as well as on
		// the unidad_medida data source field.
		FormItem unidad_medida = BuilSelectItem.buildSelectItemMap(Fields.unidad_medida.toString(), "Unidad Medida", valueMap, null);
		unidad_medida.setRequired(true);
		
		FormItem[] array = { modalidad,vigencia_amparo,unidad_medida };
		return array;		
	}
}

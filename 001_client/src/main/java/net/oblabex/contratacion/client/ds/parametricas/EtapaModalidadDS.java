/*
 * Describes the client data source for records that pair a stage with a selection modality,
 * registered under "co_etapa_modalidad". A shared instance is created lazily, and the class
 * supplies three things: the record fields with their types and required flags, the grid columns,
 * and the form items. Every key comes from a Fields enum constant's name, so the schema, grid and
 * form all refer to the same keys.
 */
package net.oblabex.contratacion.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.contratacion.client.mod.cc.CcEtapa;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class EtapaModalidadDS extends BaseDataSource {
	/** Singleton instance */
	public static EtapaModalidadDS instance;

	/**
	 * Each constant's name is used verbatim as a field key through toString, so renaming a
	 * constant renames the key that records and widgets use.
	 */
	public enum Fields {
		id_etapa_modalidad, id_etapa, id_modalidad_sel, orden, estado, prefijo_modalidad, descripcion_modalidad, descripcion_etapa, aplica_tiempo, aplica_numero, aplica_desde_hasta, aplica_oferentes, aplica_adjudicatario
	};
	
	/**
	 * Returns the singleton DataSource instance.
	 */
	public static EtapaModalidadDS getInstance() {
		// The instance is created on the first call and returned unchanged by every later call;
		// the module and report names are both "co_etapa_modalidad".
		if (instance == null) {
			instance = new EtapaModalidadDS(TypeDS.CRUD, "co_etapa_modalidad",
					"co_etapa_modalidad");
		}
		return instance;
	}

	/**
	 * Class Constructor.
	 */
	public EtapaModalidadDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name); 
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_etapa_modalidad.toString(), FieldType.INTEGER,"Id Campo Modalidad");
		// The id is the primary key but is hidden, so records are identified by it without it
		// being displayed.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_etapa.toString(), FieldType.INTEGER,"Etapa");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER,"Modalidad Selección");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER,"Orden");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado");
		f.setRequired(true);
		fieldsDS.add(f);
				
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>(); 
		ListGridField f;
		// The grid lists order, the modality and stage descriptions, and status;
		// descripcion_modalidad and descripcion_etapa are not declared among the data source
		// fields above, and neither id is shown.
		f = new ListGridField(Fields.orden.toString(), "Orden");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.descripcion_modalidad.toString(), "Modalidad de Seleccion");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.descripcion_etapa.toString(), "Etapa");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});		
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcModalidadSeleccion modalidadseleccion = new CcModalidadSeleccion();
		CcEtapa etapa = new CcEtapa(); 
		
		// Status is a checkbox ticked by default, so a new record starts with estado true unless
		// the user clears it.
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);
		
		// The items are returned in this order: status first, then the CcModalidadSeleccion item,
		// then the CcEtapa item.
		FormItem[] array = { estado,modalidadseleccion,etapa };
		return array;		
	}
	
}

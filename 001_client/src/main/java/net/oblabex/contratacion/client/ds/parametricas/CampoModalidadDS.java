/*
 * Defines how records linking a "Campo Estudio Previo" to a selection modality are typed, listed
 * and edited on the "co_campo_modalidad" module. A lazily created shared instance supplies the
 * data-source fields, four list columns and three custom form items. Of these, only estado is
 * configured here, defaulting to true.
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
import net.oblabex.contratacion.client.mod.cc.CcCampoEstudioPrev;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

/**
 * DataSource para administración de Campos por Modalidad.
 *
 */
public class CampoModalidadDS extends BaseDataSource {
	/**
	 * Identidicadores única
	 */
	public enum Fields {
		/**
		 * The toString() of each constant is the record key. descripcion_modalidad and
		 * descripcion_campoep are shown only as list columns and are not declared as data-source
		 * fields.
		 */
		id_campo_modalidad,
		id_campo_ep,	
		id_modalidad_sel,
		orden,
		estado,
		prefijo_modalidad,
		descripcion_modalidad,
		descripcion_campoep,
		campo_fijo

	}

	/**
	 * Instancia estática de la clase única
	 */
	public static CampoModalidadDS instance;

	/**
	 * Creates the CRUD instance on the first call, using the same name for module and report, and
	 * returns it afterwards.
	 */
	public static CampoModalidadDS getInstance() {
			if (instance == null) {
				instance = new CampoModalidadDS(TypeDS.CRUD,
						"co_campo_modalidad", "co_campo_modalidad");
			}
		return instance;
	}

	/**
	 * Constructor
	 */
	public CampoModalidadDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// The key is hidden. The two linked ids, orden and estado, are all marked required.
		f = new DataSourceField(Fields.id_campo_modalidad.toString(), FieldType.INTEGER,
				"Id Campo Modalidad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_campo_ep.toString(), FieldType.INTEGER,
				"Campo Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER,
				"Modalidad Selección");
		f.setRequired(true);
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER,
				"Orden");
		f.setRequired(true);
		fieldsDS.add(f);		
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,
				"Estado");
		f.setRequired(true);
		fieldsDS.add(f);		

		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		// The descriptive columns come first and are left-aligned as text; orden and estado are
		// centered.
		f = new ListGridField(Fields.descripcion_modalidad.toString(), "Modalidad Selección");
		f.setAlign(Alignment.LEFT);
		fields.add(f);			
		
		f = new ListGridField(Fields.descripcion_campoep.toString(), "Campo Estudios Previos");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.orden.toString(), "Orden");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		

		return fields.toArray(new ListGridField[] {});

	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// New item objects are built on every call, so each form gets its own instances.
		final CcModalidadSeleccion modalidadseleccion = new CcModalidadSeleccion();
		final CcCampoEstudioPrev campoestudioprev = new CcCampoEstudioPrev();	

		
		// A checkbox stands in for estado and starts checked, so new links begin active.
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);
		
		FormItem[] array ={estado, modalidadseleccion, campoestudioprev};
		return array;
	}	
	

}

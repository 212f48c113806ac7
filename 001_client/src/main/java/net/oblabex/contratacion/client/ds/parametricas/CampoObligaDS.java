/*
 * Defines how "Campo Obligatorio" records are typed, listed and edited on the "co_campo_obliga"
 * module. Each record pairs a "Campo Estudio Previo" with a selection modality and an obligatorio
 * flag. A lazily created shared instance supplies the data-source fields, three list columns and
 * three form items, with obligatorio as a checkbox that starts unchecked.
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
 * DataSource para administración de Campos Obligatorios por Modalidad.
 *
 */
public class CampoObligaDS extends BaseDataSource {
	/**
	 * Identidicadores única
	 */
	public enum Fields {
		/**
		 * The toString() of each constant is the record key. The two descripcion_ constants are
		 * used only as list columns.
		 */
		id_campo_obliga,
		id_campo_ep,	
		id_modalidad_sel,
		obligatorio,
		descripcion_modalidad,
		descripcion_campo

	}

	/**
	 * Instancia estática de la clase única
	 */
	public static CampoObligaDS instance;

	/**
	 * Builds the CRUD instance on the first call, with module and report both named
	 * "co_campo_obliga", and returns it afterwards.
	 */
	public static CampoObligaDS getInstance() {
			if (instance == null) {
				instance = new CampoObligaDS(TypeDS.CRUD,
						"co_campo_obliga", "co_campo_obliga");
			}
		return instance;
	}

	/**
	 * Constructor
	 */
	public CampoObligaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// The key is hidden. Both ids and obligatorio are marked required, so a record needs a
		// field, a modality and an explicit flag.
		f = new DataSourceField(Fields.id_campo_obliga.toString(), FieldType.INTEGER,
				"Id Campo Obliga");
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
		
		f = new DataSourceField(Fields.obligatorio.toString(), FieldType.BOOLEAN,
				"Obligatorio");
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
		
		// The text columns are left-aligned and the boolean column is centered.
		f = new ListGridField(Fields.descripcion_modalidad.toString(), "Modalidad Selección");
		f.setAlign(Alignment.LEFT);
		fields.add(f);			
		
		f = new ListGridField(Fields.descripcion_campo.toString(), "Campo Estudios Previos");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.obligatorio.toString(), "Obligatorio");
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		

		return fields.toArray(new ListGridField[] {});

	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// Fresh items are created on every call, so forms do not share them.
		final CcModalidadSeleccion modalidadseleccion = new CcModalidadSeleccion();
		final CcCampoEstudioPrev campoestudioprev = new CcCampoEstudioPrev();	

		
		// The checkbox starts unchecked, so a new pairing is not mandatory unless the user ticks
		// it.
		CheckboxItem obligatorio = new CheckboxItem(Fields.obligatorio.toString(), "Obligatorio");
		obligatorio.setDefaultValue(false);
		
		FormItem[] array ={obligatorio, modalidadseleccion, campoestudioprev};
		return array;
	}	
	

}

/*
 * Describes records that pair a document type id with a selection modality id and carry a required
 * boolean estado. The data source fields, grid columns and form items all take their keys from the
 * Fields enum. getInstance builds one CRUD instance on first use, registered as co_doc_mod_ep for
 * both the module name and the report name.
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
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoDocumento;

public class DocModalidadEPDS extends BaseDataSource {
	/**
	 * prefijo_modalidad is not used in this class. The two descripcion keys appear only as grid
	 * columns and are not declared as data source fields.
	 */
	public static enum Fields {
		id_docum_modalidad,
		id_tipo_documento,
		id_modalidad_sel,
		estado,
		prefijo_modalidad,
		descripcion_modalidad,
		descripcion_tipodocumento
	}
	
	/**
	 * Stays null until getInstance is first called.
	 */
	public static DocModalidadEPDS instance;
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static DocModalidadEPDS getInstance () {
		if (instance == null) {
			instance = new DocModalidadEPDS(TypeDS.CRUD, "co_doc_mod_ep", "co_doc_mod_ep");
		}
		return instance;
	}

	public DocModalidadEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		
		f = new DataSourceField(Fields.id_docum_modalidad.toString(), FieldType.INTEGER, "Id Documento Modalidad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
				
		f = new DataSourceField(Fields.id_tipo_documento.toString(), FieldType.INTEGER, "Tipo Documento");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER, "Modalidad Selección");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;

		f = new ListGridField(Fields.descripcion_tipodocumento.toString(), "Tipo Documento");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_modalidad.toString(), "Descripción Modalidad");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns a fresh three-item array on each call. The estado checkbox defaults to true, so a
	 * new record starts with it ticked. The CcModalidadSeleccion and CcTipoDocumento items are
	 * built with no arguments.
	 */
	public FormItem[] defineReplaceFieldItem() {
		CcModalidadSeleccion modalidadseleccion = new CcModalidadSeleccion();
		CcTipoDocumento tipodocumento = new CcTipoDocumento();
		
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);

		final FormItem[] array = new FormItem[] {estado, modalidadseleccion, tipodocumento};

		return array;
	}
}

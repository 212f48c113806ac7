/*
 * Describes records that pair a document type id with a selection modality id, plus a required
 * boolean estado. The data source fields, grid columns and form items all take their keys from the
 * Fields enum. The field set matches DocModalidadEPDS. This class differs in being registered
 * under module co_docum_modalidad with report inf_docum_modalidad, built once by getInstance.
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

public class DocumentoModalidadDS extends BaseDataSource {
	
	/**
	 * prefijo_modalidad is not used in this class. descripcion_modalidad and
	 * descripcion_tipodocumento appear only as grid columns and are not declared as data source
	 * fields.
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
	
	public static DocumentoModalidadDS instance;
	/**
	 * Creates the instance on first use; every later call returns the same object.
	 */
	public static DocumentoModalidadDS getInstance () {
		if (instance == null) {
			instance = new DocumentoModalidadDS(TypeDS.CRUD, "co_docum_modalidad", "inf_docum_modalidad");
		}
		return instance;
	}

	public DocumentoModalidadDS(TypeDS typeDS, String mod_name, String jasper_name) {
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
	 * Builds a new three-item array on each call: the estado checkbox, then the two Cc items,
	 * which are built with no arguments.
	 */
	public FormItem[] defineReplaceFieldItem() {
		CcModalidadSeleccion modalidadseleccion = new CcModalidadSeleccion();
		CcTipoDocumento tipodocumento = new CcTipoDocumento();
		
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		// Defaulting to true means a new record starts with estado ticked unless the user clears
		// it.
		estado.setDefaultValue(true);

		final FormItem[] array = new FormItem[] {estado, modalidadseleccion, tipodocumento};

		return array;
	}
}

/*
 * Pairs an id_tipo_documento with an id_modalidad_sel as a SmartGWT data source. It declares the
 * key, the two ids and two boolean flags, shows the two descriptions and the flags in a grid, and
 * returns checkbox and combo items for editing. getInstance lazily creates the shared instance,
 * with module "co_docum_modalidad" and report "inf_docum_modalidad".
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
	public enum Fields {
		id_docum_modalidad, id_tipo_documento, id_modalidad_sel, estado, prefijo_modalidad, descripcion_modalidad, descripcion_tipodocumento, opcional
	};

	public static DocumentoModalidadDS instance;

	/**
	 * Builds the instance on the first call and reuses it afterwards; because the field is public,
	 * callers can also reset it.
	 */
	public static DocumentoModalidadDS getInstance() {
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

		// Both ids and estado are required and opcional is not; prefijo_modalidad and the two
		// descripcion fields are not declared here.
		DataSourceField f = new DataSourceField(Fields.id_docum_modalidad.toString(), FieldType.INTEGER, "Id Documento Modalidad");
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

		f = new DataSourceField(Fields.opcional.toString(), FieldType.BOOLEAN, "Opcional");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// The grid shows descripcion_tipodocumento and descripcion_modalidad in place of the two
		// ids, and every column is centred.
		ListGridField f = new ListGridField(Fields.descripcion_tipodocumento.toString(), "Tipo Documento");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_modalidad.toString(), "Descripción Modalidad");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.opcional.toString(), "Opcional");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcModalidadSeleccion modalidadseleccion = new CcModalidadSeleccion();
		CcTipoDocumento tipodocumento = new CcTipoDocumento();
		// Adds the attribute filter estado with value "1" to tipodocumento before it is returned.
		tipodocumento.addAttributeFilter("estado", "1");

		// New records start with estado checked and opcional unchecked.
		CheckboxItem estado = new CheckboxItem(Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);

		CheckboxItem opcional = new CheckboxItem(Fields.opcional.toString(), "Opcional");
		opcional.setDefaultValue(false);

		// No item is returned for id_docum_modalidad.
		FormItem[] array = { estado, modalidadseleccion, tipodocumento, opcional };
		return array;
	}

}

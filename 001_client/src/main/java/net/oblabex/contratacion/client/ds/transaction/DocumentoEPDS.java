/*
 * Defines the SmartGWT data source for co_documento_ep rows, reached through one lazily created
 * CRUD instance. It declares six fields for storage: a hidden integer key plus five required
 * fields. The grid shows no_proceso, descripcion_modalidad and descripcion_documento, which are
 * not among those fields. Names for fields and columns all come from the Fields enum, and the
 * strings used are the constant names.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class DocumentoEPDS extends BaseDataSource {

	/**
	 * Shared instance; null until getInstance first builds it.
	 */
	public static DocumentoEPDS instance;

	/**
	 * toString on each constant gives its declared name; for example, Fields.fecha_registro yields
	 * "fecha_registro".
	 */
	public enum Fields {
		id_documento_ep,id_estudios_previos,id_docum_modalidad,fecha_registro,
		observaciones,adjunto,id_tipo_documento,estado,id_modalidad_sel,
		descripcion_modalidad,no_proceso,fecha_creacion,descripcion_documento;
	}

	public static DocumentoEPDS getInstance() {
		if (instance == null)
			instance = new DocumentoEPDS(BaseDataSource.TypeDS.CRUD, "co_documento_ep", "co_documento_ep");

		return instance;
	}
	
	public DocumentoEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f = new DataSourceField(Fields.id_documento_ep.toString(), FieldType.INTEGER, "Id Documento EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_docum_modalidad.toString(), FieldType.INTEGER, "Id Documento Modalidad");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_registro.toString(), FieldType.DATE, "Fecha Registro");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The fourth constructor argument caps observaciones at 500 characters.
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones",500);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto");
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		CellFormat cf = new CellFormat();
		
		// This column and the next two name record attributes that are not declared data source
		// fields, so they show whatever values the fetched records carry under those names.
		ListGridField f = new ListGridField(Fields.no_proceso.toString(), "Proceso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_modalidad.toString(), "Modalidad");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_documento.toString(), "Documento");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The third argument fixes this column at 100 pixels wide; the other columns use the
		// grid's default sizing.
		f = new ListGridField(Fields.fecha_registro.toString(), "Fecha Registro",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		f = new ListGridField(Fields.adjunto.toString(), "Adjunto");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// Returns null rather than an array of form items.
		return null;
	}

}

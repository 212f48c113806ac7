/*
 * Defines a CRUD data source over "inf_documento_ep" records for a report grid. getInstance lazily
 * builds one shared instance, and the define methods override BaseDataSource hooks. The typed
 * fields cover the record key and five required entry values. The grid shows descriptive columns
 * such as area, modality, value and responsible names, each read from the records by its enum
 * name.
 */
package net.oblabex.contratacion.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InfDocumentoEPDS extends BaseDataSource {

	public static InfDocumentoEPDS instance;

	/**
	 * Each constant's name, through toString, is the field key used by both the data source and
	 * the grid, so renaming a constant changes which record attribute is read.
	 */
	public static enum Fields {
		id_documento_ep, id_estudios_previos, id_docum_modalidad, fecha_registro, observaciones, adjunto, id_tipo_documento, descripcion_documento, id_anhos, id_modalidad_sel, id_area, valor, id_abogado, responsable, id_supervisor, modalidad, proceso, version, nombre_responsable, abogado, supervisor, area, objeto, no_estudios_previos;

	}

	/**
	 * Creates the instance on the first call with TypeDS.CRUD, passing the same string as both the
	 * module name and the report name; every later call returns that same object.
	 */
	public static InfDocumentoEPDS getInstance() {
		if (InfDocumentoEPDS.instance == null) {
			InfDocumentoEPDS.instance = new InfDocumentoEPDS(TypeDS.CRUD, "inf_documento_ep", "inf_documento_ep");
		}
		return InfDocumentoEPDS.instance;
	}

	public InfDocumentoEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// Normal DataSource Fields
		DataSourceField f;

		// The integer key is hidden from display, and marking it as primary key lets each record
		// be identified by its id_documento_ep value.
		f = new DataSourceField(Fields.id_documento_ep.toString(), FieldType.INTEGER, "Id Documento EP");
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

		// The fourth argument limits observaciones to a length of 500.
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();

		final CellFormat format = new CellFormat();

		ListGridField f;
		
		// Columns appear in the order they are added, and the third argument is the column width
		// in pixels.
		f = new ListGridField(Fields.no_estudios_previos.toString(), "No. EP", 100);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.area.toString(), "Área", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.proceso.toString(), "Proceso", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.modalidad.toString(), "Modalidad", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		// No width is given here, so this column uses the grid's default sizing.
		f = new ListGridField(Fields.objeto.toString(), "Identificacion del Objeto");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		// The formatter combines the MONEY and TOKEN_STRONG formats from CellFormat for the value
		// cells.
		f = new ListGridField(Fields.valor.toString(), "Valor", 100);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.nombre_responsable.toString(), "Responsable", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.abogado.toString(), "Abogado", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.version.toString(), "Versión", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_documento.toString(), "Documento", 400);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		// fecha_registro is the only grid column that is also declared in defineDataSourceFields,
		// where it is typed as DATE.
		f = new ListGridField(Fields.fecha_registro.toString(), "Fecha Registro", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so this data source defines no replacement form items.
		return null;
	}

}

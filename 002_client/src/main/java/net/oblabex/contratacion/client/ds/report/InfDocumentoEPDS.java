/*
 * Report data source for documents registered against an estudios previos record. The Fields enum
 * supplies every attribute name, used both here and as criteria keys by screens such as
 * InfRevisionDocumentosTR. getInstance lazily builds one shared instance. defineDataSourceFields
 * declares six editable fields, while defineListGridFields declares eleven display columns. Only
 * fecha_registro appears in both lists, so most grid columns show attributes that the data source
 * does not declare.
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
	/**
	 * Public and mutable; it stays null until the first getInstance call assigns it.
	 */
	public static InfDocumentoEPDS instance = null;

	/**
	 * Each constant's toString() returns its exact name, and that name is the record attribute
	 * key, so renaming a constant changes the key sent and read.
	 */
	public enum Fields {
		id_documento_ep,
		id_estudios_previos,
		id_docum_modalidad,
		fecha_registro,
		observaciones,
		adjunto,
		id_tipo_documento,
		descripcion_documento,
		id_anhos,
		id_modalidad_sel,
		id_area,
		valor,
		id_abogado,
		responsable,
		id_supervisor,
		modalidad,
		proceso,
		version,
		nombre_responsable,
		abogado,
		supervisor,
		area,
		objeto,
		no_estudios_previos
	}

	/**
	 * Only the first call constructs the instance, with CRUD type and "inf_documento_ep" as both
	 * module and report name; later calls return that same object, while direct constructor calls
	 * create separate ones.
	 */
	public static InfDocumentoEPDS getInstance() {
		if (instance == null) {
			instance = new InfDocumentoEPDS(TypeDS.CRUD, "inf_documento_ep", "inf_documento_ep");
		}
		return instance;
	}

	public InfDocumentoEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Builds the declared record schema in insertion order and returns it as an array.
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(
				Fields.id_documento_ep.toString(), FieldType.INTEGER,
				"Id Documento EP");
		// The hidden primary key identifies each document row in CRUD operations but is not shown
		// to the user.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
		// This field and the four after it are all marked required, so a record missing any of
		// them fails required-field validation.
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_docum_modalidad.toString(),
				FieldType.INTEGER, "Id Documento Modalidad");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_registro.toString(),
				FieldType.DATE, "Fecha Registro");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.observaciones.toString(),
				FieldType.TEXT, "Observaciones", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.adjunto.toString(),
				FieldType.TEXT, "Adjunto");
		f.setRequired(true);
		fieldsDS.add(f);

		// Passing a zero-length array makes toArray allocate one of exactly the collection's size.
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	/**
	 * Columns appear in insertion order; widths are in pixels, and modalidad and objeto get none,
	 * so their width is left to the grid.
	 */
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// One formatter builder is created per call and is used only by the valor column.
		CellFormat format = new CellFormat();
		
		ListGridField f = new ListGridField(Fields.no_estudios_previos.toString(), "No. EP",110);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.area.toString(), "Área",150);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.proceso.toString(), "Proceso",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.modalidad.toString(), "Modalidad");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.objeto.toString(), "Identificacion del Objeto");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor", 100);
		// The MONEY and TOKEN_STRONG formats are combined into a single formatter for valor, which
		// is also right-aligned like a number.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_responsable.toString(), "Responsable", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.abogado.toString(), "Abogado", 160);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.version.toString(), "Versión", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_documento.toString(), "Documento",180);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_registro.toString(), "Fecha Registro", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null rather than an empty array, so no replacement form items are supplied.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}

/*
 * Declares, for SmartGWT, the fields and grid columns of a report data source.
 * defineDataSourceFields declares six fields keyed on a hidden id_documento_ep, and
 * defineListGridFields lays out eleven display columns, ten of which have no DataSourceField here.
 * getInstance creates one shared instance on first call, passing TypeDS.CRUD and the same string
 * as module and report name to the base class.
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
	 * Holds the object getInstance returns and stays null until the first call to it.
	 */
	public static InfDocumentoEPDS instance = null;

	/**
	 * Each constant's toString() is its own name, and that string is the field or column name, so
	 * renaming a constant changes the attribute name every record must carry.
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
		no_estudios_previos,
		aprobado,
		id_usuario_aprobado,
		fecha_aprobado
	}

	/**
	 * Creates the instance only when none exists, so every later call returns the same object and
	 * any setting made on it is seen by all callers.
	 */
	public static InfDocumentoEPDS getInstance() {
		if (instance == null) {
			instance = new InfDocumentoEPDS(TypeDS.CRUD, "inf_documento_ep",
					"inf_documento_ep");
		}
		return instance;
	}

	public InfDocumentoEPDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Builds a new array on each call, in the order fields are added. The primary key is hidden,
	 * and the other five fields are all required, so a record lacking any of them fails SmartGWT's
	 * required check.
	 */
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_documento_ep.toString(),
				FieldType.INTEGER, "Id Documento EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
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

		// The fourth argument limits observaciones to 500 characters.
		f = new DataSourceField(Fields.observaciones.toString(),
				FieldType.TEXT, "Observaciones", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.adjunto.toString(),
				FieldType.TEXT, "Adjunto");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Columns appear in the order added, with widths in pixels; modalidad and objeto get no width,
	 * so the grid sizes them. Only fecha_registro has a DataSourceField, so every other column
	 * shows whatever attribute of that name each record carries.
	 */
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;
		// One CellFormat serves the whole method, and only the valor column uses it.
		CellFormat format = new CellFormat();

		f = new ListGridField(InfDocumentoEPDS.Fields.no_estudios_previos.toString(), "No. EP", 110);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(InfDocumentoEPDS.Fields.area.toString(), "Área", 150);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(InfDocumentoEPDS.Fields.proceso.toString(), "Proceso", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(InfDocumentoEPDS.Fields.modalidad.toString(), "Modalidad");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(InfDocumentoEPDS.Fields.objeto.toString(), "Identificacion del Objeto");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		// valor cells go through a formatter built from CellFormat's MONEY and TOKEN_STRONG
		// formats and are right-aligned.
		f = new ListGridField(InfDocumentoEPDS.Fields.valor.toString(), "Valor", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(InfDocumentoEPDS.Fields.nombre_responsable.toString(), "Responsable", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(InfDocumentoEPDS.Fields.abogado.toString(), "Abogado", 160);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(InfDocumentoEPDS.Fields.version.toString(), "Versión", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(InfDocumentoEPDS.Fields.descripcion_documento.toString(), "Documento", 180);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(InfDocumentoEPDS.Fields.fecha_registro.toString(), "Fecha Registro", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null rather than an empty array, so a caller must test for null before iterating.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}

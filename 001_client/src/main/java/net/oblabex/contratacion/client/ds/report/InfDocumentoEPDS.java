/*
 * Reports the documents attached to prior studies. The schema covers the stored document columns:
 * a hidden integer key, the required prior-study and modality-document ids, a required
 * registration date, required observations of up to 500 characters and a required attachment. The
 * grid shows joined descriptive columns instead, namely area, process, modality, object, value,
 * responsible person, lawyer, version, document description and registration date. All names come
 * from the Fields enum through toString, so each grid column binds to the data field with the same
 * constant name. The instance is built in CRUD mode even though the source sits under report and
 * supplies no form items.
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
	
	public static enum Fields {
		id_documento_ep, id_estudios_previos, id_docum_modalidad, fecha_registro, observaciones, adjunto, id_tipo_documento, descripcion_documento,
		id_anhos, id_modalidad_sel, id_area, valor, id_abogado, responsable, id_supervisor, modalidad, proceso, 
		version, nombre_responsable, abogado, supervisor, area, objeto
	}
	
	public static InfDocumentoEPDS getInstance(){
		if(instance==null){
			// The first call creates the instance, and every later call returns the stored one.
			// The module name and the report name are both "inf_documento_ep".
			instance = new InfDocumentoEPDS(TypeDS.CRUD, "inf_documento_ep","inf_documento_ep");
		}
		return instance;
	}
	
	public InfDocumentoEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The key is hidden and is the only field not marked as required.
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
		
		// Typed DATE, so the value is handled as a date rather than as free text. The grid shows
		// it in the last column.
		f = new DataSourceField(Fields.fecha_registro.toString(), FieldType.DATE, "Fecha Registro");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Observations allow up to 500 characters, twice the 250 used by the catalog descriptions.
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 500);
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
		ListGridField f;
		CellFormat format = new CellFormat();
		
		f = new ListGridField(Fields.area.toString(), "Área", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.proceso.toString(), "Proceso", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.modalidad.toString(), "Modalidad", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// The object column has no width, so it takes the default sizing, while its neighbors are
		// fixed at 100 or 200 pixels.
		f = new ListGridField(Fields.objeto.toString(), "Identificacion del Objeto");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor", 100);
		// The formatter is built from the MONEY and TOKEN_STRONG formats, applied in that order,
		// and renders each valor cell. The cell is right-aligned, as numeric amounts usually are.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_responsable.toString(), "Responsable", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.abogado.toString(), "Abogado", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// Version is the narrowest column, at 50 pixels, and is centered.
		f = new ListGridField(Fields.version.toString(), "Versión", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_documento.toString(), "Documento", 400);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_registro.toString(), "Fecha Registro", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The method returns null instead of form items, so a caller must check for null before
		// using the array.
		return null;
	}

}

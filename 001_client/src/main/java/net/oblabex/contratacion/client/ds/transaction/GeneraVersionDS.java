/*
 * Defines a data source for records keyed by id_estudios_previos (module genera_version): a shared
 * lazy instance, the stored fields, ten grid columns and a three-item edit form. Most stored
 * fields are hidden. The required ones are responsable, id_abogado, id_supervisor, fecha_creacion
 * and id_modalidad_sel. The grid shows descriptive fields such as razon_soc_resp,
 * razon_soc_abogado, descripcion_modal and prefijo_modal. These are not declared as stored fields,
 * so they appear only as far as fetched records carry them under those names.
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
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;

public class GeneraVersionDS extends BaseDataSource{
	
	/**
	 * Shared instance, filled by the first getInstance call and reused while non-null.
	 */
	public static GeneraVersionDS instance = null;
	
	public enum Fields {
		id_estudios_previos,
		no_proceso,
		responsable,
		id_abogado,
		fecha_creacion,
		id_modalidad_sel,
		id_supervisor,
		estado,
		activo,
		fecha_anu,
		motivo_anu,
		num_doc_abogado,
		razon_soc_abogado,
		num_doc_resp,
		razon_soc_resp,
		descripcion_modal,
		prefijo_modal,
		id_cen_op,
		id_anhos,
		version
	}
	
	public static GeneraVersionDS getInstance () {
		if (instance == null)
			instance = new GeneraVersionDS(TypeDS.CRUD,"genera_version","genera_version");
		return instance;
	}
	
	public GeneraVersionDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER,"Id Estudios Previos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// Process number, year, operating center and version are declared but hidden. no_proceso,
		// id_anhos and version still appear as grid columns.
		f = new DataSourceField(Fields.no_proceso.toString(), FieldType.INTEGER,"No Proceso");
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER,"Vigencia");
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.INTEGER,"Centro de Operacion");
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.version.toString(), FieldType.INTEGER,"Version");
		f.setHidden(true);
		fieldsDS.add(f);
		// The person references are required integer ids. The form fills responsable and
		// id_abogado through picker items named to match.
		f = new DataSourceField(Fields.responsable.toString(), FieldType.INTEGER,"Responsable");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_abogado.toString(), FieldType.INTEGER,"Abogado");
		f.setRequired(true);
		fieldsDS.add(f);
		// id_supervisor and fecha_creacion are required, but the form array below gives no item
		// for either.
		f = new DataSourceField(Fields.id_supervisor.toString(), FieldType.INTEGER,"Supervisor");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_creacion.toString(), FieldType.DATE,"Fecha Creacion");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER, "Modalidad de Selección");
		f.setRequired(true);
		fieldsDS.add(f);
		// estado is titled Activo and activo is titled Abierto, and the grid columns repeat the
		// same pairing. Keep them in step when changing either one.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Activo");
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.activo.toString(), FieldType.BOOLEAN, "Abierto");
		f.setHidden(true);
		fieldsDS.add(f);		
		f = new DataSourceField(Fields.fecha_anu.toString(), FieldType.DATE, "Fecha Anulación");
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.motivo_anu.toString(), FieldType.TEXT,"Motivo Anulación", 500);
		f.setHidden(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[]{});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		// These columns read display values from the record, such as the modality description,
		// prefix and the responsible and lawyer names, rather than the integer ids declared above.
		ListGridField f = new ListGridField(Fields.descripcion_modal.toString(), "Modalidad");
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.prefijo_modal.toString(), "Prefijo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.no_proceso.toString(), "Proceso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha Creación");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.razon_soc_resp.toString(), "Responsable");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.razon_soc_abogado.toString(), "Abogado");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.estado.toString(), "Activo");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.activo.toString(), "Abierto");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.version.toString(), "Versión");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
	
		
		return fields.toArray(new ListGridField[]{});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {		
		
		// setName binds the picker to the responsable field, so its value is stored under that
		// key.
		CcMaeTer responsable = new CcMaeTer();
		responsable.setName(Fields.responsable.toString());
		responsable.setTitle("Responsable");
		
		CcAbogado id_abogado = new CcAbogado();
		id_abogado.setName(Fields.id_abogado.toString());
		id_abogado.setTitle("Abogado que acompaña");
		
		// No name or title is set on this item here, unlike the two pickers above.
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		
		// Array order is form order: modality first, then responsible, then lawyer.
		return new FormItem[]{
				modalidad,
				responsable,
				id_abogado			
        };
	}
	
}

/*
 * Describes records for the genera_version module. getInstance builds one CRUD instance that uses
 * genera_version as both module and report name, and reuses it. responsable, id_abogado,
 * id_supervisor, fecha_creacion and id_modalidad_sel are required and stay visible. Every other
 * declared field, from the primary key id_estudios_previos to observacion_version, is hidden. The
 * form supplies three replacement items: a CcModalidadSeleccion item, a CcMaeTer item bound to
 * responsable and a CcAbogado item bound to id_abogado.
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

public class GeneraVersionDS extends BaseDataSource {
	/**
	 * Shared instance, null until getInstance first runs.
	 */
	public static GeneraVersionDS instance = null;

	/**
	 * Several names, such as descripcion_modal, prefijo_modal, razon_soc_resp and
	 * razon_soc_abogado, have no DataSourceField and are read from fetched records only as grid
	 * columns.
	 */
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
		version,
		observacion_version
		};
	
	public static GeneraVersionDS getInstance() {
		if (instance == null) {
			instance = new GeneraVersionDS(TypeDS.CRUD, "genera_version", "genera_version");
		}
		return instance;
	}
	 
	public GeneraVersionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS,mod_name, jasper_name);
	}	

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();		
		f = new DataSourceField(Fields.id_estudios_previos.toString(),FieldType.INTEGER,"Id Estudios Previos");
		f.setPrimaryKey(true);
		f.setHidden(true);	
		fieldsDS.add(f);
						
		f = new DataSourceField(Fields.no_proceso.toString(),FieldType.INTEGER,"No Proceso");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_anhos.toString(),FieldType.INTEGER,"Vigencia");
		f.setHidden(true);
		fieldsDS.add(f);
						
		f = new DataSourceField(Fields.id_cen_op.toString(),FieldType.INTEGER,"Centro de Operacion");
		f.setHidden(true);
		fieldsDS.add(f);
		
		// version is hidden in this data source, whereas EstudiosPreviosAbogadoDS leaves it
		// visible.
		f = new DataSourceField(Fields.version.toString(),FieldType.INTEGER,"Version");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.responsable.toString(), FieldType.INTEGER,"Responsable");
		f.setRequired(true);
        fieldsDS.add(f);  
                
		// id_abogado is required here, unlike in EstudiosPreviosAbogadoDS, so a record cannot pass
		// validation without it.
		f = new DataSourceField(Fields.id_abogado.toString(), FieldType.INTEGER,"Abogado");
		f.setRequired(true);
        fieldsDS.add(f); 
                
        f = new DataSourceField(Fields.id_supervisor.toString(), FieldType.INTEGER,"Supervisor");
		f.setRequired(true);
        fieldsDS.add(f); 
		
		f = new DataSourceField(Fields.fecha_creacion.toString(),FieldType.DATE,"Fecha Creacion");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_modalidad_sel carries the title Modalidad de Selección here, while
		// EstudiosPreviosAbogadoDS gives that title to id_tipo_proceso.
		f = new DataSourceField(Fields.id_modalidad_sel.toString(),FieldType.INTEGER,"Modalidad de Selección");		
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(),FieldType.BOOLEAN,"Activo");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.activo.toString(),FieldType.BOOLEAN,"Abierto");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_anu.toString(),FieldType.DATE,"Fecha Anulación");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.motivo_anu.toString(),FieldType.TEXT,"Motivo Anulación",500);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// observacion_version is hidden but still declared as a 500-character text field.
		f = new DataSourceField(Fields.observacion_version.toString(),FieldType.TEXT,"Observación Versión",500);
		f.setHidden(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat(); 
		ListGridField f;
		
		// Every column is centred and given no width, so the grid sizes them itself; estado and
		// activo appear under the titles Activo and Abierto.
		f = new ListGridField(Fields.descripcion_modal.toString(), "Modalidad");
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
		
		return fields.toArray(new ListGridField[0]);
	}
	
	@Override
	public FormItem[] defineReplaceFieldItem() {		
		CcMaeTer responsable = new CcMaeTer();
		// setName ties the CcMaeTer item to the responsable field, so its value is kept under that
		// key, and setTitle replaces its label.
		responsable.setName(Fields.responsable.toString());
		responsable.setTitle("Responsable");
		
		// The same binding is applied to the CcAbogado item, under the name id_abogado.
		CcAbogado id_abogado = new CcAbogado();
		id_abogado.setName(Fields.id_abogado.toString());
		id_abogado.setTitle("Abogado que acompaña");

		// The CcModalidadSeleccion item gets no setName or setTitle call, unlike the two items
		// above.
		CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		
		// Items are returned in this order: the CcModalidadSeleccion item first, then responsable,
		// then id_abogado.
		FormItem[] array = {modalidad,responsable,id_abogado};
		
		return array;
	}
}

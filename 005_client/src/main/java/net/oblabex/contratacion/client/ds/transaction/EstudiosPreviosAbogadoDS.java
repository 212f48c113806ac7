/*
 * Declares the CRUD data source for prior study records, with one shared instance and no report
 * name. Records carry the selection modality and its cause, the requesting area, the total value,
 * dates, and the responsible person, lawyer and supervisor. They also carry hidden state and
 * cancellation fields. The grid mixes these stored fields with display columns such as the study
 * number, the modality texts and the responsible name, and the form supplies no replacement items.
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

public class EstudiosPreviosAbogadoDS extends BaseDataSource{
	
	/**
	 * Names used as record keys. Several of them, such as num_doc_abogado or razon_soc_sup, appear
	 * in neither definition below.
	 */
	public static enum Fields {
		id_area, valor, id_estudios_previos, no_estudios_previos,
		no_proceso, responsable, id_abogado, fecha_creacion, 
		id_tipo_proceso, id_modalidad_sel, estado, activo,
		fecha_anu, motivo_anu, num_doc_abogado,
		razon_soc_abogado, num_doc_resp, razon_soc_resp,
		descripcion_modal, prefijo_modal, id_cen_op,
		id_anhos, version, fecha_version, usuario_version, 
		descripcion_area, id_supervisor, fecha_cierre, num_doc_sup, razon_soc_sup, 
		modalidad, descripcion, id_soporte
	};

	public static EstudiosPreviosAbogadoDS instance = null;
	/**
	 * Creates the instance lazily on module co_estudios_previos; the report name is null.
	 */
	public static EstudiosPreviosAbogadoDS getInstance() {
		if(instance == null)
			instance = new EstudiosPreviosAbogadoDS(TypeDS.CRUD, "co_estudios_previos", null);
		return instance;
	}
	
	public EstudiosPreviosAbogadoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		
		f= new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Process number, year and operation centre are hidden at data source level, but the grid
		// below still shows year and process as visible columns.
		f = new DataSourceField(Fields.no_proceso.toString(), FieldType.INTEGER,
				"No Proceso");
		f.setHidden(true);
		fieldsDS.add(f);		
		
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER,
				"Vigencia");
		f.setHidden(true);		
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.INTEGER,
				"Centro de Operacion");
		f.setHidden(true);
		fieldsDS.add(f);		

		// Version is visible and not required, unlike the required fields that follow.
		f = new DataSourceField(Fields.version.toString(), FieldType.INTEGER,
				"Version");
		fieldsDS.add(f);
		
		// The titles differ from the names: id_tipo_proceso is titled as the selection modality
		// and id_modalidad_sel as its cause.
		f = new DataSourceField(Fields.id_tipo_proceso.toString(), FieldType.INTEGER,
				"Modalidad de Selección");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER,
				"Causal de Modalidad");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_area.toString(), FieldType.INTEGER,
				"Área Solicitante");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Declared INTEGER, and the grid shows it through a money cell formatter.
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER,
				"Valor Total");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_creacion.toString(), FieldType.DATE,
				"Fecha Creacion");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.responsable.toString(), FieldType.INTEGER,
				"Responsable");
		f.setRequired(true);
		fieldsDS.add(f);	
				
		// The lawyer is the only person field left optional; the responsible person and the
		// supervisor are required.
		f = new DataSourceField(Fields.id_abogado.toString(), FieldType.INTEGER,
				"Abogado");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_supervisor.toString(), FieldType.INTEGER,
				"Supervisor");
		f.setRequired(true);
		fieldsDS.add(f);

		// The titles are crossed: estado is titled Activo and activo is titled Abierto. The grid
		// columns repeat the same mapping, so both places have to change together.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,
				"Activo");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.activo.toString(), FieldType.BOOLEAN,
				"Abierto");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_anu.toString(), FieldType.DATE,
				"Fecha Anulación");
		f.setHidden(true);		
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_cierre.toString(), FieldType.DATE,
				"Fecha Cierre");
		f.setHidden(true);		
		fieldsDS.add(f);
		
		// The fourth argument sets a maximum length of 500 characters; the descripcion field uses
		// the same limit.
		f = new DataSourceField(Fields.motivo_anu.toString(), FieldType.TEXT,
				"Motivo Anulación", 500);
		f.setHidden(true);			
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Identificacion del Objeto o Contratista", 500);
		f.setRequired(true);		
		fieldsDS.add(f);		
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		
		// Identifier column kept in the grid but hidden. Widths in this method are in pixels.
		f=new ListGridField(Fields.id_estudios_previos.toString(),"Id. EP", 50);
		f.setAlign(Alignment.CENTER);
		f.setHidden(true);
		fields.add(f);

		f=new ListGridField(Fields.no_estudios_previos.toString(),"No. EP", 110);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f=new ListGridField(Fields.modalidad.toString(),"Modalidad", 130);
		f.setAlign(Alignment.LEFT);
		fields.add(f);	
		
		f=new ListGridField(Fields.descripcion_modal.toString(),"Causal Modalidad", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f=new ListGridField(Fields.id_anhos.toString(),"Vigencia", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f=new ListGridField(Fields.no_proceso.toString(),"Proceso", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Cell formatter built from the MONEY and TOKEN_STRONG formats of CellFormat, right
		// aligned so the amounts line up.
		f=new ListGridField(Fields.valor.toString(),"Valor Total", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));		
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f=new ListGridField(Fields.fecha_creacion.toString(),"Fecha Creación", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f=new ListGridField(Fields.razon_soc_resp.toString(),"Responsable");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f=new ListGridField(Fields.estado.toString(),"Activo", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f=new ListGridField(Fields.activo.toString(),"Abierto", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f=new ListGridField(Fields.version.toString(),"Versión", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
	
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null, so this data source offers no replacement form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
	
}

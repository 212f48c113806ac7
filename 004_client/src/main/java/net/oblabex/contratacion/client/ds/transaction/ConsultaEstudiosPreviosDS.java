/*
 * Declares the schema and grid layout of a SmartGWT data source for querying Estudios Previos
 * records. getInstance lazily builds one shared instance for CRUD, with "co_ep_consulta" as both
 * module and report name. defineDataSourceFields declares the stored fields and which of them are
 * hidden, required or the key. defineListGridFields declares the grid columns, several of which
 * are keyed by names that have no DataSourceField here. defineReplaceFieldItem supplies no custom
 * form items.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * DataSource para la consulta de Estudios Previos
 * 
 * 
 */
public class ConsultaEstudiosPreviosDS extends BaseDataSource {

	public static ConsultaEstudiosPreviosDS instance;

	private SelectItem proyectos;

	/**
	 * Each constant's toString is its declared name, which serves as the field key for both schema
	 * and grid, so renaming a constant changes the key the server data must use; not every
	 * constant is used below.
	 */
	public static enum Fields {
		id_area, valor, id_estudios_previos, no_estudios_previos, no_proceso, responsable, id_abogado, fecha_creacion, id_tipo_proceso, id_modalidad_sel, estado, activo, fecha_anu, motivo_anu, num_doc_abogado, razon_soc_abogado, num_doc_resp, razon_soc_resp, descripcion_modal, prefijo_modal, id_cen_op, id_anhos, version, fecha_version, usuario_version, descripcion_area, proyectos, id_supervisor, fecha_cierre, num_doc_sup, razon_soc_sup, modalidad, descripcion, cantidad_anexos;
	}

	/**
	 * Devuelve una instancia de ConsultaEstudiosPreviosDS.
	 * 
	 * @return la instancia de ConsultaEstudiosPreviosDS
	 */
	public static ConsultaEstudiosPreviosDS getInstance() {
		// The object is created on the first call and the same one is returned afterwards; the
		// public constructor still allows separate instances with other names.
		if (instance == null) {
			instance = new ConsultaEstudiosPreviosDS(TypeDS.CRUD, "co_ep_consulta", "co_ep_consulta");
		}
		return instance;
	}

	public ConsultaEstudiosPreviosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * To set DataSourceFields
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Fields go into the array in insertion order, so this order is the schema order.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The primary key lets CRUD updates and removals identify a record; it stays hidden
		// because it is an internal id.
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.no_proceso.toString(), FieldType.INTEGER, "No Proceso");
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Hidden in the schema, yet the grid shows this same key as the Vigencia column.
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.INTEGER, "Centro de Operacion");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.version.toString(), FieldType.INTEGER, "Version");
		fieldsDS.add(f);

		// id_tipo_proceso carries the selection-modality label while id_modalidad_sel carries the
		// causal label; the grid shows the text columns modalidad and descripcion_modal instead of
		// these ids.
		f = new DataSourceField(Fields.id_tipo_proceso.toString(), FieldType.INTEGER, "Modalidad de Selecci\u00f3n");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER, "Causal de Modalidad");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_area.toString(), FieldType.INTEGER, "\u00c1rea Solicitante");
		f.setRequired(true);
		fieldsDS.add(f);

		// Declared INTEGER, so only whole values validate; the grid renders it as money.
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor Total");
		f.setRequired(true);
		fieldsDS.add(f);		

		f = new DataSourceField(Fields.fecha_creacion.toString(), FieldType.DATE, "Fecha Creacion");
		f.setRequired(true);
		fieldsDS.add(f);

		// Responsable, Abogado and Supervisor are stored as integer ids; the grid shows the
		// matching razon_soc_* text columns instead.
		f = new DataSourceField(Fields.responsable.toString(), FieldType.INTEGER, "Responsable");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_abogado.toString(), FieldType.INTEGER, "Abogado");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_supervisor.toString(), FieldType.INTEGER, "Supervisor");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// estado is labelled Activo and activo is labelled Abierto; go by the key names, not the
		// labels, when mapping them.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Activo");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.activo.toString(), FieldType.BOOLEAN, "Abierto");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_anu.toString(), FieldType.DATE, "Fecha Anulaci\u00f3n");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_cierre.toString(), FieldType.DATE, "Fecha Cierre");
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The trailing 500 is the maximum text length for the cancellation reason; the description
		// below uses the same limit.
		f = new DataSourceField(Fields.motivo_anu.toString(), FieldType.TEXT, "Motivo Anulaci\u00f3n", 500);
		f.setHidden(true);
		fieldsDS.add(f);		
		
		f = new DataSourceField(Fields.proyectos.toString(), FieldType.TEXT, "PROYECTOS (S)");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Identificacion del Objeto o Contratista", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		// Passing a zero-length array makes toArray allocate one sized to the collection.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * To set ListGridFields
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();
		ListGridField f;		

		f = new ListGridField(Fields.id_estudios_previos.toString(), "Id. EP", 50);
		// Frozen columns stay in place during horizontal scrolling; the first seven columns are
		// frozen, this hidden id among them.
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		f.setHidden(true);
		fields.add(f);
		
		// no_estudios_previos is not declared in the schema, so this column only shows values that
		// arrive with fetched records; the same holds for modalidad, descripcion_modal,
		// descripcion_area, razon_soc_resp, razon_soc_abogado and cantidad_anexos.
		f = new ListGridField(Fields.no_estudios_previos.toString(), "No. EP", 110);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.modalidad.toString(), "Modalidad", 130);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_modal.toString(), "Causal Modalidad", 300);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Identificacion del Objeto o Contratista", 300);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 80);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.no_proceso.toString(), "Proceso", 100);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_area.toString(), "\u00c1rea Solicitante", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);		

		f = new ListGridField(Fields.valor.toString(), "Valor Total", 100);
		// The formatter applies MONEY and then TOKEN_STRONG to each cell value, in array order.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha Creaci\u00f3n", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		

		f = new ListGridField(Fields.razon_soc_resp.toString(), "Responsable", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.razon_soc_abogado.toString(), "Abogado", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.cantidad_anexos.toString(), "Cantidad Anexos", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);

	}

	/**
	 * To set FormItems; this DataSource replaces none.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {

		// Returning null means no schema field is swapped for a custom form item.
		return null;
	}

}

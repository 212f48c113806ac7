/*
 * Describes the records of the module mod_co_estudios_previos for a SmartGWT client in three ways:
 * the DataSource fields with their types and required flags, the list-grid columns whose
 * formatters turn numeric status codes into labels, and the items of the edit form. The
 * application property entidad_cliente is parsed as an integer, and the value 2 decides whether
 * the tipo_bolsa and lineaspaa selectors are shown. In the form, picking a tipo_bolsa filters the
 * PAA lines. Picking lines fills and locks the process type and area, and fills the value and the
 * object. Picking a modality fills the description and shows or hides the contractor selector. The
 * items are kept in instance fields and wired together by change, click and blur handlers, so
 * setResponsable needs defineReplaceFieldItem to have run first.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.FloatRangeValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.ds.parametricas.LineasPaaSelectorDS;
import net.oblabex.contratacion.client.ds.parametricas.ParametrosGenerales2DS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcContratista;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoBolsa;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

/**
 * Client-side DataSource for the module named in getInstance, built on BaseDataSource, which calls
 * the define methods below to get its fields, grid columns and form items.
 */
public class ModEstudiosPreviosDS extends BaseDataSource {

	/**
	 * Shared instance created on the first getInstance call; it is public and not final, so other
	 * code can also read or replace it.
	 */
	public static ModEstudiosPreviosDS instance;
	/**
	 * Responsable selector built in defineReplaceFieldItem; setResponsable writes into it, so it
	 * is null until that method runs.
	 */
	CcMaeTer responsable;
	/**
	 * tipo_bolsa selector; its change and click handlers reset the lineaspaa pick list and the
	 * items filled from it.
	 */
	CcTipoBolsa tipo_bolsa;
	/**
	 * Multi-select of PAA lines; the handlers of other items clear it, and its own handlers fill
	 * or reset tippro, modalidad, area, valor and objeto_lineapaa.
	 */
	private SelectItem lineaspaa;
	/**
	 * Hidden text item that carries the objeto attribute of the selected PAA line, so it is saved
	 * with the record; it is cleared on every reset of the line selection.
	 */
	CcTextItem objeto_lineapaa;
	/**
	 * Value item; the lineaspaa change handler writes the summed line values into it, and the
	 * reset paths clear and re-enable it.
	 */
	CcTextItem valor;
	/**
	 * Comma or list text of modality causal ids that force a contractor to be chosen, loaded
	 * asynchronously from the general parameters; it stays "" until the fetch answers or when no
	 * parameter row is found.
	 */
	String causales_obliga_contratista = "";

	/**
	 * Field names used as attribute keys in DataSource fields, grid columns, form items and record
	 * reads; some constants, such as no_estudios_previos, razon_soc_resp or fecha_version, appear
	 * only as grid columns and have no DataSourceField here.
	 */
	public enum Fields {

		id_area, valor, id_estudios_previos, no_estudios_previos, no_proceso, responsable, id_abogado, fecha_creacion,
		id_tipo_proceso, id_modalidad_sel, estado, activo, fecha_anu, motivo_anu, num_doc_abogado, razon_soc_abogado,
		num_doc_resp, razon_soc_resp, descripcion_modal, prefijo_modal, id_cen_op, id_anhos, version, fecha_version,
		usuario_version, descripcion_area, id_supervisor, fecha_cierre, num_doc_sup, razon_soc_sup, modalidad,
		descripcion, id_soporte, codigopaa, estado_general, fecha_aprobado, fecha_a, est_a, fecha_na, est_na,
		estado_objeto_iguales, fec_est_obj_igu_pen, fec_est_obj_igu_vob, fec_est_obj_igu_apr, fec_est_obj_igu_rec,
		estado_ep_general, fec_est_ep_gen_pen, fec_est_ep_gen_vob, fec_est_ep_gen_aut, fec_est_ep_gen_rec,
		autorizado_extra, fec_est_ep_gen_autextra, objeto_lineapaa,id_contratista,
		tipobolsa,tag_sel, usuario_est_obj_igu_pen,usuario_est_obj_igu_vob,usuario_est_obj_igu_apr,usuario_est_obj_igu_rec,
		aplica_revisiones,revisores,revisores_vobo,revisores_aprobado

	};

	/**
	 * Lazily creates one CRUD instance bound to the module mod_co_estudios_previos with no report
	 * name; every later call returns that same object.
	 */
	public static ModEstudiosPreviosDS getInstance() {
		if (instance == null) {

			instance = new ModEstudiosPreviosDS(TypeDS.CRUD, "mod_co_estudios_previos", null);
		}
		return instance;
	}

	/**
	 * Passes the access type, module name and report name straight to BaseDataSource.
	 */
	public ModEstudiosPreviosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Builds the DataSource schema in declaration order. id_estudios_previos is the hidden primary
	 * key. Required fields are id_tipo_proceso, id_modalidad_sel, id_area, valor, fecha_creacion,
	 * responsable, id_supervisor, descripcion and id_contratista; id_abogado is not required. The
	 * workflow status codes and their dates are hidden, so they travel with the record without
	 * showing in generated views.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The primary key lets updates and removes locate the record; setHidden keeps the internal
		// id out of generated forms and grids.
		DataSourceField f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER,
				"Id Estudios Previos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Text of at most 100 characters; the form writes it through the tipo_bolsa selector,
		// whose name matches this field.
		f = new DataSourceField(Fields.tipobolsa.toString(), FieldType.TEXT, "Tipo Bolsa", 100);
		fieldsDS.add(f);
		
		// Holds the codes chosen in the multi-select lineaspaa item, which is renamed to codigopaa
		// in the form.
		f = new DataSourceField(Fields.codigopaa.toString(), FieldType.TEXT, "Codigo Paa", 100);
		fieldsDS.add(f);

		// Certificate status code; the grid formatter maps 0 to Rechazado, 1 to VoBo, 2 to
		// Aprobado, 3 to Pendiente and 4 to Autorizado, and the form gives new records 3.
		f = new DataSourceField(Fields.estado_general.toString(), FieldType.INTEGER, "Estado General", 100);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.no_proceso.toString(), FieldType.INTEGER, "No Proceso");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.INTEGER, "Centro de Operacion");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.version.toString(), FieldType.INTEGER, "Version");
		fieldsDS.add(f);

		// The process type id carries the title Modalidad de Selección, while id_modalidad_sel
		// below carries Causal de Modalidad; the form fills them from tippro and modalidad.
		f = new DataSourceField(Fields.id_tipo_proceso.toString(), FieldType.INTEGER, "Modalidad de Selección");
		f.setRequired(true);

		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_modalidad_sel.toString(), FieldType.INTEGER, "Causal de Modalidad");
		f.setRequired(true);

		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_area.toString(), FieldType.INTEGER, "Área Solicitante");
		f.setRequired(true);
		fieldsDS.add(f);

		// FLOAT type so the summed line values, which carry decimals such as 1500.0, are stored
		// without truncation.
		f = new DataSourceField(Fields.valor.toString(), FieldType.FLOAT, "Valor Total");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_creacion.toString(), FieldType.DATE, "Fecha Creacion");
		f.setRequired(true);

		fieldsDS.add(f);

		f = new DataSourceField(Fields.responsable.toString(), FieldType.INTEGER, "Responsable");
		f.setRequired(true);

		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_abogado.toString(), FieldType.INTEGER, "Abogado");

		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_supervisor.toString(), FieldType.INTEGER, "Supervisor");
		f.setRequired(true);

		fieldsDS.add(f);

		// The field named estado is titled Activo and the field named activo is titled Abierto;
		// the grid columns use the same pairing.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Activo");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.activo.toString(), FieldType.BOOLEAN, "Abierto");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_anu.toString(), FieldType.DATE, "Fecha Anulación");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_cierre.toString(), FieldType.DATE, "Fecha Cierre");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.motivo_anu.toString(), FieldType.TEXT, "Motivo Anulación", 500);
		f.setHidden(true);

		fieldsDS.add(f);

		// Up to 500 characters; the form fills it with NA, with an empty string or with the chosen
		// contractor's display text, depending on the modality.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Identificacion del Objeto o Contratista", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_contratista.toString(), FieldType.INTEGER, "contratista");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_aprobado.toString(), FieldType.DATE, "Fecha Aprobado");
		f.setHidden(true);

		fieldsDS.add(f);

		// Study status code that the grid formats as 0 Pendiente, 1 VoBo, 2 Autorizado or 3
		// Rechazado; each state has its own date field below.
		f = new DataSourceField(Fields.estado_ep_general.toString(), FieldType.INTEGER, "Estado EP General", 100);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fec_est_ep_gen_pen.toString(), FieldType.DATE, "Fecha Pendiente Ep General");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fec_est_ep_gen_vob.toString(), FieldType.DATE, "Fecha VoBo Ep General");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fec_est_ep_gen_aut.toString(), FieldType.DATE, "Fecha Autorizado Ep General");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fec_est_ep_gen_rec.toString(), FieldType.DATE, "Fecha Rechazado Ep General");
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Status of the equal-objects check; the grid prints its label followed by the date from
		// the matching fec_est_obj_igu_* field.
		f = new DataSourceField(Fields.estado_objeto_iguales.toString(), FieldType.INTEGER, "Estado Objetos Iguales",
				100);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fec_est_obj_igu_pen.toString(), FieldType.DATE, "Fecha Pendiente Obj Igu");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fec_est_obj_igu_apr.toString(), FieldType.DATE, "Fecha Aprobado Obj Igu");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_obj_igu_vob.toString(), FieldType.DATE, "Fecha VoBo Obj Igu");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fec_est_obj_igu_rec.toString(), FieldType.DATE, "Fecha Rechazo Obj Igu");
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Keeps the object text of the selected PAA line; the form item limits it to 4000
		// characters.
		f = new DataSourceField(Fields.objeto_lineapaa.toString(), FieldType.TEXT, "objeto_lineapaa");
		fieldsDS.add(f);
		

		// A zero-length array is enough for toArray, which allocates a correctly sized array
		// itself.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Builds the grid columns: frozen identifying columns first, then five hidden status columns
	 * with label formatters, then area, value, people and audit columns. The status columns are
	 * only hidden by default, so a user can show them from the grid's column menu.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// One CellFormat builds the money formatter for the valor column further down.
		CellFormat format = new CellFormat();

		// The internal id stays frozen with the other key columns but starts hidden; the
		// no_estudios_previos column after it shows the visible number.
		ListGridField f = new ListGridField(Fields.id_estudios_previos.toString(), "Id. EP", 50);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		f.setHidden(true);
		fields.add(f);
		
		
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

		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 60);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		
		// Integer.parseInt throws NumberFormatException if the entidad_cliente value is not an
		// integer string, and the grid is then not built.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance()
				.getPropiedadAplicacion("entidad_cliente").getValue());

		// Either branch adds the same five hidden status columns, estado_ep_general,
		// estado_objeto_iguales, estado_general, est_a and est_na, with the same formatters.
		if (aplica_emp == 2) {

			f = new ListGridField(Fields.estado_ep_general.toString(), "Estado EP General", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				// The formatter reads the code from the record through EstudiosPreviosDS field
				// names instead of using the value argument; for example "2" gives Autorizado and
				// any unlisted code gives an empty cell.
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

					if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
							.equalsIgnoreCase("1")) {
						return "VoBo";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
							.equalsIgnoreCase("2")) {
						return "Autorizado";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
							.equalsIgnoreCase("3")) {
						return "Rechazado";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
							.equalsIgnoreCase("0")) {
						return "Pendiente";
					} else {
						return "";
					}
				}
			});
			fields.add(f);

			f = new ListGridField(Fields.estado_objeto_iguales.toString(), "Estado Objetos Iguales", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				// Each code takes its date from its own field: 0 reads fec_est_obj_igu_pen, 1
				// reads _vob, 2 reads _apr and 3 reads _rec. If that date is missing, string
				// concatenation prints "null", giving for example "Pendiente - null".
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

					if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("1")) {
						String fec = "";
						fec = record.getAttributeAsString(EstudiosPreviosDS.Fields.fec_est_obj_igu_vob.toString());
						return "VoBo - " + fec;

					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("2")) {
						String fec = "";
						fec = record.getAttributeAsString(EstudiosPreviosDS.Fields.fec_est_obj_igu_apr.toString());
						return "Aprobado" + " - " + fec;
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("3")) {
						String fec = "";
						fec = record.getAttributeAsString(EstudiosPreviosDS.Fields.fec_est_obj_igu_rec.toString());

						return "Rechazado" + " - " + fec;
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("0")) {
						String fec = "";
						fec = record.getAttributeAsString(EstudiosPreviosDS.Fields.fec_est_obj_igu_pen.toString());
						return "Pendiente" + " - " + fec;
					} else {
						return "";
					}
				}
			});
			fields.add(f);
			f = new ListGridField(Fields.estado_general.toString(), "Estado Certificado", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				// The numbering differs from estado_ep_general: here 3 means Pendiente and 0 means
				// Rechazado, matching the default of 3 that the form gives new records.
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

					if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString())
							.equalsIgnoreCase("1")) {
						return "VoBo";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString())
							.equalsIgnoreCase("2")) {
						return "Aprobado";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString())
							.equalsIgnoreCase("0")) {
						return "Rechazado";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString())
							.equalsIgnoreCase("3")) {
						return "Pendiente";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString())
							.equalsIgnoreCase("4")) {
						return "Autorizado";
					} else {
						return "";
					}
				}

			});
			fields.add(f);

			f = new ListGridField(Fields.est_a.toString(), "Estado Aprobado Comite", 160);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				// getAttributeAsInt returns an Integer, so comparing through
				// Integer.valueOf(3).equals yields false for a missing attribute instead of
				// failing on unboxing. Only code 3 produces text, and a null fecha_a leaves
				// "Aprobado - " with nothing after it.
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					if (Integer.valueOf(3).equals(record.getAttributeAsInt(Fields.est_a.toString()))) {
						String fecha_a = "";
						if (record.getAttributeAsString(Fields.fecha_a.toString()) != null) {
							fecha_a = record.getAttributeAsString(Fields.fecha_a.toString());
						}
						return "Aprobado" + " - " + fecha_a;

					} else {
						return "";
					}
				}

			});
			fields.add(f);

			f = new ListGridField(Fields.est_na.toString(), "Estado No Aprobado Comite", 160);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				// Only code 1 produces a label; a null fecha_na is replaced by "", so the cell
				// reads "No Aprobado - " in that case.
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					if (Integer.valueOf(1).equals(record.getAttributeAsInt(Fields.est_na.toString()))) {
						String fecha_na = "";
						if (record.getAttributeAsString(Fields.fecha_na.toString()) != null) {
							fecha_na = record.getAttributeAsString(Fields.fecha_na.toString());
						}
						return "No Aprobado" + " - " + fecha_na;

					} else {
						return "";
					}
				}

			});
			fields.add(f);

		} else {
			f = new ListGridField(Fields.estado_ep_general.toString(), "Estado EP General", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

					if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
							.equalsIgnoreCase("1")) {
						return "VoBo";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
							.equalsIgnoreCase("2")) {
						return "Autorizado";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
							.equalsIgnoreCase("3")) {
						return "Rechazado";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_ep_general.toString())
							.equalsIgnoreCase("0")) {
						return "Pendiente";
					} else {
						return "";
					}
				}
			});
			fields.add(f);

			f = new ListGridField(Fields.estado_objeto_iguales.toString(), "Estado Objetos Iguales", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

					if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("1")) {
						String fec = "";
						fec = record.getAttributeAsString(EstudiosPreviosDS.Fields.fec_est_obj_igu_vob.toString());
						return "VoBo - " + fec;

					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("2")) {
						String fec = "";
						fec = record.getAttributeAsString(EstudiosPreviosDS.Fields.fec_est_obj_igu_apr.toString());
						return "Aprobado" + " - " + fec;
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("3")) {
						String fec = "";
						fec = record.getAttributeAsString(EstudiosPreviosDS.Fields.fec_est_obj_igu_rec.toString());

						return "Rechazado" + " - " + fec;
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("0")) {
						String fec = "";
						fec = record.getAttributeAsString(EstudiosPreviosDS.Fields.fec_est_obj_igu_pen.toString());
						return "Pendiente" + " - " + fec;
					} else {
						return "";
					}
				}
			});
			fields.add(f);

			f = new ListGridField(Fields.estado_general.toString(), "Estado Certificado", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

					if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString())
							.equalsIgnoreCase("1")) {
						return "VoBo";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString())
							.equalsIgnoreCase("2")) {
						return "Aprobado";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString())
							.equalsIgnoreCase("0")) {
						return "Rechazado";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString())
							.equalsIgnoreCase("3")) {
						return "Pendiente";
					} else if (record.getAttributeAsString(EstudiosPreviosDS.Fields.estado_general.toString())
							.equalsIgnoreCase("4")) {
						return "Autorizado";
					} else {
						return "";
					}
				}

			});
			fields.add(f);

			f = new ListGridField(Fields.est_a.toString(), "Estado Aprobado Comite", 160);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					if (Integer.valueOf(3).equals(record.getAttributeAsInt(Fields.est_a.toString()))) {
						String fecha_a = "";
						if (record.getAttributeAsString(Fields.fecha_a.toString()) != null) {
							fecha_a = record.getAttributeAsString(Fields.fecha_a.toString());
						}
						return "Aprobado" + " - " + fecha_a;

					} else {
						return "";
					}
				}

			});
			fields.add(f);

			f = new ListGridField(Fields.est_na.toString(), "Estado No Aprobado Comite", 160);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					if (Integer.valueOf(1).equals(record.getAttributeAsInt(Fields.est_na.toString()))) {
						String fecha_na = "";
						if (record.getAttributeAsString(Fields.fecha_na.toString()) != null) {
							fecha_na = record.getAttributeAsString(Fields.fecha_na.toString());
						}
						return "No Aprobado" + " - " + fecha_na;

					} else {
						return "";
					}
				}

			});
			fields.add(f);
			
		}

		// These columns come after the hidden status columns, and the first of them, no_proceso,
		// is also frozen.
		f = new ListGridField(Fields.no_proceso.toString(), "Proceso", 70);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_area.toString(), "Área Solicitante", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.valor.toString(), "Valor Total", 100);
		// The value is shown through CellFormat's MONEY and TOKEN_STRONG formats and aligned
		// right, as numbers usually are.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_creacion.toString(), "Fecha Creación", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.razon_soc_resp.toString(), "Responsable", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.razon_soc_abogado.toString(), "Abogado", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.razon_soc_sup.toString(), "Supervisor", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Activo", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.activo.toString(), "Abierto", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.version.toString(), "Versión", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_version.toString(), "Fecha Actualizacion", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.usuario_version.toString(), "Actualizado por", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);

	}

	/**
	 * Creates a new set of form items on every call and stores several of them in instance fields,
	 * so the handlers and setResponsable act on the most recent set. It also starts the
	 * asynchronous fetch of the causal parameter. Items are returned in layout order, with hidden
	 * workflow defaults at the end.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Causales de modalidad que obligan a seleccionar un contratista
		Criteria cri = new Criteria();
		// Filters the general parameters on the name IDS_CAUSAL_OBLIGA_CONTRA and on estado 1.
		cri.addCriteria("parametro", "IDS_CAUSAL_OBLIGA_CONTRA");
		cri.addCriteria("estado", "1");
		// The callback runs later, so the modality handler reads whatever value has arrived by the
		// time the user changes the modality. Only the valor attribute of the first returned row
		// is kept, and an empty response resets the field to "".
		ParametrosGenerales2DS.getInstance().fetchData(cri, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getData().length > 0) {
					Record[] record = response.getData();
					causales_obliga_contratista = record[0].getAttributeAsString("valor");
				} else {
					causales_obliga_contratista = "";
				}
			}
		});

		// Starts hidden; the modalidad change handler shows it when the chosen causal appears in
		// causales_obliga_contratista.
		final CcContratista contratista = new CcContratista();
		contratista.setVisible(false);

		// Assigned to the field rather than a local so setResponsable can set it from outside;
		// addAttributeFilter limits choices to rows with estado_ter 1, and setOnClickClear is a
		// CcMaeTer option.
		responsable = new CcMaeTer();
		responsable.setName(Fields.responsable.toString());
		responsable.setTitle("Responsable");
		responsable.setOnClickClear(true);
		responsable.addAttributeFilter("estado_ter", "1");

		// Whether a supervisor is required is decided later, per modality, from the
		// aplica_supervisor attribute.
		final CcMaeTer supervisor = new CcMaeTer();
		supervisor.setName(Fields.id_supervisor.toString());
		supervisor.setTitle("Supervisor");
		supervisor.addAttributeFilter("estado_ter", "1");

		// Hidden in this form, though still returned so its id_abogado value travels with the
		// record.
		CcAbogado id_abogado = new CcAbogado();
		id_abogado.setName(Fields.id_abogado.toString());
		id_abogado.setTitle("Abogado que acompaña");
		id_abogado.setVisible(false);

		final CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		final CcTipoProceso tippro = new CcTipoProceso();
		// Clicking the process type drops the chosen causal, since a causal belongs to one process
		// type.
		tippro.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				modalidad.clearValue();
			}
		});

		// After a change, the old causal is cleared, the modalidad list is filtered on the new
		// id_tipo_proceso and refetched, so only causals of that type are offered.
		tippro.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				modalidad.clearValue();
				modalidad.addAttributeFilter("id_tipo_proceso", tippro.getValueAsString());
				modalidad.fetchData();
			}
		});

		modalidad.addItemFiltro(tippro);

		// Shown disabled; the third constructor argument is a CcDateItem option.
		CcDateItem fecha_creacion = new CcDateItem(Fields.fecha_creacion.toString(), "Fecha de Creación", false);
		fecha_creacion.setDisabled(true);

		final CcArea area = new CcArea();
		area.setTitle("Area Solicitante");

		// The key filter accepts digits only, so a decimal point cannot be typed, while values
		// written by the lineaspaa handler, such as 1500.0, can contain one; CcTextItem defines
		// the length and money options.
		valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		valor.setLength(20);
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);

		// Hidden, with a default of "0" so new records start at version 0.
		CcTextItem version = new CcTextItem(Fields.version.toString(), "Version");
		version.setWidth(150);
		version.setDefaultValue("0");
		version.setVisible(false);

		final TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(),
				"Identificacion del Objeto o Contratista");
		descripcion.setWidth(250);

		// new Boolean(String) is true only for the text "true", ignoring case, and false for null
		// or any other text. When a record is selected, aplica_contratista "true" sets the
		// description to NA and anything else empties it. The contractor item's visibility then
		// follows the causal list, and its value is always cleared.
		modalidad.addChangedHandler(new ChangedHandler() {
			public void onChanged(final ChangedEvent event) {

				if (modalidad.getSelectedRecord() != null) {

					// The same parsing decides the supervisor's required flag, so a missing
					// aplica_supervisor makes the supervisor optional.
					supervisor.setRequired(new Boolean(modalidad.getSelectedRecord().getAttribute("aplica_supervisor")));

					if (new Boolean(modalidad.getSelectedRecord().getAttribute("aplica_contratista")).equals(true)) {
						descripcion.setValue("NA");
					}

					if (new Boolean(modalidad.getSelectedRecord().getAttribute("aplica_contratista")).equals(false)) {
						descripcion.setValue("");
					}
				}
				if (EstudiosPreviosDS.contieneCausal(causales_obliga_contratista, modalidad.getValueAsString())) {
					contratista.setVisible(true);
					contratista.clearValue();
				} else {
					contratista.setVisible(false);
					contratista.clearValue();
				}
			}
		});

		// Copies the contractor's display text into the description, overwriting the NA or empty
		// value that the modality set.
		contratista.addChangedHandler(new ChangedHandler() {
			public void onChanged(final ChangedEvent event) {
				descripcion.setValue(contratista.getDisplayValue());
			}
		});

		// Named tipobolsa so its value maps to the tipobolsa DataSource field.
		tipo_bolsa = new CcTipoBolsa();
		tipo_bolsa.setName("tipobolsa");
		// The form calls this whenever it evaluates visibility, so the property is read again each
		// time. With entidad_cliente 2 the item shows and is not required, and with any other
		// value it is hidden. It refers to lineaspaa, which is assigned below before the items are
		// returned and before the form can run the condition.
		tipo_bolsa.setShowIfCondition(new FormItemIfFunction() {
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {

				int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance()
						.getPropiedadAplicacion("entidad_cliente").getValue());

				if (aplica_emp == 2) {
					tipo_bolsa.setRequired(false);
					return true;
				} else {
					lineaspaa.setRequired(false);
					return false;
				}

			}
		});

		tipo_bolsa.setColSpan(4);

		// A multi-select pick list of PAA lines from LineasPaaSelectorDS's query DataSource; the
		// value and the displayed text are both codigopaa, and the list shows only the desc
		// column.
		lineaspaa = new SelectItem("codigopaa", "Lineas Paa");
		lineaspaa.setMultiple(true);
		lineaspaa.setMultipleAppearance(MultipleAppearance.PICKLIST);

		ListGridField car = new ListGridField(LineasPaaSelectorDS.Fields.desc.toString());
		lineaspaa.setPickListFields(new ListGridField[] { car });

		lineaspaa.setOptionDataSource(LineasPaaSelectorDS.getInstance().getConsultaDS());
		lineaspaa.setWidth(500);
		lineaspaa.setPickListWidth(550);
		lineaspaa.setValueField(LineasPaaSelectorDS.Fields.codigopaa.toString());
		lineaspaa.setDisplayField(LineasPaaSelectorDS.Fields.codigopaa.toString());
		lineaspaa.setSortField(LineasPaaSelectorDS.Fields.codigopaa.toString());
		// Shown only for entidad_cliente 2; in both cases it is left not required.
		lineaspaa.setShowIfCondition(new FormItemIfFunction() {
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {

				int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance()
						.getPropiedadAplicacion("entidad_cliente").getValue());

				if (aplica_emp == 2) {
					lineaspaa.setRequired(false);
					return true;
				}

				else {

					lineaspaa.setRequired(false);
					return false;
				}

			}
		});

		// Leaving the item with no line chosen runs the same reset as an empty change, so the
		// items filled from a line do not keep stale values.
		lineaspaa.addBlurHandler(new BlurHandler() {
			@Override
			public void onBlur(BlurEvent event) {
				if (lineaspaa.getSelectedRecords().length == 0) {
					lineaspaa.clearValue();
					tippro.clearValue();
					modalidad.clearValue();

					valor.clearValue();
					area.clearValue();
					objeto_lineapaa.clearValue();

					tippro.setDisabled(false);
					modalidad.setDisabled(false);
					area.setDisabled(false);
					valor.setDisabled(false);

				}
			}
		});

		// With lines chosen, process type, area and object come from getSelectedRecord, while the
		// value adds up the valorvigencia of every chosen line. With no line chosen, the dependent
		// items are cleared and re-enabled.
		lineaspaa.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				if (lineaspaa.getSelectedRecords().length != 0) {

					String val2 = lineaspaa.getAttributeAsString(LineasPaaSelectorDS.Fields.codigopaa.toString());

					String id_dependencia = lineaspaa.getSelectedRecord()
							.getAttribute(LineasPaaSelectorDS.Fields.idsisgestiondependencia.toString());

					String idmoda = lineaspaa.getSelectedRecord()
							.getAttribute(LineasPaaSelectorDS.Fields.idsisgestionmodalidadcontratacion.toString());

					String val = null;
					double valor_lineas = 0;
					for (Record linea : lineaspaa.getSelectedRecords()) {
						String valor_linea = linea.getAttribute(LineasPaaSelectorDS.Fields.valorvigencia.toString());
						if (valor_linea != null) {
							valor_lineas += Double.parseDouble(valor_linea);
							val = String.valueOf(valor_lineas);
						}
					}

					String tipo_proce = lineaspaa.getSelectedRecord()
							.getAttribute(LineasPaaSelectorDS.Fields.id_tipo_proceso.toString());

					String id_area = lineaspaa.getSelectedRecord()
							.getAttribute(LineasPaaSelectorDS.Fields.id_area.toString());

					String objeto = lineaspaa.getSelectedRecord()
							.getAttribute(LineasPaaSelectorDS.Fields.objeto.toString());

					// The process type and area are written and locked only when the line carries
					// them; otherwise they stay editable with their current values.
					if (tipo_proce != null) {
						tippro.setValue(tipo_proce);
						tippro.setDisabled(true);
					}

					if (id_area != null) {
						area.setValue(id_area);
						area.setDisabled(true);
					}

					// Cleared because the process type may have just changed, and a causal from
					// another type would not match it.
					modalidad.clearValue();

					// The valorvigencia of every selected line is summed, and the sum becomes both
					// the shown value and the validator's maximum. For example, lines 1000 and 500
					// give "1500.0" and a maximum of 1500. The new validator array replaces any
					// earlier validators on valor.
					if (val != null) {

						// El valor maximo acumula el valor de todas las lineas seleccionadas
						FloatRangeValidator dsFloat = new FloatRangeValidator();

						// Double.parseDouble reads back the string built from the sum, so the
						// maximum equals the summed double.
						dsFloat.setAttribute("max", Double.parseDouble(val));
						valor.setValidators(new Validator[] { dsFloat });
						valor.setValue(val);
					}

					// Cleared first so a line without objeto does not keep the object of an
					// earlier line.
					objeto_lineapaa.clearValue();
					if (objeto != null) {
						objeto_lineapaa.setValue(objeto);

					}

				}

				else {
					lineaspaa.clearValue();
					tippro.clearValue();
					modalidad.clearValue();

					valor.clearValue();
					area.clearValue();
					objeto_lineapaa.clearValue();

					tippro.setDisabled(false);
					modalidad.setDisabled(false);
					area.setDisabled(false);
					valor.setDisabled(false);

				}
			}
		});

		// Renamed to codigopaa so the selection is saved in the codigopaa DataSource field; the
		// name "codigopaa" given in the constructor is the same.
		lineaspaa.setColSpan(4);
		lineaspaa.setName(Fields.codigopaa.toString());
		// Every click restarts the selection, clearing the chosen lines and unlocking the items
		// that a previous choice filled.
		lineaspaa.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				lineaspaa.clearValue();
				tippro.clearValue();
				modalidad.clearValue();

				valor.clearValue();
				area.clearValue();
				objeto_lineapaa.clearValue();

				tippro.setDisabled(false);
				modalidad.setDisabled(false);
				area.setDisabled(false);
				valor.setDisabled(false);

			}
		});

		// Clicking the bag type empties it and removes the pick-list criteria, so the fetch brings
		// all lines again, and then the same reset of the dependent items runs.
		tipo_bolsa.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				tipo_bolsa.clearValue();

				Criteria cri = new Criteria();

				lineaspaa.setPickListCriteria(cri);

				lineaspaa.fetchData();
				lineaspaa.redraw();
				lineaspaa.clearValue();

				tippro.clearValue();
				modalidad.clearValue();

				valor.clearValue();
				area.clearValue();
				objeto_lineapaa.clearValue();

				tippro.setDisabled(false);
				modalidad.setDisabled(false);
				area.setDisabled(false);
				valor.setDisabled(false);

			}
		});

		// A chosen bag limits the pick list to lines whose tipo_bolsa matches it, and an empty bag
		// removes the limit. The selection is cleared right away and again when each fetch
		// returns, so lines picked while the fetch is running are also dropped.
		tipo_bolsa.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {

				if (tipo_bolsa.getValue() != null) {

					Criteria cri = new Criteria();
					cri.addCriteria("tipo_bolsa", tipo_bolsa.getValueAsString());

					lineaspaa.setPickListCriteria(cri);
					lineaspaa.fetchData(new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {

							lineaspaa.clearValue();
							lineaspaa.redraw();

						}
					});

				} else {
					Criteria cri = new Criteria();

					lineaspaa.setPickListCriteria(cri);
					lineaspaa.fetchData(new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {

							lineaspaa.clearValue();
							lineaspaa.redraw();

						}
					});
				}
				lineaspaa.clearValue();
			}
		});

		// Redrawing on change makes the form evaluate the showIf conditions again.
		lineaspaa.setRedrawOnChange(true);

		// Hidden workflow items whose defaults give a new record its initial statuses.
		// estado_general starts at 3, which the grid shows as Pendiente, and the EP and
		// equal-objects statuses start at 0, also shown as Pendiente.
		CcTextItem estado_general = new CcTextItem(Fields.estado_general.toString(), "Estado General");
		estado_general.setKeyPressFilter("[0-9]");
		estado_general.setOnClickClear(true);
		estado_general.setDefaultValue(3);
		estado_general.setVisible(false);

		// A variable typed as String selects the String overload of setDefaultValue, so the date
		// items below default to null.
		String nullValue = null;

		CcTextItem fecha_aprobado = new CcTextItem(Fields.fecha_aprobado.toString(), "Fecha Aprobado");
		fecha_aprobado.setOnClickClear(true);
		fecha_aprobado.setDefaultValue(nullValue);
		fecha_aprobado.setVisible(false);

		CcTextItem estado_ep_general = new CcTextItem(Fields.estado_ep_general.toString(), "Estado EP General");
		estado_ep_general.setKeyPressFilter("[0-9]");
		estado_ep_general.setOnClickClear(true);
		estado_ep_general.setDefaultValue(0);
		estado_ep_general.setVisible(false);

		CcTextItem fec_est_ep_gen_pen = new CcTextItem(Fields.fec_est_ep_gen_pen.toString(),
				"Fecha Estado EP Pendiente");
		fec_est_ep_gen_pen.setOnClickClear(true);
		fec_est_ep_gen_pen.setDefaultValue(nullValue);
		fec_est_ep_gen_pen.setVisible(false);

		CcTextItem fec_est_ep_gen_aut = new CcTextItem(Fields.fec_est_ep_gen_aut.toString(),
				"Fecha Estado EP Autorizado");
		fec_est_ep_gen_aut.setOnClickClear(true);
		fec_est_ep_gen_aut.setDefaultValue(nullValue);
		fec_est_ep_gen_aut.setVisible(false);

		CcTextItem fec_est_ep_gen_rec = new CcTextItem(Fields.fec_est_ep_gen_rec.toString(),
				"Fecha Estado EP Rechazado");
		fec_est_ep_gen_rec.setOnClickClear(true);
		fec_est_ep_gen_rec.setDefaultValue(nullValue);
		fec_est_ep_gen_rec.setVisible(false);

		CcTextItem fec_est_ep_gen_vob = new CcTextItem(Fields.fec_est_ep_gen_vob.toString(),
				"Fecha Estado EP Autorizado");
		fec_est_ep_gen_vob.setOnClickClear(true);
		fec_est_ep_gen_vob.setDefaultValue(nullValue);
		fec_est_ep_gen_vob.setVisible(false);

		CcTextItem id_estado_objeto_iguales = new CcTextItem(Fields.estado_objeto_iguales.toString(),
				"Estado Objetos Iguales");
		id_estado_objeto_iguales.setKeyPressFilter("[0-9]");
		id_estado_objeto_iguales.setOnClickClear(true);
		id_estado_objeto_iguales.setDefaultValue(0);
		id_estado_objeto_iguales.setVisible(false);

		CcTextItem fec_est_obj_igu_apr = new CcTextItem(Fields.fec_est_obj_igu_apr.toString(),
				"Fecha Estado OI Aprobado");
		fec_est_obj_igu_apr.setOnClickClear(true);
		fec_est_obj_igu_apr.setDefaultValue(nullValue);
		fec_est_obj_igu_apr.setVisible(false);

		CcTextItem fec_est_obj_igu_pen = new CcTextItem(Fields.fec_est_obj_igu_pen.toString(),
				"Fecha Estado OI Pendiente");
		fec_est_obj_igu_pen.setOnClickClear(true);
		fec_est_obj_igu_pen.setDefaultValue(nullValue);
		fec_est_obj_igu_pen.setVisible(false);

		CcTextItem fec_est_obj_igu_vob = new CcTextItem(Fields.fec_est_obj_igu_vob.toString(),
				"Fecha Estado OI VoBo");
		fec_est_obj_igu_vob.setOnClickClear(true);
		fec_est_obj_igu_vob.setDefaultValue(nullValue);
		fec_est_obj_igu_vob.setVisible(false);

		CcTextItem fec_est_obj_igu_rec = new CcTextItem(Fields.fec_est_obj_igu_rec.toString(),
				"Fecha Estado OI Rechazado ");
		fec_est_obj_igu_rec.setOnClickClear(true);
		fec_est_obj_igu_rec.setDefaultValue(nullValue);
		fec_est_obj_igu_rec.setVisible(false);

		// Length 4000 so the whole object text of a line fits; it stays hidden and is filled only
		// by the lineaspaa change handler.
		objeto_lineapaa = new CcTextItem(Fields.objeto_lineapaa.toString(), "objeto_lineapaa");
		objeto_lineapaa.setLength(4000);
		objeto_lineapaa.setOnClickClear(true);
		objeto_lineapaa.setDefaultValue(nullValue);
		objeto_lineapaa.setVisible(false);

		// Parsed as in the grid, so a non-integer entidad_cliente fails here too; with the value 2
		// only the description title changes.
		int emp = Integer
				.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());

		if (emp == 2) {
			descripcion.setTitle("Identificación del Contratista");
		}

		// The order of this array is the order of the form layout. The visible selectors come
		// first and the hidden workflow items last.
		FormItem[] array = { tipo_bolsa,lineaspaa, version, tippro, modalidad, area, valor, responsable, supervisor, id_abogado,
				fecha_creacion, descripcion, contratista, estado_general, fecha_aprobado, estado_ep_general,
				fec_est_ep_gen_pen, fec_est_ep_gen_aut, fec_est_ep_gen_rec,fec_est_ep_gen_vob,id_estado_objeto_iguales,
				fec_est_obj_igu_apr, fec_est_obj_igu_pen, fec_est_obj_igu_vob, fec_est_obj_igu_rec,
				objeto_lineapaa };

		return array;

	}

	/**
	 * Sets the responsable selector built by the last defineReplaceFieldItem call; before any call
	 * the field is null and this throws NullPointerException.
	 */
	public void setResponsable(String  valor) {
		responsable.setValue(valor);
	}

}

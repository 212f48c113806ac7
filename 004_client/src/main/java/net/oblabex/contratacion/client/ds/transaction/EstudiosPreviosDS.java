/*
 * Defines the client-side SmartGWT data source for "estudios previos" records. It declares the
 * server fields, the list-grid columns (with formatters that turn numeric status codes into
 * labels) and a set of replacement form items whose handlers tie together PAA lines, bag type,
 * process type, modality, area, value and contractor. The form items are created in
 * defineReplaceFieldItem and kept in instance fields. Both the handlers and setResponsable reach
 * them later, so that method must run before either is used. One asynchronous parameter fetch
 * fills causales_obliga_contratista, which the modality handler reads.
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

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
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
 * Holds the form items that the event handlers must reach after defineReplaceFieldItem returns,
 * plus the text of causal ids fetched from the general parameters.
 */
public class EstudiosPreviosDS extends BaseDataSource {

	/**
	 * Shared instance that getInstance creates lazily; it stays the same object unless this public
	 * field is reassigned elsewhere.
	 */
	public static EstudiosPreviosDS instance;
	/**
	 * These items stay null until defineReplaceFieldItem assigns them; every handler and
	 * setResponsable depends on that call having happened.
	 */
	SelectItem id_anhos;
	CcDateItem fecha_creacion;
	CcMaeTer supervisor;
	CcTextItem cargosupervisor;
	CcMaeTer responsable;
	CcTipoBolsa tipo_bolsa;
	SelectItem lineaspaa;
	CcTextItem objeto_lineapaa;
	CcTextItem valor;
	/**
	 * Starts empty and is overwritten only by the parameter-fetch callback, so it holds the
	 * configured causal ids only once that response has arrived; contieneCausal treats any run of
	 * non-digits in it as a separator.
	 */
	String causales_obliga_contratista = "";
	

//******************************************************************************************************************
	public static EstudiosPreviosDS getInstance() {
		// Created on the first call with the CRUD type and the two fixed names; later calls return
		// the stored object.
		if (instance == null) {
			instance = new EstudiosPreviosDS(BaseDataSource.TypeDS.CRUD,
					"co_estudios_previos", "inf_estudios_previos");
		}
		return instance;
	}
//******************************************************************************************************************
	public enum Fields {
		/**
		 * Each constant's name is used, through toString(), as the attribute key in records, data
		 * source fields, grid columns and form items; only some of them are declared as data
		 * source fields, while the others are read straight from returned records.
		 */
		id_area, valor, id_estudios_previos, no_estudios_previos, no_proceso, responsable, id_abogado, fecha_creacion, id_tipo_proceso, id_modalidad_sel, estado, activo, fecha_anu, motivo_anu, num_doc_abogado, razon_soc_abogado, num_doc_resp, razon_soc_resp, descripcion_modal, prefijo_modal, id_cen_op, id_anhos, version, fecha_version, usuario_version, descripcion_area, id_supervisor, cargo_supervisor, 
		fecha_cierre, num_doc_sup, razon_soc_sup, modalidad, descripcion, id_soporte, codigopaa, estado_general, fecha_aprobado, fecha_a, est_a, fecha_na, est_na,
		estado_objeto_iguales, fec_est_obj_igu_pen, fec_est_obj_igu_vob, fec_est_obj_igu_apr,fec_est_obj_igu_rec,
		estado_ep_general, fec_est_ep_gen_pen,fec_est_ep_gen_vob,fec_est_ep_gen_aut,fec_est_ep_gen_rec,autorizado_extra, fec_est_ep_gen_autextra,
		objeto_lineapaa, id_contratista, tipobolsa, tag_sel, usuario_est_obj_igu_pen, usuario_est_obj_igu_vob,
		usuario_est_obj_igu_apr,usuario_est_obj_igu_rec,aplica_revisiones,revisores,revisores_vobo,revisores_aprobado,
		fuente_financiamiento_proy;//Fuente Financiacion Proyecto(str)
	}
//******************************************************************************************************************
	public EstudiosPreviosDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		// Forwards the type and both names unchanged to BaseDataSource.
		super(typeDS, mod_name, jasper_name);
	}
//******************************************************************************************************************
	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Fields are added in a fixed order and turned into an array at the end; f is reused, so
		// each block must finish configuring f before the next new DataSourceField replaces it.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(
				Fields.id_estudios_previos.toString(), FieldType.INTEGER,
				"Id Estudios Previos");
		// The id is the primary key the CRUD operations use to identify a record, and it is kept
		// out of view.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// The fourth constructor argument gives the field length, here 100 characters.
		f = new DataSourceField(Fields.tipobolsa.toString(), FieldType.TEXT,
				"Tipo Bolsa", 100);
		
		fieldsDS.add(f);
		f = new DataSourceField(Fields.codigopaa.toString(), FieldType.TEXT,
				"Codigo Paa", 100);
		
		fieldsDS.add(f);
		// estado_general is a hidden integer; the form gives it a default of 3, which the grid
		// formatter shows as "Pendiente".
		f = new DataSourceField(Fields.estado_general.toString(),
				FieldType.INTEGER, "Estado General", 100);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.no_proceso.toString(),
				FieldType.INTEGER, "No Proceso");
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER,
				"Vigencia");
		
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_cen_op.toString(),
				FieldType.INTEGER, "Centro de Operacion");
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.version.toString(), FieldType.INTEGER,
				"Version");
		
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_proceso.toString(),
				FieldType.INTEGER, "Modalidad de Selección");
		// Modality, causal, area, value, creation date, responsable, supervisor, supervisor
		// position, description and contractor are marked required at data-source level; the
		// form's own handlers can change the supervisor items' required flag later.
		f.setRequired(true);
		
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_modalidad_sel.toString(),
				FieldType.INTEGER, "Causal de Modalidad");
		f.setRequired(true);
		
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_area.toString(), FieldType.INTEGER,
				"Área Solicitante");
		f.setRequired(true);
	
		fieldsDS.add(f);
		f = new DataSourceField(Fields.valor.toString(), FieldType.FLOAT,
				"Valor Total");
		f.setRequired(true);
	
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_creacion.toString(),
				FieldType.DATE, "Fecha Creacion");
		f.setRequired(true);
		
		fieldsDS.add(f);
		f = new DataSourceField(Fields.responsable.toString(),
				FieldType.INTEGER, "Responsable");
		f.setRequired(true);
		
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_abogado.toString(),
				FieldType.INTEGER, "Abogado");
		
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_supervisor.toString(),
				FieldType.INTEGER, "Supervisor");
		f.setRequired(true);
		
		fieldsDS.add(f);
		f = new DataSourceField(Fields.cargo_supervisor.toString(),
				FieldType.TEXT, "Cargo Supervisor", 200);
		f.setRequired(true);
		
		fieldsDS.add(f);
		// The field named estado is titled "Activo" and the field named activo is titled
		// "Abierto"; both are hidden booleans here but appear as grid columns.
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

		f = new DataSourceField(Fields.motivo_anu.toString(), FieldType.TEXT,
				"Motivo Anulación", 500);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Identificacion del Objeto o Contratista", 500);
		f.setRequired(true);
		
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_contratista.toString(),
				FieldType.INTEGER, "contratista");
		f.setRequired(true);
		
		fieldsDS.add(f);
		
		
		// The approval date, both workflow status codes and their per-state dates are hidden; they
		// are filled by the hidden form items and read back by the grid formatters.
		f = new DataSourceField(Fields.fecha_aprobado.toString(),
				FieldType.DATE, "Fecha Aprobado");
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.estado_ep_general.toString(),
				FieldType.INTEGER, "Estado EP General", 100);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_ep_gen_pen.toString(),
				FieldType.DATE, "Fecha Pendiente Ep General");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_ep_gen_vob.toString(),
				FieldType.DATE, "Fecha VoBo Ep General");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_ep_gen_aut.toString(),
				FieldType.DATE, "Fecha Autorizado Ep General");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_ep_gen_rec.toString(),
				FieldType.DATE, "Fecha Rechazado Ep General");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado_objeto_iguales.toString(),
				FieldType.INTEGER, "Estado Objetos Iguales", 100);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_obj_igu_pen.toString(),
				FieldType.DATE, "Fecha Pendiente Obj Igu");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_obj_igu_apr.toString(),
				FieldType.DATE, "Fecha Aprobado Obj Igu");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_obj_igu_vob.toString(),
				FieldType.DATE, "Fecha VoBo Obj Igu");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fec_est_obj_igu_rec.toString(),
				FieldType.DATE, "Fecha Rechazo Obj Igu");
		f.setHidden(true);
		fieldsDS.add(f);
		

		
		// Holds the object text copied from the chosen PAA line; the form item for it allows up to
		// 4000 characters.
		f = new DataSourceField(Fields.objeto_lineapaa.toString(),
				FieldType.TEXT, "objeto_lineapaa");		
		fieldsDS.add(f);

		// Passing a zero-length array makes toArray allocate an array of the right size.
		return fieldsDS.toArray(new DataSourceField[0]);
	}
//******************************************************************************************************************
	@Override
	public ListGridField[] defineListGridFields() {
		// One CellFormat instance is shared and used only for the money column below.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f = new ListGridField(
				Fields.id_estudios_previos.toString(), "Id. EP", 50);
		// Frozen columns stay pinned on the left while the rest of the grid scrolls horizontally.
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		f.setHidden(true);
		fields.add(f);
		f = new ListGridField(Fields.no_estudios_previos.toString(),
				"No. EP", 110);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.modalidad.toString(), "Modalidad", 130);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.descripcion_modal.toString(),
				"Causal Modalidad", 300);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(),
				"Identificacion del Objeto o Contratista", 300);
		f.setFrozen(true);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 60);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// Reads the entidad_cliente application property as an integer; a non-numeric value makes
		// parseInt throw, which aborts building the columns.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance()
				.getPropiedadAplicacion("entidad_cliente").getValue());

		// Both branches add the same five hidden status columns with the same formatters, so the
		// resulting column list is the same whichever value the property holds.
		if (aplica_emp == 2) {

			f = new ListGridField(Fields.estado_ep_general.toString(),
					"Estado EP General", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {

				@Override
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {

					// Compares the status as a string, so the record must carry estado_ep_general;
					// codes 0, 1, 2 and 3 map to Pendiente, VoBo, Autorizado and Rechazado, and
					// any other code shows an empty cell.
					if (record.getAttributeAsString(
							Fields.estado_ep_general.toString())
							.equalsIgnoreCase("1")) {
						return "VoBo";

					} else if (record.getAttributeAsString(
							Fields.estado_ep_general.toString())
							.equalsIgnoreCase("2")) {
						return "Autorizado";
					} else if (record.getAttributeAsString(
							Fields.estado_ep_general.toString())
							.equalsIgnoreCase("3")) {
						return "Rechazado";
					} else if (record.getAttributeAsString(
							Fields.estado_ep_general.toString())
							.equalsIgnoreCase("0")) {
						return "Pendiente";
					} else {
						return "";
					}
				}
			});
			fields.add(f);

			f = new ListGridField(Fields.estado_objeto_iguales.toString(),
					"Estado Objetos Iguales", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {

				@Override
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {

					// Each known state appends the date stored for that state; for example code 2
					// with fec_est_obj_igu_apr set to d shows "Aprobado - d".
					if (record.getAttributeAsString(
							Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("1")) {
						String fec = "";
						fec = record.getAttributeAsString(Fields.fec_est_obj_igu_vob
								.toString());
						return "VoBo - " + fec;

					} else if (record.getAttributeAsString(
							Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("2")) {
						String fec="";
						fec= record.getAttributeAsString(Fields.fec_est_obj_igu_apr.toString());
						return "Aprobado - "+fec;
					} else if (record.getAttributeAsString(
							Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("3")) {
						String fec= "";
						fec= record.getAttributeAsString(Fields.fec_est_obj_igu_rec.toString());
						return "Rechazado - "+fec;
					} else if (record.getAttributeAsString(
							Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("0")) {
						String fec="";
						fec=record.getAttributeAsString(Fields.fec_est_obj_igu_pen.toString());
						return "Pendiente - " + fec;
					} else {
						return "";
					}
				}
			});
			fields.add(f);

			f = new ListGridField(Fields.estado_general.toString(),
					"Estado Certificado", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {

				@Override
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {

					// This status uses a different mapping from the EP status: 0 is Rechazado, 1
					// VoBo, 2 Aprobado, 3 Pendiente and 4 Autorizado.
					if (record.getAttributeAsString(
							Fields.estado_general.toString()).equalsIgnoreCase(
							"1")) {
						return "VoBo";

					} else if (record.getAttributeAsString(
							Fields.estado_general.toString()).equalsIgnoreCase(
							"2")) {
						return "Aprobado";
					} else if (record.getAttributeAsString(
							Fields.estado_general.toString()).equalsIgnoreCase(
							"0")) {
						return "Rechazado";
					} else if (record.getAttributeAsString(
							Fields.estado_general.toString()).equalsIgnoreCase(
							"3")) {
						return "Pendiente";
					}else if (record.getAttributeAsString(
							Fields.estado_general.toString()).equalsIgnoreCase(
							"4")) {
						return "Autorizado";
					}
					
					else {
						return "";
					}
				}
			});
			fields.add(f);

			f = new ListGridField(Fields.est_a.toString(),
					"Estado Aprobado Comite", 160);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {

					// Calling equals on Integer.valueOf(3) keeps the check from failing when est_a
					// is absent; only code 3 shows text, and a missing fecha_a becomes an empty
					// suffix, giving "Aprobado - ".
					if (Integer.valueOf(3).equals(record.getAttributeAsInt(Fields.est_a.toString()))) {
						String fecha_a = "";
						if (record.getAttributeAsString(Fields.fecha_a
								.toString()) != null) {
							fecha_a = record.getAttributeAsString(Fields.fecha_a
									.toString());
						}
						return "Aprobado - " + fecha_a;

					} else {
						return "";
					}
				}
			});
			fields.add(f);

			f = new ListGridField(Fields.est_na.toString(),
					"Estado No Aprobado Comite", 160);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {

					// Only est_na equal to 1 produces text, with fecha_na appended when present.
					if (Integer.valueOf(1).equals(record.getAttributeAsInt(Fields.est_na.toString()))) {
						String fecha_na = "";
						if (record.getAttributeAsString(Fields.fecha_na
								.toString()) != null) {
							fecha_na = record
									.getAttributeAsString(Fields.fecha_na
											.toString());
						}
						return "No Aprobado - " + fecha_na;
					} else {
						return "";
					}
				}
			});
			fields.add(f);

		} else {

			// Same EP status mapping as the other branch.
			f = new ListGridField(Fields.estado_ep_general.toString(),
					"Estado EP General", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {

				@Override
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {

					if (record.getAttributeAsString(
							Fields.estado_ep_general.toString())
							.equalsIgnoreCase("1")) {
						return "VoBo";

					} else if (record.getAttributeAsString(
							Fields.estado_ep_general.toString())
							.equalsIgnoreCase("2")) {
						return "Autorizado";
					} else if (record.getAttributeAsString(
							Fields.estado_ep_general.toString())
							.equalsIgnoreCase("3")) {
						return "Rechazado";
					} else if (record.getAttributeAsString(
							Fields.estado_ep_general.toString())
							.equalsIgnoreCase("0")) {
						return "Pendiente";
					} else {
						return "";
					}
				}
			});
			fields.add(f);

			// Same objects-equal mapping as the other branch: 0, 1, 2 and 3 each show their label
			// followed by that state's date.
			f = new ListGridField(Fields.estado_objeto_iguales.toString(),
					"Estado Objetos Iguales", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {

				@Override
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {

					if (record.getAttributeAsString(
							Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("1")) {
						String fec = "";
						fec = record.getAttributeAsString(Fields.fec_est_obj_igu_vob
								.toString());
						return "VoBo - " + fec;

					} else if (record.getAttributeAsString(
							Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("2")) {
						String fec="";
						fec= record.getAttributeAsString(Fields.fec_est_obj_igu_apr.toString());
						return "Aprobado - "+fec;
					} else if (record.getAttributeAsString(
							Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("3")) {
						String fec= "";
						fec= record.getAttributeAsString(Fields.fec_est_obj_igu_rec.toString());
						return "Rechazado - "+fec;
					} else if (record.getAttributeAsString(
							Fields.estado_objeto_iguales.toString())
							.equalsIgnoreCase("0")) {
						String fec="";
						fec=record.getAttributeAsString(Fields.fec_est_obj_igu_pen.toString());
						return "Pendiente - " + fec;
					} else {
						return "";
					}
				}
			});
			fields.add(f);

			// Same certificate mapping as the other branch, where 0 means Rechazado and 3 means
			// Pendiente.
			f = new ListGridField(Fields.estado_general.toString(),
					"Estado Certificado", 100);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {

				@Override
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {

					if (record.getAttributeAsString(
							Fields.estado_general.toString()).equalsIgnoreCase(
							"1")) {
						return "VoBo";

					} else if (record.getAttributeAsString(
							Fields.estado_general.toString()).equalsIgnoreCase(
							"2")) {
						return "Aprobado";
					} else if (record.getAttributeAsString(
							Fields.estado_general.toString()).equalsIgnoreCase(
							"0")) {
						return "Rechazado";
					} else if (record.getAttributeAsString(
							Fields.estado_general.toString()).equalsIgnoreCase(
							"3")) {
						return "Pendiente";
					}else if (record.getAttributeAsString(
							Fields.estado_general.toString()).equalsIgnoreCase(
							"4")) {
						return "Autorizado";
					}
					else {
						return "";
					}
				}
			});
			fields.add(f);

			f = new ListGridField(Fields.est_a.toString(),
					"Estado Aprobado Comite", 160);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {

					if (Integer.valueOf(3).equals(record.getAttributeAsInt(Fields.est_a.toString()))) {
						String fecha_a = "";
						if (record.getAttributeAsString(Fields.fecha_a
								.toString()) != null) {
							fecha_a = record.getAttributeAsString(Fields.fecha_a
									.toString());
						}
						return "Aprobado - " + fecha_a;

					} else {
						return "";
					}
				}
			});
			fields.add(f);

			f = new ListGridField(Fields.est_na.toString(),
					"Estado No Aprobado Comite", 160);
			f.setAlign(Alignment.CENTER);
			f.setHidden(true);
			f.setCellFormatter(new CellFormatter() {
				public String format(Object value, ListGridRecord record,
						int rowNum, int colNum) {

					if (Integer.valueOf(1).equals(record.getAttributeAsInt(Fields.est_na.toString()))) {
						String fecha_na = "";
						if (record.getAttributeAsString(Fields.fecha_na
								.toString()) != null) {
							fecha_na = record
									.getAttributeAsString(Fields.fecha_na
											.toString());
						}
						return "No Aprobado - " + fecha_na;
					} else {
						return "";
					}
				}
			});
			fields.add(f);

		}

		// The columns from here on are added for every client type.
		f = new ListGridField(Fields.no_proceso.toString(), "Proceso", 70);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.descripcion_area.toString(),
				"Área Solicitante", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.valor.toString(), "Valor Total", 100);
		// The value column uses the formatter that CellFormat builds from the MONEY and
		// TOKEN_STRONG formats, in that order.
		f.setCellFormatter(format
				.buildCellFormatter(new CellFormat.Format[] {
						CellFormat.Format.MONEY,
						CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.fecha_creacion.toString(),
				"Fecha Creación", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.razon_soc_resp.toString(), "Responsable",
				300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.razon_soc_abogado.toString(), "Abogado",
				300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		f = new ListGridField(Fields.razon_soc_sup.toString(), "Supervisor",
				300);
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
		f = new ListGridField(Fields.fecha_version.toString(),
				"Fecha Actualizacion", 150);
		f.setAlign(Alignment.CENTER);
		f.setCellFormatter(new CellFormatter() {
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				// The version is unboxed for the == test, so each record must carry it; version 0
				// shows the creation date as yyyy-MM-dd, and any other version shows fecha_version
				// as returned.
				if (record.getAttributeAsInt(Fields.version.toString()) == 0) {
					String fecha_cre = DateToolSH
							.formatDate(
									record.getAttributeAsDate(Fields.fecha_creacion
											.toString()), "yyyy-MM-dd");
					return fecha_cre;
				} else {
					return record
							.getAttributeAsString(Fields.fecha_version.toString());
				}
			}
		});
		fields.add(f);
		f = new ListGridField(Fields.usuario_version.toString(),
				"Actualizado por", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		// Shows the project funding source text that the server returns; there is no matching data
		// source field.
		f = new ListGridField(Fields.fuente_financiamiento_proy.toString(), "Fuente Finan.", 100);
		f.setAlign(Alignment.CENTER);
		
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

//******************************************************************************************************************
	// funciones específicas de este form para construir selectItem, etc... en
	// lugar del DataSource normal y corriente

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// Obtener si hay causales que obliguen a la cracion de un contratista
		// id_contratista

		Criteria cri = new Criteria();
		// 1 ... El parametro no debe estar eliminado
		// 2 ... Debe ser el parametro de causales cuando hayan sido configuradas
		cri.addCriteria("parametro", "IDS_CAUSAL_OBLIGA_CONTRA");
		// Restricts the lookup to active parameters (estado 1) named IDS_CAUSAL_OBLIGA_CONTRA.
		cri.addCriteria("estado", "1");
		// The fetch is asynchronous, so the method carries on building items before the callback
		// runs.
		ParametrosGenerales2DS.getInstance().fetchData(cri, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				// Only the first returned record's valor is kept; an empty result resets the text
				// to empty, so no modality forces the contractor item.
				if (response.getData().length > 0) {
					Record[] record = response.getData();
					// valor para validacion de causales que obligan a la creacion de un contratista
					causales_obliga_contratista = record[0]
							.getAttributeAsString("valor");
					
				} else {
					causales_obliga_contratista = "";
				}
			}
		});

		// Starts hidden; the modality handler shows it only for causals listed in the fetched
		// parameter.
		final CcContratista contratista = new CcContratista();
		contratista.setVisible(false);
		// Stored in a field so that setResponsable can set it from outside; the attribute filter
		// limits choices to third parties whose estado_ter is 1.
		responsable = new CcMaeTer();
		responsable.setName(Fields.responsable.toString());
		responsable.setTitle("Responsable");
		responsable.setOnClickClear(true);
		responsable.addAttributeFilter("estado_ter", "1");
		supervisor = new CcMaeTer();
		supervisor.setName(Fields.id_supervisor.toString());
		supervisor.setTitle("Supervisor");
		supervisor.addAttributeFilter("estado_ter", "1");
		// The name literal matches Fields.cargo_supervisor, so the value is saved to that data
		// source field.
		cargosupervisor = new CcTextItem("cargo_supervisor", "Cargo Supervisor");
		// Choosing a supervisor looks up their position: when a record is found, its denomination
		// fills the item and locks it; otherwise the item is unlocked for manual entry and its old
		// text stays.
		supervisor.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				if (supervisor.getSelectedRecord() != null) {

					Criteria cri = new Criteria();

					// Filters positions by the selected supervisor's id_mae_ter value.
					cri.addCriteria("id_mae_ter", supervisor.getValueAsString());

					CargoFuncionarioDS.getInstance().fetchData(cri,
							new DSCallback() {

								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {

									Record[] datos = response.getData();

									if (datos.length > 0) {

										// Only the first matching position is used.
										cargosupervisor.setValue(datos[0].getAttributeAsString("denominacion_comp"));
										cargosupervisor.setDisabled(true);

									} else {
										
										cargosupervisor.setDisabled(false);

									}

								}

							});
				}

				else {
					// Clearing the supervisor clears the position text but leaves the item's
					// disabled state as the last lookup set it.
					cargosupervisor.clearValue();
				}

			}

		});

		// Added to the form hidden, so it takes part in the record without being shown.
		CcAbogado id_abogado = new CcAbogado();
		id_abogado.setName(Fields.id_abogado.toString());
		id_abogado.setTitle("Abogado que acompaña");
		id_abogado.setVisible(false);

		// The year options come from the vigencia that ServicesPropertiesHandler provides.
		id_anhos = BuilSelectItem.buildVigencia("id_anhos", "Vigencia",
				ServicesPropertiesHandler.getInstance().getVigencia(), false, 1);

		id_anhos.setVisible(true);
		id_anhos.setRequired(true);
		id_anhos.setColSpan(4);

		// Both are final so the anonymous handlers below can refer to them.
		final CcModalidadSeleccion modalidad = new CcModalidadSeleccion();
		final CcTipoProceso tippro = new CcTipoProceso();
		// A click on the process type clears the modality before the user picks again.
		tippro.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				modalidad.clearValue();
			}
		});
		// A new process type clears the modality, filters it by the new id_tipo_proceso and
		// refetches, so only modalities of that type are offered.
		tippro.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				modalidad.clearValue();
				modalidad.addAttributeFilter(Fields.id_tipo_proceso.toString(),
						tippro.getValueAsString());
				modalidad.fetchData();
			}
		});

		modalidad.addItemFiltro(tippro);

		fecha_creacion = new CcDateItem(Fields.fecha_creacion.toString(),
				"Fecha de Creación", false);
		// Shown but not editable.
		fecha_creacion.setDisabled(true);

		final CcArea area = new CcArea();
		area.setTitle("Area Solicitante");

		// Only digits can be typed, at most 20 characters, and the item is flagged for money
		// display.
		valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		valor.setLength(20);
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);

		// Hidden with a default of "0"; the grid's update-date column shows the creation date
		// while the version is still 0.
		CcTextItem version = new CcTextItem(Fields.version.toString(),
				"Version");
		version.setWidth(150);
		version.setDefaultValue("0");
		version.setVisible(false);

		// Final because the modality and contractor handlers write into it.
		final TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(),
				"Identificacion del Objeto o Contratista");
		descripcion.setWidth(450);


		// new Boolean(String) is true only for the text "true", ignoring case, and false for null
		// or anything else; for example aplica_supervisor "true" makes supervisor and position
		// required, and aplica_contratista "false" empties the description.
		modalidad.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {

				if (modalidad.getSelectedRecord() != null) {

					supervisor.setRequired(new Boolean(modalidad
							.getSelectedRecord().getAttribute(
									"aplica_supervisor")));
					cargosupervisor.setRequired(new Boolean(modalidad
							.getSelectedRecord().getAttribute(
									"aplica_supervisor")));
					if (new Boolean(modalidad.getSelectedRecord().getAttribute(
							"aplica_contratista")).equals(true)) {
						// A modality that applies to a contractor fills the description with "NA".
						descripcion.setValue("NA");

					}
					if (new Boolean(modalidad.getSelectedRecord().getAttribute(
							"aplica_contratista")).equals(false)) {
						descripcion.setValue("");

					}
				}
				
				// Reads causales_obliga_contratista, which the parameter fetch above fills
				// asynchronously. Until that callback has run, the field still holds its initial
				// empty string. The contratista item is shown only when the chosen modalidad value
				// equals one of the ids in that text, and it is cleared either way.
				if (contieneCausal(causales_obliga_contratista, modalidad.getValueAsString())) {
					contratista.show();
					contratista.clearValue();
				} else {
					contratista.hide();
					contratista.clearValue();
				}
			}
		});

		// Copies the contractor's display text into the description, so the description follows
		// whichever contractor is chosen.
		contratista.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				descripcion.setValue(contratista.getDisplayValue());
			}
		});

		// Seleccion de lineas PAA, visible segun el tipo de entidad cliente
		tipo_bolsa = new CcTipoBolsa();
		// The name matches Fields.tipobolsa so the value goes into that field.
		tipo_bolsa.setName("tipobolsa");
		// The show-if test runs whenever the form draws or redraws; it shows the bag type only
		// when entidad_cliente is 2 and, as a side effect, clears the required flag on this item
		// or on lineaspaa.
		tipo_bolsa.setShowIfCondition(new FormItemIfFunction() {

			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {

				int aplica_emp = Integer.parseInt(AppPropertiesHolder
						.getInstance().getPropiedadAplicacion("entidad_cliente")
						.getValue());

				if (aplica_emp == 2) {

					tipo_bolsa.setRequired(false);

					return true;
				} else {

					// lineaspaa is assigned a few lines below, but this function only runs once
					// the form is drawn, after the method has returned.
					lineaspaa.setRequired(false);

					return false;
				}
			}
		});

		tipo_bolsa.setColSpan(4);		 
		// A multiple-select picklist; its name is set again to Fields.codigopaa further down,
		// which is the same text.
		lineaspaa = new SelectItem("codigopaa", "Lineas Paa");
		lineaspaa.setMultiple(true);		
		lineaspaa.setMultipleAppearance(MultipleAppearance.PICKLIST);
	    
		ListGridField car;
	    car = new ListGridField(LineasPaaSelectorDS.Fields.desc.toString());

		lineaspaa.setPickListFields(new ListGridField[] { car });
		// Options come from the query data source of LineasPaaSelectorDS; codigopaa is used as the
		// stored value, the shown text and the sort key, while the picklist column shows desc.
		lineaspaa.setOptionDataSource(LineasPaaSelectorDS.getInstance()
				.getConsultaDS());
		lineaspaa.setWidth(500);
		lineaspaa.setPickListWidth(550);
		lineaspaa.setValueField(LineasPaaSelectorDS.Fields.codigopaa
				.toString());
		lineaspaa.setDisplayField(LineasPaaSelectorDS.Fields.codigopaa
				.toString());
		lineaspaa.setSortField(LineasPaaSelectorDS.Fields.codigopaa.toString());
		
		// Shown only when entidad_cliente is 2; in both outcomes this item ends up not required.
		lineaspaa.setShowIfCondition(new FormItemIfFunction() {

			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {

				int aplica_emp = Integer.parseInt(AppPropertiesHolder
						.getInstance().getPropiedadAplicacion("entidad_cliente")
						.getValue());

				if (aplica_emp == 2) {

					lineaspaa.setRequired(false);
					
					return true;
				} else {
					
					lineaspaa.setRequired(false);
					
					return false;
				}
			}
		});
		// Leaving the picklist with nothing selected clears the fields that a PAA line fills and
		// unlocks them again.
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

		// Fills the form from getSelectedRecord() even when the multiple picklist has several
		// lines checked; only valor sums every checked line. Process type and area are only set
		// and locked when the line carries them, so a line without one leaves that item editable.
		lineaspaa.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				String valor_linea;
				String tipo_proce;
				String id_area;
				String objeto;

				// A non-empty selection fills the form; an empty one takes the reset branch below.
				if (lineaspaa.getSelectedRecords().length != 0) {

					lineaspaa
							.getAttributeAsString(LineasPaaSelectorDS.Fields.codigopaa
									.toString());
					
					lineaspaa
							.getSelectedRecord()
							.getAttribute(
									LineasPaaSelectorDS.Fields.idsisgestiondependencia
											.toString());
					
					lineaspaa
							.getSelectedRecord()
							.getAttribute(
									LineasPaaSelectorDS.Fields.idsisgestionmodalidadcontratacion
										.toString());
					
					valor_linea = null;
					double valor_lineas = 0;
					// Lines with no valorvigencia are skipped, so valor_linea stays null when none
					// of them has a value, and valor then keeps its current content; a non-numeric
					// value makes parseDouble throw.
					for (Record linea : lineaspaa.getSelectedRecords()) {
						String v = linea.getAttribute(LineasPaaSelectorDS.Fields.valorvigencia.toString());
						if (v != null) {
							valor_lineas += Double.parseDouble(v);
							valor_linea = String.valueOf(valor_lineas);
						}
					}
					
					// Process type, area and object are taken only from getSelectedRecord, not
					// from every selected line.
					tipo_proce = lineaspaa.getSelectedRecord().getAttribute(
							LineasPaaSelectorDS.Fields.id_tipo_proceso
									.toString());
					
					id_area=	lineaspaa.getSelectedRecord().getAttribute(LineasPaaSelectorDS.Fields.id_area.toString());
					
					objeto= lineaspaa.getSelectedRecord().getAttribute(LineasPaaSelectorDS.Fields.objeto.toString());				
					
					
					// A missing process type or area leaves that item as it was and editable.
					if (tipo_proce != null) {
						tippro.setValue(tipo_proce);
						tippro.setDisabled(true);
					}

					if (id_area != null) {
						area.setValue(id_area);					
						area.setDisabled(true);
					}
					
					
					// Always cleared, because the process type may just have changed and the old
					// modality may not belong to it.
					modalidad.clearValue();

					// The values of every selected PAA line are summed, and the sum becomes both
					// the new value and the validator maximum. Example: lines of 1000 and 5000
					// give 6000.
					if (valor_linea != null) {

						// se suma el valor de todas las lineas seleccionadas y se usa como maximo permitido
						
						FloatRangeValidator dsFloat = new FloatRangeValidator();
						// The maximum is kept as a double, so large amounts are not rounded.
						dsFloat.setAttribute("max", Double.parseDouble(valor_linea));
						// Replaces any validators valor had before, so only the most recent
						// maximum applies.
						valor.setValidators(new Validator[] { dsFloat });
						valor.setValue(valor_linea);

					}
					
					// Cleared first so a line without object text leaves no stale object from an
					// earlier choice.
					objeto_lineapaa.clearValue();
					if (objeto != null) {
						objeto_lineapaa.setValue(objeto);
						
					}
				} else {
					// Same reset as the blur handler, for the case where a change leaves no lines
					// selected.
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
		lineaspaa.setColSpan(4);
		lineaspaa.setName(Fields.codigopaa.toString());

	 
		// limpiar las lineas PAA para volver a escogerlas
        lineaspaa.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// The same reset as on blur and on an empty change, applied on every click; the
				// three copies have to be kept in step if a dependent item is added.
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
        
		// Clicking the bag type clears it, drops the picklist criteria so all PAA lines are listed
		// again, refetches and resets every dependent item.
		tipo_bolsa.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				tipo_bolsa.clearValue();
				Criteria cri=new Criteria();
				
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
		
		
        // Filters the PAA lines by the chosen bag type, or drops the filter when the value is
        // null, then refetches.
        tipo_bolsa.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				if (tipo_bolsa.getValue() != null) {
					
				Criteria cri=new Criteria();
				cri.addCriteria("tipo_bolsa", tipo_bolsa.getValueAsString());
				lineaspaa.setPickListCriteria(cri);
				lineaspaa.fetchData(new DSCallback() {
					
					@Override
					public void execute(DSResponse response, Object rawData,
							DSRequest request) {
						
						// Runs when the fetch returns, clearing once more any selection made while
						// the data was loading.
						lineaspaa.clearValue();
						lineaspaa.redraw();
						
					}
				});

				}else{
					
					Criteria cri=new Criteria();
					lineaspaa.setPickListCriteria(cri);
					lineaspaa.fetchData(new DSCallback() {
						
						@Override
						public void execute(DSResponse response, Object rawData,
								DSRequest request) {
							
							lineaspaa.clearValue();
							lineaspaa.redraw();
							
						}
					});
					
				}
				
				// Clears at once, without waiting for the fetch callback, so no line from the
				// previous bag stays selected.
				lineaspaa.clearValue();
				
			}
		});
        
        // Redrawing on change also runs the show-if functions again.
        lineaspaa.setRedrawOnChange(true);
        
	 
		// The default of 3 is what the grid formatter shows as "Pendiente" for the certificate
		// status.
		CcTextItem estado_general = new CcTextItem(
				Fields.estado_general.toString(), "Estado General");
		estado_general.setKeyPressFilter("[0-9]");
		estado_general.setOnClickClear(true);
		estado_general.setDefaultValue(Integer.valueOf(3));
		estado_general.setVisible(false);

		// A String-typed null makes the compiler pick the String overload of setDefaultValue,
		// giving these hidden date items no default.
		String nullValue = null;

		CcTextItem fecha_aprobado = new CcTextItem(
				Fields.fecha_aprobado.toString(), "Fecha Aprobado");
		fecha_aprobado.setOnClickClear(true);
		fecha_aprobado.setDefaultValue(nullValue);
		fecha_aprobado.setVisible(false);

		CcTextItem estado_ep_general = new CcTextItem(
				Fields.estado_ep_general.toString(), "Estado EP General");
		estado_ep_general.setKeyPressFilter("[0-9]");
		estado_ep_general.setOnClickClear(true);
		// Default 0, which the EP status formatter shows as "Pendiente".
		estado_ep_general.setDefaultValue(Integer.valueOf(0));
		estado_ep_general.setVisible(false);
		
		CcTextItem fec_est_ep_gen_pen = new CcTextItem(
				Fields.fec_est_ep_gen_pen.toString(), "Fecha Estado EP Pendiente");
		fec_est_ep_gen_pen.setOnClickClear(true);
		fec_est_ep_gen_pen.setDefaultValue(nullValue);
		fec_est_ep_gen_pen.setVisible(false);	
		
		
		CcTextItem fec_est_ep_gen_aut = new CcTextItem(
				Fields.fec_est_ep_gen_aut.toString(), "Fecha Estado EP Autorizado");
		fec_est_ep_gen_aut.setOnClickClear(true);
		fec_est_ep_gen_aut.setDefaultValue(nullValue);
		fec_est_ep_gen_aut.setVisible(false);		
		
		
		CcTextItem fec_est_ep_gen_rec = new CcTextItem(
				Fields.fec_est_ep_gen_rec.toString(), "Fecha Estado EP Rechazado");
		fec_est_ep_gen_rec.setOnClickClear(true);
		fec_est_ep_gen_rec.setDefaultValue(nullValue);
		fec_est_ep_gen_rec.setVisible(false);	
		
		
		CcTextItem fec_est_ep_gen_vob = new CcTextItem(
				Fields.fec_est_ep_gen_vob.toString(), "Fecha Estado EP Autorizado");
		fec_est_ep_gen_vob.setOnClickClear(true);
		fec_est_ep_gen_vob.setDefaultValue(nullValue);
		fec_est_ep_gen_vob.setVisible(false);
		
		

		CcTextItem id_estado_objeto_iguales = new CcTextItem(
				Fields.estado_objeto_iguales.toString(), "Estado Objetos Iguales");
		id_estado_objeto_iguales.setKeyPressFilter("[0-9]");
		id_estado_objeto_iguales.setOnClickClear(true);
		// Default 0, which the objects-equal formatter shows as "Pendiente" followed by its
		// pending date.
		id_estado_objeto_iguales.setDefaultValue(Integer.valueOf(0));
		id_estado_objeto_iguales.setVisible(false);
		
		
		
		CcTextItem fec_est_obj_igu_apr = new CcTextItem(
				Fields.fec_est_obj_igu_apr.toString(), "Fecha Estado OI Aprobado");
		fec_est_obj_igu_apr.setOnClickClear(true);
		fec_est_obj_igu_apr.setDefaultValue(nullValue);
		fec_est_obj_igu_apr.setVisible(false);
		

		CcTextItem fec_est_obj_igu_pen = new CcTextItem(
				Fields.fec_est_obj_igu_pen.toString(), "Fecha Estado OI Pendiente");
		fec_est_obj_igu_pen.setOnClickClear(true);
		fec_est_obj_igu_pen.setDefaultValue(nullValue);
		fec_est_obj_igu_pen.setVisible(false);
		
		CcTextItem fec_est_obj_igu_vob = new CcTextItem(
				Fields.fec_est_obj_igu_vob.toString(), "Fecha Estado OI VoBo");
		fec_est_obj_igu_vob.setOnClickClear(true);
		fec_est_obj_igu_vob.setDefaultValue(nullValue);
		fec_est_obj_igu_vob.setVisible(false);
		
		CcTextItem fec_est_obj_igu_rec = new CcTextItem(
				Fields.fec_est_obj_igu_rec.toString(), "Fecha Estado OI Rechazado ");
		fec_est_obj_igu_rec.setOnClickClear(true);
		fec_est_obj_igu_rec.setDefaultValue(nullValue);
		fec_est_obj_igu_rec.setVisible(false);

		// Assigned here, after the handlers that use it were registered; those handlers run only
		// on user events, after the method has returned.
		objeto_lineapaa = new CcTextItem(Fields.objeto_lineapaa.toString(), "objeto_lineapaa");
		objeto_lineapaa.setLength(4000);
		objeto_lineapaa.setOnClickClear(true);
		objeto_lineapaa.setDefaultValue(nullValue);
		objeto_lineapaa.setVisible(false);
		
				
		// The same property again; for entidad_cliente 2 only the description title changes.
		int emp = Integer.parseInt(AppPropertiesHolder.getInstance()
				.getPropiedadAplicacion("entidad_cliente").getValue());
		
		if(emp==2){
			
			descripcion.setTitle("Identificación del Contratista");
			
		}

		descripcion.setColSpan(4);

		// Returns every item, hidden ones included, in this order.
		FormItem[] array = { tipo_bolsa, lineaspaa,version, tippro, id_anhos,
				modalidad, area, valor, responsable, supervisor,
				cargosupervisor,id_abogado, fecha_creacion ,descripcion,contratista,estado_general, fecha_aprobado,estado_ep_general,fec_est_ep_gen_pen, fec_est_ep_gen_aut,
				fec_est_ep_gen_rec, fec_est_ep_gen_vob, id_estado_objeto_iguales,
				fec_est_obj_igu_apr,fec_est_obj_igu_pen, fec_est_obj_igu_vob, fec_est_obj_igu_rec,objeto_lineapaa };

		return array;
	}

//******************************************************************************************************************
	static boolean contieneCausal(String causales, String id) {
		// Returns false when either text is null.
		if (causales == null || id == null) {
			return false;
		}
		// Splits on runs of non-digits and compares whole tokens; for example with causales "12,
		// 15;7", id "15" matches, while "1" does not match "12".
		for (String c : causales.split("\\D+")) {
			if (c.equals(id)) {
				return true;
			}
		}
		return false;
	}
//******************************************************************************************************************
	public void setResponsable(String valor) {
		// responsable is assigned only in defineReplaceFieldItem, so this call must come after
		// that method has run.
		responsable.setValue(valor);
	}
//******************************************************************************************************************
}

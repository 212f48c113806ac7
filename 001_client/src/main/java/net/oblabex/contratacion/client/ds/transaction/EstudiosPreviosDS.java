/*
 * Describes the client-side data source for estudios previos records in three views: the stored
 * fields with their keys and required flags, the listing grid columns, and the form items that
 * replace the default editors. All three methods key their entries by names from the Fields enum,
 * so a name must match across them and the server record. Several grid columns use names that are
 * not declared as data source fields. getInstance lazily builds one shared instance bound to the
 * "co_estudios_previos" module and the "inf_estudios_previos" report name. In the form, choosing a
 * process type refilters and reloads the modality selector, and the project picker accepts several
 * projects at once.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.AutoFitWidthApproach;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.contratacion.client.ds.parametricas.ProyectosDS;
import net.oblabex.contratacion.client.mod.cc.CcAbogado;
import net.oblabex.contratacion.client.mod.cc.CcArea;
import net.oblabex.contratacion.client.mod.cc.CcMaeTer;
import net.oblabex.contratacion.client.mod.cc.CcModalidadSeleccion;
import net.oblabex.contratacion.client.mod.cc.CcTipoProceso;

public class EstudiosPreviosDS extends BaseDataSource {

	/**
	 * Column names shared by the data source, the grid and the form; each constant's toString() is
	 * the field name, so renaming a constant changes the key every method uses.
	 */
	public static enum Fields {
		id_area, valor, id_estudios_previos, no_proceso, responsable, id_abogado, fecha_creacion, id_tipo_proceso, id_modalidad_sel, estado, activo, fecha_anu, motivo_anu, num_doc_abogado, razon_soc_abogado, num_doc_resp, razon_soc_resp, descripcion_modal, prefijo_modal, id_cen_op, id_anhos, version, fecha_version, usuario_version, descripcion_area, proyectos, id_supervisor, fecha_cierre, num_doc_sup, razon_soc_sup, modalidad, descripcion
	};

	public static EstudiosPreviosDS instance = null;

	/**
	 * The first call builds the instance and later calls return the same one, so every caller
	 * shares its state, including the project selector field.
	 */
	public static EstudiosPreviosDS getInstance() {
		if (instance == null)
			instance = new EstudiosPreviosDS(BaseDataSource.TypeDS.CRUD, "co_estudios_previos", "inf_estudios_previos");
		return instance;
	}

	public EstudiosPreviosDS(TypeDS typeDS,String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	/**
	 * Held on the instance rather than as a local; defineReplaceFieldItem reassigns it on each
	 * call, and the click handler reads it through this field.
	 */
	private SelectItem proyectos;
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		/* pk */
		f = new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
		// The id is the primary key and stays hidden, so it identifies records without being
		// offered as a default column or editor.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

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

		f = new DataSourceField(Fields.version.toString(), FieldType.INTEGER,
				"Version");
		fieldsDS.add(f);

		// Titles do not follow the enum names: id_tipo_proceso is labelled as the selection
		// modality and id_modalidad_sel as its causal, matching how the form pairs tippro with
		// modalidad.
		f = new DataSourceField(Fields.id_tipo_proceso.toString(),
				FieldType.INTEGER, "Modalidad de Selección");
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

		// Stored as an integer, so the money text item on the form only carries whole amounts; its
		// key filter admits digits only.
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

		// Left optional, unlike responsable and id_supervisor; its form editor is also hidden.
		f = new DataSourceField(Fields.id_abogado.toString(), FieldType.INTEGER,
				"Abogado");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_supervisor.toString(), FieldType.INTEGER,
				"Supervisor");
		f.setRequired(true);
		fieldsDS.add(f);

		// estado carries the "Activo" title and activo the "Abierto" one; the grid uses the same
		// pairing, so keep them apart when filtering or editing.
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

		// Required text that holds the project selection; the form fills it from a multi-select
		// whose values are ProyectosDS ids.
		f = new DataSourceField(Fields.proyectos.toString(), FieldType.TEXT,
				"PROYECTOS (S)");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Identificacion del Objeto o Contratista", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// One formatter source for the columns that need cell formatting; only valor uses it here.
		final CellFormat format = new CellFormat();

		// The first five columns are frozen, so modality, object, vigencia and process number stay
		// in view while the wider columns scroll horizontally.
		ListGridField f = new ListGridField(Fields.modalidad.toString(),
				"Modalidad", 300);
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

		// descripcion_area, like modalidad, descripcion_modal, the razon_soc_* columns and the
		// *_version columns, is not declared as a data source field, so it shows a value only when
		// fetched records carry it.
		f = new ListGridField(Fields.descripcion_area.toString(),
				"Área Solicitante", 200);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.valor.toString(), "Valor Total", 100);
		// Renders the amount with the MONEY format combined with TOKEN_STRONG; the formatter
		// changes only the display, not the record value.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG));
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

		f = new ListGridField(Fields.fecha_version.toString(), "Fecha Actualizacion", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.usuario_version.toString(), "Actualizado por", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Responsable and supervisor use the same third-party selector and differ only in the
		// field name each is bound to.
		final CcMaeTer responsable = new CcMaeTer();
		responsable.setName(Fields.responsable.toString());
		responsable.setTitle("Responsable");
		
		final CcMaeTer supervisor = new CcMaeTer();
		supervisor.setName(Fields.id_supervisor.toString());
		supervisor.setTitle("Supervisor");

		final CcAbogado id_abogado = new CcAbogado();
		id_abogado.setName(Fields.id_abogado.toString());		
		id_abogado.setTitle("Abogado que acompaña");
		// Hidden but still returned in the array, so the item belongs to the form without being
		// shown.
		id_abogado.setVisible(false);

		final CcModalidadSeleccion modalidad = new CcModalidadSeleccion();

		final CcTipoProceso tippro = new CcTipoProceso();
		// When the process type changes, the modality list is filtered by the chosen
		// id_tipo_proceso and refetched; for example, picking type 4 reloads modalidad with
		// id_tipo_proceso "4".
		tippro.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				modalidad.addAttributeFilter("id_tipo_proceso",
						tippro.getValueAsString());
				modalidad.fetchData();
			}
		});

		final CcDateItem fecha_creacion = new CcDateItem(
				Fields.fecha_creacion.toString(), "Fecha de Creación", false);
		// Disabled, so the creation date is shown but cannot be edited here.
		fecha_creacion.setDisabled(true);

		final CcArea area = new CcArea();
		area.setTitle("Area Solicitante");

		final CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		valor.setLength(20);
		// Only the keys 0-9 pass the filter, so signs, separators and decimals cannot be typed,
		// and the length caps input at 20 characters.
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);
		
		final CcTextItem version = new CcTextItem(Fields.version.toString(), "Version");
		version.setWidth(150);
		// Hidden and defaulting to "0", so a new record starts at version 0 without the user
		// seeing the field.
		version.setDefaultValue("0");
		version.setVisible(false);
		
		proyectos = new SelectItem(Fields.proyectos.toString(), "Proyecto");
		// Multiple selection in a pick-list appearance: the value is a list of ProyectosDS ids,
		// while the item displays their codigo.
		proyectos.setMultiple(true);
		proyectos.setMultipleAppearance(MultipleAppearance.PICKLIST);
		
		ListGridField id = new ListGridField(ProyectosDS.Fields.id.toString(), "ID", 50);
		id.setType(ListGridFieldType.INTEGER);
		id.setHidden(true);
		id.setCanSort(false);
		
		ListGridField car = new ListGridField(ProyectosDS.Fields.codigo.toString(), "Codigo", 100);
		car.setType(ListGridFieldType.INTEGER);
		car.setCanSort(false);
		car.setAutoFitWidthApproach(AutoFitWidthApproach.BOTH);
		
		ListGridField vig = new ListGridField(ProyectosDS.Fields.descripcion.toString(), "Descripcion", 300);
		vig.setCanSort(false);
		vig.setAutoFitWidthApproach(AutoFitWidthApproach.BOTH);
		
		// The pick list shows codigo and descripcion; the id column is hidden but kept so that
		// each row carries the value field.
		proyectos.setPickListFields(id, car, vig);
		
		proyectos.setOptionDataSource(ProyectosDS.getInstance().getConsultaDS());
		proyectos.setWidth(300);
		proyectos.setValueField(ProyectosDS.Fields.id.toString());
		proyectos.setDisplayField(ProyectosDS.Fields.codigo.toString());
		proyectos.setSortField(ProyectosDS.Fields.codigo.toString());
		// Each click empties the current selection, so opening the picker starts a fresh choice
		// instead of adding to the previous projects.
		proyectos.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				proyectos.clearValue();
				
			}
		});
		
		final TextAreaItem descripcion = new TextAreaItem(Fields.descripcion.toString(), "Identificacion del Objeto o Contratista");
		descripcion.setWidth(250);

		// Items are returned in this order; modalidad comes before tippro even though its options
		// depend on tippro's value.
		FormItem[] array = {version, modalidad, tippro, responsable, supervisor, id_abogado, fecha_creacion, area, valor, proyectos, descripcion};
		return array;
	}
}

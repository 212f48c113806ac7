/*
 * Describes one stage of a selection process as a SmartGWT CRUD data source named
 * co_seleccion_etapa: declared fields, grid columns and the edit form's items. The form opens with
 * the date and count inputs hidden. When a stage is picked in the stage selector, its record is
 * fetched from EtapaModalidadDS and passed to validarCampos. That method shows and requires, or
 * hides and releases, each input according to the record's aplica_* flags. The six input fields
 * are the state shared by the form builder and validarCampos, so the form must be built before any
 * stage change is handled.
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
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.ds.parametricas.EtapaModalidadDS;
import net.oblabex.contratacion.client.mod.cc.CcEtapaModSel;

public class SeleccionEtapaDS extends BaseDataSource {
	
	/**
	 * These six items are created in defineReplaceFieldItem and later shown or hidden by
	 * validarCampos; they stay null until the form is built, and each new build replaces them.
	 */
	private CcDateItem fecha ;
	private CcDateItem fecha_desde;
	private CcDateItem fecha_hasta;
	private CcTextItem numero;
	private CcTextItem num_oferentes;
	private CcTextItem num_adjudicatarios;
	
	
	/**
	 * Each constant's name, through toString(), is used as a record attribute key. Only the first
	 * eleven are declared as data-source fields; descripcion_etapa is used as a grid column.
	 */
	public enum Fields {

		id_seleccion_etapa, id_seleccion_ep, id_etapa_modalidad, fecha, numero, num_oferentes, num_adjudicatarios,
		fecha_desde, fecha_hasta, observaciones, adjunto, fecha_inicio, estado, no_proceso, id_anhos, fecha_creacion,
		id_modalidad_sel, id_etapa, descripcion_etapa, aplica_tiempo, aplica_numero, aplica_desde_hasta, aplica_oferentes,
		aplica_adjudicatario,descripcion_modalidad
	}

	public static SeleccionEtapaDS instance = null;

	/**
	 * Lazily creates the shared instance on the first call, with the CRUD type and
	 * co_seleccion_etapa as both module and report name; later calls return that same object.
	 */
	public static SeleccionEtapaDS getInstance() {
		if (instance == null) {
			instance = new SeleccionEtapaDS(BaseDataSource.TypeDS.CRUD, "co_seleccion_etapa", "co_seleccion_etapa");
		}
		return instance;
	}

	/* Constructor */
	public SeleccionEtapaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// The primary key is hidden, so it takes part in CRUD operations without appearing as an
		// input.
		f = new DataSourceField(Fields.id_seleccion_etapa.toString(), FieldType.INTEGER, "Id Seleccion Etapa");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_seleccion_ep.toString(), FieldType.INTEGER,"Proceso de Selección");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_etapa_modalidad.toString(), FieldType.INTEGER, "Id Etapa Modalidad");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha" );
		f.setRequired(true);
		fieldsDS.add(f);
		// The date and count fields below are marked required here, while the form items built in
		// defineReplaceFieldItem have their own required flag switched by validarCampos.
		f = new DataSourceField(Fields.numero.toString(), FieldType.INTEGER, "Número");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_oferentes.toString(), FieldType.INTEGER, "Número de Oferentes");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_adjudicatarios.toString(), FieldType.INTEGER,"Número de Adjudicatarios");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_desde.toString(), FieldType.DATE, "Fecha Desde"  );
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_hasta.toString(), FieldType.DATE, "Fecha Hasta" );
		f.setRequired(true);
		fieldsDS.add(f);
		// The final argument caps observaciones at 250 characters.
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 250);
		f.setRequired(true);
		fieldsDS.add(f);
		// Adjunto is the one declared field not marked required; it holds the attachment name
		// filled in by the upload window.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField [] {});

	}

	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
		// The id column is kept in the grid but hidden.
		f = new ListGridField(Fields.id_seleccion_etapa.toString(), "Seleccion de Etapa", 250);
		f.setHidden(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		// Displays the stage description from the grid's records rather than the numeric
		// id_etapa_modalidad.
		f = new ListGridField(Fields.descripcion_etapa.toString(), "Etapa", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha.toString(), "Fecha", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.numero.toString(), "Número", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.num_oferentes.toString(), "Numero Oferentes", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.num_adjudicatarios.toString(), "Número Adjudicatarios", 150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_desde.toString(), "Fecha Desde", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_hasta.toString(), "Fecha Hasta", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[] {});
	}
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Assigned to the instance fields, not locals, so validarCampos can reach them from the
		// change handler.
		fecha = new CcDateItem(Fields.fecha.toString(), "Fecha", true);
		fecha_desde = new CcDateItem(Fields.fecha_desde.toString(), "Fecha Desde", true);
		fecha_hasta = new CcDateItem(Fields.fecha_hasta.toString(), "Fecha Hasta", true);
		numero = new CcTextItem(Fields.numero.toString(), "Numero");
		num_oferentes = new CcTextItem(Fields.num_oferentes.toString(), "Numero de Oferentes");
		num_adjudicatarios = new CcTextItem(Fields.num_adjudicatarios.toString(), "Numero de Adjudicatarios");
		// All six stage-dependent inputs start hidden until a stage is chosen and its flags
		// arrive.
		fecha.setVisible(false);
		fecha_desde.setVisible(false);
		fecha_hasta.setVisible(false);
		numero.setVisible(false);
		num_oferentes.setVisible(false);
		num_adjudicatarios.setVisible(false);
		TextAreaItem observaciones = new TextAreaItem(Fields.observaciones.toString(), "Observaciones");
		observaciones.setColSpan(4);
		observaciones.setWidth(400);
		observaciones.setHeight(100);
		// Final so the anonymous icon handler can use it; the upload action receives this item,
		// and its value becomes the adjunto field.
		final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(),"Adjunto");
		nombreArchivo.setColSpan(4);
		// The upload action is tied to the "etapas_sel" key and to nombreArchivo, then installed
		// in a modal window 250 pixels high that is opened from the field's icon.
		final WinModalFileUpload archivo = new WinModalFileUpload("etapas_sel", nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		// A default icon is added so the field has something to click; the handler below opens the
		// upload window.
		nombreArchivo.setIcons(new FormItemIcon());

		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		// Uploading a file is optional, matching the unrequired adjunto field.
		nombreArchivo.setRequired(false);
		CcEtapaModSel etapa = new CcEtapaModSel();
		etapa.setColSpan(4);
		// Shows or hides the dependent fields according to the selected stage
		etapa.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Fetches the chosen stage-modality row by its id so that its aplica_* flags can
				// be read.
				Criteria c = new Criteria();
				c.addCriteria("id_etapa_modalidad",etapa.getValueAsString());
				EtapaModalidadDS.getInstance().fetchData(c, new DSCallback() {
					
					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						// An empty result does nothing, so the inputs keep whatever visibility and
						// required state they had before.
						if(response.getData().length != 0) {
							Record[] record = response.getData();
							validarCampos(record);
						}
						
					}
				});
				
			}
		});
		
		// Fixes the form order: stage selector, attachment, the six dependent inputs, then
		// observations.
		FormItem[] array = { etapa,nombreArchivo, fecha, fecha_desde, fecha_hasta, numero, num_oferentes, num_adjudicatarios, observaciones };
		return array;
	}

	/**
	 * Needs a non-empty array and the items built by defineReplaceFieldItem; only record[0] is
	 * read. Each flag both shows the input and makes it required, or hides it and drops the
	 * requirement. For example, with aplica_tiempo true and every other flag false, only fecha is
	 * visible and required.
	 */
	public void validarCampos(Record[] record) {
		if (record[0].getAttributeAsBoolean("aplica_tiempo")) {
			fecha.show();
			fecha.setRequired(true);
		} else {
			fecha.hide();
			fecha.setRequired(false);
		}

		if (record[0].getAttributeAsBoolean("aplica_numero")) {
			numero.show();
			numero.setRequired(true);
		} else {
			numero.hide();
			numero.setRequired(false);
		}

		// A single flag drives both range dates, so fecha_desde and fecha_hasta always share
		// visibility and the required state.
		if (record[0].getAttributeAsBoolean("aplica_desde_hasta")) {
			fecha_desde.show();
			fecha_hasta.show();
			fecha_desde.setRequired(true);
			fecha_hasta.setRequired(true);
		} else {
			fecha_desde.hide();
			fecha_hasta.hide();
			fecha_desde.setRequired(false);
			fecha_hasta.setRequired(false);
		}
		// aplica_oferentes and aplica_adjudicatario work independently, so either count can be
		// asked for without the other.
		if (record[0].getAttributeAsBoolean("aplica_oferentes")) {
			num_oferentes.show();
			num_oferentes.setRequired(true);
		} else {
			num_oferentes.hide();
			num_oferentes.setRequired(false);
		}

		if (record[0].getAttributeAsBoolean("aplica_adjudicatario")) {
			num_adjudicatarios.show();
			num_adjudicatarios.setRequired(true);
		} else {
			num_adjudicatarios.hide();
			num_adjudicatarios.setRequired(false);
		}
	}
}

/*
 * Defines external-contribution records for SmartGWT and builds a form whose approval-number item
 * appears only for some contribution types. getInstance lazily makes one shared instance with type
 * CRUD and the name co_aporte_externo. defineReplaceFieldItem stores the approval-number item in
 * the numero_doc field. It also wires the type picker so each user change fetches the chosen type
 * from TipoAporteDS and passes the result to validarCampos, which shows or hides the stored item.
 * Because of this shared state, validarCampos must run only after defineReplaceFieldItem, and it
 * acts on the item from the most recent form build.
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
import net.oblabex.contratacion.client.ds.parametricas.TipoAporteDS;
import net.oblabex.contratacion.client.mod.cc.CcTipoAporte;

public class AporteExternoDS extends BaseDataSource {

	/**
	 * Ten names are declared as data source fields, and tipo_aporte is a grid-only column.
	 * no_proceso, id_anhos, fecha_creacion and descripcion_modalidad are not referenced here.
	 */
	public enum Fields {
		id_aporte_externo, id_estudios_previos, id_tipo_aporte, valor,
		fecha,observaciones,num_doc_aportante,nombre_razon_aportante,adjunto,numero_doc,no_proceso,id_anhos,fecha_creacion,descripcion_modalidad,tipo_aporte
	};

	public static AporteExternoDS instance;

	public static AporteExternoDS getInstance() {
		if (instance == null) {
			instance = new AporteExternoDS(TypeDS.CRUD, "co_aporte_externo", "co_aporte_externo");
		}
		return instance;
	}

	/**
	 * Holds the approval-number item from the latest defineReplaceFieldItem call and is null until
	 * that method runs. Because getInstance shares one instance, a second form build replaces the
	 * item that validarCampos toggles.
	 */
	private CcTextItem numero_doc;

	public AporteExternoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_aporte_externo.toString(), FieldType.INTEGER,
				"Id Aporte Externo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_aporte.toString(), FieldType.INTEGER, "Id Tipo Aporte");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc_aportante.toString(), FieldType.TEXT, "Nit o C.C Aportante");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre_razon_aportante.toString(), FieldType.TEXT, "Nombre o Razón Social Aportante");
		f.setRequired(true);
		fieldsDS.add(f);

		// Declared as INTEGER, so the stored amount has no fractional part. This matches the
		// digits-only key filter on the form item.
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "Valor");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones");
		f.setRequired(true);
		fieldsDS.add(f);


		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto");
		fieldsDS.add(f);

		// Optional at the data source level. Whether the form requires it is decided at run time
		// by validarCampos.
		f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "Numero de Aprobación");
		fieldsDS.add(f);


		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		ListGridField f = new ListGridField(AporteExternoDS.Fields.tipo_aporte.toString(), "Tipo de Aporte");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(AporteExternoDS.Fields.num_doc_aportante.toString(), "Nit o C.C Aportante");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(AporteExternoDS.Fields.nombre_razon_aportante.toString(), "Nombre o Razón Social Aportante");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(AporteExternoDS.Fields.fecha.toString(), "Fecha");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(AporteExternoDS.Fields.valor.toString(), "Valor");
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(AporteExternoDS.Fields.observaciones.toString(), "Observaciones");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTipoAporte tipapo = new CcTipoAporte();

		TextAreaItem observaciones = new TextAreaItem(AporteExternoDS.Fields.observaciones.toString());

		CcDateItem fecha_aprueba = new CcDateItem(AporteExternoDS.Fields.fecha.toString(), "Fecha",	false);

		TextAreaItem nombre_razon_aportante = new TextAreaItem(AporteExternoDS.Fields.nombre_razon_aportante.toString());
		CcTextItem num_doc_aportante = new CcTextItem(AporteExternoDS.Fields.num_doc_aportante.toString(), "Nit o C.C Aportante");

		CcTextItem valor = new CcTextItem(AporteExternoDS.Fields.valor.toString(), "Valor");

		numero_doc = new CcTextItem(AporteExternoDS.Fields.numero_doc.toString(), "Numero de Aprobación");
		numero_doc.setWidth(150);
		numero_doc.setLength(20);
		numero_doc.setKeyPressFilter("[0-9]");
		// Starts hidden. It becomes visible and required only when validarCampos gets a type
		// record whose documento attribute is true.
		numero_doc.setVisible(false);

		num_doc_aportante.setWidth(150);
		num_doc_aportante.setLength(20);
		// Like valor and numero_doc, this item accepts only digit keystrokes, so a value such as
		// 900123 can be typed.
		num_doc_aportante.setKeyPressFilter("[0-9]");

		observaciones.setWidth(350);
		observaciones.setColSpan(4);

		nombre_razon_aportante.setWidth(350);
		nombre_razon_aportante.setHeight(50);
		nombre_razon_aportante.setColSpan(4);

		valor.setWidth(150);
		valor.setLength(20);
		valor.setKeyPressFilter("[0-9]");
		valor.setMoney(true);

		// Each user change of the type sends a fetch with id_tipo_aporte set to the selected
		// value. The reply arrives asynchronously, so the approval-number item changes in the
		// callback, after this handler has returned.
		tipapo.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				Criteria c = new Criteria();
				c.addCriteria("id_tipo_aporte", tipapo.getValueAsString());
				TipoAporteDS.getInstance().fetchData(c, new DSCallback() {

					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {

						// An empty reply leaves the item as it was, so choosing a type with no
						// matching record keeps the previous visibility and requirement.
						if (response.getData().length != 0) {
							final Record[] record = response.getData();
							validarCampos(record);
						}
					}

				});
			}
		});

		CcTextItem nombreArchivo = new CcTextItem(AporteExternoDS.Fields.adjunto.toString(), "Adjuntar Archivo");
		nombreArchivo.setColSpan(4);

		// Same upload pattern as in AdicionContratoDS: the upload action gets the attachment item
		// and multi-load mode, and the modal is built on each form build and opened only by the
		// icon click.
		WinModalFileUpload archivo = new WinModalFileUpload("minutas",nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);

		nombreArchivo.setIcons(new FormItemIcon() );

		nombreArchivo.addIconClickHandler(new IconClickHandler() {

			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		nombreArchivo.setRequired(false);


		FormItem[] array = { num_doc_aportante,nombre_razon_aportante, tipapo, observaciones,
				fecha_aprueba, valor ,nombreArchivo,numero_doc };

		return array;
	}

	// Shows and requires the approval number only when the selected contribution type demands a document
	public void validarCampos(Record[] record){
		// Only the first fetched record is checked. For example, a type whose documento attribute
		// is true makes the approval number visible and required, and false hides it and removes
		// the requirement, so a hidden item is not left required.
		if (record[0].getAttributeAsBoolean("documento")){
			numero_doc.show();
			numero_doc.setRequired(true);
		}else{
			numero_doc.hide();
			numero_doc.setRequired(false);
		}
	}

}

/*
 * Defines contract-addition records for SmartGWT: the stored fields, the grid columns and the
 * edit-form items. getInstance builds one shared instance on its first call, with type CRUD and
 * co_adicion_contrato as both constructor names, and later calls return that same object. The
 * three define methods do not depend on one another. Each call builds a fresh array, and each
 * column or item refers to a record attribute by its Fields enum name.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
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
import net.oblabex.contratacion.client.mod.cc.CcRP;

public class AdicionContratoDS extends BaseDataSource {

	/**
	 * Only five of these names are declared as data source fields below. no_adicion, valor_adicion
	 * and completo_rp are used only as grid column names.
	 */
	public enum Fields {
		id_adicion_contrato, id_solicitud_adicion, fecha_aprobacion_poliza,adjunto, id_rp, no_solicitud, fecha_solicitud, no_adicion, valor_adicion, id_contrato, no_contrato,id_anhos,proceso, valor_contrato, completo_contra, completo_supervisor, rp, vigencia_rp, valor_rp,completo_rp
	};

	public static AdicionContratoDS instance;

	public static AdicionContratoDS getInstance() {
		if (instance == null) {
			instance = new AdicionContratoDS(TypeDS.CRUD, "co_adicion_contrato", "co_adicion_contrato");
		}
		return instance;
	}

	public AdicionContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The key is hidden, so it is not shown as a column or form field, but it still identifies
		// the record.
		DataSourceField f = new DataSourceField(Fields.id_adicion_contrato.toString(), FieldType.INTEGER,
				"Id Adición Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_solicitud_adicion.toString(), FieldType.INTEGER, "Id Solicitud Adicion");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_aprobacion_poliza.toString(), FieldType.DATE, "Fecha Aprobacion Poliza");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_rp.toString(), FieldType.INTEGER, "RP");
		f.setRequired(true);
		fieldsDS.add(f);

		// The fourth argument caps the text at 500 characters. Apart from the key, the attachment
		// is the only field not marked required.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 500);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		ListGridField f = new ListGridField(AdicionContratoDS.Fields.no_adicion.toString(), "Número Adición", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(AdicionContratoDS.Fields.fecha_aprobacion_poliza.toString(),"Fecha Aprobacion Poliza",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(AdicionContratoDS.Fields.completo_rp.toString(), "RP");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(AdicionContratoDS.Fields.valor_adicion.toString(), "Valor Adición");
		// Only this column gets a formatter, built from the MONEY and TOKEN_STRONG formats, and it
		// is right aligned. The other columns show values as fetched and are centered.
		f.setCellFormatter(
				format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);



		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcDateItem fecha_aprobacion_poliza = new CcDateItem(AdicionContratoDS.Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobacion Poliza",
				false);

		CcTextItem nombreArchivo = new CcTextItem(AdicionContratoDS.Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);
		// The upload action is given the attachment text item and put in multi-load mode. The
		// modal that hosts it is built on each form build and opened only from the icon.
		WinModalFileUpload archivo = new WinModalFileUpload("adicion",nombreArchivo);
		// Declared final so the anonymous icon handler below can capture it.
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);

		// The attachment item gets one default icon, and the click handler below opens the upload
		// modal through iniciarWinModal.
		nombreArchivo.setIcons(new FormItemIcon() );

		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		nombreArchivo.setRequired(false);

		CcRP rp = new CcRP();
		// This item is named after the id_rp field by hand, while the other two items get their
		// field names through their constructors.
		rp.setName("id_rp");

		FormItem[] array = { fecha_aprobacion_poliza, nombreArchivo,rp };
		return array;
	}

}

/*
 * Defines, for the SmartGWT client, how contract extension records are stored, listed and edited,
 * as a BaseDataSource subclass. defineDataSourceFields declares a hidden key, a required request
 * id, a required policy approval date and an optional attachment name. defineListGridFields shows
 * the query-provided extension number, request date and extension days next to the stored approval
 * date. defineReplaceFieldItem builds a date item and an attachment item whose icon opens an
 * upload window. getInstance shares one object built with TypeDS.CRUD and "co_prorroga_contrato"
 * for both mod_name and jasper_name.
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

public class ProrrogaContratoDS extends BaseDataSource {
	/**
	 * Each constant's name, through toString, is a field name. Only the first four are declared as
	 * data source fields. The grid also uses no_prorroga, fecha_solicitud and dias_prorroga.
	 */
	public enum Fields {
		id_prorroga_contrato, id_solicitud_prorroga, fecha_aprobacion_poliza, adjunto, // campos de las tablas base
		
		// id_solicitud_prorroga mapea con no_solicitud, fecha_solicitud y dias_prorroga
		id_contrato, no_solicitud, fecha_solicitud, no_prorroga, dias_prorroga, // campos de las diferentes querys
		no_contrato, id_anhos, completo_proceso, fecha_inicio, fecha_terminacion, valor_contrato, completo_contra, completo_supervisor
	}

	public static ProrrogaContratoDS instance = null;

	/**
	 * Lazily creates the shared instance on the first call. The single-threaded GWT client makes
	 * the plain null check sufficient.
	 */
	public static ProrrogaContratoDS getInstance() {
		if (ProrrogaContratoDS.instance == null)
			ProrrogaContratoDS.instance = new ProrrogaContratoDS(TypeDS.CRUD, "co_prorroga_contrato",
					"co_prorroga_contrato");
		return ProrrogaContratoDS.instance;
	}

	public ProrrogaContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// The hidden integer primary key of an extension record.
		DataSourceField f = new DataSourceField(Fields.id_prorroga_contrato.toString(), FieldType.INTEGER, "Id Prorroga Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_solicitud_prorroga.toString(), FieldType.INTEGER, "Id Solucitud Prorroga");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_aprobacion_poliza.toString(), FieldType.DATE, "Fecha Aprobación Poliza");
		f.setRequired(true);
		fieldsDS.add(f);

		// The attachment name is optional, with a maximum length of 500 characters.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 500);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		// Every column is 250 pixels wide. The number and the request date are centred, and the
		// days and the approval date are left-aligned.
		ListGridField f = new ListGridField(Fields.no_prorroga.toString(), "Número Prorroga", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_solicitud.toString(), "Fecha Solicitud", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.dias_prorroga.toString(), "Días Prorroga", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobación Póliza", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		final CcDateItem fecha_aprobacion_poliza = new CcDateItem(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobación Póliza", false);

		final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);
		// The upload action receives the string "prorroga" and the attachment item, and is set for
		// multi-file loading below.
		final WinModalFileUpload archivo = new WinModalFileUpload("prorroga", nombreArchivo);
        // Each call builds a fresh window and upload action. They are final so the anonymous
        // handler can capture winModal.
        final WinModal winModal = new WinModal();
        winModal.setHeight(250);
        archivo.setMultiCarga(true);
        winModal.setWinModalAcciones(archivo);
        // A default icon on the attachment item. Clicking it calls iniciarWinModal to open the
        // upload window.
        nombreArchivo.setIcons(new FormItemIcon());
        nombreArchivo.addIconClickHandler(new IconClickHandler() {

                        public void onIconClick(IconClickEvent event) {
                            winModal.iniciarWinModal();
                        }

        });
		nombreArchivo.setRequired(false);

		
		// The approval date comes first in the form, then the attachment.
		return new FormItem[] { fecha_aprobacion_poliza, nombreArchivo } ;
	}
}

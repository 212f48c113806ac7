/*
 * Describes a contract-suspension record for SmartGWT: four data source fields keyed by
 * id_suspension_contrato, three grid columns and two form items. The adjunto text item carries an
 * icon that opens a modal window. That window's action is a WinModalFileUpload built with the
 * string "suspensiones" and the same text item. Each call to defineReplaceFieldItem creates a new
 * window and upload pair. One shared instance is created lazily by getInstance with TypeDS.CRUD.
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

public class SuspensionContratoDS extends BaseDataSource {
	/**
	 * Cached singleton; it is public and assignable, so replacing it changes what getInstance
	 * returns afterwards.
	 */
	public static SuspensionContratoDS instance = null;
	/**
	 * Constant names become field names through the default enum toString. Four of these are
	 * declared as data source fields; no_suspension and fecha_solicitud are used only as grid
	 * columns.
	 */
	public enum Fields{
		id_suspension_contrato,
		id_solicitud_suspension,
		fecha_aprobacion_poliza,
		adjunto,
		id_contrato,
		no_solicitud,
		fecha_solicitud,
		no_suspension,
		no_contrato,
		id_anhos,
		proceso,
		fecha_inicio,
		fecha_terminacion,
		valor_contrato,
		completo_contra,
		completo_supervisor
	}
	
	public static SuspensionContratoDS getInstance(){
		// Created once on the first call; later calls return the same object.
		if(instance ==null){
			instance = new SuspensionContratoDS(TypeDS.CRUD, "co_suspension_contrato", "co_suspension_contrato");
		}
		return instance;
	}
	
	
	
	public SuspensionContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_suspension_contrato.toString(), FieldType.INTEGER, "Id Suspension Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_solicitud_suspension.toString(), FieldType.INTEGER, "Id Solicitud Suspension");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_aprobacion_poliza.toString(), FieldType.DATE, "Fecha Aprobación Poliza");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The fourth argument gives a length of 500 for the attachment text. The field is not
		// marked required, which matches setRequired(false) on its form item.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 500);

		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<>();
		ListGridField f;
		CellFormat cf = new CellFormat();
		
		// The grid shows the suspension number, the request date and the policy approval date, in
		// that order.
		f = new ListGridField(Fields.no_suspension.toString(), "Número Suspension", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// No width is given here, so the grid's default width applies to this column only.
		f = new ListGridField(Fields.fecha_solicitud.toString(), "Fecha Solicitud");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobación Póliza", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[fields.size()]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcDateItem fecha_aprobacion_poliza = new CcDateItem(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobación Póliza", false);
		
		// The item is final and is also handed to the upload action, which receives the same
		// instance that the form shows.
		final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);
		WinModalFileUpload archivo = new WinModalFileUpload("suspensiones", nombreArchivo);
		// Final because the anonymous click handler below captures it; every icon click reopens
		// this same window object.
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		// A FormItemIcon with no settings gives the item its default icon; clicking it calls
		// iniciarWinModal on the window built above.
		nombreArchivo.setIcons(new FormItemIcon());
		nombreArchivo.addIconClickHandler(new IconClickHandler(){
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		nombreArchivo.setRequired(false);
		
		// Only these two items are supplied; the required id_solicitud_suspension field gets no
		// item here.
		FormItem[] array = new FormItem[] {
				fecha_aprobacion_poliza,
				nombreArchivo,
				};
		
		return array;
	}

}

/*
 * Records the approval of a contract suspension as a SmartGWT CRUD data source named
 * co_suspension_contrato. It declares the suspension id, the request it answers, the policy
 * approval date and an attachment. The grid lists the suspension number, request date and approval
 * date. The form asks only for the approval date and an attachment name, which is filled in by an
 * upload window under the "suspensiones" key.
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
	 * Constant names serve as attribute keys; only four of them are declared as data-source
	 * fields, and no_suspension and fecha_solicitud are used only as grid columns.
	 */
	public enum Fields {
		id_suspension_contrato, 
		id_solicitud_suspension, fecha_aprobacion_poliza, adjunto, id_contrato, 
		no_solicitud,fecha_solicitud,no_suspension,no_contrato,id_anhos,proceso,
		fecha_inicio,fecha_terminacion,valor_contrato,completo_contra,completo_supervisor
	}

	public static SuspensionContratoDS instance = null;

	/**
	 * Lazily creates the shared instance on the first call, with co_suspension_contrato as both
	 * module and report name; later calls reuse it.
	 */
	public static SuspensionContratoDS getInstance() {
		if (instance == null) {
			instance = new SuspensionContratoDS(BaseDataSource.TypeDS.CRUD, "co_suspension_contrato", "co_suspension_contrato");
		}
		return instance;
	}

	/* Constructor */
	public SuspensionContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// The primary key stays hidden, and the request id and approval date are required.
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
		// The attachment is optional and limited to 500 characters.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT,"Adjunto", 500);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField [] {});

	}
	
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;
		
		// The grid shows the readable suspension number rather than the hidden key.
		f = new ListGridField(Fields.no_suspension.toString(), "Número Suspension", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_solicitud.toString(), "Fecha Solicitud");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		// The approval-date column is left-aligned, unlike the two columns before it.
		f = new ListGridField(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobación Póliza", 250);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}
	/**
	 * Builds a two-item form: the approval date, then the attachment name, which spans four
	 * columns.
	 */
	public FormItem[] defineReplaceFieldItem() {
		final CcDateItem fecha_aprobacion_poliza = new CcDateItem(Fields.fecha_aprobacion_poliza.toString(),"Fecha Aprobación Póliza", false);

		final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(),"Adjunto");
		nombreArchivo.setColSpan(4);
		// The upload action writes into nombreArchivo and is hosted in a 250-pixel modal window
		// that the field's icon opens.
		final WinModalFileUpload archivo = new WinModalFileUpload("suspensiones", nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		nombreArchivo.setIcons(new FormItemIcon());

		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		// The form item is not required, matching the unrequired adjunto field.
		nombreArchivo.setRequired(false);
		FormItem[] array = {fecha_aprobacion_poliza,nombreArchivo};
		return array;
	}

	

}

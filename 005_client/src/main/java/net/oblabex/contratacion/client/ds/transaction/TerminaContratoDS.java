/*
 * Records the approval of a contract termination as a SmartGWT CRUD data source named
 * co_termina_contrato. It declares the termination id, the request it answers, the policy approval
 * date and an attachment. The grid lists the termination number, request date, approval date and
 * the mutual-agreement and unilateral termination dates. The edit form asks only for the approval
 * date and an attachment name, filled in by an upload window under the "terminacion" key.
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

public class TerminaContratoDS extends BaseDataSource {

	/**
	 * Constant names serve as attribute keys; only four are declared as data-source fields, and
	 * no_terminacion, fecha_solicitud and both termination dates appear only as grid columns.
	 */
	public enum Fields {
		id_termina_contrato, id_solicitud_terminacion, fecha_aprobacion_poliza, adjunto, id_contrato,no_solicitud,no_terminacion, 
		fecha_terminacion_mutuo, fecha_unilateral,fecha_solicitud,no_contrato,id_anhos,completo_proceso,fecha_inicio,
		fecha_terminacion,valor_contrato,completo_contra,completo_supervisor
	}

	public static TerminaContratoDS instance = null;

	/**
	 * Lazily creates the shared instance on the first call, with co_termina_contrato as both
	 * module and report name; later calls reuse it.
	 */
	public static TerminaContratoDS getInstance() {
		if (instance == null) {
			instance = new TerminaContratoDS(BaseDataSource.TypeDS.CRUD, "co_termina_contrato", "co_termina_contrato");
		}
		return instance;
	}

	/* Constructor */
	public TerminaContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// The primary key stays hidden, and the request id and approval date are required.
		f = new DataSourceField(Fields.id_termina_contrato.toString(), FieldType.INTEGER, "Id Termina Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_solicitud_terminacion.toString(), FieldType.INTEGER, "Id Solicitud Terminacion");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_aprobacion_poliza.toString(), FieldType.DATE, "Fecha Aprobación Póliza");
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
		
		// This first column has no width argument, while the others set 250 or 300.
		f = new ListGridField(Fields.no_terminacion.toString(), "Número Terminación Contrato");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_solicitud.toString(), "Fecha Solicitud", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobación Póliza", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		// The mutual-agreement and unilateral termination dates are separate columns, so a row can
		// show either one.
		f = new ListGridField(Fields.fecha_terminacion_mutuo.toString(), "Terminación por mutuo acuerdo", 300);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_unilateral.toString(), "Terminación unilateral", 250);
		f.setAlign(Alignment.CENTER);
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
		final WinModalFileUpload archivo = new WinModalFileUpload("terminacion", nombreArchivo);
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
		// The form item is not required, matching the unrequired adjunto field.
		nombreArchivo.setRequired(false);
		FormItem[] array = {fecha_aprobacion_poliza,nombreArchivo};
		return array;
	}

	

}

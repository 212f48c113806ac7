/*
 * Defines, for the SmartGWT client, how contract-modification records are stored, listed and
 * edited. The class extends BaseDataSource and overrides three methods, each returning an array.
 * defineDataSourceFields declares the four stored fields and how they are validated, and
 * defineListGridFields the grid columns. defineReplaceFieldItem builds the form items for the
 * policy approval date and the attachment name. The attachment item opens an upload window when
 * its icon is clicked. getInstance shares one object built with TypeDS.CRUD, with
 * "co_modificacion_contrato" passed as both mod_name and jasper_name.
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

public class ModificacionContratoTR extends BaseDataSource {
	/**
	 * Each constant's name, returned by the enum's default toString, is used as a field name
	 * below. Only the first group is declared as a data source field. The grid also reads
	 * no_modificacion and fecha_solicitud from the second group.
	 */
	public enum Fields {
		id_modificacion_contrato, id_solicitud_modificacion, fecha_aprobacion_poliza, adjunto, // campos de las tablas base
		
		// id_solicitud_modificacion mapea con no_solicitud y fecha_solicitud
		id_contrato, no_solicitud, fecha_solicitud, no_modificacion, // campos de las diferentes querys
		no_contrato, id_anhos, proceso, fecha_inicio, fecha_terminacion, valor_contrato, completo_contra, completo_supervisor
	}

	public static ModificacionContratoTR instance = null;

	/**
	 * Builds the object on the first call and returns that same object on every later call. GWT
	 * client code runs on a single JavaScript thread, so the unguarded null check cannot race.
	 */
	public static ModificacionContratoTR getInstance() {
		if (ModificacionContratoTR.instance == null)
			ModificacionContratoTR.instance = new ModificacionContratoTR(TypeDS.CRUD, "co_modificacion_contrato",
					"co_modificacion_contrato");
		return ModificacionContratoTR.instance;
	}

	public ModificacionContratoTR(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The integer primary key identifies each record and is hidden from display.
		DataSourceField f = new DataSourceField(Fields.id_modificacion_contrato.toString(), FieldType.INTEGER, "Id Modificación Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_solicitud_modificacion.toString(), FieldType.INTEGER, "Id Solicitud Modificacion");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_aprobacion_poliza.toString(), FieldType.DATE, "Fecha Aprobación Poliza");
		f.setRequired(true);
		fieldsDS.add(f);

		// The fourth constructor argument is the maximum length, 500 characters. Unlike the two
		// fields above, this one has no required flag.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 500);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		// Shows the query-provided modification number and request date beside the stored approval
		// date. A column without a width argument, such as fecha_solicitud, keeps the grid's
		// default width.
		ListGridField f = new ListGridField(Fields.no_modificacion.toString(), "Número Modificación", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_solicitud.toString(), "Fecha Solicitud");
		f.setAlign(Alignment.CENTER);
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
		// The upload action receives the string "modificaciones" and the adjunto text item it
		// works with. Multi-file loading is switched on below.
		final WinModalFileUpload archivo = new WinModalFileUpload("modificaciones", nombreArchivo);
        // A new window and upload action are built on each call. They are declared final so the
        // anonymous handler below can capture winModal.
        final WinModal winModal = new WinModal();
        winModal.setHeight(250);
        archivo.setMultiCarga(true);
        winModal.setWinModalAcciones(archivo);
        // An icon with default settings gives the item something to click. A click on this item's
        // icon calls iniciarWinModal, which opens the upload window configured above.
        nombreArchivo.setIcons(new FormItemIcon());
        nombreArchivo.addIconClickHandler(new IconClickHandler() {

                        public void onIconClick(IconClickEvent event) {
                            winModal.iniciarWinModal();
                        }

        });
		nombreArchivo.setRequired(false);
		  
		// The array order sets the item order: the date comes before the attachment.
		return new FormItem[] { fecha_aprobacion_poliza, nombreArchivo } ;
	}
}

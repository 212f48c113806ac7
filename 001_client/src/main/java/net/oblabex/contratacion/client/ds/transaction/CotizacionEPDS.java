/*
 * Defines the SmartGWT data source for co_cotizacion_ep rows, passing that name to BaseDataSource
 * as both the CRUD module name and the report name. getInstance builds one shared instance the
 * first time it is called. The three overrides supply the data source fields, the grid columns and
 * the form items. Every name comes from the Fields enum, so a field, its column and its form item
 * share one string. The form's attachment text item has an icon that opens a modal upload window.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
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

public class CotizacionEPDS  extends BaseDataSource{
	/**
	 * Shared instance; it stays null until the first getInstance call creates it, and later calls
	 * return that same object.
	 */
	public static CotizacionEPDS instance;
	/**
	 * Calling toString on a constant returns its declared name, so Fields.adjunto gives "adjunto",
	 * and that string is used as the field, column and item name.
	 */
	public enum Fields {
		id_cotizacion_ep,
		id_estudios_previos,
		fecha_cotizacion,
		observaciones,
		adjunto,
		no_proceso,
		id_anhos,
		fecha_creacion,
		descripcion_modalidad;
	}
	
	public static CotizacionEPDS getInstance() {
		if (instance == null)
			instance = new CotizacionEPDS(BaseDataSource.TypeDS.CRUD, "co_cotizacion_ep", "co_cotizacion_ep");

		return instance;
	}
	
	public CotizacionEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// The hidden integer primary key identifies each record for updates and removes even
		// though users never see it.
		DataSourceField f = new DataSourceField(Fields.id_cotizacion_ep.toString(), FieldType.INTEGER, "Id Cotizacion EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(), FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_cotizacion.toString(), FieldType.DATE, "Fecha Cotizacion");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones");
		fieldsDS.add(f);
		
		// This text field is required; its form item below is the one handed to the upload action.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjuntar Cotizacion");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Passing a zero-length array makes toArray allocate one of the collection's size, five
		// here, kept in insertion order.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();
		
		// The grid shows just two columns, the date first and then observaciones, in the order
		// they are added.
		ListGridField f = new ListGridField(Fields.fecha_cotizacion.toString(), "Fecha Cotización");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Each item is named after a Fields constant, so a form bound to this data source reads
		// and writes the record value with the same name.
		final TextAreaItem observaciones = new TextAreaItem(Fields.observaciones.toString());
		
		final CcDateItem fecha_cotizacion = new CcDateItem(Fields.fecha_cotizacion.toString(),"Fecha Cotización", false);
		
		observaciones.setWidth(350);
		observaciones.setColSpan(4);
		
		final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(),"Adjunto");
		nombreArchivo.setColSpan(4);
		// The window and its upload action are set up here but only shown when the icon is
		// clicked. Each call to this method builds a new window and a new item.
		final WinModalFileUpload archivo = new WinModalFileUpload("cotizaciones",nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		// A single default icon is added so the click handler below has something to attach to.
		nombreArchivo.setIcons(new FormItemIcon());
		
		// The anonymous handler captures winModal, which is why it and the other locals are
		// declared final.
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		nombreArchivo.setRequired(false);
		
		
		// The returned array keeps this order: observaciones, then the date, then the attachment.
		FormItem[] array = { observaciones, fecha_cotizacion, nombreArchivo};
		return array;
	}

}

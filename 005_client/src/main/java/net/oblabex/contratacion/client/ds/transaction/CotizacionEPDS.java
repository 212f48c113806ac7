/*
 * Defines the SmartGWT data source for quotations attached to a prior study, with one shared
 * instance. It declares the stored fields with their key and required flags, the two grid columns,
 * and the form items that replace the default editors. The attachment editor is the only
 * interactive part. Its icon opens a modal window whose action is a file-upload component bound to
 * the same text item.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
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

public class CotizacionEPDS extends BaseDataSource{
	/**
	 * Names used as record keys. Only the first five are declared as data source fields below; the
	 * others appear in none of the definitions.
	 */
	public static enum Fields {
		id_cotizacion_ep, 
		id_estudios_previos, 
		fecha_cotizacion, 
		observaciones,
		adjunto,
		no_proceso,
		id_anhos,
		fecha_creacion,
		descripcion_modalidad
	}
	
	
	public static CotizacionEPDS instance = null;
	
	/**
	 * Creates the instance on the first call, with module and report name both co_cotizacion_ep,
	 * then keeps returning it. Because the field is public, it can also be replaced directly.
	 */
	public static CotizacionEPDS getInstance() {
		if(instance == null)
			instance = new CotizacionEPDS(BaseDataSource.TypeDS.CRUD, "co_cotizacion_ep", "co_cotizacion_ep");
		return instance;
	}
	
	public CotizacionEPDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	
	@Override
	public DataSourceField[] defineDataSourceFields(){
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Primary key, hidden from views generated from the data source.
		f = new DataSourceField(Fields.id_cotizacion_ep.toString(),
				FieldType.INTEGER, "Id Cotizacion EP");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_estudios_previos.toString(),
				FieldType.INTEGER, "Id Estudios Previos");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_cotizacion.toString(),
				FieldType.DATE, "Fecha Cotizacion");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.observaciones.toString(),
				FieldType.TEXT, "Observaciones");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.adjunto.toString(),
				FieldType.TEXT, "Adjuntar Cotizacion");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat c = new CellFormat();
		
		f=new ListGridField(Fields.fecha_cotizacion.toString(),"Fecha Cotización");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f=new ListGridField(Fields.observaciones.toString(),"Observaciones");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	@Override
	public FormItem[] defineReplaceFieldItem() {
		TextAreaItem observaciones = new TextAreaItem(Fields.observaciones.toString());
		CcDateItem fecha_cotizacion = new CcDateItem(Fields.fecha_cotizacion.toString(), "Fecha Cotización",false);
		observaciones.setWidth(350);
		observaciones.setColSpan(4);
		
		// Text item for the attachment names. The upload action receives it, so it has to exist
		// before the WinModalFileUpload is built.
		CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);
		WinModalFileUpload archivo = new WinModalFileUpload("cotizaciones",(TextItem)nombreArchivo);
		// Declared final so that the anonymous click handler can capture it. Each call of this
		// method builds a new window.
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		// Adding an icon is what gives the item something to click for uploading.
		nombreArchivo.setIcons(new FormItemIcon());
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
				
			}
		});
		// At form level the attachment may stay empty, although the adjunto data source field is
		// declared required.
		nombreArchivo.setRequired(false);
		
		
		FormItem[] array = new FormItem[] { observaciones , fecha_cotizacion, nombreArchivo};
		return array;
	}
}

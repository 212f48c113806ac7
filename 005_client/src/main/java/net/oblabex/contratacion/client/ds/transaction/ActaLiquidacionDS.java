/*
 * Defines the client-side data source for a liquidation record tied to a contract. getInstance
 * lazily creates one shared CRUD instance. The source declares four stored fields, a two-column
 * grid, and form items for the date and the attachment. The attachment text item carries an icon
 * that opens a modal window. That window hosts a multi-file upload action built around the same
 * text item.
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

public class ActaLiquidacionDS extends BaseDataSource{
	
	/**
	 * Only id_acta_liquidacion, id_contrato, adjunto and fecha become data source fields. The
	 * other constants are never declared in defineDataSourceFields.
	 */
	public enum Fields {
		id_acta_liquidacion, id_contrato, 
		adjunto, fecha,		
		//propios de la consulta
		no_contrato, id_anhos, proceso, fecha_inicio, fecha_terminacion, valor_contrato, completo_contra, completo_supervisor;
	}
	/**
	 * Builds the CRUD instance on the first call and returns that same object on every later call,
	 * so all callers share one configuration.
	 */
	public static ActaLiquidacionDS getInstance(){
		if(ActaLiquidacionDS.instance == null){
			ActaLiquidacionDS.instance = new ActaLiquidacionDS(BaseDataSource.TypeDS.CRUD, "co_acta_liquidacion", "co_acta_liquidacion");
		}
		return ActaLiquidacionDS.instance;
	}
	public static ActaLiquidacionDS instance = null;
	public ActaLiquidacionDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The key is hidden, while the three fields after it are all marked required.
		DataSourceField f = new DataSourceField(Fields.id_acta_liquidacion.toString(), FieldType.INTEGER, "Id Inf Final Ejecucion");
		f.setPrimaryKey(true);		
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		// adjunto is required at data source level, although its form item below is set not
		// required.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 500);
		f.setRequired(true);
		fieldsDS.add(f);		

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();
		
		// The grid shows only the date and attachment columns, and both are centered.
		ListGridField f = new ListGridField(Fields.fecha.toString(), "Fecha", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.adjunto.toString(), "Adjunto", 250);
		f.setAlign(Alignment.CENTER);		
		fields.add(f);	

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		CcDateItem fecha = new CcDateItem(Fields.fecha.toString(), "Fecha", false);
		
		final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);		

		// The upload action receives the same text item that owns the icon, so the window and the
		// item refer to one adjunto value.
		WinModalFileUpload archivo = new WinModalFileUpload("acta_liquidacion", nombreArchivo);		

		// el icono del campo abre la ventana de carga de archivos
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);		
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		// The click handler is registered on the item and fires on its icons, so without this
		// FormItemIcon the window could not be opened.
		nombreArchivo.setIcons(new FormItemIcon());
		// winModal is final so the anonymous handler can capture it; each click starts that one
		// window again.
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		nombreArchivo.setRequired(false);		
		
		// The items are returned in this order: attachment first, then date.
		FormItem[] array = { nombreArchivo, fecha };
		return array;
	}
}

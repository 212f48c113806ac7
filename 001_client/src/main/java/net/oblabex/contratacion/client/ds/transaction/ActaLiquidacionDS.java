/*
 * Configures the CRUD data source co_acta_liquidacion for settlement records: a hidden key, the
 * owning contract id, a date and an attachment name, with all but the key required. Its
 * replacement form items swap the attachment input for a text item with an icon. A click on that
 * icon opens a modal window whose action is a file upload bound to the same text item. getInstance
 * lazily creates one shared instance and reuses it.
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

public class ActaLiquidacionDS extends BaseDataSource {
	/**
	 * This field is public and non-final, so code outside the class can read or overwrite the
	 * cached instance.
	 */
	public static ActaLiquidacionDS instance = null;

	public enum Fields {
		id_acta_liquidacion, id_contrato, adjunto, fecha, no_contrato, id_anhos, proceso, fecha_inicio, fecha_terminacion, valor_contrato, completo_contra, completo_supervisor
	}

	public static ActaLiquidacionDS getInstance() {
		if (instance == null) {
			instance = new ActaLiquidacionDS(TypeDS.CRUD, "co_acta_liquidacion", "co_acta_liquidacion");
		}
		return instance;
	}

	public ActaLiquidacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// Id
		f = new DataSourceField(Fields.id_acta_liquidacion.toString(), FieldType.INTEGER, "Id Inf Final Ejecucion");
		// The key is hidden, while id_contrato below is required, tying each record to a contract.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// x ints
		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		// adjuntos
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat cellFormat = new CellFormat();

		ListGridField f;

		// Only the date and attachment columns are listed, both centered at 250 pixels.
		f = new ListGridField(Fields.fecha.toString(), "Fecha", 250);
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

		// The upload action receives the string acta_liquidacion and the text item; multi-load is
		// switched on before the action is handed to the window.
		final WinModalFileUpload archivo = new WinModalFileUpload("acta_liquidacion", nombreArchivo);
		// winModal is final because the anonymous click handler below captures it, and Java
		// requires captured locals to be final.
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		// A default FormItemIcon gives the text item one clickable icon. Each click calls
		// iniciarWinModal on the window built in this call, so repeated clicks reuse it.
		nombreArchivo.setIcons(new FormItemIcon());
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});

		// The form item is marked not required, while the adjunto data source field above keeps
		// its own required flag.
		nombreArchivo.setRequired(false);

		// The items come back with the attachment item first, then the date.
		FormItem[] array = { nombreArchivo, fecha };
		return array;
	}
}

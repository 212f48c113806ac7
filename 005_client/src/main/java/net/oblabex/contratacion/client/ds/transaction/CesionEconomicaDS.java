/*
 * Defines a SmartGWT data source for economic assignments under "co_cesion_economica", adding an
 * assigned-value column. The declared fields are the hidden key, the request id, the required
 * policy approval date and a 500-character attachment name. The grid shows the assignment number,
 * request date, approval date, assignee document, assignee name and the value. The form edits the
 * approval date and an attachment picked through a modal upload window, which opens from an icon.
 * getInstance keeps one lazily created shared instance.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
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

public class CesionEconomicaDS extends BaseDataSource {
	public static CesionEconomicaDS instance;

	public enum Fields {
		id_cesion_economica, id_solicitud_cesion_eco, fecha_aprobacion_poliza, adjunto, id_contrato, no_solicitud, fecha_solicitud, no_cesion_eco, 
		num_doc_cesionario, nombre_cesionario, valor, no_contrato, id_anhos, proceso, valor_contrato, completo_contra, completo_supervisor, tipoiden;
	}

	public static CesionEconomicaDS getInstance() {

		// Only the first call constructs the instance, passing the same string as the module name
		// and the jasper name; afterwards the stored object is returned.
		if (instance == null) {
			instance = new CesionEconomicaDS(TypeDS.CRUD, "co_cesion_economica", "co_cesion_economica");
		}
		return instance;
	}

	public CesionEconomicaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The primary key is hidden, so bound components keep it out of view while it still
		// identifies each record.
		DataSourceField f = new DataSourceField(Fields.id_cesion_economica.toString(), FieldType.INTEGER,
				"Id Cesion Economica");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_solicitud_cesion_eco.toString(), FieldType.INTEGER,
				"Id Solicitud Cesion Eco");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_aprobacion_poliza.toString(), FieldType.DATE, "Fecha Aprobación Póliza");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The attachment name is optional here, with 500 as its length; the form item below is
		// also left not required.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 500);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});

	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();

		ListGridField f = new ListGridField(Fields.no_cesion_eco.toString(), "No Cesion", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_solicitud.toString(), "Fecha Solicitud", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobación Póliza", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc_cesionario.toString(), "Documento Cesionario");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_cesionario.toString(), "Nombre o Razon Social Cesionario", 300);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor Cesión");
		// The value cell is rendered through a formatter built from CellFormat's MONEY and
		// TOKEN_STRONG options. It is right-aligned, so amounts line up on their last digit.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);

		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcDateItem fecha_aprobacion_poliza = new CcDateItem(Fields.fecha_aprobacion_poliza.toString(),
				"Fecha Aprobación Póliza", false);
		
		final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);

		// The uploader receives the attachment text item and the identifier "cesion_economica".
		// winModal is final because the anonymous icon handler captures it.
		final WinModalFileUpload archivo = new WinModalFileUpload("cesion_economica", (TextItem) nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);

		archivo.setMultiCarga(true);

		// The uploader is bound before the click handler is registered, so the window already has
		// its action whenever iniciarWinModal runs. Each call of this method builds its own window
		// and uploader.
		winModal.setWinModalAcciones(archivo);
		nombreArchivo.setIcons(new FormItemIcon());
		nombreArchivo.addIconClickHandler(new IconClickHandler() {

			@Override
			public void onIconClick(IconClickEvent event) {

				winModal.iniciarWinModal();

			}

		});

		// Left optional to match adjunto in the data-source definition, which is not required
		// either.
		nombreArchivo.setRequired(false);
		

		// Items are returned date first, then attachment, and the form receives them in that
		// order.
		final FormItem[] array = { fecha_aprobacion_poliza, nombreArchivo};
		return array;

	}
}

/*
 * Defines the data source for a contract addition. getInstance lazily creates one shared CRUD
 * instance. The source declares five stored fields keyed by id_adicion_contrato, and a grid that
 * mixes stored and query-only columns. Its form items cover the policy approval date, the
 * attachment and the RP. The attachment item opens a modal multi-file upload window from its icon,
 * and the RP picker is bound to id_rp by name.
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
import net.oblabex.contratacion.client.mod.cc.CcRP;

public class AdicionContratoDS extends BaseDataSource{
	
	/**
	 * The grid columns no_adicion, completo_rp and valor_adicion come from the query-only
	 * constants and have no matching data source field.
	 */
	public enum Fields {
		id_adicion_contrato, id_solicitud_adicion, fecha_aprobacion_poliza, adjunto, id_rp,
		//propios de la consulta
		no_solicitud, fecha_solicitud,no_adicion, valor_adicion,
		id_contrato, no_contrato, id_anhos, proceso, valor_contrato, completo_contra, completo_supervisor, rp, vigencia_rp, valor_rp, completo_rp;
	}
	/**
	 * Creates the CRUD instance once and returns that same object on every later call.
	 */
	public static AdicionContratoDS getInstance(){
		if(AdicionContratoDS.instance == null){
			AdicionContratoDS.instance = new AdicionContratoDS(BaseDataSource.TypeDS.CRUD, "co_adicion_contrato", "co_adicion_contrato");
		}
		return AdicionContratoDS.instance;
	}
	public static AdicionContratoDS instance = null;
	public AdicionContratoDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The key is hidden, and every other field except adjunto is marked required.
		DataSourceField f = new DataSourceField(Fields.id_adicion_contrato.toString(), FieldType.INTEGER, "Id Adición Contrato");
		f.setPrimaryKey(true);		
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_solicitud_adicion.toString(), FieldType.INTEGER, "Id Solicitud Adicion");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_aprobacion_poliza.toString(), FieldType.DATE, "Fecha Aprobacion Poliza");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_rp.toString(), FieldType.INTEGER, "RP");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Unlike the other non-key fields, adjunto is not marked required here, and the form item
		// is also set not required.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 500);		
		fieldsDS.add(f);		

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();
		
		ListGridField f = new ListGridField(Fields.no_adicion.toString(), "Número Adición", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
	
		f = new ListGridField(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobacion Poliza", 250);
		f.setAlign(Alignment.CENTER);		
		fields.add(f);
		
		// Shows the completo_rp query column rather than the id_rp value stored in the record.
		f = new ListGridField(Fields.completo_rp.toString(), "RP");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_adicion.toString(), "Valor Adición");
		// The formatter receives MONEY and TOKEN_STRONG in this array order, and the amount is
		// right aligned like the other money columns.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		CcDateItem fecha_aprobacion_poliza = new CcDateItem(Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobacion Poliza", false);
		
		final CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);		

		// The upload action gets the same text item whose icon opens the window, so the uploaded
		// file name and the adjunto field share that item.
		WinModalFileUpload archivo = new WinModalFileUpload("adicion", nombreArchivo);		

		// el icono del campo abre la ventana de carga de archivos
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);		
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		nombreArchivo.setIcons(new FormItemIcon());
		// The click handler starts the modal window configured just above, and winModal must be
		// final for the anonymous class to capture it.
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		nombreArchivo.setRequired(false);		
		
		CcRP rp = new CcRP();
		// Naming the picker id_rp ties its value to the required id_rp data source field declared
		// earlier.
		rp.setName("id_rp");		
		
		// The items are returned in this order: policy approval date, attachment, then RP picker.
		FormItem[] array = { fecha_aprobacion_poliza, nombreArchivo,
				rp};
		return array;
	}
}

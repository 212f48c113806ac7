/*
 * Describes a CRUD data source named co_adicion_contrato for records that link an
 * id_solicitud_adicion to a fecha_aprobacion_poliza, an id_rp and an attachment name. getInstance
 * lazily creates one shared instance. defineDataSourceFields declares the stored fields, and
 * defineListGridFields shows adición, RP and valor columns. defineReplaceFieldItem builds the form
 * editors, including a text item whose icon opens a multi-file upload window tied to that item.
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

public class AdicionContratoDS extends BaseDataSource {

	/**
	 * Names come from toString() on these constants. Most of them, such as valor_adicion and
	 * completo_rp, appear only as grid columns, not as declared fields.
	 */
	public enum Fields {
		id_adicion_contrato,
		id_solicitud_adicion,
		fecha_aprobacion_poliza,
		adjunto,
		id_rp,
		no_solicitud,
		fecha_solicitud,
		no_adicion,
		valor_adicion,
		id_contrato,
		no_contrato,
		id_anhos,
		proceso,
		valor_contrato,
		completo_contra,
		completo_supervisor,
		rp,
		vigencia_rp,
		valor_rp,
		completo_rp,
		id_modalidad_sel		;
	}

	/**
	 * Public and non-final. getInstance creates the object only while this is null and otherwise
	 * returns it as is.
	 */
	public static AdicionContratoDS instance;
	public static AdicionContratoDS getInstance(){
		if(instance == null) {
			instance = new AdicionContratoDS(TypeDS.CRUD,"co_adicion_contrato", "co_adicion_contrato");
		}
		return instance;
	}


	public AdicionContratoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields(){
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		

		// The key is hidden, while id_solicitud_adicion, fecha_aprobacion_poliza and id_rp are
		// required.
		f = new DataSourceField(Fields.id_adicion_contrato.toString(), FieldType.INTEGER,"Id Adición Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);		
		f = new DataSourceField(Fields.id_solicitud_adicion.toString(), FieldType.INTEGER, "Id Solicitud Adicion");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_aprobacion_poliza.toString(), FieldType.DATE,"Fecha Aprobacion Poliza");
		f.setRequired(true);
		fieldsDS.add(f);		
		f = new DataSourceField(Fields.id_rp.toString(), FieldType.INTEGER,"RP");
		f.setRequired(true);
		fieldsDS.add(f);		
		// The fourth argument sets a length of 500 for the adjunto text, which is not required.
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT,"Adjunto", 500);
		fieldsDS.add(f);		
		return fieldsDS.toArray(new DataSourceField[]{});
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();

		ListGridField f;

		// Número Adición and the póliza date are each 250 wide; RP and Valor Adición take no set
		// width.
		f = new ListGridField(Fields.no_adicion.toString(),"Número Adición",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		
		f = new ListGridField(Fields.fecha_aprobacion_poliza.toString(),"Fecha Aprobacion Poliza",250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		
		f = new ListGridField(Fields.completo_rp.toString(),"RP");
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		
		f = new ListGridField(Fields.valor_adicion.toString(),"Valor Adición");
		// Two formats are passed together, MONEY and TOKEN_STRONG, in that array order.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[]{});

	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcDateItem fecha_aprobacion_poliza = new CcDateItem(
				Fields.fecha_aprobacion_poliza.toString(), "Fecha Aprobacion Poliza", false);
		
		// The text item holds the attachment name and spans 4 columns of the form.
		CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(),
				"Adjunto");
		nombreArchivo.setColSpan(4);

		// The upload action receives nombreArchivo, so it is linked to the item that stores the
		// adjunto value. setMultiCarga(true) turns on its multi-load option.
		WinModalFileUpload archivo = new WinModalFileUpload(
				"adicion", nombreArchivo);
		// Declared final so the anonymous click handler can capture it. One window is built per
		// defineReplaceFieldItem call and reused on every icon click.
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);

		// A single default icon is attached, and clicking it calls iniciarWinModal on the window
		// built above.
		nombreArchivo.setIcons(new FormItemIcon());
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		// Kept optional, matching the adjunto data field, which is not marked required.
		nombreArchivo.setRequired(false);
		
		// Named id_rp so the selected value fills the required id_rp field.
		CcRP rp = new CcRP();
		rp.setName(Fields.id_rp.toString());				
						
		FormItem[] array={
				fecha_aprobacion_poliza,nombreArchivo,rp
		};
	
		return array;
	}
}

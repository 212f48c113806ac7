/*
 * Data source for the co_legaliza_contrato service, whose form links a contract to a CDP and an RP
 * and carries dates and two file attachments. The schema declares the key, the required contract
 * id, and the date, attachment and RP fields, while the grid shows a single RP column.
 * defineReplaceFieldItem builds the form items. Choosing a CDP clears the RP picker and then
 * refilters and refetches it. Choosing an RP copies its vigencia and sgr flag into two hidden text
 * items. Each attachment text item opens a modal upload window from its icon, limited to pdf
 * files.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.mod.cc.CcCdpEp;
import net.oblabex.contratacion.client.mod.cc.CcRPs;

public class LegalizaContratoDS extends BaseDataSource {
	
	/**
	 * The policy attachment's modal, upload action and text item are fields because the click
	 * handlers built in defineReplaceFieldItem refer to them. Each call of that method replaces
	 * all three.
	 */
	WinModal winModal_cab1;
	WinModalFileUpload archivo_cab1;
	CcTextItem nombre_archivo1;

	public enum Fields {
		id_legaliza_contrato,
		id_contrato,
		id_rp,
		fecha_aprueba_poliza,
		fecha_inicio,
		fecha_terminacion,
		adjunto_contrato,
		adjunto_poliza,
		adjunto_rp,
		fecha_liquidacion,
		completo_proceso,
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
		id_cdps_ep,
		rp_sgr,
		fecha_firma_secop;
	}
	
	public static LegalizaContratoDS instance;
	public static LegalizaContratoDS getInstance() {
        if (instance == null) {
            instance = new LegalizaContratoDS(BaseDataSource.TypeDS.CRUD,"co_legaliza_contrato", "co_legaliza_contrato");
        }
        return instance;
	}
	
	public LegalizaContratoDS(TypeDS type_ds, String nameService, String jasperReport) {
		super(type_ds, nameService, jasperReport);
	}
	
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f	= new DataSourceField (Fields.id_legaliza_contrato.toString(), FieldType.INTEGER, "Id Adición Contrato");
		f.setPrimaryKey (true);
		f.setHidden (true);
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		// id_contrato and fecha_aprueba_poliza are the schema's required fields. The form item
		// built for fecha_aprueba_poliza is later set not required and hidden.
		f.setRequired(true);
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.id_cdps_ep.toString(), FieldType.INTEGER, "Id CDP");
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.id_rp.toString(), FieldType.INTEGER, "Id RP");
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.fecha_aprueba_poliza.toString(), FieldType.DATE, "Fecha Aprobación de Poliza");
		f.setRequired(true);
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.fecha_inicio.toString(), FieldType.DATE, "Fecha Inicio");
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.fecha_firma_secop.toString(), FieldType.DATE, "Fecha Firma SECOP");
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.fecha_terminacion.toString(), FieldType.DATE, "Fecha Terminación");
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.fecha_liquidacion.toString(), FieldType.DATE, "Fecha Liquidación", 4000);
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.adjunto_poliza.toString(), FieldType.TEXT, "Adjunto Formulario Aprobación Póliza", 500);
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.adjunto_rp.toString(), FieldType.TEXT, "Adjunto RP", 500);
		fieldsDS.add(f);
		// rp_sgr holds 1 or 0, filled by the RP change handler from the selected RP's sgr
		// attribute.
		f	= new DataSourceField (Fields.rp_sgr.toString(), FieldType.INTEGER, "RP SGR");
		fieldsDS.add(f);
		f	= new DataSourceField (Fields.vigencia_rp.toString(), FieldType.INTEGER, "Vigencia RP");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
		
	}
	
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		f	= new ListGridField(Fields.completo_rp.toString(), "RP");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}

	
	public FormItem[] defineReplaceFieldItem() {
		// Reads the entidad_cliente application property and parses it as an int. A non-numeric
		// value makes parseInt throw NumberFormatException, so no items are returned.
		int entidad_cliente = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion ("entidad_cliente").getValue());
		final CcRPs rp = new CcRPs();
		rp.setName (Fields.id_rp.toString());
		// Hidden items that carry values taken from the chosen RP, so the form holds them under
		// the vigencia_rp and rp_sgr names.
		final CcTextItem vigencia_rp =  new CcTextItem (Fields.vigencia_rp.toString(), Fields.vigencia_rp.toString());
		vigencia_rp.setVisible(false);
		final CcTextItem rp_sgr =  new CcTextItem (Fields.rp_sgr.toString(), Fields.rp_sgr.toString());
		rp_sgr.setVisible(false);
		// On each RP change, copies the picker's vigencia attribute and maps its sgr flag to the
		// string 1 or 0. For example, an RP with sgr true gives rp_sgr = 1 and one with sgr false
		// gives 0.
		rp.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				vigencia_rp.setValue(rp.getAttributeAsString("vigencia"));
				if(rp.getAttributeAsBoolean("sgr")){
					rp_sgr.setValue("1");
				}else{
					rp_sgr.setValue("0");
				}
			}
		});
		final CcCdpEp cdp = new CcCdpEp();
		cdp.setRequired(false);
			// Clears the chosen RP first so a value from the previous CDP cannot remain. It then
			// sets the sgr filter (1 or 0 from the CDP's flag), the cdp filter and vig_mayor from
			// the CDP's ano_fiscal, all before fetchData so that the fetch uses them.
			cdp.addChangedHandler(new ChangedHandler() {
				public void onChanged(ChangedEvent event) {
					rp.clearValue();
					if(cdp.getAttributeAsBoolean("sgr")){
						rp.addAttributeFilter("sgr", "1");
					}else{
						rp.addAttributeFilter("sgr", "0");
					}
					rp.addAttributeFilter("cdp", cdp.getAttributeAsString("cdp"));
					rp.addAttributeFilter("vig_mayor", cdp.getAttributeAsString("ano_fiscal"));
					rp.fetchData();
					rp.redraw();
				}
			});
		
		
		final CcDateItem fecha_aprueba_poliza =  new CcDateItem (Fields.fecha_aprueba_poliza.toString(), "Fecha Aprueba Poliza", false);
		final CcDateItem fecha_inicio =  new CcDateItem (Fields.fecha_inicio.toString(), "Fecha Inicio", false);
		final CcDateItem fecha_terminacion =  new CcDateItem (Fields.fecha_terminacion.toString(), "Fecha Terminacion", false);
		final CcDateItem fecha_liquidacion =  new CcDateItem (Fields.fecha_liquidacion.toString(), "Fecha Liquidación", false);
		// Lets the liquidation date be typed as free text without being forced to a valid date,
		// and starts it empty.
		fecha_liquidacion.setUseTextField(true);
		fecha_liquidacion.setEnforceDate(false);
		fecha_liquidacion.setValue((String)null);
		final CcDateItem fecha_firma_secop =  new CcDateItem (Fields.fecha_firma_secop.toString(), "Fecha Firma SECOP", false);
		fecha_firma_secop.setVisible(true);
			// Both attachment names start with a time code from DateToolSH for the current moment,
			// followed by a suffix for each attachment.
			String codigoTimeLog = DateToolSH.getcodigoTimeLog(new Date());
			String nombre_adj = codigoTimeLog;
			// The single allowed extension, shared by both upload actions.
			final String[] extention = new String[1];
			extention[0] = "pdf";
	
		
		nombre_archivo1 = new CcTextItem(Fields.adjunto_poliza.toString(), "Adjunto Formulario Aprobación Póliza");
		
		// Gestion Adjuntos
		archivo_cab1 = new WinModalFileUpload("adjunto_poliza", nombre_archivo1, (nombre_adj + " Adjunto_poliza"));
		winModal_cab1 = new WinModal();
		winModal_cab1.setHeight(250);
		archivo_cab1.setMultiCarga(false);
		nombre_archivo1.setOnClickClear(true);
		archivo_cab1.setBloquedar_text(false);
		// Clicking the text clears it and enables a new load on the upload action, so replacing
		// the attachment starts from an empty name.
		nombre_archivo1.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				nombre_archivo1.clearValue();
				archivo_cab1.habilitarNuevaCarga ();
			}
		});
		winModal_cab1.setWinModalAcciones(archivo_cab1);
		nombre_archivo1.setIcons(
			new FormItemIcon()
		);
		nombre_archivo1.addIconClickHandler (new IconClickHandler() {
			public void onIconClick (IconClickEvent event) {
				// On each icon click, opens the modal, then reapplies the pdf restriction and
				// enables a new load.
				winModal_cab1.iniciarWinModal();
				archivo_cab1.setValidExtensions(extention);
				archivo_cab1.habilitarNuevaCarga ();
			}
		});
		archivo_cab1.setValidExtensions(extention);
		nombre_archivo1.setKeyPressFilter ("[]");
		
		nombre_archivo1.setRequired(true);
		
		
		final CcTextItem nombre_archivo2 = new CcTextItem(Fields.adjunto_rp.toString(), "Adjunto RP");
		// This condition always returns true, so the RP attachment is shown whenever the form
		// evaluates it.
		nombre_archivo2.setShowIfCondition(new FormItemIfFunction() {
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				return true;
			}
		});
		// Gestion Adjuntos
		final WinModalFileUpload archivo_cab2 = new WinModalFileUpload("adjunto_rp", nombre_archivo2, (nombre_adj + " Adjunto_rp"));
		final WinModal winModal_cab2 = new WinModal();
		winModal_cab2.setHeight(250);
		archivo_cab2.setMultiCarga(false);
		nombre_archivo2.setOnClickClear(true);
		// Unlike the policy upload, this one enables a new load once at build time, and its icon
		// handler only opens the modal.
		archivo_cab2.habilitarNuevaCarga ();
		winModal_cab2.setWinModalAcciones(archivo_cab2);
		archivo_cab2.setValidExtensions(extention);
		archivo_cab2.setBloquedar_text(false);
		nombre_archivo2.setIcons(
				new FormItemIcon ()
				);
		// The icon click goes to OpenWinModalIconClickHandler, which opens winModal_cab2.
		nombre_archivo2.addIconClickHandler (new OpenWinModalIconClickHandler (LegalizaContratoDS.this, winModal_cab2));
		nombre_archivo2.setKeyPressFilter ("[]");
		archivo_cab2.setValidExtensions(extention);
		nombre_archivo2.setRequired(false);
		// The date items and the policy attachment are set not required and hidden here,
		// overriding the earlier settings, such as fecha_firma_secop's setVisible(true) and
		// nombre_archivo1's setRequired(true). Of the items built here, only the CDP picker, RP
		// picker and RP attachment are not hidden.
		fecha_aprueba_poliza.setRequired(false);
		fecha_aprueba_poliza.setVisible(false);
		
		fecha_inicio.setRequired(false);
		fecha_inicio.setVisible(false);
		
		fecha_terminacion.setRequired(false);
		fecha_terminacion.setVisible(false);
		
		fecha_liquidacion.setRequired(false);
		fecha_liquidacion.setVisible(false);
		
		fecha_firma_secop.setRequired(false);
		fecha_firma_secop.setVisible(false);
		
		nombre_archivo1.setRequired(false);
		nombre_archivo1.setVisible(false);
		
		// The hidden vigencia_rp and rp_sgr items are included so their values stay part of the
		// form.
		FormItem[] fields = new FormItem[]{cdp, rp, fecha_aprueba_poliza, fecha_inicio, fecha_terminacion, fecha_liquidacion, nombre_archivo1, nombre_archivo2, vigencia_rp, rp_sgr, fecha_firma_secop};
		return fields;
	}
}

/*
 * Declares the schema, grid and form items of a SmartGWT CRUD data source for contract ARL
 * records. The records hold a contract id, a contractor id, a coverage date and the name of an
 * affiliation attachment. The grid shows only the date and the attachment. The form replaces those
 * two fields: the attachment item cannot be typed into and gets its value from a PDF upload window
 * opened by its icon.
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
import java.util.Date;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;

public class ContratoArlDS extends BaseDataSource {

	public static ContratoArlDS instance;
	
	/**
	 * Each constant's name is the field key; only the first five are declared in the schema below.
	 */
	public static enum Fields {	id_contrato_arl,id_contrato,id_contratista,fecha_cobertura_arl,adjunto_afiliacion,no_contrato,id_anhos,proceso,valor_contrato,completo_contra,completo_supervisor};

	/**
	 * Devuelve una instancia de ContratoArlDS.
	 * 
	 * @return la instancia de ContratoArlDS
	 */
	public static ContratoArlDS getInstance() {
		// Lazily created on the first call and reused afterwards, with "co_contrato_arl" as module
		// and report name.
		if (instance == null) {
			instance = new ContratoArlDS(TypeDS.CRUD, "co_contrato_arl", "co_contrato_arl");
		}
		return instance;
	}

	public ContratoArlDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * To set DataSourceFields
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// The primary key is hidden and is what CRUD updates and removals use to find a record.
		f = new DataSourceField(Fields.id_contrato_arl.toString(), FieldType.INTEGER, "Id Adición Contrato");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_contratista.toString(), FieldType.INTEGER, "Id Contratista");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_cobertura_arl.toString(), FieldType.DATE, "Fecha Cobertura Arl");
		fieldsDS.add(f);
		
		// The attachment is stored as text of up to 500 characters, which is the file name set by
		// the upload window.
		f = new DataSourceField(Fields.adjunto_afiliacion.toString(), FieldType.TEXT, "Adjunto Afiliacion",500);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * To set ListGridFields
	 */
	 @Override
		public ListGridField[] defineListGridFields() {
			Collection<ListGridField> fields = new ArrayList<ListGridField>();
			CellFormat format = new CellFormat();
			ListGridField f;
			
			f = new ListGridField(Fields.fecha_cobertura_arl.toString(), "Fecha Cobertura Arl",250);
			f.setAlign(Alignment.CENTER);
			fields.add(f);
			
			// No width is given here, unlike the date column.
			f = new ListGridField(Fields.adjunto_afiliacion.toString(), "Adjunto Afiliación");
			f.setAlign(Alignment.LEFT);
			fields.add(f);
			
			return fields.toArray(new ListGridField[0]);
	}

	/**
	 * To set FormItems: the coverage date and the affiliation attachment,
	 * which opens a PDF upload window from its icon.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {

// The date is taken once, when the form items are built, so every upload from this form shares the
// name prefix derived from it; a later call yields a new prefix.
final Date today = new Date();
		
		CcDateItem fecha_cobertura_arl = new CcDateItem(Fields.fecha_cobertura_arl.toString(), "Fecha Cobertura Arl", false);
		 fecha_cobertura_arl.setUseTextField(true);
		 fecha_cobertura_arl.setEnforceDate(false);
		 // The cast picks the String overload, so the date item starts empty instead of showing a
		 // default date.
		 fecha_cobertura_arl.setValue((String) null);  
		 
		//ADJUNTO AFILIACION
		final	String codigoTimeLog = DateToolSH.getcodigoTimeLog(today);
		   final String nombre_adj = codigoTimeLog;
			final	String[] extention = { "pdf" };
			final	CcTextItem nombre_archivo1 = new CcTextItem(Fields.adjunto_afiliacion.toString(), "Adjunto Afiliacion");
			// The upload window is bound to the text item and receives the stored file name, made
			// of the time code followed by "_Adjunto_arl".
			final	WinModalFileUpload archivo_cab1 = new WinModalFileUpload("adjunto_arl", nombre_archivo1,
					nombre_adj + "_Adjunto_arl");

			final	WinModal winModal_cab1 = new WinModal();
			winModal_cab1.setHeight(250);
			// Single-file mode, so each upload replaces the attachment instead of adding to it.
			archivo_cab1.setMultiCarga(false);
			nombre_archivo1.setOnClickClear(true);
			archivo_cab1.habilitarNuevaCarga();
			winModal_cab1.setWinModalAcciones(archivo_cab1);
			archivo_cab1.setValidExtensions(extention);
			archivo_cab1.setBloquedar_text(false);
			// An empty icon gives the item something to click, and clicking it opens the upload
			// window.
			nombre_archivo1.setIcons(new FormItemIcon());
			nombre_archivo1.addIconClickHandler(new IconClickHandler() {
				public void onIconClick(IconClickEvent event) {
					winModal_cab1.iniciarWinModal();
				}
			});
			// "[]" is an empty regex character class that matches no key, so typing is blocked and
			// the name can only come from an upload.
			nombre_archivo1.setKeyPressFilter("[]");
			archivo_cab1.setValidExtensions(extention);
			// Required in the form even though the schema field is optional, so a record cannot be
			// saved from this form without an attachment.
			nombre_archivo1.setRequired(true);
				
		// Array order sets the form order: the date first, then the attachment.
		FormItem[] array = { fecha_cobertura_arl,nombre_archivo1 };
		return array;
	}
}

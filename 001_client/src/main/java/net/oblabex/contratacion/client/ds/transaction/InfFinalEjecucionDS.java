/*
 * Defines a data source for attachments on a contract's final execution report: a lazily created
 * shared instance, three stored fields keyed by id_inf_final_ejec, one grid column and a one-item
 * form. The form's text item opens a modal upload window from an icon. Each defineReplaceFieldItem
 * call builds its own window and upload action, and the click handler holds on to that window.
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

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;

public class InfFinalEjecucionDS extends BaseDataSource{
	
	/**
	 * Shared instance, filled by the first getInstance call and reused while non-null.
	 */
	public static InfFinalEjecucionDS instance = null;
	
	public enum Fields {
		id_inf_final_ejec,
		id_contrato,
		adjunto,
		no_contrato,
		id_anhos,
		proceso,
		fecha_inicio,
		fecha_terminacion,
		valor_contrato,
		completo_contra,
		completo_supervisor
	}
	
	public static InfFinalEjecucionDS getInstance () {
		if (instance == null)
			instance = new InfFinalEjecucionDS(TypeDS.CRUD,"co_inf_final_ejec","co_inf_final_ejec");
		return instance;
	}
	
	public InfFinalEjecucionDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_inf_final_ejec.toString(), FieldType.INTEGER,"Id Inf Final Ejecucion");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// id_contrato is required but has no form item here; adjunto is optional text of length
		// 500.
		f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER,"Id Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT,"Adjunto", 500);
		fieldsDS.add(f);		
		
		return fieldsDS.toArray(new DataSourceField[]{});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();		
	
		ListGridField f = new ListGridField(Fields.adjunto.toString(), "Adjunto", 250);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		
		return fields.toArray(new ListGridField[]{});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {						
		
		// The attachment name field is the only form item and spans 4 form columns.
		CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
		nombreArchivo.setColSpan(4);

		// The upload action receives the text item, named with the key inf_final. winModal is
		// final so the anonymous click handler below can reach it.
		final WinModalFileUpload archivo = new WinModalFileUpload("inf_final", nombreArchivo);
		
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);		
		
		// Multi-file upload is switched on, then the action is attached to the window.
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);	
		
		// One default icon is attached. Each click calls iniciarWinModal on the window built
		// above, so repeated clicks reuse the same window and upload action.
		nombreArchivo.setIcons(new FormItemIcon[]{new FormItemIcon()});
        nombreArchivo.addIconClickHandler(new IconClickHandler() {
            public void onIconClick(IconClickEvent event) {     
            	winModal.iniciarWinModal();                
            }
        });
        // Explicitly not required, matching the optional declaration of adjunto.
        nombreArchivo.setRequired(false);
		
		return new FormItem[]{
				nombreArchivo								
        };
	}
	
}

/*
 * Declares a CRUD data source whose records are keyed by id_inf_final_ejec, linked to a contract
 * through a required id_contrato, and carry one attachment name. The data source fields, the
 * single grid column and the replacement form item all describe that attachment. getInstance
 * shares one instance built with module and report name co_inf_final_ejec. The attachment text
 * item has an icon that starts an upload window, and that window accepts several files.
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

public  class InfFinalEjecucionDS extends BaseDataSource {

    /**
     * Set on the first getInstance call. It is public and non-final, so if any code sets it to
     * null, the next getInstance call builds a new instance.
     */
    static public InfFinalEjecucionDS instance;

    /**
     * Each constant's toString() returns its own name, so the spelling of a constant is exactly
     * the field name used in the data source, the grid and the form.
     */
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
        completo_supervisor;
    }

    static public InfFinalEjecucionDS getInstance() {
        if (InfFinalEjecucionDS.instance == null) {
            // The same string goes in as both the module name and the report name.
            InfFinalEjecucionDS.instance = new InfFinalEjecucionDS(BaseDataSource.TypeDS.CRUD, "co_inf_final_ejec", "co_inf_final_ejec");
        }
        return instance;
    }

    public InfFinalEjecucionDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {

        super(typeDS, mod_name, jasper_name
        );
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        f = new DataSourceField(Fields.id_inf_final_ejec.toString(), FieldType.INTEGER, "Id Inf Final Ejecucion");
        // The key is hidden, so it stays out of the default views but still identifies the record.
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
        f.setRequired(true);
        fieldsDS.add(f);
        // The fourth argument sets the field length. A stored attachment name can be up to 500
        // characters long.
        f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 500);
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;
        CellFormat cellFormat = new CellFormat();

        // The grid shows only this one column, 250 pixels wide and centred. The key and the
        // contract id are not shown.
        f = new ListGridField(Fields.adjunto.toString(), "Adjunto", 250);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
                
        
        return fields.toArray(new ListGridField[]{});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {

        CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
        nombreArchivo.setColSpan(4);
        // The upload action is built around the text item, which ties the upload to that item. The
        // string "inf_final" is passed along with it.
        final WinModalFileUpload archivo = new WinModalFileUpload("inf_final", nombreArchivo);
        final WinModal winModal = new WinModal();
        winModal.setHeight(250);
        // Multiple uploads are turned on here, which differs from the single-file uploads in the
        // contract legalization form.
        archivo.setMultiCarga(true);
        winModal.setWinModalAcciones(archivo);
        nombreArchivo.setIcons(new FormItemIcon());
        // Each icon click calls iniciarWinModal on the same window, so every click reuses one
        // modal and one upload action.
        nombreArchivo.addIconClickHandler(new IconClickHandler() {

            @Override
            public void onIconClick(IconClickEvent event) {
                winModal.iniciarWinModal();
            }
        });       

        nombreArchivo.setRequired(false);
        
        
        FormItem[] array = {
            nombreArchivo};
        return array;        
        
    }
      
    
}

/*
 * Declares a CRUD data source for records keyed by id_liquida_unilateral. Each record is linked to
 * a contract by a required id_contrato and holds a required date and a required attachment name.
 * getInstance shares one instance built with module and report name co_liquidacion_unilateral. The
 * grid shows the date and the attachment. The form returns a date item and an attachment text item
 * whose icon starts a multi-file upload window.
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

public  class LiquidacionUnilateralDS extends BaseDataSource {

    /**
     * Created by the first getInstance call and returned by later ones. Because it is public and
     * non-final, any code can replace it.
     */
    static public LiquidacionUnilateralDS instance;

    /**
     * Each constant's toString() returns its name, which serves as the field name in the data
     * source, the grid and the form.
     */
    public enum Fields {

        id_liquida_unilateral,
        id_contrato,
        adjunto,
        fecha,
        no_contrato,
        id_anhos,
        proceso,
        fecha_inicio,
        fecha_terminacion,
        valor_contrato,
        completo_contra,
        completo_supervisor;
    }

    static public LiquidacionUnilateralDS getInstance() {
        if (LiquidacionUnilateralDS.instance == null) {
            LiquidacionUnilateralDS.instance = new LiquidacionUnilateralDS(BaseDataSource.TypeDS.CRUD, "co_liquidacion_unilateral", "co_liquidacion_unilateral");
        }
        return instance;
    }

    public LiquidacionUnilateralDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {

        super(typeDS, mod_name, jasper_name
        );
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        f = new DataSourceField(Fields.id_liquida_unilateral.toString(), FieldType.INTEGER, "Id Liquida");
        // The primary key is hidden. The three fields after it are all marked required at the data
        // source level.
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
        f.setRequired(true);
        fieldsDS.add(f);
        // Both fecha and adjunto are given a length of 500.
        f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha", 500);
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 500);
        f.setRequired(true);
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;
        CellFormat cellFormat = new CellFormat();

        // The two columns are 250 pixels wide and centred, with the date shown before the
        // attachment.
        f = new ListGridField(Fields.fecha.toString(), "Fecha", 250);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
                
        f = new ListGridField(Fields.adjunto.toString(), "Adjunto", 250);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
                
        
        return fields.toArray(new ListGridField[]{});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {

        // The date item is built with false as its third argument, the same as the date items in
        // the contract legalization form.
        CcDateItem fecha = new CcDateItem(Fields.fecha.toString(), "Fecha", false);
        
        

        CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto");
        nombreArchivo.setColSpan(4);
        // The upload action is bound to the attachment text item and carries the key
        // "liquida_unilateral". Multiple uploads are turned on just below.
        final WinModalFileUpload archivo = new WinModalFileUpload("liquida_unilateral", nombreArchivo);
        final WinModal winModal = new WinModal();
        winModal.setHeight(250);
        archivo.setMultiCarga(true);
        winModal.setWinModalAcciones(archivo);
        nombreArchivo.setIcons(new FormItemIcon());
        // Each icon click calls iniciarWinModal on the one window built above. No new upload is
        // enabled first, unlike in the contract legalization form.
        nombreArchivo.addIconClickHandler(new IconClickHandler() {

            @Override
            public void onIconClick(IconClickEvent event) {
                winModal.iniciarWinModal();
            }
        });       

        // The form item itself is not marked required, while the adjunto field in
        // defineDataSourceFields is.
        nombreArchivo.setRequired(false);
        
        
        // The attachment item comes first in the returned array and the date item second, which is
        // the reverse of the grid column order.
        FormItem[] array = {
            nombreArchivo, fecha};
        return array;        
        
    }
      
    
}

/*
 * Declares a CRUD data source whose records join a contract to its CDP and RP ids, several dates
 * and three attachment names. It also supplies the grid columns and the replacement form items.
 * The form items depend on each other: picking a CDP sets filters on the RP picker and fetches it
 * again, and picking an RP copies its vigencia and sgr attributes into two text items that are
 * returned with the rest. Each attachment text item has its own upload action and modal window.
 * Typing into it is blocked, a click clears it, and its icon starts its window.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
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

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.contratacion.client.mod.cc.CcCdpEp;
import net.oblabex.contratacion.client.mod.cc.CcRPs;

public  class LegalizaContratoDS extends BaseDataSource {

    /**
     * Set on the first getInstance call. Any caller can reassign it, because it is public and
     * non-final.
     */
    static public LegalizaContratoDS instance;

    /**
     * toString() gives each constant's name, and that name is used directly as the field name. The
     * grid and the form also use completo_rp and rp_sgr alongside the declared fields.
     */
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
        id_cdps_ep,rp_sgr;
    }

    static public LegalizaContratoDS getInstance() {
        if (LegalizaContratoDS.instance == null) {
            // Module name and report name are both co_legaliza_contrato.
            LegalizaContratoDS.instance = new LegalizaContratoDS(BaseDataSource.TypeDS.CRUD, "co_legaliza_contrato", "co_legaliza_contrato");
        }
        return instance;
    }

    public LegalizaContratoDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {

        super(typeDS, mod_name, jasper_name
        );
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        f = new DataSourceField(Fields.id_legaliza_contrato.toString(), FieldType.INTEGER, "Id Adición Contrato");
        // The key is hidden, and id_contrato below is required, so a record must be tied to a
        // contract before it can be saved.
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.id_contrato.toString(), FieldType.INTEGER, "Id Contrato");
        f.setRequired(true);
        fieldsDS.add(f);
        // The CDP and RP ids are optional integers. They are filled from the two pickers in the
        // form rather than typed.
        f = new DataSourceField(Fields.id_cdps_ep.toString(), FieldType.INTEGER, "Id CDP");
        fieldsDS.add(f);
        f = new DataSourceField(Fields.id_rp.toString(), FieldType.INTEGER, "Id RP");
        fieldsDS.add(f);
        // This is the only required date. The start, end and settlement dates may be left empty.
        f = new DataSourceField(Fields.fecha_aprueba_poliza.toString(), FieldType.DATE, "Fecha Aprobación de Poliza");
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.fecha_inicio.toString(), FieldType.DATE, "Fecha Inicio");
        fieldsDS.add(f);
        f = new DataSourceField(Fields.fecha_terminacion.toString(), FieldType.DATE, "Fecha Terminación");
        fieldsDS.add(f);
        // Each of the three attachment fields is text with a length of 500.
        f = new DataSourceField(Fields.adjunto_poliza.toString(), FieldType.TEXT, "Adjunto Formulario Aprobación Póliza", 500);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.fecha_liquidacion.toString(), FieldType.DATE, "Fecha Liquidación", 4000);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.adjunto_contrato.toString(), FieldType.TEXT, "Adjunto Contrato", 500);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.adjunto_rp.toString(), FieldType.TEXT, "Adjunto RP", 500);
        fieldsDS.add(f);
        // rp_sgr and vigencia_rp keep the values the RP picker's changed handler copies in, so
        // they are saved along with the record.
        f = new DataSourceField(Fields.rp_sgr.toString(), FieldType.INTEGER, "RP SGR");
        fieldsDS.add(f);
        f = new DataSourceField(Fields.vigencia_rp.toString(), FieldType.INTEGER, "Vigencia RP");
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;
        CellFormat cellFormat = new CellFormat();

        // The list shows the dates and the RP state. Columns appear in the order they are added:
        // policy approval, start, end, RP, settlement.
        f = new ListGridField(Fields.fecha_aprueba_poliza.toString(), "Fecha Aprobación de Poliza", 200);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.fecha_inicio.toString(), "Fecha Inicio", 150);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Terminación", 150);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        // No width is given here, so the grid's default width applies to this column.
        f = new ListGridField(Fields.completo_rp.toString(), "RP");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.fecha_liquidacion.toString(), "Fecha Liquidación", 80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
                
        
        return fields.toArray(new ListGridField[]{});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        final CcRPs rp = new CcRPs();
        // Renaming the picker to id_rp makes the selected RP the value of the id_rp field.
        rp.setName("id_rp");
        // The title is the same as the field name, so the text item is labelled with the raw name.
        final CcTextItem vigencia_rp = new CcTextItem("vigencia_rp", "vigencia_rp");
        final CcTextItem rp_sgr = new CcTextItem("rp_sgr", "rp_sgr");
        rp.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
              // The values come from attributes on the picker, not from the record. So they change
              // only when the user makes a new RP choice.
              vigencia_rp.setValue(rp.getAttributeAsString("vigencia"));  
              rp_sgr.setValue(rp.getAttributeAsString("sgr"));  
            }
        });
        final CcCdpEp cdp = new CcCdpEp();
        
        cdp.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
               // Both filters are set before fetchData, so the fetch that follows already uses the
               // CDP just chosen. For example, choosing a CDP reloads the RP list with that CDP's
               // cdp and sgr values.
               rp.addAttributeFilter("cdp", cdp.getAttributeAsString("cdp"));
               rp.addAttributeFilter("sgr", cdp.getAttributeAsString("sgr"));
                rp.fetchData();
            }
        });
        // All four date items are built with the same false third argument.
        CcDateItem fecha_aprueba_poliza = new CcDateItem(Fields.fecha_aprueba_poliza.toString(), "Fecha Aprueba Poliza", false);
        CcDateItem fecha_inicio = new CcDateItem(Fields.fecha_inicio.toString(), "Fecha Inicio", false);
        CcDateItem fecha_terminacion = new CcDateItem(Fields.fecha_terminacion.toString(), "Fecha Terminacion", false);
        CcDateItem fecha_liquidacion = new CcDateItem(Fields.fecha_liquidacion.toString(), "Fecha Liquidación", false);
        // The settlement date is typed into a text field, and its text is not forced to be a valid
        // date.
        fecha_liquidacion.setUseTextField(true);
        fecha_liquidacion.setEnforceDate(false);
        // The cast picks the String overload of setValue, so the item starts out empty.
        fecha_liquidacion.setValue((String) null);

        CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto_contrato.toString(), "Adjunto");
        nombreArchivo.setColSpan(4);
        // The first upload action is tied to the adjunto_contrato item and carries the key
        // "contrato".
        final WinModalFileUpload archivo = new WinModalFileUpload("contrato", nombreArchivo);
        final WinModal winModal = new WinModal();
        winModal.setHeight(250);
        // Only one file is allowed per upload for this attachment. The same holds for the other
        // two attachments.
        archivo.setMultiCarga(false);
        winModal.setWinModalAcciones(archivo);
        nombreArchivo.setIcons(new FormItemIcon());
        nombreArchivo.addIconClickHandler(new IconClickHandler() {

            @Override
            public void onIconClick(IconClickEvent event) {
                // A new upload is enabled before the window starts, so each icon click begins from
                // an upload action that can load a file again.
                archivo.habilitarNuevaCarga();
                winModal.iniciarWinModal();
            }
        });
        

        nombreArchivo.setRequired(false);
        // setBloquedar_text is given false before the click handler below is attached.
        archivo.setBloquedar_text(false);
        nombreArchivo.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // A click on the field wipes the stored file name and enables a new upload. This
                // way a replaced file does not leave its old name behind.
                nombreArchivo.clearValue();
                archivo.habilitarNuevaCarga();
            }
        });
        
        
        // The filter is an empty regular-expression character class, which matches no character.
        // Every keystroke is therefore rejected, and the field cannot be typed into.
        nombreArchivo.setKeyPressFilter("[]");

        CcTextItem nombreArchivo2 = new CcTextItem(Fields.adjunto_poliza.toString(), "Adjunto Formulario Aprobación Póliza");
        nombreArchivo2.setColSpan(4);
        // This repeats the pattern above for the policy-approval attachment. It has its own upload
        // action, with key "adjunto_poliza", and its own window.
        final WinModalFileUpload archivo2 = new WinModalFileUpload("adjunto_poliza", nombreArchivo2);
        final WinModal winModal2 = new WinModal();
        winModal2.setHeight(250);
        archivo2.setMultiCarga(false);
        winModal2.setWinModalAcciones(archivo2);
        nombreArchivo2.setIcons(new FormItemIcon());
        nombreArchivo2.addIconClickHandler(new IconClickHandler() {

            @Override
            public void onIconClick(IconClickEvent event) {
                archivo2.habilitarNuevaCarga();
                winModal2.iniciarWinModal();
            }
        });
        

        nombreArchivo2.setRequired(false);
        archivo2.setBloquedar_text(false);
        nombreArchivo2.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                nombreArchivo2.clearValue();
                archivo2.habilitarNuevaCarga();
            }
        });
        
        
        nombreArchivo2.setKeyPressFilter("[]");

        CcTextItem nombreArchivo3 = new CcTextItem(Fields.adjunto_rp.toString(), "Adjunto RP");
        nombreArchivo3.setColSpan(4);
        // The same pattern again for the RP attachment, with key "adjunto_rp". Each attachment
        // keeps separate objects, so the three uploads do not share state.
        final WinModalFileUpload archivo3 = new WinModalFileUpload("adjunto_rp", nombreArchivo3);
        final WinModal winModal3 = new WinModal();
        winModal3.setHeight(250);
        archivo3.setMultiCarga(false);
        winModal3.setWinModalAcciones(archivo3);
        nombreArchivo3.setIcons(new FormItemIcon());
        nombreArchivo3.addIconClickHandler(new IconClickHandler() {

            @Override
            public void onIconClick(IconClickEvent event) {
                archivo3.habilitarNuevaCarga();
                winModal3.iniciarWinModal();
            }
        });
        

        nombreArchivo3.setRequired(false);
        archivo3.setBloquedar_text(false);
        nombreArchivo3.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                nombreArchivo3.clearValue();
                archivo3.habilitarNuevaCarga();
            }
        });
        
        
        nombreArchivo3.setKeyPressFilter("[]");

        // vigencia_rp and rp_sgr are returned together with the visible items, so the values the
        // RP handler sets in them go back with the form.
        FormItem[] array = {
            cdp,
            rp,
            fecha_aprueba_poliza,
            fecha_inicio,
            fecha_terminacion,
            fecha_liquidacion, nombreArchivo, nombreArchivo2, nombreArchivo3,vigencia_rp,rp_sgr};
        return array;
    }
}

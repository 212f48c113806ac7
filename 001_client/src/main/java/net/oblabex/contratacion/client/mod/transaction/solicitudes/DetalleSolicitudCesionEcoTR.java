/*
 * Edits economic-rights cession requests (SolicitudCesionEcoDS) of one contract, opened from a
 * parent screen. An INICIALIZAR call to actualizarEstadoItem builds a header from the contract row
 * and sets that contract's id as the hidden default in the edit form. It also puts that id into
 * the hidden idCon filter item before calling eventoFiltrarTransaction. Because init hides the
 * filter form and the filter button, idCon is set only by that method.
 */
package net.oblabex.contratacion.client.mod.transaction.solicitudes;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;
import net.oblabex.contratacion.client.ds.transaction.SolicitudCesionEcoDS;

public class DetalleSolicitudCesionEcoTR extends CompoundEditorTR {

    CcTextItem idCon;

    private ListGridRecord record;

    public DetalleSolicitudCesionEcoTR(){
        super(SolicitudCesionEcoDS.getInstance());
        init();
    }

    private void init(){
        setTitulo("Solicitud de Cesion Derechos Económicos");
        setVisibleVolverButton(true);

        getFilterForm().setVisible(false);

        getFiltrarButton().setVisible(false);
    }

    @Override
    public void actualizarEstadoItem() {
        // Acts only when a parent is set and the action is INICIALIZAR; any other case leaves the
        // editor unchanged.
        if(getPadre()!=null){
            if(getAccionItem().equals(ConstanteItem.INICIALIZAR)){
                if(getRecordItem()!=null){
                    NumberFormat fmt = NumberFormat.getDecimalFormat();
                    // The amount is prefixed with "$" after decimal formatting. For example,
                    // 250000 becomes "$250,000" in an English locale.
                    String valor = "$" + fmt.format(getRecordItem().getAttributeAsDouble("valor"));
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    // All labels but Valor map to ContratoDS field names, not values; insertion
                    // order is kept by LinkedHashMap.
                    map.put("Contrato No.:", ContratoDS.Fields.no_contrato.toString());
                    map.put("Vigencia:", ContratoDS.Fields.id_anhos.toString());
                    map.put("Valor:", valor);
                    map.put("Contratista:", ContratoDS.Fields.completo_contra.toString());
                    map.put("Supervisor:", ContratoDS.Fields.completo_supervisor.toString());
                    createHtmlHead(map, 1);
                    // The contract id becomes the default for new cession records and the field is
                    // hidden, so each new record belongs to the selected contract.
                    editForm.getField(SolicitudCesionEcoDS.Fields.id_contrato.toString()).setDefaultValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
                    editForm.getField(SolicitudCesionEcoDS.Fields.id_contrato.toString()).setVisible(false);
                    idCon.setValue(getRecordItem().getAttribute(ContratoDS.Fields.id_contrato.toString()));
                }
                // Called whether or not a record item was given; with none, idCon keeps its
                // previous value.
                eventoFiltrarTransaction();
            }
        }
    }

    @Override
    protected FormItem[] generarFilterItems() {
        // Hidden item holding the contract id, filled only from actualizarEstadoItem.
        idCon = new CcTextItem(SolicitudCesionEcoDS.Fields.id_contrato.toString(),"Contrato");
        idCon.setVisible(false);
        FormItem[] filterItems = {idCon};
        return filterItems;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }
}

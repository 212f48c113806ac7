/*
 * Opens the file listing service in a new window for the attachment stored on one contract row,
 * adding the owner's filter criteria and funcionalidad=minutas to the query.
 * ContratoJasperComponent attaches one of these handlers to each jasper button of the grid.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;

class ContratoJasperClickHandler
implements ClickHandler {

    Record finalRecord;
    ContratoJasperComponent owner;

    ContratoJasperClickHandler(ContratoJasperComponent o, Record record) {
        this.owner = o;
        this.finalRecord = record;
    }

    public void onClick(ClickEvent event) {
        String url = "";
        url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();

        Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(this.owner.tr.getFilterForm(), this.owner.tr.filterFechas());
        for (String s : cri.getAttributes()) {
            // Unlike AdjuntoClickHandler, both criteria names and values are encoded here.
            url = url + "&" + encode(s) + "=" + encode(cri.getAttribute(s));
        }
        url = url + "&funcionalidad=minutas&file_name=" + encode(this.finalRecord.getAttributeAsString(ContratoDS.Fields.adjunto_contrato.toString()));

        Window.open(url, "", "");
    }

    /**
     * String.valueOf turns a null value into the text null, so encodeQueryString never receives
     * null.
     */
    private static String encode(String value) {
        return URL.encodeQueryString(String.valueOf(value));
    }
}

/*
 * Opens a document in a new browser window when the attachment control of one contract row is
 * clicked. The owner's aplicaEmp value picks the address: for 8 or 9 it is the contract PDF
 * service keyed by id_contrato, and for any other value it is the file listing service with the
 * owner's filter criteria and the row's attachment name. The record is fixed when the handler is
 * built, so each button keeps its own row.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;

class AdjuntoClickHandler
implements ClickHandler {

    Record finalRecord;
    AdjuntoOwner owner;

    AdjuntoClickHandler(AdjuntoOwner o, Record record) {
        this.owner = o;
        this.finalRecord = record;
    }

    public void onClick(ClickEvent event) {
        // Only 8 and 9 take the PDF branch; every other value, including 0, takes the file listing
        // branch.
        if (this.owner.aplicaEmp != 8 && this.owner.aplicaEmp != 9) {
            String url = "";
            url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();

            Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(this.owner.tr.getFilterForm(), this.owner.tr.filterFechas());
            for (String s : cri.getAttributes()) {
                // Criteria names and values are appended without encoding, unlike file_name below.
                url = url + "&" + s + "=" + cri.getAttribute(s);
            }
            // String.valueOf turns a missing attachment name into the text null before it is
            // encoded.
            url = url + "&funcionalidad=minutas&file_name=" + URL.encodeQueryString(String.valueOf(this.finalRecord.getAttributeAsString(ContratoDS.Fields.adjunto_contrato.toString())));

            Window.open(url, "", "");
        }
        else {
            String url = "";
            url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "co_pdf_contrato";
            url = url + "/pdf";

            // Without id_contrato the address has no query string at all.
            if (this.finalRecord.getAttribute(ContratoDS.Fields.id_contrato.toString()) != null) {
                url = url + "?id_contrato=" + this.finalRecord.getAttribute(ContratoDS.Fields.id_contrato.toString());
            }

            HTMLPane htmlPane = new HTMLPane();
            htmlPane.setWidth(802);
            htmlPane.setHeight(450);
            htmlPane.setCanDragReposition(true);
            htmlPane.setCanDragResize(true);
            htmlPane.setContentsType(ContentsType.PAGE);
            htmlPane.setContentsURL(url);
            Window.open(url, "", "");
        }
    }
}

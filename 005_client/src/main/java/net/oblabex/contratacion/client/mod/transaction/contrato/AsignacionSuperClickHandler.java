/*
 * Requests the supervisor designation report as a PDF for the contract row this button was built
 * for, through jasperService on the owning component's screen.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.contratacion.client.ds.transaction.ContratoDS;

class AsignacionSuperClickHandler
implements ClickHandler {

    Record finalRecord;
    AsignacionSuperComponent owner;

    AsignacionSuperClickHandler(AsignacionSuperComponent o, Record record) {
        this.owner = o;
        this.finalRecord = record;
    }

    public void onClick(ClickEvent event) {
        Record rec = new Record();
        // Only id_contrato is sent, under the same report name formato_desig_super that
        // eventoBoton5 uses.
        rec.setAttribute("id_contrato", this.finalRecord.getAttribute(ContratoDS.Fields.id_contrato.toString()));

        this.owner.tr.jasperService(ConsultaGenerica.FormatJasper.PDF, "formato_desig_super", rec);
    }
}

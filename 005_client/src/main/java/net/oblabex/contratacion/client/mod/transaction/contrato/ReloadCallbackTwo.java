/*
 * Refreshes after a data request: whatever the response status, it calls eventoFiltrarTransaction
 * and then init on the owner's tr, in that order.
 */
package net.oblabex.contratacion.client.mod.transaction.contrato;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

class ReloadCallbackTwo
implements DSCallback {

    ReloadOwnerTwo owner;

    ReloadCallbackTwo(ReloadOwnerTwo o) {
        this.owner = o;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        this.owner.tr.eventoFiltrarTransaction();

        this.owner.tr.init();
    }
}

/*
 * For every CDP detail row in the fetch response, adds a new RegistrarCDPDS record that has the
 * same id_cdp, id_cpo_ep and valor but belongs to the estudio previo idPadreClon.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.RegistrarCDPDS;

class CopiaCdpEPCallback implements DSCallback {
    final String idPadreClon;

    CopiaCdpEPCallback(String idPadreClon) {
        this.idPadreClon = idPadreClon;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        Record[] datos = response.getData();
        Record datosdetalleClon;
        // Each row is copied with its own addData call and no callback; zero rows means no
        // inserts.
        for (int i = 0; i < datos.length; i++) {
        	datosdetalleClon = new Record();
        	datosdetalleClon.setAttribute("id_cdp", datos[i].getAttribute("id_cdp"));
        	datosdetalleClon.setAttribute("id_cpo_ep", datos[i].getAttribute("id_cpo_ep"));
        	datosdetalleClon.setAttribute("valor", datos[i].getAttribute("valor"));
        	datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
            RegistrarCDPDS.getInstance().addData(datosdetalleClon);
        }
    }
}

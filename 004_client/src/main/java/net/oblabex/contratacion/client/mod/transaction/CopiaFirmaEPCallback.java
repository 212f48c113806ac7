/*
 * For every signer row in the fetch response, adds a FirmaEPDS record for the estudio previo
 * idPadreClon, copying descripcion, cargo, nombre and id_mae_ter.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.FirmaEPDS;

class CopiaFirmaEPCallback implements DSCallback {
    final String idPadreClon;

    CopiaFirmaEPCallback(String idPadreClon) {
        this.idPadreClon = idPadreClon;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        Record[] datos = response.getData();
        Record datosdetalleClon;
        // Fields not listed here, such as autorizo, are not set on the copies; each row is
        // inserted separately, without a callback.
        for (int i = 0; i < datos.length; i++) {
        	datosdetalleClon = new Record();
        	datosdetalleClon.setAttribute("descripcion", datos[i].getAttribute("descripcion"));
        	datosdetalleClon.setAttribute("cargo", datos[i].getAttribute("cargo"));
        	datosdetalleClon.setAttribute("nombre", datos[i].getAttribute("nombre"));
        	datosdetalleClon.setAttribute("id_mae_ter", datos[i].getAttribute("id_mae_ter"));
        	datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
            FirmaEPDS.getInstance().addData(datosdetalleClon);
        }
    }
}

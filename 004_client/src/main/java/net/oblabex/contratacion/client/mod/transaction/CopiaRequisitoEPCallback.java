/*
 * For every requirement row in the fetch response, adds a RequisitoEPDS record that links the same
 * id_requisito to the estudio previo idPadreClon.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.RequisitoEPDS;

class CopiaRequisitoEPCallback implements DSCallback {
    final String idPadreClon;

    CopiaRequisitoEPCallback(String idPadreClon) {
        this.idPadreClon = idPadreClon;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        Record[] datos = response.getData();
        Record datosdetalleClon;
        // Each row is inserted separately, with no callback.
        for (int i = 0; i < datos.length; i++) {
        	datosdetalleClon = new Record();
        	datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
        	datosdetalleClon.setAttribute("id_requisito", datos[i].getAttribute("id_requisito"));
        	RequisitoEPDS.getInstance().addData(datosdetalleClon);
        }
    }
}

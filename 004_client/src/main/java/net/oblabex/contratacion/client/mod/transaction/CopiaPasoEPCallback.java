/*
 * For every step row in the fetch response, adds a PasoEPDS record under the estudio previo
 * idPadreClon, copying id_paso_modalidad, both dates, observaciones and adjunto.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.PasoEPDS;

class CopiaPasoEPCallback implements DSCallback {
    final String idPadreClon;

    CopiaPasoEPCallback(String idPadreClon) {
        this.idPadreClon = idPadreClon;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        Record[] datos = response.getData();
        Record datosdetalleClon;
        // Each row is inserted separately, without a callback; zero rows means no inserts.
        for (int i = 0; i < datos.length; i++) {
        	datosdetalleClon = new Record();
        	datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
        	datosdetalleClon.setAttribute("id_paso_modalidad", datos[i].getAttribute("id_paso_modalidad"));
        	// fecha_inicio and fecha_fin are read with getAttributeAsDate, so the copy stores Date
        	// values.
        	datosdetalleClon.setAttribute("fecha_inicio", datos[i].getAttributeAsDate("fecha_inicio"));
        	datosdetalleClon.setAttribute("fecha_fin", datos[i].getAttributeAsDate("fecha_fin"));
        	datosdetalleClon.setAttribute("observaciones", datos[i].getAttribute("observaciones"));
        	datosdetalleClon.setAttribute("adjunto", datos[i].getAttribute("adjunto"));
            PasoEPDS.getInstance().addData(datosdetalleClon);
        }
    }
}

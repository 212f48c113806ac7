/*
 * For every document row in the fetch response, adds a new DocumentoEPDS record under the estudio
 * previo idPadreClon, copying id_docum_modalidad, fecha_registro, observaciones and adjunto.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.DocumentoEPDS;

class CopiaDocumentoEPCallback implements DSCallback {
    final String idPadreClon;

    CopiaDocumentoEPCallback(String idPadreClon) {
        this.idPadreClon = idPadreClon;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        Record[] datos = response.getData();
        Record datosdetalleClon;
        // Each row becomes its own addData call, with no callback.
        for (int i = 0; i < datos.length; i++) {
        	datosdetalleClon = new Record();
        	datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
        	datosdetalleClon.setAttribute("id_docum_modalidad", datos[i].getAttribute("id_docum_modalidad"));
        	// fecha_registro is read with getAttributeAsDate, so a Date is stored.
        	datosdetalleClon.setAttribute("fecha_registro", datos[i].getAttributeAsDate("fecha_registro"));
        	datosdetalleClon.setAttribute("observaciones", datos[i].getAttribute("observaciones"));
        	datosdetalleClon.setAttribute("adjunto", datos[i].getAttribute("adjunto"));
            DocumentoEPDS.getInstance().addData(datosdetalleClon);
        }
    }
}

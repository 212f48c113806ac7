/*
 * For every project row in the fetch response, adds a ProyectosEPDS record under the estudio
 * previo idPadreClon with the same id_cpo, valor and sgr.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.ProyectosEPDS;

class CopiaProyectoEPCallback implements DSCallback {
    final String idPadreClon;

    CopiaProyectoEPCallback(String idPadreClon) {
        this.idPadreClon = idPadreClon;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        Record[] datos = response.getData();
        Record datosdetalleClon;
        // Each row gets its own addData call, with no callback.
        for (int i = 0; i < datos.length; i++) {
        	datosdetalleClon = new Record();
        	datosdetalleClon.setAttribute("id_cpo", datos[i].getAttribute("id_cpo"));
        	datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
        	datosdetalleClon.setAttribute("valor", datos[i].getAttribute("valor"));
        	datosdetalleClon.setAttribute("sgr", datos[i].getAttribute("sgr"));
            ProyectosEPDS.getInstance().addData(datosdetalleClon);
        }
    }
}

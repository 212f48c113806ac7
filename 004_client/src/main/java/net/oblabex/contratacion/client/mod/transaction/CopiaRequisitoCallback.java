/*
 * Copies the requirement rows of one estudio previo onto another: each fetched row becomes a new
 * RequisitoEPDS record with only its id_requisito and the parent id idPadreClon.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.RequisitoEPDS;

/**
 * DSCallback para inserción de detalle de Requisito
 *
 */
class CopiaRequisitoCallback implements DSCallback {
	/**
	 * Id of the estudio previo that receives the copied requirements.
	 */
	final String idPadreClon;
	final AutorizacionEPCoordinacionTR.DetalleClonListGrid parent;

    CopiaRequisitoCallback(AutorizacionEPCoordinacionTR.DetalleClonListGrid parent, String idPadreClon) {
        this.parent = parent;
        this.idPadreClon = idPadreClon;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        Record[] datos = response.getData();
        Record datosdetalleClon;
        // One insert per source row, sent without waiting; zero rows means nothing is added.
        for (int i = 0; i < datos.length; i++) {
        	datosdetalleClon = new Record();
        	datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
        	datosdetalleClon.setAttribute("id_requisito", datos[i].getAttribute("id_requisito"));
        	RequisitoEPDS.getInstance().addData(datosdetalleClon);
        }
    }

}

/*
 * Copies the step rows of one estudio previo onto another: each fetched row becomes a new PasoEPDS
 * record with the same id_paso_modalidad, fecha_inicio, fecha_fin, observaciones and adjunto,
 * attached to idPadreClon.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.PasoEPDS;

/**
 * DSCallback para inserción de detalle de Paso
 *
 */
class CopiaPasoCallback implements DSCallback{
	/**
	 * Id of the estudio previo that receives the copied steps.
	 */
	final String idPadreClon;
	final AutorizacionEPCoordinacionTR.DetalleClonListGrid parent;

    CopiaPasoCallback(AutorizacionEPCoordinacionTR.DetalleClonListGrid parent, String idPadreClon) {
        this.parent = parent;
        this.idPadreClon = idPadreClon;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        Record[] datos = response.getData();
        Record datosdetalleClon;
        // One insert per source row, sent without waiting; an empty response adds nothing.
        for (int i = 0; i < datos.length; i++) {
        	datosdetalleClon = new Record();
        	datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
        	datosdetalleClon.setAttribute("id_paso_modalidad", datos[i].getAttribute("id_paso_modalidad"));
        	// Both dates are read as Date values before they are stored on the copy.
        	datosdetalleClon.setAttribute("fecha_inicio", datos[i].getAttributeAsDate("fecha_inicio"));
        	datosdetalleClon.setAttribute("fecha_fin", datos[i].getAttributeAsDate("fecha_fin"));
        	datosdetalleClon.setAttribute("observaciones", datos[i].getAttribute("observaciones"));
        	datosdetalleClon.setAttribute("adjunto", datos[i].getAttribute("adjunto"));
            PasoEPDS.getInstance().addData(datosdetalleClon);
        }
    }

}

/*
 * Copies the CDP detail rows of one estudio previo onto another: for each fetched row it builds a
 * new record with id_cdp, id_cpo_ep and valor, points it at idPadreClon, and adds it through
 * RegistrarCDPDS.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.RegistrarCDPDS;

/**
 * DSCallback para inserción de detalle de CDPEP_CDP
 *
 */
class CopiaCdpCallback implements DSCallback {
	/**
	 * Id of the estudio previo that receives the copies; it replaces each source row's own parent
	 * id.
	 */
	final String idPadreClon;
	final AutorizacionEPCoordinacionTR.DetalleClonListGrid parent;

    CopiaCdpCallback(AutorizacionEPCoordinacionTR.DetalleClonListGrid parent, String idPadreClon) {
        this.parent = parent;
        this.idPadreClon = idPadreClon;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        Record[] datos = response.getData();
        Record datosdetalleClon;
        // One addData call per source row, each sent without waiting for the one before; an empty
        // response adds nothing.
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

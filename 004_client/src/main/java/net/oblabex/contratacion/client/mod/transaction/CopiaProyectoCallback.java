/*
 * Copies the project rows of one estudio previo onto another: each fetched row becomes a new
 * ProyectosEPDS record with the same id_cpo, valor and sgr, attached to idPadreClon.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.ProyectosEPDS;

/**
 * DSCallback para inserción de detalle de Proyecto
 *
 */
class CopiaProyectoCallback implements DSCallback{
	/**
	 * Id of the estudio previo that receives the copied projects.
	 */
	final String idPadreClon;
	final AutorizacionEPCoordinacionTR.DetalleClonListGrid parent;

    CopiaProyectoCallback(AutorizacionEPCoordinacionTR.DetalleClonListGrid parent, String idPadreClon) {
        this.parent = parent;
        this.idPadreClon = idPadreClon;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        Record[] datos = response.getData();
        Record datosdetalleClon;
        // One insert per source row, each sent without waiting; an empty response adds nothing.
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

/*
 * Copies the guarantee rows of one estudio previo onto another: each fetched row becomes a new
 * GarantiaEPDS record with the same id_garantia, porcentaje and valor, attached to idPadreClon.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.GarantiaEPDS;

/**
 * DSCallback para inserción de detalle de Garantía
 *
 */
class CopiaGarantiaCallback implements DSCallback {
	/**
	 * Id of the estudio previo that receives the copied guarantees.
	 */
	final String idPadreClon;
	final AutorizacionEPCoordinacionTR.DetalleClonListGrid parent;

    CopiaGarantiaCallback(AutorizacionEPCoordinacionTR.DetalleClonListGrid parent, String idPadreClon) {
        this.parent = parent;
        this.idPadreClon = idPadreClon;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        Record[] datos = response.getData();
        Record datosdetalleClon;
        // One insert per source row, each sent without waiting; zero rows means nothing is added.
        for (int i = 0; i < datos.length; i++) {
        	datosdetalleClon = new Record();
        	datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
        	datosdetalleClon.setAttribute("id_garantia", datos[i].getAttribute("id_garantia"));
        	datosdetalleClon.setAttribute("porcentaje", datos[i].getAttribute("porcentaje"));
        	datosdetalleClon.setAttribute("valor", datos[i].getAttribute("valor"));
            GarantiaEPDS.getInstance().addData(datosdetalleClon);
        }
    }

}

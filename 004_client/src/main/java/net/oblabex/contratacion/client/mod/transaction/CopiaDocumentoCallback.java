/*
 * Copies the document rows of one estudio previo onto another: each fetched row becomes a new
 * DocumentoEPDS record with the same id_docum_modalidad, fecha_registro, observaciones and
 * adjunto, attached to idPadreClon.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.DocumentoEPDS;

/**
 * DSCallback para inserción de detalle de Documento
 *
 */
class CopiaDocumentoCallback implements DSCallback {

    /**
     * Id of the estudio previo that the copied documents are attached to.
     */
    final String idPadreClon;
    final AutorizacionEPCoordinacionTR.DetalleClonListGrid parent;

    CopiaDocumentoCallback(AutorizacionEPCoordinacionTR.DetalleClonListGrid parent, String idPadreClon) {
        this.parent = parent;
        this.idPadreClon = idPadreClon;
    }

    public void execute(DSResponse response, Object rawData, DSRequest request) {
        Record[] datos = response.getData();
        Record datosdetalleClon;
        // One insert per source row, sent without waiting; an empty response inserts nothing.
        for (int i = 0; i < datos.length; i++) {
        	datosdetalleClon = new Record();
        	datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
        	datosdetalleClon.setAttribute("id_docum_modalidad", datos[i].getAttribute("id_docum_modalidad"));
        	// Read as a Date so the copy holds a date value, not the raw attribute.
        	datosdetalleClon.setAttribute("fecha_registro", datos[i].getAttributeAsDate("fecha_registro"));
        	datosdetalleClon.setAttribute("observaciones", datos[i].getAttribute("observaciones"));
        	datosdetalleClon.setAttribute("adjunto", datos[i].getAttribute("adjunto"));
            DocumentoEPDS.getInstance().addData(datosdetalleClon);
        }
    }
}

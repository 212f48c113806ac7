/*
 * Re-creates each fetched record under the parent id idPadreClon and adds it through
 * DocumentoEPDS. The fields carried over are id_docum_modalidad, fecha_registro, observaciones and
 * adjunto. No callback is attached, so nothing waits for the inserts.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.DocumentoEPDS;

class CopiaDocumentoCallback7 implements DSCallback {
	final String idPadreClon;
	final EstudiosPreviosTR$7 owner; 

	CopiaDocumentoCallback7 (EstudiosPreviosTR$7 owner, String idPadreClon) {
		this.owner=owner;
	   	this.idPadreClon=idPadreClon;
     }
	
 	public void execute(DSResponse response, Object rawData, DSRequest request) {
 		Record[] datos = response.getData();
		for(int i=0; i<datos.length; i++) {
			Record datosdetalleClon = new Record();
			// The copy is bound to idPadreClon, not the fetched parent.
			datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
			datosdetalleClon.setAttribute("id_docum_modalidad", datos[i].getAttribute("id_docum_modalidad"));
			// fecha_registro is copied as a Date through getAttributeAsDate.
			datosdetalleClon.setAttribute("fecha_registro", datos[i].getAttributeAsDate("fecha_registro"));
			datosdetalleClon.setAttribute("observaciones", datos[i].getAttribute("observaciones"));
			datosdetalleClon.setAttribute("adjunto", datos[i].getAttribute("adjunto"));
			DocumentoEPDS.getInstance().addData(datosdetalleClon);	
		}
	}
}

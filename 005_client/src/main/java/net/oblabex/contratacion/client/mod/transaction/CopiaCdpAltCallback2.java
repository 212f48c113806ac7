/*
 * Copies each record of a fetch response into a new record bound to the parent id idPadreClon and
 * adds it through RegistrarCDPDS. The fetched rows are duplicated under another parent. Each
 * addData call has no callback, so the copies are neither awaited nor checked.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.RegistrarCDPDS;

class CopiaCdpAltCallback2 implements DSCallback {
	final String idPadreClon;
	final EstudiosPreviosTR$2 owner; 

	CopiaCdpAltCallback2 (EstudiosPreviosTR$2 owner, String idPadreClon) {
		this.owner=owner;
	   	this.idPadreClon=idPadreClon;
     }
	
	
 	public void execute(DSResponse response, Object rawData, DSRequest request) {
 		Record[] datos = response.getData();
		// An empty response adds nothing.
		for(int i=0; i<datos.length; i++) {
			Record datosdetalleClon = new Record();
			 datosdetalleClon.setAttribute("id_cdp",  datos[i].getAttribute("id_cdp"));
			 datosdetalleClon.setAttribute("id_cpo_ep", datos[i].getAttribute("id_cpo_ep"));
			 datosdetalleClon.setAttribute("valor", datos[i].getAttribute("valor"));			 
			 // The copy takes idPadreClon; the fetched record's own id_estudios_previos is never
			 // read.
			 datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
			 RegistrarCDPDS.getInstance().addData(datosdetalleClon);
		}
	}
}

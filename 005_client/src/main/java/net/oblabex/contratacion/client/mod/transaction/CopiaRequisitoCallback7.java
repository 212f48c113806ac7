/*
 * Re-creates each fetched requisito link under the parent id idPadreClon and adds it through
 * RequisitoEPDS. Only id_requisito is carried over, and no callback awaits the inserts.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.RequisitoEPDS;

class CopiaRequisitoCallback7 implements DSCallback {
	final String idPadreClon;
	final EstudiosPreviosTR$7 owner; 

	CopiaRequisitoCallback7 (EstudiosPreviosTR$7 owner, String idPadreClon) {
		this.owner=owner;
	   	this.idPadreClon=idPadreClon;
     }
	
 	public void execute(DSResponse response, Object rawData, DSRequest request) {
		Record[] datos = response.getData();
		// An empty response adds nothing.
		for(int i=0; i<datos.length; i++) {
	 		Record datosdetalleClon = new Record();
			// The copy is bound to idPadreClon, not the fetched parent.
			datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);	
			datosdetalleClon.setAttribute("id_requisito", datos[i].getAttribute("id_requisito"));
			RequisitoEPDS.getInstance().addData(datosdetalleClon);
		}
	}
}

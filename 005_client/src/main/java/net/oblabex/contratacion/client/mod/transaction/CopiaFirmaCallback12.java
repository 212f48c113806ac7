/*
 * Copies each fetched record into a new record attached to the parent id idPadreClon and adds it
 * through FirmaEPDS. The copy carries descripcion, cargo, nombre and id_mae_ter. Each addData call
 * is sent with no callback, so the inserts are independent and not awaited.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.FirmaEPDS;

class CopiaFirmaCallback12 implements DSCallback {
	final String idPadreClon;
	final EstudiosPreviosTR$12 owner; 

	CopiaFirmaCallback12 (EstudiosPreviosTR$12 owner, String idPadreClon) {
		this.owner=owner;
	   	this.idPadreClon=idPadreClon;
     }
	public void execute(DSResponse response, Object rawData, DSRequest request) {		
		Record[] datos = response.getData();
		// One insert per response record; an empty response adds nothing.
		for(int i=0; i<datos.length; i++) {
			Record datosdetalleClon = new Record();
			datosdetalleClon.setAttribute("descripcion", datos[i].getAttribute("descripcion"));
			datosdetalleClon.setAttribute("cargo", datos[i].getAttribute("cargo"));			
			datosdetalleClon.setAttribute("nombre", datos[i].getAttribute("nombre"));
			datosdetalleClon.setAttribute("id_mae_ter", datos[i].getAttribute("id_mae_ter"));
			// The copy's parent is idPadreClon; the fetched record's parent id is not read.
			datosdetalleClon.setAttribute("id_estudios_previos", this.idPadreClon);					
			FirmaEPDS.getInstance().addData(datosdetalleClon);					
		}
	}
}

/*
 * Duplicates every fetched record under the parent id idPadreClon through GarantiaEPDS.addData.
 * Only id_garantia, porcentaje and valor are copied. The inserts have no callback and are not
 * awaited.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.contratacion.client.ds.transaction.GarantiaEPDS;

class CopiaGarantiaCallback2 implements DSCallback {
	final String idPadreClon;
	final EstudiosPreviosTR$2 owner; 

	CopiaGarantiaCallback2 (EstudiosPreviosTR$2 owner, String idPadreClon) {
		this.owner=owner;
	   	this.idPadreClon=idPadreClon;
     }
	
 	public void execute(DSResponse response, Object rawData, DSRequest request) {
		Record[] datos = response.getData();
		// An empty response produces no inserts.
		for(int i=0; i<datos.length; i++) {
	 		Record datosdetalleClon = new Record();
			// idPadreClon replaces the fetched record's parent.
			datosdetalleClon.setAttribute("id_estudios_previos", idPadreClon);
			datosdetalleClon.setAttribute("id_garantia", datos[i].getAttribute("id_garantia"));
			datosdetalleClon.setAttribute("porcentaje", datos[i].getAttribute("porcentaje"));
			datosdetalleClon.setAttribute("valor", datos[i].getAttribute("valor"));
			GarantiaEPDS.getInstance().addData(datosdetalleClon);	
		}
	}
}

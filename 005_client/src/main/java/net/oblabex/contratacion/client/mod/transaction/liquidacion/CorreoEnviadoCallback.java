/*
 * Shows a "Correo Enviado" notice when a datasource response brings back at least one record.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;

class CorreoEnviadoCallback implements DSCallback {
	final DetalleCertificadoObjetosIgualesTR detalle;

	CorreoEnviadoCallback( DetalleCertificadoObjetosIgualesTR detalle ) {
		this.detalle = detalle;
	}

	public void execute(DSResponse response, Object rawData, DSRequest request) {

		Record[] rec = response.getData();

		// An empty data array shows nothing, so the user gets no message in that case.
		if( rec.length > 0 ) {
			SC.say("Correo Enviado");
		}
	}
}

/*
 * Data source callback that shows a "Correo Enviado" dialog when the response carries at least one
 * record and does nothing otherwise. The constructor only stores another instance of this same
 * class in outer, which execute never reads.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;

class ProcesoCorreoCallbackA implements DSCallback {
    final ProcesoCorreoCallbackA outer;

    ProcesoCorreoCallbackA(ProcesoCorreoCallbackA procesocorreocallbacka) {
	super();
	      outer = procesocorreocallbacka;
	}
	public void execute(DSResponse response, Object rawData, DSRequest request) {
		Record[] rec = response.getData();
		if (rec.length>0)
		{
		
			SC.say("Correo Enviado");
		}
	}
}

/*
 * Data source callback that shows a "Correo Enviado" dialog when the response holds at least one
 * record and stays silent otherwise. Its constructor just keeps another instance of this class in
 * outer, which execute does not use.
 */
package net.oblabex.contratacion.client.mod.transaction.liquidacion;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;

class ProcesoCorreoCallbackB implements DSCallback {
    final ProcesoCorreoCallbackB outer;

    ProcesoCorreoCallbackB(ProcesoCorreoCallbackB procesocorreocallbackb) {
	super();
	      outer = procesocorreocallbackb;
	}
    	public void execute(DSResponse response, Object rawData, DSRequest request) {
    		Record[] rec = response.getData();
    		if (rec.length>0)
    		{
    	
    		SC.say("Correo Enviado");
    		}
    	}
    }

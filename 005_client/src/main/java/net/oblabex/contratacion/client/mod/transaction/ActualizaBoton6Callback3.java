/*
 * Turns Button6, reached through the owner's transaccion field, on or off from a data source
 * response: at least one record enables it, none disables it.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;

class ActualizaBoton6Callback3 implements DSCallback {
	final EstudiosPreviosTR$3 owner; 

	ActualizaBoton6Callback3 (EstudiosPreviosTR$3 owner) {
	   	this.owner=owner;
     }
	
	public void execute(DSResponse response, Object rawData, DSRequest request) {
		// Only the record count is checked; the records themselves are never read.
		if (response.getData().length==0)
		{
			owner.transaccion.Button6.disable();
		}else {
			owner.transaccion.Button6.enable();
		}
		
	}
}

/*
 * Holds the post-update sequence as a standalone DSCallback: show the response through
 * WinModalError and, only on success, re-filter the owner and call its init. Unlike the inline
 * callbacks, it shows no success message.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.rpc.RPCResponse;

import net.oblabex.client.util.winModal.WinModalError;

class ModificaEstudiosPreviosTRCallback implements DSCallback {

	
/**
 * The editor whose list is reloaded and whose buttons are reset after a successful response.
 */
final ModificaEstudiosPreviosTR owner;
	
	ModificaEstudiosPreviosTRCallback(ModificaEstudiosPreviosTR owner){
		this.owner=owner;
	}
	
	public void execute(DSResponse response, Object rawData,	DSRequest request) {
	//	método para mostrar error o OK
	 	WinModalError.mostrarMensaje(response, rawData, request);
	//		si la transacción concluyo correctamente
		  if(response.getStatus()!=RPCResponse.STATUS_SUCCESS) return;
	//			recargamos la información
		   owner.eventoFiltrarTransaction();
		   owner.init();
		  
	}


}

/*
 * Same handling as FiltrarRespuestaCallback: on a non-success status it shows the error window,
 * and in every case it reloads the parent screen's grid through eventoFiltrarTransaction.
 */
package net.oblabex.contratacion.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.rpc.RPCResponse;

import net.oblabex.client.util.winModal.WinModalError;

class FiltrarRespuestaCallbackC implements DSCallback{

    final AutorizacionEPCoordinacionTR parent;

    FiltrarRespuestaCallbackC(AutorizacionEPCoordinacionTR parent) {
        this.parent = parent;
    }
    
	public void execute(DSResponse response, Object rawData, DSRequest request) {
        if (response.getStatus() != RPCResponse.STATUS_SUCCESS)
            WinModalError.mostrarMensaje(response, rawData, request);
        // Runs on success and on failure alike.
        parent.eventoFiltrarTransaction();

    }
}

/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.winModal;

import com.google.gwt.core.client.JavaScriptObject;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.util.SC;

/** Shows the server's message for a failed data source response; nothing on success. */
public class WinModalError {

	public static void mostrarMensaje(DSResponse response, Object rawData, DSRequest request) {
		if (response == null || response.getStatus() == RPCResponse.STATUS_SUCCESS) {
			return;
		}
		// A failure answers {"response":{"status":-1,"data":"message"}}
		String mensaje = response.getAttributeAsString("data");
		if ((mensaje == null || mensaje.length() == 0) && rawData instanceof JavaScriptObject) {
			mensaje = mensajeRespuesta((JavaScriptObject) rawData);
		}
		if (mensaje == null || mensaje.length() == 0) {
			mensaje = "Error en la operación (estado " + response.getStatus() + ")";
		}
		SC.warn(mensaje);
	}

	private static native String mensajeRespuesta(JavaScriptObject raw) /*-{
		if (raw.response && typeof raw.response.data == "string") {
			return raw.response.data;
		}
		return null;
	}-*/;
}

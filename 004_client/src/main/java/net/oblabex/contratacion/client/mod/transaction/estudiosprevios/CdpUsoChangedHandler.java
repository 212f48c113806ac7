/*
 * Warns the user when the CDP picked in a CeDetalleRegistroCDP form is already counted in another
 * process.
 */
package net.oblabex.contratacion.client.mod.transaction.estudiosprevios;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

//Comprobamos si el CDP seleccionado ya esta siendo utilizado

class CdpUsoChangedHandler implements ChangedHandler {
	/**
	 * Read on each change, so outer.cdp must already have been assigned by actualizarEstadoItem.
	 */
	final CeDetalleRegistroCDP outer;

	CdpUsoChangedHandler(CeDetalleRegistroCDP ceDetalleRegistroCDP) {
		outer = ceDetalleRegistroCDP;
	}

	public void onChanged(ChangedEvent event) {
		if(outer.cdp.getSelectedRecord() != null) {
			Record cdps = outer.cdp.getSelectedRecord();
			// The count is compared as text, so only the exact string 0 passes silently; the
			// warning only informs and does not block the change.
			if (!cdps.getAttributeAsString("cantidad").equals("0")){
				SC.say("El CDP ya se esta utilizando en otro proceso. Verifique antes de continuar");	  
			}
		}
	}
}

/*
 * Icon click handler that calls iniciarWinModal on the WinModal given at construction.
 * LegalizaContratoDS uses it for the RP attachment icon.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;

import net.oblabex.client.util.winModal.WinModal;

class OpenWinModalIconClickHandler implements IconClickHandler {
	final WinModal winModal_cab2;
	final LegalizaContratoDS outer;
	OpenWinModalIconClickHandler (LegalizaContratoDS outer, WinModal modal) {
		this.outer = outer;
		winModal_cab2 = modal;
	}
	/**
	 * Only opens the window. It does not reset the upload action or its extensions.
	 */
	public void onIconClick (IconClickEvent event) {
		winModal_cab2.iniciarWinModal();
	}
}

/*
 * Icon click handler that behaves like OpenWinModalIconClickHandler: each click calls
 * iniciarWinModal on the modal passed to the constructor.
 */
package net.oblabex.contratacion.client.ds.transaction;

import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;

import net.oblabex.client.util.winModal.WinModal;

class OpenWinModalIconClickHandlerAlt implements IconClickHandler {
	final WinModal winModal_cab2;
	final LegalizaContratoDS outer;
	OpenWinModalIconClickHandlerAlt (LegalizaContratoDS outer, WinModal modal) {
		this.outer = outer;
		winModal_cab2 = modal;
	}
	/**
	 * Nothing else happens on click, so enabling a new load or setting extensions is left to the
	 * code that built the modal.
	 */
	public void onIconClick (IconClickEvent event) {
		winModal_cab2.iniciarWinModal();
	}
}

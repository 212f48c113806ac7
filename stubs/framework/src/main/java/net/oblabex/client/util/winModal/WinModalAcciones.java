/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.winModal;

import com.smartgwt.client.widgets.Canvas;

/** What a WinModal shows and does: its title, its body and the answers to its buttons. */
public interface WinModalAcciones {

	/** Title of the window. */
	String defineTituloWinModal();

	/** Body of the window; built each time the window opens. */
	Canvas defineCuerpoWinModal();

	/** Runs once the window is shown. */
	void postDraw();

	/** Whether the window can be cancelled (Cancelar button and close button). */
	boolean permiteCancelar();

	/** Cancelar (or the close button) was pressed; the window closes afterwards. */
	void eventoCancelar();

	/** Aceptar was pressed; the window stays open until the caller closes it. */
	void eventoAceptar(WinModal winModal);
}

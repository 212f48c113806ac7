/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.winModal;

import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.Progressbar;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.layout.VLayout;

/** A modal window with a message and a progress bar that advances towards a total. */
public class WinModalProgressBar {

	private Window window;
	private Label mensaje;
	private Progressbar barra;
	private int total;
	private boolean cerrarAlTerminar;

	/**
	 * Opens the window. cerrarAlTerminar: the window closes once the total is reached;
	 * verBotonCerrar: the user may close it from its title bar.
	 */
	public void progressBarInit(String titulo, String texto, int total, boolean cerrarAlTerminar,
			boolean verBotonCerrar) {
		this.total = total > 0 ? total : 100;
		this.cerrarAlTerminar = cerrarAlTerminar;

		window = new Window();
		window.setTitle(titulo);
		window.setWidth(400);
		window.setHeight(130);
		window.setIsModal(true);
		window.setShowModalMask(true);
		window.setAutoCenter(true);
		window.setShowMinimizeButton(false);
		window.setShowCloseButton(verBotonCerrar);
		window.addCloseClickHandler(new CloseClickHandler() {
			public void onCloseClick(CloseClickEvent event) {
				cerrar();
			}
		});

		mensaje = new Label(texto);
		mensaje.setHeight(20);
		barra = new Progressbar();
		barra.setVertical(false);
		barra.setLength(370);
		barra.setBreadth(20);
		barra.setPercentDone(0);

		VLayout contenido = new VLayout(10);
		contenido.setPadding(10);
		contenido.addMember(mensaje);
		contenido.addMember(barra);
		window.addItem(contenido);
		window.show();
	}

	/** Shows the message and moves the bar to valor (of the total). */
	public void progressBarIncremento(String texto, int valor) {
		if (window == null) {
			return;
		}
		mensaje.setContents(texto);
		int porcentaje = (int) ((long) valor * 100 / total);
		barra.setPercentDone(Math.max(0, Math.min(100, porcentaje)));
		if (valor >= total && cerrarAlTerminar) {
			cerrar();
		}
	}

	private void cerrar() {
		if (window != null) {
			window.destroy();
			window = null;
		}
	}
}

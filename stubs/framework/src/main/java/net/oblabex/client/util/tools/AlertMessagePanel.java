/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.tools;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.util.Page;
import com.smartgwt.client.widgets.Label;

/**
 * A short message shown at the top right of the page that hides itself after a few seconds.
 */
public class AlertMessagePanel {

	private static AlertMessagePanel instance;

	private Label panel;
	private Timer ocultar;

	public static AlertMessagePanel getInstance() {
		if (instance == null) {
			instance = new AlertMessagePanel();
		}
		return instance;
	}

	public void successfulMessage(String msg) {
		mostrar(msg, "#DFF0D8", "#3C763D");
	}

	public void warningMessage(String msg) {
		mostrar(msg, "#FCF8E3", "#8A6D3B");
	}

	private void mostrar(String msg, String fondo, String borde) {
		if (panel == null) {
			panel = new Label();
			panel.setWidth(320);
			panel.setAutoHeight();
			panel.setPadding(10);
			panel.setTop(10);
			ocultar = new Timer() {
				@Override
				public void run() {
					panel.hide();
				}
			};
		}
		panel.setBackgroundColor(fondo);
		panel.setBorder("1px solid " + borde);
		panel.setContents(msg);
		panel.setLeft(Page.getWidth() - 340);
		panel.show();
		panel.bringToFront();
		ocultar.schedule(4000);
	}
}

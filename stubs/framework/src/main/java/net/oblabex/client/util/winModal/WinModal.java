/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.winModal;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.LayoutSpacer;
import com.smartgwt.client.widgets.layout.VLayout;

/**
 * A modal window whose title, body and button answers come from a WinModalAcciones. Each
 * iniciarWinModal opens a new window (the same WinModal can be opened again after it closed).
 * Aceptar calls eventoAceptar and leaves the window open; Cancelar and the close button call
 * eventoCancelar and close it.
 */
public class WinModal {

	private WinModalAcciones acciones;
	private Window window;
	private HLayout botones;

	private int width = 400;
	private int height = 300;
	private String espacioTop;
	private String espacioBottom;
	private Alignment align;
	private boolean verBotones = true;
	private boolean verCerrar = false;

	public void setWinModalAcciones(WinModalAcciones acciones) {
		this.acciones = acciones;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/** Space above the body, e.g. "5%". */
	public void setEspacioTop(String espacioTop) {
		this.espacioTop = espacioTop;
	}

	/** Space below the body, e.g. "5%". */
	public void setEspacioBottom(String espacioBottom) {
		this.espacioBottom = espacioBottom;
	}

	/** Horizontal alignment of the body in the window. */
	public void setAlign(Alignment align) {
		this.align = align;
	}

	/** Shows or hides the Aceptar/Cancelar buttons (also on an open window). */
	public void setVerBotones(boolean ver) {
		verBotones = ver;
		if (botones != null) {
			botones.setVisible(ver);
		}
	}

	/** Shows or hides the close button of the title bar (also on an open window). */
	public void verBotonCerrar(boolean ver) {
		verCerrar = ver;
		if (window != null) {
			window.setShowCloseButton(ver);
		}
	}

	public Window getWindow() {
		return window;
	}

	/** Opens the window: a new body from the acciones, then postDraw. */
	public void iniciarWinModal() {
		if (acciones == null) {
			return;
		}
		winModalDestroy();

		window = new Window();
		window.setTitle(acciones.defineTituloWinModal());
		window.setWidth(width);
		window.setHeight(height);
		window.setIsModal(true);
		window.setShowModalMask(true);
		window.setAutoCenter(true);
		window.setShowMinimizeButton(false);
		window.setShowCloseButton(verCerrar);
		window.addCloseClickHandler(new CloseClickHandler() {
			public void onCloseClick(CloseClickEvent event) {
				cancelar();
			}
		});

		VLayout contenido = new VLayout();
		contenido.setWidth100();
		contenido.setHeight100();
		if (align != null) {
			contenido.setDefaultLayoutAlign(align);
		}
		if (espacioTop != null) {
			LayoutSpacer espacio = new LayoutSpacer();
			espacio.setHeight(espacioTop);
			contenido.addMember(espacio);
		}
		Canvas cuerpo = acciones.defineCuerpoWinModal();
		if (cuerpo != null) {
			contenido.addMember(cuerpo);
		}
		if (espacioBottom != null) {
			LayoutSpacer espacio = new LayoutSpacer();
			espacio.setHeight(espacioBottom);
			contenido.addMember(espacio);
		}

		botones = new HLayout(10);
		botones.setHeight(30);
		botones.setWidth100();
		botones.setAlign(Alignment.CENTER);
		IButton aceptar = new IButton("Aceptar");
		aceptar.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				acciones.eventoAceptar(WinModal.this);
			}
		});
		botones.addMember(aceptar);
		if (acciones.permiteCancelar()) {
			IButton cancelar = new IButton("Cancelar");
			cancelar.addClickHandler(new ClickHandler() {
				public void onClick(ClickEvent event) {
					cancelar();
				}
			});
			botones.addMember(cancelar);
		}
		botones.setVisible(verBotones);
		contenido.addMember(botones);

		window.addItem(contenido);
		window.show();
		acciones.postDraw();
	}

	/** Closes the window, if it is open. */
	public void winModalDestroy() {
		if (window != null && window.isCreated()) {
			window.destroy();
		}
	}

	private void cancelar() {
		if (!acciones.permiteCancelar()) {
			return;
		}
		acciones.eventoCancelar();
		winModalDestroy();
	}
}

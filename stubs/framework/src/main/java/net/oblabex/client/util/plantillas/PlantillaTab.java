/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.plantillas;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.LayoutSpacer;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.menu.IMenuButton;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;

/**
 * Page template: a header (title image, main menu, central and auxiliary info, logo), the screens
 * opened from the menu as closable tabs, and a footer.
 */
public class PlantillaTab extends VLayout {

	private static PlantillaTab actual;

	private final HLayout cabecera = new HLayout(5);
	private final HLayout imagenTitulo = new HLayout();
	private final HLayout menu = new HLayout();
	private final HLayout centralInfo = new HLayout(5);
	private final HLayout auxiliarInfo = new HLayout(5);
	private final HLayout logo = new HLayout();
	private final HLayout pie = new HLayout();
	private final TabSet tabs = new TabSet();

	public PlantillaTab() {
		actual = this;
		setWidth100();
		setHeight100();
		cabecera.setHeight(40);
		cabecera.setMembers(imagenTitulo, menu, centralInfo, new LayoutSpacer(), auxiliarInfo, logo);
		pie.setHeight(20);
		pie.setAutoHeight();
		setMembers(cabecera, tabs, pie);
	}

	/** The template last built; the menu opens its screens here. */
	public static PlantillaTab getActual() {
		return actual;
	}

	public void setImagenTitulo(Img img) {
		imagenTitulo.setMembers(img);
	}

	public void setLogo(Img img) {
		logo.setMembers(img);
	}

	public void setFootComponent(Canvas c) {
		pie.setMembers(c);
	}

	public void addCentralInfo(Canvas c) {
		centralInfo.addMember(c);
	}

	public void addAuxiliarInfo(Canvas c) {
		auxiliarInfo.addMember(c);
	}

	public void setMenuPrincipal(Menu menuPrincipal) {
		if (menuPrincipal == null) {
			menu.setMembers();
		} else {
			IMenuButton boton = new IMenuButton("Menú", menuPrincipal);
			boton.setID("menuPrincipal");
			menu.setMembers(boton);
		}
	}

	/** Shows a screen in a new closable tab and selects it. */
	public void abrirPestana(String titulo, Canvas pantalla) {
		Tab tab = new Tab(titulo);
		tab.setCanClose(true);
		tab.setPane(pantalla);
		tabs.addTab(tab);
		tabs.selectTab(tab);
	}

	@Override
	public void draw() {
		if (!isDrawn()) {
			super.draw();
		}
	}
}

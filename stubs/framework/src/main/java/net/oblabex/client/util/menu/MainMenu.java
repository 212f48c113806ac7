/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.menu;

import java.util.ArrayList;
import java.util.List;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.SortDirection;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.events.ClickHandler;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import net.oblabex.client.util.module.ModuleHolder;

/**
 * Main menu built from two data sources: the root entries (menuRoot) and the entries under each
 * root (menu, field id_padre = the root's id_menu), both ordered by orden. Choosing an entry opens
 * the screen of its command.
 */
public class MainMenu {

	public static Menu getInstance(DataSource menuRoot, final DataSource menu) {
		final Menu principal = new Menu();
		principal.setShowShadow(true);
		final DSRequest orden = new DSRequest();
		orden.setSortBy(new com.smartgwt.client.data.SortSpecifier[] {
				new com.smartgwt.client.data.SortSpecifier("orden", SortDirection.ASCENDING) });
		menuRoot.fetchData(new Criteria(), new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				final Record[] raices = response.getData();
				menu.fetchData(new Criteria(), new DSCallback() {
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						principal.setData(construir(raices, response.getData()));
					}
				}, orden);
			}
		}, orden);
		return principal;
	}

	private static MenuItem[] construir(Record[] raices, Record[] entradas) {
		List<MenuItem> items = new ArrayList<MenuItem>();
		for (Record raiz : raices) {
			MenuItem item = new MenuItem(raiz.getAttribute("titulo"));
			List<MenuItem> hijos = new ArrayList<MenuItem>();
			for (Record entrada : entradas) {
				if (raiz.getAttribute("id_menu").equals(entrada.getAttribute("id_padre"))) {
					hijos.add(entradaMenu(entrada));
				}
			}
			if (hijos.isEmpty()) {
				items.add(entradaMenu(raiz));
				continue;
			}
			Menu sub = new Menu();
			sub.setData(hijos.toArray(new MenuItem[0]));
			item.setSubmenu(sub);
			items.add(item);
		}
		return items.toArray(new MenuItem[0]);
	}

	private static MenuItem entradaMenu(final Record entrada) {
		final MenuItem item = new MenuItem(entrada.getAttribute("titulo"));
		item.addClickHandler(new ClickHandler() {
			public void onClick(MenuItemClickEvent event) {
				ModuleHolder.getInstance().abrir(entrada, entrada.getAttribute("titulo"));
			}
		});
		return item;
	}
}

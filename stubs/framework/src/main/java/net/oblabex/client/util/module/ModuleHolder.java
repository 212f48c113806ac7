/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.module;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;

import net.oblabex.client.util.plantillas.PlantillaTab;
import net.oblabex.client.util.tools.AppPropertiesHolder;

/** Holds the application's command map and opens the screen of a chosen menu entry. */
public class ModuleHolder {

	private static ModuleHolder instance;

	private InterfazModuleHolder mHolder;

	public static ModuleHolder getInstance() {
		if (instance == null) {
			instance = new ModuleHolder();
		}
		return instance;
	}

	public void setmHolder(InterfazModuleHolder mHolder) {
		this.mHolder = mHolder;
	}

	/**
	 * Opens the screen of a menu entry in a tab titled with the entry and the entry's field that
	 * the application registered as the alternate title (AppPropertiesHolder.setKeyTituloAlterno).
	 */
	public void abrir(Record entrada, String titulo) {
		String comando = entrada.getAttribute(mHolder.getCommandAttributeName());
		Canvas pantalla = mHolder.getTransactionByCommand(comando);
		if (pantalla == null) {
			SC.warn("No hay pantalla para el comando " + comando);
			return;
		}
		String alterno = entrada.getAttribute(AppPropertiesHolder.getInstance().getKeyTituloAlterno());
		PlantillaTab.getActual().abrirPestana(titulo + " (" + alterno + ")", pantalla);
	}
}

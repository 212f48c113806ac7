/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.smartgwt.client.rpc.RPCCallback;
import com.smartgwt.client.rpc.RPCManager;
import com.smartgwt.client.rpc.RPCRequest;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.util.JSON;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.interfaces.IaccionesPostCargaPropiedades;

/**
 * Application properties (loaded from app/properties.json) plus the properties the program adds,
 * each kept under a group name.
 */
public class AppPropertiesHolder {

	/** Group of the properties loaded from the server. */
	private static final String GRUPO_APLICACION = "APLICACION";

	private static AppPropertiesHolder instance;

	private Map<String, PropiedadAplicacion> propiedades = new LinkedHashMap<String, PropiedadAplicacion>();
	private String keyTituloAlterno;

	/**
	 * One property: name, value and group.
	 */
	public static class PropiedadAplicacion {
		private String name;
		private String value;
		private String grupo;

		PropiedadAplicacion(String name, String value, String grupo) {
			this.name = name;
			this.value = value;
			this.grupo = grupo;
		}

		public String getValue() {
			return value;
		}
	}

	public static AppPropertiesHolder getInstance() {
		if (instance == null) {
			instance = new AppPropertiesHolder();
		}
		return instance;
	}

	/**
	 * GETs app/properties.json (a flat JSON object name -> value), keeps every entry and then calls
	 * acciones.continuar().
	 */
	public void cargarPropiedadesAplicacion(final IaccionesPostCargaPropiedades acciones) {
		RPCRequest req = new RPCRequest();
		req.setActionURL(GWT.getHostPageBaseURL() + "app/properties.json");
		req.setHttpMethod("GET");
		req.setUseSimpleHttp(true);
		req.setServerOutputAsString(true);
		req.setBypassCache(true);
		RPCManager.sendRequest(req, new RPCCallback() {
			@Override
			public void execute(RPCResponse response, Object rawData, RPCRequest request) {
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS || rawData == null) {
					return;
				}
				JavaScriptObject json = JSON.decode(rawData.toString());
				Map valores = JSOHelper.convertToMap(json);
				for (Object k : valores.keySet()) {
					Object v = valores.get(k);
					putProperty(k.toString(), v == null ? null : v.toString(), GRUPO_APLICACION);
				}
				acciones.continuar();
			}
		});
	}

	/**
	 * The property, or null when there is none with that name.
	 */
	public PropiedadAplicacion getPropiedadAplicacion(String name) {
		return propiedades.get(name);
	}

	/**
	 * The value of the property, or null when there is none with that name.
	 */
	public String getProperty(String name) {
		PropiedadAplicacion p = propiedades.get(name);
		return p == null ? null : p.value;
	}

	public void putProperty(String name, String value, String grupo) {
		propiedades.put(name, new PropiedadAplicacion(name, value, grupo));
	}

	/**
	 * Record attribute (of the menu entry) whose value is shown as the title of a screen's tab.
	 */
	public void setKeyTituloAlterno(String key, String grupo) {
		this.keyTituloAlterno = key;
	}

	public String getKeyTituloAlterno() {
		return keyTituloAlterno;
	}

	/**
	 * Shows every property (name, value, group) in a window.
	 */
	public void verAplicacionPropiedades() {
		List<ListGridRecord> filas = new ArrayList<ListGridRecord>();
		for (PropiedadAplicacion p : propiedades.values()) {
			ListGridRecord r = new ListGridRecord();
			r.setAttribute("name", p.name);
			r.setAttribute("value", p.value);
			r.setAttribute("grupo", p.grupo);
			filas.add(r);
		}
		ListGrid grid = new ListGrid();
		grid.setWidth100();
		grid.setHeight100();
		grid.setFields(new ListGridField("name", "Propiedad", 180), new ListGridField("value", "Valor"),
				new ListGridField("grupo", "Grupo", 110));
		grid.setData(filas.toArray(new ListGridRecord[0]));

		final Window win = new Window();
		win.setTitle("Propiedades Aplicación");
		win.setWidth(600);
		win.setHeight(400);
		win.setIsModal(true);
		win.setShowModalMask(true);
		win.setCanDragResize(true);
		win.centerInPage();
		win.addItem(grid);
		win.addCloseClickHandler(new CloseClickHandler() {
			@Override
			public void onCloseClick(CloseClickEvent event) {
				win.destroy();
			}
		});
		win.show();
	}
}

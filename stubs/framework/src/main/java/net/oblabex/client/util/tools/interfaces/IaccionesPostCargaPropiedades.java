/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.tools.interfaces;

/**
 * Called by AppPropertiesHolder.cargarPropiedadesAplicacion once the application properties are loaded.
 */
public interface IaccionesPostCargaPropiedades {

	void continuar();
}

/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.tools.interfaces;

/**
 * Property groups of AppPropertiesHolder.putProperty.
 */
public enum GruposHolder {
	ADICIONALES
}

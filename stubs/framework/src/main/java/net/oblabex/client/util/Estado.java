/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util;

/**
 * A state whose code is sent as a filter value (CcMaeTer.addAttributeFilterBoolean).
 */
public interface Estado {

	String getEstado();
}

/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.transactions.portal;

import net.oblabex.client.util.transactions.GenericTransaction;

/**
 * Detail screen whose result area (getResultados()) the subclass fills with its own portal. It has
 * no filter action and no numbered button.
 */
public abstract class PortalLayoutTR extends GenericTransaction {

	/** columnas: the portal's columns; the subclass builds the portal itself. */
	public PortalLayoutTR(int columnas) {
		getFiltrarButton().hide();
	}
}

/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.transactions;

/** Action a parent hands to the child it invokes. */
public enum ConstanteItem {
	/** The child fills itself from the parent's record. */
	INICIALIZAR
}

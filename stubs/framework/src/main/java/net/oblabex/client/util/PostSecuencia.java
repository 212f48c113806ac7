/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util;

/**
 * Actions run at a fixed point of a transaction (e.g. before saving, CompoundEditorTR.setAccionesPreGuardado).
 */
public interface PostSecuencia {

	void accionesPostSecuencia();
}

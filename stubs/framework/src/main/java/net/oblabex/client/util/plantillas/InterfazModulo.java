/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.plantillas;

import com.smartgwt.client.data.Record;

/** A module that the entry starts once the user is in. */
public interface InterfazModulo {
	void iniciarModulo(Record info, Record infoAutenticacion);
}

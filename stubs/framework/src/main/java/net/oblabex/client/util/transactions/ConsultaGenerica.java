/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.transactions;

/** Holds the report formats. */
public class ConsultaGenerica {

	public enum FormatJasper {
		PDF, XLS
	}
}

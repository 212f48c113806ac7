/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.tools;

/**
 * Left padding of strings, e.g. leftPad("7", 3, "0") = "007".
 */
public class LeftPadder {

	public static String leftPad(String s, int length, String pad) {
		String r = s == null ? "" : s;
		while (r.length() < length && pad != null && pad.length() > 0) {
			r = pad + r;
		}
		return r;
	}
}

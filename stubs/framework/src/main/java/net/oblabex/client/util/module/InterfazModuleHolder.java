/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.module;

import com.smartgwt.client.widgets.Canvas;

/** Turns a menu command into the screen that it opens. */
public interface InterfazModuleHolder {
	String getCommandAttributeName();

	Canvas getTransactionByCommand(String commandValue);
}

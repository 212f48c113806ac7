/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.tools.interfaces;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGridRecord;

/**
 * Builds the component shown in a grid cell of ListGridSH (null leaves the cell as a plain value).
 */
public interface RecordComponent {

	Canvas recordComponentConfiguration(String fieldName, ListGridRecord record);
}

/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.tools.interfaces;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.ImgButton;

import net.oblabex.client.util.transactions.ConsultaGenerica;

/**
 * Configures (usually adds the click handler to) a report button of a ListGridSH row.
 */
public interface JasperRecordComponent {

	void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record);
}

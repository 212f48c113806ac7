/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util;

import java.util.Date;

import com.google.gwt.http.client.URL;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.tools.AppPropertiesHolder;

/**
 * URLs of the data services and helpers to build request parameters.
 */
public class ServicesPropertiesHandler {

	private static ServicesPropertiesHandler instance;

	private static final DateTimeFormat FECHA = DateTimeFormat.getFormat("yyyy-MM-dd");

	public static ServicesPropertiesHandler getInstance() {
		if (instance == null) {
			instance = new ServicesPropertiesHandler();
		}
		return instance;
	}

	/**
	 * Opens the query string of a service URL: "?username=..." (callers append "&k=v").
	 */
	public String getAdicionalesSF() {
		String username = AppPropertiesHolder.getInstance().getProperty("username");
		return "?username=" + (username == null ? "" : URL.encodeQueryString(username));
	}

	/**
	 * service_url + service + "/" + operation + ".json" + getAdicionalesSF().
	 */
	public String getJsonUrlModule(DSOperationType op, String service) {
		return AppPropertiesHolder.getInstance().getProperty("service_url") + service + "/"
				+ op.getValue() + ".json" + getAdicionalesSF();
	}

	/**
	 * Criteria from the form's values; the form's dates and the date items are sent as yyyy-MM-dd (they may
	 * belong to another form).
	 */
	public Criteria mapDateToCriteria(DynamicForm form, FormItem[] fechas) {
		Criteria cri = form == null ? new Criteria() : form.getValuesAsCriteria();
		for (FormItem f : form == null ? new FormItem[0] : form.getFields()) {
			if (f.getValue() instanceof Date) {
				cri.setAttribute(f.getName(), FECHA.format((Date) f.getValue()));
			}
		}
		if (fechas != null) {
			for (FormItem f : fechas) {
				Object v = f == null ? null : f.getValue();
				if (v instanceof Date) {
					cri.setAttribute(f.getName(), FECHA.format((Date) v));
				}
			}
		}
		return cri;
	}

	/**
	 * The current year.
	 */
	@SuppressWarnings("deprecation")
	public int getVigencia() {
		return new Date().getYear() + 1900;
	}
}

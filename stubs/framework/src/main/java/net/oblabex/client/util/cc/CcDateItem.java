/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.cc;

import java.util.Date;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

/**
 * The program's date item: a text field (dd/MM/yyyy) with a date picker. As the start of a range
 * (inicio) it starts on the first day of the current month, otherwise on today, when conValor. The
 * three-argument form starts with a date too: its callers disable required items such as a new
 * record's fecha_creacion, which only the item itself can fill.
 */
@SuppressWarnings("deprecation")
public class CcDateItem extends DateItem {

	private static final DateTimeFormat FECHA = DateTimeFormat.getFormat("yyyy-MM-dd");

	public CcDateItem(String name, String title, boolean inicio) {
		this(name, title, inicio, true);
	}

	public CcDateItem(String name, String title, boolean inicio, boolean conValor) {
		super(name, title);
		setUseTextField(true);
		setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		setInputFormat("DMY");
		setStartDate(new Date(0, 0, 1));
		setEndDate(new Date(200, 11, 31));
		if (conValor) {
			Date hoy = new Date();
			poner(new Date(hoy.getYear(), hoy.getMonth(), inicio ? 1 : hoy.getDate()));
		}
		// Emptied by the user, it stays empty.
		addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				if (event.getValue() == null)
					setDefaultValue((Date) null);
			}
		});
	}

	/**
	 * The stored text ("yyyy-MM-dd", maybe with a time) as the date, or empty for null; the start
	 * date no longer stands in.
	 */
	@Override
	public void setValue(String texto) {
		setDefaultValue((Date) null);
		super.setValue(texto == null ? null : FECHA.parse(texto.substring(0, 10)));
	}

	/**
	 * The date as "yyyy-MM-dd", or null when empty.
	 */
	public String getValueAsStringOblaBex() {
		Object v = getValue();
		return v instanceof Date ? FECHA.format((Date) v) : null;
	}

	/**
	 * Sets the first day of the month of the current date (or of today when empty).
	 */
	public void updateFirstDay() {
		Date d = actual();
		poner(new Date(d.getYear(), d.getMonth(), 1));
	}

	/**
	 * Sets January 1 of the year of the current date (or of today when empty).
	 */
	public void updateYearFirstDay() {
		Date d = actual();
		poner(new Date(d.getYear(), 0, 1));
	}

	private Date actual() {
		Object v = getValue();
		return v instanceof Date ? (Date) v : new Date();
	}

	/** The value, also as default so that it holds once the form is drawn or reset. */
	private void poner(Date d) {
		setDefaultValue(d);
		setValue(d);
	}
}

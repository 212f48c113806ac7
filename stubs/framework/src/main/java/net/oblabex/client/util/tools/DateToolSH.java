/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.tools;

import java.util.Date;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.smartgwt.client.widgets.form.validator.CustomValidator;

import net.oblabex.client.util.cc.CcDateItem;

/**
 * Date helpers. Dates travel as "yyyy-MM-dd" strings.
 */
public class DateToolSH {

	private static final DateTimeFormat FECHA = DateTimeFormat.getFormat("yyyy-MM-dd");

	/**
	 * Parses "yyyy-MM-dd" (e.g. year + "-" + getMonth(d) + "-" + getDay(d)).
	 */
	public static Date invertFormat(String s) {
		return FECHA.parse(s);
	}

	/** Two-digit month of the date. */
	public static String getMonth(Date d) {
		return DateTimeFormat.getFormat("MM").format(d);
	}

	/** Two-digit day of the date. */
	public static String getDay(Date d) {
		return DateTimeFormat.getFormat("dd").format(d);
	}

	/** The date as "yyyy-MM-dd" (null for null). */
	public static String formatDate(Date d) {
		return d == null ? null : FECHA.format(d);
	}

	public static String formatDate(Date d, String pattern) {
		return d == null ? null : DateTimeFormat.getFormat(pattern).format(d);
	}

	/** Timestamp code (yyyyMMddHHmmssSSS) used to name uploaded files. */
	public static String getcodigoTimeLog(Date d) {
		return DateTimeFormat.getFormat("yyyyMMddHHmmssSSS").format(d);
	}

	/**
	 * The start date may not be after the end date: both items get a validator.
	 */
	public static void validarRangoFechas(final CcDateItem ini, final CcDateItem fin) {
		CustomValidator vIni = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
				return enOrden(value, fin.getValue());
			}
		};
		vIni.setErrorMessage("La fecha no puede ser mayor a " + fin.getTitle());
		ini.setValidators(vIni);
		CustomValidator vFin = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
				return enOrden(ini.getValue(), value);
			}
		};
		vFin.setErrorMessage("La fecha no puede ser menor a " + ini.getTitle());
		fin.setValidators(vFin);
	}

	private static boolean enOrden(Object desde, Object hasta) {
		if (desde instanceof Date && hasta instanceof Date) {
			return FECHA.format((Date) desde).compareTo(FECHA.format((Date) hasta)) <= 0;
		}
		return true;
	}
}

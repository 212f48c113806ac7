package net.oblabex.contratacion;

import java.util.List;
import java.util.function.Predicate;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** What the parametric screens' tests add to Programa: picking options and filling a form. */
abstract class Parametricas extends Programa {

	/**
	 * Fills the visible form, entries separated by ";": "campo=texto" types into the item of that
	 * name, "campo~opción" picks an option of the combo of that name (after typing its first
	 * letters, or what "campo~escrito>opción" gives), "Título^opción" picks an option of the select
	 * item of that title, "!Título" toggles the checkbox of that title.
	 */
	void llenar(String acciones) {
		for (String a : acciones.split(";")) {
			if (a.startsWith("!"))
				clic(By.xpath("//div[contains(@class,'labelAnchor')]/b[normalize-space(text())=" + literal(a.substring(1)) + "]"));
			else if (a.contains(">"))
				elegir(a.substring(0, a.indexOf('~')), a.substring(a.indexOf('~') + 1, a.indexOf('>')), a.substring(a.indexOf('>') + 1));
			else if (a.contains("~"))
				elegir(a.substring(0, a.indexOf('~')), a.substring(a.indexOf('~') + 1));
			else if (a.contains("^"))
				seleccionar(a.substring(0, a.indexOf('^')), a.substring(a.indexOf('^') + 1));
			else
				escribir(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
		}
	}

	/** Types the start of the option into the combo of that name and picks the option from its list. */
	void elegir(String campo, String opcion) {
		elegir(campo, opcion.substring(0, Math.min(3, opcion.length())), opcion);
	}

	/** Types into the combo of that name and picks the option from the list that it offers. */
	void elegir(String campo, String escrito, String opcion) {
		for (int intento = 1;; intento++) {
			try {
				WebElement e = campo(campo);
				new Actions(driver).moveToElement(e).click().perform();
				e.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE);
				e.sendKeys(escrito);
				break;
			} catch (StaleElementReferenceException redibujado) {
				// The form was drawn again meanwhile: the item has a new element.
				if (intento == 3)
					throw redibujado;
			}
		}
		opcion(opcion);
	}

	/** Opens the select item of that title and picks the option. */
	void seleccionar(String titulo, String opcion) {
		clic(By.xpath("//td[contains(@class,'formTitle')][starts-with(normalize-space(.)," + literal(titulo)
			+ ")]/following-sibling::td[1]//*[contains(@class,'selectItemText')]"));
		opcion(opcion);
	}

	/** Clicks the option of the open pick list. */
	void opcion(String texto) {
		clic(By.xpath("//td[starts-with(@class,'pickListCell')]//*[normalize-space(text())=" + literal(texto) + "]"));
	}

	/** The last visible element that the locator finds, waiting for one. */
	WebElement visible(By por) {
		return esperar().until(d -> {
			List<WebElement> l = d.findElements(por);
			for (int i = l.size() - 1; i >= 0; i--)
				if (l.get(i).isDisplayed())
					return l.get(i);
			return null;
		});
	}

	/** Clicks the visible element that the locator finds, once there is one. */
	void clic(By por) {
		for (int intento = 1;; intento++) {
			try {
				WebElement e = visible(por);
				((JavascriptExecutor) driver).executeScript("arguments[0].scrollIntoView({block:'nearest'})", e);
				new Actions(driver).moveToElement(e).click().perform();
				return;
			} catch (StaleElementReferenceException redibujado) {
				if (intento == 3)
					throw redibujado;
			}
		}
	}

	/** Programa's escribir, again when the form is drawn anew meanwhile (the item then has a new element). */
	@Override
	void escribir(String campo, String valor) {
		for (int intento = 1;; intento++) {
			try {
				WebElement e = campo(campo);
				e.clear();
				e.sendKeys(valor);
				return;
			} catch (StaleElementReferenceException redibujado) {
				if (intento == 3)
					throw redibujado;
			}
		}
	}

	/** The visible item of that name, waiting for it. */
	WebElement campo(String nombre) {
		return esperar().until(d -> {
			for (WebElement i : d.findElements(By.name(nombre)))
				if (i.isDisplayed())
					return i;
			return null;
		});
	}

	/** Waits until no visible element shows that text. */
	void ausente(String texto) {
		By xpath = By.xpath("//*[normalize-space(text())=" + literal(texto) + "]");
		esperar()
			.until(d -> d.findElements(xpath).stream().noneMatch(WebElement::isDisplayed));
	}

	/** A condition on the stored rows: some row has that value in that field. */
	static Predicate<List<JsonObject>> alguna(String campo, String valor) {
		return l -> l.stream().anyMatch(r -> valor.equals(texto(r.get(campo))));
	}

	static String texto(JsonElement e) {
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}

package net.oblabex.contratacion;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What the tests of the transaction screens (estudios previos, selección, contratos, ejecución)
 * add to Programa: picking a grid row, pressing a button once it is enabled, picking combo
 * options and reading stored values.
 */
abstract class Transacciones extends Programa {

	/**
	 * Filters the screen by the seed's vigencia (2026): the screens start on the current year, and
	 * the seed's rows belong to 2026.
	 */
	void vigencia2026() {
		elegir("id_anhos", "2026");
		boton("Filtrar");
	}

	/** Selects the grid row that shows this text. */
	void fila(String texto) {
		clic(texto);
	}

	/** Clicks the first visible element (in page order) whose own text is this, e.g. a row of the left grid. */
	void clicPrimero(String texto) {
		By xpath = By.xpath("//*[normalize-space(text())=" + literal(texto) + "]");
		WebElement e = esperar().until(d -> {
			for (WebElement i : d.findElements(xpath))
				if (i.isDisplayed())
					return i;
			return null;
		});
		new Actions(driver).moveToElement(e).click().perform();
	}

	/** Waits until n visible elements show this text (e.g. the same row in both grids). */
	void visibles(String texto, int n) {
		By xpath = By.xpath("//*[normalize-space(text())=" + literal(texto) + "]");
		esperar().until(d -> d.findElements(xpath).stream().filter(WebElement::isDisplayed).count() >= n);
	}

	/**
	 * Clicks the visible button with this title once it is enabled; a button below the fold of a
	 * long form is scrolled into view first.
	 */
	void boton(String titulo) {
		By xpath = By.xpath("//*[normalize-space(text())=" + literal(titulo) + "]");
		WebElement b = esperar().until(d -> {
			List<WebElement> l = d.findElements(xpath);
			for (int vuelta = 0; vuelta < 2; vuelta++)
				for (int i = l.size() - 1; i >= 0; i--) {
					WebElement e = l.get(i);
					if (e.getAttribute("class").contains("Disabled"))
						continue;
					if (vuelta == 1 && !e.isDisplayed())
						((JavascriptExecutor) driver).executeScript("arguments[0].scrollIntoView({block:'center'})", e);
					if (e.isDisplayed())
						return e;
				}
			return null;
		});
		new Actions(driver).moveToElement(b).click().perform();
	}

	/** Types a date (dd/MM/yyyy) into the text field of a date item. */
	void fecha(String campo, String valor) {
		WebElement e = campo(campo + "_dateTextField");
		e.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE);
		e.sendKeys(valor, Keys.TAB);
	}

	/** Waits until the visible button with this title is disabled. */
	void desactivado(String titulo) {
		By xpath = By.xpath("//*[normalize-space(text())=" + literal(titulo) + "]");
		esperar().until(d -> d.findElements(xpath).stream()
				.anyMatch(e -> e.isDisplayed() && e.getAttribute("class").contains("Disabled")));
	}

	/** Opens the pick list of a combo or select item and picks the option shown with that text. */
	void elegir(String campo, String opcion) {
		WebElement e = campo(campo);
		new Actions(driver).moveToElement(e).click().perform();
		if ("input".equals(e.getTagName())) {
			e.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE);
			e.sendKeys(Keys.chord(Keys.ALT, Keys.ARROW_DOWN));
		}
		opcion(opcion);
	}

	/** Types into a combo item (its pick list opens on typing) and picks the option shown with that text. */
	void buscar(String campo, String texto, String opcion) {
		WebElement e = campo(campo);
		new Actions(driver).moveToElement(e).click().perform();
		e.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE);
		e.sendKeys(texto);
		opcion(opcion);
	}

	/** Clicks the option with that text in the open pick list. */
	void opcion(String texto) {
		By xpath = By.xpath("//div[contains(@class,'pickListMenuBody')]//*[normalize-space(text())=" + literal(texto) + "]");
		WebElement o = esperar().until(d -> {
			for (WebElement i : d.findElements(xpath))
				if (i.isDisplayed())
					return i;
			return null;
		});
		new Actions(driver).moveToElement(o).click().perform();
	}

	/** The visible field of that name; of several (a filter form above an edit form), the last. */
	WebElement campo(String nombre) {
		return esperar().until(d -> {
			List<WebElement> l = d.findElements(By.name(nombre));
			for (int i = l.size() - 1; i >= 0; i--)
				if (l.get(i).isDisplayed())
					return l.get(i);
			return null;
		});
	}

	/** Types into the n-th (from 0) visible rich text item of the screen. */
	void rico(int n, String texto) {
		WebElement marco = esperar().until(d -> {
			List<WebElement> l = new ArrayList<>();
			for (WebElement i : d.findElements(By.xpath("//iframe[contains(@id,'editArea')]")))
				if (i.isDisplayed())
					l.add(i);
			return l.size() > n ? l.get(n) : null;
		});
		new Actions(driver).moveToElement(marco).click().perform();
		driver.switchTo().frame(marco);
		driver.findElement(By.tagName("body")).sendKeys(texto);
		driver.switchTo().defaultContent();
	}

	/** Waits until the visible field of that name shows this value. */
	void muestra(String nombre, String valor) {
		esperar().until(d -> valor.equals(campo(nombre).getAttribute("value")));
	}

	/** Types a value into the visible field of that name (the last of several). */
	void poner(String nombre, String valor) {
		WebElement e = campo(nombre);
		e.clear();
		e.sendKeys(valor);
	}

	/** A condition on the stored rows: some row has all these "campo=valor" values. */
	static Predicate<List<JsonObject>> con(String... pares) {
		return l -> contar(l, pares) > 0;
	}

	/** How many of the rows have all these "campo=valor" values. */
	static long contar(List<JsonObject> l, String... pares) {
		return l.stream().filter(r -> {
			for (String p : pares) {
				String campo = p.substring(0, p.indexOf('=')), valor = p.substring(p.indexOf('=') + 1);
				if (!igual(valor, texto(r.get(campo))))
					return false;
			}
			return true;
		}).count();
	}

	static boolean igual(String a, String b) {
		if (a == null || b == null)
			return a == b;
		try {
			return new java.math.BigDecimal(a).compareTo(new java.math.BigDecimal(b)) == 0;
		} catch (NumberFormatException e) {
			return a.equals(b);
		}
	}

	static String texto(JsonElement e) {
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}

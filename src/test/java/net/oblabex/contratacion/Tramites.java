package net.oblabex.contratacion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.Function;
import java.util.function.Predicate;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What the tests of the contract procedures (cesiones, liquidación, solicitudes, certificados…)
 * add to Programa: pressing a button once it is enabled, filling date, combo and rich text items,
 * and conditions on the stored rows.
 */
abstract class Tramites extends Programa {

	/** The last visible element that the locator finds (the one drawn last), waiting for it. */
	WebElement ultimo(By locator) {
		return esperar(d -> {
			List<WebElement> l = d.findElements(locator);
			for (int i = l.size() - 1; i >= 0; i--)
				if (l.get(i).isDisplayed())
					return l.get(i);
			return null;
		});
	}

	/** The visible button with this title, once it is enabled. */
	WebElement habilitado(String titulo) {
		return ultimo(By.xpath("//td[starts-with(@class,'buttonTitle') and not(contains(@class,'Disabled'))"
				+ " and normalize-space(text())=" + literal(titulo) + "]"));
	}

	/** Clicks the visible button with this title once it is enabled. */
	void boton(String titulo) {
		new Actions(driver).moveToElement(habilitado(titulo)).click().perform();
	}

	/** Waits until the visible button with this title is disabled. */
	void deshabilitado(String titulo) {
		ultimo(By.xpath("//td[@class='buttonTitleDisabled' and normalize-space(text())=" + literal(titulo) + "]"));
	}

	/** The visible form field of that name; of several (a filter form above an edit form), the last. */
	WebElement campo(String nombre) {
		return ultimo(By.name(nombre));
	}

	/** Types a value into the visible field of that name (the last of several). */
	void poner(String nombre, String valor) {
		WebElement e = campo(nombre);
		e.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE);
		e.sendKeys(valor, Keys.TAB);
	}

	/** Types a date (dd/MM/yyyy) into the text field of a date item. */
	void fecha(String nombre, String valor) {
		poner(nombre + "_dateTextField", valor);
	}

	/**
	 * Opens the pick list of a combo or select item and picks the option shown with that text (the
	 * pick list is drawn last, so its cell is the last element with the text).
	 */
	void elegir(String nombre, String opcion) {
		WebElement e = campo(nombre);
		new Actions(driver).moveToElement(e).click().perform();
		if ("input".equals(e.getTagName()))
			e.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE, Keys.chord(Keys.ALT, Keys.ARROW_DOWN));
		clic(opcion);
	}

	/** Types into the visible rich text editor (an iframe in design mode). */
	void textoRico(String texto) {
		driver.switchTo().frame(ultimo(By.cssSelector("iframe[id*=RichTextItem]")));
		try {
			WebElement cuerpo = driver.findElement(By.tagName("body"));
			cuerpo.click();
			cuerpo.sendKeys(texto);
		} finally {
			driver.switchTo().defaultContent();
		}
	}

	/**
	 * Fills the edit form: "campo=dd/MM/yyyy" a date item, "campo=valor" a text item, "campo>opción"
	 * picks the option of a combo.
	 */
	void llenar(String... campos) {
		for (String c : campos) {
			int i = c.indexOf('='), j = c.indexOf('>');
			if (j > 0 && (i < 0 || j < i))
				elegir(c.substring(0, j), c.substring(j + 1));
			else if (c.substring(i + 1).matches("\\d\\d/\\d\\d/\\d{4}"))
				fecha(c.substring(0, i), c.substring(i + 1));
			else
				poner(c.substring(0, i), c.substring(i + 1));
		}
	}

	/** What llenar's values look like once stored ("campo=valor", dates as yyyy-MM-dd); combos are left out. */
	static String[] guardados(String... campos) {
		return Arrays.stream(campos).filter(c -> c.contains("="))
				.map(c -> c.replaceAll("=(\\d\\d)/(\\d\\d)/(\\d{4})$", "=$3-$2-$1")).toArray(String[]::new);
	}

	/**
	 * Uploads a new file with this content through the upload window of the attachment item (its
	 * icon), and gives the file's name once the item shows it.
	 */
	String adjuntar(String campo, String contenido) throws IOException {
		File archivo = File.createTempFile("adjunto", ".pdf");
		archivo.deleteOnExit();
		Files.write(archivo.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
		WebElement icono = campo(campo).findElement(By.xpath("ancestor::td[1]/following-sibling::td//a"));
		new Actions(driver).moveToElement(icono).click().perform();
		ultimo(By.cssSelector("input[type=file]")).sendKeys(archivo.getAbsolutePath());
		boton("Aceptar");
		esperar(d -> archivo.getName().equals(campo(campo).getAttribute("value")));
		return archivo.getName();
	}

	/** The address of the window that the last action opened; the window is closed. */
	String ventana() {
		String principal = driver.getWindowHandle();
		String otra = esperar(d -> d.getWindowHandles().stream().filter(h -> !h.equals(principal)).findFirst().orElse(null));
		driver.switchTo().window(otra);
		try {
			return esperar(d -> d.getCurrentUrl().startsWith("http") ? d.getCurrentUrl() : null);
		} finally {
			driver.close();
			driver.switchTo().window(principal);
		}
	}

	/** What the server answers at that address. */
	static String leer(String url) throws IOException {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	<T> T esperar(Function<WebDriver, T> condicion) {
		return esperar().until(condicion);
	}

	/**
	 * Some stored row has all these values: "campo=valor" (numbers compare by value) or
	 * "campo~texto" (the value contains the text).
	 */
	static Predicate<List<JsonObject>> con(String... pares) {
		return l -> l.stream().anyMatch(r -> {
			for (String p : pares) {
				String[] cv = p.split("[=~]", 2);
				String v = texto(r.get(cv[0]));
				if (p.charAt(cv[0].length()) == '~' ? v == null || !v.contains(cv[1]) : !igual(cv[1], v))
					return false;
			}
			return true;
		});
	}

	static boolean igual(String a, String b) {
		if (b == null)
			return false;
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

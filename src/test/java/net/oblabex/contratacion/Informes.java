package net.oblabex.contratacion;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.google.gson.JsonObject;

/**
 * What the report screens' tests add to Programa: filling the filter, and the documents that the
 * screens open in a new window (reports, Excel, html pages), read back from the server.
 */
abstract class Informes extends Programa {

	/** The year of the seed's records (the year filter starts on the current year). */
	static final String ANHO = "2026";

	/**
	 * Fills the form shown last (a modal window's before the screen's): "campo=texto" types,
	 * "campo~opción" picks an option of a combo.
	 */
	void llenar(String acciones) {
		for (String a : acciones.split(";"))
			if (a.contains("~"))
				elegir(a.substring(0, a.indexOf('~')), a.substring(a.indexOf('~') + 1));
			else if (!a.isEmpty()) {
				WebElement e = campo(a.substring(0, a.indexOf('=')));
				e.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE, a.substring(a.indexOf('=') + 1));
			}
	}

	/** The form field of that name shown last. */
	WebElement campo(String nombre) {
		return new WebDriverWait(driver, Duration.ofSeconds(30)).until(d -> {
			List<WebElement> l = d.findElements(By.name(nombre));
			for (int i = l.size() - 1; i >= 0; i--)
				if (l.get(i).isDisplayed())
					return l.get(i);
			return null;
		});
	}

	/** Types the first letters of the option into a combo, which then offers it, and picks it. */
	void elegir(String nombre, String opcion) {
		WebElement e = campo(nombre);
		new Actions(driver).moveToElement(e).click().perform();
		e.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE, opcion.substring(0, Math.min(4, opcion.length())));
		By enLista = By.xpath("//td[contains(@class,'pickListCell')]//*[normalize-space(text())=" + literal(opcion) + "]");
		new Actions(driver).moveToElement(new WebDriverWait(driver, Duration.ofSeconds(30)).until(d -> {
			for (WebElement o : d.findElements(enLista))
				if (o.isDisplayed())
					return o;
			return null;
		})).click().perform();
	}

	/** Scrolls the screen to the last element with that text (e.g. the buttons below a long form). */
	void desplazar(String texto) {
		List<WebElement> l = driver.findElements(By.xpath("//*[normalize-space(text())=" + literal(texto) + "]"));
		((JavascriptExecutor) driver).executeScript("arguments[0].scrollIntoView()", l.get(l.size() - 1));
	}

	/** Waits until the button with that title is enabled (or disabled). */
	void habilitado(String boton, boolean habilitado) {
		esperar()
				.until(d -> visible(boton).getAttribute("class").endsWith("Disabled") != habilitado);
	}

	/**
	 * Waits until the grid shows a row with the first text and none with the second, i.e. until
	 * the filtered rows have arrived.
	 */
	void filtrado(String fila, String otra) {
		esperar()
				.until(d -> mostrado(fila) && !mostrado(otra));
	}

	private boolean mostrado(String texto) {
		return driver.findElements(By.xpath("//*[normalize-space(text())=" + literal(texto) + "]")).stream()
				.anyMatch(WebElement::isDisplayed);
	}

	/** A field of a record that the server holds, as text (null when absent). */
	static String texto(JsonObject r, String campo) {
		return r.get(campo) == null || r.get(campo).isJsonNull() ? null : r.get(campo).getAsString();
	}

	/** The query parameters of an address. */
	static Map<String, String> parametros(String url) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		String q = URI.create(url).getRawQuery();
		for (String par : q == null ? new String[0] : q.split("&"))
			p.put(URLDecoder.decode(par.substring(0, par.indexOf('=')), "UTF-8"),
					URLDecoder.decode(par.substring(par.indexOf('=') + 1), "UTF-8"));
		return p;
	}

	/** What the server answers at that address (PDF bytes read as Latin-1). */
	static String documento(String url) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = URI.create(url).toURL().openStream()) {
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;)
				out.write(b, 0, n);
		}
		return new String(out.toByteArray(), url.contains(".pdf") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
	}

	/**
	 * Clicks a PDF report button: the window that it opens shows service_url + "jasper/" + name +
	 * ".pdf", a PDF from the server. Returns the report's parameters.
	 */
	Map<String, String> pdf(String boton, String nombre) throws IOException {
		String url = ventana(boton);
		assertTrue(url, url.startsWith(server.getUrl() + "jasper/" + nombre + ".pdf?"));
		String doc = documento(url);
		assertTrue(doc, doc.startsWith("%PDF") && doc.contains("(Reporte " + nombre + ")"));
		return parametros(url);
	}

	/**
	 * Clicks an Excel report button: the browser downloads name + ".csv" (the report service's
	 * spreadsheet: the parameters' names, then their values). Returns the report's parameters.
	 */
	Map<String, String> excel(String boton, String nombre) throws IOException {
		Path dir = Files.createTempDirectory("descargas");
		Map<String, Object> comportamiento = new HashMap<String, Object>();
		comportamiento.put("behavior", "allow");
		comportamiento.put("downloadPath", dir.toString());
		((ChromeDriver) driver).executeCdpCommand("Browser.setDownloadBehavior", comportamiento);
		clic(boton);
		Path f = dir.resolve(nombre + ".csv");
		new WebDriverWait(driver, Duration.ofSeconds(30)).until(d -> Files.isRegularFile(f));
		List<String> lineas = Files.readAllLines(f, StandardCharsets.UTF_8);
		Files.delete(f);
		Files.delete(dir);
		String[] nombres = lineas.get(0).split(","), valores = lineas.get(1).split(",");
		Map<String, String> p = new LinkedHashMap<String, String>();
		for (int i = 0; i < nombres.length; i++)
			p.put(nombres[i].replace("\"", ""), valores[i].replace("\"", ""));
		return p;
	}
}

package net.oblabex.contratacion;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.oblabex.contratacion.server.DataServer;

/**
 * Runs the program as a user does: the data server on a free loopback port with the seed, the
 * compiled program in headless Chromium, and its screens reached through the menu.
 */
public abstract class Programa {

	static final String SEED = "stubs/server/seed.json";
	/** The year of the seed's records (the year filters start on the current year). */
	static final String ANHO = "2026";
	static WebDriver driver;
	DataServer server;

	@BeforeClass
	public static void abrirNavegador() {
		ChromeOptions o = new ChromeOptions();
		o.setBinary("/usr/bin/chromium");
		o.addArguments("--headless=new", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
				"--disable-background-networking", "--disable-component-update", "--disable-sync",
				"--no-first-run", "--window-size=1600,1000");
		ChromeDriverService s = new ChromeDriverService.Builder()
				.usingDriverExecutable(new File("/usr/bin/chromedriver")).build();
		driver = new ChromeDriver(s, o);
	}

	@AfterClass
	public static void cerrarNavegador() {
		driver.quit();
	}

	@Before
	public void iniciar() throws IOException {
		server = DataServer.start(0, SEED, System.getProperty("war.dir", "target/war"));
		driver.get(server.getUrl());
		visible("Menú");
	}

	/** A failed test leaves a picture of the page in target/pantallas. */
	@Rule
	public TestWatcher foto = new TestWatcher() {
		@Override
		protected void failed(Throwable e, Description d) {
			try {
				Files.createDirectories(Paths.get("target/pantallas"));
				Files.write(Paths.get("target/pantallas", d.getClassName() + "." + d.getMethodName() + ".png"),
						((TakesScreenshot) driver).getScreenshotAs(OutputType.BYTES));
			} catch (IOException x) {
				e.addSuppressed(x);
			}
		}
	};

	@After
	public void detener() {
		server.stop();
	}

	/** Opens the program again with an application property set (another start user or client entity). */
	void reabrir(String propiedad, String valor) {
		server.propiedad(propiedad, valor);
		driver.get(server.getUrl());
	}

	/** Opens a command's screen through the menu: Menú, its root entry, then the entry itself. */
	void abrir(String comando) {
		JsonObject entrada = null, raiz = null;
		for (JsonElement e : seed("menu"))
			if (comando.equals(e.getAsJsonObject().get("comando").getAsString()))
				entrada = e.getAsJsonObject();
		for (JsonElement e : seed("menu_root"))
			if (e.getAsJsonObject().get("id_menu").equals(entrada.get("id_padre")))
				raiz = e.getAsJsonObject();
		clic("Menú");
		clic(raiz.get("titulo").getAsString());
		clic(entrada.get("titulo").getAsString());
		visible(entrada.get("titulo").getAsString() + " (" + comando + ")");
	}

	static Iterable<JsonElement> seed(String nombre) {
		try (Reader r = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray(nombre);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits up to 30 s; SmartGWT redraws elements while they are read, so a stale one is looked up again. */
	static WebDriverWait esperar() {
		WebDriverWait w = new WebDriverWait(driver, Duration.ofSeconds(30));
		w.ignoring(StaleElementReferenceException.class);
		return w;
	}

	/** The visible element whose own text is the given text (of several, the one drawn last), waiting for it. */
	WebElement visible(String texto) {
		return visible(porTexto(texto));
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

	/** Waits until n visible elements show this text (e.g. the same row in both grids). */
	void visibles(String texto, int n) {
		esperar().until(d -> d.findElements(porTexto(texto)).stream().filter(WebElement::isDisplayed).count() >= n);
	}

	/** Waits until no visible element shows that text. */
	void ausente(String texto) {
		esperar().until(d -> d.findElements(porTexto(texto)).stream().noneMatch(WebElement::isDisplayed));
	}

	/** Waits until the grid has left out the row with the second text and shows the one with the first. */
	void filtrado(String fila, String otra) {
		ausente(otra);
		visible(fila);
	}

	void clic(String texto) {
		clic(porTexto(texto));
	}

	/** Clicks the visible element that the locator finds (the last), scrolled into view, once there is one. */
	void clic(By por) {
		esperar().until(d -> {
			WebElement e = visible(por);
			((JavascriptExecutor) driver).executeScript("arguments[0].scrollIntoView({block:'nearest'})", e);
			new Actions(driver).moveToElement(e).click().perform();
			return true;
		});
	}

	/** Clicks the first visible element (in page order) whose own text is this, e.g. a row of the left grid. */
	void clicPrimero(String texto) {
		esperar().until(d -> {
			for (WebElement e : d.findElements(porTexto(texto)))
				if (e.isDisplayed()) {
					new Actions(driver).moveToElement(e).click().perform();
					return true;
				}
			return false;
		});
	}

	/**
	 * The visible button with this title, once it is enabled; a button below the fold of a long
	 * form is scrolled into view first.
	 */
	WebElement habilitado(String titulo) {
		return esperar().until(d -> {
			List<WebElement> l = d.findElements(porBoton(titulo));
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
	}

	/** Waits until the visible button with this title is disabled. */
	void deshabilitado(String titulo) {
		esperar().until(d -> d.findElements(porBoton(titulo)).stream()
				.anyMatch(e -> e.isDisplayed() && e.getAttribute("class").contains("Disabled")));
	}

	/** Clicks the visible button with this title once it is enabled. */
	void boton(String titulo) {
		new Actions(driver).moveToElement(habilitado(titulo)).click().perform();
	}

	/**
	 * The visible form field of that name; of several (a filter form above an edit form), the last.
	 * The filter row of a grid is not a form.
	 */
	WebElement campo(String nombre) {
		return visible(By.xpath("//*[@name=" + literal(nombre) + "][not(ancestor::*[contains(@eventproxy,'filterEditor')])]"));
	}

	/** Types a value into the visible field of that name, then leaves the field. */
	void escribir(String campo, String valor) {
		esperar().until(d -> {
			campo(campo).sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE, valor, Keys.TAB);
			return true;
		});
	}

	/** Types a date (dd/MM/yyyy) into the text field of a date item. */
	void fecha(String campo, String valor) {
		escribir(campo + "_dateTextField", valor);
	}

	/** Waits until the visible field of that name shows this value. */
	void muestra(String campo, String valor) {
		esperar().until(d -> valor.equals(campo(campo).getAttribute("value")));
	}

	/** Opens the pick list of a combo or select item and picks the option shown with that text. */
	void elegir(String campo, String opcion) {
		elegir(campo, null, opcion);
	}

	/** Types into a combo item (its pick list opens on typing) and picks the option shown with that text. */
	void elegir(String campo, String escrito, String opcion) {
		esperar().until(d -> {
			WebElement e = campo(campo);
			new Actions(driver).moveToElement(e).click().perform();
			if ("input".equals(e.getTagName()))
				e.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE, escrito == null ? Keys.chord(Keys.ALT, Keys.ARROW_DOWN) : escrito);
			return true;
		});
		opcion(opcion);
	}

	/** Opens the select item of that title and picks the option. */
	void seleccionar(String titulo, String opcion) {
		clic(By.xpath("//td[contains(@class,'formTitle')][starts-with(normalize-space(.)," + literal(titulo)
				+ ")]/following-sibling::td[1]//*[contains(@class,'selectItemText')]"));
		opcion(opcion);
	}

	/** Clicks the option with that text in the open pick list. */
	void opcion(String texto) {
		clic(By.xpath("//td[contains(@class,'pickListCell')]//*[normalize-space(text())=" + literal(texto) + "]"));
	}

	/**
	 * Fills the form shown last, entries separated by ";": "campo=texto" types into the item of that
	 * name ("campo=dd/MM/yyyy" into a date item), "campo~opción" picks an option of the combo of that
	 * name, "campo~escrito>opción" picks it after typing, "Título^opción" picks an option of the
	 * select item of that title, "!Título" toggles the checkbox of that title.
	 */
	void llenar(String acciones) {
		for (String a : acciones.split(";")) {
			int i = a.indexOf('='), j = a.indexOf('~');
			if (a.startsWith("!"))
				clic(By.xpath("//div[contains(@class,'labelAnchor')]/b[normalize-space(text())=" + literal(a.substring(1)) + "]"));
			else if (j > 0 && (i < 0 || j < i) && a.indexOf('>') > j)
				elegir(a.substring(0, j), a.substring(j + 1, a.indexOf('>')), a.substring(a.indexOf('>') + 1));
			else if (j > 0 && (i < 0 || j < i))
				elegir(a.substring(0, j), a.substring(j + 1));
			else if (i < 0)
				seleccionar(a.substring(0, a.indexOf('^')), a.substring(a.indexOf('^') + 1));
			else if (a.substring(i + 1).matches("\\d\\d/\\d\\d/\\d{4}"))
				fecha(a.substring(0, i), a.substring(i + 1));
			else
				escribir(a.substring(0, i), a.substring(i + 1));
		}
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
		WebElement cuerpo = driver.findElement(By.tagName("body"));
		cuerpo.sendKeys(texto);
		esperar().until(d -> cuerpo.getText().contains(texto));
		driver.switchTo().defaultContent();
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
		visible(By.cssSelector("input[type=file]")).sendKeys(archivo.getAbsolutePath());
		boton("Aceptar");
		muestra(campo, archivo.getName());
		return archivo.getName();
	}

	/**
	 * Filters the screen by the seed's vigencia: the screens start on the current year, and the
	 * seed's rows belong to ANHO (a date range, where the screen has one, too).
	 */
	void vigencia() {
		elegir("id_anhos", ANHO);
		if (driver.findElements(By.name("fecha_ini_dateTextField")).isEmpty())
			boton("Filtrar");
		else
			rango();
	}

	/** Filters the screen's date range, which starts on the current month, by the whole of ANHO. */
	void rango() {
		fecha("fecha_ini", "01/01/" + ANHO);
		fecha("fecha_fin", "31/12/" + ANHO);
		boton("Filtrar");
	}

	/** The records that the data server holds for a data source, once the condition holds. */
	List<JsonObject> filas(String dataSource, Predicate<List<JsonObject>> condicion) {
		return esperar().until(d -> {
			List<JsonObject> l = server.filas(dataSource);
			return condicion.test(l) ? l : null;
		});
	}

	/**
	 * A condition on the stored rows: some row has all these values, "campo=valor" (numbers compare
	 * by value) or "campo~texto" (the value contains the text).
	 */
	static Predicate<List<JsonObject>> con(String... pares) {
		return l -> contar(l, pares) > 0;
	}

	/** How many of the rows have all these values (as in con). */
	static long contar(List<JsonObject> l, String... pares) {
		return l.stream().filter(r -> {
			for (String p : pares) {
				String[] cv = p.split("[=~]", 2);
				String v = texto(r.get(cv[0]));
				if (p.charAt(cv[0].length()) == '~' ? v == null || !v.contains(cv[1]) : !igual(cv[1], v))
					return false;
			}
			return true;
		}).count();
	}

	static boolean igual(String a, String b) {
		if (a == null || b == null)
			return a == b;
		try {
			return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
		} catch (NumberFormatException e) {
			return a.equals(b);
		}
	}

	static String texto(JsonElement e) {
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/**
	 * Clicks the button and returns the address of the window that it opens, read in that window,
	 * which is then closed.
	 */
	String ventana(String boton) {
		return ventana(() -> boton(boton));
	}

	String ventana(WebElement boton) {
		return ventana(boton::click);
	}

	private String ventana(Runnable accion) {
		Set<String> antes = driver.getWindowHandles();
		String principal = driver.getWindowHandle();
		accion.run();
		WebDriverWait espera = esperar();
		String nueva = espera.until(d -> {
			for (String h : d.getWindowHandles())
				if (!antes.contains(h))
					return h;
			return null;
		});
		driver.switchTo().window(nueva);
		String url = espera.until(d -> d.getCurrentUrl().startsWith("http") ? d.getCurrentUrl() : null);
		driver.close();
		driver.switchTo().window(principal);
		return url;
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

	/**
	 * Clicks a PDF report button: the window that it opens shows service_url + "jasper/" + name +
	 * ".pdf". Returns the report's parameters.
	 */
	Map<String, String> pdf(String boton, String nombre) throws IOException {
		String url = ventana(boton);
		assertTrue(url, url.startsWith(server.getUrl() + "jasper/" + nombre + ".pdf?"));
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
		boton(boton);
		Path f = dir.resolve(nombre + ".csv");
		esperar().until(d -> Files.isRegularFile(f));
		List<String> lineas = Files.readAllLines(f, StandardCharsets.UTF_8);
		Files.delete(f);
		Files.delete(dir);
		String[] nombres = lineas.get(0).split(","), valores = lineas.get(1).split(",");
		Map<String, String> p = new LinkedHashMap<String, String>();
		for (int i = 0; i < nombres.length; i++)
			p.put(nombres[i].replace("\"", ""), valores[i].replace("\"", ""));
		return p;
	}

	static By porTexto(String texto) {
		return By.xpath("//*[normalize-space(text())=" + literal(texto) + "]");
	}

	/** A button's title: an IButton's title cell or a form's button (their classes start with "button"). */
	static By porBoton(String titulo) {
		return By.xpath("//*[starts-with(@class,'button')][normalize-space(text())=" + literal(titulo) + "]");
	}

	static String literal(String s) {
		return s.contains("'") ? "\"" + s + "\"" : "'" + s + "'";
	}
}

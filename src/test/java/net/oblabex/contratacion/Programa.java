package net.oblabex.contratacion;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.openqa.selenium.By;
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
				.usingDriverExecutable(new java.io.File("/usr/bin/chromedriver")).build();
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

	/** The visible element whose own text is the given text, waiting for it. */
	WebElement visible(String texto) {
		By xpath = By.xpath("//*[normalize-space(text())=" + literal(texto) + "]");
		return esperar().until(d -> {
			List<WebElement> l = d.findElements(xpath);
			for (int i = l.size() - 1; i >= 0; i--)
				if (l.get(i).isDisplayed())
					return l.get(i);
			return null;
		});
	}

	void clic(String texto) {
		esperar().until(d -> {
			new Actions(driver).moveToElement(visible(texto)).click().perform();
			return true;
		});
	}

	/** Types a value into the visible form field of that name. */
	void escribir(String campo, String valor) {
		WebElement e = esperar().until(d -> {
			for (WebElement i : d.findElements(By.name(campo)))
				if (i.isDisplayed())
					return i;
			return null;
		});
		e.clear();
		e.sendKeys(valor);
	}

	/** The records that the data server holds for a data source, once the condition holds. */
	List<JsonObject> filas(String dataSource, java.util.function.Predicate<List<JsonObject>> condicion) {
		return esperar().until(d -> {
			List<JsonObject> l = server.filas(dataSource);
			return condicion.test(l) ? l : null;
		});
	}

	/**
	 * Clicks the button and returns the address of the window that it opens, read in that window,
	 * which is then closed.
	 */
	String ventana(String boton) {
		return ventana(() -> clic(boton));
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

	static String literal(String s) {
		return s.contains("'") ? "\"" + s + "\"" : "'" + s + "'";
	}
}

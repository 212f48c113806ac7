package net.oblabex.contratacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

/** The contract reports and screens of the report menu that open a child screen, a page or a file. */
public class InformesContratosTest extends Informes {

	/** Job 98: a closed, not liquidated contract takes its liquidation documents; the child stores one. */
	@Test
	public void documentoLiquidacionRegistraUnDocumento() {
		abrir("co_documento_liquidacion");
		clic("102");
		habilitado("Registrar Documentos", false);
		clic("101");
		habilitado("Registrar Documentos", true);
		clic("Registrar Documentos");
		visible("Registro de Documentos");
		visible("Estudio previo firmado");
		clic("Informe final de supervisión");
		clic(">");
		llenar("observaciones=Recibido a satisfacción");
		clic("Aceptar");
		filas("co_documento_liquidacion", l -> l.stream().anyMatch(r -> "1".equals(texto(r, "id_contrato"))
				&& "2".equals(texto(r, "id_tipo_doc_liq")) && "Recibido a satisfacción".equals(texto(r, "observaciones"))));
		visible("Recibido a satisfacción");
	}

	/** Job 107: the reports with the filter, the summary Excel, and a contract's attachment downloaded. */
	@Test
	public void contratosConResumenYAdjuntos() throws Exception {
		abrir("inf_contrato");
		llenar("id_anhos=" + ANHO + ";no_contrato=102");
		clic("Filtrar");
		filtrado("901765432 - Servicios Técnicos del Llano Ltda.", "900123456 - Constructora Andina S.A.S.");
		Map<String, String> pdf = pdf("PDF", "inf_contrato");
		assertEquals("102", pdf.get("no_contrato"));
		assertEquals("Informe de Contratos", pdf.get("nombre_reporte"));
		Map<String, String> resumen = excel("Excel Resumido", "inf_res_contrato");
		assertEquals(ANHO, resumen.get("id_anhos"));
		assertEquals("102", resumen.get("no_contrato"));

		driver.findElement(By.xpath("//img[contains(@src,'icon/view.png')]")).click();
		visible("Descargar Adjuntos");
		WebElement minuta = new WebDriverWait(driver, Duration.ofSeconds(30))
				.until(d -> d.findElements(By.xpath("//img[contains(@src,'buttons/pdf.png')]")).stream().filter(WebElement::isDisplayed).findFirst().orElse(null));
		String url = ventana(minuta);
		assertTrue(url, url.startsWith(server.getUrl() + "file/list.json?"));
		assertEquals("adjunto_contrato_2.pdf", parametros(url).get("file_name"));
		assertTrue(documento(url).startsWith("%PDF"));
	}

	/** Job 109: a contract in force gives its detailed report page. */
	@Test
	public void contratoDetalladoGeneraElInforme() throws Exception {
		abrir("inf_contrato_deta");
		llenar("id_anhos=" + ANHO);
		clic("Filtrar");
		clic("LP-202-2026");
		habilitado("Generar Informe", true);
		String url = ventana("Generar Informe");
		assertEquals(server.getUrl() + "html/inf_contrato/informeContrato?id_contrato=2&id_anhos=" + ANHO, url);
		assertTrue(documento(url).contains("<td>2</td>"));
	}

	/** Job 111: a closed contract takes its final execution report: the child uploads the file and stores it. */
	@Test
	public void informeFinalDeEjecucionSeRegistra() throws Exception {
		abrir("inf_ejecucion_contra");
		clic("101");
		habilitado("Registrar Informe", true);
		clic("Registrar Informe");
		visible("Registro de Informe");
		filtrado("adjunto_1.pdf", "adjunto_2.pdf");
		clic("Nuevo");
		Path archivo = Files.createTempFile("informe_final_", ".pdf");
		Files.write(archivo, "%PDF-1.4 informe".getBytes("UTF-8"));
		archivo.toFile().deleteOnExit();
		campo("adjunto").findElement(By.xpath("ancestor::tr[1]//img[contains(@src,'formItem_icon')]")).click();
		driver.findElement(By.xpath("//input[@type='file']")).sendKeys(archivo.toString());
		clic("Aceptar");
		String nombre = archivo.getFileName().toString();
		new WebDriverWait(driver, Duration.ofSeconds(30))
				.until(d -> nombre.equals(campo("adjunto").getAttribute("value")));
		clic("Guardar");
		filas("co_inf_final_ejec", l -> l.stream().anyMatch(r -> "1".equals(texto(r, "id_contrato")) && nombre.equals(texto(r, "adjunto"))));
		visible(nombre);
	}

	/** Job 118: both Sireci spreadsheets go with the dates; the detail is for the entity that has it. */
	@Test
	public void sireciInformesYPermisoDelDetalle() throws Exception {
		abrir("informe_sireci");
		llenar("fecha_ini_dateTextField=01/01/" + ANHO + ";fecha_fin_dateTextField=31/12/" + ANHO);
		clic("Filtrar");
		visible("CD-201-2026");
		assertEquals(ANHO + "-01-01", excel("Informe Sireci SGR", "co_sireci_sgr").get("fecha_ini"));
		assertEquals(ANHO + "-12-31", excel("Informe Sireci ANM", "co_sireci_anm").get("fecha_fin"));
		clic("CD-201-2026");
		clic("Detalle Sireci");
		visible("Su entidad no tiene permisos para esta funcionalidad");
	}

	/** Job 118 for entity 2: a contract financed by the Nación opens its ANM detail, where a row is edited. */
	@Test
	public void sireciDetalleAnmSeEdita() {
		server.propiedad("entidad_cliente", "2");
		driver.get(server.getUrl());
		abrir("informe_sireci");
		clic("CD-201-2026");
		clic("Detalle Sireci");
		visible("Detalle Sireci ANM");
		visible("ANM-101-2026");
		clic("Otra Clase Contrato 1");
		clic("Editar");
		llenar("codigo_secop=25");
		desplazar("Guardar");
		clic("Guardar");
		filas("co_contrato_sireci_anm", l -> l.stream().anyMatch(r -> "1".equals(texto(r, "id_contrato_sireci_anm"))
				&& "25".equals(texto(r, "codigo_secop"))));
	}
}

package net.oblabex.contratacion;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/** The reports on modalities, PAA lines and estudios previos that do more than filter and print. */
public class InformesEstudiosPreviosTest extends Programa {

	/** The modality is required; once picked, the grid and the report hold its fields only. */
	@Test
	public void camposPorModalidadPideLaModalidad() throws Exception {
		abrir("inf_campo_modalidad");
		clic("Filtrar");
		visible(By.xpath("//img[contains(@src,'exclamation.png')]"));
		llenar("id_modalidad_sel~Licitación pública");
		clic("Filtrar");
		filtrado("Justificación de la necesidad", "Idoneidad del contratista");
		Map<String, String> pdf = pdf("PDF", "co_campo_modalidad");
		assertEquals("2", pdf.get("id_modalidad_sel"));
		assertEquals("Consulta de Campos por Modalidad", pdf.get("nombre_reporte"));
		assertEquals(pdf, excel("Excel", "co_campo_modalidad"));
	}

	/** The area gives the Sigestión dependency code, which narrows the PAA lines and their Excel page. */
	@Test
	public void lineasPaaPorDependencia() throws Exception {
		abrir("inf_lineas_paa_sigestion");
		llenar("id_anhos=" + ANHO + ";id_area~Subdirección Administrativa");
		clic("Filtrar");
		filtrado("PAA-2026-002", "PAA-2026-001");
		String url = ventana("Excel");
		assertEquals(server.getUrl() + "html/inf_lineas_paa/excel?id_anhos=" + ANHO + "&idsisgestiondependencia=102", url);
	}

	/** The consolidated PDF of a study's attachments, and approving its pending document. */
	@Test
	public void revisionDeDocumentosApruebaLosPendientes() throws Exception {
		abrir("inf_revision_documentos");
		llenar("id_anhos=" + ANHO + ";id_abogado~1020304050");
		rango();
		filtrado("EP-2026-002", "EP-2026-001");
		clic("EP-2026-002");
		Map<String, String> consolidado = pdf("Consolidado", "consolidado_documentos_adjuntos");
		assertEquals("adjunto_2.pdf@", consolidado.get("whereArrayAdjuntos"));
		assertEquals("EP-2026-002", consolidado.get("no_estudios_previos"));

		clic("Aprobar Documentos");
		llenar("id_anhos=" + ANHO);
		rango();
		// The window lists the pending documents (aprobado 0) with a check box each: the last one is that of the row.
		List<WebElement> casillas = esperar().until(d -> {
			List<WebElement> l = d.findElements(By.xpath("//img[contains(@src,'unchecked')]"));
			l.removeIf(e -> !e.isDisplayed());
			return l.size() == 2 ? l : null;
		});
		casillas.get(1).click();
		clic("Aceptar");
		clic("OK");
		filas("aprobar_co_documento_ep", con("id_documentos=2", "bandera_aprobado=1"));
	}

	/** A window's own dates do not replace the screen's filter dates. */
	@Test
	public void revisionDeDocumentosFiltraConSusFechasTrasLaVentana() throws Exception {
		abrir("inf_revision_documentos");
		llenar("id_anhos=" + ANHO + ";id_abogado~1020304050");
		fecha("fecha_ini", "01/01/" + ANHO);
		fecha("fecha_fin", "31/01/" + ANHO);
		clic("Filtrar");
		ausente("EP-2026-002");
		clic("Aprobar Documentos");
		fecha("fecha_ini", "01/01/" + ANHO);
		fecha("fecha_fin", "31/01/" + ANHO);
		clic("Cancelar");
		rango();
		visible("EP-2026-002");
	}

	/** The reports with the filter (also the summary Excel), and the versions of a study with their comments page. */
	@Test
	public void estudiosPreviosConSusVersiones() throws Exception {
		abrir("inf_estudios_previos");
		llenar("id_anhos=" + ANHO + ";no_proceso=201");
		rango();
		filtrado("EP-2026-001", "EP-2026-002");
		Map<String, String> pdf = pdf("PDF", "inf_estudios_previos");
		assertEquals("201", pdf.get("no_proceso"));
		assertEquals("Informe de Estudios Previos", pdf.get("nombre_reporte"));
		Map<String, String> resumen = excel("Excel Resumido", "inf_estudios_previos_resum");
		assertEquals(ANHO, resumen.get("id_anhos"));
		assertEquals("201", resumen.get("no_proceso"));

		clic("EP-2026-001");
		clic("Ver Versiones");
		// The version of the study (estado_ep_general 2: "Autorizado") is picked in the window; the
		// button is always enabled, so wait until the row stands selected (the grid may draw it again).
		esperar().until(d -> {
			clic("Autorizado");
			return visible("Autorizado").findElement(By.xpath("ancestor-or-self::td[1]")).getAttribute("class").contains("Selected");
		});
		String url = ventana("Observaciones con comentarios por version");
		assertEquals(server.getUrl() + "html/co_pdf_ep/pdf_comentario?id_estudios_previos=1", url);
	}

	/** No grid; the report goes with the filter, here a lawyer picked from the server's list. */
	@Test
	public void estudiosPreviosAnulados() throws Exception {
		abrir("inf_estudios_previos_anulado");
		llenar("id_anhos=" + ANHO + ";id_abogado~79555111");
		Map<String, String> pdf = pdf("PDF", "inf_estudios_previos_anulado");
		assertEquals("Informe de Estudios Previos Anulados", pdf.get("nombre_reporte"));
		assertEquals("2", pdf.get("id_abogado"));
		assertEquals(ANHO, pdf.get("id_anhos"));
		assertEquals(pdf, excel("Excel", "inf_estudios_previos_anulado"));
	}

	/** The final document only for an approved and signed study; the draft for any. */
	@Test
	public void trazabilidadDefinitivoSoloAprobadoYFirmado() throws Exception {
		abrir("inf_versiones_ep");
		llenar("id_anhos=" + ANHO);
		clic("Filtrar");
		clic("CD-201-2026");
		String url = ventana("Definitivo Estudios Previos");
		assertEquals(server.getUrl() + "html/co_pdf_ep/pdf?id_estudios_previos=1", url);
		clic("MC-203-2026");
		deshabilitado("Definitivo Estudios Previos");
		url = ventana("Borrador Estudios Previos");
		assertEquals(server.getUrl() + "html/co_pdf_ep/pdf_borrador?id_estudios_previos=3", url);
	}
}

package net.oblabex.contratacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.openqa.selenium.By;

/** The contract reports and screens of the report menu that open a child screen, a page or a file. */
public class InformesContratosTest extends Programa {

	/** A closed, not liquidated contract takes its liquidation documents; the child stores one. */
	@Test
	public void documentoLiquidacionRegistraUnDocumento() {
		abrir("co_documento_liquidacion");
		clic("101");
		habilitado("Registrar Documentos");
		clic("102");
		deshabilitado("Registrar Documentos");
		clic("101");
		boton("Registrar Documentos");
		visible("Registro de Documentos");
		visible("Acta de recibo final");
		clic("Informe final de supervisión");
		clic(">");
		llenar("observaciones=Recibido a satisfacción");
		clic("Aceptar");
		filas("co_documento_liquidacion", con("id_contrato=1", "id_tipo_doc_liq=2", "observaciones=Recibido a satisfacción"));
		visible("Recibido a satisfacción");
	}

	/** The reports with the filter, the summary Excel, and a contract's attachment downloaded. */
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

		clic(By.xpath("//img[contains(@src,'icon/view.png')]"));
		visible("Descargar Adjuntos");
		// The first column of attachments is the contract's.
		String url = ventana(visible(By.xpath("(//img[contains(@src,'buttons/pdf.png')])[1]")));
		assertTrue(url, url.startsWith(server.getUrl() + "file/list.json?"));
		assertEquals("adjunto_contrato_2.pdf", parametros(url).get("file_name"));
	}

	/** A contract in force gives its detailed report page. */
	@Test
	public void contratoDetalladoGeneraElInforme() throws Exception {
		abrir("inf_contrato_deta");
		llenar("id_anhos=" + ANHO);
		clic("Filtrar");
		clic("LP-202-2026");
		String url = ventana("Generar Informe");
		assertEquals(server.getUrl() + "html/inf_contrato/informeContrato?id_contrato=2&id_anhos=" + ANHO, url);
	}

	/** A closed contract takes its final execution report: the child uploads the file and stores it. */
	@Test
	public void informeFinalDeEjecucionSeRegistra() throws Exception {
		abrir("inf_ejecucion_contra");
		clic("101");
		boton("Registrar Informe");
		visible("Registro de Informe");
		filtrado("adjunto_1.pdf", "adjunto_2.pdf");
		clic("Nuevo");
		String nombre = adjuntar("adjunto", "%PDF-1.4 informe");
		clic("Guardar");
		filas("co_inf_final_ejec", con("id_contrato=1", "adjunto=" + nombre));
		visible(nombre);
	}

	/** Both Sireci spreadsheets go with the dates; the detail is for the entity that has it. */
	@Test
	public void sireciInformesYPermisoDelDetalle() throws Exception {
		abrir("informe_sireci");
		rango();
		visible("CD-201-2026");
		assertEquals(ANHO + "-01-01", excel("Informe Sireci SGR", "co_sireci_sgr").get("fecha_ini"));
		assertEquals(ANHO + "-12-31", excel("Informe Sireci ANM", "co_sireci_anm").get("fecha_fin"));
		clic("CD-201-2026");
		clic("Detalle Sireci");
		visible("Su entidad no tiene permisos para esta funcionalidad");
	}

	/** For entity 2: a contract financed by the Nación opens its ANM detail, where a row is edited. */
	@Test
	public void sireciDetalleAnmSeEdita() {
		reabrir("entidad_cliente", "2");
		abrir("informe_sireci");
		rango();
		clic("CD-201-2026");
		clic("Detalle Sireci");
		visible("Detalle Sireci ANM");
		visible("ANM-101-2026");
		clic("Otra Clase Contrato 1");
		clic("Editar");
		llenar("codigo_secop=25");
		boton("Guardar");
		filas("co_contrato_sireci_anm", con("id_contrato_sireci_anm=1", "codigo_secop=25"));
	}

	/** For entity 2: a contract financed by regalías opens its SGR detail with its own rows. */
	@Test
	public void sireciDetalleSgrMuestraSusFilas() {
		reabrir("entidad_cliente", "2");
		abrir("informe_sireci");
		rango();
		clic("LP-202-2026");
		clic("Detalle Sireci");
		visible("Detalle Sireci SGR");
		visible("Según lo solicitado por el supervisor del contrato.");
	}

	/** For entity 2: a progress of 0 % is stored. */
	@Test
	public void sireciAnmGuardaAvanceCero() {
		reabrir("entidad_cliente", "2");
		abrir("informe_sireci");
		rango();
		clic("CD-201-2026");
		clic("Detalle Sireci");
		visible("Detalle Sireci ANM");
		clic("Otra Clase Contrato 1");
		clic("Editar");
		llenar("porc_avan_fis_real=0");
		boton("Guardar");
		filas("co_contrato_sireci_anm", con("id_contrato_sireci_anm=1", "porc_avan_fis_real=0"));
	}
}

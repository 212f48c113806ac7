/*
 * UI tests for the screens that manage an estudio previo. Each test opens a screen by its command
 * name, picks study EP-2026-001 or EP-2026-002, presses the screen's button and fills the form. It
 * then checks the stored result with filas and con against a data source, which may be a different
 * one from the screen's command. The rejection test chains two screens: Asignar Abogado first,
 * then the coordination authorisation on the same study.
 */
package net.oblabex.contratacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;

/**
 * What is kept for an estudio previo: its supervisor change,
 * future vigencias, projects, quotations, coordination authorisation, payment plan and attachments.
 */
public class GestionEstudiosPreviosTest extends Programa {

	@Test
	public void cambiaElSupervisor() {
		abrir("co_modifica_supervisor");
		clic("EP-2026-001");
		boton("Modificar Supervisor");
		elegir("id_supervisor_new", "Diana Patricia Rojas León");
		fecha("fecha_modificacion", "03/07/2026");
		escribir("motivo_actualiza", "Traslado de la supervisora");
		boton("Guardar");
		// The stored row keeps the previous supervisor (id 3) next to the new one (id 8). The date
		// typed as 03/07/2026, day first, is expected back as 2026-07-03.
		filas("co_modifica_supervisor", con("id_estudios_previos=1", "id_supervisor_ini=3", "id_supervisor_new=8",
				"fecha_modificacion=2026-07-03", "motivo_actualiza=Traslado de la supervisora"));
	}

	@Test
	public void registraUnaVigenciaFutura() {
		abrir("co_vigencia_futura");
		rango();
		clic("EP-2026-001");
		boton("Registrar Vigencia Futura");
		boton("Nuevo");
		// llenar takes semicolon-separated campo=valor pairs. Both dates are typed day/month/year
		// and checked below in ISO form, for example 31/12/2027 as 2027-12-31.
		llenar("no_aprobacion=12;fecha_aprobacion=04/08/2026;valor=15000000;plazo_final=31/12/2027");
		boton("Guardar");
		filas("co_vigencia_futura", con("id_estudios_previos=1", "no_aprobacion=12", "fecha_aprobacion=2026-08-04",
				"valor=15000000", "plazo_final=2027-12-31"));
	}

	@Test
	public void agregaUnProyecto() {
		abrir("co_modifica_proyecto");
		rango();
		clic("EP-2026-001");
		boton("Registrar Proyecto");
		boton("Nuevo");
		elegir("identificador_pk", "20260002 - Infraestructura vial rural");
		escribir("valor", "5000000");
		boton("Guardar");
		filas("co_proyectos_ep", con("id_estudios_previos=1", "identificador_pk=2", "id_cpo=2", "valor=5000000"));
	}

	@Test
	public void registraUnaCotizacionConSuAdjunto() throws Exception {
		abrir("co_cotizacion_ep");
		rango();
		clic("EP-2026-001");
		boton("Registrar");
		boton("Nuevo");
		fecha("fecha_cotizacion", "18/03/2026");
		escribir("observaciones", "Cotización de Papelería Central");
		// adjuntar gives back the file name, and the stored adjunto must equal it, so no fixed
		// name is asserted.
		String adjunto = adjuntar("adjunto", "cotizacion");
		boton("Guardar");
		filas("co_cotizacion_ep", con("id_estudios_previos=1", "fecha_cotizacion=2026-03-18",
				"observaciones=Cotización de Papelería Central", "adjunto=" + adjunto));
	}

	@Test
	public void autorizaElEstudioPrevioEnVoBo() {
		abrir("aut_ep_coord");
		rango();
		clic("EP-2026-002");
		boton("Autorizado");
		// One Autorizado press is checked in two data sources: the study's general state becomes
		// 2, and a signature row is stored for document 1000000001.
		filas("co_estudios_previos", con("id_estudios_previos=2", "estado_ep_general=2", "autorizo=1"));
		filas("co_firma_ep", con("id_estudios_previos=2", "doc_firma=1000000001", "autorizo=1"));
	}

	/** The coordination authorisation works on the study as it is now: rejecting it keeps the lawyer given in Asignar Abogado. */
	@Test
	public void rechazaElEstudioPrevioConSuAbogadoNuevo() {
		abrir("co_actualiza_abogado");
		vigencia();
		clic("EP-2026-002");
		boton("Asignar Abogado");
		elegir("id_abogado_nuevo", "Carlos Andrés Pérez Díaz");
		escribir("motivo_actualiza", "Redistribución de cargas");
		boton("Guardar");
		// Checking the lawyer before the rejection means that id_abogado=2 afterwards shows the
		// rejection kept the assigned lawyer rather than clearing it.
		filas("co_estudios_previos", con("id_estudios_previos=2", "id_abogado=2"));
		abrir("aut_ep_coord");
		rango();
		clic("EP-2026-002");
		boton("Rechazado");
		filas("co_estudios_previos", con("id_estudios_previos=2", "estado_ep_general=3", "id_abogado=2"));
	}

	@Test
	public void registraUnPagoPorPorcentaje() {
		abrir("co_plan_pagos_ep");
		clic("EP-2026-001");
		boton("Plan de Pagos");
		boton("Nuevo");
		escribir("porcentaje", "20");
		escribir("observaciones", "Primer pago");
		boton("Guardar");
		// valor is never typed; the row must still carry 9000000, which is 20 percent of 45000000.
		filas("co_plan_pagos_ep", con("id_estudios_previos=1", "porcentaje=20", "valor=9000000", "observaciones=Primer pago"));
	}

	@Test
	public void descargaUnAnexoDelEstudioPrevio() throws Exception {
		abrir("co_adjuntos_ep");
		rango();
		clic("EP-2026-001");
		boton("Consultar Anexos");
		visible("anexo_tecnico_ep_1.pdf");
		String url = ventana(visible(By.cssSelector("img[src*='pdf.png']")));
		// The link must point at the server's file listing, and its file_name parameter must name
		// the attachment shown in the grid.
		assertTrue(url, url.startsWith(server.getUrl() + "file/list.json?"));
		assertEquals("anexo_tecnico_ep_1.pdf", parametros(url).get("file_name"));
	}
}

package net.oblabex.contratacion;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.openqa.selenium.By;

/**
 * Rules that the requests rest on: a suspension is requested only for a contract without one in
 * force, a restart only for a contract with one; a request is not saved without its justification.
 */
public class ReglasSolicitudesTest extends Tramites {

	@Test
	public void laSuspensionSoloSinOtraVigente() {
		abrir("co_solicitud_suspension");
		clic("101");
		habilitado("Registrar Solicitud");
		clic("104");
		deshabilitado("Registrar Solicitud");
	}

	@Test
	public void elReinicioSoloConSuspensionVigente() {
		abrir("co_solicitud_reinicio");
		clic("104");
		habilitado("Registrar Solicitud");
		clic("101");
		deshabilitado("Registrar Solicitud");
	}

	@Test
	public void sinJustificacionNoSeGuarda() {
		abrir("co_solicitud_modificacion");
		clic("101");
		boton("Registrar Solicitud");
		boton("Nuevo");
		llenar("fecha_solicitud=15/05/2026", "no_modificacion=7");
		boton("Guardar");
		ultimo(By.xpath("//td[@class='formTitleError' and contains(., 'Justificación')]"));
		assertEquals(3, server.filas("co_solicitud_modificacion").size());
	}
}

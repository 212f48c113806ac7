package net.oblabex.contratacion;

import org.junit.Test;
import org.openqa.selenium.By;

/**
 * Rules that the requests rest on: a suspension is requested only for a contract without one in
 * force, a restart only for a contract with one; a request is not saved without its justification.
 */
public class ReglasSolicitudesTest extends Programa {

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
		int antes = server.filas("co_solicitud_modificacion").size();
		llenar("fecha_solicitud=15/05/2026;no_modificacion=7");
		boton("Guardar");
		visible(By.xpath("//td[@class='formTitleError' and contains(., 'Justificación')]"));
		rico(0, "Según lo solicitado por el supervisor");
		boton("Guardar");
		// One row more: the save without justification stored nothing.
		filas("co_solicitud_modificacion", l -> l.size() == antes + 1 && con("justificacion~Según lo solicitado por el supervisor").test(l));
	}
}

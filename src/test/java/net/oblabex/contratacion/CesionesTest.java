/*
 * Each test opens a cession screen, picks contract 101, opens its cession registration, saves a
 * new record with a policy approval date and checks the stored row against request 1.
 */
package net.oblabex.contratacion;

import org.junit.Test;

/** A cession request of contract 101 gets its cession registered. */
public class CesionesTest extends Programa {

	@Test
	public void registraLaCesionDeDerechosEconomicos() {
		abrir("co_cesion_economica");
		clic("101");
		boton("Registrar Cesión");
		boton("Nuevo");
		fecha("fecha_aprobacion_poliza", "20/05/2026");
		boton("Guardar");
		// The date typed day first is checked in the stored row year first.
		filas("co_cesion_economica", con("id_solicitud_cesion_eco=1", "fecha_aprobacion_poliza=2026-05-20"));
	}

	@Test
	public void registraLaCesionDelContrato() {
		abrir("co_cesion_contrato");
		clic("101");
		boton("Registrar Cesión");
		boton("Nuevo");
		fecha("fecha_aprobacion_poliza", "20/05/2026");
		boton("Guardar");
		filas("co_cesion_contrato", con("id_solicitud_cesion=1", "fecha_aprobacion_poliza=2026-05-20"));
	}
}

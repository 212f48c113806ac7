/*
 * Both tests open a screen from the menu, pick contract 101, register through Nuevo and Guardar,
 * and wait for a stored row bound to request 1.
 */
package net.oblabex.contratacion;

import org.junit.Test;

/** Contract 101's fine request gets its fine, its suspension request the suspension. */
public class MultasYSuspensionTest extends Programa {

	@Test
	public void registraLaMulta() {
		abrir("co_multas");
		clic("101");
		boton("Registrar Multa");
		boton("Nuevo");
		llenar("cuantia=2500000;no_resolucion=45;fecha=10/06/2026");
		boton("Guardar");
		// Dates are stored as yyyy-MM-dd; cuantia compares by numeric value.
		filas("co_multas", con("id_solicitud_multa=1", "cuantia=2500000", "no_resolucion=45", "fecha=2026-06-10"));
	}

	@Test
	public void registraLaSuspension() {
		abrir("co_suspension_contrato");
		clic("101");
		boton("Registrar Suspension");
		boton("Nuevo");
		fecha("fecha_aprobacion_poliza", "12/06/2026");
		boton("Guardar");
		filas("co_suspension_contrato", con("id_solicitud_suspension=1", "fecha_aprobacion_poliza=2026-06-12"));
	}
}

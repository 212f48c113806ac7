package net.oblabex.contratacion;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Extensions and modifications, the same path on other data: the requests of a contract (contract 101's first
 * request), its register button, Nuevo, the policy approval date, Guardar stores it for the request.
 */
@RunWith(Parameterized.class)
public class NovedadesContratoTest extends Programa {

	@Parameters(name = "{0}")
	public static Collection<Object[]> novedades() {
		return Arrays.asList(new Object[][] {
				{ "co_prorroga_contrato", "Registrar Prorroga", "id_solicitud_prorroga", "20/02/2026", "2026-02-20" },
				{ "co_modificacion_contrato", "Registrar Modificacion", "id_solicitud_modificacion", "21/02/2026", "2026-02-21" } });
	}

	private final String comando, boton, solicitud, fecha, guardada;

	public NovedadesContratoTest(String comando, String boton, String solicitud, String fecha, String guardada) {
		this.comando = comando;
		this.boton = boton;
		this.solicitud = solicitud;
		this.fecha = fecha;
		this.guardada = guardada;
	}

	@Test
	public void registraNovedadDelContrato() {
		abrir(comando);
		clic("101");
		boton(boton);
		boton("Nuevo");
		fecha("fecha_aprobacion_poliza", fecha);
		boton("Guardar");
		filas(comando, con(solicitud + "=1", "fecha_aprobacion_poliza=" + guardada));
	}
}

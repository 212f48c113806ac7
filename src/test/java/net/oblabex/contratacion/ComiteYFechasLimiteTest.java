/*
 * Both tests open a screen, pick the selection process in its grid, enter its detail through a
 * button, save a new record and check the stored row, linked to selection process 1.
 */
package net.oblabex.contratacion;

import org.junit.Test;

/** A selection process gets an evaluator of its committee and a stage deadline. */
public class ComiteYFechasLimiteTest extends Programa {

	@Test
	public void registraUnEvaluadorDelComite() {
		abrir("co_comite_evaluador");
		clic("CD-201-2026");
		boton("Registrar Comite");
		visible("Constructora Andina S.A.S.");
		boton("Nuevo");
		elegir("id_tipo_evaluador", "Técnico");
		escribir("nombre_razon_evaluador", "Marta Lucía Vélez");
		escribir("email", "mvelez@entidad.gov.co");
		boton("Guardar");
		// Choices are checked by the ids stored, not their labels: Técnico is stored as
		// id_tipo_evaluador 2.
		filas("co_comite_evaluador", con("id_seleccion_ep=1", "id_tipo_evaluador=2", "nombre_razon_evaluador=Marta Lucía Vélez",
				"email=mvelez@entidad.gov.co"));
	}

	@Test
	public void registraLaFechaLimiteDeUnaEtapa() {
		abrir("co_alerta_etapa");
		clic("CD-201-2026");
		boton("Registrar Fecha");
		boton("Nuevo");
		elegir("id_etapa_modalidad", "Publicación del aviso");
		fecha("fecha_limite", "30/06/2026");
		boton("Guardar");
		filas("co_alerta_etapa", con("id_seleccion_ep=1", "id_etapa_modalidad=1", "fecha_limite=2026-06-30"));
	}
}

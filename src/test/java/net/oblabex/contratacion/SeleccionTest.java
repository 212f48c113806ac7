package net.oblabex.contratacion;

import org.junit.Test;

/** The selection process of an estudio previo and the follow-up of its stages. */
public class SeleccionTest extends Programa {

	/** An estudio previo without a process: Registrar Proceso, Guardar stores an active process for it. */
	@Test
	public void registraProcesoDeSeleccion() {
		abrir("co_seleccion_ep");
		clic("EP-2026-004");
		boton("Registrar Proceso");
		visible("CD-204-2026");
		boton("Guardar");
		filas("co_seleccion_ep", con("id_estudios_previos=4", "estado=true"));
	}

	/** A process's stages: Registrar Etapa, Nuevo, pick a stage of its modality, fill what it asks, save. */
	@Test
	public void registraEtapaDelProceso() {
		abrir("co_segui_etapa");
		clic("MC-203-2026");
		boton("Registrar Etapa");
		visible("2026-03-03");
		boton("Nuevo");
		elegir("id_etapa_modalidad", "Evaluación de propuestas");
		fecha("fecha", "15/05/2026");
		fecha("fecha_desde", "18/05/2026");
		fecha("fecha_hasta", "22/05/2026");
		escribir("numero", "7");
		escribir("num_oferentes", "3");
		escribir("num_adjudicatarios", "1");
		escribir("observaciones", "Evaluación publicada");
		boton("Guardar");
		filas("co_seleccion_etapa", con("id_seleccion_ep=3", "id_etapa_modalidad=3", "fecha_desde=2026-05-18", "numero=7",
				"observaciones=Evaluación publicada"));
	}
}

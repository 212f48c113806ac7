package net.oblabex.contratacion;

import org.junit.Test;

/** Contract execution: follow-up, additions, early terminations and liquidation requests (extensions and modifications: NovedadesContratoTest). */
public class EjecucionTest extends Programa {

	/** A contract's follow-up: Registrar Seguimiento, Nuevo, a payment with its invoice, Guardar stores it. */
	@Test
	public void registraSeguimientoDelContrato() {
		abrir("co_ejecucion_contrato");
		clic("CD-201-2026");
		boton("Registrar Seguimiento");
		boton("Nuevo");
		escribir("no_pago", "2");
		escribir("valor", "7500000");
		escribir("num_factura", "3318");
		rico(0, "Entrega del informe mensual");
		rico(1, "Pago parcial aprobado por el supervisor");
		boton("Guardar");
		filas("co_ejecucion_contrato", con("id_contrato=1", "no_pago=2", "valor=7500000", "num_factura=3318",
				"fecha_factura=" + java.time.LocalDate.now()));
	}

	/** A contract's addition: the addition requests; Registrar Adición, Nuevo, the RP of the addition, Guardar stores it. */
	@Test
	public void registraAdicionDelContrato() {
		abrir("co_adicion_contrato");
		clic("CDP 2001");
		boton("Registrar Adición");
		boton("Nuevo");
		elegir("id_rp", "3001");
		boton("Guardar");
		filas("co_adicion_contrato", con("id_solicitud_adicion=1", "id_rp=1", "fecha_aprobacion_poliza=" + java.time.LocalDate.now()));
	}

	/** Early termination: the termination requests; Registrar Terminación, the policy approval date, Guardar stores it for the request. */
	@Test
	public void registraTerminacionDelContrato() {
		abrir("co_termina_contrato");
		clic("101");
		boton("Registrar Terminación");
		fecha("fecha_aprobacion_poliza", "22/02/2026");
		boton("Guardar");
		filas("co_termina_contrato", con("id_solicitud_terminacion=1", "fecha_aprobacion_poliza=2026-02-22"));
	}

	/** Liquidation request of an ended contract: Registrar Solicitud, its number, Guardar stores it dated today. */
	@Test
	public void solicitaLiquidacionDelContrato() {
		abrir("co_liquida_contrato");
		vigencia();
		clic("CD-201-2026");
		boton("Registrar Solicitud");
		escribir("no_solicitud", "9");
		boton("Guardar");
		filas("co_liquida_contrato", con("id_contrato=1", "no_solicitud=9", "fecha_solicitud=" + java.time.LocalDate.now()));
	}

	/** An active contract gets no liquidation request: Registrar Solicitud goes disabled for it. */
	@Test
	public void contratoActivoNoSeLiquida() {
		abrir("co_liquida_contrato");
		vigencia();
		clic("CD-201-2026");
		boton("Registrar Solicitud");
		boton("Volver");
		clic("LP-202-2026");
		deshabilitado("Registrar Solicitud");
	}
}

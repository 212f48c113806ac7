package net.oblabex.contratacion;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Jobs 65 to 68, the liquidation of contracts: liquidated contract 103 gets its acta de
 * liquidación and acta de cierre, active contract 102 its unilateral liquidation and its pending
 * obligations.
 */
public class LiquidacionTest extends Tramites {

	@Test
	public void generaElActaDeLiquidacion() throws Exception {
		abrir("co_acta_liquidacion");
		clic("103");
		boton("Generar Acta");
		String acta = leer(ventana());
		assertTrue(acta, acta.contains("acta_liquida/actaLiquida") && acta.contains("<th>id_contrato</th><td>3</td>"));
	}

	@Test
	public void registraLaLiquidacionUnilateral() {
		abrir("co_liquidacion_unilateral");
		clic("102");
		boton("Registrar Liquidación");
		fecha("fecha", "30/11/2026");
		boton("Guardar");
		filas("co_liquidacion_unilateral", con("id_contrato=2", "fecha=2026-11-30"));
	}

	@Test
	public void registraUnaObligacionPendiente() {
		abrir("co_obliga_pendiente");
		clic("102");
		boton("Registrar Obligacion");
		boton("Nuevo");
		poner("obligacion", "Entregar el informe final");
		fecha("fecha_cumplimiento", "15/12/2026");
		boton("Guardar");
		filas("co_obliga_pendiente", con("id_contrato=2", "obligacion=Entregar el informe final", "fecha_cumplimiento=2026-12-15"));
	}

	@Test
	public void descargaElActaDeCierre() throws Exception {
		abrir("co_acta_cierre");
		clic("103");
		boton("Descargar Acta de Cierre");
		String acta = leer(ventana());
		assertTrue(acta, acta.contains("acta_cierre/actaCierre") && acta.contains("<th>id_contrato</th><td>3</td>"));
	}
}

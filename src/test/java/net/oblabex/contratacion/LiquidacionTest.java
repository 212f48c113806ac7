/*
 * Each test opens a screen from the menu and picks a contract row by its number. It then either
 * checks the address of the window a button opens, or saves a form and waits until the data server
 * holds the matching record.
 */
package net.oblabex.contratacion;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The liquidation of contracts: liquidated contract 103 gets its acta de
 * liquidación and acta de cierre, active contract 102 its unilateral liquidation and its pending
 * obligations.
 */
public class LiquidacionTest extends Programa {

	@Test
	public void generaElActaDeLiquidacion() throws Exception {
		abrir("co_acta_liquidacion");
		clic("103");
		// The row shown as 103 is sent as id_contrato=3, along with the seed's year.
		assertEquals(server.getUrl() + "html/acta_liquida/actaLiquida?id_contrato=3&id_anhos=" + ANHO, ventana("Generar Acta"));
	}

	@Test
	public void registraLaLiquidacionUnilateral() {
		abrir("co_liquidacion_unilateral");
		clic("102");
		boton("Registrar Liquidación");
		fecha("fecha", "30/11/2026");
		boton("Guardar");
		// The date typed as 30/11/2026 is stored as 2026-11-30, and row 102 is bound as
		// id_contrato=2.
		filas("co_liquidacion_unilateral", con("id_contrato=2", "fecha=2026-11-30"));
	}

	@Test
	public void registraUnaObligacionPendiente() {
		abrir("co_obliga_pendiente");
		clic("102");
		boton("Registrar Obligacion");
		boton("Nuevo");
		escribir("obligacion", "Entregar el informe final");
		fecha("fecha_cumplimiento", "15/12/2026");
		boton("Guardar");
		filas("co_obliga_pendiente", con("id_contrato=2", "obligacion=Entregar el informe final", "fecha_cumplimiento=2026-12-15"));
	}

	@Test
	public void descargaElActaDeCierre() throws Exception {
		abrir("co_acta_cierre");
		clic("103");
		assertEquals(server.getUrl() + "html/acta_cierre/actaCierre?id_contrato=3&id_anhos=" + ANHO, ventana("Descargar Acta de Cierre"));
	}
}

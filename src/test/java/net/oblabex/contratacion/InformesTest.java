/*
 * Runs one filter-and-report check for each row of the table, as a parameterized JUnit test.
 * Parameterized passes each row's seven values to the constructor, and the single test reads them
 * from the fields. The test opens the row's screen from the menu and applies its filter. It waits
 * until the grid drops one sample row and shows another. It then checks the PDF window's query
 * parameters against the title and filter, and the Excel download's parameters against the PDF's.
 */
package net.oblabex.contratacion;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * The report screens that take one path: the filter, Filtrar (the grid shows the server's rows),
 * then PDF and Excel open the screen's report with the filter's values and its title.
 */
@RunWith(Parameterized.class)
public class InformesTest extends Programa {

	/**
	 * Each case is named by its command, the first column.
	 */
	@Parameters(name = "{0}")
	public static Iterable<Object[]> informes() {
		// With ANHO at 2026, fechas is "fecha_ini=01/01/2026;fecha_fin=31/12/2026;"; both pieces
		// end in ";" so they join the next entry into one llenar string.
		String anho = "id_anhos=" + ANHO + ";", fechas = "fecha_ini=01/01/" + ANHO + ";fecha_fin=31/12/" + ANHO + ";";
		// The "~" makes llenar pick this option from the combo, and the report is then expected to
		// carry elegido rather than the typed text.
		String lp = "id_modalidad_sel~Licitación pública", mantenimiento = "Mantenimiento preventivo y correctivo de la sede administrativa";
		// Rows whose filter has no "~" entry leave elegido null, since it is read only for "~"
		// entries; each filter has at most one.
		return Arrays.asList(new Object[][] {
			// command, filter, a value of the row that it keeps, of a row that it leaves out, report, title, the id of what the filter picks
			{ "inf_paso_modalidad", lp, mantenimiento, "Suministro de elementos de papelería y útiles de oficina", "co_paso_modalidad", "Consulta de Pasos por Modalidad", "2" },
			{ "inf_docum_modalidad", lp, "Certificado de disponibilidad presupuestal", "Hoja de vida del contratista", "inf_docum_modalidad", "Consulta de Documentos por Modalidad", "2" },
			{ "inf_etapa_modalidad", lp, "Recepción de ofertas", "Evaluación de propuestas", "co_etapa_modalidad", "Consulta de Etapas por Modalidad", "2" },
			{ "inf_revision_pasos", anho + "no_proceso=202", mantenimiento, "Suministro de elementos de papelería y útiles de oficina", "co_paso_ep", "Informe Revisión de Pasos", null },
			{ "inf_garantias", anho + fechas + "id_abogado~1020304050", "Calidad del servicio", "Cumplimiento", "co_garantia_ep", "Informe de Garantías", "7" },
			{ "inf_ep_abogado", anho + "no_proceso=203", "MC-203-2026", "CD-201-2026", "inf_ep_abogado", "Informe de Estudios Previos por Abogado", null },
			{ "inf_ep_modalidad", anho + "no_proceso=201", "CD-201-2026", "Licitación pública", "inf_ep_modalidad", "Informe de Estudios Previos por Causal de Modalidad", null },
			{ "inf_ep_proyecto", anho + "no_proceso=202", "LP-202-2026", "CD-201-2026", "inf_ep_proyecto", "Informe de Estudios Previos por Proyecto", null },
			{ "inf_ep_responsable", anho + "no_proceso=202", "LP-202-2026", "CD-201-2026", "inf_ep_responsable", "Informe de Estudios Previos por Responsable", null },
			{ "inf_etapa_sel", anho + "no_proceso=201", "CD-201-2026", "Recepción de ofertas", "inf_etapa_sel", "Informe de Revisión de Etapas", null },
			{ "inf_liquida_contrato", anho + "no_contrato=102", "901765432 - Servicios Técnicos del Llano Ltda.", "900123456 - Constructora Andina S.A.S.", "inf_liquida_contrato", "Informe de Liquidación de Contrato", null },
			{ "inf_administra_alarma", "id_rol~Abogado", "Terminación de contrato", "Vencimiento de pólizas", "inf_administra_alarma", "Consulta de Administración de Alarmas y Notificaciones", "2" },
			{ "inf_gen_contrato", fechas + "no_contrato=102", "LP-202-2026", "CD-201-2026", "inf_gen_contrato", "Informe General de Contratos", null },
			{ "inf_modif_super_cont", fechas + "no_contrato=102", "LP-202-2026", "CD-201-2026", "inf_modif_super_cont", "Informe de la Modificación de Supervisores", null },
			{ "inf_terminacion_contrato", fechas + "no_contrato=102", "Servicios Técnicos del Llano Ltda.", "Constructora Andina S.A.S.", "inf_terminacion_contrato", "Informe Terminación de Contratos", null },
			{ "inf_estado_contrato", fechas + "no_contrato=102", "Servicios Técnicos del Llano Ltda.", "Constructora Andina S.A.S.", "inf_estado_contrato", "Informe Estado de Contratos", null },
			{ "inf_lega_contra", fechas + "no_contrato=102", "102", "101", "inf_lega_contra", "Informe Legalización de Contratos", null },
			{ "inf_estado_ep", anho + fechas + "no_proceso=202", "LP-202-2026", "CD-201-2026", "inf_estado_ep", "Informe Estado de Proceso", null },
			{ "inf_ejecucion_ep", anho + "no_proceso=202", "LP-202-2026", "CD-201-2026", "inf_ejecucion_ep", "Informe Ejecución de Proceso", null },
		});
	}

	private final String comando, filtro, fila, otra, reporte, titulo, elegido;

	/**
	 * Parameterized passes each row's values by position, so this order must match the table's
	 * columns.
	 */
	public InformesTest(String comando, String filtro, String fila, String otra, String reporte, String titulo, String elegido) {
		this.comando = comando;
		this.filtro = filtro;
		this.fila = fila;
		this.otra = otra;
		this.reporte = reporte;
		this.titulo = titulo;
		this.elegido = elegido;
	}

	@Test
	public void filtraYGeneraElReporte() throws Exception {
		abrir(comando);
		llenar(filtro);
		clic("Filtrar");
		// Checking first that the left-out row is gone keeps a grid that has not yet refiltered
		// from passing on the kept row alone.
		filtrado(fila, otra);
		// pdf asserts that the window opened at jasper/<reporte>.pdf on the server and returns its
		// query parameters.
		Map<String, String> pdf = pdf("PDF", reporte);
		assertEquals(titulo, pdf.get("nombre_reporte"));
		// The filter goes with the report: typed values as typed (dates as yyyy-MM-dd), the picked one as its id.
		for (String f : filtro.split(";")) {
			// "fecha_ini=01/01/2026" splits into fecha_ini and 01/01/2026; "id_rol~Abogado" splits
			// into id_rol and Abogado.
			String[] d = f.split("[=~]");
			// A typed date 31/12/2026 is expected as 2026-12-31, and other typed values unchanged;
			// the entry itself is the failure message.
			assertEquals(f, f.contains("~") ? elegido : d[1].replaceAll("(..)/(..)/(....)", "$3-$2-$1"), pdf.get(d[0]));
		}
		// Map equality ignores order, so the CSV must carry exactly the PDF's names and values, no
		// more and no fewer.
		assertEquals(pdf, excel("Excel", reporte));
	}
}

/*
 * Runs one test per request screen listed in solicitudes(), each with its own contract and field
 * values. The test opens the screen, clicks the contract, opens Registrar Solicitud, starts a new
 * record, fills the fields and the justification, and saves. It then builds the expected stored
 * values from the same field string and checks the rows of the table named by the command against
 * them.
 */
package net.oblabex.contratacion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * The requests (solicitudes) on a contract: the screen lists the
 * contracts, the eligible contract opens "Registrar Solicitud", and a new request saved there is
 * stored for that contract.
 */
@RunWith(Parameterized.class)
public class SolicitudesTest extends Programa {

	/**
	 * The name pattern labels each run with its command, so a failure shows which screen broke.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> solicitudes() {
		// Row order matches the four parameters below. Reinicio uses contract 104 (id 4) because
		// ReglasSolicitudesTest shows its Registrar Solicitud is enabled only there, not on 101.
		return Arrays.asList(new Object[][] {
			{ "co_solicitud_adicion", "101", 1, "fecha_solicitud=15/05/2026;no_adicion=7;id_cdp~2001;valor=1000000" },
			{ "co_solicitud_prorroga", "101", 1, "fecha_solicitud=15/05/2026;no_prorroga=7;dias_prorroga=20;plazo_terminacion=05/12/2026" },
			{ "co_solicitud_modificacion", "101", 1, "fecha_solicitud=15/05/2026;no_modificacion=7" },
			{ "co_solicitud_cesion", "101", 1, "fecha_solicitud=15/05/2026;no_cesion=7;num_doc_cesionario=901765432;nombre_cesionario=Servicios Técnicos del Llano Ltda." },
			{ "co_solicitud_cesion_eco", "101", 1, "fecha_solicitud=15/05/2026;no_cesion_eco=7;num_doc_cesionario=901765432;nombre_cesionario=Servicios Técnicos del Llano Ltda.;valor=1000000" },
			{ "co_solicitud_terminacion", "101", 1, "fecha_solicitud=15/05/2026;no_terminacion=7;fecha_terminacion=30/06/2026" },
			{ "co_solicitud_suspension", "101", 1, "fecha_solicitud=15/05/2026;no_suspension=7" },
			{ "co_solicitud_reinicio", "104", 4, "fecha_reinicio=15/08/2026" },
			{ "co_solicitud_multa", "101", 1, "fecha_solicitud=15/05/2026" },
		});
	}

	@Parameterized.Parameter(0)
	public String comando;
	@Parameterized.Parameter(1)
	public String contrato;
	@Parameterized.Parameter(2)
	public int idContrato;
	@Parameterized.Parameter(3)
	public String campos;

	@Test
	public void registraLaSolicitudDelContrato() {
		abrir(comando);
		clic(contrato);
		boton("Registrar Solicitud");
		boton("Nuevo");
		llenar(campos);
		// The justification is required: ReglasSolicitudesTest shows a save without it stores
		// nothing.
		rico(0, "Según lo solicitado por el supervisor");
		boton("Guardar");
		// Each field string is a whole "campo=dd/MM/yyyy" pair. For example,
		// "plazo_terminacion=05/12/2026" becomes "plazo_terminacion=2026-12-05", while
		// "valor=1000000" is kept as it is.
		List<String> guardado = new ArrayList<String>();
		// llenar's values as stored (dates as yyyy-MM-dd); what was picked in a combo is left out.
		for (String c : campos.split(";"))
			if (c.contains("="))
				guardado.add(c.replaceAll("=(\\d\\d)/(\\d\\d)/(\\d{4})$", "=$3-$2-$1"));
		// The stored contract id is not the clicked label: "101" is stored as 1.
		guardado.add("id_contrato=" + idContrato);
		guardado.add("justificacion~Según lo solicitado por el supervisor");
		filas(comando, con(guardado.toArray(new String[0])));
	}
}

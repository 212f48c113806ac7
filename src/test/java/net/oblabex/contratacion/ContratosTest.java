package net.oblabex.contratacion;

import org.junit.Test;

/** Contracts, the registro matriz, the SECOP/SIGEP parameters and the legalisation of contracts. */
public class ContratosTest extends Programa {

	/** Contracts of a selection process: Detalle Contratos lists them; Editar and Guardar store the change. */
	@Test
	public void editaContrato() {
		abrir("co_contrato");
		rango();
		clic("LP-202-2026");
		boton("Detalle Contratos");
		clic("102");
		boton("Editar");
		muestra("valor", "120,000,000");
		escribir("valor", "121000000");
		boton("Guardar");
		filas("co_contrato", con("id_contrato=2", "valor=121000000"));
	}

	/** An Anular that is cancelled does not annul the contract when it is then closed. */
	@Test
	public void anularCanceladoNoAnulaAlCerrar() {
		abrir("co_contrato");
		rango();
		clic("LP-202-2026");
		boton("Detalle Contratos");
		clic("102");
		boton("Anular");
		clic("Cancelar");
		boton("Cerrar");
		filas("co_contrato", con("id_contrato=2", "activo=false", "estado=true"));
	}

	/**
	 * The registro matriz of an open contract: Registrar Datos, Nuevo (prefilled from the
	 * contract); a filing number that is not 14 digits is refused with a message, the right one is
	 * stored with Guardar.
	 */
	@Test
	public void registraMatrizDelContrato() {
		abrir("co_registro_matriz");
		vigencia();
		clic("LP-202-2026");
		boton("Registrar Datos");
		boton("Nuevo");
		int antes = server.filas("co_registros_matriz").size();
		// Leaving the field refuses the number and empties it.
		escribir("no_radicado", "5501");
		visible("El No. Radicado debe ser de 14 Digitos (5501)");
		clic("OK");
		muestra("no_radicado", "");
		escribir("no_radicado", "20261100005501");
		escribir("observaciones", "Publicado en SECOP II");
		boton("Guardar");
		// One row more, with the accepted number.
		filas("co_registros_matriz", l -> l.size() == antes + 1
				&& con("id_contrato=2", "no_radicado=20261100005501", "no_rp=3002", "observaciones=Publicado en SECOP II").test(l));
		// The contract's list shows it.
		visible("20261100005501");
	}

	/** The hidden régimen común follows Tipo Régimen on every new record, not only on the first one. */
	@Test
	public void regimenComunSigueAlTipoDeRegimen() {
		abrir("co_registro_matriz");
		vigencia();
		clic("LP-202-2026");
		boton("Registrar Datos");
		boton("Nuevo");
		seleccionar("Tipo Régimen", "Común");
		escribir("no_radicado", "20261100005501");
		boton("Guardar");
		filas("co_registros_matriz", con("no_radicado=20261100005501", "regimen_simplicado=0", "regimen_comun=1"));
		boton("Nuevo");
		escribir("no_radicado", "20261100005502");
		boton("Guardar");
		filas("co_registros_matriz", con("no_radicado=20261100005502", "regimen_simplicado=1", "regimen_comun=0"));
	}

	/** SECOP data of a contract: Registro Datos Secop, Nuevo, the SECOP contract and links, Guardar stores them. */
	@Test
	public void registraDatosSecopDelContrato() {
		abrir("param_sigep");
		vigencia();
		clic("MC-203-2026");
		boton("Registro Datos Secop");
		boton("Nuevo");
		escribir("no_contrato_secop", "7788");
		escribir("domicilio_cc", "Carrera 7 # 32-16");
		escribir("link_secop", "https://contratos.example.org/proceso/3");
		escribir("ubicacion_url_secop", "https://contratos.example.org/proceso/3/documentos");
		fecha("fecha_adjudicacion", "25/02/2026");
		boton("Guardar");
		filas("co_contrato_secop", con("id_contrato=3", "no_contrato=103", "no_contrato_secop=7788", "domicilio_cc=Carrera 7 # 32-16",
				"fecha_adjudicacion=2026-02-25"));
	}

	/** Legalisation of an open contract: Registrar RPS, Nuevo, the study's CDP and one of its RPs, Guardar stores them. */
	@Test
	public void legalizaContrato() {
		abrir("co_legaliza_contrato");
		vigencia();
		clic("LP-202-2026");
		boton("Registrar RPS");
		boton("Nuevo");
		elegir("id_cdps_ep", "2002");
		elegir("id_rp", "3004");
		boton("Guardar");
		filas("co_legaliza_contrato", con("id_contrato=2", "id_cdps_ep=2", "id_rp=4", "vigencia_rp=2026", "rp_sgr=1"));
	}

	/**
	 * For entity 1, which shows the policy's term: Reg. Ejecución Contrato, Editar, a later
	 * approval date moves the start date, and the term to the end date shows in years, months and
	 * days (the data server's calendar difference).
	 */
	@Test
	public void calculaPlazoDeLaPoliza() {
		reabrir("entidad_cliente", "1");
		abrir("co_legaliza_contrato");
		vigencia();
		clic("LP-202-2026");
		boton("Reg. Ejecución Contrato");
		clic("16/12/2026");
		boton("Editar");
		fecha("fecha_aprueba_poliza", "20/03/2026");
		muestra("fecha_inicio_dateTextField", "20/03/2026");
		muestra("anhos_plazo", "0");
		muestra("meses_plazo", "8");
		muestra("dias_plazo", "26");
	}
}

package net.oblabex.contratacion;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The certificates of insufficient staff and of equal objects for an
 * estudio previo, the contractor's certificate, and the report of the certificates generated.
 */
public class CertificadosTest extends Programa {

	@Test
	public void generaYApruebaElCertificadoDeInsuficienciaDePersonal() throws Exception {
		abrir("gen_cer_ins_per");
		clic("EP-2026-001");
		assertEquals("1", pdf("Generar Certificado", "gen_cer_ins_per").get("id_estudios_previos"));
		boton("APROBAR");
		// The approver is the start user's tercero (id_mae_ter 1), which the start looked up by nitocc.
		filas("co_estudios_previos", con("id_estudios_previos=1", "estado_general=2", "usuario_aprobado_cip=1"));
	}

	@Test
	public void descargaElCertificadoDeObjetosIguales() throws Exception {
		abrir("gen_cer_obj_igu");
		clic("EP-2026-001");
		boton("Registrar Certificado");
		// The child's head shows the same number: wait for the grid row too before picking it.
		visibles("EP-2026-001", 2);
		clic("EP-2026-001");
		assertEquals("4", pdf("Descargar Certificado", "gen_cer_obj_igu").get("id_contratista_1"));
	}

	@Test
	public void cierraElCertificadoDeObjetosIguales() {
		abrir("gen_cer_obj_igu");
		clic("EP-2026-001");
		// EP 1 has campos and a contratista, so Cerrar sets its state to 4.
		boton("Cerrar");
		filas("co_estudios_previos", con("id_estudios_previos=1", "estado_objeto_iguales=4"));
	}

	@Test
	public void generaElCertificadoDelContratista() throws Exception {
		abrir("co_gen_cert_contrato");
		boton("Filtrar");
		clic("101");
		assertEquals("1", pdf("Generar Certificado", "certif_contrato").get("id_contrato"));
	}

	@Test
	public void informaLosCertificadosGenerados() throws Exception {
		abrir("inf_certif_contrato");
		fecha("fecha_ini", "01/01/" + ANHO);
		fecha("fecha_fin", "31/12/" + ANHO);
		boton("Filtrar");
		visible("Villavicencio");
		assertEquals(ANHO + "-01-01", pdf("PDF", "inf_certif_contrato").get("fecha_ini"));
	}
}

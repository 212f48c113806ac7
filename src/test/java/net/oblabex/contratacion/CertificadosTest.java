package net.oblabex.contratacion;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Jobs 86, 87, 91 and 92: the certificates of insufficient staff and of equal objects for an
 * estudio previo, the contractor's certificate, and the report of the certificates generated.
 */
public class CertificadosTest extends Tramites {

	@Test
	public void generaYApruebaElCertificadoDeInsuficienciaDePersonal() throws Exception {
		abrir("gen_cer_ins_per");
		clic("EP-2026-001");
		boton("Generar Certificado");
		String certificado = leer(ventana());
		assertTrue(certificado, certificado.startsWith("%PDF") && certificado.contains("Reporte gen_cer_ins_per")
				&& certificado.contains("id_estudios_previos = 1"));
		boton("APROBAR");
		filas("co_estudios_previos", con("id_estudios_previos=1", "estado_general=2"));
	}

	@Test
	public void descargaElCertificadoDeObjetosIguales() throws Exception {
		abrir("gen_cer_obj_igu");
		clic("EP-2026-001");
		boton("Registrar Certificado");
		// The child's head shows the same number: wait for the grid row too before picking it.
		esperar().until(d -> d.findElements(By.xpath("//*[normalize-space(text())='EP-2026-001']")).stream()
				.filter(WebElement::isDisplayed).count() >= 2);
		clic("EP-2026-001");
		boton("Descargar Certificado");
		String certificado = leer(ventana());
		assertTrue(certificado, certificado.contains("Reporte gen_cer_obj_igu") && certificado.contains("id_contratista_1 = 4"));
	}

	@Test
	public void generaElCertificadoDelContratista() throws Exception {
		abrir("co_gen_cert_contrato");
		boton("Filtrar");
		clic("101");
		boton("Generar Certificado");
		String certificado = leer(ventana());
		assertTrue(certificado, certificado.contains("Reporte certif_contrato") && certificado.contains("id_contrato = 1"));
	}

	@Test
	public void informaLosCertificadosGenerados() throws Exception {
		abrir("inf_certif_contrato");
		fecha("fecha_ini", "01/01/2026");
		fecha("fecha_fin", "31/12/2026");
		boton("Filtrar");
		visible("Villavicencio");
		boton("PDF");
		String informe = leer(ventana());
		assertTrue(informe, informe.contains("Reporte inf_certif_contrato") && informe.contains("fecha_ini = 2026-01-01"));
	}
}

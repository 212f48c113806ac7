package net.oblabex.contratacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.openqa.selenium.By;

/**
 * Jobs 9, 23, 30, 32, 33 and 34 of the parametric catalogues: each screen shows its seed and does
 * its main action as a user does; what it stores is read back from the data server. Then the rules
 * the catalogues rest on: Eliminar, a required field, a save that the server refuses.
 */
public class ParametricasTest extends Parametricas {

	/** Job 9: modalidades filtered by tipo de proceso; Modificar keeps the fundamentos and saves the change. */
	@Test
	public void modalidadSeleccionFiltraYModifica() {
		abrir("co_modalidad_sel");
		visible("Selección de mínima cuantía");
		elegir("id_tipo_proceso", "Licitación pública");
		clic("Filtrar");
		ausente("Selección de mínima cuantía");
		clic("LP");
		clic("Modificar");
		escribir("descripcion", "Licitación pública abreviada");
		clic("Guardar");
		filas("co_modalidad_sel", l -> l.stream().anyMatch(r -> "Licitación pública abreviada".equals(texto(r.get("descripcion")))
			&& "Según lo solicitado por el supervisor del contrato.".equals(texto(r.get("fundamentos_juridicos")))));
	}

	/** Job 23: a contratista's characterization rows; Nuevo stores one bound to that contratista. */
	@Test
	public void caracterizaContratista() {
		abrir("co_carac_contratista");
		clic("Servicios Técnicos del Llano Ltda.");
		clic("Registro Caracterización");
		visible("Casado(a)");
		clic("Nuevo");
		llenar("id_idioma~Francés;id_estado_civil~Unión libre");
		clic("Guardar");
		filas("co_carac_contratista", l -> l.stream().anyMatch(r -> "3".equals(texto(r.get("id_idioma")))
			&& "6".equals(texto(r.get("id_contratista"))) && "3".equals(texto(r.get("id_estado_civil")))));
	}

	/** Job 23, its report: the detailed one of the contratista chosen in the filter. */
	@Test
	public void informeDetalladoDeCaracterizacion() throws Exception {
		abrir("co_carac_contratista");
		llenar("id_contratista~901>Servicios Técnicos del Llano Ltda.");
		clic("Informe Detallado");
		String url = ventana("PDF");
		assertTrue(url, url.startsWith(server.getUrl() + "jasper/co_carac_contratista_det.pdf?") && url.contains("&id_contratista=6"));
		try (InputStream in = new URL(url).openStream()) {
			assertEquals("%PDF", new String(new byte[] { (byte) in.read(), (byte) in.read(), (byte) in.read(), (byte) in.read() }, StandardCharsets.ISO_8859_1));
		}
	}

	/** Job 23, its last level: the children of a characterization. */
	@Test
	public void registraHijoDeLaCaracterizacion() {
		abrir("co_carac_contratista");
		clic("Servicios Técnicos del Llano Ltda.");
		clic("Registro Caracterización");
		clic("Casado(a)");
		clic("Registro Hijos");
		visible("NIT");
		clic("Nuevo");
		llenar("id_tipo_iden~Cédula de extranjería;num_doc=1122334455;nombre=LAURA ROJAS;fecha_nacimiento_dateTextField=03/05/2015");
		clic("Guardar");
		filas("co_carac_detalle_hijos", l -> l.stream().anyMatch(r -> "LAURA ROJAS".equals(texto(r.get("nombre")))
			&& "2".equals(texto(r.get("id_carac_contratista")))));
	}

	/** Job 30: an alarm's recipients; Nuevo stores one for that alarm. */
	@Test
	public void administraAlarma() {
		abrir("administra_alarma");
		clic("Terminación de contrato");
		clic("Administrar");
		visible("Abogado");
		clic("Nuevo");
		llenar("id_rol~Supervisor;correo_electronico=supervision@entidad.gov.co;dias_por_vencer=15");
		clic("Guardar");
		filas("administra_alarma", l -> l.stream().anyMatch(r -> "3".equals(texto(r.get("id_rol")))
			&& "2".equals(texto(r.get("id_alarma"))) && "15".equals(texto(r.get("dias_por_vencer")))));
	}

	/** Job 32: the bulk update of a category in the contracts of the current vigencia. */
	@Test
	public void actualizaCategoriaEnContratos() {
		abrir("categoria_actuali_cont");
		visible("Categoría C");
		elegir("id_categoria", "Categoría B");
		clic("Actualizar");
		clic("OK");
		visible("Generación exitosa.");
	}

	/** Job 33: Modificar a template keeps its detalle and saves the new version. */
	@Test
	public void modificaPlantilla() {
		abrir("co_plantilla_contrato");
		clic("Minuta de obra");
		clic("Modificar");
		escribir("version", "2");
		clic("Guardar");
		filas("co_plantilla_contrato", l -> l.stream().anyMatch(r -> "Minuta de obra".equals(texto(r.get("descripcion")))
			&& "2".equals(texto(r.get("version")))
			&& "Según lo solicitado por el supervisor del contrato.".equals(texto(r.get("detalle")))));
	}

	/** Job 34: the one row of general parameters is edited (no Nuevo). */
	@Test
	public void modificaParametrosGenerales() {
		abrir("co_param_gen");
		ausente("Nuevo");
		clic("52333444 - Luisa Fernanda Torres Mejía");
		elegir("id_coordina_contratos", "Diana Patricia Rojas León");
		clic("Guardar");
		filas("co_param_gen", l -> l.size() == 1 && "8".equals(texto(l.get(0).get("id_coordina_contratos")))
			&& "5".equals(texto(l.get(0).get("id_secretario_general"))));
	}

	/** A catalogue's Eliminar, once confirmed, removes the picked row on the server. */
	@Test
	public void eliminaDelCatalogo() {
		abrir("co_tipo_documento");
		clic("Hoja de vida del contratista");
		clic("Eliminar");
		clic("Yes");
		ausente("Hoja de vida del contratista");
		filas("co_tipo_documento", l -> l.size() == 2 && alguna("id_tipo_documento", "3").negate().test(l));
	}

	/** A required field left empty stops the save: only the second, filled save reaches the server. */
	@Test
	public void requeridoVacioNoGuarda() {
		abrir("co_tipo_documento");
		visible("Estudio previo firmado");
		clic("Nuevo");
		clic("Guardar");
		visible(By.cssSelector("img[src$='exclamation.png']"));
		campo("descripcion").click();
		escribir("descripcion", "Acta de inicio");
		clic("Guardar");
		filas("co_tipo_documento", l -> l.size() == 4 && alguna("descripcion", "Acta de inicio").test(l));
	}

	/** A save that the server refuses shows the server's message. */
	@Test
	public void fallaDelServidorSeMuestra() throws Exception {
		abrir("co_tipo_documento");
		clic("Hoja de vida del contratista");
		// Meanwhile someone else deletes that row.
		HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl()
			+ "co_tipo_documento/remove.json?username=admin&pk=id_tipo_documento").openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write("id_tipo_documento=3".getBytes(StandardCharsets.UTF_8));
		}
		c.getResponseCode();
		escribir("descripcion", "Hoja de vida actualizada");
		clic("Guardar");
		visible("No existe el registro id_tipo_documento=3 en co_tipo_documento");
	}
}

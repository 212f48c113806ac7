package net.oblabex.contratacion;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.openqa.selenium.JavascriptExecutor;

/**
 * The parametric catalogues: each screen shows its seed and does
 * its main action as a user does; what it stores (or sends) is read back from the data server.
 */
public class ParametricasTest extends Programa {

	/** Modalidades filtered by tipo de proceso; Modificar keeps the fundamentos and saves the change. */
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
		filas("co_modalidad_sel", con("descripcion=Licitación pública abreviada",
			"fundamentos_juridicos=Según lo solicitado por el supervisor del contrato."));
	}

	/** A contratista's characterization rows; Nuevo stores one bound to that contratista. */
	@Test
	public void caracterizaContratista() {
		abrir("co_carac_contratista");
		clic("Servicios Técnicos del Llano Ltda.");
		clic("Registro Caracterización");
		visible("Casado(a)");
		clic("Nuevo");
		llenar("id_idioma~Francés;id_estado_civil~Unión libre");
		clic("Guardar");
		filas("co_carac_contratista", con("id_idioma=3", "id_contratista=6", "id_estado_civil=3"));
	}

	/** The characterization's report: the detailed one of the contratista chosen in the filter. */
	@Test
	public void informeDetalladoDeCaracterizacion() throws Exception {
		abrir("co_carac_contratista");
		llenar("id_contratista~901>Servicios Técnicos del Llano Ltda.");
		clic("Informe Detallado");
		assertEquals("6", pdf("PDF", "co_carac_contratista_det").get("id_contratista"));
	}

	/** The characterization's last level: the children of a characterization. */
	@Test
	public void registraHijoDeLaCaracterizacion() {
		abrir("co_carac_contratista");
		clic("Servicios Técnicos del Llano Ltda.");
		clic("Registro Caracterización");
		clic("Casado(a)");
		clic("Registro Hijos");
		visible("NIT");
		clic("Nuevo");
		llenar("id_tipo_iden~Cédula de extranjería;num_doc=1122334455;nombre=LAURA ROJAS;fecha_nacimiento=03/05/2015");
		clic("Guardar");
		filas("co_carac_detalle_hijos", con("nombre=LAURA ROJAS", "id_carac_contratista=2"));
	}

	/** An alarm's recipients; Nuevo stores one for that alarm. */
	@Test
	public void administraAlarma() {
		abrir("administra_alarma");
		clic("Terminación de contrato");
		clic("Administrar");
		visible("Abogado");
		clic("Nuevo");
		llenar("id_rol~Supervisor;correo_electronico=supervision@entidad.gov.co;dias_por_vencer=15");
		clic("Guardar");
		filas("administra_alarma", con("id_rol=3", "id_alarma=2", "dias_por_vencer=15"));
	}

	/**
	 * The bulk update of a category in the contracts of the current vigencia: the request
	 * that the program sends for it names the chosen category and the year.
	 */
	@Test
	public void actualizaCategoriaEnContratos() throws Exception {
		abrir("categoria_actuali_cont");
		visible("Categoría C");
		elegir("id_categoria", "Categoría B");
		// From here on the page keeps in "enviados" every request that it sends: its address, then its body.
		((JavascriptExecutor) driver).executeScript("window.enviados = [];"
			+ "var abrir = XMLHttpRequest.prototype.open, enviar = XMLHttpRequest.prototype.send;"
			+ "XMLHttpRequest.prototype.open = function(metodo, url) { this.url = url; return abrir.apply(this, arguments); };"
			+ "XMLHttpRequest.prototype.send = function(cuerpo) { enviados.push(this.url + (this.url.indexOf('?') < 0 ? '?' : '&') + cuerpo); return enviar.apply(this, arguments); };");
		clic("Actualizar");
		clic("OK");
		visible("Generación exitosa.");
		Map<String, String> pedido = null;
		for (Object e : (List<?>) ((JavascriptExecutor) driver).executeScript("return window.enviados;"))
			if (e.toString().contains("categoria_actuali_cont/fetch.json"))
				pedido = parametros(server.getUrl() + e.toString().substring(e.toString().indexOf("categoria_actuali_cont/")));
		assertEquals("2", pedido.get("id_categoria"));
		assertEquals(String.valueOf(LocalDate.now().getYear()), pedido.get("id_anhos"));
	}

	/** Modificar a template keeps its detalle and saves the new version. */
	@Test
	public void modificaPlantilla() {
		abrir("co_plantilla_contrato");
		clic("Minuta de obra");
		clic("Modificar");
		escribir("version", "2");
		clic("Guardar");
		filas("co_plantilla_contrato", con("descripcion=Minuta de obra", "version=2",
			"detalle=Según lo solicitado por el supervisor del contrato."));
	}

	/** The one row of general parameters is edited (no Nuevo). */
	@Test
	public void modificaParametrosGenerales() {
		abrir("co_param_gen");
		visible("52333444 - Luisa Fernanda Torres Mejía");
		ausente("Nuevo");
		clic("52333444 - Luisa Fernanda Torres Mejía");
		elegir("id_coordina_contratos", "Diana Patricia Rojas León");
		clic("Guardar");
		filas("co_param_gen", l -> l.size() == 1 && con("id_coordina_contratos=8", "id_secretario_general=5").test(l));
	}
}

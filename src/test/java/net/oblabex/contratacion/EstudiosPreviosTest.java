package net.oblabex.contratacion;

import java.util.List;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/** Estudios previos, their roles, documents, steps, guarantees, requirements, signatures, updates and approvals. */
public class EstudiosPreviosTest extends Programa {

	/** An estudio previo's roles: pick the row, Asignar rol, Nuevo, save a role and tercero. */
	@Test
	public void asignaRolAEstudioPrevio() {
		abrir("co_roles_ep");
		rango();
		clic("EP-2026-003");
		boton("Asignar rol");
		boton("Nuevo");
		elegir("id_rol_ep", "Aprobador");
		elegir("id_mae_ter", "80222", "Jorge Iván Ramírez Castro");
		boton("Guardar");
		filas("co_roles_ep", con("id_estudios_previos=3", "id_rol_ep=3", "id_mae_ter=5"));
	}

	/** Documents of an estudio previo: Registrar Documentos, pick the modality's document, register it. */
	@Test
	public void registraDocumentoDelEstudioPrevio() {
		abrir("co_documento_ep");
		vigencia();
		clic("EP-2026-001");
		boton("Registrar Documentos");
		visible("Registro de Documentos");
		clicPrimero("Estudio previo firmado");
		clic(">");
		escribir("observaciones", "Documento revisado");
		boton("Aceptar");
		filas("co_documento_ep", con("id_estudios_previos=1", "id_docum_modalidad=1", "observaciones=Documento revisado"));
	}

	/** Steps of an estudio previo: Registrar Pasos, pick a step of the modality, register it. */
	@Test
	public void registraPasoDelEstudioPrevio() {
		abrir("co_paso_ep");
		vigencia();
		clic("EP-2026-001");
		boton("Registrar Pasos");
		clic("Verificación de idoneidad del contratista");
		clic(">");
		escribir("observaciones", "Paso cumplido");
		boton("Aceptar");
		filas("co_paso_ep", con("id_estudios_previos=1", "id_paso_modalidad=4", "observaciones=Paso cumplido"));
	}

	/** Guarantees of an estudio previo: Registrar Garantias, pick a guarantee, give percentage and validity. */
	@Test
	public void registraGarantiaDelEstudioPrevio() {
		abrir("co_garantia_ep");
		vigencia();
		clic("EP-2026-001");
		boton("Registrar Garantias");
		visible("Registro de Garantias");
		clic("Responsabilidad civil extracontractual");
		clic(">");
		escribir("porcentaje", "10");
		escribir("valor", "Plazo del contrato y seis meses más");
		boton("Aceptar");
		filas("co_garantia_ep", con("id_estudios_previos=1", "id_garantia=3", "porcentaje=10", "valor=Plazo del contrato y seis meses más"));
	}

	/**
	 * Requirements of an estudio previo: Registrar Requisitos; a requirement that the study
	 * already has is refused, a new one is moved to the study.
	 */
	@Test
	public void registraRequisitoDelEstudioPrevio() {
		abrir("co_requisito_ep");
		clic("EP-2026-001");
		boton("Registrar Requisitos");
		visible("Registro de Requisitos");
		visibles("Registro presupuestal", 2);
		clicPrimero("Registro presupuestal");
		clic(">");
		visible("Requisito Ya Registrada");
		clic("Afiliación a la ARL");
		clic(">");
		// The new one is stored and the refused one is not stored again.
		filas("co_requisito_ep", l -> contar(l, "id_estudios_previos=1", "id_requisito=3") == 1
				&& contar(l, "id_estudios_previos=1", "id_requisito=1") == 1);
	}

	/** Signatures of an estudio previo: Registrar Firmas, Nuevo, pick the signer and give the post. */
	@Test
	public void registraFirmaDelEstudioPrevio() {
		abrir("co_firma_ep");
		vigencia();
		clic("EP-2026-003");
		boton("Registrar Firmas");
		boton("Nuevo");
		elegir("id_mae_ter", "5222", "Luisa Fernanda Torres Mejía");
		escribir("cargo", "Jefe de Oficina Jurídica");
		boton("Guardar");
		filas("co_firma_ep", con("id_estudios_previos=3", "id_mae_ter=3", "cargo=Jefe de Oficina Jurídica"));
	}

	/** Estudios previos: the seed's studies of the year, Nuevo Estudios Previos, save a new study. */
	@Test
	public void registraEstudioPrevio() {
		abrir("co_estudios_previos");
		vigencia();
		visible("EP-2026-002");
		boton("Nuevo Estudios Previos");
		elegir("id_tipo_proceso", "Licitación pública");
		elegir("id_modalidad_sel", "Licitación pública");
		elegir("id_area", "Subdirección Administrativa");
		escribir("valor", "30000000");
		elegir("responsable", "1000", "Ana María Gómez Ruiz");
		elegir("id_supervisor", "5233", "Luisa Fernanda Torres Mejía");
		escribir("cargo_supervisor", "Profesional especializado");
		escribir("descripcion", "Apoyo a la gestión documental del archivo central");
		boton("Guardar");
		filas("co_estudios_previos", con("id_tipo_proceso=2", "id_modalidad_sel=2", "id_area=2", "valor=30000000", "responsable=1",
				"id_supervisor=3", "descripcion=Apoyo a la gestión documental del archivo central",
				"fecha_creacion=" + java.time.LocalDate.now()));
	}

	/**
	 * As the study's lawyer: Detalles Estudios Previos, a phase shows the fields of the
	 * study's modality in that phase with their values; a value saved shows when the phase opens again.
	 */
	@Test
	public void detallaEstudioPrevioPorFases() {
		reabrir("nitocc", "79555111");
		abrir("co_estudios_previos");
		vigencia();
		clic("EP-2026-001");
		boton("Detalles Estudios Previos");
		clic("Elaboración");
		clic(MAXIMIZAR);
		visible("Objeto del contrato");
		esperar().until(d -> d.findElements(By.tagName("textarea")).stream()
				.anyMatch(t -> t.getAttribute("value").startsWith("La Oficina de Contratación")));
		mostrar("005");
		escribir("005", "45000000");
		boton("Guardar");
		filas("co_detalle_ep", con("id_estudios_previos=1", "id_campo_ep=5", "valor=45000000"));
		clic(By.xpath("//img[contains(@src,'close')]"));
		clic("Elaboración");
		clic(MAXIMIZAR);
		esperar().until(d -> "45000000".equals(mostrar("005").getAttribute("value")));
	}

	/** A field that the study's modality makes mandatory, emptied, is refused at Guardar and its stored value stays. */
	@Test
	public void noGuardaVacioUnCampoObligatorioDelEstudioPrevio() {
		reabrir("nitocc", "79555111");
		abrir("co_estudios_previos");
		vigencia();
		clic("EP-2026-001");
		boton("Detalles Estudios Previos");
		clic("Elaboración");
		clic(MAXIMIZAR);
		WebElement objeto = esperar().until(d -> d.findElements(By.tagName("textarea")).stream()
				.filter(t -> t.isDisplayed() && t.getAttribute("value").startsWith("Prestación de servicios")).findFirst().orElse(null));
		new Actions(driver).click(objeto).keyDown(Keys.CONTROL).sendKeys("a").keyUp(Keys.CONTROL).sendKeys(Keys.DELETE).perform();
		boton("Guardar");
		visible(By.className("formTitleError"));
		filas("co_detalle_ep", con("id_detalle_ep=1", "valor=Prestación de servicios profesionales de apoyo jurídico a la Oficina de Contratación"));
	}

	private static final By MAXIMIZAR = By.xpath("//img[contains(@src,'maximize')]");

	/** The field of that name of the form drawn last, once it shows scrolled into view. */
	private WebElement mostrar(String nombre) {
		return esperar().until(d -> {
			List<WebElement> l = d.findElements(By.name(nombre));
			WebElement e = l.isEmpty() ? null : l.get(l.size() - 1);
			if (e != null)
				((JavascriptExecutor) d).executeScript("arguments[0].scrollIntoView()", e);
			return e != null && e.isDisplayed() ? e : null;
		});
	}

	/** A causal that obliges a contratista (parameter IDS_CAUSAL_OBLIGA_CONTRA) shows the Contratista item; the study is stored with it. */
	@Test
	public void causalQueObligaContratistaLoPide() {
		abrir("co_estudios_previos");
		boton("Nuevo Estudios Previos");
		elegir("id_tipo_proceso", "Contratación directa");
		elegir("id_modalidad_sel", "Contratación directa - prestación de servicios");
		elegir("id_contratista", "Servicios Técnicos del Llano Ltda.");
		elegir("id_area", "Oficina Jurídica");
		escribir("valor", "12000000");
		elegir("responsable", "1000", "Ana María Gómez Ruiz");
		elegir("id_supervisor", "5233", "Luisa Fernanda Torres Mejía");
		escribir("cargo_supervisor", "Profesional especializado");
		boton("Guardar");
		filas("co_estudios_previos", con("id_modalidad_sel=1", "id_contratista=6", "valor=12000000"));
	}

	/** A study's lawyer: Asignar Abogado shows the current one; the new lawyer and the reason are stored. */
	@Test
	public void asignaAbogadoAlEstudioPrevio() {
		abrir("co_actualiza_abogado");
		vigencia();
		clic("EP-2026-001");
		boton("Asignar Abogado");
		muestra("id_abogado_ant", "79555111 - Carlos Andrés Pérez Díaz");
		elegir("id_abogado_nuevo", "Marta Lucía Herrera Pardo");
		escribir("motivo_actualiza", "Redistribución de cargas");
		boton("Guardar");
		filas("co_actualiza_abogado", con("id_estudios_previos=1", "id_abogado_ant=2", "id_abogado_nuevo=7",
				"motivo_actualiza=Redistribución de cargas", "fecha_modificacion=" + java.time.LocalDate.now()));
	}

	/** Modification of estudios previos: Modificar opens the stored study; the changed value is stored. */
	@Test
	public void modificaEstudioPrevio() {
		abrir("co_modificacion_ep");
		vigencia();
		clic("EP-2026-002");
		boton("Modificar");
		muestra("cargo_supervisor", "Director administrativo");
		escribir("valor", "125000000");
		boton("Guardar");
		filas("co_estudios_previos", con("id_estudios_previos=2", "valor=125000000", "id_modalidad_sel=2"));
	}

	/** Anular asks for the date and the reason; the study is stored as annulled (estado false). */
	@Test
	public void anulaEstudioPrevio() {
		abrir("co_modificacion_ep");
		vigencia();
		clic("EP-2026-003");
		boton("Anular");
		escribir("motivo_anu", "Desistimiento del área solicitante");
		boton("Aceptar");
		filas("co_estudios_previos", con("id_estudios_previos=3", "estado=false", "motivo_anu=Desistimiento del área solicitante"));
	}

	/** An Anular that is cancelled annuls nothing: Cerrar afterwards stores the study closed, not annulled. */
	@Test
	public void anularCanceladoNoAnula() {
		abrir("co_modificacion_ep");
		vigencia();
		clic("EP-2026-002");
		boton("Anular");
		boton("Cancelar");
		boton("Cerrar");
		filas("co_estudios_previos", con("id_estudios_previos=2", "activo=false", "estado=true"));
	}

	/** A study's responsible person: the current one is shown; the new one and the reason are stored. */
	@Test
	public void actualizaResponsableDelProceso() {
		abrir("co_actualiza_respon");
		vigencia();
		clic("EP-2026-002");
		boton("Actualizar Responsable");
		muestra("id_responsable_ant", "1000000001 - Ana María Gómez Ruiz");
		elegir("id_responsable_nuevo", "8022", "Jorge Iván Ramírez Castro");
		escribir("motivo_actualiza", "Traslado de la funcionaria");
		boton("Guardar");
		filas("co_actualiza_respon", con("id_estudios_previos=2", "id_responsable_ant=1", "id_responsable_nuevo=5",
				"motivo_actualiza=Traslado de la funcionaria"));
	}

	/** Approval of a study that the committee approved: Aprobar, observations, Guardar stores the approval. */
	@Test
	public void apruebaEstudioPrevio() {
		abrir("co_aprueba_ep");
		vigencia();
		clic("EP-2026-003");
		boton("Aprobar");
		escribir("observaciones", "Cumple los requisitos");
		boton("Guardar");
		filas("co_aprueba_ep", con("id_estudios_previos=3", "observaciones=Cumple los requisitos",
				"fecha_aprueba=" + java.time.LocalDate.now()));
	}

	/** A study that the committee has not approved cannot be approved: Aprobar goes disabled for it. */
	@Test
	public void sinAprobacionDeComiteNoSeAprueba() {
		abrir("co_aprueba_ep");
		vigencia();
		clic("EP-2026-003");
		boton("Aprobar");
		boton("Volver");
		clic("EP-2026-004");
		deshabilitado("Aprobar");
	}

	/** Committee approval: a study without it, Aprobar, committee number and observations are stored. */
	@Test
	public void apruebaEstudioPrevioEnComite() {
		abrir("co_aprueba_comite");
		vigencia();
		clic("EP-2026-004");
		boton("Aprobar");
		escribir("no_comite", "12");
		escribir("observaciones", "Aprobado en sesión ordinaria");
		boton("Guardar");
		filas("co_aprueba_comite", con("id_estudios_previos=4", "no_comite=12", "observaciones=Aprobado en sesión ordinaria"));
	}

	/** For entity 2: a new filter clears the selection, and No Aprobado goes disabled with it. */
	@Test
	public void sinSeleccionNoAprobadoSeDeshabilita() {
		reabrir("entidad_cliente", "2");
		abrir("co_aprueba_comite");
		vigencia();
		clic("EP-2026-004");
		habilitado("No Aprobado");
		boton("Filtrar");
		deshabilitado("No Aprobado");
	}

	/** A reviewer's approval: Aprobar opens the approval window; Aceptar stores it dated today. */
	@Test
	public void revisorApruebaEstudioPrevio() {
		abrir("co_aprueba_revisor");
		vigencia();
		clic("EP-2026-003");
		boton("Aprobar");
		muestra("no_estudios_previos", "EP-2026-003");
		boton("Aceptar");
		String hoy = java.time.LocalDate.now().toString();
		filas("co_aprueba_revision_ep", con("id_estudios_previos=3", "estado=1", "fecha=" + hoy, "observacion=APROBADO " + hoy));
	}

	/** A reviewer's VoBo: VoBo, observations, Guardar stores the VoBo of the study dated today. */
	@Test
	public void revisorDaVoBo() {
		abrir("co_vobo_revisor");
		vigencia();
		clic("EP-2026-003");
		boton("VoBo");
		escribir("observacion", "Revisado sin observaciones");
		boton("Guardar");
		filas("co_vobo_revision_ep", con("id_estudios_previos=3", "estado=1", "observacion=Revisado sin observaciones",
				"fecha=" + java.time.LocalDate.now()));
	}

	/** A reviewer's rejection of the VoBo is stored as a rejection, apart from a VoBo. */
	@Test
	public void revisorRechazaVoBo() {
		abrir("co_vobo_revisor");
		vigencia();
		clic("EP-2026-003");
		boton("Rechazar");
		escribir("observacion", "Faltan soportes");
		boton("Guardar");
		filas("co_vobo_revision_ep", con("id_estudios_previos=3", "estado=2", "observacion=Faltan soportes"));
	}

	/** External contributions: Registrar Aporte, Nuevo; a money contribution asks for its approval number; Guardar stores it. */
	@Test
	public void registraAporteExterno() {
		abrir("co_aporte_externo");
		vigencia();
		clic("EP-2026-002");
		boton("Registrar Aporte");
		boton("Nuevo");
		escribir("num_doc_aportante", "800111222");
		escribir("nombre_razon_aportante", "Fundación Amigos del Archivo");
		elegir("id_tipo_aporte", "Dinero");
		escribir("numero_doc", "4455");
		escribir("observaciones", "Aporte para la adecuación del archivo");
		escribir("valor", "5000000");
		boton("Guardar");
		filas("co_aporte_externo", con("id_estudios_previos=2", "id_tipo_aporte=1", "num_doc_aportante=800111222",
				"numero_doc=4455", "valor=5000000"));
	}
}

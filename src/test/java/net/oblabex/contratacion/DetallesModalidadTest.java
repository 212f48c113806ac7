package net.oblabex.contratacion;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * The modalidades list; with one picked, its button opens the screen of
 * what belongs to that modalidad (its seed row shown, another modalidad's not), where Nuevo and
 * Guardar store a new row bound to the modalidad.
 */
@RunWith(Parameterized.class)
public class DetallesModalidadTest extends Programa {

	@Parameters(name = "{0}")
	public static List<Object[]> pantallas() {
		return Arrays.asList(new Object[][] {
			{ "co_docum_modalidad", "Registrar Documentos", "co_docum_modalidad", "Certificado de disponibilidad presupuestal", "Estudio previo firmado",
				"id_tipo_documento~Hoja de vida del contratista", "id_tipo_documento=3" },
			{ "co_paso_modalidad", "Registrar Paso", "co_paso_modalidad", "Mantenimiento preventivo y correctivo de la sede administrativa", "Verificación de idoneidad del contratista",
				"descripcion=Publicación del pliego definitivo", "descripcion=Publicación del pliego definitivo" },
			{ "co_campo_modadlidad", "Registrar Campo", "co_campo_modalidad", "Justificación de la necesidad", "Idoneidad del contratista",
				"id_campo_ep~Plazo de ejecución;orden=5", "id_campo_ep=3" },
			{ "co_etapa_modalidad", "Registrar Etapa", "co_etapa_modalidad", "Recepción de ofertas", "Publicación del aviso",
				"id_etapa~Evaluación de propuestas;orden=5", "id_etapa=3" },
			{ "co_campo_obliga", "Registrar Campo", "co_campo_obliga", "Justificación de la necesidad", "Idoneidad del contratista",
				"id_campo_ep~Plazo de ejecución;!Obligatorio", "id_campo_ep=3" },
		});
	}

	private final String comando, boton, dataSource, semilla, ajena, acciones, esperado;

	/**
	 * The command, its button, the child's data source, a seed row of modalidad 2 and one of
	 * modalidad 1, the form filled, a "campo=valor" stored.
	 */
	public DetallesModalidadTest(String comando, String boton, String dataSource, String semilla, String ajena,
			String acciones, String esperado) {
		this.comando = comando;
		this.boton = boton;
		this.dataSource = dataSource;
		this.semilla = semilla;
		this.ajena = ajena;
		this.acciones = acciones;
		this.esperado = esperado;
	}

	@Test
	public void registraEnLaModalidad() {
		abrir(comando);
		clic("LP");
		clic(boton);
		visible(semilla);
		ausente(ajena);
		clic("Nuevo");
		llenar(acciones);
		clic("Guardar");
		filas(dataSource, con(esperado, "id_modalidad_sel=2"));
	}
}

/*
 * Runs one browser test per catalogue screen listed by pantallas: the Parameterized runner builds
 * an instance from each row through the constructor and calls muestraYGuardaNuevo on it. Each run
 * opens the screen by its command, waits for a seed value in its grid, presses Nuevo, fills the
 * form from the row's actions, saves, and then asks the data server whether the data source holds
 * a row with the expected values.
 */
package net.oblabex.contratacion;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * The catalogue screens that are a CeBasic screen (a grid and its form): the grid shows the seed, and Nuevo,
 * the form filled as a user does, Guardar stores a new row on the data server.
 */
@RunWith(Parameterized.class)
public class CatalogosBasicosTest extends Programa {

	/**
	 * The {0} pattern names each run after its first column, the command, so a failure reports
	 * which screen broke, e.g. [co_etapa].
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> pantallas() {
		// Each row holds, in order, command, data source, seed, actions and expected values.
		// Command and data source share a name except in the co_bene_estam row, whose rows are
		// checked in beneficiario_estampilla. Actions are ;-separated entries read by llenar;
		// besides campo=valor they use ~, ^ and a leading !, and the expected values show what
		// gets stored, e.g. the co_abogado choice stored as id_mae_ter=3 and the co_contratista
		// name typed in mixed case stored upper-cased.
		return Arrays.asList(new Object[][] {
			{ "co_tipo_documento", "co_tipo_documento", "Estudio previo firmado", "descripcion=Acta de inicio", "descripcion=Acta de inicio" },
			{ "co_tipo_proceso", "co_tipo_proceso", "Licitación pública", "descripcion=Concurso de méritos;codigo=CM", "descripcion=Concurso de méritos" },
			{ "co_campo_ep", "co_campo_ep", "Objeto del contrato",
				"descripcion=Forma de pago;codigo=011;tipo_campo=Moneda;tamano_campo=20;id_fase_ep~Elaboración;id_tipo_captura~CcTextItem;!Obligatorio", "descripcion=Forma de pago;obligatorio=true;campo_fijo=false" },
			{ "co_etapa", "co_etapa", "Publicación del aviso", "descripcion=Audiencia de cierre", "descripcion=Audiencia de cierre" },
			{ "co_tipo_captura", "co_tipo_captura", "CcDateItem", "descripcion=Lista", "descripcion=Lista" },
			{ "co_fase_ep", "co_fase_ep", "Revisión jurídica", "descripcion=Publicación;codigo=004;orden=4;!Aplica Formulario", "descripcion=Publicación" },
			{ "co_tipo_contrato", "co_tipo_contrato", "Suministro", "descripcion=Consultoría;codigo=004;id_rvc_tipo_contrato~Obra", "descripcion=Consultoría;id_rvc_tipo_contrato=2" },
			{ "co_abogado", "co_abogado", "Carlos Andrés Pérez Díaz", "id_mae_ter~Luisa Fernanda Torres Mejía", "id_mae_ter=3" },
			{ "co_terceros_flujos", "co_terceros_flujos", "Jorge Iván Ramírez Castro", "id_mae_ter~Diana Patricia Rojas León", "id_mae_ter=8" },
			{ "co_supervisor", "co_supervisor", "Luisa Fernanda Torres Mejía", "id_mae_ter~Marta Lucía Herrera Pardo", "id_mae_ter=7" },
			{ "co_tabla_cc", "co_tabla_cc", "Abogados",
				"descripcion=Código penal;tabla=Tabla 4;cc=CcPenal;campo_mostrar=descripcion;id_campo_buscar=4", "descripcion=Código penal" },
			{ "co_garantia", "co_garantia", "Calidad del servicio", "modalidad=Estabilidad de la obra;vigencia_amparo=Seis meses;Unidad Medida^meses;!Estado", "modalidad=Estabilidad de la obra" },
			{ "co_requisito", "co_requisito", "Registro presupuestal", "descripcion=Afiliación a riesgos laborales;!Estado", "descripcion=Afiliación a riesgos laborales" },
			{ "co_firma_liquida", "co_firma_liquida", "Director administrativo",
				"nombre=Diana Patricia Rojas León;cargo=Jefe jurídica;firma=Firma 4;normatividad=Resolución 10 de 2026", "nombre=Diana Patricia Rojas León" },
			{ "co_nat_jur", "co_nat_jur", "Persona jurídica", "descripcion=Entidad pública", "descripcion=Entidad pública" },
			{ "co_tipo_iden", "co_tipo_iden", "Cédula de extranjería", "descripcion=Pasaporte", "descripcion=Pasaporte" },
			{ "co_contratista", "co_contratista", "Constructora Andina S.A.S.",
				"nombre_razon=Ingeniería del Sur S.A.S.;id_nat_jur~Persona jurídica;id_tipo_iden~NIT;num_doc=902000111;direccion=Carrera 7 # 8-9;email=ingsur@correo.co;ciudad=Pasto;ciudad_nacimiento=Pasto;celular=3001112233;fecha_nacimiento=15/01/2000;id_tipo_regimen~Régimen común", "nombre_razon=INGENIERÍA DEL SUR S.A.S." },
			{ "co_tipo_convenio", "co_tipo_convenio", "De asociación", "descripcion=Marco;codigo=004", "descripcion=Marco" },
			{ "co_tipo_aporte", "co_tipo_aporte", "Especie", "descripcion=Conocimiento;!Pedir Número de Documento?", "descripcion=Conocimiento" },
			{ "co_ordenador_gasto", "co_ordenador_gasto", "Marta Lucía Herrera Pardo",
				"nombre=Diana Patricia Rojas León;cargo=Secretaria general;documento=43210987", "nombre=Diana Patricia Rojas León" },
			{ "co_rol_ep", "co_rol_ep", "Revisor", "descripcion=Visto bueno", "descripcion=Visto bueno" },
			{ "co_tipo_doc_liq", "co_tipo_doc_liq", "Paz y salvo de aportes", "descripcion=Acta de liquidación;!Obligatorio", "descripcion=Acta de liquidación" },
			{ "co_bene_estam", "beneficiario_estampilla", "Servicios Técnicos del Llano Ltda.",
				"id_mae_ter~Diana Patricia Rojas León", "id_mae_ter=8" },
			{ "categoria", "categoria", "Categoría B", "descripcion=Categoría D;sueldo=9000000;id_anhos~2026", "descripcion=Categoría D" },
		});
	}

	/**
	 * Set once per run from the current pantallas row; all five are read only by
	 * muestraYGuardaNuevo.
	 */
	private final String comando, dataSource, semilla, acciones, esperado;

	/** The screen's command, its data source, a seed value of its grid, the form filled, the "campo=valor" stored (";" between them). */
	public CatalogosBasicosTest(String comando, String dataSource, String semilla, String acciones, String esperado) {
		this.comando = comando;
		this.dataSource = dataSource;
		this.semilla = semilla;
		this.acciones = acciones;
		this.esperado = esperado;
	}

	@Test
	public void muestraYGuardaNuevo() {
		abrir(comando);
		// The seed value comes from the preloaded data, so seeing it shows the grid has loaded
		// before Nuevo is pressed.
		visible(semilla);
		clic("Nuevo");
		llenar(acciones);
		clic("Guardar");
		// The expected string is split on ';', so descripcion=Consultoría;id_rvc_tipo_contrato=2
		// becomes two conditions passed to con.
		filas(dataSource, con(esperado.split(";")));
	}
}

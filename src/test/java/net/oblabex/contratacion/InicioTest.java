package net.oblabex.contratacion;

import org.junit.Test;

import net.oblabex.contratacion.server.DataServer;

/**
 * The start: properties, the start user's tercero, the template and the menu. The
 * tercero's id (id_username) is checked where a screen stores it: CertificadosTest, the certificate of insufficient staff.
 */
public class InicioTest extends Programa {

	@Test
	public void muestraPlantillaConMenuDelServidor() {
		clic("Menú");
		for (com.google.gson.JsonElement raiz : seed("menu_root"))
			visible(raiz.getAsJsonObject().get("titulo").getAsString());
	}

	@Test
	public void sinTerceroDelUsuarioAvisa() throws Exception {
		server.stop();
		server = DataServer.start(0, SEED, System.getProperty("war.dir", "target/war"), "999", "admin");
		driver.get(server.getUrl());
		visible("No existe tercero en el sistema, por favor comuníquese con su administrador para que este inconveniente le sea solucionado");
	}
}

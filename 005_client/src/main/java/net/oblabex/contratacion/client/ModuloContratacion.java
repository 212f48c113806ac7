/*
 * Starts the contracting module on the client. A single, lazily created instance prepares the
 * shared template, stores user data in AppPropertiesHolder under the ADICIONALES group, and draws
 * the template with the main menu. iniciarModulo clears the menu and hides the competence button.
 * It then starts an asynchronous lookup of the logged-in user's third party and draws the template
 * at once. A single match stores id_username and draws the template again. No match shows a
 * warning that reloads the page.
 */
package net.oblabex.contratacion.client;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.menu.Menu;

import net.oblabex.client.util.menu.MainMenu;
import net.oblabex.client.util.plantillas.InterfazModulo;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.GruposHolder;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.contratacion.client.ds.ingreso.MenuDS;
import net.oblabex.contratacion.client.ds.ingreso.MenuRootDS;
import net.oblabex.contratacion.client.ds.parametricas.TerceroDS;

public class ModuloContratacion implements InterfazModulo {

	/**
	 * Created on the first getInstance call. GWT client code runs on one thread, so the
	 * unsynchronized null check yields one instance.
	 */
	private static ModuloContratacion instance;

	private WinModal modalAccesoPublico;

	private PlantillaContratacion plantilla;

	public static ModuloContratacion getInstance() {
		if (instance == null) {
			instance = new ModuloContratacion();
		}
		return instance;
	}

	/**
	 * The private constructor forces every caller through getInstance.
	 */
	private ModuloContratacion() {
	}

	@Override
	public void iniciarModulo(Record info, Record infoAutenticacion) {
		// Reset happens before any data loads: the menu is emptied and the competence button
		// hidden until the lookup below completes.
		plantilla = PlantillaContratacion.getInstance();
		plantilla.setMenuPrincipal(null);
		plantilla.setVisibleCompetencia(false);

		// Reads ip_address and puts it back with the ADICIONALES group name as the third argument.
		String ip_address = AppPropertiesHolder.getInstance().getProperty("ip_address");

		AppPropertiesHolder.getInstance().putProperty("ip_address", ip_address,
				GruposHolder.ADICIONALES.toString());

		// cargarIdUsername only sends the request, so mostrarPlantilla on the next line draws
		// before id_username has been stored.
		cargarIdUsername();
		mostrarPlantilla();
	}

	/**
	 * Obtener el id_username del login.
	 */
	private void cargarIdUsername() {

		Criteria cri = new Criteria();
		// Looks up third parties whose num_doc equals the nitocc property held from login.
		cri.addCriteria("num_doc", AppPropertiesHolder.getInstance().getProperty("nitocc"));
		TerceroDS.getInstance().fetchData(cri, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// Every response goes to the shared error display first; after that, a non-success
				// status stops here and leaves all properties unchanged.
				WinModalError.mostrarMensaje(response, rawData, request);

				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}

				Record[] datos = response.getData();
				// The number of matching third parties picks the path: zero warns and reloads, one
				// stores the id and redraws, and two or more store an id without redrawing.
				switch (datos.length) {
				case 0:
					SC.warn("No existe tercero en el sistema, "
							+ "por favor comuníquese con su administrador para que este inconveniente le sea solucionado",
							new BooleanCallback() {

								@Override
								public void execute(Boolean value) {
									// The boolean argument is ignored, so closing the warning by
									// any means reloads the page.
									Window.Location.reload();

								}
							});

					break;
				case 1:
					AppPropertiesHolder.getInstance().putProperty("id_username", datos[0].getAttributeAsString("id_mae_ter"),
							GruposHolder.ADICIONALES.toString());
					mostrarPlantilla();

					break;
				// With several matches, the id_mae_ter of the first record in response order
				// becomes id_username.
				default:
					// TODO: Validar si se hace algo cuando hay varios

					AppPropertiesHolder.getInstance().putProperty("id_username", datos[0].getAttributeAsString("id_mae_ter"),
							GruposHolder.ADICIONALES.toString());

					break;
				}
			}
		});

	}

	/**
	 * The menu is attached before draw, so the drawn template already holds the menu built from
	 * the menu data sources.
	 */
	protected void mostrarPlantilla() {
		plantilla.setMenuPrincipal(getMenuPerfil());
		plantilla.draw();
	}

	private Menu getMenuPerfil() {
		Menu menuPerfil = null;
		// Builds the menu from the MenuRootDS and MenuDS data sources.
		menuPerfil = MainMenu.getInstance(MenuRootDS.getInstance(), MenuDS.getInstance());
		return menuPerfil;
	}
}

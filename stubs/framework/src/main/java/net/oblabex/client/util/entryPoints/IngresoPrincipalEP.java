/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.entryPoints;

import java.util.List;
import java.util.Map;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.DynamicForm;

import net.oblabex.client.util.plantillas.InterfazModulo;

/**
 * Entry of an application: the subclass says how users enter and which module starts. The public
 * entry has no access form: run() starts the module at once with the page's URL parameters.
 */
public abstract class IngresoPrincipalEP {

	public enum TipoIngreso {
		INGRESO_PUBLICO
	}

	public IngresoPrincipalEP() {
	}

	protected abstract void modificarAdicionalesApp(Record parametrosUrl);

	protected abstract TipoIngreso defineTipoIngreso();

	protected abstract DynamicForm defineFormulario();

	protected abstract String defineTitulo();

	protected abstract DataSource defineDataSourceAcceso();

	protected abstract String defineNombreAtributoAcceso();

	protected abstract InterfazModulo defineModulo();

	protected abstract boolean defineUsaDataSource();

	public void run() {
		Record parametrosUrl = new Record();
		for (Map.Entry<String, List<String>> e : Window.Location.getParameterMap().entrySet()) {
			parametrosUrl.setAttribute(e.getKey(), e.getValue().get(0));
		}
		modificarAdicionalesApp(parametrosUrl);
		if (defineTipoIngreso() == TipoIngreso.INGRESO_PUBLICO) {
			defineModulo().iniciarModulo(parametrosUrl, null);
		}
	}
}

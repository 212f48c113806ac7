/*
 * GWT entry point for the contratacion module. It sets the European short date display, then asks
 * the application properties holder to load properties, passing itself as the
 * IaccionesPostCargaPropiedades callback whose continuar method registers the module holder and
 * starts the inherited run. The define overrides set up the base class for public entry, with no
 * form, title or access data source.
 */
package net.oblabex.contratacion.client;

import com.google.gwt.core.client.EntryPoint;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.util.DateUtil;
import com.smartgwt.client.widgets.form.DynamicForm;

import net.oblabex.client.util.entryPoints.IngresoPrincipalEP;
import net.oblabex.client.util.module.ModuleHolder;
import net.oblabex.client.util.plantillas.InterfazModulo;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.IaccionesPostCargaPropiedades;

public class Contratacion extends IngresoPrincipalEP 
implements EntryPoint,IaccionesPostCargaPropiedades{
	public static final String FORMATO_DATE="dd/MM/yyyy";
	public static final DateDisplayFormat DATE_DISPLAY_FORMAT=DateDisplayFormat.TOEUROPEANSHORTDATE;
	private DynamicForm form;
	private String admin;
	private String modulo;
	
	public void onModuleLoad() {
		// Applied first, before any widgets are built by the later run.
		DateUtil.setShortDateDisplayFormat(DATE_DISPLAY_FORMAT);
		AppPropertiesHolder.getInstance().cargarPropiedadesAplicacion(this);	
	}
	

	@Override
	protected void modificarAdicionalesApp(Record parametrosUrl) {
			
	}
	@Override
	protected TipoIngreso defineTipoIngreso() {
		return IngresoPrincipalEP.TipoIngreso.INGRESO_PUBLICO;
	}

	@Override
	protected DynamicForm defineFormulario() {
		return null;
	}

	public void continuar() {
		// Placed before run so the contratacion holder is registered when the inherited flow
		// starts.
		ModuleHolder.getInstance().setmHolder(new ModuleHolderContratacion());
		this.run();
			
	}
	
		
	@Override
	protected String defineTitulo() {
		return null;
	}

	@Override
	protected DataSource defineDataSourceAcceso() {
		return null;
	}

	@Override
	protected String defineNombreAtributoAcceso() {
		return null;
	}

	@Override
	protected InterfazModulo defineModulo() {
		return ModuloContratacion.getInstance();
	}

	/**
	 * False matches the null access data source and attribute returned above.
	 */
	@Override
	protected boolean defineUsaDataSource() {
		return false;
	}

}

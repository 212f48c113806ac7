package net.oblabex.contratacion.client;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;

import net.oblabex.client.util.plantillas.PlantillaTab;
import net.oblabex.client.util.tools.AppPropertiesHolder;

/**
 * Template del software de contratación
 */
public class PlantillaContratacion extends PlantillaTab {	
	//Variable para la opcion cambiar perfil
	private IButton cambiarperfil;
	//Variable para el manejo de varios perfiles
	private boolean variosPerfiles;
	//Variable que indica si se muestran las versiones en el pie de pagina
	private boolean mostrarVersion = false;
	//Variable para el manejo de varias competencias
	private boolean variasCompetencias;
	
	//Variable para la opcion cambiar de competencia
	private IButton cambiarCompetencia;
	//Variable que muestra la competencia del usuario
	private IButton competenciaUsuario;
	//Variable para la opcion ver propiedades aplicacion
	private IButton verPropiedadesAplicacion;
	
	//Variable que almacena el mensaje en caso de no existir periodo
	private String message = "No Hay Periodo. Favor Verificar";
	
	//Variable String que almacena el periodo principal
	private String periodo;
	
	//Variable String que almacena el id del periodo principal
	private String id_periodo;
	
	private String tipo;
	
	private IButton botonPeriodo;
	
	//Variable para el tiempo del timer en milisegundos
	private int time = 60000;
	private Timer timer;
	
	/**
	 * One shared template, created on first call. The constructor is still public, so a direct
	 * `new` builds a separate template that getInstance never returns.
	 */
	private static PlantillaContratacion instance;
    public static PlantillaContratacion getInstance() {
        if (instance == null) {
            instance = new PlantillaContratacion();
        }
        return instance;
    }
	
	/**
	 * Constructor
	 */
	public PlantillaContratacion(){
		// Widget Pie pagina
		HLayout principalPie = new HLayout();
		HLayout pie = new HLayout();
		
		Label labelCentral = new Label();
		labelCentral.setWidth("50%");
		labelCentral.setAlign(Alignment.CENTER);
		labelCentral.setIcon("buttons/favicon.ico");
		labelCentral.setContents(" Empresa Ejemplo © 2024 ");
		labelCentral.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				com.google.gwt.user.client.Window.open("http://www.empresa.example/", "", "");
			}
        });
		
		pie.setAlign(Alignment.CENTER);
		pie.addMember(labelCentral);
		
		// Any exception while reading versionMostrar leaves mostrarVersion false. Only the exact
		// string "true" shows the version labels.
		try{
			if((AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionMostrar").getValue() != null)&&
					(AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionMostrar").getValue().equals("true"))){
				mostrarVersion = true;
			}
		} catch(Exception e){
			System.out.println("No existen variables de manejo versiones.");
		}
		
		// With versions shown, the footer has three members: left label, centred pie, right label.
		// Their widths add up to 25% + 50% + 25% = 100%.
		if(mostrarVersion){
			Label labelIzq = new Label();
			labelIzq.setWidth("25%");
			labelIzq.setAlign(Alignment.LEFT);
			labelIzq.setContents(" Versión GWT 0.43.1 ");
			
			Label labelDer = new Label();
			labelDer.setWidth("25%");
			labelDer.setAlign(Alignment.RIGHT);
			labelDer.setContents(" Versión PHP " + (AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionPHP") != null ? AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionPHP").getValue() : "") );
			
			principalPie.addMember(labelIzq);
			principalPie.addMember(pie);
			principalPie.addMember(labelDer);
			
			principalPie.setLayoutMargin(3);
		}else{
			principalPie.addMember(pie);
		}
		
		/*Widgets de cabecera*/
		String imagen = "contratacion.png";
		int ancho = 360;
		int alto = 80;
		int margen = 7;
		
		Img banner = new Img(imagen);
		banner.setWidth(ancho);
		banner.setHeight(alto);
		banner.setMargin(margen);
		
		Img logo = new Img("LogoEmpresa.png");
		logo.setWidth(300);
		logo.setHeight(90);
		
		IButton botonSalir = new IButton("<center>Salir</center>",new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Exit reloads the whole page, so all client state is dropped.
				Window.Location.reload();	
			}
		});
		botonSalir.setIcon("./icon/exit.png");
        
		// These defaults of "0" mean the header and footer are shown when the property is absent.
		// Any value other than "0" leaves them out.
		String remove_header = "0";
		String remove_footer = "0";
		
		if((AppPropertiesHolder.getInstance().getPropiedadAplicacion("remove_header")) != null) {
			remove_header = AppPropertiesHolder.getInstance().getPropiedadAplicacion("remove_header").getValue();
			if(remove_header.equals("0")) {
				// banner en cabecera
				setImagenTitulo(banner);
				setLogo(logo);
			}
		} else {
			// banner en cabecera
			setImagenTitulo(banner);
			setLogo(logo);
		}
		
		// The footer built above is attached only here, so when remove_footer is not "0" it is
		// never shown.
		if((AppPropertiesHolder.getInstance().getPropiedadAplicacion("remove_footer")) != null) {
			remove_footer = AppPropertiesHolder.getInstance().getPropiedadAplicacion("remove_footer").getValue();
			
			if(remove_footer.equals("0")) {
				// Añadir el pie de pagina standard
				setFootComponent(principalPie);
			}
		} else {
			// Añadir el pie de pagina standar
			setFootComponent(principalPie);
		}
		
		//Competencia del usuario
		competenciaUsuario = new IButton();
        // competenciaUsuario is created before any setter can run, so setVisibleCompetencia and
        // setCompetenciaTitulo always find it non-null.
        addCentralInfo(competenciaUsuario);

		addAuxiliarInfo(botonSalir);
		
        verPropiedadesAplicacion = new IButton("Propiedades Aplicación", new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				AppPropertiesHolder.getInstance().verAplicacionPropiedades();		
			}
        
        });
        // Added hidden; only setVisiblePropiedadesAplicacion makes it appear.
        verPropiedadesAplicacion.setVisible(false);
        addAuxiliarInfo(verPropiedadesAplicacion);
	}

	public boolean isVariosPerfiles() {
		return variosPerfiles;
	}

	public void setVariosPerfiles(boolean variosPerfiles) {
		this.variosPerfiles = variosPerfiles;
		// El boton de cambiar perfil no se crea en esta plantilla
		if (cambiarperfil != null) {
			cambiarperfil.setVisible(variosPerfiles);
		}
	}
	
	public boolean isVariasCompetencias() {
		return variasCompetencias;
	}

	/**
	 * Only stores the flag; no widget changes here.
	 */
	public void setVariasCompetencias(boolean variasCompetencias) {
		this.variasCompetencias = variasCompetencias;
	}

	public void setVisibleCompetencia(boolean visibleCompetencia){
		competenciaUsuario.setVisible(visibleCompetencia);
	}
	
	public void setCompetenciaTitulo(String tituloCompetencia){
		// The title is HTML; the text is wrapped in center tags to centre it on the button.
		competenciaUsuario.setTitle("<center>"+tituloCompetencia+"</center>");
	}
	
	public void setVisiblePropiedadesAplicacion(boolean visiblePropiedadesAplicacion){
		verPropiedadesAplicacion.setVisible(visiblePropiedadesAplicacion);
	}
	
}

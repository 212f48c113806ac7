/*
 * Builds the application shell for the contracting module on top of PlantillaTab. It holds a title
 * banner, a logo and a footer. The central area has a competence button, and the auxiliary area
 * has exit and application-properties buttons. The constructor assembles all widgets once, and the
 * setters called later only change the visibility or title of those widgets. The footer adds
 * version labels only when the versionMostrar application property equals "true". getInstance
 * shares one lazily created instance, although the public constructor can still create others.
 */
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

public class PlantillaContratacion extends PlantillaTab {

	/**
	 * The constructor does not create this button, so setVariosPerfiles changes its visibility
	 * only after it has been assigned.
	 */
	private IButton cambiarperfil;
	private boolean variosPerfiles;
	/**
	 * Becomes true only when the versionMostrar property reads exactly "true".
	 */
	private boolean mostrarVersion = false;
	private boolean variasCompetencias;
	private IButton cambiarCompetencia;
	private IButton competenciaUsuario;
	private IButton verPropiedadesAplicacion;
	private String message = "No Hay Periodo. Favor Verificar";
	private String periodo;
	private String id_periodo;
	private String tipo;
	private IButton botonPeriodo;
	private int time = 60 * 1000;
	private Timer timer;

	private static PlantillaContratacion instance;

	public static PlantillaContratacion getInstance() {
		if (instance == null) {
			instance = new PlantillaContratacion();
		}

		return instance;
	}

	public PlantillaContratacion() {

		// principalPie is the outer footer row; pie holds the centered label, which gets flanked
		// by version labels when they are shown.
		HLayout principalPie = new HLayout();

		HLayout pie = new HLayout();
		Label labelCentral = new Label();
		labelCentral.setWidth("50%");
		labelCentral.setAlign(Alignment.CENTER);
		labelCentral.setIcon("buttons/favicon.ico");
		labelCentral.setContents(" Empresa Ejemplo © 2015 ");
		// Clicking the footer label opens an external page in a new browser window.
		labelCentral.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				Window.open("http://www.empresa-ejemplo.example/", "", "");
			}
		});
		pie.setAlign(Alignment.CENTER);
		pie.addMember(labelCentral);

		// If the property lookup returns null, getValue throws a NullPointerException. The catch
		// block absorbs it and leaves mostrarVersion false, so the footer shows only the centered
		// row.
		try {
			if (AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionMostrar").getValue() != null
					&& AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionMostrar").getValue().equals("true"))
				mostrarVersion = true;
		} catch (Exception e) {
			System.out.println("No existen variables de manejo versiones.");
		}

		// With versions shown, the footer splits 25% left label, 50% centered row and 25% right
		// label, with a 3-pixel layout margin.
		if (mostrarVersion) {
			Label labelIzq = new Label();
			labelIzq.setWidth("25%");
			labelIzq.setAlign(Alignment.LEFT);
			labelIzq.setContents(" Versión GWT 0.43.1 ");

			Label labelDer = new Label();
			labelDer.setWidth("25%");
			labelDer.setAlign(Alignment.RIGHT);
			// The null check on the versionPHP property prevents an exception when it is missing;
			// in that case the label ends with an empty suffix.
			labelDer.setContents(" Versión PHP "
					+ (AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionPHP") != null ? AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionPHP").getValue() : ""));

			principalPie.addMember(labelIzq);
			principalPie.addMember(pie);
			principalPie.addMember(labelDer);
			principalPie.setLayoutMargin(3);
		} else {
			principalPie.addMember(pie);
		}

		String imagen = "contratacion.png";
		// The banner is drawn at 360 by 80 pixels with a 7-pixel margin.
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

		IButton botonSalir = new IButton("<center>Salir</center>", new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {

				// Exit reloads the page, which drops all client state, including the values held
				// in AppPropertiesHolder.
				Window.Location.reload();

			}
		});

		botonSalir.setIcon("./icon/exit.png");

		setImagenTitulo(banner);
		setLogo(logo);
		setFootComponent(principalPie);

		// Created without a title. setCompetenciaTitulo fills it in, and ModuloContratacion hides
		// it at start through setVisibleCompetencia.
		competenciaUsuario = new IButton();
		addCentralInfo(competenciaUsuario);
		addAuxiliarInfo(botonSalir);
		verPropiedadesAplicacion = new IButton("Propiedades Aplicación", new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				AppPropertiesHolder.getInstance().verAplicacionPropiedades();

			}
		});

		// Stays hidden until setVisiblePropiedadesAplicacion(true) is called.
		verPropiedadesAplicacion.setVisible(false);
		addAuxiliarInfo(verPropiedadesAplicacion);
	}

	public boolean isVariosPerfiles() {
		return variosPerfiles;
	}

	/**
	 * The flag is always stored; the button toggles only when cambiarperfil is non-null.
	 */
	public void setVariosPerfiles(boolean variosPerfiles) {
		this.variosPerfiles = variosPerfiles;
		if (cambiarperfil != null) {
			cambiarperfil.setVisible(variosPerfiles);
		}
	}

	public boolean isVariasCompetencias() {
		return variasCompetencias;
	}

	/**
	 * Only records the flag; no widget is changed.
	 */
	public void setVariasCompetencias(boolean variasCompetencias) {
		this.variasCompetencias = variasCompetencias;
	}

	public void setVisibleCompetencia(boolean visibleCompetencia) {
		competenciaUsuario.setVisible(visibleCompetencia);
	}

	public void setCompetenciaTitulo(String tituloCompetencia) {
		// Wraps the title in center tags so the button renders it centered as HTML.
		competenciaUsuario.setTitle("<center>" + tituloCompetencia + "</center>");
	}

	public void setVisiblePropiedadesAplicacion(boolean visiblePropiedadesAplicacion) {
		verPropiedadesAplicacion.setVisible(visiblePropiedadesAplicacion);
	}
}

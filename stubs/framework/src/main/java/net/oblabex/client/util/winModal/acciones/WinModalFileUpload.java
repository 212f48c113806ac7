/* Stand-in for the maker's client framework (net.oblabex.client.util), written from its callers. */
package net.oblabex.client.util.winModal.acciones;

import com.google.gwt.core.client.JsArrayString;
import com.google.gwt.dom.client.Element;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.ui.FileUpload;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;

/**
 * Body and actions of a file upload window. Aceptar posts the chosen file(s) to the data server
 * (service_url + "file/upload.json", parts named "file", into the folder carpeta) and writes the
 * stored name(s) into the TextItem it was given, joined by ",". With a nombre, each file is sent
 * named nombre + its own name. Single upload (setMultiCarga(false)) allows one upload until
 * habilitarNuevaCarga; multiple upload lets several files go at once, any number of times.
 */
public class WinModalFileUpload implements WinModalAcciones {

	private final String carpeta;
	private final TextItem item;
	private final String nombre;

	private boolean multiCarga = false;
	private String[] validExtensions;
	private boolean cargaHabilitada = true;
	private boolean enviando = false;

	private FileUpload fileUpload;
	private Label extensiones;
	private Label estado;

	public WinModalFileUpload(String carpeta, TextItem item) {
		this(carpeta, item, null);
	}

	public WinModalFileUpload(String carpeta, TextItem item, String nombre) {
		this.carpeta = carpeta;
		this.item = item;
		this.nombre = nombre;
		setBloquedar_text(true);
	}

	public void setMultiCarga(boolean multiCarga) {
		this.multiCarga = multiCarga;
		if (fileUpload != null) {
			fileUpload.getElement().setPropertyBoolean("multiple", multiCarga);
		}
	}

	public void setValidExtensions(String... ext) {
		validExtensions = ext;
		if (extensiones != null) {
			mostrarExtensiones();
		}
	}

	/** Blocked (the default), the text item takes no typing: its value comes from the upload. */
	public void setBloquedar_text(boolean bloquear) {
		item.setKeyPressFilter(bloquear ? "[]" : null);
	}

	/** Allows a new upload after a single upload was done. */
	public void habilitarNuevaCarga() {
		cargaHabilitada = true;
		if (fileUpload != null) {
			mostrarEstado();
		}
	}

	public String defineTituloWinModal() {
		return multiCarga ? "Cargar Archivos" : "Cargar Archivo";
	}

	public Canvas defineCuerpoWinModal() {
		VLayout cuerpo = new VLayout(10);
		cuerpo.setWidth100();
		cuerpo.setPadding(5);
		extensiones = new Label();
		extensiones.setHeight(20);
		fileUpload = new FileUpload();
		fileUpload.setName("file");
		fileUpload.getElement().setPropertyBoolean("multiple", multiCarga);
		estado = new Label();
		estado.setHeight(20);
		cuerpo.addMember(extensiones);
		cuerpo.addMember(fileUpload);
		cuerpo.addMember(estado);
		mostrarExtensiones();
		mostrarEstado();
		enviando = false;
		return cuerpo;
	}

	public void postDraw() {
	}

	public boolean permiteCancelar() {
		return true;
	}

	public void eventoCancelar() {
	}

	public void eventoAceptar(WinModal winModal) {
		if (enviando) {
			return;
		}
		if (!cargaHabilitada) {
			winModal.winModalDestroy();
			return;
		}
		JsArrayString elegidos = nombresElegidos(fileUpload.getElement());
		if (elegidos.length() == 0) {
			SC.warn("Seleccione un archivo.");
			return;
		}
		for (int i = 0; i < elegidos.length(); i++) {
			if (!extensionValida(elegidos.get(i))) {
				SC.warn("El archivo " + elegidos.get(i) + " no tiene una extensión permitida ("
						+ unir(validExtensions, ", ") + ").");
				return;
			}
		}
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()
				+ "file/upload.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF()
				+ "&carpeta=" + URL.encodeQueryString(carpeta);
		enviando = true;
		estado.setContents("Cargando...");
		enviar(fileUpload.getElement(), url, nombre, winModal);
	}

	private void cargaExitosa(WinModal winModal, JsArrayString guardados) {
		enviando = false;
		String[] nombres = new String[guardados.length()];
		for (int i = 0; i < nombres.length; i++) {
			nombres[i] = guardados.get(i);
		}
		item.setValue(unir(nombres, ","));
		if (!multiCarga) {
			cargaHabilitada = false;
		}
		winModal.winModalDestroy();
	}

	private void cargaFallida(String mensaje) {
		enviando = false;
		estado.setContents("");
		SC.warn(mensaje);
	}

	private void mostrarExtensiones() {
		if (validExtensions == null || validExtensions.length == 0) {
			extensiones.setContents("");
			fileUpload.getElement().removeAttribute("accept");
			return;
		}
		String[] aceptados = new String[validExtensions.length];
		for (int i = 0; i < aceptados.length; i++) {
			aceptados[i] = "." + validExtensions[i];
		}
		extensiones.setContents("Extensiones permitidas: " + unir(validExtensions, ", "));
		fileUpload.getElement().setAttribute("accept", unir(aceptados, ","));
	}

	private void mostrarEstado() {
		fileUpload.setEnabled(cargaHabilitada);
		estado.setContents(cargaHabilitada ? "" : "Ya se cargó el archivo.");
	}

	private boolean extensionValida(String archivo) {
		if (validExtensions == null || validExtensions.length == 0) {
			return true;
		}
		int punto = archivo.lastIndexOf('.');
		String ext = punto < 0 ? "" : archivo.substring(punto + 1).toLowerCase();
		for (String valida : validExtensions) {
			if (valida != null && valida.toLowerCase().equals(ext)) {
				return true;
			}
		}
		return false;
	}

	private static String unir(String[] partes, String separador) {
		StringBuilder sb = new StringBuilder();
		if (partes != null) {
			for (String parte : partes) {
				if (sb.length() > 0) {
					sb.append(separador);
				}
				sb.append(parte);
			}
		}
		return sb.toString();
	}

	private static native JsArrayString nombresElegidos(Element input) /*-{
		var nombres = [];
		var files = input.files;
		if (files) {
			for (var i = 0; i < files.length; i++) {
				nombres.push(files[i].name);
			}
		}
		return nombres;
	}-*/;

	/** Posts the files as multipart parts named "file"; the answer's data holds the stored names. */
	private native void enviar(Element input, String url, String nombre, WinModal winModal) /*-{
		var self = this;
		var datos = new $wnd.FormData();
		var files = input.files;
		for (var i = 0; i < files.length; i++) {
			if (nombre != null) {
				datos.append("file", files[i], nombre + files[i].name);
			} else {
				datos.append("file", files[i]);
			}
		}
		var xhr = new $wnd.XMLHttpRequest();
		xhr.open("POST", url, true);
		xhr.onreadystatechange = $entry(function() {
			if (xhr.readyState != 4) {
				return;
			}
			var respuesta = null;
			try {
				respuesta = $wnd.JSON.parse(xhr.responseText).response;
			} catch (e) {
			}
			if (xhr.status == 200 && respuesta && respuesta.status == 0) {
				var guardados = [];
				var data = respuesta.data || [];
				for (var j = 0; j < data.length; j++) {
					guardados.push(data[j].file_name);
				}
				self.@net.oblabex.client.util.winModal.acciones.WinModalFileUpload::cargaExitosa(Lnet/oblabex/client/util/winModal/WinModal;Lcom/google/gwt/core/client/JsArrayString;)(winModal, guardados);
			} else {
				var mensaje = (respuesta && typeof respuesta.data == "string") ? respuesta.data
						: "No se pudo cargar el archivo (HTTP " + xhr.status + ")";
				self.@net.oblabex.client.util.winModal.acciones.WinModalFileUpload::cargaFallida(Ljava/lang/String;)(mensaje);
			}
		});
		xhr.send(datos);
	}-*/;
}

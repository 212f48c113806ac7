/* Stand-in for the program's back-end (not part of the project): the data server that the client talks to. */
package net.oblabex.contratacion.server;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.time.Period;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves the compiled program from the war dir and answers its data sources, files, reports and
 * html pages from records kept in memory (loaded at start from the seed file: data source name →
 * array of rows). Listens on 127.0.0.1 only.
 */
public class DataServer {

	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private static final Pattern DATA = Pattern.compile("/([^/]+)/(fetch|add|update|remove)\\.json");
	private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9][0-9]{0,14})(\\.[0-9]+)?");
	private static final String JSON = "application/json; charset=UTF-8";

	private final Map<String, List<JsonObject>> tablas = new HashMap<String, List<JsonObject>>();
	/** The back end's views (vistas.json beside the seed): data source → column → [link field, data source, field], or a new row's value. */
	private JsonObject vistas = new JsonObject();
	/**
	 * What the back end does beyond a table (reglas.json beside the seed): "criterios" (data source
	 * → criterion → the field it names), "fechas" (data source → the date field of fecha_ini /
	 * fecha_fin), "cambios" (data source changed → [{"filas": data source, "si": {field: field of the
	 * changed row}, "pone": {field: field of the changed row, or a constant}}]).
	 */
	private JsonObject reglas = new JsonObject();
	/** Application properties set after the start (e.g. entidad_cliente, the client entity). */
	private final Map<String, String> propiedades = new ConcurrentHashMap<String, String>();
	private final Path war;
	private final Path uploads;
	private final String nitocc;
	private final String username;
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static void main(String[] args) throws IOException {
		Map<String, String> o = new LinkedHashMap<String, String>();
		o.put("--port", "8888"); // 0 = a free port
		o.put("--seed", "stubs/server/seed.json");
		o.put("--war", "target/war");
		o.put("--nitocc", "1000000001");
		o.put("--username", "admin");
		o.put("--entidad_cliente", "0"); // the client entity whose screens show
		for (int i = 0; i < args.length; i += 2) {
			if (i + 1 >= args.length || !o.containsKey(args[i])) {
				System.err.println("options (defaults): " + o + "; --port 0 takes a free port");
				System.exit(2);
			}
			o.put(args[i], args[i + 1]);
		}
		DataServer server = start(Integer.parseInt(o.get("--port")), o.get("--seed"), o.get("--war"), o.get("--nitocc"), o.get("--username"));
		server.propiedad("entidad_cliente", o.get("--entidad_cliente"));
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println(server.getUrl());
	}

	/** Starts a server (port 0 = a free port) with the default start user. */
	public static DataServer start(int port, String seedPath, String warDir) throws IOException {
		return start(port, seedPath, warDir, "1000000001", "admin");
	}

	public static DataServer start(int port, String seedPath, String warDir, String nitocc, String username) throws IOException {
		return new DataServer(port, seedPath, warDir, nitocc, username);
	}

	private DataServer(int port, String seedPath, String warDir, String nitocc, String username) throws IOException {
		this.war = Paths.get(warDir).toAbsolutePath().normalize();
		this.nitocc = nitocc;
		this.username = username;
		if (seedPath != null) {
			try (Reader r = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
				for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
					List<JsonObject> filas = new ArrayList<JsonObject>();
					for (JsonElement f : e.getValue().getAsJsonArray())
						filas.add(f.getAsJsonObject());
					tablas.put(e.getKey(), filas);
				}
			}
		}
		vistas = declarado(seedPath, "vistas.json");
		reglas = declarado(seedPath, "reglas.json");
		uploads = Files.createTempDirectory("contratacion-files");
		// The files that the seed's records name (folder "files" beside the seed) are stored from the start.
		Path archivos = seedPath == null ? null : Paths.get(seedPath).toAbsolutePath().resolveSibling("files");
		if (archivos != null && Files.isDirectory(archivos))
			try (DirectoryStream<Path> lista = Files.newDirectoryStream(archivos)) {
				for (Path f : lista)
					Files.copy(f, uploads.resolve(f.getFileName()));
			}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** A JSON object declared in a file beside the seed (empty when there is none). */
	private static JsonObject declarado(String seedPath, String nombre) throws IOException {
		Path f = seedPath == null ? null : Paths.get(seedPath).toAbsolutePath().resolveSibling(nombre);
		if (f == null || !Files.isRegularFile(f))
			return new JsonObject();
		try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	/** Sets an application property for the next page loads. */
	public void propiedad(String nombre, String valor) {
		propiedades.put(nombre, valor);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/** The stored records of a data source (a copy). */
	public List<JsonObject> filas(String nombre) {
		List<JsonObject> copia = new ArrayList<JsonObject>();
		synchronized (tablas) {
			for (JsonObject r : tabla(nombre))
				copia.add(r.deepCopy());
		}
		return copia;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		File[] files = uploads.toFile().listFiles();
		for (File f : files == null ? new File[0] : files)
			f.delete();
		uploads.toFile().delete();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, List<String>> query = parseForm(ex.getRequestURI().getRawQuery());
			Matcher m = DATA.matcher(path);
			if (path.equals("/")) {
				ex.getResponseHeaders().set("Location", "/Contratacion.html");
				ex.sendResponseHeaders(302, -1);
			} else if (path.equals("/app/properties.json"))
				send(ex, 200, JSON, GSON.toJson(properties()).getBytes(StandardCharsets.UTF_8));
			else if (path.equals("/file/upload.json"))
				upload(ex);
			else if (path.equals("/file/list.json"))
				download(ex, first(query.get("file_name")));
			else if (path.startsWith("/jasper/"))
				jasper(ex, path.substring("/jasper/".length()), query);
			else if (path.startsWith("/html/"))
				html(ex, path.substring("/html/".length()), query);
			else if (m.matches())
				data(ex, m.group(1), m.group(2), query);
			else
				staticFile(ex, path);
		} catch (Exception e) {
			try {
				fail(ex, e.toString());
			} catch (IOException ignored) {
				// the answer had already started
			}
		} finally {
			ex.close();
		}
	}

	private Map<String, String> properties() {
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("service_url", getUrl());
		p.put("serviceHtml_url", getUrl() + "html/");
		p.put("nitocc", nitocc);
		p.put("username", username);
		p.put("entidad_cliente", "0");
		p.put("versionMostrar", "false");
		p.put("versionPHP", "1.0");
		p.put("ip_address", "127.0.0.1");
		p.putAll(propiedades);
		return p;
	}

	// ---- data sources ----

	private void data(HttpExchange ex, String ds, String op, Map<String, List<String>> query) throws IOException {
		Map<String, List<String>> params = new LinkedHashMap<String, List<String>>(query);
		String pk = first(params.remove("pk"));
		params.remove("username");
		if (ex.getRequestMethod().equals("POST"))
			params.putAll(parseForm(new String(readBody(ex), StandardCharsets.UTF_8)));
		JsonObject resp = new JsonObject();
		resp.addProperty("status", 0);
		synchronized (tablas) {
			List<JsonObject> filas = tablas.get(ds);
			if (filas == null)
				filas = new ArrayList<JsonObject>();
			if (op.equals("fetch")) {
				List<JsonObject> calculadas = calcular(ds, params);
				List<JsonObject> res = fetch(ds, calculadas != null ? calculadas : filas, params);
				int total = res.size();
				int start = Math.min(intParam(params, "_startRow", 0), total);
				int end = Math.max(start, Math.min(intParam(params, "_endRow", total), total));
				JsonArray data = new JsonArray();
				for (JsonObject r : res.subList(start, end))
					data.add(r);
				resp.addProperty("startRow", start);
				resp.addProperty("endRow", end);
				resp.addProperty("totalRows", total);
				resp.add("data", data);
				answer(ex, JSON, resp);
				return;
			}
			JsonObject r;
			// A data source without a key is a service (e.g. aprobar_co_documento_ep): its update is kept as a row.
			if (op.equals("add") || pk == null && op.equals("update")) {
				r = new JsonObject();
				merge(filas, r, params);
				if (pk != null && (!r.has(pk) || r.get(pk).isJsonNull()))
					r.add(pk, nuevaClave(filas, pk));
				vistas(ds, filas, r, true);
				unir(ds, filas, r, pk);
				vistas(ds, filas, r, false); // the views that link through a joined field
				filas.add(r);
				tablas.put(ds, filas);
				cambios(ds, r);
			} else {
				if (pk == null) {
					fail(ex, "Falta el parámetro pk (la clave primaria de " + ds + ")");
					return;
				}
				String valor = first(params.get(pk));
				if (op.equals("update") && vacio(valor)) {
					// An update that names no key value changes no row of its own, only those that it carries to others.
					r = new JsonObject();
					merge(filas, r, params);
					cambios(ds, r);
					resp.add("data", new JsonArray());
					answer(ex, JSON, resp);
					return;
				}
				r = buscar(filas, pk, valor);
				if (r == null) {
					fail(ex, "No existe el registro " + pk + "=" + valor + " en " + ds);
					return;
				}
				if (op.equals("update")) {
					merge(filas, r, params);
					vistas(ds, filas, r, false);
					unir(ds, filas, r, pk);
					cambios(ds, r);
				} else
					filas.remove(r);
			}
			JsonArray data = new JsonArray();
			data.add(r);
			resp.add("data", data);
			answer(ex, JSON, resp);
		}
	}

	/**
	 * The rows that meet every criterion: a value lists the ones accepted, separated by commas;
	 * "<field>_null" asks for an empty field ("NOT NULL" for a filled one), "<field>_not_in" for none
	 * of the listed values, and fecha_ini / fecha_fin for the data source's declared date within
	 * the range. A criterion may name its field under another name (reglas.json).
	 */
	private List<JsonObject> fetch(String ds, List<JsonObject> filas, Map<String, List<String>> params) {
		String estilo = first(params.get("_textMatchStyle"));
		boolean sub = "substring".equals(estilo), ini = "startsWith".equals(estilo);
		JsonObject nombres = regla("criterios", ds);
		JsonElement fecha = regla("fechas", null).get(ds);
		List<JsonObject> res = new ArrayList<JsonObject>();
		for (JsonObject r : filas) {
			boolean ok = true;
			for (Map.Entry<String, List<String>> c : params.entrySet()) {
				String campo = nombres.has(c.getKey()) ? nombres.get(c.getKey()).getAsString() : c.getKey();
				String v = first(c.getValue());
				boolean desde = campo.equals("fecha_ini"), hasta = campo.equals("fecha_fin");
				if (fecha != null && (desde || hasta)) {
					String dia = valor(r, fecha.getAsString());
					ok &= vacio(v) || dia != null && (desde ? dia.compareTo(v) >= 0 : dia.substring(0, Math.min(10, dia.length())).compareTo(v) <= 0);
					continue;
				}
				String base = campo.replaceFirst("_(null|not_in)$", "");
				if (interno(campo) || !conocido(filas, base))
					continue;
				if (campo.endsWith("_null"))
					ok &= vacio(v) || (valor(r, base) == null) != v.trim().equalsIgnoreCase("NOT NULL");
				else if (campo.endsWith("_not_in"))
					ok &= vacio(v) || !alguno(valor(r, base), c.getValue(), false, false);
				else {
					boolean texto = r.get(campo) != null && r.get(campo).isJsonPrimitive() && r.get(campo).getAsJsonPrimitive().isString();
					ok &= c.getValue().stream().allMatch(DataServer::vacio) || alguno(valor(r, campo), c.getValue(), sub && texto, ini && texto);
				}
			}
			if (ok)
				res.add(r);
		}
		List<String> orden = params.get("_sortBy");
		if (orden != null) {
			Comparator<JsonObject> cmp = null;
			for (String o : orden) {
				final String campo = o.startsWith("-") ? o.substring(1) : o;
				Comparator<JsonObject> c = (a, b) -> comparar(a.get(campo), b.get(campo));
				if (o.startsWith("-"))
					c = c.reversed();
				cmp = cmp == null ? c : cmp.thenComparing(c);
			}
			Collections.sort(res, cmp);
		}
		return res;
	}

	/** Whether a field's text (null when empty) is one of the values, each a list separated by commas. */
	private static boolean alguno(String s, List<String> valores, boolean sub, boolean ini) {
		if (s == null)
			return false;
		for (String lista : valores)
			for (String v : vacio(lista) ? new String[0] : lista.split(",")) {
				v = v.trim();
				if (sub ? s.toLowerCase().contains(v.toLowerCase()) : ini ? s.toLowerCase().startsWith(v.toLowerCase()) : iguales(s, v))
					return true;
			}
		return false;
	}

	/** A sent value that names nothing: missing, empty or "null". */
	private static boolean vacio(String v) {
		return v == null || v.isEmpty() || v.equals("null");
	}

	/** A row's field as text, null when it is empty. */
	private static String valor(JsonObject r, String campo) {
		JsonElement e = r.get(campo);
		return e == null || e.isJsonNull() || texto(e).isEmpty() ? null : texto(e);
	}

	/** A section of reglas.json, or its entry for a data source (empty when not declared). */
	private JsonObject regla(String seccion, String ds) {
		JsonObject o = reglas.has(seccion) ? reglas.getAsJsonObject(seccion) : new JsonObject();
		return ds == null ? o : o.has(ds) ? o.getAsJsonObject(ds) : new JsonObject();
	}

	/** A criterion on a field that no record of the data source has (e.g. a report's date range) filters nothing. */
	private static boolean conocido(List<JsonObject> filas, String campo) {
		for (JsonObject r : filas)
			if (r.has(campo))
				return true;
		return false;
	}

	/** The request's own parameters and the grid's bookkeeping fields ($…) are not fields of a row. */
	private static boolean interno(String nombre) {
		return nombre.startsWith("_") || nombre.startsWith("isc_") || nombre.startsWith("$");
	}

	private static void merge(List<JsonObject> filas, JsonObject r, Map<String, List<String>> params) {
		for (Map.Entry<String, List<String>> p : params.entrySet())
			if (!interno(p.getKey()))
				r.add(p.getKey(), tipado(filas, p.getKey(), first(p.getValue())));
	}

	/**
	 * What the back end's views join to a row: a field that the data source's other rows carry and
	 * this row lacks is taken from the rows that its id_… fields point to, a row of another data
	 * source whose key (the first field of its first row) is that id_… field with the same value,
	 * and with no other value in an id_… field that both hold; the reports' rows (inf_…) join
	 * nothing. The row that shares the most id_… values comes first; the row's own key points
	 * nowhere.
	 */
	private void unir(String ds, List<JsonObject> filas, JsonObject r, String pk) {
		Set<String> faltan = new LinkedHashSet<String>();
		for (JsonObject otra : filas)
			for (String campo : otra.keySet())
				if (!r.has(campo))
					faltan.add(campo);
		if (faltan.isEmpty())
			return;
		List<JsonObject> fuentes = new ArrayList<JsonObject>();
		Map<JsonObject, Integer> comunes = new IdentityHashMap<JsonObject, Integer>();
		for (Map.Entry<String, List<JsonObject>> t : tablas.entrySet()) {
			if (t.getKey().equals(ds) || t.getKey().startsWith("inf_") || t.getValue().isEmpty())
				continue;
			String clave = clave(t.getValue());
			if (!clave.startsWith("id_") || clave.equals(pk) || r.get(clave) == null || r.get(clave).isJsonNull())
				continue;
			for (JsonObject f : t.getValue()) {
				if (f.get(clave) == null || f.get(clave).isJsonNull() || !iguales(texto(f.get(clave)), texto(r.get(clave))))
					continue;
				int n = 0;
				for (Map.Entry<String, JsonElement> id : r.entrySet()) {
					JsonElement v = f.get(id.getKey());
					if (!id.getKey().startsWith("id_") || id.getValue().isJsonNull() || v == null || v.isJsonNull())
						continue;
					if (!iguales(texto(v), texto(id.getValue()))) {
						n = -1;
						break;
					}
					n++;
				}
				if (n > 0) {
					fuentes.add(f);
					comunes.put(f, n);
				}
			}
		}
		fuentes.sort((a, b) -> comunes.get(b) - comunes.get(a));
		for (String campo : faltan)
			for (JsonObject f : fuentes)
				if (f.get(campo) != null && !f.get(campo).isJsonNull()) {
					r.add(campo, f.get(campo).deepCopy());
					break;
				}
	}

	/**
	 * The columns that the back end's views copy under another name: each is set from the row that
	 * its link field points to (the row of the named data source whose key, its first field, has
	 * that value), and is left as it is when the link is empty or points to no row. A new row that
	 * has no value in a column declared "numerado" takes the next number after the largest of its
	 * data source (declared {"numerado": field}, of its rows with the same value in that field); in
	 * one declared {"formato", "campos"}, the format filled with those fields (a whole number as a
	 * number); in one declared with another value, that value.
	 */
	private void vistas(String ds, List<JsonObject> filas, JsonObject r, boolean nueva) {
		JsonObject vista = vistas.getAsJsonObject(ds);
		if (vista == null)
			return;
		for (Map.Entry<String, JsonElement> c : vista.entrySet()) {
			if (!c.getValue().isJsonArray()) {
				if (!nueva || valor(r, c.getKey()) != null)
					continue;
				JsonObject d = c.getValue().isJsonObject() ? c.getValue().getAsJsonObject() : null;
				if (d != null && d.has("numerado")) {
					String por = d.get("numerado").getAsString();
					List<JsonObject> grupo = new ArrayList<JsonObject>();
					for (JsonObject f : filas)
						if (igual(valor(f, por), valor(r, por)))
							grupo.add(f);
					r.add(c.getKey(), nuevaClave(grupo, c.getKey()));
				} else if (d != null) {
					List<Object> campos = new ArrayList<Object>();
					for (JsonElement campo : d.getAsJsonArray("campos")) {
						String v = valor(r, campo.getAsString());
						campos.add(v != null && v.matches("-?[0-9]+") ? Long.valueOf(v) : v);
					}
					r.addProperty(c.getKey(), String.format(Locale.ROOT, d.get("formato").getAsString(), campos.toArray()));
				} else
					r.add(c.getKey(), c.getValue().getAsString().equals("numerado") ? nuevaClave(filas, c.getKey()) : c.getValue());
				continue;
			}
			JsonArray v = c.getValue().getAsJsonArray();
			JsonElement enlace = r.get(v.get(0).getAsString());
			List<JsonObject> otras = tabla(v.get(1).getAsString());
			JsonObject f = enlace == null || enlace.isJsonNull() || otras.isEmpty() ? null
					: buscar(otras, clave(otras), texto(enlace));
			if (f != null && f.has(v.get(2).getAsString()))
				r.add(c.getKey(), f.get(v.get(2).getAsString()).deepCopy());
		}
	}

	/**
	 * The changes that the back end carries from a row added or updated in a data source to the
	 * rows of others (reglas.json "cambios"): each row whose "si" fields hold the changed row's
	 * values (one of them, for a list) gets the "pone" fields, and its view columns set again.
	 */
	private void cambios(String ds, JsonObject cambiada) {
		JsonElement lista = regla("cambios", null).get(ds);
		for (JsonElement e : lista == null ? new JsonArray() : lista.getAsJsonArray()) {
			JsonObject c = e.getAsJsonObject();
			String destino = c.get("filas").getAsString();
			List<JsonObject> filas = tabla(destino);
			for (JsonObject f : filas) {
				boolean coincide = true;
				for (Map.Entry<String, JsonElement> si : c.getAsJsonObject("si").entrySet())
					coincide &= alguno(valor(f, si.getKey()), Collections.singletonList(valor(cambiada, si.getValue().getAsString())), false, false);
				if (!coincide)
					continue;
				for (Map.Entry<String, JsonElement> pone : c.getAsJsonObject("pone").entrySet()) {
					JsonPrimitive v = pone.getValue().getAsJsonPrimitive();
					if (!v.isString())
						f.add(pone.getKey(), v);
					else if (cambiada.has(v.getAsString()))
						f.add(pone.getKey(), tipado(filas, pone.getKey(), valor(cambiada, v.getAsString())));
				}
				vistas(destino, filas, f, false);
			}
		}
	}

	/** The data sources that the back end computes instead of reading a table (null for the others). */
	private List<JsonObject> calcular(String ds, Map<String, List<String>> params) {
		List<JsonObject> res = new ArrayList<JsonObject>();
		if (ds.equals("diferencia_entre_fechas")) {
			// The calendar difference between two days (yyyy-MM-dd): whole years, then months, then days.
			Period p = Period.between(LocalDate.parse(first(params.get("fecha_ini"))), LocalDate.parse(first(params.get("fecha_fin"))));
			JsonObject r = new JsonObject();
			r.addProperty("anhos", p.getYears());
			r.addProperty("meses", p.getMonths());
			r.addProperty("dias", p.getDays());
			res.add(r);
			return res;
		}
		if (ds.equals("co_autorizacion_ep_coor")) {
			// The studies as they are now joined with their signers: one row per co_firma_ep row.
			for (JsonObject firma : tabla("co_firma_ep")) {
				JsonObject ep = buscar(tabla("co_estudios_previos"), "id_estudios_previos", valor(firma, "id_estudios_previos"));
				if (ep == null)
					continue;
				JsonObject r = ep.deepCopy();
				r.addProperty("username_firma", valor(firma, "doc_firma"));
				r.addProperty("razon_soc_firma", valor(firma, "nombre"));
				for (String f : new String[] { "autorizo", "fecha_autorizo" })
					r.add(f, firma.has(f) ? firma.get(f) : JsonNull.INSTANCE);
				res.add(r);
			}
			return res;
		}
		if (!ds.equals("co_consulta_campos"))
			return null;
		// The fields of a study's form in one phase: its modality's active fields, in their order.
		JsonObject ep = buscar(tabla("co_estudios_previos"), "id_estudios_previos", first(params.get("id_estudios_previos")));
		String modalidad = ep == null ? null : valor(ep, "id_modalidad_sel");
		List<JsonObject> campos = new ArrayList<JsonObject>();
		for (JsonObject cm : tabla("co_campo_modalidad"))
			if (igual(modalidad, valor(cm, "id_modalidad_sel")) && "true".equals(valor(cm, "estado")))
				campos.add(cm);
		campos.sort((a, b) -> comparar(a.get("orden"), b.get("orden")));
		for (JsonObject cm : campos) {
			JsonObject campo = buscar(tabla("co_campo_ep"), "id_campo_ep", valor(cm, "id_campo_ep"));
			if (campo == null || !igual(valor(campo, "id_fase_ep"), first(params.get("id_fase_ep"))))
				continue;
			JsonObject r = new JsonObject();
			for (String f : new String[] { "id_campo_ep", "codigo", "descripcion", "tamano_campo", "aplica_relacion" })
				r.add(f, campo.has(f) ? campo.get(f) : JsonNull.INSTANCE);
			JsonObject captura = buscar(tabla("co_tipo_captura"), "id_tipo_captura", valor(campo, "id_tipo_captura"));
			JsonObject cc = buscar(tabla("co_tabla_cc"), "id_tabla_cc", valor(campo, "id_tabla_cc"));
			r.addProperty("descripcion_captura", captura == null ? null : valor(captura, "descripcion"));
			r.addProperty("nombre_cc", cc == null ? null : valor(cc, "cc"));
			r.addProperty("tabla_cc", cc == null ? null : valor(cc, "tabla"));
			boolean obligatorio = false;
			for (JsonObject o : tabla("co_campo_obliga"))
				obligatorio |= igual(valor(o, "id_campo_ep"), valor(campo, "id_campo_ep"))
						&& igual(valor(o, "id_modalidad_sel"), modalidad) && "true".equals(valor(o, "obligatorio"));
			r.addProperty("obligatorio", obligatorio ? "1" : "0");
			JsonObject detalle = null;
			for (JsonObject d : tabla("co_detalle_ep"))
				if (igual(valor(d, "id_estudios_previos"), valor(ep, "id_estudios_previos"))
						&& igual(valor(d, "id_campo_ep"), valor(campo, "id_campo_ep")))
					detalle = d;
			r.addProperty("valor", detalle == null ? valor(cm, "default_value") : valor(detalle, "valor"));
			r.addProperty("comentario", detalle == null ? null : valor(detalle, "comentario"));
			r.addProperty("id_detalle_ep", detalle == null ? null : valor(detalle, "id_detalle_ep"));
			res.add(r);
		}
		return res;
	}

	private List<JsonObject> tabla(String nombre) {
		return tablas.getOrDefault(nombre, new ArrayList<JsonObject>());
	}

	/** A sent value takes the JSON type that the field has in the stored records (or a guess from its text). */
	private static JsonElement tipado(List<JsonObject> filas, String campo, String v) {
		if (vacio(v))
			return JsonNull.INSTANCE;
		JsonPrimitive muestra = null;
		for (JsonObject r : filas)
			if (r.get(campo) != null && r.get(campo).isJsonPrimitive()) {
				muestra = r.get(campo).getAsJsonPrimitive();
				break;
			}
		boolean bool = v.equals("true") || v.equals("false");
		if (muestra == null ? bool : muestra.isBoolean() && bool)
			return new JsonPrimitive(Boolean.valueOf(v));
		if (muestra == null ? NUMBER.matcher(v).matches() : muestra.isNumber() && numero(v) != null)
			return new JsonPrimitive(numero(v).stripTrailingZeros().scale() <= 0 ? numero(v).longValue() : numero(v));
		return new JsonPrimitive(v);
	}

	private static JsonElement nuevaClave(List<JsonObject> filas, String pk) {
		BigDecimal max = BigDecimal.ZERO;
		for (JsonObject r : filas) {
			BigDecimal n = r.get(pk) == null || r.get(pk).isJsonNull() ? null : numero(texto(r.get(pk)));
			if (n != null && n.compareTo(max) > 0)
				max = n;
		}
		return new JsonPrimitive(max.setScale(0, RoundingMode.FLOOR).longValue() + 1);
	}

	/** A data source's key: the first field of its first row. */
	private static String clave(List<JsonObject> filas) {
		return filas.get(0).keySet().iterator().next();
	}

	private static JsonObject buscar(List<JsonObject> filas, String pk, String valor) {
		if (valor == null)
			return null;
		for (JsonObject r : filas)
			if (r.get(pk) != null && !r.get(pk).isJsonNull() && iguales(texto(r.get(pk)), valor))
				return r;
		return null;
	}

	/** Numbers compare by value, and a boolean equals its digit ("true" = "1", "false" = "0"). */
	private static boolean iguales(String a, String b) {
		BigDecimal x = numero(logico(a)), y = numero(logico(b));
		return x != null && y != null ? x.compareTo(y) == 0 : a.equals(b);
	}

	private static boolean igual(String a, String b) {
		return a != null && b != null && iguales(a, b);
	}

	private static String logico(String s) {
		return s.equals("true") ? "1" : s.equals("false") ? "0" : s;
	}

	private static int comparar(JsonElement a, JsonElement b) {
		boolean na = a == null || a.isJsonNull(), nb = b == null || b.isJsonNull();
		if (na || nb)
			return na == nb ? 0 : na ? -1 : 1;
		BigDecimal x = numero(texto(a)), y = numero(texto(b));
		return x != null && y != null ? x.compareTo(y) : texto(a).compareToIgnoreCase(texto(b));
	}

	private static BigDecimal numero(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String texto(JsonElement e) {
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	// ---- files, reports, html ----

	private void upload(HttpExchange ex) throws IOException {
		String tipo = ex.getRequestHeaders().getFirst("Content-Type");
		int b = tipo == null ? -1 : tipo.indexOf("boundary=");
		if (b < 0) {
			fail(ex, "Se esperaba multipart/form-data");
			return;
		}
		String limite = tipo.substring(b + 9).replace("\"", "").split(";")[0].trim();
		byte[] body = readBody(ex);
		byte[] sep = ("--" + limite).getBytes(StandardCharsets.ISO_8859_1);
		JsonArray data = new JsonArray();
		int pos = indexOf(body, sep, 0);
		while (pos >= 0) {
			int ini = pos + sep.length + 2; // after the boundary and its CRLF
			int fin = indexOf(body, sep, ini);
			if (fin < 0)
				break;
			int cab = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), ini);
			if (cab > 0 && cab < fin) {
				String cabeceras = new String(body, ini, cab - ini, StandardCharsets.UTF_8);
				Matcher n = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(cabeceras);
				Matcher fn = Pattern.compile("\\bfilename=\"([^\"]*)\"").matcher(cabeceras);
				if (n.find() && n.group(1).equals("file") && fn.find() && !fn.group(1).isEmpty()) {
					String nombre = nombreSeguro(fn.group(1));
					OutputStream o = Files.newOutputStream(uploads.resolve(nombre));
					o.write(body, cab + 4, fin - 2 - (cab + 4)); // the part ends with CRLF before the boundary
					o.close();
					JsonObject f = new JsonObject();
					f.addProperty("file_name", nombre);
					data.add(f);
				}
			}
			pos = fin;
		}
		if (data.size() == 0) {
			fail(ex, "No llegó ningún archivo");
			return;
		}
		JsonObject resp = new JsonObject();
		resp.addProperty("status", 0);
		resp.add("data", data);
		answer(ex, "text/html; charset=UTF-8", resp);
	}

	private static String nombreSeguro(String nombre) {
		String n = nombre.substring(Math.max(nombre.lastIndexOf('/'), nombre.lastIndexOf('\\')) + 1);
		return n.isEmpty() || n.equals(".") || n.equals("..") ? "archivo" : n;
	}

	private void download(HttpExchange ex, String nombre) throws IOException {
		Path f = nombre == null ? null : uploads.resolve(nombreSeguro(nombre));
		if (f == null || !Files.isRegularFile(f)) {
			fail(ex, "No existe el archivo " + nombre);
			return;
		}
		ex.getResponseHeaders().set("Content-Disposition", "inline; filename*=UTF-8''" + URLEncoder.encode(f.getFileName().toString(), "UTF-8").replace("+", "%20"));
		send(ex, 200, tipoDe(f.getFileName().toString()), Files.readAllBytes(f));
	}

	private void jasper(HttpExchange ex, String archivo, Map<String, List<String>> query) throws IOException {
		int punto = archivo.lastIndexOf('.');
		String nombre = punto < 0 ? archivo : archivo.substring(0, punto), ext = punto < 0 ? "" : archivo.substring(punto + 1);
		List<String> lineas = new ArrayList<String>();
		for (Map.Entry<String, List<String>> p : query.entrySet())
			for (String v : p.getValue())
				lineas.add(p.getKey() + " = " + v);
		if (ext.equals("pdf"))
			send(ex, 200, "application/pdf", pdf("Reporte " + nombre, lineas));
		else if (ext.equals("xls")) {
			StringBuilder csv = new StringBuilder();
			for (int fila = 0; fila < 2; fila++) {
				String coma = "";
				for (Map.Entry<String, List<String>> p : query.entrySet())
					for (String v : p.getValue()) {
						csv.append(coma).append('"').append((fila == 0 ? p.getKey() : v).replace("\"", "\"\"")).append('"');
						coma = ",";
					}
				csv.append("\r\n");
			}
			ex.getResponseHeaders().set("Content-Disposition", "inline; filename=\"" + nombre + ".csv\"");
			send(ex, 200, "text/csv; charset=UTF-8", csv.toString().getBytes(StandardCharsets.UTF_8));
		} else
			fail(ex, "Formato de reporte desconocido: " + archivo);
	}

	/** A one-page PDF (Helvetica, WinAnsi: Latin-1 text) with a title and one line per entry. */
	static byte[] pdf(String titulo, List<String> lineas) {
		StringBuilder t = new StringBuilder("BT /F1 14 Tf 50 800 Td 16 TL (" + pdfTexto(titulo) + ") Tj /F1 10 Tf");
		for (String l : lineas)
			t.append(" T* (").append(pdfTexto(l)).append(") Tj");
		t.append(" ET");
		String[] objetos = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
				"<< /Length " + t.length() + " >>\nstream\n" + t + "\nendstream" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder();
		for (int i = 0; i < objetos.length; i++) {
			xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length())); // one char is one byte
			pdf.append(i + 1).append(" 0 obj\n").append(objetos[i]).append("\nendobj\n");
		}
		int inicioXref = pdf.length();
		pdf.append("xref\n0 ").append(objetos.length + 1).append("\n0000000000 65535 f \n").append(xref).append("trailer\n<< /Size ")
				.append(objetos.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(inicioXref).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	private static String pdfTexto(String s) {
		return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replace("\r", " ").replace("\n", " ");
	}

	/** A document page (acta, certificado, estudio previo…): its parameters, and the estudio previo that it names. */
	private void html(HttpExchange ex, String documento, Map<String, List<String>> query) throws IOException {
		JsonObject r = new JsonObject();
		for (Map.Entry<String, List<String>> p : query.entrySet())
			r.addProperty(p.getKey(), first(p.getValue()));
		String id = first(query.get("id_estudios_previos"));
		if (id != null) {
			synchronized (tablas) {
				List<JsonObject> filas = tablas.get("co_estudios_previos");
				r = filas == null ? null : buscar(filas, "id_estudios_previos", id);
				r = r == null ? null : r.deepCopy();
			}
			if (r == null) {
				fail(ex, "No existe el estudio previo " + id);
				return;
			}
		}
		String titulo = escape(documento);
		StringBuilder h = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + titulo
				+ "</title></head><body>\n<h1>" + titulo + "</h1>\n<table border=\"1\">\n");
		for (Map.Entry<String, JsonElement> e : r.entrySet())
			h.append("<tr><th>").append(escape(e.getKey())).append("</th><td>")
					.append(e.getValue().isJsonNull() ? "" : escape(texto(e.getValue()))).append("</td></tr>\n");
		h.append("</table>\n</body></html>\n");
		send(ex, 200, "text/html; charset=UTF-8", h.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private void staticFile(HttpExchange ex, String path) throws IOException {
		Path f = war.resolve(path.substring(1)).normalize();
		if (!f.startsWith(war) || !Files.isRegularFile(f)) {
			send(ex, 404, "text/plain; charset=UTF-8", ("No encontrado: " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, tipoDe(f.getFileName().toString()), Files.readAllBytes(f));
	}

	private static String tipoDe(String nombre) {
		String n = nombre.toLowerCase();
		String[] tipos = { ".html text/html; charset=UTF-8", ".htm text/html; charset=UTF-8", ".js application/javascript; charset=UTF-8",
				".css text/css; charset=UTF-8", ".json " + JSON, ".xml application/xml", ".txt text/plain; charset=UTF-8", ".png image/png",
				".gif image/gif", ".jpg image/jpeg", ".jpeg image/jpeg", ".svg image/svg+xml", ".ico image/x-icon", ".pdf application/pdf" };
		for (String t : tipos)
			if (n.endsWith(t.substring(0, t.indexOf(' '))))
				return t.substring(t.indexOf(' ') + 1);
		return "application/octet-stream";
	}

	// ---- HTTP helpers ----

	/** Sends {"response": resp}. */
	private static void answer(HttpExchange ex, String tipo, JsonObject resp) throws IOException {
		JsonObject o = new JsonObject();
		o.add("response", resp);
		send(ex, 200, tipo, GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
	}

	private static void fail(HttpExchange ex, String mensaje) throws IOException {
		JsonObject resp = new JsonObject();
		resp.addProperty("status", -1);
		resp.addProperty("data", mensaje);
		answer(ex, JSON, resp);
	}

	private static void send(HttpExchange ex, int status, String tipo, byte[] cuerpo) throws IOException {
		ex.getResponseHeaders().set("Content-Type", tipo);
		ex.getResponseHeaders().set("Cache-Control", "no-cache");
		ex.sendResponseHeaders(status, cuerpo.length == 0 ? -1 : cuerpo.length);
		if (cuerpo.length > 0) {
			OutputStream o = ex.getResponseBody();
			o.write(cuerpo);
			o.close();
		}
	}

	private static byte[] readBody(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** Decodes "a=1&b=x+y&a=2" (UTF-8) keeping repeated names in order. */
	private static Map<String, List<String>> parseForm(String s) throws UnsupportedEncodingException {
		Map<String, List<String>> m = new LinkedHashMap<String, List<String>>();
		if (s == null || s.isEmpty())
			return m;
		for (String par : s.split("&")) {
			if (par.isEmpty())
				continue;
			int i = par.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? par : par.substring(0, i), "UTF-8");
			String v = i < 0 ? "" : URLDecoder.decode(par.substring(i + 1), "UTF-8");
			List<String> l = m.get(k);
			if (l == null)
				m.put(k, l = new ArrayList<String>());
			l.add(v);
		}
		return m;
	}

	private static int intParam(Map<String, List<String>> p, String nombre, int defecto) {
		String v = first(p.get(nombre));
		return vacio(v) ? defecto : Integer.parseInt(v);
	}

	private static String first(List<String> l) {
		return l == null || l.isEmpty() ? null : l.get(0);
	}

	private static int indexOf(byte[] a, byte[] b, int desde) {
		outer: for (int i = Math.max(desde, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}
}

/*
 * Stand-in for the app's server, for running and testing here: the real one can't be had. It answers the JSON
 * endpoints the app calls (by path and funcion, in the switch under "endpoints" below), computing every answer
 * from the data file (default stubs/server/datos.txt, format described at its top) and from what the app wrote
 * while it runs.
 *
 *   java stubs/server/stub/Servidor.java <port> [data file]        (from the repo root)
 *   HttpServer s = stub.Servidor.iniciar(0, null); int port = s.getAddress().getPort(); ... s.stop(0);
 *
 * Some values reach the app's URLs raw (the base in the logo's path, the receipt's month tuples); one with a space,
 * non-ASCII or a bare '%' the JDK's HttpServer would reject or cut at the first space. So the socket on the given
 * port only percent-encodes each request line and relays the connection to the HttpServer on another loopback port;
 * the HttpServer returned by iniciar reports the outer port.
 */
package stub;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.*;
import java.util.concurrent.Executor;
import javax.imageio.ImageIO;

public final class Servidor implements HttpHandler {

    static final String[] MESES = {"ENERO", "FEBRERO", "MARZO", "ABRIL", "MAYO", "JUNIO", "JULIO", "AGOSTO",
            "SEPTIEMBRE", "OCTUBRE", "NOVIEMBRE", "DICIEMBRE"};
    static final String[] PERMISOS = {"usuarios", "abonados", "recibos", "reportes", "bases", "impresoras", "ordenes",
            "etiquetas", "cobrar", "cobrarxd", "imprimir", "conexion", "clave_pppoe", "catv", "reiniciar",
            "resincronizar", "suspender", "cortar", "activar", "configuraciones"};
    static final String[] EMPRESA = {"empresa", "correo", "direccion1", "direccion2", "telefono", "rtn"};
    static final String[] ABONADO = {"nombre", "poblacion", "servicio", "estado", "instalacion", "identidad",
            "telefono", "bocol", "direccion", "tipo", "monto", "descuento", "idconexion", "conexion", "identificador",
            "mac", "mb", "latitud", "longitud"};
    static final Path DATOS = Path.of("stubs/server/datos.txt");
    static volatile boolean registro;

    /** Ends a request with status:false and this text as error. */
    static final class Falla extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Falla(String mensaje) { super(mensaje); }
    }

    /** Section name -> records (key -> value), as loaded and then changed by the writes. */
    final Map<String, List<Map<String, String>>> datos = new LinkedHashMap<>();

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port) with the given data file (null = the default). */
    public static HttpServer iniciar(int port, Path datos) {
        try {
            InetAddress local = InetAddress.getByName("127.0.0.1");
            HttpServer interno = HttpServer.create(new InetSocketAddress(local, 0), 0);
            interno.createContext("/", new Servidor(datos == null ? DATOS : datos));
            Frente frente = new Frente(interno, new ServerSocket(port, 50, local));
            frente.start();
            return frente;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: java stubs/server/stub/Servidor.java <port> [data file]");
            System.exit(2);
        }
        Path datos = args.length > 1 ? Path.of(args[1]) : DATOS;
        registro = true;
        HttpServer s = iniciar(Integer.parseInt(args[0]), datos);
        System.out.println("server stand-in on http://127.0.0.1:" + s.getAddress().getPort() + "/ with " + datos);
    }

    // ---------------------------------------------------------------- data

    Servidor(Path archivo) throws IOException {
        String seccion = "";
        for (String linea : Files.readAllLines(archivo, StandardCharsets.UTF_8)) {
            linea = linea.strip();
            if (linea.isEmpty() || linea.startsWith("#")) continue;
            if (linea.startsWith("[") && linea.endsWith("]")) {
                seccion = linea.substring(1, linea.length() - 1).trim();
                continue;
            }
            Map<String, String> r = new LinkedHashMap<>();
            for (String campo : linea.split(";")) {
                int i = campo.indexOf('=');
                if (i > 0) r.put(campo.substring(0, i).trim(), campo.substring(i + 1).trim());
            }
            for (String k : new String[]{"pagado_tv", "pagado_internet", "mes"}) if (r.containsKey(k)) r.put(k, mes(r.get(k)));
            if (r.containsKey("fecha")) r.put("fecha", dia(r.get("fecha")));
            sec(seccion).add(r);
        }
    }

    /** yyyy-mm, or a number of months from the current one, as yyyy-mm ("" stays ""). */
    static String mes(String v) {
        return v.isEmpty() ? v : v.matches("[-+]?\\d+") ? YearMonth.now().plusMonths(Long.parseLong(v)).toString() : YearMonth.parse(v).toString();
    }

    /** yyyy-mm-dd, or a number of days from today. */
    static String dia(String v) {
        return v.matches("[-+]?\\d+") ? LocalDate.now().plusDays(Long.parseLong(v)).toString() : LocalDate.parse(v).toString();
    }

    List<Map<String, String>> sec(String nombre) { return datos.computeIfAbsent(nombre, k -> new ArrayList<>()); }

    /** The records of a section whose keys hold the given values (pairs key, value). */
    List<Map<String, String>> todos(String seccion, String... kv) {
        List<Map<String, String>> r = new ArrayList<>(sec(seccion));
        for (int i = 0; i < kv.length; i += 2) {
            String k = kv[i], valor = kv[i + 1];
            r.removeIf(x -> !v(x, k).equals(valor));
        }
        return r;
    }

    Map<String, String> uno(String seccion, String... kv) {
        List<Map<String, String>> r = todos(seccion, kv);
        return r.isEmpty() ? null : r.get(0);
    }

    static String v(Map<String, String> m, String k) { return m.getOrDefault(k, ""); }
    static int n(Map<String, String> m, String k) { return v(m, k).trim().matches("-?\\d+") ? Integer.parseInt(v(m, k).trim()) : 0; }
    static double num(String s) { return s.isBlank() ? 0 : Double.parseDouble(s.replace(",", "").trim()); }
    static String fmt(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    static List<String> lista(String s, String separador) {
        List<String> r = new ArrayList<>();
        for (String x : s.split(separador)) if (!x.isBlank()) r.add(x.trim());
        return r;
    }

    /** Upper case without accents, for searches. */
    static String plano(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase(Locale.ROOT);
    }

    static Map<String, String> rec(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String ruta = (uri.getRawAuthority() == null ? "" : "//" + uri.getRawAuthority()) + Objects.toString(uri.getRawPath(), "");
        ruta = ruta.replaceAll("^/+|/+$", "");
        Object respuesta;
        byte[] png = null;
        try {
            synchronized (this) {
                if (ruta.startsWith("img/companies/") && ruta.endsWith(".png")) {
                    String nombre = decodificar(ruta.substring(14, ruta.length() - 4));
                    Map<String, String> b = uno("bases", "base", nombre);
                    if (b != null) png = logo(b);
                    respuesta = b == null ? error("No hay logo para " + nombre) : "PNG";
                } else {
                    respuesta = responder(ruta, consulta(uri.getRawQuery()));
                }
            }
        } catch (Falla e) {
            respuesta = error(e.getMessage());
        } catch (RuntimeException e) {
            respuesta = error("Error en la solicitud: " + e);
        }
        byte[] cuerpo = png != null ? png : json(respuesta).getBytes(StandardCharsets.UTF_8);
        if (registro) System.out.println(ex.getRequestMethod() + " " + uri + " -> "
                + (respuesta instanceof Map<?, ?> m ? m.get("status") : respuesta));
        ex.getResponseHeaders().set("Content-Type", png != null ? "image/png" : "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(png == null && ruta.startsWith("img/") ? 404 : 200, cuerpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(cuerpo);
        }
    }

    /** Splits a raw query on & and =, decoding each part leniently. */
    static Map<String, String> consulta(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String par : raw == null ? new String[0] : raw.split("&")) {
            int i = par.indexOf('=');
            if (!par.isEmpty()) m.put(decodificar(i < 0 ? par : par.substring(0, i)), i < 0 ? "" : decodificar(par.substring(i + 1)));
        }
        return m;
    }

    /** %XX as bytes (UTF-8, else ISO-8859-1); a '%' not followed by two hex digits is a space; '+' stays '+'. */
    static String decodificar(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) && hex(s.charAt(i + 2))) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                b.writeBytes(String.valueOf(c == '%' ? ' ' : c).getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b.toByteArray())).toString();
        } catch (CharacterCodingException e) {
            return b.toString(StandardCharsets.ISO_8859_1);
        }
    }

    static boolean hex(char c) { return c < 128 && Character.digit(c, 16) >= 0; }

    /** A 64x64 PNG of the base's colour (its "color" RGB, else one from its name). */
    static byte[] logo(Map<String, String> base) throws IOException {
        int color = v(base, "color").matches("[0-9A-Fa-f]{6}") ? Integer.parseInt(v(base, "color"), 16) : v(base, "base").hashCode() & 0xFFFFFF;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- JSON

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = o("status", true);
        m.putAll(o(kv));
        return m;
    }

    static Map<String, Object> error(String texto) { return o("status", false, "error", texto); }

    static String json(Object x) {
        StringBuilder sb = new StringBuilder();
        json(sb, x);
        return sb.toString();
    }

    static void json(StringBuilder sb, Object x) {
        if (x instanceof Number || x instanceof Boolean) {
            sb.append(x);
        } else if (x instanceof Map<?, ?> m) {
            sb.append('{');
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
                json(sb, String.valueOf(e.getKey()));
                json(sb.append(':'), e.getValue());
            }
            sb.append('}');
        } else if (x instanceof List<?> l) {
            sb.append('[');
            for (int i = 0; i < l.size(); i++) json(i > 0 ? sb.append(',') : sb, l.get(i));
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : String.valueOf(x).toCharArray()) {
                int j = "\"\\\n\r\t".indexOf(c);
                if (j >= 0) sb.append('\\').append("\"\\nrt".charAt(j));
                else sb.append(c < 0x20 || c == 0x2028 || c == 0x2029 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            sb.append('"');
        }
    }

    // ---------------------------------------------------------------- endpoints

    Object responder(String ruta, Map<String, String> q) {
        String f = q.getOrDefault("funcion", "").trim();
        return switch (ruta + " " + f) {
            case "usuarios 1" -> login(q);
            case "usuarios 4" -> registrarImpresora(q);
            case "conexiones 1" -> baseActiva(q);
            case "conexiones 2" -> basesDelUsuario(q);
            case "conexiones 3" -> cambiarBase(q);
            case "permisos 1" -> permisos(q);
            case "abonados 1" -> abonado(q);
            case "abonados 2" -> buscarAbonados(q);
            case "abonados 3" -> listaDelAbonado(q, "cajas", "tarjeta", "El abonado no tiene cajas");
            case "abonados 4" -> estadoCuenta(q);
            case "abonados 5" -> recibosAbonado(q);
            case "abonados 6" -> listaDelAbonado(q, "observaciones", "observacion", "El abonado no tiene observaciones");
            case "abonados 7" -> estadoOnu(q);
            case "cobranza_tv 1" -> cobranza(q, "1");
            case "cobranza_internet 1" -> cobranza(q, "2");
            case "cobranza_items 1" -> otrosItems(q);
            case "guardar_recibo 1" -> guardarRecibo(q);
            case "guardar_recibo 6" -> guardarDetalle(q);
            case "recibos 1" -> recibo(q);
            case "reportes 1" -> reporte(q);
            case "impresoras 1" -> modelos();
            case "productos 1" -> producto(q, "id");
            case "productos 2" -> producto(q, "codigo");
            case "productos 3" -> buscarProductos(q);
            case "onu 1" -> resincronizar(q);
            default -> error("Solicitud desconocida: " + (ruta.isEmpty() ? "/" : ruta) + " funcion=" + f);
        };
    }

    static String p(Map<String, String> q, String k) {
        if (!q.containsKey(k)) throw new Falla("Falta el parametro " + k);
        return q.get(k).trim();
    }

    /** x, or a Falla with this text when it is null. */
    static <T> T hay(T x, String error) {
        if (x == null) throw new Falla(error);
        return x;
    }

    /** The base whose four credentials the request carries. */
    Map<String, String> base(Map<String, String> q) {
        return hay(uno("bases", "servidor", p(q, "servidor"), "usuario", p(q, "usuario"), "clave", p(q, "clave"),
                "base", p(q, "base")), "Credenciales de base de datos no validas");
    }

    Map<String, String> abonado(Map<String, String> b, String codigo) {
        return hay(uno("abonados", "base", v(b, "id"), "codigo", codigo), "No existe el abonado " + codigo);
    }

    Map<String, String> usuario(String id) { return hay(uno("usuarios", "id", id), "Usuario no valido"); }
    static boolean puede(Map<String, String> u, String permiso) { return lista(v(u, "permisos"), ",").contains(permiso); }

    Object login(Map<String, String> q) {
        String nombre = p(q, "usuario"), clave = p(q, "clave");
        for (Map<String, String> u : sec("usuarios")) {
            if (!v(u, "usuario").equalsIgnoreCase(nombre) || !v(u, "clave").equals(clave)) continue;
            Map<String, String> imp = uno("impresoras", "app", q.getOrDefault("app", "1").trim(), "usuario", v(u, "id"),
                    "id", q.getOrDefault("id", "").trim());
            if (imp == null) imp = Map.of();
            return ok("usuario", List.of(o("id", n(u, "id"), "nombre", v(u, "nombre"), "perfil", n(u, "perfil"),
                    "sexo", n(u, "sexo"), "bases", v(u, "bases"), "interface", n(u, "interface"),
                    "receptor", n(u, "receptor"), "idcobro", n(u, "idcobro"), "impresora", v(imp, "impresora"),
                    "mac", v(imp, "mac"), "modelo", v(imp, "modelo"))));
        }
        return error("Usuario o clave incorrectos");
    }

    /** usuarios 4: the default printer of this app, user and device, with its model (a known one is kept when none is sent). */
    Object registrarImpresora(Map<String, String> q) {
        Map<String, String> u = usuario(p(q, "usuario"));
        String app = q.getOrDefault("app", "1").trim(), equipo = p(q, "id"), mac = p(q, "mac");
        String nombre = q.getOrDefault("nombre", "").trim();
        if (mac.isEmpty()) return error("Falta la direccion de la impresora");
        Map<String, String> r = uno("impresoras", "app", app, "usuario", v(u, "id"), "id", equipo);
        if (r == null) sec("impresoras").add(r = rec("app", app, "usuario", v(u, "id"), "id", equipo, "modelo", ""));
        r.put("impresora", nombre);
        r.put("mac", mac);
        r.put("modelo", q.getOrDefault("modelo", v(r, "modelo")).trim());
        return ok("mensage", "Impresora " + nombre + " guardada como predeterminada");
    }

    Object baseActiva(Map<String, String> q) {
        Map<String, String> u = usuario(p(q, "usuario"));
        List<String> ids = lista(v(u, "bases"), ",");
        Map<String, String> b = uno("bases", "id", ids.contains(v(u, "activa")) ? v(u, "activa") : ids.isEmpty() ? "" : ids.get(0));
        if (b == null) return error("El usuario no tiene bases asignadas");
        return ok("conexion", List.of(o("nombre", v(b, "nombre"), "servidor", v(b, "servidor"),
                "usuario", v(b, "usuario"), "clave", v(b, "clave"), "base", v(b, "base"))));
    }

    Object basesDelUsuario(Map<String, String> q) {
        List<Object> r = new ArrayList<>();
        for (String id : lista(p(q, "bases"), ",")) {
            Map<String, String> b = uno("bases", "id", id);
            if (b != null) r.add(o("nombre", v(b, "nombre")));
        }
        return r.isEmpty() ? error("No hay bases asignadas") : ok("bases", r);
    }

    /** conexiones 3: the user's active base becomes the one with this name. */
    Object cambiarBase(Map<String, String> q) {
        Map<String, String> u = usuario(p(q, "usuario"));
        String nombre = p(q, "base");
        for (Map<String, String> b : sec("bases")) {
            if (v(b, "nombre").trim().equalsIgnoreCase(nombre) && lista(v(u, "bases"), ",").contains(v(b, "id"))) {
                u.put("activa", v(b, "id"));
                return ok("mensage", "Base cambiada a " + v(b, "nombre"));
            }
        }
        return error("La base " + nombre + " no esta asignada al usuario");
    }

    Object permisos(Map<String, String> q) {
        Map<String, String> u = usuario(p(q, "usuario"));
        Map<String, Object> m = o();
        for (String k : PERMISOS) m.put(k, puede(u, k) ? 1 : 0);
        return ok("permisos", List.of(m));
    }

    Object abonado(Map<String, String> q) {
        Map<String, String> b = base(q), a = abonado(b, p(q, "codigo"));
        Map<String, Object> m = o("id", v(a, "codigo"), "codigo", v(a, "codigo"), "idestado", n(a, "idestado"),
                "recibos", comprobantes(b, v(a, "codigo")));
        for (String k : ABONADO) m.put(k, v(a, k));
        return ok("abonado", List.of(m));
    }

    Object buscarAbonados(Map<String, String> q) {
        Map<String, String> b = base(q);
        String texto = plano(q.getOrDefault("nombre", "").trim());
        List<Object> r = new ArrayList<>();
        for (Map<String, String> a : todos("abonados", "base", v(b, "id"))) {
            if (plano(v(a, "nombre")).contains(texto)) {
                r.add(o("id", v(a, "codigo"), "nombre", v(a, "nombre"), "poblacion", v(a, "poblacion"), "monto", v(a, "monto")));
            }
        }
        return r.isEmpty() ? error("No se encontraron abonados con \"" + texto + "\"") : ok("abonados", r);
    }

    /** abonados 3 (boxes) and 6 (notes): a '|' list of the subscriber as an array of {clave}. */
    Object listaDelAbonado(Map<String, String> q, String campo, String clave, String vacia) {
        Map<String, String> a = abonado(base(q), p(q, "codigo"));
        List<Object> r = new ArrayList<>();
        for (String t : lista(v(a, campo), "\\|")) r.add(o(clave, t));
        return r.isEmpty() ? error(vacia) : ok(campo, r);
    }

    Object estadoOnu(Map<String, String> q) {
        Map<String, String> a = conOnu(abonado(base(q), p(q, "codigo")));
        return ok("onu_status", v(a, "onu"), "conexion", n(a, "tipoconexion"));
    }

    /** onu 1: the stand-in has no equipment; the kept ONU state becomes Online. */
    Object resincronizar(Map<String, String> q) {
        Map<String, String> a = conOnu(abonado(base(q), p(q, "codigo")));
        if (!puede(usuario(p(q, "idusuario")), "resincronizar")) return error("El usuario no tiene permiso para resincronizar");
        String antes = v(a, "onu");
        a.put("onu", "Online");
        return ok("mensage", "ONU " + v(a, "identificador") + " resincronizada (estado anterior: " + antes + ")");
    }

    static Map<String, String> conOnu(Map<String, String> a) {
        if (v(a, "identificador").isEmpty() || v(a, "onu").isEmpty()) throw new Falla("El abonado no tiene ONU registrada");
        return a;
    }

    // ---------------------------------------------------------------- receipts

    /** The subscriber's receipt numbers in this base, newest first, comma-separated (no spaces). */
    String comprobantes(Map<String, String> b, String codigo) {
        List<Map<String, String>> rs = todos("recibos", "base", v(b, "id"), "codigo", codigo);
        rs.sort(Comparator.comparingInt((Map<String, String> r) -> n(r, "numero")).reversed());
        StringJoiner numeros = new StringJoiner(",");
        for (Map<String, String> r : rs) numeros.add(v(r, "numero"));
        return numeros.toString();
    }

    /** The kept receipts named in a list as the app sends it back (commas; spaces may have become '%'). */
    List<Map<String, String>> recibosDeLista(Map<String, String> b, String lista) {
        List<Map<String, String>> r = new ArrayList<>();
        for (String numero : lista(lista, "[,\\s]+")) {
            Map<String, String> x = uno("recibos", "base", v(b, "id"), "numero", numero);
            if (x != null) r.add(x);
        }
        return r;
    }

    Map<String, String> recibo(Map<String, String> b, String numero) {
        return hay(uno("recibos", "base", v(b, "id"), "numero", numero), "No existe el recibo " + numero);
    }

    List<Map<String, String>> lineas(Map<String, String> r) { return todos("detalle", "base", v(r, "base"), "recibo", v(r, "numero")); }

    /** A line of a month (producto 1 TV, 2 INTERNET) rather than of another item (producto 0). */
    static boolean esMes(Map<String, String> l) { return !v(l, "producto").equals("0"); }
    static double totalLinea(Map<String, String> l) { return esMes(l) ? num(v(l, "monto")) + num(v(l, "recargo")) : num(v(l, "total")); }

    /** "TV ENERO 2026", "INTERNET MARZO 2026 (7 DIAS)"; without the year for the statement. */
    static String textoMes(String producto, YearMonth m, int dias, boolean anio) {
        return (producto.equals("1") ? "TV " : "INTERNET ") + MESES[m.getMonthValue() - 1] + (anio ? " " + m.getYear() : "")
                + (dias > 0 ? " (" + dias + " DIAS)" : "");
    }

    static String descripcion(Map<String, String> l) {
        return esMes(l) ? textoMes(v(l, "producto"), YearMonth.parse(v(l, "mes")), n(l, "dias"), true) : v(l, "nombre");
    }

    /** The sum of the lines, or the total guardar_recibo 1 was given while there are none. */
    double total(Map<String, String> r) {
        List<Map<String, String>> ls = lineas(r);
        double t = 0;
        for (Map<String, String> l : ls) t += totalLinea(l);
        return ls.isEmpty() ? num(v(r, "total")) : t;
    }

    static boolean fiscal(Map<String, String> r) { return v(r, "fiscal").equals("1"); }

    /** The invoice number: the base's range prefix and the receipt number, e.g. 000-001-01-00000104. */
    static String factura(Map<String, String> b, Map<String, String> r) {
        String inicial = v(b, "inicial");
        return inicial.substring(0, inicial.lastIndexOf('-') + 1) + String.format("%08d", n(r, "numero"));
    }

    static String comprobante(Map<String, String> b, Map<String, String> r) { return fiscal(r) ? factura(b, r) : v(r, "numero"); }

    /** abonados 4: one row per month paid in the listed receipts. */
    Object estadoCuenta(Map<String, String> q) {
        Map<String, String> b = base(q);
        List<Object> filas = new ArrayList<>();
        for (Map<String, String> r : recibosDeLista(b, q.getOrDefault("recibos", ""))) {
            for (Map<String, String> l : lineas(r)) {
                if (!esMes(l)) continue;
                YearMonth m = YearMonth.parse(v(l, "mes"));
                filas.add(o("boleta", n(r, "numero"), "fecha", v(r, "fecha"), "mensualidad", textoMes(v(l, "producto"), m, n(l, "dias"), false),
                        "periodo", String.valueOf(m.getYear()), "total", fmt(totalLinea(l))));
            }
        }
        return filas.isEmpty() ? error("El abonado no tiene mensualidades pagadas") : ok("mensualidades", filas);
    }

    /** abonados 5: one row per listed receipt with the sums of its months and of its other items. */
    Object recibosAbonado(Map<String, String> q) {
        Map<String, String> b = base(q);
        List<Object> filas = new ArrayList<>();
        for (Map<String, String> r : recibosDeLista(b, q.getOrDefault("recibos", ""))) {
            double meses = 0, otros = 0;
            for (Map<String, String> l : lineas(r)) {
                if (esMes(l)) meses += totalLinea(l);
                else otros += totalLinea(l);
            }
            filas.add(o("recibo", n(r, "numero"), "fecha", v(r, "fecha"), "mensualidades", fmt(meses), "otros", fmt(otros),
                    "total", fmt(total(r))));
        }
        return filas.isEmpty() ? error("El abonado no tiene recibos") : ok("recibos", filas);
    }

    /** recibos 1: the kept receipt with the company header (cai "0" when not fiscal) and its lines. */
    Object recibo(Map<String, String> q) {
        Map<String, String> b = base(q), r = recibo(b, p(q, "recibo"));
        Map<String, String> a = uno("abonados", "base", v(b, "id"), "codigo", v(r, "codigo"));
        Map<String, String> cobrador = uno("usuarios", "idcobro", v(r, "idcobro")), empresa = uno("empresa");
        boolean f = fiscal(r);
        List<Map<String, String>> ls = lineas(r);
        Map<String, Object> cab = o();
        for (String k : EMPRESA) cab.put(k, b.containsKey(k) ? v(b, k) : empresa == null ? "" : v(empresa, k));
        cab.putAll(o("fecha", v(r, "fecha"), "codigo", v(r, "codigo"), "nombre", v(r, "nombre"),
                "poblacion", a == null ? "" : v(a, "poblacion"), "cobrador", cobrador == null ? "" : v(cobrador, "nombre"),
                "comprobante", comprobante(b, r), "cai", f ? v(b, "cai") : "0", "inicial", f ? v(b, "inicial") : "",
                "final", f ? v(b, "final") : "", "limite", f ? v(b, "limite") : "", "factura", f ? factura(b, r) : "",
                "rtnc", a == null ? "" : v(a, "rtn"), "observaciones", v(r, "observaciones"), "detalle", ls.size()));
        List<Object> meses = new ArrayList<>(), otros = new ArrayList<>();
        int id = 0;
        for (Map<String, String> l : ls) {
            (esMes(l) ? meses : otros).add(o("id", ++id, "descripcion", descripcion(l), "cantidad", esMes(l) ? "1" : v(l, "cantidad"),
                    "monto", fmt(num(v(l, "monto"))), "recargo", fmt(esMes(l) ? num(v(l, "recargo")) : 0), "total", fmt(totalLinea(l))));
        }
        return ok("recibo", List.of(cab), "mensualidades", meses, "otros", otros);
    }

    /** guardar_recibo 1: keeps a new receipt with the base's next number; fiscal when the base has a CAI. */
    Object guardarRecibo(Map<String, String> q) {
        Map<String, String> b = base(q), a = abonado(b, p(q, "codigo"));
        String idcobro = p(q, "idusuario");
        Map<String, String> u = uno("usuarios", "idcobro", idcobro);
        if (u == null) return error("Cobrador no valido");
        if (!puede(u, "cobrar")) return error("El usuario no tiene permiso para cobrar");
        double total = num(p(q, "total"));
        if (total <= 0) return error("El total del recibo debe ser mayor que cero");
        int numero = Math.max(n(b, "primero"), 1) - 1;
        for (Map<String, String> r : todos("recibos", "base", v(b, "id"))) numero = Math.max(numero, n(r, "numero"));
        numero++;
        boolean f = !v(b, "cai").isEmpty();
        sec("recibos").add(rec("base", v(b, "id"), "numero", String.valueOf(numero), "fecha", LocalDate.now().toString(),
                "codigo", v(a, "codigo"), "nombre", v(a, "nombre"), "idcobro", idcobro, "receptor", q.getOrDefault("receptor", "").trim(),
                "observaciones", q.getOrDefault("observaciones", "").trim(), "fiscal", f ? "1" : "0", "total", fmt(total)));
        return ok("recibo", String.valueOf(numero), "comprobantes", comprobantes(b, v(a, "codigo")), "fiscal", f ? 1 : 0);
    }

    /** Tuples "(a,b,...),(c,d,...)"; commas inside a field are allowed only in otros' quoted name (third of six), whose quotes come doubled. */
    static List<List<String>> tuplas(String s, int campos) {
        List<List<String>> r = new ArrayList<>();
        s = s.trim();
        if (s.isEmpty()) return r;
        if (!s.startsWith("(") || !s.endsWith(")")) throw new Falla("Detalle mal formado: " + s);
        for (String t : s.substring(1, s.length() - 1).split("\\)\\s*,\\s*\\(")) {
            List<String> x = new ArrayList<>(List.of(t.split(",", -1)));
            if (x.size() < campos || (campos != 6 && x.size() != campos)) throw new Falla("Detalle mal formado: (" + t + ")");
            if (campos == 6) {
                int fin = x.size() - 3;
                String nombre = String.join(",", x.subList(2, fin)).trim().replaceAll("^'|'$", "");
                // a quoted SQL text: a quote inside it comes doubled (''); a lone one would end the text and break the query
                if (nombre.replace("''", "").contains("'")) throw new Falla("Detalle mal formado: (" + t + ")");
                nombre = nombre.replace("''", "'");
                x = new ArrayList<>(List.of(x.get(0), x.get(1), nombre, x.get(fin), x.get(fin + 1), x.get(fin + 2)));
            }
            x.replaceAll(String::trim);
            r.add(x);
        }
        return r;
    }

    /** guardar_recibo 6: the lines of the receipt(s) named in the tuples (replacing any), and the new paid-up months. */
    Object guardarDetalle(Map<String, String> q) {
        Map<String, String> b = base(q), a = abonado(b, p(q, "codigo"));
        String id = v(b, "id");
        List<Map<String, String>> nuevas = new ArrayList<>();
        Set<String> recibos = new LinkedHashSet<>();
        try {
            for (List<String> t : tuplas(q.getOrDefault("mensualidades", ""), 9)) { // recibo,iditem,producto,año,mes,dias,monto,recargo,abonado
                if (!t.get(2).equals("1") && !t.get(2).equals("2")) throw new Falla("Producto no valido: " + t.get(2));
                YearMonth m = YearMonth.of(Integer.parseInt(t.get(3)), Integer.parseInt(t.get(4)));
                recibos.add(String.valueOf(Integer.parseInt(t.get(0))));
                nuevas.add(rec("base", id, "recibo", String.valueOf(Integer.parseInt(t.get(0))), "producto", t.get(2), "item", t.get(1),
                        "mes", m.toString(), "dias", String.valueOf((int) num(t.get(5))), "monto", fmt(num(t.get(6))), "recargo", fmt(num(t.get(7)))));
            }
            for (List<String> t : tuplas(q.getOrDefault("otros", ""), 6)) { // recibo,iditem,'nombre',cantidad,monto,total
                recibos.add(String.valueOf(Integer.parseInt(t.get(0))));
                nuevas.add(rec("base", id, "recibo", String.valueOf(Integer.parseInt(t.get(0))), "producto", "0", "item", t.get(1),
                        "nombre", t.get(2), "cantidad", t.get(3), "monto", fmt(num(t.get(4))), "total", fmt(num(t.get(5)))));
            }
        } catch (NumberFormatException | DateTimeException e) {
            return error("Detalle mal formado: " + e.getMessage());
        }
        if (nuevas.isEmpty()) return error("El recibo no tiene detalle");
        for (String numero : recibos) {
            if (!v(recibo(b, numero), "codigo").equals(v(a, "codigo"))) return error("El recibo " + numero + " no es del abonado " + v(a, "codigo"));
        }
        sec("detalle").removeIf(l -> v(l, "base").equals(id) && recibos.contains(v(l, "recibo")));
        sec("detalle").addAll(nuevas);
        adelantar(a, "pagado_tv", q.getOrDefault("uptv", ""));
        adelantar(a, "pagado_internet", q.getOrDefault("upinternet", ""));
        return ok("mensage", "Detalle guardado en el recibo " + String.join(",", recibos));
    }

    /** Moves a paid-up month forward to "yyyy-m-01" (never back). */
    static void adelantar(Map<String, String> a, String campo, String fecha) {
        String[] partes = fecha.trim().split("-");
        if (partes.length < 2) return;
        YearMonth nuevo = YearMonth.of(Integer.parseInt(partes[0].trim()), Integer.parseInt(partes[1].trim()));
        if (v(a, campo).isEmpty() || nuevo.isAfter(YearMonth.parse(v(a, campo)))) a.put(campo, nuevo.toString());
    }

    // ---------------------------------------------------------------- charging, reports, printers, products

    /** Months owed: from the month after the paid-up one through the current month, oldest first. */
    Object cobranza(Map<String, String> q, String producto) {
        Map<String, String> b = base(q), a = abonado(b, p(q, "codigo"));
        Map<String, String> precio = uno("mensualidades", "base", v(b, "id"), "codigo", v(a, "codigo"), "producto", producto);
        String pagado = v(a, producto.equals("1") ? "pagado_tv" : "pagado_internet");
        String servicio = producto.equals("1") ? "TV" : "INTERNET";
        if (precio == null || pagado.isEmpty()) return error("El abonado no tiene servicio de " + servicio);
        YearMonth hoy = YearMonth.now();
        List<Object> r = new ArrayList<>();
        for (YearMonth m = YearMonth.parse(pagado).plusMonths(1); !m.isAfter(hoy); m = m.plusMonths(1)) {
            double monto = num(v(precio, "monto"));
            double recargo = m.plusMonths(3).isAfter(hoy) ? 0 : Math.round(monto * 10) / 100.0; // 10% from 3 months behind
            r.add(o("item", v(precio, "item"), "producto", producto, "mes", String.valueOf(m.getMonthValue()),
                    "periodo", String.valueOf(m.getYear()), "descripcion", textoMes(producto, m, 0, true), "cantidad", "1",
                    "monto", fmt(monto), "recargo", fmt(recargo), "total", fmt(monto + recargo)));
        }
        return r.isEmpty() ? error("El abonado esta al dia en " + servicio) : ok("mensualidades", r);
    }

    Object otrosItems(Map<String, String> q) {
        base(q);
        List<Object> r = new ArrayList<>();
        for (Map<String, String> i : sec("items")) r.add(o("id", v(i, "id"), "nombre", v(i, "nombre"), "monto", v(i, "monto"), "tipo", v(i, "tipo")));
        return r.isEmpty() ? error("No hay otros cobros") : ok("lista", r);
    }

    static LocalDate fechaReporte(String s) {
        try {
            return LocalDate.parse(s);
        } catch (DateTimeException e) {
            throw new Falla("Fecha no valida: " + s);
        }
    }

    /** reportes 1: the collector's (usuario = idcobro) receipts dated in [inicial, final] in the listed bases. */
    Object reporte(Map<String, String> q) {
        String idcobro = p(q, "usuario");
        LocalDate inicial = fechaReporte(p(q, "inicial")), fin = fechaReporte(p(q, "final"));
        if (inicial.isAfter(fin)) return error("La fecha inicial es posterior a la final");
        List<Map<String, String>> rs = new ArrayList<>();
        for (String id : lista(p(q, "bases"), ",")) {
            for (Map<String, String> r : todos("recibos", "base", id, "idcobro", idcobro)) {
                LocalDate f = LocalDate.parse(v(r, "fecha"));
                if (!f.isBefore(inicial) && !f.isAfter(fin)) rs.add(r);
            }
        }
        rs.sort(Comparator.comparing((Map<String, String> r) -> v(r, "fecha")).thenComparing(r -> v(r, "base")).thenComparingInt(r -> n(r, "numero")));
        List<Object> filas = new ArrayList<>();
        for (Map<String, String> r : rs) {
            Map<String, String> b = uno("bases", "id", v(r, "base"));
            filas.add(o("servidor", v(b, "servidor"), "usuario", v(b, "usuario"), "clave", v(b, "clave"), "base", v(b, "base"),
                    "recibo", v(r, "numero"), "nombre", v(r, "nombre"), "fecha", v(r, "fecha"), "comprobante", comprobante(b, r),
                    "total", fmt(total(r))));
        }
        return ok("comprobantes", filas);
    }

    Object modelos() {
        List<Object> r = new ArrayList<>();
        for (Map<String, String> m : sec("modelos")) r.add(o("nombre", v(m, "nombre")));
        return r.isEmpty() ? error("No hay modelos de impresora") : ok("modelos", r);
    }

    static Map<String, Object> datosProducto(Map<String, String> x) {
        return o("id", v(x, "id"), "codigo", v(x, "codigo"), "nombre", v(x, "nombre"), "marca", v(x, "marca"),
                "disponible", v(x, "disponible"), "barcode", v(x, "barcode"));
    }

    /** productos 1 (by id) and 2 (by code, or by the barcode a scan reads). */
    Object producto(Map<String, String> q, String campo) {
        base(q);
        String valor = p(q, campo);
        for (Map<String, String> x : sec("productos")) {
            boolean igual = campo.equals("id") ? v(x, "id").equals(valor)
                    : v(x, "codigo").equalsIgnoreCase(valor) || (!valor.isEmpty() && v(x, "barcode").equals(valor));
            if (igual) return ok("producto", List.of(datosProducto(x)));
        }
        return error("No existe el producto " + valor);
    }

    /** productos 3: names containing the text; the array sits in an object, as the app reads it. */
    Object buscarProductos(Map<String, String> q) {
        base(q);
        String texto = plano(q.getOrDefault("campo", "").trim());
        List<Object> r = new ArrayList<>();
        for (Map<String, String> x : sec("productos")) if (plano(v(x, "nombre")).contains(texto)) r.add(datosProducto(x));
        return r.isEmpty() ? error("No se encontraron productos con \"" + texto + "\"") : ok("productos", o("producto", r));
    }

    // ---------------------------------------------------------------- the outer socket

    /**
     * The HttpServer handed to callers: it listens on the asked port, percent-encodes the request line the app
     * sends raw, asks for Connection: close, and relays the connection to the inner HttpServer.
     */
    static final class Frente extends HttpServer {
        final HttpServer interno;
        final ServerSocket escucha;

        Frente(HttpServer interno, ServerSocket escucha) {
            this.interno = interno;
            this.escucha = escucha;
        }

        /**
         * Binding is refused with UnsupportedOperationException in this stub, unlike the JDK
         * HttpServer, whose bind attaches an unbound server to an address; this one already
         * listens on the ServerSocket it was built with, so a caller that binds after create fails
         * here.
         */
        @Override public void bind(InetSocketAddress a, int cola) { throw new UnsupportedOperationException("already bound"); }
        @Override public void setExecutor(Executor e) { interno.setExecutor(e); }
        @Override public Executor getExecutor() { return interno.getExecutor(); }
        @Override public HttpContext createContext(String ruta, HttpHandler h) { return interno.createContext(ruta, h); }
        @Override public HttpContext createContext(String ruta) { return interno.createContext(ruta); }
        @Override public void removeContext(String ruta) { interno.removeContext(ruta); }
        @Override public void removeContext(HttpContext c) { interno.removeContext(c); }
        @Override public InetSocketAddress getAddress() { return (InetSocketAddress) escucha.getLocalSocketAddress(); }

        @Override
        public void start() {
            interno.start();
            hilo(this::aceptar, "stub-server-accept");
        }

        /**
         * In the JDK HttpServer, stop closes the listener and lets open exchanges run for up to
         * the given delay in seconds. Here the outer ServerSocket is closed at once, and only the
         * inner server gets that delay. The relay threads are daemon threads, and this method does
         * not join them.
         */
        @Override
        public void stop(int espera) {
            try {
                escucha.close();
            } catch (IOException ignored) {
                // closed anyway
            }
            interno.stop(espera);
        }

        static void hilo(Runnable r, String nombre) {
            Thread t = new Thread(r, nombre);
            t.setDaemon(true);
            t.start();
        }

        void aceptar() {
            while (!escucha.isClosed()) {
                try {
                    Socket c = escucha.accept();
                    hilo(() -> relevar(c), "stub-server-conn");
                } catch (IOException e) {
                    // closed by stop(), or a failed accept: the loop condition decides
                }
            }
        }

        /**
         * Each accepted connection carries only one request: after the first request is relayed,
         * both sockets close, whereas the JDK HttpServer keeps HTTP/1.1 connections open for
         * further requests. Only Content-Length bytes of the body are forwarded, so a chunked
         * request body, which the JDK server accepts, is not passed on.
         */
        void relevar(Socket c) {
            try (c; Socket s = new Socket(interno.getAddress().getAddress(), interno.getAddress().getPort())) {
                c.setSoTimeout(60_000);
                InputStream in = new BufferedInputStream(c.getInputStream());
                String linea = leerLinea(in);
                if (linea == null) return;
                StringBuilder cab = new StringBuilder(arreglar(linea)).append("\r\n");
                int largo = 0;
                for (String h; (h = leerLinea(in)) != null && !h.isEmpty(); ) {
                    String k = h.toLowerCase(Locale.ROOT);
                    if (k.startsWith("connection:") || k.startsWith("keep-alive:")) continue;
                    if (k.startsWith("content-length:")) largo = Integer.parseInt(h.substring(15).trim());
                    cab.append(h).append("\r\n");
                }
                OutputStream out = s.getOutputStream();
                out.write(cab.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                out.write(in.readNBytes(largo));
                out.flush();
                s.getInputStream().transferTo(c.getOutputStream());
            } catch (IOException | RuntimeException ignored) {
                // the client went away or sent garbage: nothing to answer
            }
        }

        /** One line of bytes (as ISO-8859-1 chars) without its CR LF; null at the end of the stream. */
        static String leerLinea(InputStream in) throws IOException {
            StringBuilder sb = new StringBuilder();
            int b;
            while ((b = in.read()) != -1 && b != '\n') sb.append((char) b);
            if (b == -1 && sb.length() == 0) return null;
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\r') sb.setLength(sb.length() - 1);
            return sb.toString();
        }

        /** "GET <target with raw spaces, quotes, UTF-8, bare %> HTTP/1.1" into a line java.net.URI accepts. */
        static String arreglar(String linea) {
            int a = linea.indexOf(' '), z = linea.lastIndexOf(' ');
            if (a < 0 || z <= a || !linea.startsWith("HTTP/", z + 1)) return linea;
            String destino = linea.substring(a + 1, z).replaceFirst("^/{2,}", "/");
            StringBuilder sb = new StringBuilder(linea.substring(0, a + 1));
            for (int i = 0; i < destino.length(); i++) {
                char ch = destino.charAt(i);
                if (ch == '%') {
                    sb.append(i + 2 < destino.length() && hex(destino.charAt(i + 1)) && hex(destino.charAt(i + 2)) ? "%" : "%20");
                } else if (ch < 128 && (Character.isLetterOrDigit(ch) || "-_.!~*'()/?:@&=+$,;".indexOf(ch) >= 0)) {
                    sb.append(ch);
                } else {
                    sb.append(String.format("%%%02X", (int) ch & 0xFF));
                }
            }
            return sb.append(linea.substring(z)).toString();
        }
    }
}

/*
 * Stand-in for the app's PHP server, which is not part of the project. It serves the five scripts the
 * app calls (IngresarUsuarios.php, cambiarMac.php, validarCodigo.php, actualizar.php,
 * obtenerPoliticas.php) on 127.0.0.1, from the users and policies text of stubs/datos.tsv; the
 * changes that cambiarMac.php and actualizar.php make last while it runs.
 * Start it from the project root: java stubs/ServidorPhp.java [port], 8090 by default (the app's url_server).
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ServidorPhp {
    public static final int PASSWORD = 1, CORREO = 2, CODIGO = 3, VALIDAR = 4, MAC = 5;
    /** id_alias -> id_alias, password, correo, codigo, validar, mac_address */
    public final Map<String, String[]> usuarios = new LinkedHashMap<>();
    public String politicas;
    final HttpServer servidor;

    public ServidorPhp(int puerto) throws IOException {
        for (String linea : Files.readAllLines(Paths.get("stubs/datos.tsv"))) {
            String[] c = linea.split("\t", -1);
            if (c[0].equals("politicas")) politicas = c[1];
            if (c[0].equals("usuario")) usuarios.put(c[1], Arrays.copyOfRange(c, 1, 7));
        }
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", intercambio -> {
            String body = new String(intercambio.getRequestBody().readAllBytes(), UTF_8);
            String respuesta = responder(intercambio.getRequestURI().getPath().substring(1), formulario(body));
            byte[] bytes = respuesta == null ? new byte[0] : respuesta.getBytes(UTF_8);
            intercambio.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            intercambio.sendResponseHeaders(respuesta == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = intercambio.getResponseBody()) {
                out.write(bytes);
            }
        });
        servidor.start();
    }

    public static void main(String[] args) throws IOException {
        ServidorPhp s = new ServidorPhp(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("http://127.0.0.1:" + s.puerto() + "/");
    }

    public int puerto() {
        return servidor.getAddress().getPort();
    }

    public void detener() {
        servidor.stop(0);
    }

    /** Form fields as Volley sends them: name=value pairs joined and ended by '&', URL-encoded. */
    static Map<String, String> formulario(String body) {
        Map<String, String> campos = new HashMap<>();
        for (String par : body.split("&")) {
            String[] nv = par.split("=", 2);
            if (nv.length == 2) campos.put(URLDecoder.decode(nv[0], UTF_8), URLDecoder.decode(nv[1], UTF_8));
        }
        return campos;
    }

    synchronized String responder(String script, Map<String, String> p) {
        String[] u = usuarios.get(p.get("id_alias"));
        switch (script) {
            case "IngresarUsuarios.php":
                if (u == null || !u[PASSWORD].equals(p.get("password"))) return "{\"success\":\"false\"}";
                return "{\"success\":\"true\",\"validar\":" + json(u[VALIDAR]) + ",\"mac_address\":" + json(u[MAC]) + "}";
            case "cambiarMac.php":
                if (u != null) u[MAC] = p.get("mac_address");
                return exito(u != null);
            case "validarCodigo.php":
                u = porCorreo(p.get("correo"));
                return exito(u != null && u[CODIGO].equals(p.get("codigo")));
            case "actualizar.php":
                u = porCorreo(p.get("correo"));
                if (u != null) u[PASSWORD] = p.get("contrasenaNueva");
                return exito(u != null);
            case "obtenerPoliticas.php":
                return "[{\"politicas\":" + json(politicas) + "}]";
            default:
                return null;
        }
    }

    String[] porCorreo(String correo) {
        for (String[] u : usuarios.values()) if (u[CORREO].equals(correo)) return u;
        return null;
    }

    static String exito(boolean ok) {
        return "{\"success\":" + ok + "}";
    }

    static String json(String texto) {
        return "\"" + texto.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

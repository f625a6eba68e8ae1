package weatherserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's weather api server (com.zalrevio.data.remote.RequestApi,
 * NonUserPermissionRequestApi and com.zalrevio.widget.request.WidgetRequestApi), which can't be
 * had. It listens on the loopback address and answers every call from its arguments: the area
 * asked for is looked up in climate.csv and the weather of the dates asked for is computed by
 * ForecastModel. Nothing is canned: another city or another date gives other weather. The home
 * page's background animations are served under /bg/ (Backgrounds).
 *
 * <p>Start it with {@link #start()}, which returns the base url, and point the app at it with the
 * system property weather.host (app.host.HostConfig): {@code System.setProperty("weather.host",
 * WeatherServer.start())}. The property weather.server.tz sets the server's time zone (default:
 * the JVM's).
 */
public final class WeatherServer {

    private static HttpServer server;
    private static String baseUrl;
    /** The calls answered so far, "METHOD /path", oldest first. */
    private static final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());

    private final Responses responses;
    private final Gson gson = new Gson();

    private WeatherServer(ClimateTable climate, ZoneId zone, String base) {
        this.responses = new Responses(climate, new ForecastModel(zone), base);
    }

    /**
     * Starts the server once on a free loopback port and returns its base url, e.g.
     * "http://127.0.0.1:41234". Later calls return the same url.
     */
    public static synchronized String start() throws IOException {
        if (server != null) {
            return baseUrl;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        String host = loopback.getHostAddress();
        if (host.contains(":")) {
            host = "[" + host + "]";
        }
        String base = "http://" + host + ":" + http.getAddress().getPort();
        String tz = System.getProperty("weather.server.tz");
        ZoneId zone = tz == null || tz.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(tz);
        WeatherServer handler = new WeatherServer(ClimateTable.load(), zone, base);
        http.createContext("/", handler::handle);
        // Calls are answered side by side, so a slow answer holds up no other (image loads time out).
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        server = http;
        baseUrl = base;
        return base;
    }

    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * Sets the app config that api/config/app hands out (JSON of the app's DTOAppConfig; an
     * "abTests" object maps each experiment to its values).
     */
    public static void setAppConfig(String json) {
        Responses.appConfig = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Bodies of POST calls are encoded by the app (RequestEncryptor) and are not read.
            try (InputStream in = exchange.getRequestBody()) {
                in.readAllBytes();
            }
            Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            byte[] background = path.startsWith("/bg/") ? Backgrounds.zip(path) : null;
            if (background != null) {
                send(exchange, 200, "application/zip", background);
                return;
            }
            Responses.Result result = responses.answer(path, new Responses.Params(query));
            if (result.bytes != null) {
                send(exchange, result.status, result.type, result.bytes);
            } else if (result.html != null) {
                send(exchange, result.status, "text/html; charset=utf-8", result.html);
            } else {
                send(exchange, result.status, "application/json; charset=utf-8", gson.toJson(result.json));
            }
        } catch (Exception e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("msg", e.getClass().getSimpleName() + ": " + e.getMessage());
            send(exchange, 500, "application/json; charset=utf-8", gson.toJson(error));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}

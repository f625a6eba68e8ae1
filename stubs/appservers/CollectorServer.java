/*
 * Loopback stand-in for the big-data log collector (log2345.core.ApiUrls, "https://collector.example"),
 * which cannot be reached from here. It takes the log SDK's form posts (project, data, sign) for each
 * action (sendData, logSdk, installData, cheatData, session, cheatAppList, serverConf), checks the
 * signature the SDK computes (md5 of the encoded data), keeps the accepted reports in memory and
 * answers in the SDK's response format from what it has received.
 *
 * Start: String base = appservers.CollectorServer.start(); it also sets the system property
 * log2345.collector.url (unless already set), which ApiUrls reads when it is first loaded.
 */
package appservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CollectorServer {

    public static final String PROPERTY = "log2345.collector.url";

    /** One accepted report. */
    public static final class Report {
        public final String action;
        public final String project;
        public final Map<String, String> params;

        Report(String action, String project, Map<String, String> params) {
            this.action = action;
            this.project = project;
            this.params = params;
        }
    }

    private static HttpServer server;
    private static String baseUrl;
    private static final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());

    private CollectorServer() {
    }

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = StandInHttp.create();
            server.createContext("/index.php", CollectorServer::handle);
            server.start();
            baseUrl = StandInHttp.baseUrl(server);
        }
        StandInHttp.pointClientAt(PROPERTY, baseUrl);
        return baseUrl;
    }

    /** The reports accepted so far, oldest first. */
    public static List<Report> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    private static int countFor(String project) {
        int count = 0;
        for (Report report : reports()) {
            if (report.project.equals(project)) {
                count++;
            }
        }
        return count;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInHttp.query(exchange);
        String action = query.getOrDefault("action", "");
        Map<String, String> form = StandInHttp.parseForm(new String(StandInHttp.readBody(exchange), StandardCharsets.UTF_8));
        String project = form.getOrDefault("project", "");
        switch (action) {
            case "cheatAppList": {
                // The packages reported through cheatData so far
                Set<String> packages = new LinkedHashSet<>();
                for (Report report : reports()) {
                    if ("cheatData".equals(report.action)) {
                        packages.add(report.project);
                    }
                }
                StringBuilder list = new StringBuilder("[");
                for (String name : packages) {
                    list.append(list.length() > 1 ? "," : "").append(StandInHttp.q(name));
                }
                StandInHttp.sendJson(exchange, "{\"status\":true,\"data\":" + list.append("]") + "}");
                return;
            }
            case "serverConf": {
                boolean known = !project.isEmpty();
                StandInHttp.sendJson(exchange, "{\"level\":" + countFor(project) + ",\"label\":" + StandInHttp.q(project)
                        + ",\"info\":{\"enabled\":" + known + "}}");
                return;
            }
            default:
                break;
        }
        String data = form.get("data");
        String sign = form.get("sign");
        boolean valid = !project.isEmpty() && data != null && sign != null;
        if (valid && !"logSdk".equals(action)) {
            // Encoded reports: sign is the md5 of the url-decoded data
            String encoded = java.net.URLDecoder.decode(data, StandardCharsets.UTF_8);
            valid = sign.equalsIgnoreCase(md5(encoded));
        }
        if (valid) {
            reports.add(new Report(action, project, form));
        }
        String code = valid ? ("logSdk".equals(action) ? "111" : "200") : "400";
        String msg = valid ? "received " + countFor(project) + " report(s) of " + project : "bad project, data or sign";
        StandInHttp.sendJson(exchange, "{\"status\":" + valid + ",\"code\":" + StandInHttp.q(code)
                + ",\"msg\":" + StandInHttp.q(msg) + ",\"st\":" + (valid ? 1 : 0) + ",\"act\":0}");
    }
}

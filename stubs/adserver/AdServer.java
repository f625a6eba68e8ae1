package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import sdk.support.util.CommonUtils;

/**
 * Stand-in for the in-house ad SDK's servers: the ad server (mixer), its pingback collector and
 * its tracking endpoints, on loopback. Start it with start(), which returns its base URL, and point
 * the SDK at it with the system property "ssp.server.url" (read by com.zalbevan.iqy.IQYSdkManager).
 *
 * The mixer answers each request with one ad order built from the request's slot: its code id
 * ("azd"/"azt"), its kind ("y": splash and feed slots get an image ad, other kinds no ad) and its
 * request id, which also keys the SDK's request and response encoding ("ee", "ev"). The creative
 * is an image the server draws for that slot; its trackings and landing page point back here, the
 * click tracking with the time and touch macros that the SDK fills in.
 * The slots named in the system property "ssp.server.downloadSlots" (comma-separated code ids) get
 * app download orders instead (clickThroughType 11): the SDK asks before downloading (the order's
 * app info), then fetches the app from /apk/, an APK file the server builds for the order's package.
 * Pingbacks, trackings and APK downloads are answered, logged and kept (received()).
 */
public final class AdServer {

    private static HttpServer server;
    private static String baseUrl;
    private static final List<String> received = new CopyOnWriteArrayList<>();

    private AdServer() {
    }

    public static synchronized String start() throws IOException {
        if (server != null) {
            return baseUrl;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/mixer", AdServer::mixer);
        server.createContext("/creative/", AdServer::creative);
        server.createContext("/apk/", AdServer::apk);
        server.createContext("/landing", exchange -> reply(exchange, 200, "text/html; charset=utf-8",
                ("<html><body><h1>" + escape(query(exchange).get("slot")) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
        for (String path : new String[]{"/pingback", "/track", "/etx", "/dsp_track", "/log"}) {
            server.createContext(path, AdServer::record);
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return baseUrl;
    }

    /**
     * The pingbacks and trackings received so far, each as "METHOD uri body".
     */
    public static List<String> received() {
        return received;
    }

    private static void record(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI()
                + (body.length > 0 ? " " + URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8") : "");
        received.add(line);
        System.out.println("[adserver] " + line);
        reply(exchange, 200, "text/plain", new byte[0]);
    }

    private static void mixer(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        String rid = params.getOrDefault("rid", "");
        boolean encoded = "1".equals(params.get("ev"));
        if (encoded && params.containsKey("ee")) {
            params.putAll(parse(CommonUtils.decryptBase64(params.get("ee"), rid, 20)));
        }
        readAll(exchange.getRequestBody());
        String json;
        try {
            json = answer(params, rid).toString();
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.out.println("[adserver] mixer slot " + slotId(params) + " type " + params.get("y"));
        byte[] body = (encoded ? CommonUtils.encryptBase64(json, rid, 20) : json).getBytes(StandardCharsets.UTF_8);
        reply(exchange, 200, "application/json; charset=utf-8", body);
    }

    private static String slotId(Map<String, String> params) {
        String id = params.get("azd");
        return id == null || id.isEmpty() ? params.getOrDefault("azt", "") : id;
    }

    /**
     * The mixer's answer: one slot with one ad for splash ("y" 2) and feed ("y" 3) requests, an
     * empty slot for the kinds that need a video creative.
     */
    static JSONObject answer(Map<String, String> params, String rid) throws Exception {
        String slot = slotId(params);
        int type = parseInt(params.get("y"));
        JSONObject root = new JSONObject();
        root.put("requestId", rid);
        root.put("videoEventId", slot);
        root.put("network", 0);
        root.put("errMsg", "");
        root.put("sessionId", "s" + Integer.toHexString((slot + rid).hashCode()));
        root.put("clientIp", "127.0.0.1");
        JSONArray ads = new JSONArray();
        if (type == 2 || type == 3) {
            int count = Math.max(1, Math.min(3, parseInt(params.get("lm"))));
            for (int i = 0; i < count; i++) {
                ads.put(order(slot, type, i));
            }
        }
        JSONObject adSlot = new JSONObject();
        adSlot.put("adZoneId", slot);
        adSlot.put("ads", ads);
        root.put("adSlots", new JSONArray().put(adSlot));
        return root;
    }

    private static JSONObject order(String slot, int type, int index) throws Exception {
        String id = slot + "-" + index;
        String slotParam = URLEncoder.encode(slot, "UTF-8");
        JSONObject creative = new JSONObject();
        creative.put("title", "广告位 " + slot + " 的广告 " + (index + 1));
        creative.put("appName", "广告主 " + slot);
        creative.put("buttonTitle", "了解详情");
        String image = baseUrl + "/creative/" + URLEncoder.encode(id, "UTF-8") + (type == 2 ? "-splash" : "-feed") + ".png";
        JSONObject order = new JSONObject();
        if (type == 2) {
            creative.put("renderType", "image");
            creative.put("portraitUrl", image);
            creative.put("isSkippable", true);
            order.put("templateType", "splash");
        } else {
            creative.put("url", image);
            order.put("templateType", "mobile_flow_new");
        }
        order.put("order", index + 1);
        order.put("timePosition", String.valueOf(index + 1));
        order.put("orderItemId", "oi-" + id);
        order.put("creativeId", "cr-" + id);
        order.put("creativeObject", creative);
        order.put("duration", 5);
        order.put("skipTime", 0);
        order.put("clickThroughType", "0");
        order.put("clickThroughUrl", baseUrl + "/landing?slot=" + slotParam);
        String downloadSlots = System.getProperty("ssp.server.downloadSlots", "");
        if (Arrays.asList(downloadSlots.split("\\s*,\\s*")).contains(slot)) {
            String apkName = "com.example.ad" + slot.replaceAll("\\W", "");
            creative.put("apkName", apkName);
            creative.put("appIcon", image);
            creative.put("buttonTitle", "立即下载");
            order.put("clickThroughType", "11");
            order.put("clickThroughUrl", baseUrl + "/apk/" + apkName + ".apk");
            order.put("downloadShowDialog", 1);
            order.put("adExtras", new JSONObject().put("appInfo", new JSONObject()
                    .put("developer", new JSONObject().put("title", "开发者：广告主 " + slot))
                    .put("version", new JSONObject().put("title", "版本：1.0"))
                    .put("privacy", new JSONObject().put("title", "隐私政策").put("url", baseUrl + "/landing?slot=" + slotParam))));
            JSONArray events = new JSONArray();
            for (String event : new String[]{"download", "downloaded", "installed"}) {
                events.put(new JSONObject().put("event", event).put("tracking",
                        new JSONArray().put(baseUrl + "/track?e=" + event + "&cr=" + URLEncoder.encode(id, "UTF-8"))));
            }
            order.put("eventTracking", events);
        }
        order.put("price", "100");
        order.put("impressionTracking", new JSONObject().put("thirdPartyTracking",
                new JSONArray().put(baseUrl + "/track?e=impression&cr=" + URLEncoder.encode(id, "UTF-8"))));
        order.put("clickTracking", new JSONObject().put("thirdPartyTracking",
                new JSONArray().put(baseUrl + "/track?e=click&cr=" + URLEncoder.encode(id, "UTF-8")
                        + "&ts=__TS__&x=__DOWN_X__&y=__DOWN_Y__")));
        return order;
    }

    /**
     * A plain image for a creative, its colour taken from the creative's name; splash images are
     * portrait, feed images landscape.
     */
    private static void creative(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/creative/".length());
        boolean splash = name.contains("-splash");
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        reply(exchange, 200, "image/png", png(splash ? 360 : 640, splash ? 640 : 360, rgb));
    }

    /**
     * The advertised app: an APK (a zip) holding only its binary manifest, for the package that
     * the file is named after.
     */
    private static void apk(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/apk/".length());
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        received.add(line);
        System.out.println("[adserver] " + line);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(manifest(name.replaceAll("\\.apk$", "")));
            zip.closeEntry();
        }
        reply(exchange, 200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    /**
     * A binary XML manifest (Android's compiled XML format): &lt;manifest package="..."/&gt; in the
     * Android namespace, with a string pool, the namespace and the element's start and end.
     */
    static byte[] manifest(String packageName) throws IOException {
        String[] strings = {"android", "http://schemas.android.com/apk/res/android", "manifest", "package", packageName};
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            offsets[i] = data.size();
            byte[] utf8 = strings[i].getBytes(StandardCharsets.UTF_8);
            data.write(strings[i].length());
            data.write(utf8.length);
            data.write(utf8);
            data.write(0);
        }
        while (data.size() % 4 != 0) {
            data.write(0);
        }
        ByteArrayOutputStream pool = new ByteArrayOutputStream();
        int poolHeader = 28;
        writeChunkHeader(pool, 0x0001, poolHeader, poolHeader + 4 * strings.length + data.size());
        writeInts(pool, strings.length, 0, 1 << 8, poolHeader + 4 * strings.length, 0);
        writeInts(pool, offsets);
        pool.write(data.toByteArray());

        ByteArrayOutputStream nodes = new ByteArrayOutputStream();
        writeChunkHeader(nodes, 0x0100, 16, 24);
        writeInts(nodes, 1, -1, 0, 1);
        writeChunkHeader(nodes, 0x0102, 16, 36 + 20);
        writeInts(nodes, 1, -1, -1, 2);
        writeShorts(nodes, 20, 20, 1, 0, 0, 0);
        // package="...": a string value (type 3) pointing at the pool
        writeInts(nodes, -1, 3, 4);
        writeShorts(nodes, 8, 0x0300);
        writeInts(nodes, 4);
        writeChunkHeader(nodes, 0x0103, 16, 24);
        writeInts(nodes, 1, -1, -1, 2);
        writeChunkHeader(nodes, 0x0101, 16, 24);
        writeInts(nodes, 1, -1, 0, 1);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeChunkHeader(out, 0x0003, 8, 8 + pool.size() + nodes.size());
        out.write(pool.toByteArray());
        out.write(nodes.toByteArray());
        return out.toByteArray();
    }

    private static void writeChunkHeader(ByteArrayOutputStream out, int type, int headerSize, int size) {
        writeShorts(out, type, headerSize);
        writeInts(out, size);
    }

    private static void writeShorts(ByteArrayOutputStream out, int... values) {
        for (int value : values) {
            out.write(value);
            out.write(value >>> 8);
        }
    }

    private static void writeInts(ByteArrayOutputStream out, int... values) {
        for (int value : values) {
            writeShorts(out, value & 0xffff, value >>> 16);
        }
    }

    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0; y < height; y++) {
            int row = y * (width * 3 + 1);
            for (int x = 0; x < width; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = new byte[13];
        putInt(header, 0, width);
        putInt(header, 4, height);
        header[8] = 8;
        header[9] = 2;
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] length = new byte[4];
        putInt(length, 0, data.length);
        out.write(length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] crcBytes = new byte[4];
        putInt(crcBytes, 0, (int) crc.getValue());
        out.write(crcBytes);
    }

    private static void putInt(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return parse(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

/*
 * Loopback stand-in for the app's update server (com.jaltetor.upgradecore.update.UpdateNetHelper,
 * "https://update.example"), which cannot be reached from here. It answers the upgrade check
 * (GET /api/upgrade/check?appkey&channel&package&version_code&version_name) from the releases it
 * holds: the newest release whose version code is above the caller's, with its download address on
 * this server, the md5 and size computed from the file, or code 204 when the caller is up to date.
 * It serves the release files under /download/<name>.
 *
 * Releases are added with addRelease(...) or found in the directory named by the system property
 * upgrade.server.releases, as files "<versionCode>-<versionName>.apk" (an optional
 * "<versionCode>.txt" beside it is the update log).
 *
 * With the system property upgrade.server.patch.base naming the APK the caller has installed (as
 * the app patches it: without its channel), the answer also offers a BSDIFF40 patch from that file
 * to the release, under /download/<name>.patch, with the patch's md5 and the release's md5 that the
 * merged file must have.
 *
 * Start: String base = appservers.UpdateServer.start(); it also sets the system property
 * upgrade.server.url (unless already set), which UpdateNetHelper reads when it is first loaded.
 */
package appservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class UpdateServer {

    public static final String PROPERTY = "upgrade.server.url";
    public static final String RELEASES_PROPERTY = "upgrade.server.releases";
    public static final String PATCH_BASE_PROPERTY = "upgrade.server.patch.base";

    private static final class Release {
        final int versionCode;
        final String versionName;
        final File apk;
        final String updateLog;

        Release(int versionCode, String versionName, File apk, String updateLog) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.apk = apk;
            this.updateLog = updateLog;
        }
    }

    private static HttpServer server;
    private static String baseUrl;
    private static final List<Release> releases = new ArrayList<>();

    private UpdateServer() {
    }

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = StandInHttp.create();
            server.createContext("/api/upgrade/check", UpdateServer::check);
            server.createContext("/download/", UpdateServer::download);
            server.start();
            baseUrl = StandInHttp.baseUrl(server);
            loadReleaseDir(System.getProperty(RELEASES_PROPERTY));
        }
        StandInHttp.pointClientAt(PROPERTY, baseUrl);
        return baseUrl;
    }

    public static synchronized void addRelease(int versionCode, String versionName, File apk, String updateLog) {
        releases.add(new Release(versionCode, versionName, apk, updateLog));
    }

    private static void loadReleaseDir(String dir) throws IOException {
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            int dash = name.indexOf('-');
            if (!name.endsWith(".apk") || dash <= 0) {
                continue;
            }
            try {
                int code = Integer.parseInt(name.substring(0, dash));
                File log = new File(file.getParentFile(), code + ".txt");
                String updateLog = log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
                addRelease(code, name.substring(dash + 1, name.length() - 4), file, updateLog);
            } catch (NumberFormatException ignored) {
                // not a release file
            }
        }
    }

    private static String md5(byte[] data) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** The patch file from the installed APK to the release, or null when no installed APK is named. */
    private static byte[] patchFor(File apk) throws IOException {
        String base = System.getProperty(PATCH_BASE_PROPERTY);
        if (base == null || !new File(base).isFile()) {
            return null;
        }
        byte[] oldData = Files.readAllBytes(new File(base).toPath());
        byte[] newData = Files.readAllBytes(apk.toPath());
        // one control entry: the common length as a byte-wise difference, the rest as extra bytes
        int common = Math.min(oldData.length, newData.length);
        byte[] diff = new byte[common];
        for (int i = 0; i < common; i++) {
            diff[i] = (byte) (newData[i] - oldData[i]);
        }
        byte[] ctrl = gzip(concat(offt(common), offt(newData.length - common), offt(0)));
        byte[] diffBlock = gzip(diff);
        return concat("BSDIFF40".getBytes(StandardCharsets.US_ASCII), offt(ctrl.length), offt(diffBlock.length),
                offt(newData.length), ctrl, diffBlock, gzip(Arrays.copyOfRange(newData, common, newData.length)));
    }

    /** bsdiff's 8-byte integer: little-endian (the values here are never negative). */
    private static byte[] offt(long value) {
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array();
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static synchronized Release newestAbove(int versionCode) {
        Release best = null;
        for (Release release : releases) {
            if (release.versionCode > versionCode && release.apk.exists()
                    && (best == null || release.versionCode > best.versionCode)) {
                best = release;
            }
        }
        return best;
    }

    private static void check(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInHttp.query(exchange);
        int versionCode;
        try {
            versionCode = Integer.parseInt(query.getOrDefault("version_code", ""));
        } catch (NumberFormatException e) {
            StandInHttp.sendJson(exchange, "{\"code\":400,\"msg\":\"version_code required\"}");
            return;
        }
        Release release = newestAbove(versionCode);
        if (release == null) {
            StandInHttp.sendJson(exchange, "{\"code\":204,\"msg\":\"up to date\"}");
            return;
        }
        String apkMd5 = md5(Files.readAllBytes(release.apk.toPath()));
        String downurl = baseUrl + "/download/" + URLEncoder.encode(release.apk.getName(), StandardCharsets.UTF_8);
        String json = "{\"code\":200,\"data\":{"
                + "\"version\":" + StandInHttp.q(String.valueOf(release.versionCode))
                + ",\"version_name\":" + StandInHttp.q(release.versionName)
                + ",\"user_version\":" + StandInHttp.q(release.versionName + "_" + release.versionCode)
                + ",\"update_log\":" + StandInHttp.q(release.updateLog)
                + ",\"downurl\":" + StandInHttp.q(downurl)
                + ",\"md5\":" + StandInHttp.q(apkMd5)
                + ",\"filesize\":" + StandInHttp.q(String.valueOf(release.apk.length()))
                + ",\"new_channel\":" + StandInHttp.q(query.getOrDefault("channel", ""))
                + ",\"networkUpdateMethod\":1";
        byte[] patch = patchFor(release.apk);
        if (patch != null) {
            json += ",\"diff_downurl\":" + StandInHttp.q(downurl + ".patch")
                    + ",\"diff_file_md5\":" + StandInHttp.q(md5(patch))
                    + ",\"diff_check_merge_md5\":" + StandInHttp.q(apkMd5)
                    + ",\"diff_filesize\":" + patch.length;
        }
        json += "}}";
        StandInHttp.sendJson(exchange, json);
    }

    private static void download(HttpExchange exchange) throws IOException {
        String name = java.net.URLDecoder.decode(
                exchange.getRequestURI().getRawPath().substring("/download/".length()), StandardCharsets.UTF_8);
        boolean patch = name.endsWith(".patch");
        if (patch) {
            name = name.substring(0, name.length() - ".patch".length());
        }
        File file = null;
        synchronized (UpdateServer.class) {
            for (Release release : releases) {
                if (release.apk.getName().equals(name)) {
                    file = release.apk;
                }
            }
        }
        if (file == null || !file.exists()) {
            StandInHttp.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = patch ? patchFor(file) : Files.readAllBytes(file.toPath());
        if (body == null) {
            StandInHttp.send(exchange, 404, "text/plain", "no patch".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StandInHttp.send(exchange, 200, patch ? "application/octet-stream" : "application/vnd.android.package-archive", body);
    }
}

package ads.sdk.loader;

import android.text.TextUtils;

import com.qumeng.advlib.core.QMConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Looks for a newer SDK jar on the update server (RemoteLoader.remoteUrl) now and then every six
 * hours. A newer one is downloaded as the remote jar and checked through
 * RemoteLoader.retryLoadRemote, which stores its version so that the next start loads it.
 */
public class RemoteUpdater {

    private static final long CHECK_INTERVAL_HOURS = 6;
    private static final int TIMEOUT_MS = 10000;

    private static volatile RemoteUpdater instance;

    private ScheduledExecutorService executor;

    public static RemoteUpdater getInstance() {
        if (instance == null) {
            synchronized (RemoteUpdater.class) {
                if (instance == null) {
                    instance = new RemoteUpdater();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the checks once per process; later calls do nothing.
     */
    public synchronized void startPeriodicCheck(final QMConfig cfg) {
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                check(cfg.getVersionName());
            }
        }, 0, CHECK_INTERVAL_HOURS, TimeUnit.HOURS);
    }

    private void check(String hostVersion) {
        try {
            String current = TextUtils.isEmpty(RemoteLoader.remoteVersion) ? RemoteLoader.localVersion : RemoteLoader.remoteVersion;
            String query = RemoteLoader.remoteUrl + "?version=" + URLEncoder.encode(String.valueOf(current), "UTF-8")
                    + "&host_version=" + URLEncoder.encode(String.valueOf(hostVersion), "UTF-8");
            JSONObject cfg = new JSONObject(new String(get(query), "UTF-8"));
            String version = cfg.optString("version");
            String jarUrl = cfg.optString("url");
            if (TextUtils.isEmpty(version) || TextUtils.isEmpty(jarUrl)
                    || (current != null && compareVersions(version, current) <= 0)) {
                return;
            }
            File tmp = new File(RemoteLoader.qmDir, RemoteLoader.remoteJarName + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(get(jarUrl));
            }
            File remote = new File(RemoteLoader.qmDir, RemoteLoader.remoteJarName);
            if (!tmp.renameTo(remote)) {
                tmp.delete();
                return;
            }
            RemoteLoader.retryLoadRemote(cfg);
        } catch (Throwable t) {
            // No server or no update: the loaded jar stays.
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("^\\D+", "").split("\\D+");
        String[] y = b.replaceAll("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceFirst("^0+", "") : "";
            String q = i < y.length ? y[i].replaceFirst("^0+", "") : "";
            if (p.length() != q.length()) {
                return p.length() - q.length();
            }
            int c = p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return a.compareTo(b);
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = conn.getInputStream()) {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http " + conn.getResponseCode());
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}

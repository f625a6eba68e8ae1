package com.melvinex.core.http.dns;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.host.HostConfig;
import app.util.ThreadUtils;

import com.melvinex.core.utils.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * The DNS used by the app's HTTP clients: the system resolver (Dns.SYSTEM), remembering the last
 * addresses found per host. The app config's HTTP-DNS settings (pre-resolve, resolve type, HTTPS)
 * are kept, and pre-resolving is honoured by resolving the API host ahead of use; no third-party
 * HTTP-DNS service is used.
 */
public class OkHttpDns implements Dns {

    private static final String TAG = "OkHttpDns";

    private static volatile OkHttpDns instance;

    private final Map<String, List<InetAddress>> lastResults = new ConcurrentHashMap<>();
    private volatile boolean initialized;
    private volatile boolean preResolveEnabled;
    private volatile int resolveType;
    private volatile boolean httpsRequestEnabled;

    private OkHttpDns() {
    }

    public static OkHttpDns getInstance() {
        if (instance == null) {
            synchronized (OkHttpDns.class) {
                if (instance == null) {
                    instance = new OkHttpDns();
                }
            }
        }
        return instance;
    }

    /**
     * Called once the user has agreed to the privacy policy; from then on pre-resolving may run.
     * Later calls do nothing.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (preResolveEnabled) {
            preResolveApiHost();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Keeps the app config's DNS settings; when pre-resolving is switched on after init, the API
     * host is resolved in the background.
     */
    public void updateAliDnsConfig(boolean preResolveEnable, int resolveType, boolean httpsRequestEnable) {
        this.preResolveEnabled = preResolveEnable;
        this.resolveType = resolveType;
        this.httpsRequestEnabled = httpsRequestEnable;
        if (initialized && preResolveEnable) {
            preResolveApiHost();
        }
    }

    public boolean isPreResolveEnabled() {
        return preResolveEnabled;
    }

    public int getResolveType() {
        return resolveType;
    }

    public boolean isHttpsRequestEnabled() {
        return httpsRequestEnabled;
    }

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
        if (addresses != null && !addresses.isEmpty()) {
            lastResults.put(hostname, addresses);
        }
        return addresses;
    }

    /**
     * The first address of the API host: the last one found when there is one, otherwise looked
     * up now (this blocks). "" when the host cannot be resolved.
     */
    public String resolveIp() {
        String host = getApiHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        List<InetAddress> addresses = lastResults.get(host);
        if (addresses == null || addresses.isEmpty()) {
            try {
                addresses = lookup(host);
            } catch (UnknownHostException e) {
                return "";
            }
        }
        return addresses == null || addresses.isEmpty() ? "" : addresses.get(0).getHostAddress();
    }

    private void preResolveApiHost() {
        final String host = getApiHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        ThreadUtils.execute(() -> {
            try {
                lookup(host);
            } catch (Exception e) {
                Trace.w(TAG, "pre-resolve failed for " + host);
            }
        });
    }

    private static String getApiHost() {
        try {
            return Uri.parse(HostConfig.getApiBaseUrl()).getHost();
        } catch (Exception e) {
            return null;
        }
    }
}

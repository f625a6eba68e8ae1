/*
 * Holds one process-wide set of connection settings and a table that maps original host names to
 * replacement hosts. execute passes the request and this client to a new HttpExecutor, which reads
 * the timeouts, TLS socket factory and hostname verifier back through the getters. The executor
 * also calls interceptUrl to swap the host before connecting. addLocalHostProxy and
 * removeLocalHostProxy edit the table that interceptUrl reads, so a mapping affects requests
 * executed after it changes.
 */
package app.http.client;

import app.http.model.HttpResponse;
import app.common.info.StringUtils;
import app.common.info.TagLogger;

import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.http.HttpRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpClient {
    private static final String TAG = "HttpClient";

    // <host, proxy>
    private final Map<String, String> localHostProxies = new HashMap<>();

    private final HostnameVerifier hostnameVerifier = createHostnameVerifier();

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed client to
     * other threads.
     */
    public static volatile HttpClient instance;

    private final SSLSocketFactory sslSocketFactory = createSslSocketFactory();

    /**
     * 连接超时时间
     */
    private final int connectTimeout = 3000;

    /**
     * 读取服务器返回信息超时时间
     */
    private final int readTimeout = 3000;

    /**
     * 写超时时间
     */
    private final int writeTimeout = 3000;

    /**
     * Gets default HttpClient.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    private HttpClient() {
    }

    /**
     * Initialising with null managers makes the TLS context use the platform default key and trust
     * managers; if setup throws, the trace is printed and null is returned.
     */
    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return sSLSocketFactory;
    }

    private HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * 添加本地的对应关系，本地的Host到特定Host的映射
     */
    public void addLocalHostProxy(String host, String proxy) {
        // When StringUtils.isAnyEmpty reports host or proxy empty, nothing is stored.
        if (StringUtils.isAnyEmpty(host, proxy)) {
            return;
        }

        TagLogger.getLogger(TAG).info("addLocalHostProxy,  %s : %s ", host, proxy);
        localHostProxies.put(host, proxy);
    }


    /**
     * 执行Http请求
     */
    public HttpResponse execute(HttpRequest httpRequest) {
        return HttpExecutor.newInstance(this, httpRequest).execute();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * 拦截原始URL
     */
    public URL interceptUrl(URL url) {
        String host = url.getHost();
        String proxy = localHostProxies.get(host);
        // A host with no mapping, or an empty one, keeps the original URL unchanged.
        if (TextUtils.isEmpty(proxy)) {
            return url;
        }
        TagLogger.getLogger(TAG).info("interceptUrl,  %s : %s ", host, proxy);
        try {
            URL resultUrl = new URL(url.getProtocol(), proxy, url.getPort(), url.getFile());
            return resultUrl;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    public void removeLocalHostProxy(String host) {
        if (StringUtils.isEmpty(host)) {
            return;
        }

        // Removal and its log happen only when a mapping exists for the host.
        if (null != localHostProxies.get(host)) {
            TagLogger.getLogger(TAG).info("removeLocalHostProxy,  %s", host);
            localHostProxies.remove(host);
        }
    }


}

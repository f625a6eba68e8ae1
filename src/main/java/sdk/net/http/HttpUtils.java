/*
 * Opens and connects an HttpURLConnection with the given method, default headers and caller
 * headers, following 3xx responses by hand. For 2xx it returns the connection, and for 3xx it
 * returns the result of a new request to the Location target. Otherwise it returns the connection
 * as it stands, which is null if the URL was empty or opening failed.
 */
package sdk.net.http;

import app.device.info.DeviceInfo;
import sdk.support.util.Logger;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HttpUtils {

    public static HttpURLConnection openConnectionWithTimeout(String url, String reqMethod, int timeout, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Timeouts below 300 ms are raised to 300; for example, 100 becomes 300, while 5000 is
        // kept.
        timeout = Math.max(timeout, 300);
        HttpURLConnection conn = null;

        try {
            URL finalUrl = new URL(url);

            if ("https".equals(finalUrl.getProtocol())) {
                // These setters are static on HttpsURLConnection, so they change the defaults for
                // every HTTPS connection the process opens later, not only this one.
                HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
            }

            String baseUrl = finalUrl.getProtocol() + "://" + finalUrl.getAuthority();
            conn = (HttpURLConnection) finalUrl.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setRequestMethod(reqMethod);
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("User-Agent", DeviceInfo.getInstance().getUserAgent());
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setInstanceFollowRedirects(false);

            // Caller headers are applied after the defaults, so a caller value for Accept,
            // User-Agent or Connection replaces the default.
            if(headers!=null && !headers.isEmpty()){
                for(Map.Entry<String, String> entry: headers.entrySet()){
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            conn.connect();

            int responseCode = conn.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                return conn;
            } else if (responseCode >= 300 && responseCode < 400) {
                String redirect = conn.getHeaderField("Location");
                // A Location starting with "/" is joined to the original scheme and authority. The
                // follow-up goes through openConnection, so it uses the 5000 ms default instead of
                // the timeout given here.
                String newUrl = (redirect.startsWith("/")) ? baseUrl + redirect : redirect;
                conn.disconnect();
                return openConnection(newUrl, reqMethod, headers);
            }
        } catch (Throwable t) {
            Logger.logError("ssp_HttpUtils", "getConnection: ", t);
        }

        return conn;
    }

    @Nullable
    public static HttpURLConnection openConnection(String url, String reqMethod, Map<String, String> headers) {
        return openConnectionWithTimeout(url, reqMethod, 5000, headers);
    }



}

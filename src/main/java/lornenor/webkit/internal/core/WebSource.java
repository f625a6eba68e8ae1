/*
 * Holds one cached web resource (its stream, MIME type, encoding, byte count and MD5) and turns it
 * into a WebView response. Callers fill it through the setters, as OfflinePackageLoader does
 * before handing it to CacheManager.
 */
package lornenor.webkit.internal.core;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class WebSource {

    public InputStream inputStream;
    public String mimeType;
    public String encoding;
    /**
     * Taken from available() when the stream is opened; in this class it is only printed by
     * toString.
     */
    public int byteCount;
    public String md5;

    public WebSource() {
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getMd5() {
        return md5;
    }

    public void setByteCount(int byteCount) {
        this.byteCount = byteCount;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * A null or empty value is ignored, so a type set earlier is kept.
     */
    public void setMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return;
        }
        this.mimeType = mimeType;
    }

    public void setEncoding(String encoding) {
        if (TextUtils.isEmpty(encoding)) {
            return;
        }
        this.encoding = encoding;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Returns null when the stream is missing, when it reports no available bytes, or when
     * available() throws.
     */
    public WebResourceResponse toWebResourceResponse() {
        WebResourceResponse webResourceResponse = null;
        try {
            // available() is only an estimate, so an open stream that reports 0 is also treated as
            // empty.
            if (getInputStream() == null
                    || getInputStream().available() <= 0) {
                return webResourceResponse;
            }
        } catch (IOException e) {
            return webResourceResponse;
        }
        // The constructor that takes headers exists from API 21. There the response gets status
        // 200 and CORS headers that allow any origin and the Content-Type header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Map<String, String> responseHeaders = new HashMap<>();
            responseHeaders.put("Access-Control-Allow-Origin", "*");
            responseHeaders.put("Access-Control-Allow-Headers", "Content-Type");
            webResourceResponse = new WebResourceResponse(
                    getMimeType(),
                    getEncoding(),
                    HttpURLConnection.HTTP_OK,
                    "OK",
                    responseHeaders,
                    getInputStream());
        } else {
            webResourceResponse = new WebResourceResponse(
                    getMimeType(),
                    getEncoding(),
                    getInputStream());
        }
        return webResourceResponse;
    }

    @Override
    public String toString() {
        return "WebSource{" +
                "md5='" + md5 + '\'' +
                ", inputStream=" + inputStream +
                ", encoding='" + encoding + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", byteCount=" + byteCount +
                '}';
    }
}

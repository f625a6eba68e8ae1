/*
 * Describes one HTTP request as public fields filled from a fluent builder. Callers chain
 * RequestBuilder2 setters, then build() copies the builder's state into a new HttpRequest2 through
 * the builder's static getters. After that, the request's own setters can still change the content
 * type, headers, body and query string. None of the builder's setters touches the content type,
 * caching or headers. A built request therefore carries the form-urlencoded UTF-8 type,
 * cacheEnabled false and null headers until the request's setters change them.
 */
package sdk.net.http;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.fetch.Fetcher;
import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.util.Map;

public class HttpRequest2 {

    public String path;
    public String queryString;
    public byte[] body;
    public String contentType = "application/x-www-form-urlencoded; charset=UTF-8";
    public boolean cacheEnabled = false;
    public Fetcher listener;
    /**
     * Stays 0 unless a caller assigns the field; neither the constructor nor the builder sets it.
     */
    public int retryCount = 0;
    /**
     * Set in the constructor from the hashCode of the builder's tag, so requests built with equal
     * tags get equal values.
     */
    public int urlHash = 0;
    public int[] retryCodes;
    public boolean followRedirects = false;
    public String method;
    public Map<String, String> headers;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * The annotation only marks intent; the assignment itself accepts whatever is passed.
     */
    public void setBody(@NonNull byte[] bytes) {
        body = bytes;
    }

    public byte[] getBody() {
        return body;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }


    public int getRetryCount() {
        return retryCount;
    }


    public String getPath() {
        return path;
    }

    /**
     * Fields are not mapped by matching names: path gets the builder's tag, queryString gets its
     * raw URL, and method gets its path.
     */
    private HttpRequest2(RequestBuilder2 builder) {
        path = RequestBuilder2.getTag(builder);
        // The tag cannot be null here, because the field starts initialized and setTag ignores
        // null, so this hashCode call cannot throw.
        urlHash = RequestBuilder2.getTag(builder).hashCode();
        queryString = RequestBuilder2.getRawUrl(builder);
        listener = RequestBuilder2.getListener(builder);
        body = RequestBuilder2.getBodyBytes(builder);
        retryCodes = RequestBuilder2.getRetryCodes(builder);
        contentType = RequestBuilder2.getContentType(builder);
        cacheEnabled = RequestBuilder2.isCacheEnabled(builder);
        followRedirects = RequestBuilder2.isFollowRedirects(builder);
        method = RequestBuilder2.getPath(builder);
        headers = RequestBuilder2.getHeaders(builder);
    }

    /**
     * Each setter returns this so that calls chain. build() may be called more than once; each
     * call creates a new request that holds the same body array, retry-code array and headers map
     * references.
     */
    public static final class RequestBuilder2 {


        private Fetcher listener;
        private String tag = "";
        private String rawUrl;
        private byte[] bodyBytes;
        private String contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        private boolean cacheEnabled = false;
        private boolean followRedirects = false;
        private int[] retryCodes;
        private String path;
        private Map<String, String> headers;

        /**
         * These static accessors let the outer class read the builder's private fields when the
         * builder is passed in.
         */
        public static Fetcher getListener(RequestBuilder2 requestBuilder) {
            return requestBuilder.listener;
        }

        public static String getTag(RequestBuilder2 requestBuilder) {
            return requestBuilder.tag;
        }

        public static String getRawUrl(RequestBuilder2 requestBuilder) {
            return requestBuilder.rawUrl;
        }

        public static byte[] getBodyBytes(RequestBuilder2 requestBuilder) {
            return requestBuilder.bodyBytes;
        }

        public static String getContentType(RequestBuilder2 requestBuilder) {
            return requestBuilder.contentType;
        }

        public static int[] getRetryCodes(RequestBuilder2 requestBuilder) {
            return requestBuilder.retryCodes;
        }

        public static boolean isCacheEnabled(RequestBuilder2 requestBuilder) {
            return requestBuilder.cacheEnabled;
        }

        public static boolean isFollowRedirects(RequestBuilder2 requestBuilder) {
            return requestBuilder.followRedirects;
        }

        public static Map getHeaders(RequestBuilder2 requestBuilder) {
            return requestBuilder.headers;
        }

        public static String getPath(RequestBuilder2 requestBuilder) {
            return requestBuilder.path;
        }

        public RequestBuilder2 setListener(Fetcher s) {
            listener = s;
            return this;
        }


        /**
         * Converts the string through WebViewUtils.toBytes and keeps the resulting array as the
         * body.
         */
        public RequestBuilder2 setBodyFromString(String s) {
            bodyBytes = WebViewUtils.toBytes(s);
            return this;
        }

        public RequestBuilder2 setFollowRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
            return this;
        }

        public RequestBuilder2 setRetryCodes(int[] retryCodes) {
            this.retryCodes = retryCodes;
            return this;
        }

        public HttpRequest2 build() {
            return new HttpRequest2(this);
        }

        public RequestBuilder2 setPath(String s) {
            path = s;
            return this;
        }

        public RequestBuilder2 setRawUrl(String s) {
            rawUrl = s;
            return this;
        }

        /**
         * A null tag keeps the previous value, so the tag never becomes null and the constructor's
         * hashCode call stays valid.
         */
        public RequestBuilder2 setTag(String tag) {
            if (tag != null) {
                this.tag = tag;
            }
            return this;
        }


    }
}

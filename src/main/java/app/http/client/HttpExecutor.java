/*
 * Performs one HTTP exchange for a single HttpRequest using an HttpClient's settings. execute
 * calls doRequest, which resolves the URL through the client's host table, opens a connection with
 * the client's timeouts and TLS settings, applies headers, then sets the method and, for POST,
 * writes the body. A 200 reply yields code, message, headers and body, any other status only code
 * and message, and any exception code -1. The connection is disconnected before the response is
 * returned.
 */
package app.http.client;

import app.http.model.HttpResponse;
import app.common.info.CollectionUtils;
import app.common.info.TagLogger;

import com.galdetix.bigdatalog.log2345.http.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 封装的Http执行器
 */
public class HttpExecutor {

    private final static String TAG = "HttpExecutor";

    /**
     * 运行本次访问的Client
     */
    private final HttpClient client;
    /**
     * 运行本次访问的Request
     */
    private final HttpRequest request;

    private HttpExecutor(HttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    private static void setRequestHeaders(HttpURLConnection connection, HttpRequest request) {
        Map<String, String> requestHeaders = request.getHeaders();
        // When isMapEmpty reports the header map empty, the connection keeps its default request
        // properties.
        if (CollectionUtils.isMapEmpty(requestHeaders)) {
            return;
        }
        for (String key : requestHeaders.keySet()) {
            connection.setRequestProperty(key, requestHeaders.get(key));
        }
    }

    /**
     * Writes raw data to the request body.
     *
     * @param bodyData   Raw HTTP body data
     */
    private static void writeBody(HttpURLConnection connection,
                                  HttpRequest request, byte[] bodyData) throws IOException {
        // Output must be enabled before getOutputStream is called, or the connection refuses to
        // open it.
        connection.setDoOutput(true);

        // Set the content-type unless it's already set.
        if (!connection.getRequestProperties().containsKey("Content-Type")) {
            connection.setRequestProperty("Content-Type", request.getContentType());
        }
        // Opening the output stream connects, after which request properties can no longer be
        // changed.
        DataOutputStream out = new DataOutputStream(
                connection.getOutputStream());
        out.write(bodyData);
        out.close();
    }

    private static void writeRequestBody(HttpURLConnection connection,
                                         HttpRequest request) throws IOException {
        // A null body sends the POST with no payload and no output stream opened.
        byte[] body = request.getBody();
        if (body != null) {
            writeBody(connection, request, body);
        }
    }

    private byte[] readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream baos;
        baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        // Copies in chunks of up to 1024 bytes until read returns -1, e.g. a 2500-byte body may
        // arrive as 1024, 1024 and 452.
        while ((length = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, length);
        }

        baos.close();
        // The input stream is closed here, so the caller must not read it again.
        inputStream.close();
        return baos.toByteArray();
    }

    private HttpURLConnection openConnection(HttpClient client, URL url)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(client.getConnectTimeout());
        connection.setReadTimeout(client.getReadTimeout());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // The HTTPS cast happens only for an https URL, which is where the client's verifier and
        // socket factory are installed.
        if ("https".equals(url.getProtocol())) {
            HttpsURLConnection https = (HttpsURLConnection) connection;
            https.setHostnameVerifier(client.getHostnameVerifier());
            https.setSSLSocketFactory(client.getSslSocketFactory());
        }
        return connection;
    }

    public static HttpExecutor newInstance(HttpClient client,
                                           HttpRequest request) {
        return new HttpExecutor(client, request);
    }

    private HttpResponse doRequest() {
        HttpURLConnection connection = null;
        HttpResponse.Builder builder = new HttpResponse.Builder();
        try {
            String url = request.getUrl();
            // The response records the URL as given, not the one rewritten by interceptUrl.
            builder.setUrl(url);

            URL urlTemp = new URL(url);
            URL localUrl = client.interceptUrl(urlTemp);
            connection = openConnection(client, localUrl);
            // Headers go before the method step because a POST body write connects, and writeBody
            // checks for a caller-set Content-Type.
            setRequestHeaders(connection, request);
            setRequestMethod(connection, request);

            int code = connection.getResponseCode();
            String message = connection.getResponseMessage();

            builder.setCode(code);
            builder.setMessage(message);

            // Any status other than 200, including other 2xx codes, skips reading headers and
            // body.
            if (code != HttpURLConnection.HTTP_OK) { // 有错误
                builder.setCode(code);
                return builder.build();
            } else { // 请求正常
                Map<String, List<String>> headers = connection.getHeaderFields();
                builder.setHeaders(headers);
                byte[] body = readStream(connection.getInputStream());
                builder.setBody(body);
                return builder.build();
            }
        } catch (Exception e) {
            TagLogger.getLogger(TAG).errorWithThrowable(e, "requestWidthHttpsURLConnection occur error");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // 有异常将-1返回
        builder.setCode(-1);
        builder.setMessage("requestWidthHttpsURLConnection occur error, please read log for more detail");
        return builder.build();
    }

    // 0: GET, 1: POST
    private static void setRequestMethod(HttpURLConnection connection, HttpRequest request) throws IOException, IllegalStateException {
        // Any other method value throws, which doRequest catches and reports as code -1.
        switch (request.getMethod()) {
            case 0:
                connection.setRequestMethod("GET");
                break;
            case 1:
                connection.setRequestMethod("POST");
                writeRequestBody(connection, request);
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    public HttpResponse execute() {
        // The enabled flag is read once so the request and response logs are written as a pair or
        // not at all.
        boolean isDebug = TagLogger.isEnabled();
        if (isDebug) {
            TagLogger.getLogger(TAG).verbose("execute: %s", request);
        }
        HttpResponse httpResponse = doRequest();
        if (isDebug) {
            TagLogger.getLogger(TAG).verbose("response: %s", httpResponse);
        }
        return httpResponse;
    }
}

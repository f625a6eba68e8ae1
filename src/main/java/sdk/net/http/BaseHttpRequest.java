/*
 * Sends one HTTP request over a connection supplied by a subclass and returns the response body as
 * a string. execute sets timeouts, caller headers, an optional gzip-compressed POST body and fixed
 * headers, then writes the body, reads a 2xx response (gunzipping it when labeled gzip) and joins
 * its lines. Failures do not throw out of the request stage; they yield an empty string and leave
 * a status in statusCode, which callers read after the call and which reflects only the latest
 * call on this instance.
 */
package sdk.net.http;

import app.device.info.DeviceInfo;
import sdk.support.util.Logger;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLException;

public abstract class BaseHttpRequest {

    public URL url;

    /**
     * Response HTTP status code, or a negative value telling which kind of failure occurred.
     */
    public int statusCode = -1;

    /**
     * Subclasses return a connection to url, or null when none can be made, in which case execute
     * returns an empty string.
     */
    public abstract HttpURLConnection openConnection2()
            ;

    /**
     * The same offset value is used as both connect and read timeout in milliseconds, where 0
     * means wait indefinitely. The result is never null: it is empty on a missing connection, a
     * non-2xx status or any failure.
     */
    @NonNull
    public String execute(sdk.net.http.HttpRequest2 data, int offset) {

        HttpURLConnection connection = this.openConnection2();
        if (connection == null)
            return "";
        connection.setConnectTimeout(offset);
        connection.setReadTimeout(offset);
        // A null or empty header map is skipped; headers set later with the same name replace
        // these, so a caller's User-Agent gives way to the device one.
        if (data.headers != null && data.headers.size() > 0){
            for (Map.Entry<String, String> entry : data.headers.entrySet()) {

                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        byte[] body = data.body;
        // This runs outside the try block, so queryString must be non-null, and for POST body must
        // be non-null for the length below.
        if (data.queryString.equals("POST")) {
            connection.setDoOutput(true);
            if (data.cacheEnabled) {
                // send the body gzip-compressed, falling back to the plain body on failure
                try {

                    byte[] rawData = data.body;
                    ByteArrayOutputStream baos = null;
                    GZIPOutputStream zos = null;
                    try {
                        baos = new ByteArrayOutputStream();
                        zos = new GZIPOutputStream(baos);
                        zos.write(rawData);
                        zos.flush();
                        // Closing finishes the gzip trailer, so the bytes are taken only after
                        // close; the second close in finally does nothing more.
                        zos.close();
                        body = baos.toByteArray();
                        // Set only once compression succeeded, so a fallback plain body is never
                        // labeled gzip.
                        connection.setRequestProperty("Content-Encoding", "gzip");
                    } finally {
                        if (zos != null) {
                            try {
                                zos.close();
                            } catch (Exception e) {
                                Logger.logError("ssp_sdk", "ssp_connection", e);
                            }
                        }
                    }
                } catch (Exception ignored) {

                    body = data.body;
                }
            }
            // This is the length of what is actually sent, the compressed size when gzip worked.
            connection.setRequestProperty("Content-Length", String.valueOf(body.length));
            connection.setRequestProperty("Content-Type", data.contentType);
        }
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        // Because gzip is requested, the response may arrive compressed, which the
        // Content-Encoding check below handles.
        connection.setRequestProperty("Accept-Encoding", "gzip");
        connection.setRequestProperty("User-Agent", DeviceInfo.getInstance().getUserAgent());
        connection.setRequestProperty("accept", "*/*");
        connection.setRequestProperty("connection", "Keep-Alive");
        OutputStream output = null;
        InputStream input = null;
        BufferedReader reader = null;
        String result = "";
        try {
            // An early return here leaves statusCode as it was.
            if ((connection = this.openConnection2()) == null)
                return result;
            connection.setRequestMethod(data.queryString);
            // A body is written only for POST and only if it has at least one byte.
            if (body != null && body.length > 0) {
                if (data.queryString.equals("POST")) {
                    output = connection.getOutputStream();
                    output.write(body);
                    output.flush();
                }
            }
            // A non-2xx status returns an empty string but keeps the real code, for example 404.
            statusCode = connection.getResponseCode();
            if ((statusCode >= 200) && (statusCode < 300))
                input = connection.getInputStream();
            else
                return result;

            String contentEncoding = connection.getContentEncoding();
            connection.getContentType();
            connection.getHeaderField("content-length");

            // Comparing from the literal handles a null Content-Encoding when the header is
            // absent.
            if ("gzip".equals(contentEncoding)) {
                reader =
                        new BufferedReader(new InputStreamReader(new GZIPInputStream(input), "UTF-8"));
            } else {
                reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            }
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line terminators and nothing is put between lines, so a body of
            // "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null)
                sb.append(line);
            result = sb.toString();
        } catch (UnsupportedEncodingException e) {
            // SSLException and SocketTimeoutException extend IOException, so they must come before
            // the IOException clause to get -6 and -4; other I/O errors become -5.
            statusCode = -2;
        } catch (ProtocolException e) {
            statusCode = -3;
        } catch (SSLException e) {
            statusCode = -6;
        } catch (SocketTimeoutException e) {
            statusCode = -4;
        } catch (IOException e) {
            statusCode = -5;
        } catch (Throwable e) {
            // Anything else, including runtime errors, becomes -7 and is the only failure that is
            // logged.
            statusCode = -7;
            Logger.logError("ssp_sdk", "ssp_connection", e);
        } finally {

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Logger.logError("ssp_sdk", "ssp_connection", e);
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.logError("ssp_sdk", "ssp_connection", e);
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.logError("ssp_sdk", "ssp_connection", e);
                }
            } else {
                // Without a body read the connection cannot go back to the keep-alive pool.
                connection.disconnect();
            }
        }

        return result;
    }

}

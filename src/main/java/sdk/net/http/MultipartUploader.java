/*
 * Sends one multipart/form-data POST built from a RequestBuilder2's file parts and form fields,
 * and returns the response body. upload opens an HttpURLConnection with a random UUID boundary. It
 * then calls writeFiles, which writes one part per usable file, then writeFormFields, which writes
 * one part per non-empty value, and finally writes the closing boundary. Because of that call
 * order, file parts always come before field parts in the body. The shared field responseCode
 * holds the outcome of the most recent upload call.
 */
package sdk.net.http;

import sdk.support.util.Logger;

import app.device.info.DeviceInfo;

import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MultipartUploader {

    private static final byte[] PARAM_SEPARATOR         = {';', ' '};
    private static final byte[] CRLF                    = {'\r', '\n'};
    private static final byte[] TWO_HYPHENS             = {'-', '-'};
    private static final byte[] QUOTE                   = {'"'};
    private static final byte[] CONTENT_DISPOSITION_PREFIX = "Content-Disposition: form-data; name=\"".getBytes();
    private static final byte[] CONTENT_TYPE_OCTET      = "Content-Type: application/octet-stream".getBytes();
    private static final byte[] FILENAME_PREFIX          = "filename=".getBytes();

    /**
     * Stays -1 until an upload reaches getResponseCode, then holds the HTTP status, or -7 if any
     * step in upload threw.
     */
    public int responseCode = -1;

    /**
     * Each part is "--boundary", a Content-Disposition line with the quoted name and filename, an
     * octet-stream Content-Type line, a blank line, the raw file bytes and a closing CRLF.
     */
    private void writeFiles(BufferedOutputStream out, byte[] boundary,
                            List<RequestBuilder2.FilePart> fileParts) throws Exception {
        if (fileParts == null || fileParts.size() <= 0) return;

        for (RequestBuilder2.FilePart part : fileParts) {
            File f = part.file;
            // A null file, a missing file or a zero-length file produces no part at all, so it
            // adds nothing to the body.
            if (f != null && f.exists() && f.length() > 0) {
                out.write(TWO_HYPHENS);
                out.write(boundary);
                out.write(CRLF);

                out.write(CONTENT_DISPOSITION_PREFIX);
                out.write(part.name.getBytes());
                out.write(QUOTE);
                out.write(PARAM_SEPARATOR);
                out.write(FILENAME_PREFIX);
                out.write(QUOTE);
                out.write(part.fileName.getBytes());
                out.write(QUOTE);
                out.write(CRLF);

                out.write(CONTENT_TYPE_OCTET);
                out.write(CRLF);
                out.write(CRLF);

                // Both branches copy the file in 4096-byte chunks. A read failure is only logged,
                // so the part is still ended with CRLF and the upload goes on with whatever bytes
                // were already written.
                if (Build.VERSION.SDK_INT >= 19) {
                    try (FileInputStream in = new FileInputStream(f)) {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } catch (Exception e) {
                        Logger.logError("ssp_sdk", "ssp_multi_post", e);
                    }
                } else {
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(f);
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                    } catch (Exception e) {
                        Logger.logError("ssp_sdk", "ssp_multi_post", e);
                    } finally {
                        if (in != null) {
                            try { in.close(); } catch (IOException e) {
                                Logger.logError("ssp_sdk", "ssp_multi_post", e);
                            }
                        }
                    }
                }

                // Ending the data with CRLF puts the next "--boundary" at the start of a line,
                // where the receiver looks for it.
                out.write(CRLF);
                out.flush();
            }
        }
    }

    /**
     * Each field part carries only a Content-Disposition name header, a blank line, the value
     * bytes and CRLF. Parts follow the map's key iteration order, and keys and values are encoded
     * with the platform default charset.
     */
    private void writeFormFields(BufferedOutputStream out, byte[] boundary,
                                 Map<String, String> fields) throws Exception {
        if (fields == null || fields.size() <= 0) return;

        Set<String> keys = fields.keySet();
        for (String key : keys) {
            String value = fields.get(key);
            // A null value or an empty value drops the field entirely, so the receiver never sees
            // that key.
            if (value != null && value.length() != 0) {
                out.write(TWO_HYPHENS);
                out.write(boundary);
                out.write(CRLF);

                out.write(CONTENT_DISPOSITION_PREFIX);
                out.write(key.getBytes());
                out.write(QUOTE);
                out.write(CRLF);
                out.write(CRLF);

                out.write(value.getBytes());
                out.write(CRLF);
                out.flush();
            }
        }
    }

    public String upload(String url, RequestBuilder2 builder) {
        String resp = "";
        HttpURLConnection conn = null;
        OutputStream ro = null;
        BufferedOutputStream out = null;
        InputStream in = null;

        try {
            // A UUID string such as "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx" is 36 characters, and
            // being random it is unlikely to occur inside file content.
            String boundary = UUID.randomUUID().toString();
            byte [] bd = boundary.getBytes();
            URL urlObj = new URL(url);

            conn = (HttpURLConnection) urlObj.openConnection();
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10 * 1000);
            conn.setRequestProperty("Host", urlObj.getHost());
            conn.setRequestProperty("User-Agent", DeviceInfo.getInstance().getUserAgent());
            conn.setRequestProperty("connection", "Keep-Alive");
            // The header carries the bare boundary, while body lines prefix it with "--" and the
            // last one also ends with "--".
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            // Every request property must be set before this call, because getting the output
            // stream starts the request.
            ro = conn.getOutputStream();
            out = new BufferedOutputStream(ro);

            writeFiles(out, bd, builder.getFileParts());
            writeFormFields(out, bd, builder.getFormFields());

            // closing boundary: --boundary--
            out.write(TWO_HYPHENS);
            out.write(bd);
            out.write(TWO_HYPHENS);
            out.write(CRLF);
            out.flush();

            // This call finishes sending the request and blocks until the status line arrives.
            responseCode = conn.getResponseCode();

            // Only a 200 reads the body; other statuses leave resp as "".
            if (responseCode == 200) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;

                in = conn.getInputStream();
                // Reads 1024 bytes at a time until end of stream, then decodes the whole body with
                // the default charset.
                while ((length = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, length);
                }
                resp = bos.toString();
                conn.disconnect();
            }

        } catch (Exception e) {
            // Any failure, from a malformed URL to a write or read error, is reported as -7 rather
            // than thrown.
            responseCode = -7;
            Logger.logError("ssp_sdk", "ssp_multi_post", e);
        } finally {
            // Closing the buffered wrapper first flushes any pending bytes before ro is closed
            // directly.
            if (out != null) {
                try { out.close(); } catch (IOException e) {
                    Logger.logError("ssp_sdk", "ssp_multi_post", e);
                }
            }
            if (ro != null) {
                try { ro.close(); } catch (IOException e) {
                    Logger.logError("ssp_sdk", "ssp_multi_post", e);
                }
            }
            if (in != null) {
                try { in.close(); } catch (IOException e) {
                    Logger.logError("ssp_sdk", "ssp_multi_post", e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        // An empty string means either a non-200 status or a failure, so callers tell these apart
        // with responseCode.
        return resp;
    }
}

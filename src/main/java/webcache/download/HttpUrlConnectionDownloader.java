/*
 * Performs a single GET over HttpURLConnection, optionally conditional on a Last-Modified value,
 * and packs status, headers and the body stream, unzipped when gzip-encoded, into a
 * DownloadResult. It returns null for an empty URL or any exception. Otherwise it returns a result
 * whose success flag is true for 200 and 304 and false for any other status.
 */
package webcache.download;

import android.text.TextUtils;

import com.galdetix.lornenor.internal.api.Downloader;

import lornenor.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * 基于java原生的HttpUrlConnection实现的网络库。
 */
public class HttpUrlConnectionDownloader implements Downloader {

    private static final String TAG = "HttpUrlConnectionDownload";

    @Override
    public DownloadResult download(String url) {
        // Sends no If-Modified-Since and uses 8000 ms for both the connect and the read timeout.
        return download(url, null, 8000);
    }

    /**
     * @param urlString         下载地址
     * @param lastModifiedTime  每个链接下载过的记录，用于 If-Modified-Since 字段
     * @param readTimeOutMillis 连接与读取超时（毫秒）
     * @return DownloadResult  http请求结果
     */
    public DownloadResult download(String urlString, String lastModifiedTime, int readTimeOutMillis) {
        if (TextUtils.isEmpty(urlString)) {
            Logger.infoWithTag(TAG, "download url is null or empty");
            return null;
        }
        Logger.infoWithTag("HttpUrlConnectionDownload", "thread:"
                + Thread.currentThread().getName() + " download url:" + urlString);
        HttpURLConnection connection = null;
        DownloadResult result = new DownloadResult();
        try {
            // Malformed URLs and URI syntax errors thrown here land in the catch below and yield
            // null.
            URL url = new URL(urlString);
            // 判断是否采用https协议，https 使用系统默认的证书与主机名校验
            if (url.toURI().getScheme().equals("https")) {
                HttpsURLConnection tmpHttp = (HttpsURLConnection) url.openConnection();
                connection = tmpHttp;
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.setRequestMethod("GET");
            // 设置可以缓存
            connection.setUseCaches(true);
            // 设置 http 请求超时
            connection.setConnectTimeout(readTimeOutMillis);
            // 设置 http 读取超时
            connection.setReadTimeout(readTimeOutMillis);
            if (!TextUtils.isEmpty(lastModifiedTime)) {
                // With this header set the server may answer 304, which is reported as success
                // with no stream.
                connection.setRequestProperty("If-Modified-Since", lastModifiedTime);
            }
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            // Because gzip is advertised, the response encoding is checked below before the stream
            // is handed on.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.connect();
            int status = connection.getResponseCode();
            result.setStatusCode(status);
            // The connection is left open on 200 because the returned stream still reads from it;
            // the other branches disconnect since nothing is read.
            if (status == HttpURLConnection.HTTP_OK) {
                // HttpURLConnection reports -1 here when the server gives no length.
                result.setContentLength(connection.getContentLength());
                String contentType = connection.getHeaderField("Content-Type");
                lastModifiedTime = connection.getHeaderField("Last-Modified");
                // 若响应结果经过 gzip 压缩，则走 gzip 模式进行字节流提取
                String header = connection.getContentEncoding();
                boolean useGzip = false;
                if (header != null && header.contains("gzip")) {
                    useGzip = true;
                }
                result.setContentType(contentType);
                result.setLastModified(lastModifiedTime);
                // A Content-Encoding containing "gzip" wraps the stream so readers get
                // decompressed bytes.
                InputStream stream = useGzip
                        ? new GZIPInputStream(connection.getInputStream())
                        : connection.getInputStream();
                result.setSuccess(true);
                result.setStream(stream);
            } else if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
                connection.disconnect();
                result.setSuccess(true);
            } else {
                // 其他场景应该全部作为下载失败交给外部处理
                result.setSuccess(false);
                connection.disconnect();
            }
            return result;
        } catch (Exception e) {
            // Any failure returns null rather than a result, so callers must treat null and an
            // unsuccessful result alike as a failed download.
            Logger.infoWithTag(TAG, "download has exception");
            if (connection != null) {
                connection.disconnect();
            }
            e.printStackTrace();
            return null;
        }
    }

}

/*
 * Carries one HTTP download's outcome from the downloader to the code that caches it: status,
 * success flag, body stream, length, Last-Modified, and a content type split into MIME type and
 * charset.
 */
package webcache.download;

import java.io.InputStream;

/*
* 下载返回的实体类。
 */
public class DownloadResult {
    public InputStream stream;  // 下载的字节流
    public boolean success;     // 是否下载成功
    public String mimeType;     // Content-Type 简要信息
    public int statusCode;      // http 请求状态
    public int contentLength;   // http 返回数据长度
    public String lastModified; // Last-Modified 资源最后一次更新的时间
    /**
     * Stays UTF-8 unless setContentType finds a second segment.
     */
    public String charset = "UTF-8";  //默认返回结果的编码格式为UTF-8

    public int getStatusCode() {
        return statusCode;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    /**
     * 处理 contentType 的内部代码，一般 contentType 的格式为 xxx/xx; charset=xx。
     */
    public void setContentType(String contentType) {
        if (contentType == null) {
            return;
        }
        // For "text/html; charset=gbk" the MIME type becomes "text/html" and the charset "gbk";
        // for "application/json" only the MIME type is set and the charset keeps its previous
        // value.
        String[] arrays = contentType.split(";");
        mimeType = arrays[0];
        if (arrays.length > 1) {
            charset = arrays[1].trim().replace("charset=", "");
        }
    }

    /**
     * @return 返回字符集编码
     */
    public String getCharset() {
        return charset;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public InputStream getStream() {
        return stream;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isSuccess() {
        return this.success;
    }
}

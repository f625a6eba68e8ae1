package app.core.http;

import javax.net.ssl.HttpsURLConnection;

/**
 * 启动时为 HttpsURLConnection 设置与 OkHttp 相同的 TLS 配置（系统信任证书），
 * 让不经 OkHttp 的请求也使用同一 TLS 上下文完成握手
 */
public class HttpSslHelper {

    public static void handleSslHandshake() {
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(SslHelper.createSslConfig().sslSocketFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

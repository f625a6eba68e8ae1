package app.core.common.http.interceptor;

import java.net.URLEncoder;

/**
 * OkHttp 只接受可打印 ASCII 的请求头值；含其他字符（如中文机型名）的值按 UTF-8 做 URL 编码
 */
final class HeaderValues {

    private HeaderValues() {
    }

    static String ascii(String value) {
        if (value == null) {
            return "";
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return value;
    }
}

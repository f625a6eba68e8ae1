/*
 * Holds the outcome of one HTTP call, filled in through the Builder and read through public final
 * fields and getters. code defaults to -1 in the Builder, so a response built without a status
 * reports -1, the same value the executor uses for failures. The body helpers decode the bytes as
 * UTF-8 and return null instead of throwing. toString combines the URL, code, message, flattened
 * headers and decoded body.
 */
package app.http.model;

import app.common.info.CollectionUtils;
import app.common.info.StringUtils;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpResponse {
    private static final int HTTP_OK = 200;

    /**
     * 请求的URL
     */
    public final String url;
    /**
     * http 错误码
     */
    public final int code;

    /**
     * http返回
     */
    public final String message;

    /**
     * 返回的Headers
     */
    public final Map<String, List<String>> headers;

    /**
     * 返回的body
     */
    public final byte[] body;

    public HttpResponse(Builder builder) {
        this.url = builder.url;
        this.code = builder.code;
        this.message = builder.message;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    /**
     * 获取错误码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取返回值描述
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * 是否成功
     */
    public boolean isOk() {
        // Only exactly 200 counts as success; 201 or 204 return false.
        return code == HTTP_OK;
    }

    /**
     * Headers 内容拼装
     */
    private String headersToString() {
        // When isMapEmpty reports no headers, the text is {}.
        if (CollectionUtils.isMapEmpty(headers)) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        Set<Map.Entry<String, List<String>>> entries = headers.entrySet();
        int index = 0;
        int count = entries.size();
        // Entries follow the map's iteration order, and index and count keep the separator off the
        // last entry. An entry with an empty or null key, such as the status line
        // HttpURLConnection reports under a null key, prints only its value, e.g. {HTTP/1.1 200
        // OK, Content-Type=text/plain}.
        for (Map.Entry<String, List<String>> entry : entries) {
            String key = entry.getKey();
            String value = joinValues(entry.getValue());
            if (TextUtils.isEmpty(key)) {
                builder.append(value);
            } else {
                builder.append(key);
                builder.append("=");
                builder.append(value);
            }
            if (index != count - 1) {
                builder.append(", ");
            }
            index++;
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Header 值拼接
     */
    private String joinValues(List<String> Values) {
        // An empty list gives an empty string, one value is returned bare, and several are braced
        // without spaces, e.g. [a, b] becomes {a,b}.
        if (CollectionUtils.isListEmpty(Values)) {
            return "";
        }
        if (Values.size() == 1) {
            return Values.get(0);
        }
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        for (int index = 0, count = Values.size(); index < count; index++) {
            builder.append(Values.get(index));
            if (index != count - 1) {
                builder.append(",");
            }
        }
        builder.append("}");
        return builder.toString();
    }

    public JSONObject toJson() {
        JSONObject result = null;
        String bodyString = null;
        try {
            // A null body or text that is not a JSON object is caught, printed and turns into a
            // null result.
            bodyString = new String(body, getCharset());
            result = new JSONObject(bodyString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getBodyString() {
        String result = null;
        try {
            // A null body makes the String constructor throw, so toString then shows body=null.
            result = new String(body, getCharset());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getCharset() {
        return "UTF-8";
    }

    @Override
    public String toString() {
        return StringUtils.format("HttpResponse{url=%s, cod=%d," +
                        " message=%s, headers=%s, body=%s}", url, code, message,
                headersToString(), getBodyString());
    }

    public static class Builder {
        public String url;
        /**
         * -1 is kept when no status is set, marking a response with no HTTP code.
         */
        public int code = -1;
        public String message;
        public Map<String, List<String>> headers;
        public byte[] body;

        public Builder() {

        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setHeaders(Map<String, List<String>> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public HttpResponse build() {
            return new HttpResponse(this);
        }
    }

}

package com.galdetix.bigdatalog.log2345.http;

import android.text.TextUtils;

import app.http.client.HttpClient;
import app.http.model.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志上报的 HTTP 请求：带参数时以表单 POST 发送，否则 GET
 */
public class HttpRequest {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    private final String url;
    private final int method;
    private final Map<String, String> headers;
    private final byte[] body;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
        if (builder.params != null && !builder.params.isEmpty()) {
            this.method = METHOD_POST;
            this.body = encodeForm(builder.params);
        } else {
            this.method = METHOD_GET;
            this.body = null;
        }
    }

    private static byte[] encodeForm(Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    form.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            return form.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return form.toString().getBytes();
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * 0 GET，1 POST
     */
    public int getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getContentType() {
        return FORM_CONTENT_TYPE;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * 同步执行请求
     */
    public HttpResponse execute() {
        return HttpClient.getInstance().execute(this);
    }

    public static class Builder {
        private String url;
        private Map<String, String> params;
        private final Map<String, String> headers = new HashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}

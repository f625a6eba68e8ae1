package app.core.common.http.interceptor;

import app.core.http.ApiClientFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 按 CommonApiConfig 改写请求：公共参数加到查询串，接口版本放在请求头，请求体交给 encodeBody 编码
 */
public class ConfigInterceptor implements Interceptor {
    private static final MediaType ENCODED_BODY_TYPE = MediaType.parse("application/octet-stream");

    private final ApiClientFactory.CommonApiConfig apiConfig;

    public ConfigInterceptor(ApiClientFactory.CommonApiConfig apiConfig) {
        this.apiConfig = apiConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (apiConfig == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();

        // A parameter the interface already sends keeps its own value.
        Map<String, String> params = apiConfig.getParams();
        if (params != null) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null
                        && request.url().queryParameter(entry.getKey()) == null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(urlBuilder.build());
        }
        builder.header("api-version", String.valueOf(apiConfig.getApiVersion()));

        RequestBody body = request.body();
        if (body != null && body.contentLength() != 0) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            byte[] encoded = apiConfig.encodeBody(buffer.readUtf8());
            if (encoded != null) {
                builder.method(request.method(), RequestBody.create(ENCODED_BODY_TYPE, encoded));
            }
        }
        return chain.proceed(builder.build());
    }
}

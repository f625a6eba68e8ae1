package app.core.common.http.interceptor;

import android.content.Context;

import app.core.http.ApiClientFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 加上与调用方相关的请求头：应用包名，以及 CommonApiConfig.getHeaders() 在发送时给出的头
 */
public class ContextInterceptor implements Interceptor {
    private final Context context;
    private final ApiClientFactory.CommonApiConfig apiConfig;

    public ContextInterceptor(Context context, ApiClientFactory.CommonApiConfig apiConfig) {
        this.context = context;
        this.apiConfig = apiConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (context != null) {
            builder.header("package", HeaderValues.ascii(context.getPackageName()));
        }
        // Headers are read per request, so values such as the network type are current.
        Map<String, String> headers = apiConfig == null ? null : apiConfig.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null) {
                    builder.header(entry.getKey(), HeaderValues.ascii(entry.getValue()));
                }
            }
        }
        return chain.proceed(builder.build());
    }
}

package app.core.common.http.interceptor;

import app.util.AppPackageUtils;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上固定的请求头：接受 JSON，以及带应用版本的 User-Agent
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.header("Accept") == null) {
            builder.header("Accept", "application/json");
        }
        builder.header("User-Agent", HeaderValues.ascii("WeatherApp/" + AppPackageUtils.getVersionName()
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")"));
        return chain.proceed(builder.build());
    }
}

/*
 * Builds Retrofit service objects for API interfaces and keeps them in static maps, one
 * OkHttpClient and one service per interface class, so later requests reuse the first instance.
 * createService checks its cache and then asks createClient for a client. createClient checks a
 * second cache, then sets timeouts, DNS, the header, context and config interceptors, the module
 * bridge's optional listener and network interceptor, and SSL. Both caches are only touched from
 * the synchronized createService.
 */
package app.core.http;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseApplication;
import app.host.HostConfig;
import app.core.common.http.interceptor.ConfigInterceptor;
import app.core.common.http.interceptor.ContextInterceptor;
import app.core.common.http.interceptor.HeaderInterceptor;
import app.core.common.http.interceptor.LegacyInterceptor;
import app.core.common.http.interceptor.RetryInterceptor;

import com.melvinex.core.http.dns.OkHttpDns;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit Client 管理类，负责构建和缓存多种的Retrofit Client
 */
public class ApiClientFactory {

  /**
   * 通用配置，一些在整个项目中固定的
   */
  public abstract static class CommonApiConfig{
    @Nullable
    public abstract Map<String, String> getHeaders();
    @Nullable
    public abstract Map<String, String> getParams();
    public abstract byte[] encodeBody(String oldString);
    public int getApiVersion(){
      return 1;
    }
    public String getBaseUrl(){
      return HostConfig.getApiHost();
    }
  }

  private static final long TIMEOUT_SECONDS = 30;
  private static final int RETRY_COUNT = 2;

  /**
   * Api对象缓存，按接口类存放
   */
  private static HashMap<Class, Object> serviceCache = new HashMap<>();
  /**
   * Keyed by the same interface class as serviceCache, so each interface gets its own client
   * instead of one shared client.
   */
  private static HashMap<Class, OkHttpClient> clientCache = new HashMap<>();

  /**
   * 获取Api对象，已创建过的直接从缓存返回
   */
  public static synchronized <T> T createService(Context context, CommonApiConfig commonConfig, Class<? extends T> clz) {
    // The cache key is only the class, so once a service exists, the context and commonConfig of
    // later calls are ignored and the first caller's config stays in use.
    if (serviceCache.containsKey(clz)) {
      return (T) serviceCache.get(clz);
    }

    OkHttpClient mOkHttpClient = createClient(context, commonConfig, clz);
    // The base URL is read from HostConfig once, at first creation; create() returns a Retrofit
    // proxy implementing clz.
    Object mRetrofit = new Retrofit.Builder()
        .baseUrl(HostConfig.getApiBaseUrl())
        .client(mOkHttpClient)
        .addConverterFactory(GsonConverterFactory.create(new Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(clz);
    serviceCache.put(clz, mRetrofit);
    return (T) mRetrofit;
  }

  private static Dns createDns() {
    return OkHttpDns.getInstance();
  }

  @NonNull
  private static OkHttpClient createClient(Context context, CommonApiConfig commonConfig,Class clz) {
    if (clientCache.containsKey(clz)) {
      return clientCache.get(clz);
    }
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    builder.dns(createDns());
    // Application interceptors run in the order they are added: header, then context, then config.
    builder.addInterceptor(createHeaderInterceptor());
    builder.addInterceptor(createContextInterceptor(context, commonConfig));
    builder.addInterceptor(createConfigInterceptor(commonConfig));
    // Without a bridge or pair the client is built without that listener and network interceptor;
    // the pair's first must be an EventListener.Factory and its second an Interceptor, or the
    // casts throw.
    if(BaseApplication.getInstance().getModuleBridge() != null){
      Pair pair = BaseApplication.getInstance().getModuleBridge().getUmengEfsNet();
      if(pair != null){
        builder.eventListenerFactory((EventListener.Factory) pair.first);
        builder.addNetworkInterceptor((Interceptor) pair.second);
      }
    }

    // If building the SSL config throws, the error is only printed and the builder keeps OkHttp's
    // default SSL setup.
    try {
      SslHelper.SslConfig config = SslHelper.createSslConfig();
      builder.sslSocketFactory(config.sslSocketFactory, config.trustManager);
    } catch (Exception e) {
      e.printStackTrace();
    }

    OkHttpClient mOkHttpClient = builder.build();
    clientCache.put(clz, mOkHttpClient);
    return mOkHttpClient;
  }

  private static Interceptor createHeaderInterceptor() {
    return new HeaderInterceptor();
  }

  private static Interceptor createRetryInterceptor() {
    return new RetryInterceptor(RETRY_COUNT);
  }

  private static Interceptor createContextInterceptor(Context context, CommonApiConfig commonConfig) {
    return new ContextInterceptor(context, commonConfig);
  }

  @Deprecated
  private static Interceptor createLegacyInterceptor() {
    return new LegacyInterceptor();
  }

  private static Interceptor createConfigInterceptor(CommonApiConfig apiConfig) {
    return new ConfigInterceptor(apiConfig);
  }

}

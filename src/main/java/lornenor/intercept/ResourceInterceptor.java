/*
 * Entry point for a WebView resource request. It waits for SDK setup, then looks up whether the
 * URL belongs to a cached config. Only then does it run a cache-then-network chain; null tells the
 * WebView to load the resource itself.
 */
package lornenor.intercept;

import lornenor.webkit.internal.core.SdkInitializer;
import lornenor.webkit.internal.core.init.ResourceCache;
import lornenor.util.Logger;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.galdetix.lornenor.internal.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;

public class ResourceInterceptor {

    public static WebResourceResponse interceptRequest(WebView view, String url) {

        try {
            // Blocks the calling thread until SDK setup releases the latch. On interruption it
            // moves on to the state checks below.
            SdkInitializer.initLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //这里说明：
        //sdk未初始化，或者初始化失败
        //直接返回null，由webview继续处理
        if (!SdkInitializer.isInitialized()) {
            return null;
        } else if (SdkInitializer.initFailed) {
            return null;
        }

        // 查找缓存
        String configId = ResourceCache.findCache(url);
        if (!TextUtils.isEmpty(configId)) {

            Logger.info("资源在缓存配置中，开始进行拦截请求" + url);

            // 开启拦截
            List<Interceptor> interceptors = new ArrayList<>();

            //拦截器本地缓存拦截，网络下载拦截

            //本地缓存拦截器
            CacheInterceptor cacheInterceptor = new CacheInterceptor();
            interceptors.add(cacheInterceptor);

            //网络拦截，在线下载
            NetworkInterceptor networkInterceptor = new NetworkInterceptor();
            // The order matters: the cache is checked first, and the network download runs only on
            // a cache miss.
            interceptors.add(networkInterceptor);

            // 责任链
            InterceptChain chain = new InterceptChain(url, configId, interceptors);

            return chain.proceed();
        }
        return null;
    }


}

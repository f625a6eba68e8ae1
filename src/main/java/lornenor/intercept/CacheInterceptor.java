/*
 * First link of the interception chain: it answers from the disk cache under the chain's cache
 * path, and on a miss it hands the request on.
 */
package lornenor.intercept;

import lornenor.webkit.internal.core.WebSource;
import app.cache.disk.CacheManager;

import android.webkit.WebResourceResponse;

import com.galdetix.lornenor.internal.intercept.Interceptor;

public class CacheInterceptor implements Interceptor {

    @Override
    public WebResourceResponse intercept(InterceptChain chain) {

        if (chain == null) {
            return null;
        }

        //已有缓存：CacheInterceptor查找缓存，拦截链条到此中止
        if (CacheManager.containsWebSource(chain.getUrl(), chain.getCachePath())) {
            // The existence check can pass while the load still returns null; the code then falls
            // through to proceed() rather than returning nothing.
            WebSource source = CacheManager.getWebSource(chain.getUrl(), chain.getCachePath());
            if (source != null) {
              //WebResourceResponse一种包装响应资源的对象。
                return source.toWebResourceResponse();
            }
        }

        //没有缓存：交给下一个拦截器（NetworkInterceptor）处理
        return chain.proceed();
    }
}

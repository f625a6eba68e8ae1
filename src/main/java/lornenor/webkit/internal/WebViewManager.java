/*
 * A static front for the SDK. initialize keeps a weak reference to the context and passes the
 * config to SdkInitializer. The other calls forward to the shared WebViewPool, to PagePreloader,
 * or to CacheManager, after rejecting null or empty arguments with a log message.
 */
package lornenor.webkit.internal;

import lornenor.webkit.internal.core.PagePreloader;
import lornenor.webkit.internal.core.SdkInitializer;
import lornenor.webkit.internal.core.WebViewPool;
import app.cache.disk.CacheManager;
import lornenor.util.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewManager {
    /**
     * A weak reference does not keep the context alive, so getContext returns null before
     * initialize and after that context has been garbage-collected.
     */
    public static WeakReference<Context> contextRef;

    /**
     * 清理缓存
     */
    public static void init() {
        CacheManager.clearCache();
    }

    public static Context getContext() {
        if (contextRef == null) {
            return null;
        }
        return contextRef.get();
    }

    public static WebView createWebView(Context context) {
        if (context == null) {
            Logger.info("getWebView context is null");
            // Callers must check for null, since a missing context is only logged here and never
            // reaches the pool.
            return null;
        }
        return WebViewPool.getInstance().obtainWebView(context);
    }

    /**
     * 初始化SDK
     */
    public static void initialize(Context context, final WebConfig config) {
        // Each call replaces the stored reference, so the most recent context wins.
        contextRef = new WeakReference<>(context);
        SdkInitializer.init(context, config);
    }

    /**
     * 回收webview
     * @param webView
     */
    public static void recycleWebView(WebView webView) {
        if (webView == null) {
            Logger.info("removeWebView webView is null");
            return;
        }
        WebViewPool.getInstance().recycleWebView(webView);
    }

    /**
     * 预加载页面
     * @param context
     * @param url
     */
    public static void preload(Context context, String url) {
        // TextUtils.isEmpty is true for both null and "", so an empty URL is rejected the same way
        // as a missing one.
        if (context == null || TextUtils.isEmpty(url)) {
            Logger.info("preLoad context or url may be null");
            return;
        }
        PagePreloader.preload(context, url);
    }


}

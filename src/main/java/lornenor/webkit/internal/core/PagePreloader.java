/*
 * Fetches a WebView from the shared pool and starts loading the URL in it ahead of time, so the
 * page is already warm when shown; a null context or empty URL only logs.
 */
package lornenor.webkit.internal.core;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import lornenor.util.EventReporter;
import lornenor.util.Logger;

/**
 * 预加载WebPage ，节省初始化时间
 */
public class PagePreloader {

    /**
     * The view obtained here is recorded as in use by the pool until it is passed to
     * recycleWebView.
     */
    public static void preload(Context context, String url) {
        if (context == null
                || TextUtils.isEmpty(url)) {
            Logger.info("preload url or fastH5Config may be null");
            return;
        }
        // 如果有预加载，优先获取预加载的WebView
        WebView webView = WebViewPool.getInstance().obtainWebView(context);
        // 加载url
        webView.loadUrl(url);
        EventReporter.reportEvent("preload_page");
    }

}

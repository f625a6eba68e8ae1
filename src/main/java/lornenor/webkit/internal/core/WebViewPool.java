/*
 * Keeps a bounded queue of pre-built WebViews, each wrapped in a MutableContextWrapper, so pages
 * can start without paying construction cost. init builds maxSize views once, using the configured
 * creator. obtainWebView hands out a queued view rebound to the caller's context, or creates a new
 * one when the queue is empty, and records it in inUseViews. recycleWebView detaches and resets a
 * view and rebinds it to the application context, then queues or destroys it. init must run first:
 * until then the queue is null, so obtainWebView returns null and recycleWebView returns early.
 */
package lornenor.webkit.internal.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galdetix.lornenor.FastWebViewCreator;

import lornenor.webkit.internal.core.config.ConfigManager;
import lornenor.util.Logger;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * WebView池，使用一个LinkedBlockingQueue作为队列，复用 WebView ，提高性能
 */

public class WebViewPool {

    /**
     * Null until init succeeds, so it also serves as the initialized flag.
     */
    public LinkedBlockingQueue<WebView> queue;

    /**
     * Set from the configured size in init; recycleWebView queues a view again only while the
     * queue holds fewer views than this.
     */
    public int maxSize;
    //内部持有的Creator，用于创建WebView
    public FastWebViewCreator creator;
    //记录哪些webView正在被使用
    public HashMap<WebView, Object> inUseViews = new HashMap<>();
    //单例模式
    public static volatile WebViewPool instance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * pool.
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * 获取WebView的方法
     *
     * @param context 传入当前需要承载的容器
     * @return 将WebView返回
     */
    public WebView obtainWebView(Context context) {
        // 校验参数
        if (context == null) {
            Logger.infoWithTag("WebViewPool", "getWebView context is null");
            return null;
        }
        // 检查队列是否已初始化
        if (queue == null) {
            Logger.infoWithTag("WebViewPool", "removeWebView mWebViewQueue is null");
            return null;
        }

        //从队列中取出一个WebView
        WebView webView = queue.poll();
        // 将context设为该WebView的BaseContext
        if (webView != null) {
            ( (MutableContextWrapper) webView.getContext() ).setBaseContext(context);
            Logger.infoWithTag("WebViewPool", "poll from queue：" + queue.size());
        } else {
            // 否则用creator创建新的WebView
            webView = creator.create(new MutableContextWrapper(context));
            // Views created on demand are not limited by maxSize; the limit applies only when they
            // are recycled into the queue.
            Logger.infoWithTag("WebViewPool", "recreate WebView：" + queue.size());
        }
        //将该WebView放入inUse的Map中，表明该WebView正在使用
        inUseViews.put(webView, true);
        return webView;
    }


    /**
     * A null view, a view not handed out by obtainWebView, or a call before init returns early
     * without destroying the view.
     */
    public void recycleWebView(WebView webView) {
        if (webView == null) {
            Logger.infoWithTag("WebViewPool", "removeWebView webView is null");
            return;
        }
        //该WebView不在正在使用状态
        if (!inUseViews.containsKey(webView)) {
            Logger.infoWithTag("WebViewPool", "removeWebView not contains webView");
            return;
        }
        // 检查队列是否已经初始化
        if (queue == null) {
            Logger.infoWithTag("WebViewPool", "removeWebView mWebViewQueue is null");
            return;
        }
        //从该WebView从正在使用的Map中删除
        inUseViews.remove(webView);
        // 如果webview的父容器还存在，先移除
        ViewParent parent = webView.getParent();
        // The view must leave its old parent before reuse, since a view can have only one parent.
        if (parent instanceof ViewGroup) {
            ( (ViewGroup) parent ).removeView(webView);
        }

        //重置该WebView 删除历史记录
        resetWebView(webView);

        if (webView.getContext() instanceof MutableContextWrapper) {
            //将该WebView的context切换成ApplicationContext，防止内存泄漏
            MutableContextWrapper wrapper = (MutableContextWrapper) webView.getContext();
            // Rebinding to the application context drops the reference to the caller's context,
            // such as an Activity, while the view sits idle in the pool.
            wrapper.setBaseContext(wrapper.getApplicationContext());

            // 放入池中，如果池未满
            if (queue.size() < maxSize) {
                // The queue's own capacity is also maxSize, so a full pool destroys the view.
                if (!queue.offer(webView)) {
                    webView.destroy();
                }
            } else {
                webView.destroy();
            }

            Logger.infoWithTag("WebViewPool", "remove! " + queue.size() + " mMaxSize:" + maxSize);
        } else {
            // A view whose context is not a MutableContextWrapper cannot be rebound, so it is
            // destroyed.
            webView.destroy();
        }

        // This check runs after the view has already been queued or destroyed, and it only logs.
        if (webView.getContext() instanceof Activity) {
            // 抛弃该webview  ，如果被入池回收，因为引用的是activity的上下文一定会导致内存泄漏。
            Logger.infoWithTag("WebViewPool", "Abandon this webview  ， It will cause leak if enqueue !");
        }

    }

    /**
     * 初始化WebView池
     *
     * @param context context
     */
    public void init(Context context) {
        // The pool size comes from getThreadCount; a value above 12 throws even before the null
        // checks.
        int poolMaxSize = ConfigManager.getInstance().getThreadCount();
        FastWebViewCreator creator = ConfigManager.getInstance().getWebViewCreator();
        if (poolMaxSize > 12) {
            // webView应该控制个数，数量过多占用内存
            throw new IllegalArgumentException("init poolMaxSize over limit size");
        }
        if (context == null || creator == null) {
            // 判空
            Logger.infoWithTag("WebViewPool", "init context or fastWebViewCreator may be null");
            return;
        }
        // A second init is ignored and keeps the first size and creator.
        if (queue != null) {
            Logger.info("WebViewPool has init");
            return;
        }

        // 依次创建webView并放入池中
        this.maxSize = poolMaxSize;
        this.creator = creator;
        // Each pre-created view gets its own wrapper, so its base context changes independently.
        // Capacity equals poolMaxSize, so add() in the loop never overflows. A size of 0 or less
        // makes this constructor throw.
        queue = new LinkedBlockingQueue<>(poolMaxSize);
        for (int i = 0; i < poolMaxSize; i++) {
            MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(context);
            WebView webView = this.creator.create(mutableContextWrapper);
            queue.add(webView);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    public final void resetWebView(WebView webView) {
        if (webView == null) {
            Logger.infoWithTag("WebViewPool", "resetWebView webView is null");
            return;
        }
        // Clients are removed and settings reset to fixed values, so a reused view does not carry
        // the previous page's handlers or configuration; its cache and history are also cleared.
        webView.loadUrl("");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setTextZoom(100);
        // 清空
        webView.loadUrl("about:blank");
    }
}

/*
 * Starts the SDK in two phases. First, on the calling thread, it stores the config, turns logging
 * on or off from it, and fills the WebView pool. Then, on a background pool thread, it loads the
 * disk cache, the offline packages bundled in assets and the resource configs. A throwable in
 * either phase sets initFailed and is not rethrown.
 */
package lornenor.webkit.internal.core;

import android.content.Context;

import lornenor.webkit.internal.WebConfig;
import app.cache.disk.CacheManager;
import lornenor.webkit.internal.core.config.ConfigManager;
import webcache.download.DownloadThreadPool;
import lornenor.webkit.internal.core.init.ResourceCache;
import lornenor.webkit.internal.core.offline.OfflinePackageLoader;
import lornenor.util.EventReporter;
import lornenor.util.Logger;

import java.util.concurrent.CountDownLatch;

/**
 * 初始化
 */
public class SdkInitializer {

    public static CountDownLatch initLatch = new CountDownLatch(1);

    /**
     * Set by either catch block; volatile so a write from the background task is visible to other
     * threads.
     */
    public static volatile boolean initFailed = false;

    public static volatile boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * A null context or config only logs and reports an event, and nothing is initialized.
     */
    public static void init(final Context context, WebConfig config) {
        if (context == null
                || config == null) {
            Logger.info("SDKInit context or fastH5Config may be null");
            EventReporter.reportEvent("sdkinit_params_null");
            return;
        }
        try {
            // The config must be stored first, because WebViewPool.init reads the pool size and
            // the creator from ConfigManager.
            ConfigManager.setConfig(config);
            Logger.setEnabled(ConfigManager.getInstance().isPreloadEnabled());
            // 预先初始化WebViewPool
            WebViewPool.getInstance().init(context);

            DownloadThreadPool.executeCore(new Runnable() {
                @Override
                public void run() {
                    // 初始化缓存库
                    try {
                        // A failed cache init only sets the flag; offline package and config
                        // loading still run after it.
                        CacheManager.init(context);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        // 记录初始化异常
                        initFailed = true;
                        Logger.infoWithTag("SDKInit", "SDKInit init has exception initHasException");
                    }
                    // 加载assets目录中的离线包信息
                    OfflinePackageLoader.loadAll(context);
                    // 加载配置信息
                    ResourceCache.loadConfigs();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // 记录初始化异常
            initFailed = true;
            Logger.infoWithTag("SDKInit", "SDKInit init has exception initHasException");
        }
    }
}
